/*
 * Collects a merchant's job posting form and submits it through the view model as one key-value
 * map. The text-field getters read their views fresh on each call. Radio group choices are cached
 * as button labels by onCheckedChanged. The picked map location arrives through a bus handler that
 * writes city code and coordinates into the same shared map. next() checks four required fields,
 * turns radio labels into codes, joins the chosen welfare tags and posts the map. The time pickers
 * and the education menu write their result into the tapped text view, which the matching getter
 * then reads back.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.publishrecruitment

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.amap.api.services.core.PoiItem
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import com.ixvafen.caixuninternet.viewmodel.PublishRecruitmentViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 我的招聘-发布招聘
 */
class PublishRecruitmentActivity : MyBaseActivity(),RadioGroup.OnCheckedChangeListener{

    /**
     * Assigned in initViewModel, so that must run before initMainNetData observes it and before
     * next() posts through it.
     */
    private lateinit var mViewModel: PublishRecruitmentViewModel
    internal var pvCustomTime: TimePickerView? = null
    /**
     * Overwritten by every time picker, whichever field it was opened for, so it only holds the
     * most recent pick.
     */
    internal var date:Date?=null
    /**
     * Request map shared by next() and the location bus handler; it is never cleared, so each
     * submit overwrites the same keys and location keys stay from the last address chosen.
     */
    private val mutableMapOf:MutableMap<String,Any>  = mutableMapOf()
    /**
     * rbText1 to rbText4 hold the label of the checked button in mRgSelect1 to mRgSelect4; they
     * stay empty until the user checks one, and next() then maps an empty label to "" or sends it
     * as is.
     */
    private var rbText1: String = ""
    private var rbText2: String = ""
    private var rbText3: String = ""
    private var rbText4: String = ""
    override fun getChildTitle(): String {
        return "发布招聘"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_publish_recruitment
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PublishRecruitmentViewModel::class.java)
    }

    override fun initView() {
        // Clicks on these views go to this activity's onClick, so any view added here also needs a
        // matching branch there.
        setViewsOnClickListener(this,
                findViewById(R.id.ll_publish),
                findViewById(R.id.mTvWorkAddress),
                findViewById(R.id.mTvStartTime),
                findViewById(R.id.mTvEndTime),
                findViewById(R.id.mTvWeeklyWorkTime),
                findViewById(R.id.mTvEveryDayWorkTime),
                findViewById(R.id.mTvOffWorkTime),
                findViewById(R.id.mTvSelectEducation)
        )
        // All four groups share onCheckedChanged, which tells them apart by group id.
        findViewById<RadioGroup>(R.id.mRgSelect1).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.mRgSelect2).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.mRgSelect3).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.mRgSelect4).setOnCheckedChangeListener(this)
    }
    /**
     * Rebuilt on each next() call from the tag layout's current selection.
     */
    internal var selectTag=""
    /**岗位名称*/
    private val workName:String
        get() = findViewById<AppCompatEditText>(R.id.mEtWorkName).text.toString().trim()

    /**薪资*/
    private val salary:String
        get() = findViewById<AppCompatEditText>(R.id.mEtSalary).text.toString().trim()

    /**其它经验要求*/
    private val otherClaim:String
        get() = findViewById<AppCompatEditText>(R.id.mEtOtherClaim).text.toString().trim()

    /**招聘人数*/
    private val recruitmentNum:String
        get() = findViewById<AppCompatEditText>(R.id.mEtRecruitmentNum).text.toString().trim()

    /**福利保障内容说明*/
    private val welfareContent:String
        get() = findViewById<AppCompatEditText>(R.id.mEtWelfareContent).text.toString().trim()

    /**工作职责*/
    private val workDuty:String
        get() = findViewById<AppCompatEditText>(R.id.mEtWorkDuty).text.toString().trim()

    /**联系人姓名*/
    private val contactName:String
        get() = findViewById<AppCompatEditText>(R.id.mEtContactName).text.toString().trim()

    /**手机号*/
    private val phone:String
        get() = findViewById<AppCompatEditText>(R.id.mEtPhone).text.toString().trim()

    /**邮箱*/
    private val email:String
        get() = findViewById<AppCompatEditText>(R.id.mEtEmail).text.toString().trim()

    /**学历要求*/
    private val education:String
        get() = findViewById<AppCompatTextView>(R.id.mTvSelectEducation).text.toString().trim()

    /**对年龄的要求*/
    private val ageClaim:String
        get() = findViewById<AppCompatEditText>(R.id.mTvAgeClaim).text.toString().trim()

    /**每周工作时间*/
    private val weeklyWorkTime:String
        get() = findViewById<AppCompatTextView>(R.id.mTvWeeklyWorkTime).text.toString().trim()

    /**每天开始工作时间*/
    private val everyDayWorkTime:String
        get() = findViewById<AppCompatTextView>(R.id.mTvEveryDayWorkTime).text.toString().trim()

    /**每天结束工作时间*/
    private val offWorkTime:String
        get() = findViewById<AppCompatTextView>(R.id.mTvOffWorkTime).text.toString().trim()

    /**开始招聘时间*/
    private val startTime:String
        get() = findViewById<AppCompatTextView>(R.id.mTvStartTime).text.toString().trim()

    /**结束招聘时间*/
    private val endTime:String
        get() = findViewById<AppCompatTextView>(R.id.mTvEndTime).text.toString().trim()

    /**工作地点*/
    private val workAddress:String
        get() = findViewById<AppCompatTextView>(R.id.mTvWorkAddress).text.toString().trim()


    override fun initData() {
        // Fixed welfare labels; the tag layout's selected positions index into this list, which
        // next() relies on to turn them back into text.
        findViewById<TagFlowLayout>(R.id.mTagFlowLayout).adapter = object : TagAdapter<String>(arrayListOf("五险","三险","公积金","节日礼金","年终双薪","包早餐","包午餐","包晚餐","包住")){
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                // Inflated with no parent, giving each tag its own TextView.
                val tv = View.inflate(this@PublishRecruitmentActivity, R.layout.item_welfare_tag, null) as TextView
                tv.text =tag
                return tv
            }
        }
    }

    override fun initMainNetData() {
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        mViewModel.publishRecruitmentModel.observe(this, PublishRecruitmentActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against views looked up again by id; a click on any
        // other view does nothing.
        when (v) {
            findViewById<LinearLayout>(R.id.ll_publish) -> next()
            findViewById<AppCompatTextView>(R.id.mTvWorkAddress)->{
                //工作地址
                startActivity(Intent(this, LocationAddressActivity::class.java).putExtras())
            }
            findViewById<AppCompatTextView>(R.id.mTvStartTime)->{
                //开始招聘时间
                initCustomTimePicker(findViewById(R.id.mTvStartTime), booleanArrayOf(true,true,true,true,true,false))
            }
            findViewById<AppCompatTextView>(R.id.mTvEndTime)->{
                //结束招聘时间
                initCustomTimePicker(findViewById(R.id.mTvEndTime), booleanArrayOf(true,true,true,true,true,false))
            }
            findViewById<AppCompatTextView>(R.id.mTvWeeklyWorkTime)->{
                //每周工作时间
                initCustomTimePicker(findViewById(R.id.mTvWeeklyWorkTime), booleanArrayOf(false,false,false,true,true,false))
            }
            findViewById<AppCompatTextView>(R.id.mTvEveryDayWorkTime)->{
                //每天开始工作时间
                initCustomTimePicker(findViewById(R.id.mTvEveryDayWorkTime), booleanArrayOf(false,false,false,true,true,false))

            }
            findViewById<AppCompatTextView>(R.id.mTvOffWorkTime)->{
                //结束工作时间
                initCustomTimePicker(findViewById(R.id.mTvOffWorkTime), booleanArrayOf(false,false,false,true,true,false))

            }
            findViewById<AppCompatTextView>(R.id.mTvSelectEducation)->{
                //学历要求
                val list = arrayListOf("不限","初中","高中","职专","大专","本科","其它")
                // Once an item is chosen and shown in this view, the education getter reads it,
                // which lets next() pass its education check.
                selectTypeMenu(list,findViewById(R.id.mTvSelectEducation))
            }
        }
    }

    private fun next() {
        // Checks run in order, and the first empty field shows a toast and returns without
        // posting; only these four fields are required.
        if (workName.isEmpty()){
            showToast("请输入岗位名称")
            return
        }
        if (education.isEmpty()){
            showToast("请选择学历")
            return
        }
        if (contactName.isEmpty()){
            showToast("请输入联系人姓名")
            return
        }
        if (phone.isEmpty()){
            showToast("请输入手机号或者固定电话")
            return
        }
        mutableMapOf["name"] = workName
        // Maps the job-type label to a code, for example "全职" becomes "0"; no selection or an
        // unknown label sends "".
        mutableMapOf["type"] = when(rbText1){
            "临时"->"1"
            "全职"->"0"
            "兼职"->"2"
            else->""
        }
        mutableMapOf["educationRequirements"] = education
        mutableMapOf["salary"] = salary
        mutableMapOf["salaryType"] = when(rbText2){
            "日结"->"0"
            "月结"->"1"
            else->""
        }
        // "其它" sends the free-text requirement, "不限" sends "0", and any other label or no
        // selection sends "".
        mutableMapOf["experience"] = when(rbText3){
            "其它"->otherClaim
            "不限"->"0"
            else->""
        }
        // Sex is sent as the raw radio button label, not as a code.
        mutableMapOf["sex"] = rbText4
        mutableMapOf["age"] = ageClaim
        mutableMapOf["num"] = recruitmentNum
        mutableMapOf["weekWorkingTime"] = weeklyWorkTime
        mutableMapOf["daysWorkingBeginTime"] = everyDayWorkTime
        mutableMapOf["daysWorkingEndTime"] = offWorkTime
        mutableMapOf["contacts"] = contactName
        mutableMapOf["phoneNum"] = phone
        val tagFlowLayout = findViewById<TagFlowLayout>(R.id.mTagFlowLayout)
        // Positions are sorted so the text follows adapter order, not tap order; picking position
        // 3 and then 0 gives "五险,节日礼金", and no selection gives "".
        selectTag = tagFlowLayout.selectedList.sorted().joinToString(",") { tagFlowLayout.adapter.getItem(it).toString() }
        mutableMapOf["welfare"] = selectTag
        mutableMapOf["welfareInput"] = welfareContent
        mutableMapOf["jobResponsibilities"] =workDuty
        // The same picked place title fills all three address keys.
        mutableMapOf["workAddress"] = workAddress
        mutableMapOf["mapAddress"] = workAddress
        mutableMapOf["address"] = workAddress
        mutableMapOf["recruitmentBeginTime"] = startTime
        mutableMapOf["recruitmentEndTime"] = endTime
        mutableMapOf["email"] = email
        // cityRegionCode, lat and lng are only in the map if an address was picked through the bus
        // handler.
        mViewModel.postPublishRecruitment(mutableMapOf)
    }
    /**
     * 弹出选择菜单，选中项显示到 [view]
     */
    private fun selectTypeMenu(list: MutableList<String>, view: AppCompatTextView) {
        SelectMenuDialog.Builder(this)
                .setList(list)
                .setListener(PublishRecruitmentActivitySelectTypeMenuClosure(view)).show()
    }

    /**
     * 时间选择器
     */
    private fun initCustomTimePicker(view:AppCompatTextView,type:BooleanArray) {
        // Each opening starts at the current time; an earlier pick for this field is not restored.
        val selectedDate = Calendar.getInstance()

        //时间选择器 ，自定义布局
        pvCustomTime = TimePickerBuilder(this) { date, v ->
            this.date = date
            // Recruitment start and end get date plus time; every other field gets only hours and
            // minutes.
            when (view){
                findViewById<AppCompatTextView>(R.id.mTvStartTime),findViewById<AppCompatTextView>(R.id.mTvEndTime)->{
                    view.text = getDateTime(date)
                }
                else->{
                    view.text = getTime(date)
                }
            }
        }.setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time_1,
                        PublishRecruitmentActivityInitCustomTimePickerClosure2(this, view))
                .setContentTextSize(16)
                .setType(type)
                .setLabel("年", "月", "日", "", "", "秒")
                .setLineSpacingMultiplier(1.4f)
                .setTextXOffset(0, 0, 0, 10, 0, -10)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
                .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
                .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
                .build()

        pvCustomTime?.show()
    }
    /**
     * Gives a 24-hour time in the default locale and time zone, for example 14:05.
     */
    private fun getTime(date:Date): String {
        val format: SimpleDateFormat = SimpleDateFormat("HH:mm")
        return  format.format(date)
    }
    /**
     * Gives a four-digit year, month and day joined by hyphens, then a space and a 24-hour time.
     */
    private fun getDateTime(date:Date): String {
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return  format.format(date)
    }

    /**
     * A null group matches no branch, so nothing is stored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(group?.id){
            R.id.mRgSelect1 -> {
                rbText1 = findViewById<RadioButton>(checkedId).text.toString()
            }
            R.id.mRgSelect2 -> {
                rbText2 = findViewById<RadioButton>(checkedId).text.toString()
            }
            R.id.mRgSelect3 -> {
                rbText3 = findViewById<RadioButton>(checkedId).text.toString()
                // checkedId is the button that was just checked, so checking mRb6 hides the
                // free-text field and checking mRb7 shows it.
                when(findViewById<RadioButton>(checkedId)){
                    findViewById<RadioButton>(R.id.mRb6)->{
                        findViewById<AppCompatEditText>(R.id.mEtOtherClaim).visibility = if (findViewById<RadioButton>(R.id.mRb6).isChecked) View.GONE else View.VISIBLE
                    }
                    findViewById<RadioButton>(R.id.mRb7)->{
                        findViewById<AppCompatEditText>(R.id.mEtOtherClaim).visibility = if (findViewById<RadioButton>(R.id.mRb7).isChecked) View.VISIBLE else View.GONE
                    }
                }
            }
            R.id.mRgSelect4 -> {
                rbText4 = findViewById<RadioButton>(checkedId).text.toString()
            }
        }

    }
    /**
     * Fills in location keys that next() does not set itself; the title shown here is what
     * workAddress later reads.
     */
    @BusUtils.Bus(tag = "select_location_address_finish_activity")
    fun selectLocationAddressFinishActivity(poiItem: PoiItem) {
        mutableMapOf["cityRegionCode"] = poiItem.cityCode
        // Coordinates are stored as numbers rather than strings, unlike most form values in the
        // map.
        mutableMapOf["lat"] = poiItem.latLonPoint.latitude
        mutableMapOf["lng"] = poiItem.latLonPoint.longitude
        findViewById<AppCompatTextView>(R.id.mTvWorkAddress).text = poiItem.title
    }


}
