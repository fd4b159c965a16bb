/*
 * Partial-shadow popup that lays out a list of industry tags in a flow layout and reports the
 * tapped tag's name and id to a listener. When the popup is created, setIndustryFlowLayout
 * installs the tap handler and then the adapter. Tapping a tag dismisses the popup first and then
 * calls the listener, if one was set through setListener.
 */
package com.ixvafen.caixuninternet.dialog.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import kotlinx.android.synthetic.main.view_recruitment_popup.view.*

class RecruitmentIndustryTagPopup(
    context: Context?, private var mIndustryList: List<TransferHotSearchTagModel>)
    : PartShadowPopupView(context!!), View.OnClickListener {

    override fun getImplLayoutId(): Int {
        return R.layout.view_recruitment_popup
    }

    override fun onClick(v: View?) {
    }

    override fun onCreate() {
        super.onCreate()
        setIndustryFlowLayout()
    }

    private var mListener: OnListener? = null

    // Returns the popup itself so the call can be chained after construction.
    fun setListener(m: OnListener): RecruitmentIndustryTagPopup {
        mListener = m
        return this
    }

    interface OnListener {
        fun onSelected(tag: String, id: String)
    }

    /**
     * 默认标签
     */
    private fun setIndustryFlowLayout() {
        mTlIndustry.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                dismiss()
                // The item is read back from the adapter by its position; the cast relies on the
                // adapter holding TransferHotSearchTagModel items.
                val data = mTlIndustry.adapter.getItem(position) as TransferHotSearchTagModel
                mListener?.onSelected(data.name, data.id)
                return true
            }
        })
        mTlIndustry.adapter = object : TagAdapter<TransferHotSearchTagModel>(mIndustryList) {
            override fun getView(parent: FlowLayout?, position: Int, data: TransferHotSearchTagModel?): View {
                val tag = View.inflate(context, R.layout.item_tag, null) as TextView
                tag.text = data?.name
                return tag
            }
        }
    }


}
