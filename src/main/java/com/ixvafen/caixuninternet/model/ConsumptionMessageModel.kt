/*
 * Holds one message entry for a list that mixes several row kinds; the type field, read back
 * through itemType, picks the row kind from the five companion constants, and the fields cover
 * bank, card and text details shown in the row.
 */
package com.ixvafen.caixuninternet.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class ConsumptionMessageModel : Serializable,
    MultiItemEntity {
            /**
             * Values for type; changing a number changes which row kind stored entries map to.
             */
            companion object {
                const val SYSTEM_NOTICE_MESSAGE_LAYOUT = 0
                const val CONSUMPTION_NOTICE_MESSAGE_PHONE_LAYOUT = 1
                const val CONSUMPTION_NOTICE_MESSAGE_TEXT_LAYOUT = 2
                const val MERCHANT_CONSUMPTION_MESSAGE_LAYOUT = 3
                const val ADVISORY_MESSAGE_LAYOUT = 4
            }

            /**收款方号码*/
            var recodeKey = ""

            // 卡片名称
            var cardName: String? = ""

            var authorName: String? = ""

            var cardNumber: String? = ""

            //农业银行  12点50分
            var fromBank: String? = ""

            var content: String? = ""

            var remarks: String? = ""

            /**
             * Three states: null means not set, distinct from false.
             */
            var isFixed: Boolean? = null

            //view type
            var type: Int = 0

            // 图标 资源 id  本地数据填充
            var bankIcon: Int = 0

            // 卡片背景 资源 id
            var bankBackgrounds: Int = 0

            /**
             * Reads type directly, so setting type beforehand decides the layout.
             */
            override val itemType: Int
                get() = type
        }
