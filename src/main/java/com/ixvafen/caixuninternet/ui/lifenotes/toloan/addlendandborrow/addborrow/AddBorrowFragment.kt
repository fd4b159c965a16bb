/*
 * Shows a form for recording money lent to someone, with up to three attached images, and saves it
 * as one JSON entry in shared storage. initView wires the save and date clicks and builds the
 * image grid. initData fills the form from an optional BorrowListModel passed through newInstance.
 * Saving runs isNext: it validates four required fields, builds a model, stores it under the
 * existing recodeKey or a new time-based key in the "borrowTeam" group, then posts a bus event.
 * The image grid shows an add tile as a footer while fewer than MAX_ICON images exist. The picker
 * dialog is kept in a field so onActivityResult can pass results back to it.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addborrow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.common.toJsonString
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.DateDialog
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.model.BorrowListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.widget.GlideEngine
import kotlinx.android.synthetic.main.fragment_add_borrow.*

import java.io.Serializable

class AddBorrowFragment : MyBaseFragment() {

    /**
     * Limit on attached images, also used as the grid's column count, so three images fill one row
     * and the add tile is removed.
     */
    private val MAX_ICON = 3
    /**
     * Holds the chosen images, and its data list is what gets serialized into localMedia on save.
     * It is null until initIconRecycler creates it.
     */
    var mIconQuickAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>? = null
    /**
     * The most recent picker dialog, replaced on each add-tile tap and kept so onActivityResult
     * can forward results to it.
     */
    var builder: SelectBottomDialog.Builder? = null

    companion object {
        /**
         * Entry point for editing: initData fills the form from this model, and isNext reuses its
         * recodeKey so saving overwrites the old entry.
         */
        fun newInstance(model: Serializable): AddBorrowFragment {
            val bundle = Bundle()
            bundle.putSerializable("borrowModel", model)
            val fragment = AddBorrowFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Entry point for a new entry: with no arguments, initData leaves the form empty and
         * isNext creates a fresh key.
         */
        fun newInstance(): AddBorrowFragment {
            return AddBorrowFragment()
        }
    }

    override fun getLayoutID() = R.layout.fragment_add_borrow

    override fun initView() {
        ll_save.setOnClickListener(this)
        mTvBorrowingDate.setOnClickListener(this)
        mTvReturnDate.setOnClickListener(this)
        initIconRecycler()
    }

    /**
     * Returns the opposite of the base class's value.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun initViewModel() {

    }

    override fun initData() {
        // With no arguments, or a stored value that is not a BorrowListModel, the form stays
        // empty.
        arguments?.let { bundle ->
            bundle.getSerializable("borrowModel")?.let { serializable ->
                if (serializable is BorrowListModel) {
                    mEtMoney.setText(serializable.money)
                    mEtBorrower.setText(serializable.titleName)
                    mEtPhone.setText(serializable.phone)
                    mTvReturnDate.setText(serializable.returnDate)
                    mTvBorrowingDate.setText(serializable.borrowTime)
                    mEtRemarks.setText(serializable.remarks)
                    // localMedia holds a JSON list of LocalMedia, and a null or empty string skips
                    // restoring images. After setList, updateFootView removes the add tile if
                    // three images came back.
                    serializable.localMedia?.takeIf { it.isNotEmpty() }?.let { json ->
                        mIconQuickAdapter?.setList(GsonUtils.fromJson<MutableList<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)))
                        updateFootView(MAX_ICON)
                    }
                }
            }
        }
    }

    override fun initMainNetData() {
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ll_save.id -> isNext()
            mTvBorrowingDate.id -> showDateDialog(mTvBorrowingDate)
            mTvReturnDate.id -> showDateDialog(mTvReturnDate)
        }
    }

    /**
     * Writes the picked date into the given view as year-month-day without zero padding, and
     * cancelling leaves the text unchanged.
     */
    private fun showDateDialog(view: AppCompatTextView) {
        DateDialog.Builder(context).setListener(object : DateDialog.OnListener {
            override fun onSelected(dialog: SuperBaseDialog?, year: Int, month: Int, day: Int) {
                view.text = "$year-$month-$day"
            }

            override fun onCancel(dialog: SuperBaseDialog?) {

            }
        }).show()
    }

    /**
     * Checks run in order and stop at the first empty field with a toast; return date, remarks and
     * images are optional.
     */
    private fun isNext() {
        if (getMoney().isEmpty()) {
            showToast("请输入金额")
            return
        }
        if (getBorrower().isEmpty()) {
            showToast("请输入谁向我借钱")
            return
        }
        if (getPhone().isEmpty()) {
            showToast("请输入联系方式")
            return
        }
        if (getBorrowingDate().isEmpty()) {
            showToast("请输入借款日期")
            return
        }
        // Inside run, this is the model, so the qualified calls point at the fragment's getters
        // rather than any same-named member of the model.
        BorrowListModel().run {
            money = this@AddBorrowFragment.getMoney()
            titleName = getBorrower()
            phone = this@AddBorrowFragment.getPhone()
            borrowTime = getBorrowingDate()
            returnDate = this@AddBorrowFragment.getReturnDate()
            remarks = this@AddBorrowFragment.getRemarks()
            // Stored as JSON so initData can parse it back with GsonUtils.
            localMedia = mIconQuickAdapter?.data.toJsonString()

            // The key is the edited model's recodeKey if present, else "borrow" plus the current
            // millis, e.g. "borrow1700000000000"; the value is the model's JSON.
            ShareManager.getInstance(context).setParam((arguments?.getSerializable("borrowModel") as? BorrowListModel)?.recodeKey ?: ("borrow" + System.currentTimeMillis()), this.toJSONObject().toString(), "borrowTeam")
        }
        // Posted only after a save, because failed validation returns before this point.
        BusUtils.post("finishAddLendAndBorrowActivity")
    }

    /**
     * Each getter trims its field, so input made only of spaces counts as empty in isNext.
     */
    private fun getRemarks(): String {
        return mEtRemarks.text.toString().trim()
    }

    private fun getReturnDate(): String {
        return mTvReturnDate.text.toString().trim()
    }

    private fun getBorrowingDate(): String {
        return mTvBorrowingDate.text.toString().trim()
    }

    private fun getPhone(): String {
        return mEtPhone.text.toString().trim()
    }

    private fun getBorrower(): String {
        return mEtBorrower.text.toString().trim()
    }

    private fun getMoney(): String {
        return mEtMoney.text.toString().trim()
    }

    private fun initIconRecycler() {
        // Each cell prefers the compressed path, then the cropped path, then the original path;
        // the delete icon is always shown.
        mIconQuickAdapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_publish) {
            override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                var path = ""
                if (item.isCompressed) {
                    path = item.compressPath
                } else if (item.isCut) {
                    path = item.cutPath
                } else {
                    path = item.path
                }
                holder.setVisible(R.id.iv_del, true)
                GlideEngine.createGlideEngine().loadImage(context, path, holder.getView(R.id.iv_icon))
            }


        }
        // footerViewAsFlow makes the add tile sit as a grid cell after the images instead of
        // spanning a full row.
        mRvIcon.layoutManager = GridLayoutManager(context, MAX_ICON)
        mIconQuickAdapter?.footerViewAsFlow = true
        mIconQuickAdapter?.onAttachedToRecyclerView(mRvIcon)
        mRvIcon.adapter = mIconQuickAdapter
        mIconQuickAdapter?.addChildClickViewIds(R.id.iv_del, R.id.iv_icon)
        // Deleting re-checks the footer so the add tile returns once the count drops below max.
        // Tapping an image opens a preview of the whole list starting at that position.
        mIconQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_del -> {
                    adapter.removeAt(position)
                    updateFootView(MAX_ICON)
                }
                R.id.iv_icon -> {
                    val selectList = adapter.data as MutableList<LocalMedia>
                    PictureSelector.create(this@AddBorrowFragment)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList)
                }
            }
        }
        // With an empty list, this adds the add tile at startup.
        updateFootView(MAX_ICON)
    }

    /**
     *更新footView
     * @param max 最大图片数
     */
    fun updateFootView(max: Int) {
        // Adds a footer only when none exists, so repeated calls never stack add tiles; at or
        // above max, every footer is removed. The !! throws if the adapter is null.
        if (mIconQuickAdapter?.data!!.size < max) {
            if (mIconQuickAdapter?.footerLayoutCount == 0) {
                addFooterView(max)
            }
        } else {
            mIconQuickAdapter?.removeAllFooterView()
        }
    }

    /**
     * add footView
     * @param max Int
     */
    private fun addFooterView(max: Int) {
        // Reuses the image cell layout and swaps its icon for the add graphic.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_publish, null)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        ivIcon.setImageResource(R.mipmap.ic_add_icon)
        view.setOnClickListener {
            // The dialog receives the current images and the limit; the list it returns replaces
            // the whole adapter list, then the footer is rechecked.
            builder = SelectBottomDialog.Builder(activity, this@AddBorrowFragment, max, mIconQuickAdapter?.data).setOnSelect(
                    object : SelectBottomDialog.OnSelect {
                        override fun onSelect(list: MutableList<LocalMedia>) {
                            mIconQuickAdapter?.setList(list)
                            updateFootView(max)
                        }
                    }
            )
            builder?.show()
        }
        mIconQuickAdapter?.addFooterView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first so picker results reach the open dialog; does nothing if no dialog was
        // ever opened.
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

}
