/*
 * Singleton function object that returns a new CouponListRepository each time it is invoked.
 */
package com.ixvafen.caixuninternet.viewmodel

import com.ixvafen.caixuninternet.repository.CouponListRepository

/**
 * 创建 CouponListRepository 的函数对象
 */
internal object CouponListViewModelAddShopRepositoryClosure2: () -> CouponListRepository{
    override fun invoke() = CouponListRepository()
}
