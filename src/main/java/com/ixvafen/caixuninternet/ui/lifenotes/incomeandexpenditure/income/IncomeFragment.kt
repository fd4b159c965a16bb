/*
 * Runs an income entry screen: a grid of income categories built from two string-array resources,
 * a list of entries being entered, and a numeric keypad that writes into the newest entry's money
 * string. Tapping a category either opens SettingIncomeActivity or goes through isAdd, which
 * appends a new AddIncomeModel starting at "0.00". Keypad taps then pass through setMoney, which
 * replaces and extends that entry's money. The flags isAdd and isClearMoney link these paths: the
 * first decides whether another entry may be created, the second makes the first keypad tap drop
 * the "0.00" placeholder.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AddCategoryAdapter
import com.ixvafen.caixuninternet.adapter.CategoryIconAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.DateDialog
import com.ixvafen.caixuninternet.model.AddIncomeModel
import com.ixvafen.caixuninternet.model.IncomeModel
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.settingincome.SettingIncomeActivity
import kotlinx.android.synthetic.main.fragment_income.*

class IncomeFragment : MyBaseFragment(), OnItemClickListener {

    private var mAddCategoryAdapter: AddCategoryAdapter? = null
    private var mCategoryIconAdapter: CategoryIconAdapter? = null
    // The entry most recently created by isAdd; setMoney edits only this object, then refreshes
    // mAddCategoryAdapter so the list shows the new amount.
    private var addIncomeModel: AddIncomeModel? = null

    // True until an entry is created; isAdd sets it back to true only when no listed entry still
    // holds "0.00".
    private var isAdd: Boolean? = true
    // Set for each new entry so the first keypad tap clears "0.00" instead of appending to it,
    // e.g. tapping 5 gives "5", not "0.005".
    private var isClearMoney: Boolean = true


    companion object {
        fun newInstance(): IncomeFragment {
            return IncomeFragment()
        }
    }


    override fun initLazyData() {
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_income
    }

    override fun initView() {
        setViewsOnClickListener(
            this, mTv1, mTv2, mTv3, mTvAdd, mTv4, mTv5, mTv6, mTvDelete, mTv7, mTv8, mTv9,
            mTvDecimalPoint, mTv0, mIvBack, mTvConfirm, mTvTime
        )

        // icons and titles are paired by position, so the two resource arrays must list matching
        // items in the same order.
        var icons: List<String>? = context?.resources?.getStringArray(R.array.life_income_icon)?.toList()
        var titles: List<String>? = context?.resources?.getStringArray(R.array.life_income_title)?.toList()
        val incomeModel: MutableList<IncomeModel> = mutableListOf()

        // Each IncomeModel takes the icon and the title found at the same index.
        icons!!.forEach {
            incomeModel.add(
                IncomeModel(
                    icons?.get(icons.indexOf(it)),
                    titles?.get(icons.indexOf(it))
                )
            )
        }


        mAddCategoryAdapter = AddCategoryAdapter()
        mCategoryIconAdapter = CategoryIconAdapter()
        mCategoryIconAdapter?.addData(incomeModel)

        // Category taps come back to this fragment's onItemClick.
        mCategoryIconAdapter?.setOnItemClickListener(this)

        mRvCategory.adapter = mCategoryIconAdapter
        mRecyclerView.adapter = mAddCategoryAdapter
    }


    private fun setMoney(view: View?) {
        // Keypad input is refused with a toast until a category has been picked, because
        // addIncomeModel only exists after isAdd has run.
        if (mAddCategoryAdapter?.data?.isEmpty()!!) {
            showToast("请先选择分类")
            return
        }
        if (isClearMoney) {
            isClearMoney = false
            addIncomeModel!!.money = ""
        }
        val iconName =
            (view as AppCompatTextView).text.toString()
        // The key whose text contains "·" adds "." at most once: "12", "·", "·" gives "12.". Any
        // other key appends its own text, so "12." then "5" gives "12.5".
        if (iconName.contains("·")) {
            if (!addIncomeModel!!.money!!.contains(".")) addIncomeModel!!.money =
                addIncomeModel!!.money + "."
        } else {
            addIncomeModel!!.money = addIncomeModel!!.money + iconName
        }

        mAddCategoryAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Every digit key and the decimal key share setMoney, which reads the text of the
            // pressed view.
            R.id.mTv1, R.id.mTv2, R.id.mTv3, R.id.mTv4, R.id.mTv5, R.id.mTv6
            , R.id.mTv7, R.id.mTv8, R.id.mTv9, R.id.mTvDecimalPoint, R.id.mTv0 -> {
                setMoney(v)
            }
            R.id.mTvConfirm -> {

            }
            R.id.mTvTime -> {
                showDateDialog(mTvTime)
            }

            R.id.mTvAdd -> {

            }

            R.id.mTvDelete -> {
                // Delete removes the first entry in the list.
                mAddCategoryAdapter?.removeAt(0)
            }

            R.id.mIvBack -> {
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The category titled "设置" opens the settings screen instead of adding an entry.
        if (TextUtils.equals(
                (adapter.getItem(position) as IncomeModel).title,
                "设置"
            )
        ) {
            //跳转
            activity?.startActivity<SettingIncomeActivity>()
        } else {
            isAdd((adapter.getItem(position) as IncomeModel))
        }
    }

    private fun setAllMoney() {
        mTvAllMoney.text = "0.00"
    }

    /**
     * 是否可以添加金额
     * 是：添加空的 addIncomeModel
     * 否：检查已添加的金额是否已输入
     */
    private fun isAdd(data: IncomeModel) {
        // The first category tap adds an entry at "0.00" and blocks further adds. A later tap
        // shows a toast and stops while any entry still reads "0.00". Otherwise it sets isAdd to
        // true and calls itself once, which creates the next entry.
        if (this.isAdd!!) {
            addIncomeModel = AddIncomeModel()
            addIncomeModel!!.money = "0.00"
            addIncomeModel!!.name = data.title
            mAddCategoryAdapter?.addData(addIncomeModel!!)
            isAdd = false
            isClearMoney = true
        } else {
            mAddCategoryAdapter?.data?.forEach {
                if (TextUtils.equals(it.money, "0.00")) {
                    showToast("请输入金额")
                    isAdd = false
                    return
                }
            }
            isAdd = true
            isAdd(data)
        }
    }

    private fun showDateDialog(view: AppCompatTextView) {
        DateDialog.Builder(context)
            .setListener(
                object : DateDialog.OnListener {

                    override fun onSelected(
                        dialog: SuperBaseDialog?,
                        year: Int,
                        month: Int,
                        day: Int
                    ) {
                        // The month and day are written as DateDialog passes them, joined by "年",
                        // "月" and "日", with no zero padding.
                        view.text = "$year" + "年" + "$month" + "月" + "$day" + "日"
                    }

                    override fun onCancel(dialog: SuperBaseDialog?) {}

                }).show()
    }

}
