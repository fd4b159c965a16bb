/*
 * Builds a screen that creates or edits a membership card: it collects the card's fields from text
 * views, switches and two wheel pickers, and sends them as one string-keyed map through
 * VipCardManagerViewModel. getBundleExtras reads the edit flag and card id from the launch bundle,
 * and it must run before getChildTitle and initData read isEdit with !!. In edit mode, initData
 * asks for the card's info and adds a delete action, and getEditVipCardInfo fills the form. The
 * map in the field mutableMapOf is shared state: the duration picker and getEditVipCardInfo put
 * duration keys in it first, and push adds the rest before calling either the edit or the add
 * request.
 */
package com.ixvafen.caixuninternet.ui.vip.addvipcard

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.hideSoftInput
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.MessageDialog
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_add_vip_card.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AddVipCardActivity : MyBaseActivity(), CompoundButton.OnCheckedChangeListener {
    internal lateinit var mViewModel: VipCardManagerViewModel
    internal var pvCustomTime: TimePickerView? = null
    /**
     * Two independent wheels, count and unit, built in initNoLinkOptionsPicker and shown from
     * onClick.
     */
    internal var pvNoLinkOptions: OptionsPickerView<Any?>? = null
    /**
     * Stays null until getBundleExtras runs; every later read uses !!, so reading it earlier
     * throws.
     */
    private var isEdit: Boolean? = null
    /**
     * Request body for add or edit. It is kept for the whole activity, so keys written by the
     * picker, by loaded card data or by an earlier submit stay in it until they are overwritten.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    /**
     * Count wheel: index 0 is the unlimited entry, and index n from 1 to 30 holds the string n.
     */
    private val numberList = listOf(
        "不限",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20",
        "21",
        "22",
        "23",
        "24",
        "25",
        "26",
        "27",
        "28",
        "29",
        "30"
    )
    /**
     * Unit wheel: the picker listener maps index 0 to 3 (unlimited, day, month, year) to
     * durationType "0" to "3".
     */
    private val unitList = listOf(
        "不限",
        "天",
        "月",
        "年"
    )

    /**
     * Level choices offered by selectTypeMenu; the chosen string is sent as "level" unchanged.
     */
    private val vipLevelNumberList = arrayListOf(
        "1",
        "2",
        "3",
        "4",
        "5"
    )

    private var shopId: String = ""
    /**
     * Stays empty unless the bundle has the key; it is the id for the info, edit and delete
     * requests.
     */
    internal var vipCardId: String = ""
    override fun getChildTitle(): String {
        return if (isEdit!!) "编辑会员卡" else "添加会员卡"
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    override fun getBundleExtras(extras: Bundle?) {
        isEdit = extras?.getBoolean("isEdit")
        // The !! means the bundle must not be null here; if the key is missing, vipCardId stays
        // empty.
        if (extras?.containsKey("vipCardId")!!) {
            // If the stored value is null, toString() on the nullable String gives the text
            // "null".
            vipCardId = extras?.getString("vipCardId").toString()
        }
    }

    override fun initView() {
        // These four views send their clicks to onClick on this activity.
        val views = arrayOfNulls<View>(4)
        views[0] = findViewById<AppCompatTextView>(R.id.mTvAdd)
        views[1] = findViewById<AppCompatTextView>(R.id.mTvVipCardLevel)
        views[2] = findViewById<AppCompatTextView>(R.id.mTvSelectTime)
        views[3] = findViewById<AppCompatTextView>(R.id.mTvDate)
        setViewsOnClickListener(this, *views)
        mSwUpdate.setOnCheckedChangeListener(this)
        mSwIntegral.setOnCheckedChangeListener(this)
        mSwIntegralClear.setOnCheckedChangeListener(this)
        mSwTransfer.setOnCheckedChangeListener(this)
    }

    /**
     * These getters read the live view each time they are called, so push always sees the current
     * input.
     */
    private val swUpdate get() = mSwUpdate.isChecked

    private val swIntegral get() = mSwIntegral.isChecked

    private val swIntegralClear get() = mSwIntegralClear.isChecked

    private val swTransfer get() = mSwTransfer.isChecked

    private val content1
        get() =
            mEtContent1.text.toString().trim()

    private val content2
        get() =
            mEtContent2.text.toString().trim()

    private val vipCardName
        get() =
            mEtVipCardName.text.toString().trim()

    private val vipCardLevel
        get() =
            mTvVipCardLevel.text.toString().trim()

    private val balance
        get() =
            mTvBalance.text.toString().trim()

    private val serviceDiscount
        get() =
            mTvServiceDiscount.text.toString().trim()

    private val goodsDiscount
        get() =
            mTvGoodsDiscount.text.toString().trim()

    private val selectTime
        get() =
            mTvSelectTime.text.toString().trim()

    private val annualFee
        get() =
            mEtAnnualFee.text.toString().trim()

    private val mUpdate
        get() =
            mEtUpdate.text.toString().trim()

    private val mIntegral
        get() =
            mEtIntegral.text.toString().trim()

    private val date
        get() =
            mTvDate.text.toString().trim()

    override fun initData() {
        // Shop id saved earlier in preferences; it is sent as "shopId" on every add or edit.
        shopId =
            ShareManager.getInstance(this).getParam("shopId", "shopId", "")

        if (isEdit!!) {
            setRightTitle("删除")
            mViewModel.getVipCardInfo(vipCardId)
        }

        // Both pickers are built once here and only shown again from onClick.
        initNoLinkOptionsPicker()
        initCustomTimePicker()
    }
    
    override fun initMainNetData() {
        // Each result LiveData is observed for this activity's lifecycle, and this activity is
        // passed to its observer.
        mViewModel.addVipCardModel.observe(
            this,
            AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this)
        )

        mViewModel.editVipCardModel.observe(
            this,
            AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure2(this, false, this)
        )

        mViewModel.getVipCardInfoModel.observe(
            this,
            AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure3(this, false, this)
        )

        mViewModel.deleteVipCardModel.observe(
            this,
            AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure4(this, false, this)
        )
    }


    /**
     * A server flag of "0" means the switch is on, which is the reverse of push's encoding.
     * Setting isChecked fires onCheckedChanged, so the matching input is shown or hidden just as
     * after a tap.
     */
    fun getEditVipCardInfo(it: VipManageListModel) {
        mSwUpdate.isChecked = it.autoLevel == "0"
        mSwIntegral.isChecked = it.autoIntegral == "0"
        mSwIntegralClear.isChecked = it.yearIntegralClear == "0"
        mSwTransfer.isChecked = it.isTransfer == "0"

        mEtUpdate.setText(if (TextUtils.isEmpty(it.autoLevelNum)) "" else it.autoLevelNum)
        mEtIntegral.setText(if (TextUtils.isEmpty(it.autoIntegralNum)) "" else it.autoIntegralNum)
        mTvDate.text =
            if (TextUtils.isEmpty(it.yearIntegralClearTime)) "" else it.yearIntegralClearTime
        mEtContent1.setText(it.description)
        mEtContent2.setText(it.warning)
        mEtVipCardName.setText(it.name)
        mTvVipCardLevel.text = it.level
        mTvBalance.setText(it.money)
        mTvServiceDiscount.setText(it.serviceDiscount)
        mTvGoodsDiscount.setText(it.productDiscount)
        // A stored duration of "0" is shown as unlimited. Both duration keys are copied into the
        // map so a save without touching the picker sends them back unchanged.
        mTvSelectTime.text = if (it.duration == "0") "不限" else it.duration
        mutableMapOf["duration"] = it.duration

        mutableMapOf["durationType"] = it.durationType

        mEtAnnualFee.setText(it.yearFee)
    }

    override fun onClick(v: View) {
        when (v) {
            mTvAdd -> {//确认添加

                push()
            }
            mTvVipCardLevel -> {//选择会员卡等级
                selectTypeMenu(vipLevelNumberList)
            }
            mTvSelectTime -> {//选择增值期限
                pvNoLinkOptions?.show()
            }
            mTvDate -> {//积分清0日期
                hideSoftInput()
                pvCustomTime?.show()
            }
        }
    }

    override fun rightClick() {
        showMessageDialog("是否删除此会员卡?")
    }

    /**
     * Card name, level and balance are required and checked in that order; the first empty one
     * shows a toast and stops the submit.
     */
    private fun push() {
        if (TextUtils.isEmpty(vipCardName)) {
            showToast(this, "请输入会员卡名称")
            return
        }

        if (TextUtils.isEmpty(vipCardLevel)) {
            showToast(this, "请选择会员卡等级")
            return
        }

        if (TextUtils.isEmpty(balance)) {
            showToast(this, "请输入卡内余额")
            return
        }

        // "id" is added only in edit mode, and that is what separates the edit body from the add
        // body.
        if (isEdit!!) {
            mutableMapOf["id"] = vipCardId
        }

        mutableMapOf["shopId"] = shopId
        mutableMapOf["name"] = vipCardName
        mutableMapOf["level"] = vipCardLevel
        // A checked switch is sent as "0" and an unchecked one as "1". Each related count or date
        // is sent only while its switch is on, otherwise as an empty string.
        mutableMapOf["autoLevel"] = if (swUpdate) "0" else "1"
        mutableMapOf["autoLevelNum"] = if (swUpdate) mUpdate else ""
        mutableMapOf["autoIntegral"] = if (swIntegral) "0" else "1"
        mutableMapOf["autoIntegralNum"] = if (swIntegral) mIntegral else ""
        mutableMapOf["yearIntegralClear"] = if (swIntegralClear) "0" else "1"
        mutableMapOf["yearIntegralClearTime"] = if (swIntegralClear) date else ""
        mutableMapOf["money"] = balance
        mutableMapOf["serviceDiscount"] = serviceDiscount
        mutableMapOf["productDiscount"] = goodsDiscount
        // An empty annual fee is sent as "0.00".
        mutableMapOf["yearFee"] = if (TextUtils.isEmpty(annualFee)) "0.00" else annualFee
        mutableMapOf["description"] = content1
        mutableMapOf["warning"] = content2
        mutableMapOf["isTransfer"] = if (swTransfer) "0" else "1"

        // An empty duration label means nothing has been picked or loaded, so the duration
        // defaults to unlimited. Otherwise the duration keys already in the map are sent.
        if (TextUtils.isEmpty(selectTime)) {
            mutableMapOf["duration"] = "0"
            mutableMapOf["durationType"] = "0"
        }

        if (isEdit!!) {
            mViewModel.editVipCardInfo(mutableMapOf)
        } else {
            mViewModel.postAddVipCard(mutableMapOf)
        }
    }

    private fun selectTypeMenu(list: List<String>) {
        SelectMenuDialog.Builder(this)
            .setList(list)
            .setListener(object : SelectMenuDialog.Builder.OnListener<Any> {
                override fun onSelected(dialog: SuperBaseDialog, position: Int, t: Any) {
                    // Whatever list is passed in, the selected item's text always goes into the
                    // level field.
                    mTvVipCardLevel?.setText(t.toString())
                }

                override fun onCancel(dialog: SuperBaseDialog) {

                }
            })
            .show()
    }

    private fun initNoLinkOptionsPicker() {// 不联动的多级选项
        // Example: count index 3 and unit index 2 give the label "3月", duration "3" and
        // durationType "2". If either wheel is on the unlimited entry, the label becomes unlimited
        // and duration becomes "0".
        pvNoLinkOptions = OptionsPickerBuilder(this,
            OnOptionsSelectListener { option1, option2, options3, v ->
                // 返回的分别是三个级别的选中位置
                if (TextUtils.equals(numberList[option1], "不限") || TextUtils.equals(
                        unitList[option2],
                        "不限"
                    )
                ) {
                    mTvSelectTime.text = "不限"
                    mutableMapOf["duration"] = "0"
                } else {
                    mTvSelectTime.text = "${numberList[option1]}${unitList[option2]}"
                    mutableMapOf["duration"] = numberList[option1]
                }

                // durationType depends only on the unit wheel, so choosing unlimited on the count
                // wheel does not reset it.
                mutableMapOf["durationType"] = when (unitList[option2]) {
                    "天" -> {
                        "1"
                    }
                    "月" -> {
                        "2"
                    }
                    "年" -> {
                        "3"
                    }
                    "不限" -> {
                        "0"
                    }
                    else -> {
                        "0"
                    }
                }
            })
            .setLayoutRes(
                R.layout.pickerview_custom_time,
                AddVipCardActivityInitNoLinkOptionsPickerClosure2(this)
            )
            .setLineSpacingMultiplier(2f)
            .setContentTextSize(16)
            .setTypeface(Typeface.DEFAULT_BOLD)
            .setDividerColor(0)
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setItemVisibleCount(7)
            .build()

        // The wheels are not linked, and the third list is null, so only two wheels are shown.
        pvNoLinkOptions?.setNPicker(numberList, unitList, null)
    }

    /**
     * Only the month and day wheels are enabled by setType, which matches the month-day text made
     * by getTime.
     */
    private fun initCustomTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Kotlin's indexed set here calls Calendar.set(year, month, day), and the month is
        // zero-based.
        startDate[2014, 1] = 23
        val endDate = Calendar.getInstance()
        endDate[2027, 2] = 28
        //时间选择器 ，自定义布局
        pvCustomTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                //选中事件回调
                mTvDate?.text = getTime(date)
            })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_time_1, AddVipCardActivityInitCustomTimePickerClosure2(this))
            .setContentTextSize(16)
            .setType(booleanArrayOf(false, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
            .build()
    }

    /**
     * The year is dropped, so "yearIntegralClearTime" is sent as month and day only, formatted in
     * the default locale.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("MM月dd日")
        return format.format(date)
    }

    /**
     * The confirm listener deletes the card only for the delete prompt; for any other message,
     * confirming does nothing.
     */
    private fun showMessageDialog(msg: String) {
        MessageDialog.Builder(this)
            .setContent(msg)
            .setListener { dialog ->
                if (msg == "是否删除此会员卡?") {
                    mViewModel.deleteVipCardInfo(vipCardId)
                }
            }
            .show()
    }

    /**
     * Turning off the level, points or clearing switch hides the keyboard and collapses that
     * switch's input. The transfer switch only shows a notice when it is turned on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when {
            buttonView === mSwUpdate -> {
                if (!isChecked) hideSoftInput()
                mEtUpdate?.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            buttonView === mSwIntegral -> {
                if (!isChecked) hideSoftInput()
                mEtIntegral?.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            buttonView === mSwIntegralClear -> {
                if (!isChecked) hideSoftInput()
                mTvDate?.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            buttonView === mSwTransfer -> {
                if (isChecked) {
                    showMessageDialog("修改后，原已绑定该卡的用户仍保持可转让")
                }
            }
        }
    }

    /**
     * Layout whose view ids the synthetic properties above refer to.
     */
    override fun getLayoutID(): Int = R.layout.activity_add_vip_card
}
