/*
 * Collects an administrator's shop, name, phone, sex, working hours and permission ids, then posts
 * them through AdminManageViewModel as a new record, or as an edit when the bundle flag says so.
 * The bundle extras decide the mode, initData builds the time picker and starts the loads, and
 * initMainNetData attaches the observers that handle each request result. User input piles up in
 * the shared mutableMapOf and list until next() validates it and chooses the add or edit request.
 * In edit mode, the right title button deletes the record.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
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
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AddAdminManagerAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.AdminManagePermissionMenuModel
import com.ixvafen.caixuninternet.model.MerchantsModel
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.storemanages.ShopManageActivity
import com.ixvafen.caixuninternet.viewmodel.AdminManageViewModel
import kotlinx.android.synthetic.main.activity_add_admin_manage.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
添加管理员
 */
class AddAdminManageActivity : MyBaseActivity(), OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private lateinit var mViewModel: AdminManageViewModel
    /**
     * Request body shared by every save: shopId comes from the shop-selection bus callback, the
     * other keys from next(), and in edit mode id as well; the map is never cleared, so entries
     * persist between attempts.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    internal var mAdapter: AddAdminManagerAdapter? = null
    /**
     * Ids of the checked permission items, kept free of duplicates by onItemClick and sent as
     * administratorsMenuList.
     */
    private val list = mutableListOf<String>()
    /**
     * Label of the checked sex radio button; while it is null, rbText.toString() gives "null",
     * which next() maps to sex "1".
     */
    private var rbText: String? = null
    /**
     * True when the picker should fill the start time, false for the end time; the picker's
     * listener dereferences it with !!, so a time field must be tapped before a time is confirmed.
     */
    internal var isShowViewTime: Boolean? = null
    internal var pvCustomTime: TimePickerView? = null

    /**
     * Read with !! in several methods, so getBundleExtras must have set it: a null bundle leaves
     * it null, while a bundle without the key gives false.
     */
    private var isEdit: Boolean? = null
    private var id: String? = null


    override fun getChildTitle(): String {

        return if (isEdit!!) "编辑管理员" else "添加管理员"
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_add_admin_manage
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(AdminManageViewModel::class.java)
    }

    override fun getBundleExtras(bundle: Bundle?) {
        id = bundle?.getString("adminId")
        isEdit = bundle?.getBoolean("isEdit")
    }


    override fun initView() {
        setViewsOnClickListener(this, mTvSelectShop, mTvSelectTime1, mTvSelectTime2, ll_save)
        mRgSelect.setOnCheckedChangeListener(this)
        setRightTitleColor(ColorUtils.getColor(R.color.color_585858))
        mAdapter = AddAdminManagerAdapter()
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    private fun isEditStatus() {
        if (isEdit!!) {
            setRightTitle("删除")
            // The record's data comes back through the adminManageInfoModel observer attached in
            // initMainNetData.
            mViewModel.getAdminManageInfo(id.toString())
        }

        //非编辑状态
        else
            mTvPermission.text = "已选择1个权限"
    }

    private fun getSelectShop(): String {
        return mTvSelectShop.text.toString()
    }

    private fun getName(): String {
        return mEtName.text.toString()
    }

    private fun getPhone(): String {
        return mEtPhone.text.toString()
    }

    private fun getSelectTime1(): String {
        return mTvSelectTime1.text.toString()
    }

    private fun getSelectTime2(): String {
        return mTvSelectTime2.text.toString()
    }

    override fun initData() {
        isEditStatus()
        // Until this runs, pvCustomTime is null and tapping a time field only updates
        // isShowViewTime.
        initCustomTimePicker()
        mViewModel.getAdminManagePermissionMenu()

    }

    override fun initMainNetData() {
        // Each observer is tied to this activity's lifecycle and handles the results of requests
        // fired from initData, next() and rightClick().
        adminManagePermissionMenu()
        addAdminManage()
        editAdminManage()
        deleteAdminManage()
        adminManageInfo()
    }

    private fun adminManagePermissionMenu() {
        mViewModel.adminManagePermissionMenuModel.observe(this, AddAdminManageActivityAdminManagePermissionMenuInlinedVmObserverDefaultClosure(false, this, this))
    }

    private fun addAdminManage() {
        // With tips false, a failed add only closes the loading dialog and shows no toast; success
        // leaves the screen through backClick.
        mViewModel.addAdminManageModel.observe(this, AddAdminManageObserver(activity = this, tips = false, host = this))
    }

    private fun editAdminManage() {
        mViewModel.editAdminManageModel.observe(this, AddAdminManageActivityEditAdminManageInlinedVmObserverLoadingClosure(this, false, this))
    }

    private fun deleteAdminManage() {
        mViewModel.deleteAdminManageModel.observe(this, AddAdminManageActivityDeleteAdminManageInlinedVmObserverLoadingClosure(this, false, this))
    }


    private fun adminManageInfo() {
        mViewModel.adminManageInfoModel.observe(this, AddAdminManageActivityAdminManageInfoInlinedVmObserverLoadingClosure(this, false, this))
    }


    override fun onClick(v: View) {
        when (v) {
            ll_save -> {
                next()
            }
            mTvSelectShop -> {
                // The chosen shop comes back through shopSelectMerchantsFinishActivity, not as an
                // activity result.
                startActivity(Intent(this, ShopManageActivity::class.java).putExtras("isEdit" to false))
            }

            mTvSelectTime1 -> {
                if (pvCustomTime !== null) {
                    pvCustomTime!!.show()
                }
                isShowViewTime = true
            }
            mTvSelectTime2 -> {
                isShowViewTime = false
                if (pvCustomTime !== null) {
                    pvCustomTime!!.show()
                }
            }

        }
    }


    //     判断是否为编辑状态
    private fun next() {
        // 如果选择门店为空 提示
        if (TextUtils.isEmpty(getSelectShop()))
            // Checks run in the order shop, name, phone and stop at the first empty one; for the
            // shop only the displayed text is checked, while shopId in the map comes from the bus
            // callback.
            showToast("请选择门店")
        else {


            if (TextUtils.isEmpty(getName()))
                showToast("请输入姓名")
            else {
                // Name is stored before the phone check, so a failed phone check leaves it in the
                // map until the next attempt overwrites it.
                mutableMapOf["name"] = getName()
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入联系方式")
                } else {
                    mutableMapOf["phoneNum"] = getPhone()
                    // For example, "男" gives "0", and any other label, or no selection ("null"),
                    // gives "1".
                    mutableMapOf["sex"] = if (rbText.toString() == "男") "0" else "1"
                    // Both times are the picker's HH:mm text, or the field's current text if no
                    // time was picked.
                    mutableMapOf["jobBeginTime"] = getSelectTime1()
                    mutableMapOf["jobEndTime"] = getSelectTime2()
                    mutableMapOf["administratorsMenuList"] = list
                    mutableMapOf["shopMenuId"] = ""
//                    编辑状态
                    if (isEdit!!)
                        // The id goes into the same shared map, so it stays there for later saves.
                        mViewModel.postEditAdminManage(mutableMapOf.apply { put("id", id.toString()) })
//                    添加管理员
                    else
                        mViewModel.postAddAdminManage(mutableMapOf)
                }
            }

        }


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


        adapter.apply {
            // Toggles the item and redraws only that row; checking adds its id unless already
            // present, unchecking removes it.
            val info = getItem(position) as AdminManagePermissionMenuModel
            info.isChecked = !info.isChecked
            notifyItemChanged(position)
            if (info.isChecked) {
                if (!list.contains(info.id)) list.add(info.id)
            } else {
                list.remove(info.id)
            }
            // For example, checking two items and then unchecking one shows "已选择1个权限".
            mTvPermission.text = "已选择" + list.size + "个权限"
        }


    }


    override fun rightClick() {
        if (isEdit!!)
            // Only edit mode deletes; the result is handled by the deleteAdminManageModel
            // observer.
            mViewModel.deleteAdminManage(id.toString())
    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reads the label of the newly checked button; next() compares it with "男".
        rbText = findViewById<RadioButton>(checkedId).text.toString()
    }

    private fun initCustomTimePicker() {
        //时间选择器 ，自定义布局
        val selectedDate = Calendar.getInstance() //系统当前时间
        val startDate =
            Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, day), and the month is
        // zero-based.
        startDate[2014, 1] = 23
        val endDate =
            Calendar.getInstance()
        endDate[2027, 2] = 28
        // Only the hour and minute columns are enabled by setType, which matches the HH:mm format
        // of getTime; the selected time goes to the field chosen by isShowViewTime.
        pvCustomTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                if (isShowViewTime!!)
                    mTvSelectTime1.text = getTime(date)
                else
                    mTvSelectTime2.text = getTime(date)

            }) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(
                R.layout.pickerview_custom_time_1,
                AddAdminManageActivityInitCustomTimePickerClosure2(this)
            )
            .setContentTextSize(16)
            .setType(
                booleanArrayOf(
                    false,
                    false,
                    false,
                    true,
                    true,
                    false
                )
            )
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
            .build()
    }

    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Uses the default locale and time zone, so a choice of 9:05 gives "09:05".
        val format1 = SimpleDateFormat("HH:mm")
        return format1.format(date)
    }


    /**
     * 门店选择
     */
    @BusUtils.Bus(tag = "shop_select_merchants_finish_activity")
    fun shopSelectMerchantsFinishActivity(model: MerchantsModel) {
        // Keeps the shop id for the request body, and the name for display and for the empty check
        // in next().
        mutableMapOf["shopId"] = model.id
        mTvSelectShop.text = model.name
    }
}
