/*
 * Screen that draws its own title row in place of the inherited header. On creation it hides the
 * base head, pads the layout's title row for the immersive status bar, and sends clicks from six
 * views to this activity's onClick, where they are matched by view id. Only the back view triggers
 * an action there.
 */
package com.ixvafen.caixuninternet.ui.discount.navigation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import kotlinx.android.synthetic.main.activity_navigation.*

class NavigationActivity : MyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base head is hidden, so ll_title from this layout serves as the header.
        setHeadGone()
        // ImmersionBar pads this row by the status bar height, so the title does not sit under the
        // status bar.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_title))
        // The activity is the listener for all six views, so each click arrives in onClick below.
        setViewsOnClickListener(this, mIvChange, iv_back, fl_nav, ll_like, mTvMyAddress, mTvDestinationAddress)
    }

    override fun getLayoutID(): Int = R.layout.activity_navigation

    override fun getChildTitle(): String? = null

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {
        // When v is null the when gets null and matches no branch. Clicks on mTvMyAddress and
        // mTvDestinationAddress also match no branch.
        when (v?.id) {
            R.id.mIvChange -> {

            }
            R.id.iv_back -> {//返回
                backClick()
            }
            R.id.fl_nav -> {

            }
            R.id.ll_like -> {

            }
        }
    }
}
