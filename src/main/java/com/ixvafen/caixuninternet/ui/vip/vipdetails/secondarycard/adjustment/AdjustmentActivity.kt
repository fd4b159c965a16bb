/*
 * Lets the user submit an adjustment to one secondary card: an added count, remarks and an added
 * expiry date. The id and name come from the launch extras, and the name is shown on screen.
 * Clicks on the submit and date rows are routed to onClick. Submitting copies the id and the three
 * input fields into a map and posts it through the view model. When the observed update result
 * succeeds, the screen goes back.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard.adjustment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.DateDialog
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel

class AdjustmentActivity :MyBaseActivity() {

    private var id = ""
    private var name = ""

    override fun getBundleExtras(extras: Bundle?) {
        // Using get with toString accepts any stored type, and a missing value becomes the text
        // "null".
        id = extras?.get("id").toString()
        name = extras?.get("name").toString()
    }


    override fun getChildTitle(): String = "调整"

    override fun getLayoutID(): Int = R.layout.activity_adjustment

    override fun initView() {
        setViewsOnClickListener(
            this,
            findViewById(R.id.ll_publish),
            findViewById(R.id.mLlDate),
            )
        findViewById<AppCompatTextView>(R.id.mTvServiceName).text = name

    }

    override fun initData() {
    }

    private lateinit var mViewModel: VipCardManagerViewModel
    override fun initViewModel() {
        mViewModel =  ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }


    //主要网络数据返回
    override fun initMainNetData() {
        mViewModel.updateSecondaryModel.vmObserverLoading(
            this,
            false,
            onSuccess = {
                backClick()
            }
        )
    }


    override fun onClick(v: View?) {
        when (v) {
            // Each branch compares the clicked view with a view looked up again by id, so only the
            // two views registered in initView match.
            findViewById<LinearLayout>(R.id.ll_publish) -> {
                next()
            }

            findViewById<LinearLayout>(R.id.mLlDate) -> {
                showDateDialog()
            }
        }

    }

    /**
     * This map is kept across submissions, and each call to next overwrites the same four keys, so
     * no stale entries build up.
     */
    private val mutableMapOf =  mutableMapOf<String,Any>()

    private fun next() {
        mutableMapOf["userCardJoinProductId"] = id
        val tvCount = findViewById<AppCompatEditText>(R.id.mTvCount)
        mutableMapOf["numberAdd"] = tvCount.text.toString()
        val etContent = findViewById<AppCompatEditText>(R.id.mEtContent)
        mutableMapOf["remarks"] = etContent.text.toString()
        val tvDate = findViewById<AppCompatTextView>(R.id.mTvDate)
        // The date text is sent as shown, which includes whatever the layout displays when no date
        // was picked.
        mutableMapOf["expireTimeAdd"] = tvDate.text.toString()

        mViewModel.postUpdateSecondary(mutableMapOf)
    }

    private fun showDateDialog() {
        DateDialog.Builder(this)
            .setListener(object : DateDialog.OnListener {
                override fun onSelected(
                    dialog: SuperBaseDialog?,
                    year: Int,
                    month: Int,
                    day: Int
                ) {
                    // The numbers are not zero-padded, so month 3 and day 5 appear as -3-5 after
                    // the year.
                    findViewById<AppCompatTextView>(R.id.mTvDate).text = "$year-$month-$day"
                }

                override fun onCancel(dialog: SuperBaseDialog?) {

                }
            })
            .show()
    }


}
