/*
 * Loads the current week's revenue summary for the stored shop and shows it. initData fills a
 * request map with the shop id, the week's first and last day, and a time type, then posts it
 * through the view model. initMainNetData registers a ThisWeekObserver on the view model's result.
 * On success, that observer puts the order list into mAdapter and calls setData to fill the
 * summary views. initView must have run before a result arrives, because both the adapter and the
 * view are used then.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.thisweek

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.HistoricalRevenueAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.HistoryIncomeModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.HistoryIncomeViewModel
import com.ixvafen.caixuninternet.widget.DatesUtil
import kotlinx.android.synthetic.main.fragment_this_week.view.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * @description: 本周
 *
 */
class ThisWeekFragment : MyBaseFragment(), OnItemClickListener {
    companion object {
        fun newInstance() = ThisWeekFragment()
    }
    /**
     * Public so that ThisWeekObserver can hand it the order list. It stays null until initView
     * runs, and the observer's safe call then skips the list update.
     */
    var mAdapter: HistoricalRevenueAdapter? = null

    private lateinit var mViewModel: HistoryIncomeViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[HistoryIncomeViewModel::class.java]
    }
    override fun getLayoutID() = R.layout.fragment_this_week
    override fun initView() {
        mAdapter = HistoricalRevenueAdapter().apply {
            setOnItemClickListener(this@ThisWeekFragment)
        }

        // view!! throws if this runs before the fragment's view is created or after it is
        // destroyed.
        view!!.mRecyclerView.adapter = mAdapter
    }
    /**
     * This map is a field kept across calls. Each initData call overwrites the same four keys
     * rather than adding new ones.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    override fun initData() {
        val shopId = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = shopId
        // Only the calendar day of each bound is sent, because getTime drops the time of day.
        val beginDayOfWeek = DatesUtil.getBeginDayOfWeek()
        mutableMapOf["beginTime"] = getTime(beginDayOfWeek)
        val endDayOfWeek = DatesUtil.getEndDayOfWeek()
        mutableMapOf["endTime"] = getTime(endDayOfWeek)
        mutableMapOf["timeType"] = "4"
        mViewModel.postHistoryIncome(mutableMapOf)
    }
    /**
     * The observer is bound to this fragment's lifecycle and built with tips set to false, so a
     * failed request only closes the loading dialog and shows no toast.
     */
    override fun initMainNetData() {
        // 初始化监听请求
        mViewModel.historyIncomeModel.observe(this, ThisWeekObserver<VmState<HistoryIncomeModel>>(this,false,this))
    }
    override fun initLazyData() {

    }
    override fun onClick(v: View?) {
    }
    /**
     * 将日期格式化为 yyyy-MM-dd
     */
    private fun getTime(date: Date): String {
        // A new formatter is built on each call, and the pattern is applied before formatting.
        val format = SimpleDateFormat()
        format.applyPattern("yyyy-MM-dd")
        return format.format(date)
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
    /**
     * Called by ThisWeekObserver on success. Each blank count becomes "共0笔" and each blank amount
     * becomes "0.00". For example, a totalNum of "12" shows as "共12笔".
     */
    fun setData(data: HistoryIncomeModel) {
        view!!.mTvAllHowMany1.text = if (TextUtils.isEmpty(data.totalNum)) "共0笔" else "共${data.totalNum}笔"
        view!!.mTvAllTurnover.text = if (TextUtils.isEmpty(data.totalMoney)) "0.00" else data.totalMoney
        // The up arrow shows only when the flag is exactly "1". Any other value, including null,
        // shows the down arrow.
        view!!.mTvAllTurnover.setTextViewRightIcon(resources.getDrawable(if (data.totalGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        view!!.mTvAllHowMany2.text = if (TextUtils.isEmpty(data.consumeNum)) "共0笔" else "共${data.consumeNum}笔"
        view!!.mTvAllSceneCashReceived.text = if (TextUtils.isEmpty(data.consumeMoney)) "0.00" else data.consumeMoney
        view!!.mTvAllHowMany3.text = if (TextUtils.isEmpty(data.orderNum)) "共0笔" else "共${data.orderNum}笔"
        view!!.mTvVipConsumption.text = if (TextUtils.isEmpty(data.orderMoney)) "0.00" else data.orderMoney
        view!!.mTvVipConsumption.setTextViewRightIcon(resources.getDrawable(if (data.orderGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        view!!.mTvCost.text = if (TextUtils.isEmpty(data.costPrice)) "0.00" else data.costPrice
        view!!.mTvCustomerPrice.text = if (TextUtils.isEmpty(data.guestPrice)) "0.00" else data.guestPrice
        view!!.mTvGrossProfit.text = if (TextUtils.isEmpty(data.grossProfit)) "0.00" else data.grossProfit
    }
}
