package com.ixvafen.caixuninternet.model

/**
 * 优惠页顶部的热门行业标签。
 * 与热搜标签是同一份数据（system/noToken/getIndustryHotList），页面把它直接赋给 List<TransferHotSearchTagModel>，故为别名。
 */
typealias DiscountTagModel = TransferHotSearchTagModel
