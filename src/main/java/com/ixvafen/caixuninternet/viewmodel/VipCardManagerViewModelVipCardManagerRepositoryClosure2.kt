/*
 * Returns a new VipCardManagerRepository on every invoke, in a shape usable as a lazy initializer.
 */
package com.ixvafen.caixuninternet.viewmodel

import com.ixvafen.caixuninternet.repository.VipCardManagerRepository

/**
 * 懒加载创建 VipCardManagerRepository
 */
internal object VipCardManagerViewModelVipCardManagerRepositoryClosure2 : () -> VipCardManagerRepository {
    override fun invoke(): VipCardManagerRepository = VipCardManagerRepository()
}
