/*
 * Hides the shared header, pads the map container for the status bar, and sends clicks on the
 * search text and the back icon to onClick. A search click builds and shows a
 * BottomSearchDiscountDialog, and a back click calls backClick.
 */
package com.ixvafen.caixuninternet.ui.discount.searchdiscount

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.BottomSearchDiscountDialog

class SearchDiscountActivity : MyBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeadGone()
        //状态栏适配
        ImmersionBar.setTitleBar(
            this,
            findViewById<FrameLayout>(R.id.fl_discount_map)
        )
        // This activity is the listener for both views, so onClick has to tell them apart by id.
        setViewsOnClickListener(
            this,
            findViewById<AppCompatTextView>(R.id.mTvSearch),
            findViewById<AppCompatImageView>(R.id.iv_back)
        )
    }

    override fun getChildTitle(): String? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_search_discount
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initMainNetData() {
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        // Any other id, or a null view, does nothing.
        when (v?.id) {
            R.id.mTvSearch -> {
               var bottomDialog= BottomSearchDiscountDialog.Builder(this)
               bottomDialog.show()
            }
            R.id.iv_back -> {
              backClick()
            }
        }
    }
}
