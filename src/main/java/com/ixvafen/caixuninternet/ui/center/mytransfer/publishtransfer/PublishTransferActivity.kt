/*
 * Shows a form for a transfer listing and, when started with an "id" extra, fills the form from
 * the existing listing. getBundleExtras stores the id, and initViewModel creates the
 * MyTransferViewModel. initData then asks that view model for the listing, and initMainNetData
 * watches transferInfoModel: it shows a loading dialog while loading and, on success, copies
 * price, phone, WeChat, QQ and reason into the inputs. The id has to be stored, and the view model
 * created, before initData and initMainNetData use them.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer.publishtransfer

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.ui.center.mytransfer.relatedvipcard.RelatedVipCardActivity
import com.ixvafen.caixuninternet.viewmodel.MyTransferViewModel
import kotlinx.android.synthetic.main.activity_publish_transfer.*

class PublishTransferActivity : MyBaseActivity() {
    private lateinit var myTransferViewModel: MyTransferViewModel
    private val extraMap = mutableMapOf<String, Any>()
    private var selectPosition = 0
    private var transferId: String = ""

    override fun getBundleExtras(extras: Bundle?) {
        // If the extras or the "id" key are missing, transferId stays empty, and initData treats
        // that as a new listing; any non-string value is kept through toString().
        transferId = extras?.get("id")?.toString() ?: ""
    }

    override fun getLayoutID() = R.layout.activity_publish_transfer

    override fun getChildTitle() = "发布转让"

    override fun initViewModel() {
        myTransferViewModel = ViewModelProvider(this).get(MyTransferViewModel::class.java)
    }

    override fun initView() {
        ll_related_vip_card.setOnClickListener(this)
    }

    override fun initData() {
        // With an empty id, the default title stays, no request is made, and the form starts
        // blank.
        if (!TextUtils.isEmpty(transferId)) {
            setTitle("修改转让")
            myTransferViewModel.getTransferInfo(transferId)
        }
    }

    override fun initMainNetData() {
        myTransferViewModel.transferInfoModel.observe(this) {
            when (it) {
                is VmState.Success -> {
                    val data = it.data
                    mEtTransferPrice.setText(data.price)
                    mEtPhone.setText(data.phoneNum)
                    mEtWeChat.setText(data.wechat)
                    mEtQQ.setText(data.qq)
                    mEtReason.setText(data.cause)
                    dismissLoadingDialog()
                }
                is VmState.Loading -> showLoadingDialog()
                is VmState.Error -> {
                    // On error the loading dialog is closed and the fields keep whatever they
                    // already held.
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The related-card row registered in initView ends up here and opens
        // RelatedVipCardActivity with no extras, whatever view was clicked.
        startActivity<RelatedVipCardActivity>()
    }
}
