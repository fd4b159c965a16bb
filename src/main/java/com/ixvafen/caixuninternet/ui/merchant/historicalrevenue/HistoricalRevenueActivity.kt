/*
 * Activity that shows historical revenue as five swipeable pages under a sliding tab strip: today,
 * yesterday, this week, this month and other time. The last page comes with a year-month picker.
 * initView builds the pager, links tabs and pager in both directions, adds an icon to the fifth
 * tab and builds the picker. Tab taps and page swipes both lead to setTabCurrentTextSize, which
 * bolds the selected title and opens the picker on the fifth page. A confirmed pick writes the
 * formatted month into the fifth tab and posts the Date on BusUtils under "selectMonth".
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.selectmonth.SelectMonthFragment
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.thismonth.ThisMonthFragment
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.thisweek.ThisWeekFragment
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.toaday.ToDayFragment
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.yesterday.YesTerDayFragment
import kotlinx.android.synthetic.main.activity_historical_revenue.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 历史盈收
 */
class HistoricalRevenueActivity : MyBaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {


    /**
     * Tab titles, in the same order as the fragments added in initView; index 4 is the other-time
     * tab that the picker logic checks for.
     */
    private val mTitle = arrayOf(
        "今天", "昨天", "本周", "本月", "其它时间"
    )
    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>

    /**
     * Title view of the fifth tab, cached by setTextViewRightIcon so the picker callback can
     * replace its text with the chosen month.
     */
    private var mTextView: TextView? = null
    /**
     * Built once in initCustomTimePicker and null before that, which the ?. calls tolerate.
     */
    var pvCustomTime: TimePickerView? = null
    override fun isStatusBarDarkFont(): Boolean {
        // Inverts whatever the base class chooses for the status bar font colour.
        return !super.isStatusBarDarkFont()
    }

    override fun initViewModel() {
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
        setBaseTitleBold()
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setChangeBack(R.mipmap.ic_white_back)
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter.addFragment(ToDayFragment.newInstance())
        mPagerAdapter.addFragment(YesTerDayFragment.newInstance())
        mPagerAdapter.addFragment(ThisWeekFragment.newInstance())
        mPagerAdapter.addFragment(ThisMonthFragment.newInstance())
        mPagerAdapter.addFragment(SelectMonthFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // A limit equal to the page count, five, keeps every page's fragment alive while swiping
        // instead of rebuilding it.
        mViewPager.offscreenPageLimit = mPagerAdapter.count
        // The titles array needs one entry per adapter page for the tab strip to match the pager.
        mSlidingTabLayout.setViewPager(mViewPager, mTitle)
        mSlidingTabLayout.setOnTabSelectListener(this)
        mViewPager.addOnPageChangeListener(this)
        setTextViewRightIcon()
        initCustomTimePicker()

    }

    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun getChildTitle(): String {
        return "历史盈收"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_historical_revenue
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    /**
     * Reselecting the fifth tab while it is already current reopens the picker; reselecting any
     * other tab does nothing.
     */
    override fun onTabReselect(position: Int) {
        //其它时间
        if (position == 4) {
            //如果当前为“其它时间” 则弹出时间选择器
            if (mSlidingTabLayout.currentTab == 4) {
                pvCustomTime?.show()

            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Swipes arrive here rather than in onTabSelect, so both paths share setTabCurrentTextSize.
     */
    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Walks all tabs. For positions 0 to 3 only the selected title is bold: position 2, for
     * example, bolds tab 2 and clears the rest. Position 4 bolds every title and calls show on the
     * picker inside the loop.
     */
    private fun setTabCurrentTextSize(position: Int) {
        for (i in 0 until mSlidingTabLayout.tabCount) {
            //position为当前选中页下标值
            if (position == 4) {
                pvCustomTime?.show()
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = true
            } else {
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = position == i
            }
        }
    }

    private fun setTextViewRightIcon() {
        // Index 4 is the other-time tab; 15dp of right padding and a 6dp gap make room for the
        // icon placed on its end side.
        mTextView = mSlidingTabLayout.getTitleView(4)
        val drawable = resources.getDrawable(R.mipmap.ic_other_time)
        mTextView?.setPadding(0, 0, SizeUtils.dp2px(15f), 0)
        mTextView?.setCompoundDrawablePadding(SizeUtils.dp2px(6f))
        mTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
    }

    /**
     * Builds the month picker once; tab and page selection later show it. setType enables only the
     * year and month wheels, so the choice is a year and a month.
     */
    private fun initCustomTimePicker() {
        // Calendar的月份是从0-11的，设置时间时month要输入实际月份数-1

        val c = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        // Lower bound of the selectable range; set(year, month, day) keeps the current time of
        // day.
        startDate.set(2021, 6, 1)


        val endDate = Calendar.getInstance()
        // Kotlin's indexed assignment calls the three-argument Calendar.set(year, month, day), the
        // same call as for startDate, giving the upper bound.
        endDate[2027, 2] = 28

        // Runs on confirmation: it shows the chosen month in the fifth tab and posts the Date to
        // BusUtils subscribers of "selectMonth".
        pvCustomTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                mTextView?.text = getDate(date)
                BusUtils.post("selectMonth", date)
            })
            .setDate(c)
            .setRangDate(startDate, endDate)
            .setLayoutRes(
                R.layout.pickerview_custom_time_1
            ) { v ->
                val mTvClose = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
                val tv_title = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
                val tvSubmit = v.findViewById<View>(R.id.tv_finish) as AppCompatTextView
                tv_title.text = "可操作时间段"

                tvSubmit.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // returnData passes the wheel selection to the OnTimeSelectListener before
                        // dismissing; the close button below only dismisses, so nothing is posted.
                        pvCustomTime?.returnData()
                        pvCustomTime?.dismiss()
                    }
                })

                mTvClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        pvCustomTime?.dismiss()
                    }
                })

            }.setContentTextSize(16)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    false,
                    false,
                    false,
                    false
                )
            )
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.4f)
            .setTextXOffset(0, 0, 0, 10, 0, -10)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
            .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
            .setTextColorCenter(ColorUtils.getColor(R.color.color_222222)).build()
    }

    private fun getDate(date: Date): String { //可根据需要自行截取数据显示
        // Pattern gives a four-digit year and a two-digit month with the 年 and 月 suffixes, so
        // month 3 prints as 03.
        val format = SimpleDateFormat("yyyy年MM月")
        return format.format(date)
    }
}
