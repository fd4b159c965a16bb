/*
 * Lists income categories by pairing the life_income_icon and life_income_title string arrays by
 * index and skipping the pair titled "设置". The ll_add row goes through onClick and opens
 * AddIncomeClassActivity. Each row's edit and delete views go to onItemChildClick. The icon list
 * is kept in listIcon so the edit handler can pass it on. A drag listener that tints a row's
 * background during a drag is attached to the adapter's draggable module.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.settingincome

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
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

class SettingIncomeActivity : MyBaseActivity(), OnItemChildClickListener {
    private var mAdapter: SettingIncomeAdapter? = null
    private val TAG = "SettingIncomeActivity"
    private var listIcon: List<String> = listOf()
    override fun getLayoutID(): Int {
        return R.layout.activity_setting_income
    }

    override fun getChildTitle(): String {
        return "收入类别"
    }

    override fun initView() {
        // The list is kept unfiltered, so it still holds the icon of the "设置" entry. The !! throws
        // if the array lookup gives null.
        listIcon = resources?.getStringArray(R.array.life_income_icon)?.toList()!!
        var listTitle = resources?.getStringArray(R.array.life_income_title)?.toList()
        var arr: MutableList<IncomeModel> = mutableListOf()
        // Each title is found through indexOf, which returns the first match, so repeated icon
        // names all take the first one's title: with icons [a, b, a] and titles [x, y, z], the
        // third row gets x. A title array shorter than the icon array throws
        // IndexOutOfBoundsException.
        listIcon.forEach {
            if (!TextUtils.equals("设置", listTitle?.get(listIcon.indexOf(it)))) {
                arr.add(
                    IncomeModel(
                        listIcon[listIcon.indexOf(it)],
                        listTitle?.get(listIcon.indexOf(it))
                    )
                )
            }
        }
        // onClick ignores which view was clicked, so any view given this listener opens the add
        // screen.
        ll_add.setOnClickListener(this)
        mAdapter = SettingIncomeAdapter()
        // Only these two view ids inside a row trigger onItemChildClick.
        mAdapter?.addChildClickViewIds(R.id.mTvEdit, R.id.mTvDelete)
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

    override fun onClick(v: View) {
        startActivity(Intent(this, AddIncomeClassActivity::class.java).putExtras())
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.mTvDelete -> {
                // This removes the row from the adapter's data only. listIcon is not changed, so
                // the edit screen still gets every icon.
                adapter.removeAt(position)
            }
            R.id.mTvEdit -> {
                // The whole icon list is sent, not the clicked row's entry, so position is not
                // passed on.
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
        // Fades the dragged row from white to light grey over 500 ms. The cast fails if the
        // adapter produces another holder type.
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(TAG, "drag start")
            val holder = viewHolder as BaseViewHolder
            val startColor = Color.WHITE
            val endColor = Color.rgb(245, 245, 245)
            val v = ValueAnimator.ofArgb(startColor, endColor)
            v.addUpdateListener(AnimatorUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) })
            v.duration = 500
            v.start()
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int,
        ) {
            // Logs the holders' current adapterPosition values, not the from and to arguments.
            Log.d(
                TAG,
                "move from: " + source.adapterPosition + " to: " + target.adapterPosition
            )
        }

        // Reverses the start tint over a shorter 300 ms, returning the row to white.
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(TAG, "drag end")
            val holder = viewHolder as BaseViewHolder
            val startColor = Color.rgb(245, 245, 245)
            val endColor = Color.WHITE
            val v = ValueAnimator.ofArgb(startColor, endColor)
            v.addUpdateListener(AnimatorUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) })
            v.duration = 300
            v.start()
        }
    }
}
