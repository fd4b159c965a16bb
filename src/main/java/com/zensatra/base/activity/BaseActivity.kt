/*
 * Wraps every screen's layout in a shared shell with a title bar, an error text and a content
 * frame. onCreate runs a fixed order: read the extras, run setContentBefore, set up the shell and
 * its views, inflate the child layout, wire the title-bar clicks, set the title and status bar,
 * then call initViewModel, initView, initData and initMainNetData. It also records EBaseViewStatus
 * for IBaseUIView and observes VmState LiveData with a loading dialog.
 */
package com.zensatra.base.activity

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.R
import com.zensatra.base.ext.MvvmExtVmObserverLoadingInlinedObserveClosure2
import com.zensatra.base.ext.vmObserverLoading
import com.zensatra.base.state.EBaseViewStatus
import com.zensatra.base.state.IBaseUIView
import com.zensatra.base.state.VmState

/**
 * 页面基类：公共标题栏 + 内容布局，子类按模板方法依次初始化
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener, IBaseUIView {

    /**
     * Set first thing in onCreate; reading it earlier throws.
     */
    lateinit var mContext: Context

    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override var baseViewStatus: EBaseViewStatus? = null

    /**
     * These views are found in onCreate only after setContentView. The title-bar setters below
     * throw if called earlier, such as from getBundleExtras or setContentBefore.
     */
    private lateinit var mTitleBar: RelativeLayout
    private lateinit var mTvTitle: AppCompatTextView
    private lateinit var mTvRight: AppCompatTextView
    private lateinit var mIvRight: AppCompatImageView
    private lateinit var mTvError: AppCompatTextView

    abstract fun getLayoutID(): Int

    open fun getChildTitle(): String? = null

    abstract fun initViewModel()

    abstract fun initView()

    abstract fun initData()

    abstract fun initMainNetData()

    /** 读取页面参数 */
    open fun getBundleExtras(extras: Bundle?) {}

    /** 设置布局之前调用 */
    open fun setContentBefore() {}

    open fun isStatusBarEnabled() = true

    open fun isStatusBarDarkFont() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Runs before any view exists, so overrides can only store values here.
        getBundleExtras(intent.extras)
        setContentBefore()
        setContentView(R.layout.base_activity)
        mTitleBar = findViewById(R.id.base_title_bar)
        mTvTitle = findViewById(R.id.base_tv_title)
        mTvRight = findViewById(R.id.base_tv_right)
        mIvRight = findViewById(R.id.base_iv_right)
        mTvError = findViewById(R.id.base_tv_error)
        // Passing base_content as the root attaches the child layout to it, so the child's ids can
        // be found through the activity's findViewById.
        LayoutInflater.from(this).inflate(getLayoutID(), findViewById<FrameLayout>(R.id.base_content))
        findViewById<View>(R.id.base_iv_back).setOnClickListener { backClick() }
        mTvRight.setOnClickListener { rightClick() }
        mIvRight.setOnClickListener { rightClick() }
        mTvTitle.setOnClickListener { centerClick() }
        // Assigning title calls onTitleChanged, which copies it into mTvTitle.
        title = getChildTitle()
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).init()
            ImmersionBar.setTitleBar(this, mTitleBar)
        }
        // The init hooks run only after the child layout is inflated, so initView can already find
        // its views.
        initViewModel()
        initView()
        initData()
        initMainNetData()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The guard skips title changes that arrive before onCreate has found mTvTitle.
        if (::mTvTitle.isInitialized) mTvTitle.text = title
    }

    /** 标题栏右侧点击 */
    open fun rightClick() {}

    /** 标题点击 */
    open fun centerClick() {}

    /** 返回 */
    open fun backClick() {
        finish()
    }

    /** 隐藏公共标题栏 */
    fun setHeadGone() {
        mTitleBar.visibility = View.GONE
    }

    fun setRightTitle(text: String?) {
        mTvRight.text = text
        mTvRight.visibility = View.VISIBLE
    }

    fun setRightTitleColor(color: Int) {
        mTvRight.setTextColor(color)
    }

    fun setRightImg(resId: Int) {
        mIvRight.setImageResource(resId)
        mIvRight.visibility = View.VISIBLE
    }

    fun setTitleBarBackgroundColor(color: Int) {
        mTitleBar.setBackgroundColor(color)
    }

    fun setBaseTitleColor(color: Int) {
        mTvTitle.setTextColor(color)
    }

    fun setBaseTitleBold() {
        mTvTitle.paint.isFakeBoldText = true
    }

    /** 标题右侧的图标 */
    fun setTitleCenterRightIcon(drawable: Drawable?) {
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /** 换返回图标 */
    fun setChangeBack(resId: Int) {
        findViewById<AppCompatImageView>(R.id.base_iv_back).setImageResource(resId)
        // Changing the back icon also shows the back label next to it.
        findViewById<View>(R.id.base_tv_back_word).visibility = View.VISIBLE
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) = mHandler.postDelayed(runnable, delayMillis)

    /** 带加载弹框的观察 */
    fun <T> vmObserverLoading(liveData: LiveData<VmState<T>>, tips: Boolean? = true, onSuccess: (T) -> Unit) =
        liveData.vmObserverLoading(this, tips, onSuccess)

    /**
     * Builds an Observer for callers that attach it to their own LiveData. The cast to T is
     * unchecked, so a wrong T shows up only where onSuccess uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> vmObserverLoading(tips: Boolean? = true, onSuccess: (T) -> Unit): Observer<VmState<T>> =
        MvvmExtVmObserverLoadingInlinedObserveClosure2(this, { onSuccess(it as T) }, tips)

    /**
     * Empty by default; the loading observers depend on subclasses overriding these to show
     * anything.
     */
    open fun showLoadingDialog(content: String = "") {}

    open fun dismissLoadingDialog() {}

    override fun showSuccessLayout() {
        baseViewStatus = EBaseViewStatus.SUCCESS
        mTvError.visibility = View.GONE
    }

    override fun showLoadingLayout() {
        // Only the status is recorded; an error text that is already shown stays visible.
        baseViewStatus = EBaseViewStatus.LOADING
    }

    override fun showErrorLayout(errorMsg: String?) {
        baseViewStatus = EBaseViewStatus.ERROR
        mTvError.text = errorMsg
        mTvError.visibility = View.VISIBLE
    }
}
