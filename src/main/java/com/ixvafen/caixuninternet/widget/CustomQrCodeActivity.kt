/*
 * Full-screen scanner that returns the first decoded code. After a hit it stops analysis, posts
 * the text under the "qrCodeSuccess" bus tag, puts it in the activity result under
 * CameraScan.SCAN_RESULT and finishes.
 */
package com.ixvafen.caixuninternet.widget

import android.content.Intent
import com.blankj.utilcode.util.BusUtils
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import com.ixvafen.caixuninternet.R

/**
 * 描述：自定义扫描CaptureActivity
 */
class CustomQrCodeActivity : CaptureActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_qr_code
    }

    override fun initCameraScan() {
        super.initCameraScan()
        // 初始化 CameraScan
        cameraScan.setPlayBeep(true)
            .setAnalyzeImage(true)
            .setVibrate(true)
            .setOnScanResultCallback(this)
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        // Stopped first so that no more frames are decoded while the activity closes.
        cameraScan.setAnalyzeImage(false)

        // A null result is posted as the string "null", while the result Intent carries the raw
        // nullable text.
        BusUtils.post("qrCodeSuccess", result?.text.toString())
        setResult(RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, result?.text))
        finish()
        return !super.onScanResultCallback(result)
    }
}
