/*
 * Embeddable scanner fragment that reports codes through the event bus and does not close itself.
 * Each decoded result is shown as a toast, analysis is paused and the text is posted under
 * "qrCodeSuccess". The close icon posts "qrCodeClose" for the host to handle. The fragment stays
 * on screen after a scan, so analysis stays off until something turns it back on.
 */
package com.ixvafen.caixuninternet.widget

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.BusUtils
import com.google.zxing.Result
import com.king.zxing.CaptureFragment
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R

/**
 * 描述：自定义扫描界面
 */
class CustomQrCodeFragment : CaptureFragment(),View.OnClickListener {

    companion object {
        fun newInstance(): CustomQrCodeFragment {
            // The arguments are an empty Bundle, and nothing is read from them here.
            val fragment = CustomQrCodeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_qr_code
    }

    override fun initUI() {
        // The listener is attached before the base initialisation runs. mIvClose is the only view
        // given this listener, so every onClick comes from the close icon.
        getRootView().findViewById<AppCompatImageView>(R.id.mIvClose).setOnClickListener(this)
        super.initUI()
    }

    override fun initCameraScan() {
        super.initCameraScan()
        // 初始化 CameraScan
        cameraScan.setPlayBeep(true)
            .setAnalyzeImage(true)
            .setVibrate(true)
            .setOnScanResultCallback(this)
    }

    /**
     * Returns the inverse of the base class's answer, which by the comment below decides whether
     * the default handling is intercepted.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        // 返回true表示拦截，将不自动执行后续逻辑，为false表示不拦截，默认不拦截
        // 这里处理返回二维码或条形码逻辑，如果当前不需要继续扫码，
        // 可以调用 cameraScan.setAnalyzeImage(false) 停止解析图片，这样不会消耗CPU
        showToast(result?.text.toString())
        cameraScan.setAnalyzeImage(false)
        BusUtils.post("qrCodeSuccess", result?.text.toString())
        return !super.onScanResultCallback(result)
    }

    override fun onClick(v: View?) {
        // Carries no payload, and v is ignored.
        BusUtils.post("qrCodeClose")
    }
}
