/*
 * Runs a complaint screen where the user types feedback, attaches up to MAX_ICON images in a
 * four-column grid, submits through TransferViewModel, and can copy the shown text in mTvWxNumber
 * to the clipboard. initView obtains the ViewModel, wires the clicks and builds the image grid. A
 * footer "add" tile opens a SelectBottomDialog whose selection replaces the adapter list, and
 * onActivityResult forwards results to that dialog's builder. initMainNetData and isNext read the
 * lateinit mViewModel, so initView must run before either of them.
 */
package com.ixvafen.caixuninternet.ui.discount.transfer.complaints

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.viewmodel.TransferViewModel
import com.ixvafen.caixuninternet.widget.GlideEngine
import kotlinx.android.synthetic.main.activity_complaints.*

class ComplaintsActivity : MyBaseActivity() {
    private lateinit var mViewModel: TransferViewModel
    // Upper bound on attached images: updateFootView removes the add tile once the list holds this
    // many.
    private val MAX_ICON = 9
    // Kept for the whole activity and reused on each submit; every key is overwritten each time,
    // so no stale values pile up.
    private val params: MutableMap<String, Any> = mutableMapOf()
    // Read from the launching intent's extras and sent as the complained-about user id.
    private var id: String? = null
    var mIconQuickAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>? =
        null
    override fun getChildTitle(): String? {
        return "投诉举报"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_complaints
    }

    override fun initData() {

    }

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(TransferViewModel::class.java)
        mTvCopy.setOnClickListener(this)
        ll_complaint.setOnClickListener(this)
        mBtNext.setOnClickListener(this)
        initIconRecycler();
    }

    override fun getBundleExtras(extras: Bundle?) {
        id = extras?.getString("id")
    }

    override fun initViewModel() {

    }

    override fun initMainNetData() {
        // Only drives the loading dialog: it shows while the request is in Loading and is
        // dismissed on both Success and Error.
        mViewModel.transferDetailsComplaintsModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> dismissLoadingDialog()
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTvCopy -> {
                val wxNumber = mTvWxNumber.text.toString()
                startClipboard(wxNumber, "公众号")
            }
            R.id.mBtNext -> {
                isNext()
            }
            else -> {
            }
        }
    }

    private fun isNext() {
        val mobile = mEtContent.text.toString()
        // Text that is blank after trimming shows a toast and returns before params is touched or
        // any request is made.
        if (TextUtils.isEmpty(mobile.trim())) {
            showToast("请输入反馈内容")
            return
        }
        params["beComplaintsCxUserId"] = id.toString()
        // Sends the trimmed text, even though the emptiness check above also trimmed.
        params["content"] = mEtContent.text.toString().trim()
        params["sysComplaintsReportImageList"] = "id"
        mViewModel.sentTransferDetailsComplaints(params)
    }


    /**
     * 照片初始化
     */
    private fun initIconRecycler() {
        mIconQuickAdapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_publish) {
            override fun convert(helper: BaseViewHolder, item: LocalMedia) {
                // Picks the image source in priority order: compressed file first, then cropped
                // file, then the original path.
                val path: String?
                if (item.isCompressed) path = item.compressPath
                else if (item.isCut) path = item.cutPath
                else
                    path = item.path
                helper.setVisible(R.id.iv_del, true)
                GlideApp.with(context).load(path).into(helper.getView<ImageView>(R.id.iv_pic))
            }
        }
        mRvIcon.layoutManager = GridLayoutManager(this, 4)
        // Lets the add-tile footer take a grid cell next to the images instead of a full-width
        // row.
        mIconQuickAdapter!!.footerViewAsFlow = true
        mIconQuickAdapter!!.onAttachedToRecyclerView(mRvIcon)
        mRvIcon.adapter = mIconQuickAdapter
        mIconQuickAdapter!!.addChildClickViewIds(R.id.iv_del, R.id.iv_pic)
        mIconQuickAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_del) {
                // After a delete the list drops below the cap, so updateFootView puts the add tile
                // back. For example, 9 images become 8, and 8 < 9 with no footer present adds one.
                adapter.removeAt(position)
                updateFootView(MAX_ICON)
            } else if (view.id == R.id.iv_pic) {
                // Opens a full-screen preview starting at the tapped image, with the current list
                // as the gallery.
                PictureSelector.create(this@ComplaintsActivity)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, adapter.data as MutableList<LocalMedia>)
            }
        })
        updateFootView(MAX_ICON)
    }

    // Holds the most recently opened picker dialog builder so onActivityResult can reach it; it
    // stays null until the add tile is first tapped.
    var builder: SelectBottomDialog.Builder? = null
    fun updateFootView(max: Int) {
        // Keeps at most one add tile. Below max, a footer is added only if none exists, which
        // prevents duplicates on repeated calls. At or above max, all footers are removed.
        val curSize = mIconQuickAdapter!!.data.size
        if (curSize < max) {
            val footLayoutCount = mIconQuickAdapter!!.footerLayoutCount
            if (footLayoutCount == 0) {
                addFooterView(max)
            }
        } else {
            mIconQuickAdapter!!.removeAllFooterView()
        }
    }

    private fun addFooterView(max: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_publish, null)
        val im = view.findViewById<ImageView>(R.id.iv_pic)
        im.setImageResource(R.mipmap.ic_add_icon_9)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog gets the cap and the current images. Its selection replaces the whole
                // list through setList, then the footer is re-evaluated.
                builder = SelectBottomDialog.Builder(this@ComplaintsActivity, null, max, mIconQuickAdapter?.data)
                    .setOnSelect(object : SelectBottomDialog.OnSelect {
                        override fun onSelect(list: List<LocalMedia>) {
                            mIconQuickAdapter?.setList(list)
                            updateFootView(max)
                        }
                    })
                builder?.show()
            }
        })
        mIconQuickAdapter?.addFooterView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every activity result to the picker builder before the default handling. If the
        // add tile was never tapped, nothing is forwarded.
        if (builder != null) {
            builder?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 复制到粘贴板
     */
    private fun startClipboard(url: String, title: String) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", url)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // The toast echoes both the label and the copied text, for example "已复制公众号 : " followed by
        // the number.
        showToast("已复制$title : $url")
    }
}
