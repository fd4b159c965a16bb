/*
 * Shows one month's income summary and order list for the current shop. A Date posted on the
 * "selectMonth" bus tag reaches selectMonth, which builds the request map and calls the view
 * model. The result arrives through the LiveData observed in initMainNetData, which fills the
 * adapter and the summary text views. initViewModel must run before either of those methods,
 * because mViewModel is lateinit. initView must run before a Success state arrives, because it
 * creates the adapter and the view that setData reads.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.selectmonth

import com.blankj.utilcode.util.BusUtils
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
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

class SelectMonthFragment : MyBaseFragment(), OnItemClickListener {

    /**
     * Accessing this before initViewModel assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: HistoryIncomeViewModel

    /**
     * Null until initView runs, so the safe calls below skip the list update if data arrives
     * earlier.
     */
    @JvmField
    var mAdapter: HistoricalRevenueAdapter? = null

    /**
     * Reused for every query; each selectMonth overwrites the same four keys, so the map holds
     * only the latest month.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    override fun initViewModel() {
        // Scoped to this fragment, so the instance and its LiveData survive configuration changes
        // while the fragment lives.
        mViewModel = ViewModelProvider(this).get(HistoryIncomeViewModel::class.java)
    }

    override fun initView() {
        mAdapter = HistoricalRevenueAdapter()
        // Taps reach onItemClick, which is empty, so selecting a row does nothing.
        mAdapter?.setOnItemClickListener(this)
        // requireView throws IllegalStateException if the fragment's view has not been created
        // yet.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun onClick(v: View) {
    }

    fun setData(model: HistoryIncomeModel) {
        // TextUtils.isEmpty treats null as empty, so a missing count shows "共0笔"; totalNum "12"
        // shows "共12笔".
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany1).text = if (TextUtils.isEmpty(model.totalNum)) "共0笔" else "共${model.totalNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllTurnover).text = if (TextUtils.isEmpty(model.totalMoney)) "0.00" else model.totalMoney
        // Only the exact string "1" shows the up arrow; any other value, null included, shows the
        // down arrow.
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllTurnover).setTextViewRightIcon(resources.getDrawable(if (model.totalGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany2).text = if (TextUtils.isEmpty(model.consumeNum)) "共0笔" else "共${model.consumeNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllSceneCashReceived).text = if (TextUtils.isEmpty(model.consumeMoney)) "0.00" else model.consumeMoney
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllHowMany3).text = if (TextUtils.isEmpty(model.orderNum)) "共0笔" else "共${model.orderNum}笔"
        requireView().findViewById<AppCompatTextView>(R.id.mTvVipConsumption).text = if (TextUtils.isEmpty(model.orderMoney)) "0.00" else model.orderMoney
        requireView().findViewById<AppCompatTextView>(R.id.mTvVipConsumption).setTextViewRightIcon(resources.getDrawable(if (model.orderGoUp == "1") R.mipmap.ic_up else R.mipmap.ic_down))
        // Amounts are shown as received, with "0.00" only when the field is null or empty.
        requireView().findViewById<AppCompatTextView>(R.id.mTvCost).text = if (TextUtils.isEmpty(model.costPrice)) "0.00" else model.costPrice
        requireView().findViewById<AppCompatTextView>(R.id.mTvCustomerPrice).text = if (TextUtils.isEmpty(model.guestPrice)) "0.00" else model.guestPrice
        requireView().findViewById<AppCompatTextView>(R.id.mTvGrossProfit).text = if (TextUtils.isEmpty(model.grossProfit)) "0.00" else model.grossProfit
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        // Loading opens the dialog, and Success and Error both close it, so every request that
        // emits Loading ends with it dismissed.
        mViewModel.historyIncomeModel.observe(this@SelectMonthFragment, object : Observer<VmState<HistoryIncomeModel>> {
            override fun onChanged(it: VmState<HistoryIncomeModel>) {
                when (it) {
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {
                        val data = it.data
                        // The list is replaced wholesale with orderList, not appended to.
                        mAdapter?.setList(data.orderList)
                        setData(data)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        if (false) {
                            context?.showToast(it.error.errorMsg)
                        }
                        // Error only closes the dialog opened in the Loading state.
                        dismissLoadingDialog()
                    }
                }
            }
        })
    }

    override fun initLazyData() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     * 按给定格式格式化日期
     */
    private fun getDate(date: Date?,patterns:String): String {
        // A new formatter is built per call using the default locale and time zone; "MM" yields a
        // two-digit month such as "03", which the caller's toInt turns into 3.
        return SimpleDateFormat(patterns).format(date)
    }

    /**
     * Runs when a Date is posted to the "selectMonth" tag.
     */
    @BusUtils.Bus(tag = "selectMonth")
    fun selectMonth(date: Date) {
        // Falls back to "" when no shopId is stored, and that value is still sent.
        val shopId = ShareManager.getInstance(context).getParam("shopId","shopId","")
        mutableMapOf["shopId"] = shopId
        // Year and month are taken by formatting the Date and parsing the text, so the month
        // passed is 1 to 12.
        val fistDayOfMonth = DatesUtil.getFistDayOfMonth(getDate(date, "yyyy").toInt(),getDate(date, "MM").toInt())
        mutableMapOf["beginTime"] = fistDayOfMonth
        val lastDayOfMonth = DatesUtil.getLastDayOfMonth(getDate(date, "yyyy").toInt(),getDate(date, "MM").toInt())
        mutableMapOf["endTime"] = lastDayOfMonth
        // Sent as the fixed value "2" for every month query.
        mutableMapOf["timeType"] = "2"
        // The outcome is delivered to the observer registered in initMainNetData, not returned
        // here.
        mViewModel.postHistoryIncome(mutableMapOf)
    }

    override fun getLayoutID(): Int = R.layout.fragment_select_month

    companion object {
        /**
         * Takes no arguments, so the fragment gets no Bundle and receives its month only through
         * the bus.
         */
        fun newInstance(): SelectMonthFragment {
            return SelectMonthFragment()
        }
    }
}
