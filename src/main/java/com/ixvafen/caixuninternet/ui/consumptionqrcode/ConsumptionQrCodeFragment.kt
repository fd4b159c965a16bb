/*
 * Shows a consumption QR code that encodes the stored user id, prefixed with "uid:". initView pads
 * the title bar so it sits below the immersive status bar. initLazyData reads the id and starts
 * building the code. The bitmap is made on a plain background thread and then posted to the main
 * thread, where it fills the mIvQrCode image view.
 */
package com.ixvafen.caixuninternet.ui.consumptionqrcode

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.util.CodeUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager

/**
 * 消费二维码页面
 */
class ConsumptionQrCodeFragment : MyBaseFragment() {

    companion object {
        fun newInstance(): ConsumptionQrCodeFragment {
            return ConsumptionQrCodeFragment()
        }
    }

    override fun statusBarDarkFont(): Boolean {
        // Returns the opposite of the base class's choice rather than a fixed value, so changing
        // the base default flips this page too.
        return !super.statusBarDarkFont()
    }

    override fun isStatusBarEnabled(): Boolean {
        // Also negated from the base, so this page's status bar handling is always the reverse of
        // the base default.
        return !super.isStatusBarEnabled()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_qr_code
    }

    override fun initViewModel() {
    }

    override fun onClick(v: View) {

    }

    override fun initView() {
        // Needs the fragment's view to exist already; view!! throws if this runs before the view
        // is created.
        ImmersionBar.setTitleBar(this, view!!.findViewById<AppCompatTextView>(R.id.mTvTitle))
    }

    override fun initData() {

    }

    override fun initLazyData() {
        //生成二维码
        createQRCode("uid:" + ShareManager.getInstance(context).getParam("uid", "uid", ""))
    }

    override fun initMainNetData() {

    }

    private fun createQRCode(content: String) {
        // Side length, in pixels, of the square bitmap, so the code is 230 x 230.
        val dimension = 230
        Thread {
            val bitmap =
                CodeUtils.createQRCode(content, dimension, null)
            // Image views must be updated on the main thread, so the finished bitmap is posted
            // back there.
            ThreadUtils.runOnUiThread {
                view!!.findViewById<AppCompatImageView>(R.id.mIvQrCode).setImageBitmap(bitmap)
            }
        }.start()
    }

}
