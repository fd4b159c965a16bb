/*
 * Shows the goods categories of the current shop in a list, lets the user add a new category, and
 * returns the category the user taps to the calling screen. initData reads shopId and asks the
 * view model for the list. The categoryListModel observer then fills the adapter. The right-title
 * button opens AddGoodsClassDialog, and the name entered there is posted as an add request. A
 * successful add fetches the list again. Tapping an item's content view sends that item back as
 * JSON with RESULT_OK and leaves the screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goodsclassification

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.BrandClassAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.AddGoodsClassDialog
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.GoodsClassViewModel

class GoodsClassificationActivity : MyBaseActivity(),OnItemClickListener,OnItemChildClickListener {
    /**
     * This property is lateinit, so reading it before initViewModel runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: GoodsClassViewModel
    var mAdapter: BrandClassAdapter? = null
    /**
     * One map is reused for every add request, and each confirmation overwrites the same shopId
     * and name keys before posting.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    /**
     * This stays empty until initData loads it, and both the first fetch and the fetch after an
     * add read it.
     */
    var shopId =""
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsClassViewModel::class.java)
    }

    override fun onClick(v: View) {
    }


    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mAdapter = BrandClassAdapter().apply {
            setOnItemClickListener(this@GoodsClassificationActivity)
            // Only taps on the content child view reach onItemChildClick, while whole-row taps go
            // to the empty onItemClick.
            addChildClickViewIds(R.id.content)
            setOnItemChildClickListener(this@GoodsClassificationActivity)
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }
    }
    override fun initData() {
        // If no shopId is stored, the default passed here is what gets sent to getCategoryList.
        shopId = ShareManager.getInstance(this).getParam("shopId","shopId","")
        mViewModel.getCategoryList(shopId)
    }
    override fun initMainNetData() {
        // Every observer here works the same way: Loading shows the dialog, and both Success and
        // Error dismiss it, so no terminal state leaves the dialog open.
        mViewModel.categoryListModel.observe(this, {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // setList replaces the whole adapter content instead of appending to it, so
                    // fetching again after an add shows the current server list without
                    // duplicates.
                    mAdapter?.setList(it.data)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })

        mViewModel.deleteCategoryModel.observe(this, {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {

                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })

        mViewModel.addCategoryModel.observe(this, {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // The added category is not inserted by hand; the list is requested again with
                    // the same shopId, which runs the categoryListModel observer above.
                    mViewModel.getCategoryList(shopId)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })

        mViewModel.updateCategoryModel.observe(this, {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {

                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })

        mViewModel.categoryDetailsModel.observe(this, {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {

                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        })

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_goods_classification
    }

    override fun getChildTitle(): String {
        return "请选择分类"
    }

    override fun rightClick() {
        //  新增分类
        AddGoodsClassDialog.Builder(this)
                .setListener(object : AddGoodsClassDialog.OnListener {
                    override fun onSelected(dialog: SuperBaseDialog?, string: String?) {
                        mutableMapOf["shopId"] = shopId
                        mutableMapOf["name"] = string.toString()
                        // Its outcome arrives through the addCategoryModel observer set up in
                        // initMainNetData.
                        mViewModel.postAddCategory(mutableMapOf)
                    }
                })
                .show()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is a BrandClassListModel.
        val brandClassListModel = adapter.getItem(position) as BrandClassListModel
        // The caller gets the tapped category as a JSON string under the extra key model and has
        // to parse it back into a matching type.
        setResult(RESULT_OK, Intent().putExtra("model", GsonUtils.toJson(brandClassListModel)))
        // The result is set before leaving, so it is in place when the screen closes.
        backClick()
    }
}
