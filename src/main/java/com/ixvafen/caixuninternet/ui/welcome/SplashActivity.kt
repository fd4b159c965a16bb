/*
 * Gates entry to the app on a stored user-agreement flag. initView hides the header and calls
 * isFirstLogin, which opens HomeActivity when ShareManager reports the flag present and otherwise
 * shows the agreement dialog. Confirming the dialog stores the flag and opens HomeActivity, while
 * cancelling exits the app. onPause shows the dialog again while the flag is still absent.
 */
package com.ixvafen.caixuninternet.ui.welcome

import android.app.Dialog
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.up.application.MyApplication
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.UserAgreementDialog
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.HomeActivity
import com.ixvafen.caixuninternet.webview.WebActivity

class SplashActivity : MyBaseActivity() {

    override fun getLayoutID() = R.layout.activity_splash

    override fun initView() {
        setHeadGone()
        isFirstLogin()
    }

    override fun getChildTitle(): String? {
        return null
    }

    /**
     * Reads the same "isUserAgreement" entry that onConfirm writes, so once the user has
     * confirmed, later launches go straight to HomeActivity.
     */
    private fun isFirstLogin() {
        if (!ShareManager.getInstance(this)
                .isExists("isUserAgreement", "isUserAgreement")
        ) {
            showUserAgreement()
        } else {
            startActivity(Intent(this, HomeActivity::class.java).putExtras())
        }
    }

    private fun showUserAgreement() {
        // The two spans color the fixed character ranges 122 to 128 and 129 to 135 of the string
        // resource. Changing that text's length or wording moves the highlighted parts, and
        // setSpan throws if the string is shorter than 135 characters.
        val message = SpannableString(StringUtils.getString(R.string.user_agreement))
        message.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.color_4E7AFF)),
            122,
            128,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        message.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.color_4E7AFF)),
            129,
            135,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        UserAgreementDialog.Builder(this)
            .setMessage(message)
            .setListener(object : UserAgreementDialog.OnListener {

                // The flag is written before HomeActivity starts, so isFirstLogin and onPause
                // treat the agreement as accepted from then on.
                override fun onConfirm(dialog: Dialog?) {
                    ShareManager.getInstance(this@SplashActivity).setParam(
                        "isUserAgreement",
                        "isUserAgreement",
                        "isUserAgreement"
                    )
                    startActivity(Intent(this@SplashActivity, HomeActivity::class.java).putExtras())
                    dialog?.dismiss()
                }

                // Opens the agreement page in WebActivity without dismissing the dialog.
                override fun onMessageView(dialog: Dialog?) {
                    startActivity(
                        Intent(this@SplashActivity, WebActivity::class.java).putExtras(
                            "url" to "http://agreement.example/UserAgreement.html",
                            "title" to "用户协议"
                        )
                    )
                }

                // Declining ends the whole app rather than just this screen. No flag is stored, so
                // the dialog appears again on the next launch.
                override fun onCancel(dialog: Dialog?) {
                    MyApplication.appExit()
                }
            })
            .show()
    }

    /**
     * Shows the dialog again whenever the screen pauses before the flag is stored, using the same
     * check as isFirstLogin.
     */
    override fun onPause() {
        super.onPause()
        if (!ShareManager.getInstance(this).isExists(
                "isUserAgreement",
                "isUserAgreement"
            )
        ) {
            showUserAgreement()
        }
    }

    /**
     * These base-class hooks are left empty on this screen.
     */
    override fun initData() {
    }

    override fun onClick(v: View?) {
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

}
