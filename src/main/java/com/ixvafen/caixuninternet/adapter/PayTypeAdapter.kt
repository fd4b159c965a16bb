/*
 * Renders each stored-value payment method as a radio button labelled with its name.
 */
package com.ixvafen.caixuninternet.adapter

import androidx.appcompat.widget.AppCompatRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.PayMethodModel

/**
 * 储值支付方式
 */
class PayTypeAdapter  : BaseQuickAdapter<PayMethodModel, BaseViewHolder>(R.layout.item_pay_method) {
    override fun convert(holder: BaseViewHolder, item: PayMethodModel) {
        holder.getView<AppCompatRadioButton>(R.id.mRbName).let {
            it.text = item.name
            // The checked state only mirrors isChecked and the adapter never toggles it, so a new
            // choice shows once the models change and the rows rebind.
            it.isChecked = item.isChecked
        }
    }

}
