/*
 * Shows the previous day's income summary for the current shop as a list plus totals, using the
 * same view model and layout ids as the today screen. initData builds a request map from the
 * stored shop id, yesterday's date as both begin and end time, and timeType "1", then passes it to
 * postHistoryIncome. initMainNetData observes historyIncomeModel. Loading opens a dialog, Success
 * fills the adapter with orderList and sets the summary views through setData, and Error closes
 * the dialog. initView must create the adapter before a Success arrives, since setList is called
 * through a nullable reference.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.yesterday

import android.annotation.SuppressLint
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap

class YesTerDayFragment : MyBaseFragment(), OnItemClickListener {

    // adapter
    private var mAdapter: HistoricalRevenueAdapter? = null

    private lateinit var mViewModel: HistoryIncomeViewModel
    /**
     * Reused across initData calls; the same four keys are overwritten each time and LinkedHashMap
     * keeps their insertion order.
     */
    private val mutableMapOf: MutableMap<String, Any> = LinkedHashMap()

    override fun getLayoutID(): Int {
        return R.layout.fragment_yester_day
    }

    override fun initViewModel() {
        // ViewModelProvider(this) gives this fragment its own HistoryIncomeViewModel instance, not
        // shared with the today fragment.
        mViewModel = ViewModelProvider(this).get(HistoryIncomeViewModel::class.java)
    }

    override fun initView() {
        mAdapter = HistoricalRevenueAdapter().apply {
            setOnItemClickListener(this@YesTerDayFragment)
        }
        val view = requireView()
        // requireView throws IllegalStateException when called before the view exists.
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        // getYesTerDay is called once per key, and each call reads the current clock separately.
        mutableMapOf["beginTime"] = getYesTerDay()
        mutableMapOf["endTime"] = getYesTerDay()
        mutableMapOf["timeType"] = "1"
        mViewModel.postHistoryIncome(mutableMapOf)
    }

    override fun initMainNetData() {
        // The fragment is the lifecycle owner, so updates arrive only while it is at least
        // started.
        mViewModel.historyIncomeModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    mAdapter?.setList(state.data.orderList)
                    setData(state.data)
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }

    /**
     * Empty or null counts show "共0笔", otherwise "共N笔"; for example consumeNum "3" gives "共3笔".
     * Empty money values show "0.00". The arrow icon is up only when totalGoUp or orderGoUp equals
     * "1".
     */
    private fun setData(it: HistoryIncomeModel) {
        val view = requireView()
        view.findViewById<AppCompatTextView>(R.id.mTvAllHowMany1).text =
            if (TextUtils.isEmpty(it.totalNum)) "共0笔" else "共" + it.totalNum + "笔"
        view.findViewById<AppCompatTextView>(R.id.mTvAllTurnover).text =
            if (TextUtils.isEmpty(it.totalMoney)) "0.00" else it.totalMoney
        view.findViewById<AppCompatTextView>(R.id.mTvAllTurnover).setTextViewRightIcon(resources.getDrawable(if (it.totalGoUp.equals("1")) R.mipmap.ic_up else R.mipmap.ic_down))
        view.findViewById<AppCompatTextView>(R.id.mTvAllHowMany2).text =
            if (TextUtils.isEmpty(it.consumeNum)) "共0笔" else "共" + it.consumeNum + "笔"
        view.findViewById<AppCompatTextView>(R.id.mTvAllSceneCashReceived).text =
            if (TextUtils.isEmpty(it.consumeMoney)) "0.00" else it.consumeMoney
        view.findViewById<AppCompatTextView>(R.id.mTvAllHowMany3).text =
            if (TextUtils.isEmpty(it.orderNum)) "共0笔" else "共" + it.orderNum + "笔"
        view.findViewById<AppCompatTextView>(R.id.mTvVipConsumption).text =
            if (TextUtils.isEmpty(it.orderMoney)) "0.00" else it.orderMoney
        view.findViewById<AppCompatTextView>(R.id.mTvVipConsumption).setTextViewRightIcon(resources.getDrawable(if (it.orderGoUp.equals("1")) R.mipmap.ic_up else R.mipmap.ic_down))
        view.findViewById<AppCompatTextView>(R.id.mTvCost).text =
            if (TextUtils.isEmpty(it.costPrice)) "0.00" else it.costPrice
        view.findViewById<AppCompatTextView>(R.id.mTvCustomerPrice).text =
            if (TextUtils.isEmpty(it.guestPrice)) "0.00" else it.guestPrice
        view.findViewById<AppCompatTextView>(R.id.mTvGrossProfit).text =
            if (TextUtils.isEmpty(it.grossProfit)) "0.00" else it.grossProfit
    }

    /**
     * The lint suppression covers building SimpleDateFormat without an explicit locale; the
     * default locale and time zone apply.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getYesTerDay(): String {
        //创建一个Calendar用于存储系统时间
        val cal = Calendar.getInstance()
        //首先将系统时间向前调一天
        cal.add(Calendar.DATE, -1)
        //通过格式化输出日期
        return SimpleDateFormat("yyyy-MM-dd").format(cal.time)
    }

    override fun initLazyData() {

    }

    companion object {
        /**
         * Creates a plain instance without arguments; the date is derived from the clock in
         * initData.
         */
        fun newInstance(): YesTerDayFragment {
            return YesTerDayFragment()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

}
