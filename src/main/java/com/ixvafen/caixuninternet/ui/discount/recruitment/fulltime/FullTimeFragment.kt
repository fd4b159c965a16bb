/*
 * Shows a list of recruitment entries of type 0 near a given longitude and latitude, and opens a
 * detail screen when a row is tapped. newInstance stores the coordinates in the arguments bundle.
 * initLazyData reads them back and asks RecruitmentViewModel for the list. The observer registered
 * in initMainNetData then puts each successful result into the adapter. initViewModel must run
 * before these calls, since mViewModel is lateinit.
 */
package com.ixvafen.caixuninternet.ui.discount.recruitment.fulltime

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.FullTimeAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails.RecruitmentDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.RecruitmentViewModel

import kotlinx.android.synthetic.main.fragment_full_time.*

/**
 * 全职
 */
class FullTimeFragment : MyBaseFragment(), OnItemClickListener {

    /**
     * 列表适配器
     */
    private var mAdapter: FullTimeAdapter? = null

    companion object {
        fun newInstance(lng: String, lat: String): FullTimeFragment {
            val bundle = Bundle()
            // Coordinates go into the arguments so that they survive re-creation of the fragment.
            bundle.putString("lng", lng)
            bundle.putString("lat", lat)
            val fragment = FullTimeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mViewModel: RecruitmentViewModel

    override fun initViewModel() {
        // The ViewModel is scoped to this fragment, so each instance keeps its own list and does
        // not share it with the part-time fragment.
        mViewModel = ViewModelProvider(this).get(RecruitmentViewModel::class.java)
    }

    override fun initView() {

        mAdapter = FullTimeAdapter().apply {
            setOnItemClickListener(this@FullTimeFragment)
        }

        mRecyclerView.adapter = mAdapter

    }

    override fun initMainNetData() {
        // 只处理成功结果，加载和失败不做提示
        mViewModel.recruitmentModel.observe(this, Observer { state ->
            if (state is VmState.Success) {
                // setList replaces all current rows. If a result arrives before initView has
                // created the adapter, it is dropped.
                mAdapter?.setList(state.data.list)
            }
        })
    }

    override fun initData() {

    }

    override fun initLazyData() {
        val params: MutableMap<String, Any> = mutableMapOf()
        // If the arguments are missing, calling toString on null gives the text "null", and that
        // text is sent as the coordinate.
        params["lng"] = arguments?.getString("lng").toString()
        params["lat"] = arguments?.getString("lat").toString()
        params["type"] = 0
        mViewModel.getRecruitmentListData(params)
    }

    /**
     * 列表点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null) {
            activity?.let {
                // The tapped item is passed under the key "model". Nothing opens if the fragment
                // is no longer attached to an activity.
                it.startActivity(Intent(it, RecruitmentDetailsActivity::class.java).putExtras("model" to item))
            }
        }
    }

    fun searchRecruitmentList(map: MutableMap<String, Any>) {
        // Only type 0 queries are run. An Int 0 and a String "0" both match, while a missing key
        // turns into "null" and is ignored.
        if (map["type"].toString() == "0") {
            mViewModel.getRecruitmentListData(map)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_full_time
    }

}
