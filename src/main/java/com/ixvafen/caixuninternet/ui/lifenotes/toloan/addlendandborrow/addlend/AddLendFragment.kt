/*
 * Holds the form for recording money lent to someone, used both for new records and for editing
 * one passed in as the "lendModel" argument. initView wires the listeners and builds an image
 * grid, and initData then fills the fields from that argument. On save, isNext checks the fields
 * in order, builds a LendListModel and stores its JSON through ShareManager in the "lendTeam"
 * group. It then posts "finishAddLendAndBorrowActivity" on BusUtils. Two check boxes act as a
 * yes/no pair, and only "yes" shows and requires the reminder section.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addlend

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.common.toJsonString
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.DateDialog
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.model.LendListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.widget.GlideEngine
import kotlinx.android.synthetic.main.fragment_add_lend.*
import kotlinx.android.synthetic.main.item_publish.view.*
import java.io.Serializable

class AddLendFragment : MyBaseFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Maximum number of images the grid accepts; while fewer are picked, an "add" footer cell is
     * shown.
     */
    private val MAX_ICON: Int = 3

    internal var mIconQuickAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>? = null

    /**
     * Consulted only in onActivityResult, where results are forwarded to it if it has been set.
     */
    var builder: SelectBottomDialog.Builder? = null

    override fun getLayoutID(): Int = R.layout.fragment_add_lend

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }

    /**
     * Inverts whatever the base fragment reports.
     */
    override fun isStatusBarEnabled(): Boolean = !super.isStatusBarEnabled()

    /**
     * Clicks are routed to this fragment's onClick override, and check changes to
     * onCheckedChanged.
     */
    override fun initView() {
        mCbYes.setOnCheckedChangeListener(this)
        mCbNo.setOnCheckedChangeListener(this)
        ll_save.setOnClickListener(this)
        mTvBorrowingDate.setOnClickListener(this)
        mTvReturnDate.setOnClickListener(this)
        mTvDunningDate.setOnClickListener(this)
        initIconRecycler()
    }

    /**
     * Runs only when a LendListModel was passed under "lendModel"; otherwise the form stays empty
     * for a new record.
     */
    override fun initData() {
        arguments?.let {
            val serializable = it.getSerializable("lendModel") ?: return@let
            if (serializable !is LendListModel) return@let
            mEtMoney.setText(serializable.money)
            mEtBorrower.setText(serializable.titleName)
            mEtPhone.setText(serializable.phone)
            mTvBorrowingDate.text = serializable.borrowingDate
            mTvReturnDate.text = serializable.returnDate
            mEtRemarks.setText(serializable.remarks)
            mEtEveryDay.setText(serializable.everyDay)
            mEtDunningHeaven.setText(serializable.dunningHeaven)
            mTvDunningDate.text = serializable.dunningDate
            mEtName.setText(serializable.name)
            // Images were stored as a JSON list string, so they are parsed back with a LocalMedia
            // list type. The footer is then re-evaluated, so a restored full set of three hides
            // the "add" cell.
            serializable.localMedia?.takeIf { it.isNotEmpty() }?.let { json ->
                mIconQuickAdapter?.setList(GsonUtils.fromJson<MutableList<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)))
                updateFootView(MAX_ICON)
            }
            // performClick toggles the box and so goes through onCheckedChanged, which also sets
            // the partner box and the reminder section's visibility.
            if (serializable.isYes!!) {
                mCbYes.performClick()
            } else {
                mCbNo.performClick()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mTvBorrowingDate.id -> {
                showDateDialog(mTvBorrowingDate)
            }
            mTvReturnDate.id -> {
                showDateDialog(mTvReturnDate)
            }
            mTvDunningDate.id -> {
                showDateDialog(mTvDunningDate)
            }
            ll_save.id -> {
                isNext()
            }
        }
    }

    // The "add" footer is shown only while fewer than max images are picked
    fun updateFootView(max: Int) {
        if (!(mIconQuickAdapter?.data?.size!! < max)) {
            mIconQuickAdapter?.removeAllFooterView()
        } else if (mIconQuickAdapter != null && mIconQuickAdapter?.footerLayoutCount == 0) {
            addFooterView(max)
        }
    }

    private fun addFooterView(max: Int) {
        // The footer reuses the image item layout, showing the add icon instead of a picked image.
        val footView: View = LayoutInflater.from(context).inflate(R.layout.item_publish, null)
        footView.iv_show.setImageResource(R.mipmap.ic_add_icon)
        // The click handling lives in the closure, which gets the fragment and the limit.
        footView.setOnClickListener(AddLendFragmentAddFooterViewClosure(this, max))
        mIconQuickAdapter?.addFooterView(footView)
    }

    private fun initIconRecycler() {
        mIconQuickAdapter = AddLendFragmentInitIconRecyclerClosure(R.layout.item_publish)
        // Three columns, so with footerViewAsFlow the footer sits in the grid as one more cell
        // after the images.
        mRvIcon?.layoutManager = GridLayoutManager(context, 3)
        mIconQuickAdapter?.footerViewAsFlow = true
        mIconQuickAdapter?.onAttachedToRecyclerView(mRvIcon)
        mRvIcon?.adapter = mIconQuickAdapter
        // Only these two child views report clicks: the delete badge and the image itself.
        mIconQuickAdapter?.addChildClickViewIds(R.id.iv_del, R.id.iv_show)
        mIconQuickAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view?.id) {
                    R.id.iv_del -> {
                        // Removes the item, then re-checks the footer so the "add" cell reappears
                        // when dropping below the limit.
                        adapter.removeAt(position)
                        updateFootView(MAX_ICON)
                    }
                    R.id.iv_show -> {
                        // Previews the whole current list, starting at the tapped position.
                        val imgs: MutableList<LocalMedia> = adapter.data as MutableList<LocalMedia>
                        PictureSelector.create(this@AddLendFragment)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, imgs)

                    }
                }
            }

        })
        // The list starts empty, so this adds the initial "add" footer.
        updateFootView(MAX_ICON)
    }

    /**
     * Validates the required fields in order and stops at the first empty one with a toast, so the
     * user sees one message at a time.
     */
    private fun isNext() {
        if (TextUtils.isEmpty(getMoney())) {
            showToast("请输入金额")
            return
        }
        if (TextUtils.isEmpty(getBorrower())) {
            showToast("请输入谁向我借钱")
            return
        }

        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入联系方式")
            return
        }

        if (TextUtils.isEmpty(getBorrowingDate())) {
            showToast("请选择借款日期")
            return
        }

        if (TextUtils.isEmpty(getReturnDate())) {
            showToast("请选择约还日期")
            return
        }

        // With "yes", the four reminder fields must also pass isYes and are saved; with "no",
        // those fields are not copied into the model.
        val lendListModel: LendListModel = LendListModel()
        if (mCbYes.isChecked) {
            if (isYes()) {
                lendListModel.money = getMoney()
                lendListModel.titleName = getBorrower()
                lendListModel.phone = getPhone()
                lendListModel.borrowingDate = getBorrowingDate()
                lendListModel.name = getName()
                lendListModel.dunningDate = getDunningDate()
                lendListModel.dunningHeaven = getDunningHeaven()
                lendListModel.everyDay = getEveryDay()
                lendListModel.remarks = getRemarks()
                lendListModel.returnDate = getReturnDate()
                lendListModel.localMedia = mIconQuickAdapter?.data.toJsonString()
                lendListModel.isYes = true
                // Reusing the argument's recodeKey makes an edit overwrite the existing entry. A
                // new record gets "lend" plus the current time in milliseconds as its key.
                ShareManager.getInstance(context).setParam(
                        (arguments?.getSerializable("lendModel") as? LendListModel)?.recodeKey ?: ("lend" + System.currentTimeMillis()),
                        lendListModel.toJSONObject().toString(),
                        "lendTeam"
                )
                BusUtils.post("finishAddLendAndBorrowActivity")
            }
        } else {
            lendListModel.money = getMoney()
            lendListModel.titleName = getBorrower()
            lendListModel.phone = getPhone()
            lendListModel.borrowingDate = getBorrowingDate()
            lendListModel.remarks = getRemarks()
            lendListModel.returnDate = getReturnDate()
            lendListModel.localMedia = mIconQuickAdapter?.data.toJsonString()
            lendListModel.isYes = false
            ShareManager.getInstance(context).setParam(
                    (arguments?.getSerializable("lendModel") as? LendListModel)?.recodeKey ?: ("lend" + System.currentTimeMillis()),
                    lendListModel.toJSONObject().toString(),
                    "lendTeam"
            )
            BusUtils.post("finishAddLendAndBorrowActivity")
        }
    }

    /**
     * Validates the reminder fields, which are required only when "yes" is checked; returns false
     * after showing the first toast.
     */
    private fun isYes(): Boolean {
        if (TextUtils.isEmpty(getName())) {
            showToast("请输入您的名字")
            return false
        }
        if (TextUtils.isEmpty(getDunningDate())) {
            showToast("请输入催款日期")
            return false
        }
        if (TextUtils.isEmpty(getDunningHeaven())) {
            showToast("请输入催款天数")
            return false
        }
        if (TextUtils.isEmpty(getEveryDay())) {
            showToast("请输入每天次数")
            return false
        }
        return true
    }

    /**
     * All field readers trim, so input that is only whitespace counts as empty in validation.
     */
    private fun getBorrowingDate(): String = mTvBorrowingDate.text.toString().trim()

    private fun getPhone(): String = mEtPhone.text.toString().trim()

    private fun getBorrower(): String = mEtBorrower.text.toString().trim()

    private fun getMoney(): String = mEtMoney.text.toString().trim()

    private fun getRemarks(): String = mEtRemarks.text.toString().trim()

    private fun getReturnDate(): String = mTvReturnDate.text.toString().trim()

    private fun getEveryDay(): String = mEtEveryDay.text.toString().trim()

    private fun getDunningHeaven(): String = mEtDunningHeaven.text.toString().trim()

    private fun getDunningDate(): String = mTvDunningDate.text.toString().trim()

    private fun getName(): String = mEtName.text.toString().trim()


    /**
     * The two boxes mirror each other. Checking Yes sets No to false, which fires No's branch and
     * hides the section. Yes's branch then resumes and sets it visible. No's branch sets Yes to
     * its current value, so no further callback fires and the loop ends.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            mCbYes.id -> {
                mCbNo.isChecked = !isChecked
                mLlRecallSMS.visibility = View.VISIBLE
            }
            mCbNo.id -> {
                mCbYes.isChecked = !isChecked
                mLlRecallSMS.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens a date picker; the chosen date's handling is delegated to the closure built with the
     * target text view.
     */
    private fun showDateDialog(v: AppCompatTextView) {
        DateDialog.Builder(context)
                .setListener(AddLendFragmentShowDateDialogClosure(v))
                .show()
    }

    companion object {
        /**
         * Stores the model under "lendModel", the key initData and isNext read back for prefill
         * and for reusing the record key.
         */
        fun newInstance(lendModel: Serializable): AddLendFragment {
            val instance = AddLendFragment()
            val bundle = Bundle()
            bundle.putSerializable("lendModel", lendModel)
            instance.arguments = bundle
            return instance
        }

        /**
         * Creates the fragment with no arguments, for adding a new record.
         */
        fun newInstance(): AddLendFragment = AddLendFragment()

    }
}
