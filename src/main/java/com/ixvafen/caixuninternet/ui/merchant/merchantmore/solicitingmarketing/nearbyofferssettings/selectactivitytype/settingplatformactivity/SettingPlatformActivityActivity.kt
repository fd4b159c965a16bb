/*
 * Collects a platform promotion activity: a name (fixed when a "tiTile" extra is given), four
 * times picked from a time picker, a coupon list, one cover image and up to six activity pictures.
 * Tapping publish runs next(), which validates the fields in a fixed order and writes the text
 * fields into the shared request map. upload() then sends the cover and the pictures to OSS. Only
 * after every callback has returned and none failed does it add the image URLs to the map and post
 * it through the view model, whose publishActivityModel is observed from initMainNetData. Cover
 * picking goes through the SelectBottomDialog.Builder kept in builder, so onActivityResult must
 * forward results to it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectRechargeGiftCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.model.TripleModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.oss.OssManager
import com.ixvafen.caixuninternet.other.oss.OssPath
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.SelectRechargeGiftCouponActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import com.ixvafen.caixuninternet.widget.GlideEngine
import kotlinx.android.synthetic.main.activity_setting_platform_activity.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SettingPlatformActivityActivity : MyBaseActivity(), OnItemClickListener {

    /**
     * Coupons chosen for the activity; next() refuses to publish while its data is empty, and the
     * list is sent as activityJoinList.
     */
    private lateinit var mAdapter: SelectRechargeGiftCouponAdapter

    /**
     * Picked activity pictures; each item's compressPath is uploaded under the key other<index>.
     */
    internal lateinit var mIconQuickAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>

    /**
     * Picture limit used by updateFootView: once the adapter holds this many items, the add footer
     * is removed.
     */
    private val MAX_ICON = 6
    internal lateinit var mViewModel: CouponListViewModel

    /**
     * Type name from the extras, sent as typeName; it stays empty when the extra is absent.
     */
    private var tiTile = ""

    /**
     * Local path of the chosen cover; while it is empty, next() blocks publishing.
     */
    internal var compressPath = ""

    /**
     * Request body shared by next() and the upload callback; it lives as long as the activity, so
     * a second publish overwrites the same keys.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun getBundleExtras(extras: Bundle?) {
        // With a null bundle the safe call yields null, the comparison is false and tiTile keeps
        // its empty default.
        if (extras?.containsKey("tiTile") == true) {
            tiTile = extras.getString("tiTile") as String
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_setting_platform_activity

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        setViewsOnClickListener(
            this,
            mIvActivityCover,
            mTvSelectCoupon,
            mTvActivityStartTime,
            mTvActivityEndTime,
            mTvPromoteStartTime,
            mTvPromoteEndTime, ll_publish
        )
        mAdapter = SelectRechargeGiftCouponAdapter()
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        initIconRecycler()
    }

    private fun getActivityStartTime() = mTvActivityStartTime.text.toString()

    private fun getActivityEndTime() = mTvActivityEndTime.text.toString()

    private fun getPromoteStartTime() = mTvPromoteStartTime.text.toString()

    private fun getPromoteEndTime() = mTvPromoteEndTime.text.toString()


    /**
     * Only the name is trimmed, so a name of only spaces counts as empty; the description is sent
     * as typed.
     */
    private fun getContent() = mEtContent.text.toString().trim()

    private fun getActivityDescription() = mEtActivityDescription.text.toString()


    override fun initData() {
        // A non-empty type name fills the name field and disables it, so the user cannot change
        // it.
        if (!TextUtils.isEmpty(tiTile)) {
            mEtContent.setText(tiTile)
            mEtContent.isEnabled = false
        }
    }

    override fun initMainNetData() {
        mViewModel.publishActivityModel.observe(this, SettingPlatformActivityActivityInitMainNetDataInlinedVmObserverLoadingClosure(this, false, this))
    }

    override fun onClick(v: View?) {
        when (v) {

            mTvSelectCoupon -> {
                startActivity(Intent(this, SelectRechargeGiftCouponActivity::class.java).putExtras("isScroll" to true))
            }
            mTvActivityStartTime -> {
                // All four time fields share one picker routine, which writes the chosen time into
                // the view that was tapped.
                initCustomTimePicker(mTvActivityStartTime)
            }
            mTvActivityEndTime -> {
                initCustomTimePicker(mTvActivityEndTime)
            }

            mTvPromoteStartTime -> {
                initCustomTimePicker(mTvPromoteStartTime)
            }
            mTvPromoteEndTime -> {
                initCustomTimePicker(mTvPromoteEndTime)
            }
            ll_publish -> {
                next()
            }
            mIvActivityCover -> {
                // The builder is kept in a field so onActivityResult can hand the picker result
                // back to it; the selection count passed is 1.
                builder = SelectBottomDialog.Builder(this, null, 1, emptyList())
                        .setOnSelect(SelectBottomDialog.OnSelect { selectList ->
                            compressPath = selectList[0].compressPath
                            GlideApp.with(this@SettingPlatformActivityActivity).load(selectList[0].compressPath).into(mIvActivityCover)
                        })
                builder?.show()
            }
            else -> {

            }
        }
    }

    /**
     * 下一步
     */
    private fun next() {
        // The checks stop at the first missing field and show a toast, in this order: name,
        // activity start and end, promotion start and end, coupons, cover, pictures. The time
        // fields are only checked for being non-empty.
        if (TextUtils.isEmpty(getContent())) {
            showToast(this, "请输入活动名称")
            return
        } else if (TextUtils.isEmpty(getActivityStartTime())) {
            showToast(this, "请选择活动开始时间")
            return
        } else if (TextUtils.isEmpty(getActivityEndTime())) {
            showToast(this, "请选择活动结束时间")
            return
        } else if (TextUtils.isEmpty(getPromoteStartTime())) {
            showToast(this, "请选择推广开始时间")
            return
        } else if (TextUtils.isEmpty(getPromoteEndTime())) {
            showToast(this, "请选择推广结束时间")
            return
        } else if (mAdapter.data.isEmpty()) {
            showToast(this, "请选择推优惠信息")
            return
        } else if (TextUtils.isEmpty(compressPath)) {
            showToast(this, "请选择推活动封面")
            return
        } else if (mIconQuickAdapter.data.isEmpty()) {
            showToast(this, "请选择活动图片")
            return
        }
        // The shop id comes from ShareManager, with "" as the default.
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mutableMapOf["name"] = getContent()
        mutableMapOf["typeName"] = tiTile
        mutableMapOf["activityBeginTime"] = getActivityStartTime()
        mutableMapOf["activityEndTime"] = getActivityEndTime()
        mutableMapOf["spreadBeginTime"] = getPromoteStartTime()
        mutableMapOf["spreadEndTime"] = getPromoteEndTime()
        mutableMapOf["introduce"] = getActivityDescription()
        mutableMapOf["activityJoinList"] = mAdapter.data
        val uploads = arrayListOf<TripleModel>()
        // The cover goes first under the key "image"; for example, three pictures give four
        // uploads with the keys image, other0, other1 and other2.
        uploads.add(TripleModel("image", compressPath, OssPath.shop))
        mIconQuickAdapter.data.forEachIndexed { index, localMedia ->
            uploads.add(TripleModel("other$index", localMedia.compressPath, OssPath.shop))
        }
        upload(uploads)
    }

    var builder: SelectBottomDialog.Builder? = null

    private fun initIconRecycler() {
        // The adapter uses the item_publish layout for each picture.
        mIconQuickAdapter = SettingPlatformActivityActivityInitIconRecyclerClosure(R.layout.item_publish)
        mRvIcon.layoutManager = GridLayoutManager(this, 3)
        // The footer is laid out as a grid cell, so the add button sits beside the pictures.
        mIconQuickAdapter.footerViewAsFlow = true
        mIconQuickAdapter.onAttachedToRecyclerView(mRvIcon)
        mRvIcon.adapter = mIconQuickAdapter
        mIconQuickAdapter.addChildClickViewIds(R.id.iv_del, R.id.mIvEdit)
        mIconQuickAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_del -> {
                    // Removing a picture can drop the count below the limit, so updateFootView may
                    // add the add button back.
                    adapter.removeAt(position)
                    updateFootView(MAX_ICON)
                }
                R.id.mIvEdit -> {
                    // The adapter's own list is passed so the preview opens at the tapped picture.
                    val list = adapter.data as MutableList<LocalMedia>
                    PictureSelector.create(this@SettingPlatformActivityActivity)
                            .themeStyle(R.style.picture_default_style) // xml设置主题
                            .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                            .openExternalPreview(position, list)
                }
            }
        }

        updateFootView(MAX_ICON)
    }

    fun updateFootView(max: Int) {
        // For example, with 5 pictures the footer is added only if none is present yet, which
        // avoids duplicates; with 6 it is removed.
        if (mIconQuickAdapter.data.size < max) {
            if (mIconQuickAdapter.footerLayoutCount == 0) {
                addFooterView(max)
            }
        } else {
            mIconQuickAdapter.removeAllFooterView()
        }
    }


    private fun addFooterView(max: Int) {
        // The footer reuses the picture item layout with an add icon, and its click handler is
        // given the limit.
        val footView = LayoutInflater.from(this).inflate(R.layout.item_publish, null)
        val iv = footView.findViewById<View>(R.id.mIvEdit) as ImageView
        iv.setImageResource(R.mipmap.ic_add_icon_6)
        footView.setOnClickListener(SettingPlatformActivityActivityAddFooterViewClosure(this, max))
        mIconQuickAdapter.addFooterView(footView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super so the cover dialog receives the picker result; builder is still
        // null if the cover was never tapped.
        builder?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 上传图片
     */
    private fun upload(uploads: ArrayList<TripleModel>) {
        showLoadingDialog("图片上传中...")
        // The counter counts every callback, failed or not, so the final step runs exactly once,
        // when it reaches uploads.size.
        var count = 0
        var failed = false
        val otherArray = arrayListOf<String>()
        OssManager.getInstance().upload(uploads, object : OssManager.UploadCallback {
            override fun onResponse(isSucceed: Boolean, model: TripleModel, result: String) {
                if (!isSucceed) {
                    failed = true
                } else if (model.key == "image") {
                    mutableMapOf["image"] = result
                } else {
                    otherArray.add(result)
                }
                // For example, with 4 uploads the fourth callback closes the dialog and then
                // either reports failure or posts.
                if (++count == uploads.size) {
                    dismissLoadingDialog()
                    // A single failure cancels the whole post, even if the other uploads
                    // succeeded.
                    if (failed) {
                        showToast(this@SettingPlatformActivityActivity, "图片上传失败")
                        return
                    }
                    mutableMapOf["activityImageList"] = otherArray
                    mViewModel.postPublishActivity(mutableMapOf)
                }
            }
        })
    }

    internal var pvCustomTime: TimePickerView? = null
    internal var date: Date? = null

    //自定义布局时间选择器
    private fun initCustomTimePicker(textView: AppCompatTextView) {
        // Each time the picker opens, it starts at the current moment.
        val selectedDate = Calendar.getInstance()
        // A new picker is built on every tap; the chosen date is also stored in the date field.
        pvCustomTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            this@SettingPlatformActivityActivity.date = date
            textView.text = getDateTime(date)
        })
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time_1,
                        SettingPlatformActivityActivityInitCustomTimePickerClosure2(this, textView))
                .setContentTextSize(16)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.4f)
                .setTextXOffset(0, 0, 0, 10, 0, -10)
                .isCenterLabel(false)
                .setDividerColor(ColorUtils.getColor(R.color.color_C2C2C2))
                .setTextColorOut(ColorUtils.getColor(R.color.color_dcdcdc))
                .setTextColorCenter(ColorUtils.getColor(R.color.color_222222))
                .build()

        pvCustomTime?.show()
    }

    private fun getDateTime(date: Date): String? {
        // Formats as four-digit year, month and day, then a 24-hour hour and minute.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    fun selectAllService(list: MutableList<CouponListModel>) {
        // Appends without removing duplicates, so a coupon added twice appears twice in
        // activityJoinList.
        mAdapter.addData(list)
    }

    override fun getChildTitle(): String = "设置平台推广活动"

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
