/*
 * Drives the profile page: initViewModel creates UserInfoViewModel, initData asks it for user
 * info, and initMainNetData observes userInfoModel so that a Success state fills the avatar,
 * nickname and three counters. Taps on the registered views reach onClick, which mostly opens
 * another screen; the back row instead clears the stored token, opens login and posts a bus event.
 */
package com.ixvafen.caixuninternet.ui.center.my

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BusUtils
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.center.about.AboutActivity
import com.ixvafen.caixuninternet.ui.center.feedback.FeedBackActivity
import com.ixvafen.caixuninternet.ui.center.mystart.MyStarActivity
import com.ixvafen.caixuninternet.ui.center.mytransfer.MyTransferActivity
import com.ixvafen.caixuninternet.ui.center.mytransfer.backupandrestore.BackupAndRestoreActivity
import com.ixvafen.caixuninternet.ui.center.mytransfer.lifesync.LifeSyncActivity
import com.ixvafen.caixuninternet.ui.center.personalinfo.PersonalInfoActivity
import com.ixvafen.caixuninternet.ui.login.LoginActivity
import com.ixvafen.caixuninternet.viewmodel.UserInfoViewModel
import kotlinx.android.synthetic.main.activity_my.*

/**
 * @description: 我的
 *
 */
class MyActivity : MyBaseActivity() {

    // lateinit, so initViewModel must run before initData or initMainNetData use it.
    private lateinit var mViewModel: UserInfoViewModel
    override fun getLayoutID(): Int {
        return R.layout.activity_my
    }
    override fun getChildTitle(): String? {
        // No title, since initView hides the base header and uses fl_title instead.
        return null
    }
    
    override fun isStatusBarDarkFont(): Boolean {
        // Inverts whatever the base class chooses for the status bar font.
        return !super.isStatusBarDarkFont()
    }

    override fun initViewModel() {
        // Scoped to this activity, so the same instance is returned while it lives.
        mViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
    }

    override fun initView() {
        //隐藏原来的头布局
        setHeadGone()
        //设置头布局
        ImmersionBar.setTitleBar(this, fl_title)
        // Each listed view reports to onClick, which dispatches on its id.
        setViewsOnClickListener(
            this,
            ll_transfer, ll_star, iv_back,
            ll_about, ll_feedback, ll_backup_and_restore, mIvHead, ll_sync,mTvBack,ll_vip_card
        )

    }

    override fun initData() {
        mViewModel.getUserInfo()
    }


    override fun initMainNetData() {
        // Tied to this activity's lifecycle, so updates arrive only while it is active; Loading
        // and Error leave the views unchanged.
        mViewModel.userInfoModel.observe(this, {
            when (it) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    val data = it.data

                    // Appends the avatar path to a fixed host and crops the image to a circle in
                    // mIvHead.
                    GlideApp.with(this@MyActivity)
                        .load(
                            "https://media-store.example/" +
                                    data.avatar
                        )
                        .circleCrop().into(
                            mIvHead
                        )
                    mTvName.text=data.nickname
                    mTvTransferNum.text=data.transferNum
                    mTvStarNum.text=data.userCollectNum
                    mTvVipCardNum.text=data.userCardNum

                }
                is VmState.Error -> {
                    // errors are not shown on this page
                }
            }

        })
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and matches no branch.
        when (v?.id) {
            R.id.iv_back->{
                backClick()
            }
            R.id.ll_vip_card->{
                // Leaves this page, then posts "jumper_page" on BusUtils for whichever subscriber
                // handles it.
                backClick()
                BusUtils.post("jumper_page")
            }
            R.id.ll_about -> {
                // Each navigation branch calls putExtras with no pairs, so the target screen gets
                // no extras.
                startActivity(
                    Intent(
                        this@MyActivity, AboutActivity::class.java
                    ).putExtras()
                )
            }

            R.id.ll_star -> {
                startActivity(
                    Intent(
                        this@MyActivity, MyStarActivity::class.java
                    ).putExtras()
                )
            }

            R.id.mTvBack -> {
                // The token is removed before login opens; after this activity finishes,
                // "RefreshLoginStatus" is posted on BusUtils.
                ShareManager.getInstance(this).clearValueByTeam("token")
                startActivity(Intent(this@MyActivity, LoginActivity::class.java).putExtras())
                finish()
                BusUtils.post("RefreshLoginStatus")
            }

            R.id.ll_feedback -> {
                startActivity(
                    Intent(
                        this@MyActivity, FeedBackActivity::class.java
                    ).putExtras()
                )
            }

            R.id.ll_transfer -> {
                startActivity(
                    Intent(
                        this@MyActivity, MyTransferActivity::class.java
                    ).putExtras()
                )
            }
            R.id.mIvHead -> {
                startActivity(
                    Intent(
                        this@MyActivity, PersonalInfoActivity::class.java
                    ).putExtras()
                )
            }

            R.id.ll_backup_and_restore -> {
                startActivity(
                    Intent(
                        this@MyActivity, BackupAndRestoreActivity::class.java
                    ).putExtras()
                )
            }

            R.id.ll_sync -> {
                startActivity(
                    Intent(
                        this@MyActivity, LifeSyncActivity::class.java
                    ).putExtras()
                )
            }
        }
    }
}
