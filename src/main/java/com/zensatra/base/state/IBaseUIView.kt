/*
 * Contract for screens that switch among success, loading and error layouts and track their
 * current status.
 */
package com.zensatra.base.state

interface IBaseUIView {
    var baseViewStatus: EBaseViewStatus?

    /**
     * 展示成功布局
     */
    fun showSuccessLayout()

    /**
     * 展示加载中布局
     */
    fun showLoadingLayout()


    /**
     * 展示错误布局
     */
    fun showErrorLayout(errorMsg : String?)
}
