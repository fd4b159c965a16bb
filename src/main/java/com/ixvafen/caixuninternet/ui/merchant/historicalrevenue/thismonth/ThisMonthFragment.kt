/*
 * Loads and shows the current month's revenue summary for the shop id kept in ShareManager.
 * initData fills a request map with the shop id, the month's first and last days as date strings,
 * and timeType "2", then passes it to the view model's postHistoryIncome. The observer registered
 * in initMainNetData handles the resulting VmState. Loading shows a dialog, Success fills the list
 * and the summary text views, and Error only closes the dialog.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.thismonth

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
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
import java.text.SimpleDateFormat
import java.util.Date

class ThisMonthFragment : MyBaseFragment(), OnItemClickListener {

    companion object {
        fun newInstance() = ThisMonthFragment()
    }

    /**
     * Request parameters reused on every initData call. The same four keys are written each time,
     * so earlier values are replaced rather than accumulated.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    var mAdapter: HistoricalRevenueAdapter? = null

    private lateinit var mViewModel: HistoryIncomeViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[HistoryIncomeViewModel::class.java]
    }

    override fun initView() {
        mAdapter = HistoricalRevenueAdapter()
        mAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        val monthStartDay = DatesUtil.getBeginDayOfMonth()
        // getTime drops the time of day, so only the calendar dates of the month bounds are sent.
        mutableMapOf["beginTime"] = getTime(monthStartDay)
        val monthEndDay = DatesUtil.getEndDayOfMonth()
        mutableMapOf["endTime"] = getTime(monthEndDay)
        mutableMapOf["timeType"] = "2"
        mViewModel.postHistoryIncome(mutableMapOf)
    }

    /**
     * 设置渲染数据
     */
    fun setData(model: HistoryIncomeModel) {
        // TextUtils.isEmpty is true for both null and "", so a missing count shows "共0笔".
        // Otherwise the value is wrapped, so "12" shows "共12笔". The money fields below follow the
        // same pattern with "0.00" as their fallback.
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany1).text = if (TextUtils.isEmpty(model.totalNum)) "共0笔" else "共${model.totalNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllTurnover).text = if (TextUtils.isEmpty(model.totalMoney)) "0.00" else "${model.totalMoney}"
        // Only the exact string "1" picks the up arrow. Any other value, including null or empty,
        // shows the down arrow. The same rule applies to orderGoUp for the member consumption
        // total.
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllTurnover).setTextViewRightIcon(resources.getDrawable(if (model.totalGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany2).text = if (TextUtils.isEmpty(model.consumeNum)) "共0笔" else "共${model.consumeNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllSceneCashReceived).text = if (TextUtils.isEmpty(model.consumeMoney)) "0.00" else "${model.consumeMoney}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany3).text = if (TextUtils.isEmpty(model.orderNum)) "共0笔" else "共${model.orderNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvVipConsumption).text = if (TextUtils.isEmpty(model.orderMoney)) "0.00" else "${model.orderMoney}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvVipConsumption).setTextViewRightIcon(resources.getDrawable(if (model.orderGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        requireView().findViewById<AppCompatTextView>(R.id.mTvCost).text = if (TextUtils.isEmpty(model.costPrice)) "0.00" else "${model.costPrice}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvCustomerPrice).text = if (TextUtils.isEmpty(model.guestPrice)) "0.00" else "${model.guestPrice}"
        requireView().findViewById<AppCompatTextView>(R.id.mTvGrossProfit).text = if (TextUtils.isEmpty(model.grossProfit)) "0.00" else "${model.grossProfit}"
    }

    override fun initLazyData() {

    }

    override fun initMainNetData() {
        // loading dialog while requesting; errors are not shown as a toast
        mViewModel.historyIncomeModel.observe(this, Observer<VmState<HistoryIncomeModel>> { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // The list and totals come from the same Success payload, so both reflect one
                    // response. The dialog is closed only after both are updated.
                    mAdapter?.setList(state.data.orderList)
                    setData(state.data)
                    this.dismissLoadingDialog()
                }
                is VmState.Error -> {
                    // An error closes the dialog but leaves any previously shown list and totals
                    // unchanged.
                    this.dismissLoadingDialog()
                }
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_this_month
    }

    /**
     * 点击事件什么的，也写着吧
     */
    override fun onClick(v: View) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     * 格式化时间
     */
    private fun getTime(time: Date): String {
        // A new formatter is built on each call and uses the device's default time zone. A Date is
        // therefore rendered as a zero-padded year-month-day string such as "yyyy-MM-dd" in local
        // time.
        val formatter = SimpleDateFormat()
        formatter.applyPattern("yyyy-MM-dd")
        return formatter.format(time).toString()
    }
}
