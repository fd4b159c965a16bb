/*
 * Binds a member's consumption records into list rows showing shop name, payment method, order
 * type label, amount and creation time. Two code lookups on string fields choose the labels. A
 * third lookup on orderType decides whether the payment method and amount appear at all.
 */
package com.ixvafen.caixuninternet.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.ConsumeDetailsModel

class ConsumptionListAdapter : BaseQuickAdapter<ConsumeDetailsModel, BaseViewHolder>(R.layout.item_consumption_list) {
    override fun convert(holder: BaseViewHolder, item: ConsumeDetailsModel) {
        // Only orderType "4" through "8" keep the payment method and amount visible. Types "1",
        // "2", "3", "9", "10" and any unknown code hide both. For example, "2" gives gone = true,
        // so a record of that type shows only its shop, type label and date.
        val gone = when (item.orderType) {
            "1" -> {
                true
            }
            "2" -> {
                true
            }
            "3" -> {
                true
            }
            "4" -> {
                false
            }
            "5" -> {
                false
            }
            "6" -> {
                false
            }
            "7" -> {
                false
            }
            "8" -> {
                false
            }
            "9" -> {
                true
            }
            "10" -> {
                true
            }

            else ->
                true
        }
        // The order type label maps "1" to "10" onto fixed texts, and an unknown code leaves the
        // label blank.
        holder.setText(R.id.mTvStoreName, item.shopName)
                .setText(R.id.mTvCashierType, when (TextUtils.isEmpty(item.payType) ) {
                    // A null or empty payType falls back to 其它 before the code lookup runs.
                    true -> "其它"
                    false -> {
                        // Codes "0" to "4" map to cash, WeChat, Alipay, UnionPay QuickPass and
                        // bank card. "9" and any other code also give 其它.
                        when (item.payType) {
                            "0" -> {
                                "现金"
                            }
                            "1" -> {
                                "微信"
                            }
                            "2" -> {
                                "支付宝"
                            }
                            "3" -> {
                                "云闪付"
                            }
                            "4" -> {
                                "银行卡"
                            }
                            "9" -> {
                                "其它"
                            }
                            else -> {
                                "其它"
                            }
                        }
                    }
                })
                .setText(R.id.mTvPayType, when (item.orderType) {
                    "1" -> {
                        "充值"
                    }
                    "2" -> {
                        "消费"
                    }
                    "3" -> {
                        "退货"
                    }
                    "4" -> {
                        "余额调整"
                    }
                    "5" -> {
                        "次数调整"
                    }
                    "6" -> {
                        "期限调整"
                    }
                    "7" -> {
                        "积分调整"
                    }
                    "8" -> {
                        "积分年度清零"
                    }
                    "9" -> {
                        "会员卡年费"
                    }
                    "10" -> {
                        "积分兑换商品"
                    }
                    else ->""
                })
                .setText(R.id.mTvAmount, "¥${item.actualMoney}")
                .setText(R.id.mTvDate, item.createTime)
                .setGone(R.id.mTvCashierType, gone)
                .setGone(R.id.mTvAmount, gone)
    }
}
