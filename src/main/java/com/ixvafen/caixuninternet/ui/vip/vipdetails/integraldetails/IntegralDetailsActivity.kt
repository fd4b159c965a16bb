/*
 * Shows a member card's points detail list one month at a time. The card id comes from the launch
 * bundle. initData posts a request keyed by card id, year and month, and the observer in
 * initMainNetData fills the adapter and shows or hides the date label. A year-month picker opened
 * from the right title button rewrites year and month in the same params map and posts again, so
 * each later request keeps the card id set in initData.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.integraldetails

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.IntegralDetailsListAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardInfoViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IntegralDetailsActivity : MyBaseActivity(), OnItemClickListener{

    private lateinit var mViewModel: VipCardInfoViewModel
    /**
     * Request body reused for every fetch; only year and month change after initData.
     */
    private val params: MutableMap<String, Any> = mutableMapOf()

    lateinit var mAdapter: IntegralDetailsListAdapter

    private var shopUserCardId: String = ""

    override fun getLayoutID(): Int = R.layout.activity_integral_details

    override fun getChildTitle(): String = "积分明细"

    override fun onClick(v: View?) {

    }

    override fun getBundleExtras(extras: Bundle?) {
        // The cast needs a non-null extra, so a missing bundle or key makes it fail.
        shopUserCardId = extras?.getString("shopUserCardId") as String
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardInfoViewModel::class.java)
    }

    override fun initView() {
        mAdapter = IntegralDetailsListAdapter()
        mAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        setRightTitleColor(R.color.color_4E7AFF)
        setRightTitle("日期")
        initCustomTimePicker()
    }

    override fun initData() {
        // Relies on getBundleExtras having filled shopUserCardId before this runs.
        params["shopUserCardId"] = shopUserCardId
        // Defaults to the current month; "MM" is zero-padded, so the third month gives "03".
        params["year"] = getDate(TimeUtils.getNowDate(), "yyyy")
        params["month"] = getDate(TimeUtils.getNowDate(), "MM")
        mViewModel.postIntegralDetails(params)
    }

    override fun initMainNetData() {
        val tips = false
        // Loading opens the dialog, and both Success and Error close it.
        mViewModel.vipCouponListModel.observe(this, Observer { its ->
            when (its) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val list = its.data
                    // The date label is hidden when the month has no records.
                    findViewById<AppCompatTextView>(R.id.mTvDate).visibility =
                        if (list.list.isEmpty()) View.GONE else View.VISIBLE
                    // setList replaces the previous month's rows rather than appending to them.
                    mAdapter.setList(list.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips) {
                        showToast(its.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    var pvCustomTime: TimePickerView? = null

    override fun rightClick() {
        pvCustomTime?.show()
    }

    /**
     * 初始化自定义时间选择器
     */
    private fun initCustomTimePicker() {
        val selectedDate: Calendar = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 7 - 1 selects the seventh month; the day is set to 1.
        startDate[2020, 7 - 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2027, 3 - 1] = 28

        // Runs when the picker returns a date: shows it as year-month, updates params and
        // refetches.
        pvCustomTime = TimePickerBuilder(this) { date, v ->
            findViewById<AppCompatTextView>(R.id.mTvDate)?.text = getDate(date, "yyyy-MM")
            params["year"] = getDate(date, "yyyy")
            params["month"] = getDate(date, "MM")
            mViewModel.postIntegralDetails(params)
        }
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_custom_time_1) { v ->
                val mTvClose = v.findViewById<AppCompatTextView>(R.id.mTvClose)
                val tvTitle = v.findViewById<AppCompatTextView>(R.id.tv_title)
                val toptipstv = v.findViewById<AppCompatTextView>(R.id.tv_submit)

                tvTitle.text = "可操作时间段"

                //确定按钮
                toptipstv.setOnClickListener {
                    // returnData passes the wheel selection to the callback above before the
                    // dialog closes.
                    pvCustomTime?.returnData()
                    pvCustomTime?.dismiss()
                }

                mTvClose.setOnClickListener { pvCustomTime?.dismiss() }
            }
            .setContentTextSize(16)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false)
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
            .build()
    }

    private fun getDate(date: Date, patterns: String): String {
        // Builds a new formatter on each call, using the device default locale.
        return SimpleDateFormat(patterns).format(date)
    }
}
