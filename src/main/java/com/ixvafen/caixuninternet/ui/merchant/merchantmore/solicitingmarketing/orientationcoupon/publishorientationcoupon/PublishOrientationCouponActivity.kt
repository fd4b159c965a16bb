/*
 * Builds and submits a coupon-publishing form in one of two modes, chosen by the "isPhone" extra:
 * a coupon given to one phone number, or a coupon published to the public. setVisibility sets the
 * mode's fields once, and the two radio groups then switch sections as the user picks the coupon
 * type and the validity type. The time and options pickers write their results into text views.
 * The options picker also writes straight into the shared request map. next() validates the
 * visible inputs in a fixed order, fills the rest of that map and posts it through one of two
 * view-model calls. The results of those calls are observed from initMainNetData.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ExperienceProjectListAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.SelectGoodsActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import com.ixvafen.caixuninternet.widget.RegularExpressions
import kotlinx.android.synthetic.main.activity_publish_orientation_coupon.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Suppress("DEPRECATION")
@SuppressLint("SetTextI18n")
class PublishOrientationCouponActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Request body shared by the duration picker and next(); it is never cleared, so "duration"
     * and "durationType" keep the last picker choice across submits and are missing if the picker
     * was never used.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    private lateinit var mViewModel: CouponListViewModel
    private lateinit var mAdapter: ExperienceProjectListAdapter

    /**
     * Replaced by a freshly built picker on every time-field click.
     */
    internal var pvCustomTime: TimePickerView? = null
    private var isPhone = false

    /**
     * Built once in initView and only shown again on later clicks, so it keeps the previous
     * selection.
     */
    internal var pvNoLinkOptions: OptionsPickerView<Any>? = null
    /**
     * Index 0, "不限", means unlimited and is sent as duration "0"; the other entries are sent as
     * their own digits.
     */
    private val numberList: List<String> = listOf(
        "不限", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "10", "11", "12", "13", "14", "15", "16",
        "17", "18", "19", "20",
        "21", "22", "23", "24", "25", "26", "27",
        "28", "29", "30"
    )
    private val unitList: List<String> = listOf("不限", "天", "月", "年")

    /**
     * Last date confirmed in any time picker, whichever field it was for.
     */
    internal var date: Date? = null
    /**
     * Labels of the checked radio buttons, empty until the user checks one; next() maps them to
     * request codes.
     */
    private var rbText1 = ""
    private var rbText2 = ""

    override fun getChildTitle(): String = "发布优惠券"

    override fun getBundleExtras(extras: Bundle?) {
        // Throws if the screen is started without extras.
        isPhone = extras!!.getBoolean("isPhone")
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun getLayoutID(): Int = R.layout.activity_publish_orientation_coupon

    override fun initView() {
        mAdapter = ExperienceProjectListAdapter()
        mRecyclerView.adapter = mAdapter

        mRgSelect1.setOnCheckedChangeListener(this)
        mRgSelect2.setOnCheckedChangeListener(this)

        setViewsOnClickListener(
            this,
            ll_publish,
            mTvStopPublish,
            mTvSave,
            mTvPush,
            mTvDayNum,
            mTvLeftTime,
            mTvRightTime,
            mLlTakeEffectTime,
            mLlInvalidationTime,
            mTvSelectGoods,
            mLlCouponExpirationTime
        )
        initNoLinkOptionsPicker()
        // Depends on isPhone having been read by getBundleExtras before this runs.
        setVisibility()
    }

    /**
     * Phone mode shows the phone number and the usage expiry, and hides the publish count, the
     * claim limit and the validity sections; public mode shows the reverse.
     */
    private fun setVisibility() {
        mLlPhone.visibility = if (isPhone) View.VISIBLE else View.GONE
        mLlCouponExpirationTime.visibility = if (isPhone) View.VISIBLE else View.GONE //优惠券使用有效期
        mLlPublishNum.visibility = if (isPhone) View.GONE else View.VISIBLE //发布数量
        mView1.visibility = if (isPhone) View.GONE else View.VISIBLE
        mLlLimitNum.visibility = if (isPhone) View.GONE else View.VISIBLE //限领数量
        mLlDayNum.visibility = if (isPhone) View.GONE else View.VISIBLE //有效期限
        mLlValidPeriod.visibility = if (isPhone) View.GONE else View.VISIBLE //有效期
    }

    private fun getContent(): String = mEtContent.text.toString().trim() //活动名称

    private fun getDiscountNum(): String = mEtDiscountNum.text.toString().trim()

    private fun getConditionPrice(): String = mEtConditionPrice.text.toString().trim()

    private fun getCouponFaceValue(): String = mEtCouponFaceValue.text.toString().trim()

    private fun getPublishNum(): String = mEtPublishNum.text.toString().trim() //发布数量

    private fun getLimitNum(): String = mEtLimitNum.text.toString().trim() //限制领取数量

    private fun getLeftTime(): String = mTvLeftTime.text.toString()

    private fun getRightTime(): String = mTvRightTime.text.toString()

    private fun getDayNum(): String = mTvDayNum.text.toString()

    private fun getPhone(): String = mEtPhone.text.toString() //赠送对象手机号

    private fun getTakeEffectTime(): String = mTvTakeEffectTime.text.toString() //生效时间

    private fun getInvalidationTime(): String = mTvInvalidationTime.text.toString() //失效时间

    private fun getCouponExpirationTime(): String = mTvCouponExpirationTime.text.toString() //到期时间

    override fun initData() {

    }

    override fun initMainNetData() {
        // Each result LiveData gets its own observer object, tied to this activity's lifecycle.
        mViewModel.publishCouponModel.observe(this, PublishOrientationCouponActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, true, this))
        mViewModel.publishOrientationCouponModel.observe(this, PublishOrientationCouponActivityInitMainNetDataInlinedVmObserverLoadingClosure2(this, true, this))
    }

    override fun onClick(v: View?) {
        when (v) {
            // Clicks on these three views are received but do nothing.
            ll_publish, mTvStopPublish, mTvSave -> {

            }
            mTvPush -> {
                next()
            }
            mTvDayNum -> {
                pvNoLinkOptions?.show()
            }
            mTvSelectGoods -> {
                startActivity(Intent(this, SelectGoodsActivity::class.java).putExtras())
            }
            mTvLeftTime -> {
                // The flags are year, month, day, hour, minute, second, so only hour and minute
                // are shown, and the result is written as HH:mm.
                initCustomTimePicker(mTvLeftTime, booleanArrayOf(false, false, false, true, true, false))
            }
            mTvRightTime -> {
                initCustomTimePicker(mTvRightTime, booleanArrayOf(false, false, false, true, true, false))
            }
            mLlCouponExpirationTime -> {
                // All date parts down to the minute are shown, and the result is written as
                // yyyy-MM-dd HH:mm.
                initCustomTimePicker(mTvCouponExpirationTime, booleanArrayOf(true, true, true, true, true, false))
            }
            mLlTakeEffectTime -> {
                initCustomTimePicker(mTvTakeEffectTime, booleanArrayOf(true, true, true, true, true, false))
            }
            mLlInvalidationTime -> {
                initCustomTimePicker(mTvInvalidationTime, booleanArrayOf(true, true, true, true, true, false))
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops; nothing is posted until
     * every check passes.
     */
    private fun next() {
        when {
            getContent().isEmpty() -> {
                showToast("请输入活动名称")
                return
            }
            // The experience-project list is required only while that section is visible, that is,
            // after the first type button is checked.
            mLlExperienceProject.visibility == View.VISIBLE && mAdapter.data.isEmpty() -> {
                showToast("请选择体验项目")
                return
            }
        }

        if (isPhone) {
            when {
                getPhone().isEmpty() -> {
                    showToast("请输入赠送对象电话号码")
                    return
                }
                // Ten digits such as "1380013800" fail here before the pattern check runs; the
                // text is not trimmed, so surrounding spaces also count toward the length.
                mEtPhone.text.toString().length != 11 -> {
                    showToast(StringUtils.getString(R.string.common_phone_input_error))
                    return
                }
                !RegularExpressions.checkPhone(getPhone()) -> {
                    showToast("请输入正确的手机号")
                    return
                }
            }
        } else {
            when {
                getPublishNum().isEmpty() -> {
                    showToast("请输入发布数量")
                    return
                }
                getLimitNum().isEmpty() -> {
                    showToast("请输入限领数量")
                    return
                }
            }
        }

        // Both ends of the usable time range are required, but their order is not compared.
        if (getLeftTime().isEmpty()||getRightTime().isEmpty()) {
            showToast("请选择可用时间段")
            return
        }

        // Shop id comes from stored parameters, with "" as the fallback.
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mutableMapOf["name"] = getContent()
        // The request uses a code, not the label: for example "打折券" becomes "1", and no checked
        // type sends "".
        mutableMapOf["type"] = when (rbText1) {
            "体验券" -> "0"
            "打折券" -> "1"
            "抵用券" -> "2"
            else -> ""
        }
        // Every field is sent whether or not its section is visible; hidden inputs send whatever
        // text they hold, often empty.
        mutableMapOf["phoneNum"] = getPhone()
        mutableMapOf["money"] = getCouponFaceValue()
        mutableMapOf["discount"] = getDiscountNum()
        mutableMapOf["fullPrice"] = getConditionPrice()
        mutableMapOf["publishNum"] = getPublishNum()
        mutableMapOf["oneGetNum"] = getLimitNum()
        mutableMapOf["usableBeginTime"] = getLeftTime()
        mutableMapOf["usableEndTime"] = getRightTime()
        // With no validity type checked, the relative type "1" is sent.
        mutableMapOf["validType"] = when (rbText2) {
            "相对有效期" -> "1"
            "固定有效期" -> "0"
            else -> "1"
        }
        mutableMapOf["validBeginTime"] = getTakeEffectTime()
        // The end of the validity comes from the usage-expiry field in phone mode and from the
        // fixed invalidation field otherwise.
        mutableMapOf["validEndTime"] = when {
            isPhone -> {
                getCouponExpirationTime()
            }
            else -> {
                getInvalidationTime()
            }
        }
        // Puts the adapter's own data list into the map.
        mutableMapOf["couponJoinProductList"] = mAdapter.data

        // The mode decides which endpoint receives the same map.
        if (isPhone) {    //面向电话
            mViewModel.postPublishOrientationCoupon(mutableMapOf)
        } else {   //面向公众
            mViewModel.postPublishCoupon(mutableMapOf)
        }

    }

    //不连动选择器
    private fun initNoLinkOptionsPicker() {
        // If either column is "不限", the text becomes "不限" and duration "0". For example, indices 3
        // and 2 give "3月", duration "3" and durationType "2". Indices 0 and 1 give "不限" with
        // duration "0", but durationType is still "1", because the type follows only the unit
        // column.
        pvNoLinkOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, _, _ ->
            if (TextUtils.equals(numberList[options1], "不限") || TextUtils.equals(unitList[option2], "不限")) {
                mTvDayNum.text = "不限"
                mutableMapOf["duration"] = "0"
            } else {
                mTvDayNum.text = numberList[options1] + unitList[option2]
                mutableMapOf["duration"] = numberList[options1]
            }
            //有效期的单位（0为不限，1为天，2为月，3为年）
            mutableMapOf["durationType"] = when (unitList[option2]) {
                "天" -> "1"
                "月" -> "2"
                "年" -> "3"
                else -> "0"
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, PublishOrientationCouponActivityInitNoLinkOptionsPickerClosure2(this)).setLineSpacingMultiplier(2.0f)
            .setContentTextSize(16).setTypeface(Typeface.DEFAULT_BOLD)//设置选中项的字体样式
            .setDividerColor(Color.TRANSPARENT)
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc)).setItemVisibleCount(7).build()
        // Non-linked mode: the two columns scroll independently, and no third column is given.
        pvNoLinkOptions?.setNPicker(numberList, unitList, null)
    }

    /**
     * 时间选择器
     */
    private fun initCustomTimePicker(targetView: AppCompatTextView, type: BooleanArray) {
        // Every new picker opens at the current time, not at the value already shown in the field.
        val selectedDate = Calendar.getInstance()//系统当前时间

        // Each call builds a new picker, replaces pvCustomTime and shows it at once.
        pvCustomTime = TimePickerBuilder(this
        ) { date, _ ->//选中事件回调
            this.date = date
            // The three date fields get a full date and time, while the two time-range fields get
            // only HH:mm.
            when (targetView) {
                mTvTakeEffectTime, mTvInvalidationTime, mTvCouponExpirationTime -> {
                    targetView.text = getDateTime(date)
                }
                else -> {
                    targetView.text = getTime(date)
                }
            }
        }.setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .setLayoutRes(R.layout.pickerview_custom_time_1, PublishOrientationCouponActivityInitCustomTimePickerClosure2(this, targetView))
            .setContentTextSize(16)
            .setType(type)//分别为年月日时分秒（true显示，false隐藏）即多项选择  setType(false, false, false, true, true, false)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f).setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2)).setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222)).build()
        pvCustomTime?.show()
    }

    //时间
    private fun getTime(date: Date): String {
        // A new SimpleDateFormat is made on each call and uses the device's default locale and
        // time zone.
        return SimpleDateFormat("HH:mm").format(date)
    }

    //年月日时分
    private fun getDateTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
    }

    /**
     * The label is looked up from the activity's views and stored for next(); the visibility is
     * then switched by which button in the group is checked.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group) {
            mRgSelect1 -> {
                //活动类型
                rbText1 = findViewById<RadioButton>(checkedId).text.toString()
                when (group?.findViewById<RadioButton>(checkedId)) {
                    // mRb1 shows only the experience-project list, mRb2 shows the discount and
                    // spend threshold, and mRb3 shows the face value and spend threshold.
                    mRb1 -> {
                        mLlExperienceProject.visibility = View.VISIBLE  //体验项目
                        mLlDiscount.visibility = View.GONE  //折扣
                        mLlConditionPrice.visibility = View.GONE //消费金额
                        view_2.visibility = View.GONE
                        mLlCouponFaceValue.visibility = View.GONE   //面额
                    }
                    mRb2 -> {
                        mLlDiscount.visibility = View.VISIBLE
                        mLlConditionPrice.visibility = View.VISIBLE //消费金额
                        view_2.visibility = View.VISIBLE
                        mLlExperienceProject.visibility = View.GONE
                        mLlCouponFaceValue.visibility = View.GONE
                    }
                    mRb3 -> {
                        mLlCouponFaceValue.visibility = View.VISIBLE
                        mLlConditionPrice.visibility = View.VISIBLE //消费金额
                        view_2.visibility = View.VISIBLE
                        mLlExperienceProject.visibility = View.GONE
                        mLlDiscount.visibility = View.GONE
                    }
                }
            }
            mRgSelect2 -> {
                //有效期类型

                rbText2 = findViewById<RadioButton>(checkedId).text.toString()
                when (group?.findViewById<RadioButton>(checkedId)) {
                    // mRb4 (relative) uses the duration picker, and mRb5 (fixed) uses explicit
                    // start and end dates.
                    mRb4 -> {
                        mLlTakeEffectTime.visibility = View.GONE
                        mLlInvalidationTime.visibility = View.GONE
                        mLlDayNum.visibility = View.VISIBLE
                    }
                    mRb5 -> {
                        mLlDayNum.visibility = View.GONE
                        mLlTakeEffectTime.visibility = View.VISIBLE
                        mLlInvalidationTime.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 添加商品
     */
    fun selectGoodsSuccess(list: List<GoodsListModel.ProductMapsBean>) {
        // Appends without removing duplicates, and shows the expand control once the list has
        // three or more items.
        mAdapter.addData(list)
        mLlExpansion.visibility = if (mAdapter.data.size >= 3) View.VISIBLE else View.GONE
    }

    /**
     * 选择服务项目成功回调
     *  @param selectList 服务项目
     */
    fun selectAllService(selectList: List<GoodsListModel.ProductMapsBean>) {
        // Same append and expand-control rule as selectGoodsSuccess, so items from both methods
        // build up in one list.
        mAdapter.addData(selectList)
        mLlExpansion.visibility = if (mAdapter.data.size >= 3) View.VISIBLE else View.GONE
    }
}
