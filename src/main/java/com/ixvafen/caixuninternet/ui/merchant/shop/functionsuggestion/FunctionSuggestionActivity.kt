/*
 * Sends a feedback message with a category through FunctionSuggestionViewModel and also offers two
 * contact shortcuts. A checked-change listener keeps the checked radio button's text in rbText. On
 * submit, push checks that the content is not empty, maps that text to a numeric category code and
 * calls the view model. The observer set in initMainNetData turns the view model's Loading,
 * Success and Error states into the loading dialog and a form reset. The copy and call buttons
 * read their values straight from on-screen text views, feeding the clipboard and the dialer.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.functionsuggestion

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.FunctionSuggestionViewModel
import kotlinx.android.synthetic.main.activity_function_suggestion.*

class FunctionSuggestionActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {
    
    private lateinit var mViewModel: FunctionSuggestionViewModel
    
    // Stays empty until a checked-change event fires, and push maps an empty value to category
    // "4".
    private var rbText: String = ""
    
    override fun getChildTitle() = "功能建议"
    
    override fun getLayoutID() = R.layout.activity_function_suggestion
    
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(FunctionSuggestionViewModel::class.java)
    }
    
    override fun initView() {
        mRgSelect.setOnCheckedChangeListener(this)
        setViewsOnClickListener(this, mTvPush, mTvCopy, mTvCallPhone)
    }
    
    override fun initData() {
    
    }
    
    private fun getContent() = mEtContent.text.toString()
    
    private fun getPhone() = mTvPhone.text.toString()
    
    private fun getWxNumber() = mTvWxNumber.text.toString()
    
    override fun initMainNetData() {
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed. Each submission should move through Loading and then Success or Error.
        mViewModel.functionSuggestionModel.observe(this, Observer<VmState<String>> { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    showToast("提交成功 , 感谢您的反馈")
                    mEtContent.text?.clear()
                    // Resets the selection to the first option. If the checked state changes, the
                    // group listener fires and updates rbText.
                    mRb1.isChecked = true
                    dismissLoadingDialog()
                }
                // errors only close the loading dialog, no toast
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }
    
    override fun onClick(v: View?) {
        when (v) {
            mTvCopy -> startClipboard(getWxNumber(), "公众号")
            mTvPush -> {
                push()
            }
            mTvCallPhone -> callPhone(getPhone())
        }
    }
    
    private fun push() {
        // Only a zero-length message is rejected; text made only of spaces passes and is posted.
        if (TextUtils.isEmpty(getContent())) {
            showToast("请留言您的反馈问题")
            return
        }
        
        // Compares the radio button's display text, so the labels in the layout must match these
        // literals exactly. For example, "体验问题" sends "2", and any other text sends "4".
        val type: String = when (rbText) {
            "软件问题" -> "1"
            "体验问题" -> "2"
            "服务问题" -> "3"
            else -> "4"
        }
        mViewModel.postFunctionSuggestion(type, getContent())
    }
    
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reads the label of the button whose id was just checked, and push later maps that label
        // to a code.
        rbText = findViewById<AppCompatRadioButton>(checkedId).text.toString()
    }
    
    private fun startClipboard(url: String, title: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the on-screen account value; "Label" is only the clip's description.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", url))
        showToast("已复制$title : $url")
    }
    
    private fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is requested.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }
}
