/*
 * Collects a new member's details on one screen and submits them through VipViewModel. Taps on the
 * logo, date, level, payment and confirm views go through onClick to one of four places: an image
 * picker whose result is uploaded with OssManager, a year-month-day picker, a card-selection
 * screen opened for a result, or a payment menu. Those callbacks fill shared fields: the request
 * map, the uploaded image URL, the picked date and the checked radio text. next() reads those
 * fields and posts the map, so the values it sends depend on which steps the user finished first.
 */
package com.ixvafen.caixuninternet.ui.vip.applyvip

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.hideSoftInput
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.ui.vip.vipcardmanager.VipCardManagerActivity
import com.ixvafen.caixuninternet.viewmodel.VipViewModel
import kotlinx.android.synthetic.main.activity_apply_vip.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ApplyVipActivity : MyBaseActivity(), RadioGroup.OnCheckedChangeListener {
    private lateinit var mViewModel: VipViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
    }

    /**
     * Request body built up over time: shopCardId is set in selectVipCard and the other keys in
     * next(). Keys are never removed, so a second confirm resends earlier values such as birthday
     * unless they are overwritten.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    /**
     * Label of the checked radio button; it stays empty until one is checked, and next() then maps
     * it to "1".
     */
    private var mRbText: String = ""
    override fun getChildTitle(): String {
        return "办理会员"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_apply_vip
    }

    override fun initView() {
        initCustomTimePicker()
        mRgSelect.setOnCheckedChangeListener(this)
        setViewsOnClickListener(
            this,
            ll_logo,
            mTvDate,
            mTvSelectVipLevel,
            mTvPayType,
            mTvConfirm
        )
    }

    override fun initData() {}
    val phone: String
        get() = mEtPhone.text.toString().trim()
    val annualFee: String
        get() = mTvAnnualFee.text.toString().trim()
    private val carNumber: String
        private get() = mTvCarNumber.text.toString().trim()
    private val clientName: String
        private get() = mTvClientName.text.toString().trim()
    val payType: String
        get() = mTvPayType.text.toString().trim()

    override fun initMainNetData() {
        // The observer is tied to this activity's lifecycle; results of postApplyVip arrive
        // through applyVipModel.
        mViewModel.applyVipModel.observe(
            this,
            ApplyVipActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this)
        )
    }

    private var builder: SelectBottomDialog.Builder? = null
    private fun selectPicture() {
        // Held in a field so onActivityResult can pass picker results back to this builder.
        builder =
            SelectBottomDialog.Builder(this@ApplyVipActivity, null, 1, emptyList())
                .setOnSelect { compileSelect: kotlin.collections.MutableList<LocalMedia> ->
                    compressPath = compileSelect[0].compressPath
                    GlideApp.with(this@ApplyVipActivity).load(compressPath).circleCrop()
                        .into(mIvLogo)
                    //本地路径
                    upload(compressPath)
                }
        builder?.show()
    }

    private var compressPath = ""
    /**
     * Stays empty until onSuccess runs, so a confirm sent before the upload finishes puts an empty
     * avatar into the map.
     */
    internal var uploadUrl = ""
    private fun upload(
        uploadFilePath: String
    ) {
        OssManager.getInstance().upload(0, OssPath.avatar, uploadFilePath, object : OssManager.OnUploadListener {
            override fun onProgress(position: Int, progress: Int) {}
            override fun onFailure(position: Int) {
                showToast(
                    this@ApplyVipActivity,
                    "图片上传失败..请重试"
                )
                dismissLoadingDialog()
            }

            override fun onSuccess(
                position: Int,
                uploadPath: String?,
                imageUrl: String?
            ) {
                // imageUrl is nullable, and toString turns null into the text "null".
                uploadUrl = imageUrl.toString()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the picker builder first, then to the card selection check below.
        builder?.onActivityResult(requestCode, resultCode, data)
        (data?.getSerializableExtra("model") as? VipManageListModel)?.let { selectVipCard(it) }
        super.onActivityResult(requestCode, resultCode, data)
    }

    internal var pvCustomTime: TimePickerView? = null
    private fun initCustomTimePicker() {
        val selectedDate = Calendar.getInstance() //系统当前时间
        pvCustomTime = TimePickerBuilder(this@ApplyVipActivity) { date, _: View? ->
            this@ApplyVipActivity.date = date
            mTvDate.text = getTime(date)
        }
            .setDate(selectedDate)
            .setLayoutRes(R.layout.pickerview_custom_time_1) { v: View ->
                val tvSubmit = v.findViewById<View>(R.id.tv_finish) as AppCompatTextView
                val ivCancel = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
                val tv_title = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
                tv_title.text = "选择生日"
                // The custom finish button calls returnData, which fires the selection callback
                // above, before closing the picker.
                tvSubmit.setOnClickListener {
                    pvCustomTime?.returnData()
                    pvCustomTime?.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomTime?.dismiss() }
            }
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f) //设置两横线之间的间隔倍数
            .setTextXOffset(0, 0, 0, 10, 0, -10) //设置原点偏移量
            .isCenterLabel(false)
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc)) //dcdcdc
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222)) // 222222
            .build()
    }

    internal var date: Date? = null
    private fun getTime(date: Date): String {
        // Display format. For example, 5 March 2000 shows as "2000年03月05日".
        return SimpleDateFormat("yyyy年MM月dd日").format(date)
    }

    private fun setTime(date: Date): String {
        // Request format. The same date is sent as "2000-03-05".
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    private val payList: ArrayList<String> = arrayListOf("现金", "支付宝", "微信", "云闪付", "银行卡", "其它")
    private fun selectPayTypeMenu() {
        SelectMenuDialog.Builder(this)
            .setList(payList)
            .setListener(object : SelectMenuDialog.Builder.OnListener<Any?> {
                override fun onSelected(
                    dialog: SuperBaseDialog,
                    position: Int,
                    text: Any?
                ) {
                    // The chosen option's text is written only to mTvPayType.
                    mTvPayType?.text = text.toString()
                }

                override fun onCancel(dialog: SuperBaseDialog?) {}
            }).show()
    }

    override fun onClick(v: View?) {
        when (v) {
            ll_logo -> selectPicture()
            mTvDate -> {
                hideSoftInput(this)
                pvCustomTime?.show()
            }
            mTvSelectVipLevel -> {
                // Request code 1 together with isSelect asks the card screen to return a choice,
                // which comes back through onActivityResult.
                startActivityForResult(
                    Intent(this, VipCardManagerActivity::class.java)
                        .putExtras("isSelect" to true), 1
                )
            }
            mTvPayType -> selectPayTypeMenu()
            mTvConfirm -> next()
        }
    }

    internal var cardId: String = ""
    private fun next() {
        // The phone number is the only field checked; any other field may be sent blank.
        if (!TextUtils.isEmpty(phone)) {
            mutableMapOf["phoneNum"] = phone
            mutableMapOf["plateNum"] = carNumber
            mutableMapOf["name"] = clientName
            // "男" maps to "0"; any other label, including the empty default, maps to "1".
            mutableMapOf["sex"] = if (mRbText == "男") "0" else "1"
            // Birthday is added only once a date has been picked.
            date?.let { mutableMapOf["birthday"] = setTime(it) }
            mutableMapOf["avatar"] = uploadUrl
            mViewModel.postApplyVip(mutableMapOf)

        } else {
            showToast(this@ApplyVipActivity, "请输入手机号")
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Gender is taken from the checked button's visible label, not from its id.
        mRbText = findViewById<RadioButton>(checkedId).text.toString()
    }

    fun selectVipCard(model: VipManageListModel) {
        mLlConfirm.visibility = View.VISIBLE
        // Only the exact string "0.0" hides the payment row; a value such as "0" leaves it
        // visible. Nothing here makes the row visible again after another card is chosen.
        if (model.yearFee == "0.0") {
            ll_PayType.visibility = View.INVISIBLE
        }
        // The card id goes straight into the request map, so next() does not need to copy it.
        mutableMapOf["shopCardId"] = model.id
        cardId = model.id
        mLlSelectVipCardInfo.visibility = View.VISIBLE
        mTvServiceDiscount.text = model.serviceDiscount//服务折扣
        mTvGoodsDiscount.text = model.productDiscount//商品折扣
        mTvBalance.text = model.money//卡内余额
        mTvAnnualFee.text = model.yearFee//缴纳年费
        mTvSelectVipLevel.text = model.name//会员等级
        // Maps durationType to a unit: "1" gives day, "2" month, "3" year, and any other value
        // gives unlimited.
        val str: String = when (model.durationType) {
            "1" -> {
                "天"
            }
            "2" -> {
                "月"
            }
            "3" -> {
                "年"
            }
            else -> {
                "不限"
            }
        }
        // A duration of "0" shows as unlimited; otherwise the number and unit are joined, so
        // duration "2" with type "3" shows "2年".
        mTvTime.text = if (model.duration == "0") "不限" else model.duration+str//有效期限：不限/多少年
        // Shows the same year fee as the amount to pay.
        mTvMoney.text = model.yearFee//支付现金：根据会员卡的选择，上边缴纳年费一样
    }
}
