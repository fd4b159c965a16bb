/*
 * Shows the editable list of expense categories, built from two resource arrays paired by index,
 * with the "设置" entry left out. Delete removes an item from the adapter only. Edit opens
 * ModifyClassActivity with the full icon list, and the add row opens AddIncomeClassActivity.
 * Dragging is turned off. Its listener only animates the row background to gray at drag start and
 * back to white at drag end.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.expenditure.settingexpend

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SettingIncomeAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.IncomeModel
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.addincomeclass.AddIncomeClassActivity
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.modifyclass.ModifyClassActivity
import kotlinx.android.synthetic.main.activity_setting_income.*

/**
 * 支出类别设置（与收入类别设置共用布局和适配器）
 */
class SettingExpendActivity : MyBaseActivity(), OnItemChildClickListener {
    // Created in initView, and every call uses ?. on it.
    private var mAdapter: SettingIncomeAdapter? = null
    private val TAG = "SettingExpendActivity"
    // Kept as a field so onItemChildClick can pass it to the edit screen.
    private var listIcon: List<String> = listOf()

    override fun getLayoutID(): Int {
        return R.layout.activity_setting_income
    }

    override fun getChildTitle(): String {
        return "支出类别"
    }

    override fun initView() {
        // Icons and titles are paired by position. If titles run short, getOrNull gives a null
        // title, so icon index 9 with 9 titles becomes IncomeModel(icon, null).
        listIcon = resources.getStringArray(R.array.life_expenditure_icon).toList()
        val listTitle = resources.getStringArray(R.array.life_expend_title).toList()
        val arr: MutableList<IncomeModel> = mutableListOf()
        listIcon.forEachIndexed { index, icon ->
            // “设置”项不在可编辑的类别中
            if (!TextUtils.equals("设置", listTitle.getOrNull(index))) {
                arr.add(IncomeModel(icon, listTitle.getOrNull(index)))
            }
        }
        // onClick does not check which view was tapped, so every click routed to it opens the add
        // screen.
        ll_add.setOnClickListener(this)
        mAdapter = SettingIncomeAdapter()
        // Only these two child ids reach onItemChildClick.
        mAdapter?.addChildClickViewIds(R.id.mTvEdit, R.id.mTvDelete)
        // With dragging off, the drag listener below fires only if isDragEnabled is switched on.
        mAdapter?.draggableModule?.isDragEnabled = false
        mAdapter?.draggableModule?.setOnItemDragListener(listener)
        mAdapter?.setOnItemChildClickListener(this)
        mAdapter?.addData(arr)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
        // putExtras is called with no pairs, so the add screen gets no data.
        startActivity(Intent(this, AddIncomeClassActivity::class.java).putExtras())
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.mTvDelete -> {
                // Removes the row from the adapter's list in this screen only.
                adapter.removeAt(position)
            }
            R.id.mTvEdit -> {
                // The tapped position is not sent, only the full icon list.
                startActivity(
                    Intent(this, ModifyClassActivity::class.java).putExtras(
                        "listIcon" to listIcon
                    )
                )
            }
        }
    }

    /**
     * 拖拽移动
     */
    private var listener: OnItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(TAG, "drag start")
            // White fades to light gray (245, 245, 245) over 500 ms, and onItemDragEnd reverses it
            // over 300 ms.
            animateBackground(viewHolder as BaseViewHolder, Color.WHITE, Color.rgb(245, 245, 245), 500)
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int,
        ) {
            // Logs each step's adapter positions.
            Log.d(TAG, "move from: " + source.adapterPosition + " to: " + target.adapterPosition)
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(TAG, "drag end")
            animateBackground(viewHolder as BaseViewHolder, Color.rgb(245, 245, 245), Color.WHITE, 300)
        }
    }

    private fun animateBackground(holder: BaseViewHolder, startColor: Int, endColor: Int, duration: Long) {
        // ofArgb interpolates each channel separately, so halfway from 255 to 245 gives about 250.
        val v = ValueAnimator.ofArgb(startColor, endColor)
        v.addUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) }
        v.duration = duration
        v.start()
    }
}
