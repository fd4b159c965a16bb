/*
 * Lets the user contact a merchant: it shows the merchant's WeChat and phone values from the model
 * passed in the extras, copies the WeChat text to the clipboard, opens the dialer, and sends a
 * message form. On submit, the edit-text fields are read fresh and put into one map together with
 * the model's id and cxUserId, which goes to the view model's send method. The result observer
 * registered in initMainNetData calls backClick. The model may be null, in which case the shown
 * texts are null and both ids become the string "null".
 */
package com.ixvafen.caixuninternet.ui.discount.merchants.advisory

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.viewmodel.HomeMerchantsListViewModel

class AdvisoryActivity : MyBaseActivity() {

    /**
     * Reused for every submit; each send overwrites the same six keys, so the map never holds more
     * than those.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    private var model: MerchantsHomeListModel? = null
    private lateinit var mViewModel: HomeMerchantsListViewModel

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[HomeMerchantsListViewModel::class.java]
    }
    override fun getBundleExtras(extras: Bundle?) {
        // If the extras are null or have no "model" entry, model stays null and the later reads
        // below fall back to null.
        model = extras?.getSerializable("model") as MerchantsHomeListModel?
    }

    override fun initView() {
        findViewById<AppCompatTextView>(R.id.mTvCopy).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.mTvCallPhone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_advisory).setOnClickListener(this)
    }

    override fun initData() {
        // Copy and dial read their text back from these two views, so what is shown is exactly
        // what gets copied or dialed.
        findViewById<AppCompatTextView>(R.id.mTvWxNumber).text = model?.wechat
        findViewById<AppCompatTextView>(R.id.mTvPhoneNumber).text = model?.phoneNum
    }

    override fun initMainNetData() {
        // The lambda calls backClick, closing this screen when the observer invokes it for the
        // advisory send result.
        mViewModel.merchantsHomeDetailsAdvisoryModel.vmObserverLoading(this, false) {
            backClick()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_advisory -> {
                isNext()
            }
            R.id.mTvCopy -> {
                val wxNumber = findViewById<AppCompatTextView>(R.id.mTvWxNumber).text.toString()
                startClipboard(wxNumber, "公众号")
            }
            R.id.mTvCallPhone -> {
                val phoneNumber = findViewById<AppCompatTextView>(R.id.mTvPhoneNumber).text.toString()
                callPhone(phoneNumber)
            }
        }
    }

    private fun isNext() {
        // Only the message content is required; name, phone and project name are sent even when
        // empty.
        if (TextUtils.isEmpty(getContent())) {
            showToast("请输入您的留言，我们将尽快处理并与您联系...")
        } else {
            // With a null model, model?.id.toString() yields the four-letter string "null" rather
            // than failing.
            mutableMapOf["id"] = model?.id.toString()
            mutableMapOf["title"] = getProjectName()
            mutableMapOf["cxUserId"] = model?.cxUserId.toString()
            mutableMapOf["userName"] = getName()
            mutableMapOf["phoneNum"] = getPhone()
            mutableMapOf["content"] = getContent()
            mViewModel.sendHomeMerchantsDetailsAdvisory(mutableMapOf)
        }
    }

    private fun getPhone(): String {
        return findViewById<AppCompatEditText>(R.id.mEtPhone).text.toString().trim()
    }
    private fun getContent(): String {
        return findViewById<AppCompatEditText>(R.id.mEtContent).text.toString().trim()
    }
    private fun getName(): String {
        return findViewById<AppCompatEditText>(R.id.mEtName).text.toString().trim()
    }
    private fun getProjectName(): String {
        return findViewById<AppCompatEditText>(R.id.mEtProjectName).text.toString().trim()
    }

    override fun getChildTitle(): String? {
        return "了解咨询"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_advisory
    }

    //复制
    private fun startClipboard(str: String, title: String) {
        //获取剪贴板管理器：
        val cm: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", str)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // The toast shows the same copied string so the user can check what landed on the
        // clipboard.
        showToast("已复制$title : $str")
    }
    //拨打电话
    private fun callPhone(phoneNum: String){
        // ACTION_DIAL only opens the dialer with the number filled in; the user must still place
        // the call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val phoneNumUri = Uri.parse("tel:$phoneNum")
        intent.data = phoneNumUri
        startActivity(intent)
    }
}
