/*
 * Lets a merchant fill in a recharge-gift campaign (name, start and end time, recharge amount,
 * gift amount, chosen coupons) and publish it through RechargeGifViewModel. Start and end times
 * come from a minute-precision wheel picker that writes the formatted time straight into the
 * tapped text view. The getter properties read the current view text on each access, so validation
 * in next() always sees what is on screen. Publishing sends one map to postPublishRechargeGift,
 * and the observer registered in initMainNetData shows a success toast and closes the screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.publishrechargegift

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectRechargeGiftCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.SelectRechargeGiftCouponActivity
import com.ixvafen.caixuninternet.viewmodel.RechargeGifViewModel
import kotlinx.android.synthetic.main.activity_publish_recharge_gift.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PublishRechargeGiftActivity : MyBaseActivity(), OnItemClickListener {

    /**
     * Reused across publish attempts, so each call to next() overwrites the same keys rather than
     * building a fresh map.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    private lateinit var mViewModel: RechargeGifViewModel
    private lateinit var mAdapter: SelectRechargeGiftCouponAdapter
    /**
     * Holds the most recently built picker so that the buttons inside its custom layout can reach
     * it; each time tap creates a new picker and replaces this reference.
     */
    var pvCustomTime: TimePickerView? = null

    override fun getChildTitle(): String {
        return "发布充值赠送"
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[RechargeGifViewModel::class.java]
    }

    override fun initData() {

    }

    override fun initView() {
        setViewsOnClickListener(this, mTvSelectCoupon, ll_publish, mTvDiscountStarTime, mTvDiscountEndTime,mTvSelectCoupon)
        mAdapter = SelectRechargeGiftCouponAdapter()
        mAdapter.setOnItemClickListener(this@PublishRechargeGiftActivity)

        mRecyclerView.adapter = mAdapter
    }


    /**
     * Computed on each access from the view text; isEmpty() in next() rejects only zero-length
     * text, so whitespace-only input passes.
     */
    private val content get() = mEtContent.text.toString()

    private val discountEndTime get() = mTvDiscountEndTime.text.toString()

    private val rechargePrice get() = mEtRechargePrice.text.toString()

    private val giveAwayPrice get() = mEtGiveAwayPrice.text.toString()

    private val discountStarTime get() = mTvDiscountStarTime.text.toString()

    /**
     * Must be registered before a publish request completes, because success is handled only here:
     * it shows a toast and finishes the activity.
     */
    override fun initMainNetData() {
        mViewModel.publishRechargeGiftModel.vmObserverLoading(this@PublishRechargeGiftActivity, false,
            onSuccess = {
                this@PublishRechargeGiftActivity.showToast("发布成功")
                finish()
            })
    }

    private fun initCustomTimePicker(textView: AppCompatTextView) {
        // The picker always opens at the current system time, not at a time chosen earlier for the
        // same field.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val timePicker = TimePickerBuilder(this,
            OnTimeSelectListener { date: Date?, _: View? ->
                this@PublishRechargeGiftActivity.date = date
                // The picked date is formatted with minute precision and written into the field
                // that opened the picker, which is the value later sent as saleBeginTime or
                // saleEndTime.
                textView.text = getDateTime(date!!)
            })
            .setDate(selectedDate)
            .setLayoutRes(R.layout.pickerview_custom_time_1) { v: View ->
                val tvClose: AppCompatTextView = v.findViewById(R.id.mTvClose)
                val title: AppCompatTextView = v.findViewById(R.id.tv_title)
                val ivCancel: AppCompatTextView = v.findViewById(R.id.tv_finish)
                // The same layout serves both fields, so the title is chosen by comparing the
                // passed view with the two time fields.
                if (textView == mTvDiscountStarTime) {
                    title.text = "选择开始时间"
                } else if (textView == mTvDiscountEndTime) {
                    title.text = "选择结束时间"
                }
                // This listener runs after build() returns and pvCustomTime has been set at the
                // assignment below. returnData() delivers the wheel's date to the
                // OnTimeSelectListener, and then the picker is dismissed.
                ivCancel.setOnClickListener { v: View? ->
                    if (pvCustomTime != null) {
                        pvCustomTime!!.returnData()
                    }
                    if (pvCustomTime != null) {
                        pvCustomTime!!.dismiss()
                    }
                }
                // Closes the picker without calling returnData(), so the text field keeps its
                // previous value.
                tvClose.setOnClickListener { pvCustomTime?.dismiss() }
            }.setContentTextSize(16).setType(booleanArrayOf(true, true, true, true, true, false)) //默认全部显示
            .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
            .setLineSpacingMultiplier(1.4f) //设置两横线之间的间隔倍数
            .setTextXOffset(0, 0, 0, 10, 0, -10) //设置"年""月""日""时""分""秒"的单位偏移量
            .isCenterLabel(false) //是否只显示中间的label文字，false则每item文字都带label
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
            .build()
        this.pvCustomTime = timePicker
        timePicker?.show()
    }

    private fun getDateTime(date: Date): String {
        // Formats as year-month-day hour:minute with zero-padded, 24-hour fields and no seconds.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return timeFormat.format(date)
    }

    private var date: Date? = null

    override fun onClick(v: View) {
        if (v == mTvSelectCoupon) {//选择优惠券
            startActivity(Intent(this, SelectRechargeGiftCouponActivity::class.java).putExtras("isScroll" to false))
        } else if (v == ll_publish) {//发布
            next()
        } else if (v == mTvDiscountStarTime) {//开始时间
            initCustomTimePicker(mTvDiscountStarTime)
        } else if (v == mTvDiscountEndTime) {
            initCustomTimePicker(mTvDiscountEndTime)
        }
    }

    /**
     * Checks run top to bottom and stop at the first empty field, so only one toast is shown per
     * tap, and nothing is sent unless every field and the coupon list are filled.
     */
    private fun next() {
        when {
            content.isEmpty() -> {
                showToast("请输入活动名称")
                return
            }
            discountStarTime.isEmpty() -> {
                showToast("请选择优惠开始时间")
                return
            }
            discountEndTime.isEmpty() -> {
                showToast("请选择优惠结束时间")
                return
            }
            rechargePrice.isEmpty() -> {
                showToast("请输入充值金额")
                return
            }
            giveAwayPrice.isEmpty() -> {
                showToast("请输入赠送金额")
                return
            }
            mAdapter.data.isEmpty() -> {
                showToast("请选择优惠信息")
                return
            }
        }
        // Read from ShareManager under the "shopId" key with an empty-string default.
        val shopId =  ShareManager.getInstance(this).getParam("shopId","shopId","")
        mutableMapOf["shopId"] = shopId
        mutableMapOf["name"] = content
        mutableMapOf["type"] = 0
        mutableMapOf["money"] = rechargePrice
        mutableMapOf["saleBeginTime"] = discountStarTime
        mutableMapOf["saleEndTime"] = discountEndTime
        mutableMapOf["giftMoney"] = giveAwayPrice
        // The adapter's current list is put under both join-list keys.
        mutableMapOf["rechargeGiftJoinProductList"] = mAdapter.data
        mutableMapOf["rechargeGiftJoinCouponList"] = mAdapter.data
        mutableMapOf["shopCouponId"] = ""
        mViewModel.postPublishRechargeGift(mutableMapOf)
    }

    /**
     * Replaces the adapter's whole list; that list is what next() requires to be non-empty and
     * sends with the request.
     */
    fun selectAllService(list: List<CouponListModel>) {
        mAdapter?.run { setList(list) }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_publish_recharge_gift
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

}
