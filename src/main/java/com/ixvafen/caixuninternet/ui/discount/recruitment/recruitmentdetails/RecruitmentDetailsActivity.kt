/*
 * Shows one recruitment posting that arrives as a serialized model. getBundleExtras stores the
 * posting, initView sets the title, the title bar and the tap targets, and initData copies the
 * posting's fields into the text views and fills the tag layout. onClick then sends each tap to
 * one of these actions: dialing, going back, toggling the star, or opening the login or personal
 * screen, depending on whether a token is stored.
 */
package com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.my.MyActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_recrui_tment_details.*

class RecruitmentDetailsActivity : MyBaseActivity() {

    // Only getBundleExtras assigns this. Every read uses a safe call, so while the model is unset
    // its fields reach the views as null.
    private var model: RecruitmentModel? = null
    // These are fixed labels shown as tags. The posting's own welfareInput goes to a separate text
    // view, not here.
    private val tagList = arrayListOf("五险","三险","公积金","节日礼金")

    override fun getLayoutID(): Int {
        return R.layout.activity_recrui_tment_details
    }

    override fun initViewModel() {

    }

    override fun getBundleExtras(extras: Bundle?) {
        model = extras?.getSerializable("model") as RecruitmentModel

    }

    override fun getChildTitle(): String? {

        return null
    }

    override fun initView() {
        mTvTitle.text = "职位详情"
        ImmersionBar.setTitleBar(this, fl_discount_title)
        // onClick branches only on the views listed here.
        setViewsOnClickListener(this@RecruitmentDetailsActivity,
            fl_call_phone, iv_back, mTvStar,
            mTvShare, iv_head
        )
        setHeadGone()



        mTagFlowLayout.apply {
        }

    }

    override fun initData() {
        mTvWork.text = model?.name
        // A type of "0" picks the first label and "1" picks the second. Any other value, including
        // a null type or null model, falls to the third, because the nullable equals returns false
        // for a null receiver.
        var workNature = if (model?.type.equals("0")){
            "全职"
        }else if (model?.type.equals("1")){
            "临时"
        }else {
            "兼职"
        }
        mTvWorkNature.text = workNature
        mTvPrice.text = model?.salary
        mTvEducation.text = model?.educationRequirements
        mTvWorkExperience.text = model?.experience
        mTvWorkAge.text = model?.age
        mTvWelfareInput.text = model?.welfareInput
        mTvWorkNumberPeople.text = model?.num
        // Joins the start and end times with a hyphen, so "09:00" and "18:00" become
        // "09:00-18:00".
        mTvWorkTime.text = model?.daysWorkingBeginTime+"-"+model?.daysWorkingEndTime
        mTvMonthRest.text = model?.weekWorkingTime
        mTvDutyContent.text = model?.jobResponsibilities
        mTvContactPerson.text = model?.contacts
        mTvContactPhone.text = model?.phoneNum
        mTvContactAddress.text = model?.address
        mTvLocation.text = "${model?.meter}"+"m"

        // The avatar loads only when the stored key exists. Its value is appended to a fixed base
        // address and the image is cropped to a circle.
        if(ShareManager.getInstance(this).isExists("avatar", "avatar")){
            val avatar = ShareManager.getInstance(this).getParam("avatar","avatar","")
            GlideApp.with(this)
                .load("https://media-bucket.example/" + avatar)
                .circleCrop()
                .into(iv_head)
        }
        // Each tag inflates a new TextView from item_welfare_tag with no parent, then sets its
        // text to that tag.
        mTagFlowLayout.adapter = object : TagAdapter<String>(tagList) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                val tvTag = View.inflate(this@RecruitmentDetailsActivity, R.layout.item_welfare_tag, null) as TextView
                tvTag.text = tag
                return tvTag
            }
        }
    }
    /*判断是否登录*/
    private fun isLogin(){
        // An empty stored token leads to LoginActivity. Any non-empty token opens MyActivity
        // instead.
        if(TextUtils.isEmpty(ShareManager.getInstance(this).getParam("loginToken", "token", ""))){
            startActivity(Intent(this, LoginActivity::class.java).putExtras())
        }else{
            startActivity(Intent(this, MyActivity::class.java).putExtras())
        }
    }
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v) {
            fl_call_phone -> {
                callPhone(model?.phoneNum.toString())
            }
            iv_back -> backClick()
            mTvShare -> {
                // 分享暂无操作
            }
            mTvStar -> {
                // The star only flips the view's selected state. Nothing in this class stores it.
                mTvStar.isSelected = !mTvStar.isSelected
            }
            iv_head -> {
                isLogin()
            }
        }
    }

    override fun initMainNetData() {

    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    private fun callPhone(phoneNum: String) {

        // 用intent启动拨打电话
        val intent = Intent(Intent.ACTION_DIAL)
        // The number is placed after the tel: scheme, so 12345 becomes tel:12345.
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }


}
