/*
 * A Fragment base that inflates getLayoutID() and, once the view exists, runs initViewModel,
 * initView, initData and initMainNetData in that order. initLazyData runs on the first onResume
 * after each view creation. The IBaseUIView methods only record a status in baseViewStatus, and
 * the loading-dialog hooks do nothing unless overridden.
 */
package com.zensatra.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zensatra.base.state.EBaseViewStatus
import com.zensatra.base.state.IBaseUIView

/**
 * Fragment 基类：首次可见时加载 initLazyData
 */
abstract class BaseFragment : Fragment(), View.OnClickListener, IBaseUIView {

    override var baseViewStatus: EBaseViewStatus? = null

    val mContext: Context
        get() = requireContext()

    private var isLoaded = false

    abstract fun getLayoutID(): Int

    abstract fun initViewModel()

    abstract fun initView()

    abstract fun initData()

    abstract fun initMainNetData()

    /** 第一次可见时加载 */
    abstract fun initLazyData()

    open fun isStatusBarEnabled() = true

    open fun statusBarDarkFont() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutID(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so when the view is rebuilt, as after a return from the
        // back stack, initLazyData runs again on the next resume.
        isLoaded = false
        initViewModel()
        initView()
        initData()
        initMainNetData()
    }

    override fun onResume() {
        super.onResume()
        // onResume fires on every return to the foreground; the flag limits initLazyData to once
        // per view.
        if (!isLoaded) {
            isLoaded = true
            initLazyData()
        }
    }

    open fun showLoadingDialog(content: String = "") {}

    open fun dismissLoadingDialog() {}

    override fun showSuccessLayout() {
        baseViewStatus = EBaseViewStatus.SUCCESS
    }

    override fun showLoadingLayout() {
        baseViewStatus = EBaseViewStatus.LOADING
    }

    override fun showErrorLayout(errorMsg: String?) {
        baseViewStatus = EBaseViewStatus.ERROR
    }
}
