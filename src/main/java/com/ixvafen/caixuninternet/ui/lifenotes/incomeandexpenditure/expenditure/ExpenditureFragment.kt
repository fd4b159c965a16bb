/*
 * Builds an expenditure entry page with a grid of category icons, a keypad-style set of views and
 * a list of added entries. initView pairs two string arrays by index into IncomeModel items for
 * the grid. A tap on a grid item either opens the expense settings screen or appends an
 * AddIncomeModel named after that category. The entry list is shared state: onItemClick reads it
 * and appends to it, and the delete view removes from it. The time view opens a date dialog that
 * writes into mTvTime.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.expenditure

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
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.expenditure.settingexpend.SettingExpendActivity
import kotlinx.android.synthetic.main.fragment_expenditure.*

class ExpenditureFragment : MyBaseFragment(), OnItemClickListener {
    // Both adapters are created in initView and are null until then, so all uses are safe calls.
    private var mCategoryIconAdapter: CategoryIconAdapter? = null
    private var mAddCategoryAdapter: AddCategoryAdapter? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            mTv0.id,
            mTv1.id,
            mTv2.id,
            mTv3.id,
            mTv4.id,
            mTv5.id,
            mTv6.id,
            mTv7.id,
            mTv8.id,
            mTv9.id,
            mTvDecimalPoint.id -> {

            }

            mTvDelete.id -> {
                // addData appends, so index 0 is the earliest entry that was added.
                mAddCategoryAdapter?.removeAt(0)
            }

            mTvTime.id -> {
                showDateDialog(mTvTime)
            }
        }
    }

    /**
     * 显示日期选择器
     */
    private fun showDateDialog(view: AppCompatTextView) {
        // 日期选择
        DateDialog.Builder(context)
            .setListener(object : DateDialog.OnListener {

                // The numbers are joined with the 年, 月 and 日 markers without zero padding. For
                // example, year 2020, month 3, day 5 gives 2020年3月5日.
                override fun onSelected(dialog: SuperBaseDialog?, year: Int, month: Int, day: Int) {
                    view.text = "$year" + "年" + "$month" + "月" + "$day" + "日"
                }

                override fun onCancel(dialog: SuperBaseDialog?) {
                }
            })
            .show()
    }

    /**
     * 底部类型的icon
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because initView fills this adapter with IncomeModel items only.
        val model = adapter.getItem(position) as IncomeModel
        // The "设置" item links to the settings screen and is not a category, so the early return
        // adds no entry.
        if (TextUtils.equals(model.title, "设置")) {
            startActivity<SettingExpendActivity>()
            return
        }

        mAddCategoryAdapter?.data?.let { data ->
            data.forEach {
                // Any entry still at "0.00" blocks the add. The return leaves onItemClick itself,
                // so only one toast shows. With entries at "12.00" and "0.00" the user sees the
                // toast and nothing is added. With an empty list the check passes.
                if (TextUtils.equals(it.money, "0.00")) {
                    showToast("请输入金额")
                    return
                }
            }

            // Only the name is set here, and the money field keeps the model's default.
            val addIncomeModel = AddIncomeModel()
            addIncomeModel.name = model.title
            mAddCategoryAdapter?.addData(addIncomeModel)
        }

    }

    companion object {
        fun newInstance(): ExpenditureFragment {
            return ExpenditureFragment()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        // onClick dispatches on the id of each view registered here.
        setViewsOnClickListener(
            this,
            mTv1,
            mTv2,
            mTv3,
            mTvAdd,
            mTv4,
            mTv5,
            mTv6,
            mTvDelete,
            mTv7,
            mTv8,
            mTv9,
            mTvDecimalPoint,
            mTv0,
            mIvBack,
            mTvConfirm,
            mTvTime
        )
        // Icons and titles are separate arrays, matched by position.
        val icons =
            context?.resources?.getStringArray(R.array.life_expenditure_icon)?.toList()

        val titles = context?.resources?.getStringArray(R.array.life_expend_title)?.toList()

        val mDatas = ArrayList<IncomeModel>()
        // icons!! throws when the fragment has no context. indexOf returns the first match, so
        // duplicate icon strings all take the title at the first duplicate's index. A titles array
        // shorter than icons throws in get.
        icons!!.forEach { it ->
            val model = IncomeModel(icons[icons.indexOf(it)], titles?.get(icons.indexOf(it)))
            mDatas.add(model)
        }
        // Only the category grid gets a click listener. The entry list only shows data.
        mAddCategoryAdapter = AddCategoryAdapter()
        mCategoryIconAdapter = CategoryIconAdapter()
        mCategoryIconAdapter?.addData(mDatas)
        mCategoryIconAdapter?.setOnItemClickListener(this)
        mRvCategory.adapter = mCategoryIconAdapter
        mRecyclerView.adapter = mAddCategoryAdapter
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_expenditure
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }
}
