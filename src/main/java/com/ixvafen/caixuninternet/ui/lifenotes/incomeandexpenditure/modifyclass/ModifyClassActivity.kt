/*
 * Lets the user pick a category icon from a list passed in the launching intent and type a text,
 * then leaves via backClick once both are present. initView fills the adapter and routes the save
 * button to onClick, while onItemClick records the tapped entry in item for onClick to check
 * alongside the trimmed text.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.modifyclass

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ModifyClassAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import kotlinx.android.synthetic.main.activity_modify_class.*

class ModifyClassActivity : MyBaseActivity(),OnItemClickListener {

    private var mAdapter : ModifyClassAdapter? = null

    // Stays null until a row is tapped, and onClick will not finish while it is null or empty.
    private var item :String? =null

    override fun initViewModel() {
    }

    override fun initView() {
        // The launching intent must carry the listIcon extra, or the !! throws.
        val list = intent.getStringArrayListExtra("listIcon")!!
        mAdapter = ModifyClassAdapter().apply {
            setOnItemClickListener(this@ModifyClassActivity)
        }
        if(list.isNotEmpty()){
            // The last entry is dropped before display, so a list of five shows four icons; an
            // empty list adds nothing.
            list.removeAt(list.size-1)
            mAdapter?.addData(list)
        }

        mRecyclerView.adapter = mAdapter

        ll_save.setOnClickListener(this)
    }

    override fun initData() {

    }

    private fun getEtContent(): String {
        return mEtContent.text.toString().trim()
    }

    override fun onClick(v: View) {
        if (TextUtils.isEmpty(getEtContent())) {
            showToast("请输入你要记录的内容")
            return
        }
        if (TextUtils.isEmpty(item)) {
            showToast("请选择分类图标")
            return
        }
        backClick()
    }

    override fun getChildTitle(): String {
        return "修改分类"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_modify_class
    }

    override fun initMainNetData() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        item = adapter.getItem(position) as String
    }
}
