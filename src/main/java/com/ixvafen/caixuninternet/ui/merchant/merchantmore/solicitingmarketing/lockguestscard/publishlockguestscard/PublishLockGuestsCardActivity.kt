/*
 * Builds the merchant screen for publishing a lock-guests card. It collects a name, quantities, an
 * interval, a start and end time and a chosen product, then posts them as one map through
 * CouponListViewModel. Two text watchers keep the shown count and total price in step with the two
 * quantity fields, each reading the other's field directly. Time fields open a wheel picker that
 * writes the formatted result into the tapped view. Product data arrives through
 * selectGoodsSuccess or selectAllService, which write into the same map that next() later fills
 * and posts.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity
import com.ixvafen.caixuninternet.utils.MoneyUtil
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * desc ：商家----发布锁客卡
 */
class PublishLockGuestsCardActivity : MyBaseActivity() {
    /**
     * Lateinit, so initViewModel has to run before initMainNetData or next() touch it.
     */
    private lateinit var mViewModel: CouponListViewModel
    /**
     * Holds the picker most recently built by initCustomTimePicker; it is internal so the confirm
     * click listener can reach it through the activity to return data and dismiss it.
     */
    internal var pvCustomTime: TimePickerView? = null
    /**
     * Last date chosen in either time picker, overwritten on each selection.
     */
    internal var date: Date? = null
    /**
     * Request body shared by next(), selectGoodsSuccess and selectAllService; it is never cleared,
     * so product keys set earlier stay in place and each publish overwrites only the keys it
     * writes.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    /**
     * Registers this activity as click listener for the publish row, both time fields and the
     * product field, then attaches the watchers on the two quantity fields.
     */
    override fun initView() {
        setViewsOnClickListener(
            this,
            findViewById(R.id.ll_publish),
            findViewById(R.id.mTvActivityStartTime),
            findViewById(R.id.mTvActivityEndTime),
            findViewById(R.id.mTvSelectGoods)
        )

        setAllReceiveNum()

        setEveyReceiveNum()
    }

    override fun getLayoutID(): Int = R.layout.activity_publish_lock_guests_card

    /**
     * Each getter below reads the view's current text trimmed of surrounding whitespace, so a
     * field holding only spaces counts as empty.
     */
    private fun getContent(): String {
        return findViewById<AppCompatEditText>(R.id.mEtContent).text.toString().trim()
    }


    private fun getSelectGoods(): String {
        return findViewById<AppCompatTextView>(R.id.mTvSelectGoods).text.toString().trim()
    }

    private fun getAllReceiveNum(): String {
        return findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).text.toString().trim()
    }

    private fun getEveyReceiveNum(): String {
        return findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).text.toString().trim()
    }

    private fun getNextDayNum(): String {
        return findViewById<AppCompatEditText>(R.id.mEtNextDayNum).text.toString().trim()
    }

    private fun getNum(): String {
        return findViewById<AppCompatTextView>(R.id.mEtNum).text.toString().trim()
    }

    private fun getSellingPrice(): String {
        return findViewById<AppCompatTextView>(R.id.mEtSellingPrice).text.toString().trim()
    }

    private fun getAllPrice(): String {
        return findViewById<AppCompatTextView>(R.id.mTvAllPrice).text.toString().trim()
    }


    private fun getActivityStartTime(): String {
        return findViewById<AppCompatTextView>(R.id.mTvActivityStartTime).text.toString().trim()
    }


    private fun getActivityEndTime(): String {
        return findViewById<AppCompatTextView>(R.id.mTvActivityEndTime).text.toString().trim()
    }

    override fun initData() {

    }
    /**
     * LiveData delivers the publish result only while this activity is at least started; the
     * observer is built with this activity, false and this activity again.
     */
    override fun initMainNetData() {
        mViewModel.publishLockCardCouponModel.observe(
            this,
            PublishLockGuestsCardActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this)
        )
    }

    /**
     * Matches the clicked view against each looked-up view; both time fields go through the same
     * picker builder, passing the view that should receive the formatted time.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<LinearLayout>(R.id.ll_publish) -> {
                next()
            }
            findViewById<AppCompatTextView>(R.id.mTvActivityStartTime) -> {
                initCustomTimePicker(findViewById<AppCompatTextView>(R.id.mTvActivityStartTime))
            }
            findViewById<AppCompatTextView>(R.id.mTvActivityEndTime) -> {
                initCustomTimePicker(findViewById<AppCompatTextView>(R.id.mTvActivityEndTime))
            }
            findViewById<AppCompatTextView>(R.id.mTvSelectGoods) -> {
                // Opens the product chooser with no extras.
                startActivity<SelectGoodsActivity>(
                )
            }
        }
    }

    /**
     * Validates only the name, start time and end time, stopping with a toast at the first empty
     * one; quantities, interval and total go into the map as raw text, empty or not.
     */
    private fun next() {
        if (TextUtils.isEmpty(getContent())) {
            showToast("请输入活动名称")
            return
        }

        if (TextUtils.isEmpty(getActivityStartTime())) {
            showToast("请选择活动开始时间")
            return
        }

        if (TextUtils.isEmpty(getActivityEndTime())) {
            showToast("请选择活动结束时间")
            return
        }
        // Shop id comes from stored preferences, falling back to an empty string when none is
        // saved.
        val shopId = ShareManager.getInstance(this@PublishLockGuestsCardActivity)
            .getParam(
                "shopId",
                "shopId",
                ""
            )
        mutableMapOf["shopId"] = shopId //商家的id
        mutableMapOf["name"] = getContent() //名字
        mutableMapOf["totalValue"] = getAllPrice() //总赠送价格
        mutableMapOf["totalGetNum"] = getAllReceiveNum()
        mutableMapOf["oneGetNum"] = getEveyReceiveNum()
        mutableMapOf["intervalTime"] = getNextDayNum()
        mutableMapOf["activityBeginTime"] = getActivityStartTime()
        mutableMapOf["activityEndTime"] = getActivityEndTime()
        // Sends the whole map, including any product keys set earlier by the selection callbacks.
        mViewModel.postPublishLockCardCoupon(mutableMapOf)
    }

    /**
     * 自定义
     */
    private fun initCustomTimePicker(textView: AppCompatTextView) {

        // The wheels open on the current moment.
        val selectedDate = Calendar.getInstance()

        // A new picker is built on every tap and replaces the previous one in pvCustomTime; the
        // custom layout listener receives the target text view.
        pvCustomTime = TimePickerBuilder(
            this@PublishLockGuestsCardActivity,
            OnTimeSelectListener { date, v ->
                this.date = date
                textView.text = this.getDateTime(date)
            }).setDate(selectedDate)
            .setLayoutRes(
                R.layout.pickerview_custom_time_1,
                PublishLockGuestsCardActivityInitCustomTimePickerClosure2(
                    this@PublishLockGuestsCardActivity,
                    textView
                )
            )
            .setContentTextSize(16)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    true,
                    true,
                    false
                )
            )
            .setLabel(
                "年",
                "月",
                "日",
                "时",
                "分",
                "秒"
            )
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(
                0,
                0,
                0,
                10,
                0,
                -10
            )
            .isCenterLabel(false)
            .setDividerColor(
                ColorUtils.getColor(R.color.color_C2C2C2)
            )
            .setTextColorOut(
                ColorUtils.getColor(R.color.color_dcdcdc)
            )
            .setTextColorCenter(
                ColorUtils.getColor(R.color.color_222222)
            ).build()
        pvCustomTime?.show()
    }

    /**
     * 获取时间
     */
    private fun getDateTime(date: Date): String {
        // Four-digit year, month, day, then 24-hour hour and minute; seconds are dropped.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Recomputes the count as total quantity times per-person quantity whenever the per-person
     * field changes, treating an empty field as 0.
     */
    private fun setEveyReceiveNum() {
        findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val allNum =
                        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).text.toString())) {
                            0
                        } else {
                            (findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).text.toString()).toInt()
                        }

                    val amount =
                        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).text.toString())) {
                            0
                        } else {
                            (findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).text.toString()).toInt()
                        }

                    // For example, 10 and 3 give 30. Here s is this field's own text, so clearing
                    // it forces the count to 0 even if the other field holds a value.
                    findViewById<AppCompatTextView>(R.id.mEtNum).text =
                        (if (!TextUtils.isEmpty(s)) allNum * amount else 0).toString()

                    // Must run after the count is written, because getNum() reads that fresh count
                    // back. The price is whatever MoneyUtil.moneyMul returns for the count text
                    // and the shown selling price, or 0.00 when this field is empty.
                    findViewById<AppCompatTextView>(R.id.mTvAllPrice).text =
                        if (TextUtils.isEmpty(s)) {
                            "0.00"
                        } else {
                            MoneyUtil.moneyMul(getNum(), getSellingPrice())
                        }

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )
    }

    /**
     * Mirrors setEveyReceiveNum for the total-quantity field, with the same product and the same
     * write order.
     */
    private fun setAllReceiveNum() {
        findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val allNum =
                    if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).text.toString())) {
                        0
                    } else {
                        (findViewById<AppCompatEditText>(R.id.mEtAllReceiveNum).text.toString()).toInt()
                    }

                val amount =
                    if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).text.toString())) {
                        0
                    } else {
                        (findViewById<AppCompatEditText>(R.id.mEtEveyReceiveNum).text.toString()).toInt()
                    }

                // Here s is the total field, so emptying it is what resets the count and price to
                // zero.
                findViewById<AppCompatTextView>(R.id.mEtNum).text =
                    (if (!TextUtils.isEmpty(s)) allNum * amount else 0).toString()

                findViewById<AppCompatTextView>(R.id.mTvAllPrice).text = if (TextUtils.isEmpty(s)) {
                    "0.00"
                } else {
                    MoneyUtil.moneyMul(getNum(), getSellingPrice())
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    /**
     * 选择商品
     */
    fun selectGoodsSuccess(list: List<GoodsListModel.ProductMapsBean>) {
        // Uses only the first list item. It fills the count, selling price and name views, then
        // stores its product id, num and price in the request map; the count shown here stays
        // until a quantity field changes again.
        findViewById<AppCompatTextView>(R.id.mEtNum).text = list[0].num.toString()
        findViewById<AppCompatTextView>(R.id.mEtSellingPrice).text = list[0].salePrice
        findViewById<AppCompatTextView>(R.id.mTvSelectGoods).text = list[0].name
        mutableMapOf["shopProductId"] = list[0].shopProductId
        mutableMapOf["num"] = list[0].num
        mutableMapOf["price"] = list[0].price
    }

    /**
     * 选择商品
     */
    fun selectAllService(list: List<GoodsListModel.ProductMapsBean>) {
        // Unlike selectGoodsSuccess, it updates only the shown name, leaving the count and selling
        // price views as they were.
        findViewById<AppCompatTextView>(R.id.mTvSelectGoods).text = list[0].name
        mutableMapOf["shopProductId"] = list[0].shopProductId
        mutableMapOf["num"] = list[0].num
        mutableMapOf["price"] = list[0].price
    }

    /**
     * Title shown for this screen.
     */
    override fun getChildTitle(): String {
        return "发布锁客卡"
    }

}
