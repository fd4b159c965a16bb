/*
 * Builds a filter panel as a partial-shadow popup. It has a single-choice grid of industry tags
 * and text fields for an amount range, a duration range and an object. Tapping a tag updates
 * mIndustryId and rebuilds the tag adapter so colors follow the choice. Reset clears the choice
 * and every field but keeps the popup open. Confirm closes it and hands the listener one map of
 * all values. onCreate wires these views after the layout from getImplLayoutId exists.
 */
package com.ixvafen.caixuninternet.dialog.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import kotlinx.android.synthetic.main.view_custom_merchants_popup.view.*

/**
 * 招商首页筛选：行业、投资金额、回本周期、招商对象
 */
class CustomMerchantsPopup(
    context: Context?, private var mIndustryList: List<TransferHotSearchTagModel>)
    : PartShadowPopupView(context!!), View.OnClickListener {

    /** 选中的行业 id，空为不限 */
    private var mIndustryId = ""

    // Optional. When it is null, confirm still closes the popup but reports nothing.
    private var mListener: SelectTagListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.view_custom_merchants_popup
    }

    // Click wiring and the first tag build wait until here, because the synthetic view references
    // need the inflated layout.
    override fun onCreate() {
        super.onCreate()
        mTvReset.setOnClickListener(this)
        mTvConfirm.setOnClickListener(this)
        setIndustryFlowLayout()
    }

    fun setOnSelectListener(listener: SelectTagListener): CustomMerchantsPopup {
        mListener = listener
        return this
    }

    interface SelectTagListener {
        /**
         * Receives the keys sysIndustryId, minAmount, maxAmount, minDuration, maxDuration and
         * object. Every value is a string, and an empty string means the field was left blank.
         */
        fun onConfirm(it: MutableMap<String, Any>?)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Resets the state without calling the listener.
            R.id.mTvReset -> {
                mIndustryId = ""
                refreshIndustryTags()
                mEtMinAmount.setText("")
                mEtMaxAmount.setText("")
                mEtMinDuration.setText("")
                mEtMaxDuration.setText("")
                mEtObject.setText("")
            }
            R.id.mTvConfirm -> {
                dismiss()
                // Text is trimmed but not parsed, so "  50 " is sent as "50" and a blank field as
                // "".
                mListener?.onConfirm(
                    mutableMapOf(
                        "sysIndustryId" to mIndustryId,
                        "minAmount" to mEtMinAmount.text.toString().trim(),
                        "maxAmount" to mEtMaxAmount.text.toString().trim(),
                        "minDuration" to mEtMinDuration.text.toString().trim(),
                        "maxDuration" to mEtMaxDuration.text.toString().trim(),
                        "object" to mEtObject.text.toString().trim()
                    )
                )
            }
        }
    }

    /**
     * 行业标签，单选，再次点击取消选中
     */
    private fun setIndustryFlowLayout() {
        mTlMerchantsIndustry.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                val data = mTlMerchantsIndustry.adapter.getItem(position) as TransferHotSearchTagModel
                // A second tap on the chosen tag clears it. With id "3" chosen, tapping "3" gives
                // "" and tapping "5" gives "5".
                mIndustryId = if (mIndustryId == data.id) "" else data.id
                // The adapter is replaced rather than updated, so every tag redraws with the new
                // color.
                refreshIndustryTags()
                return true
            }
        })
        refreshIndustryTags()
    }

    /** 重新设置适配器，按选中状态刷新标签颜色 */
    private fun refreshIndustryTags() {
        // getView reads mIndustryId when each tag is drawn, so a new adapter always reflects the
        // current choice.
        mTlMerchantsIndustry.adapter = object : TagAdapter<TransferHotSearchTagModel>(mIndustryList) {
            override fun getView(parent: FlowLayout?, position: Int, data: TransferHotSearchTagModel?): View {
                val tag = View.inflate(context, R.layout.item_tag, null) as TextView
                tag.text = data?.name
                // The isNotEmpty check keeps a tag with an empty id from lighting up when nothing
                // is chosen.
                tag.setTextColor(
                    ColorUtils.getColor(
                        if (data?.id == mIndustryId && mIndustryId.isNotEmpty()) R.color.color_4E7AFF else R.color.color_585858
                    )
                )
                return tag
            }
        }
    }
}
