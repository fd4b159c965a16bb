/*
 * Lists consumption messages in a RecyclerView: initView attaches the adapter and then fills it
 * with ten default ConsumptionMessageModel entries, and no lazy, network or view model loading
 * happens.
 */
package com.ixvafen.caixuninternet.ui.center.messagecenter.message

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionMessageAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.ConsumptionMessageModel
import kotlinx.android.synthetic.main.fragment_message.*

/**
 * @description: 消息中心->消息
 * 
 */
class MessageFragment : MyBaseFragment() {

    private var mAdapter:ConsumptionMessageAdapter?=null


    override fun getLayoutID(): Int {
        return R.layout.fragment_message

    }

    override fun initView() {
        mAdapter= ConsumptionMessageAdapter()
        mRecyclerView.adapter=mAdapter
        // The loop variable is unused; the inclusive range 1..10 only fixes the count at ten
        // items.
        for (item in 1..10){
            mAdapter?.addData(ConsumptionMessageModel())
        }
    }

    override fun initLazyData() {

    }

    override fun onClick(v: View?) {
    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun initViewModel() {

    }
}
