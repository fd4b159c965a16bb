/*
 * Lets the user choose a new expiry date for a card and submit it with remarks. The card id and
 * current expiry come from intent extras, and the current expiry is shown as text. Tapping the
 * date row opens DateDialog, whose selection is written into mTvDate. The publish row reads that
 * text and the remarks into a reused map and posts them through
 * VipCardManagerViewModel.postUpdateTime. Observing updateTimeModel shows a loading dialog and
 * closes the screen on success.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlineadjustment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.DateDialog
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_deadline_adjustment.*

/**
 *    desc   : 期限调整
 */
class DeadlineAdjustmentActivity : MyBaseActivity() {
    private var cardId=""
    private var time: String = ""
    // Reused between submits; each submit overwrites the same three keys.
    private val mutableMapOf = mutableMapOf<String,Any>()
    override fun getBundleExtras(extras: Bundle?) {
        cardId=extras?.getString("cardId").toString()
        time = extras?.getString("time").toString()
    }


    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[VipCardManagerViewModel::class.java]
    }


    // Set in initViewModel; it must be assigned before initMainNetData or any click uses it.
    private lateinit var mViewModel: VipCardManagerViewModel

    override fun initView() {
        setViewsOnClickListener(
            this,ll_changeTime, ll_publish
        )
    }

    override fun initData() {
        mTvCurrentTime.text = time
    }

    override fun initMainNetData() {
        mViewModel.updateTimeModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // A successful update closes this screen.
                    backClick()
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }


    override fun getChildTitle(): String {
        return "期限调整"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_deadline_adjustment
    }

    // Views are matched by identity against the two rows registered in initView.
    override fun onClick(v: View) {
        when (v) {
            ll_changeTime -> showDateDialog()
            ll_publish -> next()
        }
    }

    /**
     * 下一步
     */
    private fun next() {
        mutableMapOf.put("shopUserCardId",cardId)
        // Sends whatever mTvDate shows, with no check that a date was picked.
        mutableMapOf.put("expireTimeAdd",mTvDate.text.toString())
        mutableMapOf.put("remarks",mEtContent.text.toString())
        mViewModel.postUpdateTime(mutableMapOf)
    }

    /**
     * 选择时间
     */
    private fun showDateDialog() {
        DateDialog.Builder(this)
            .setListener(object : DateDialog.OnListener {
                override fun onSelected(dialog: SuperBaseDialog?, year: Int, month: Int, day: Int) {
                    // Numbers are joined as given, with no zero padding, so a single-digit month
                    // or day stays one digit.
                    mTvDate.text = "$year-$month-$day"
                }

                // Cancelling leaves mTvDate unchanged.
                override fun onCancel(dialog: SuperBaseDialog?) {}
            })
            .show()
    }
}
