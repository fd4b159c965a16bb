/*
 * Shows bank cards in two layouts chosen by type. Type 0 is a styled card with a masked number,
 * bank logo and background, and type 1 shows only a content text.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.BankCardModel
import com.ixvafen.caixuninternet.utils.NumberUtil

class BankCardAdapter : BaseMultiItemQuickAdapter<BankCardModel, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_bank_card)
        addItemType(1, R.layout.item_customize_bank_card)
    }

    override fun convert(holder: BaseViewHolder, item: BankCardModel) {
        when(item.type) {
            0 -> {
                // The middle of the number is always six asterisks whatever the card's real
                // length, placed between NumberUtil.left(cardNumber, 4) and
                // NumberUtil.right(cardNumber, 4).
                val number = "${NumberUtil.left(item.cardNumber, 4)}******${NumberUtil.right(item.cardNumber, 4)}"
                // bankIcon and bankBackgrounds are passed as drawable resource ids, so each card's
                // logo and background come from its model.
                holder.setText(R.id.mTvCardName, item.cardName)
                    .setText(R.id.mTvPresenterName, "持卡人: ${item.authorName}")
                    .setText(R.id.mTvCardNumber, number)
                    .setImageResource(R.id.mIvBankLogo, item.bankIcon)
                    .setBackgroundResource(R.id.mEmLayout, item.bankBackgrounds)
            }
            1 -> {
                holder.setText(R.id.mEmContent, item.content)
            }
        }
    }

}
