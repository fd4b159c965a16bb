/*
 * Shows the personal-info screen as a set of rows, each opening its own editing screen. initView
 * makes this activity the click listener for seven rows, and onClick matches the clicked view's id
 * to the activity to start, passing no extras. The view-model, data and network hooks are empty,
 * so this screen loads nothing itself.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo

import android.view.View
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.changecarnumber.ChangeCarNumberActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.changenearbyrange.ChangeNearbyRangeActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.changeorbindphone.ChangeOrBindPhoneActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.changeqq.ChangeQQActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.setnickname.SetNickNameActivity
import kotlinx.android.synthetic.main.activity_personal_info.*

class PersonalInfoActivity : MyBaseActivity() {
    override fun getLayoutID() = R.layout.activity_personal_info

    override fun getChildTitle() = "个人信息"

    override fun initViewModel() {

    }

    override fun initView() {
        setViewsOnClickListener(
            this,
            mTvNickName,
            mTvGender,
            mTvPhoneNumber,
            mTvBindWeChat,
            mTvQQ,
            mTvCarNumber,
            mTvNearby
        )
    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed below, falls through without starting anything.
        when (v?.id) {
            // The nickname, gender and WeChat rows all open SetNickNameActivity, so these three
            // rows share one screen.
            R.id.mTvNickName, R.id.mTvGender, R.id.mTvBindWeChat -> {
                startActivity<SetNickNameActivity>()
            }
            R.id.mTvPhoneNumber -> {
                startActivity<ChangeOrBindPhoneActivity>()
            }
            R.id.mTvQQ -> {
                startActivity<ChangeQQActivity>()
            }
            R.id.mTvCarNumber -> {
                startActivity<ChangeCarNumberActivity>()
            }
            R.id.mTvNearby -> {
                startActivity<ChangeNearbyRangeActivity>()
            }
        }
    }

}
