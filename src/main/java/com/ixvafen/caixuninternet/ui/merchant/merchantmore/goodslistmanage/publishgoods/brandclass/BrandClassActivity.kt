/*
 * Shows the brands of the shop whose id is stored under "shopId", lets the user add brands through
 * a dialog, and returns a chosen brand to the caller. initData reads the shop id and requests the
 * list. The observers in initMainNetData react to five VmState streams, and each one shows the
 * loading dialog while a request runs and dismisses it when the request ends. A successful add
 * requests the list again. Tapping a row's content view returns that row as JSON.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.brandclass

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.BrandClassAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.AddGoodsClassDialog
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.BrandClassViewModel
import kotlinx.android.synthetic.main.activity_brand_class.*

class BrandClassActivity : MyBaseActivity(), OnItemClickListener, OnItemChildClickListener {
    var mAdapter: BrandClassAdapter? = null

    lateinit var mViewModel: BrandClassViewModel
    // A single map is reused for every add, and each add overwrites its "shopId" and "name" keys.
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    // Stays an empty string until initData fills it from ShareManager. The initial list request
    // and every add use this value.
    var shopId = ""
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(BrandClassViewModel::class.java)
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mAdapter = BrandClassAdapter()
        mAdapter?.setOnItemClickListener(this)
        // Only taps on the content view reach onItemChildClick. onItemClick is empty, so taps
        // elsewhere on a row do nothing.
        mAdapter?.addChildClickViewIds(R.id.content)
        mAdapter?.setOnItemChildClickListener(this)
        mRecyclerView.adapter = mAdapter

    }

    override fun initData() {
        shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mViewModel. getBrandList(shopId)
    }

    override fun initMainNetData() {
        mViewModel.brandListModel
                .observe(this, Observer { state ->
                    when (state) {
                        is VmState.Loading -> showLoadingDialog()
                        is VmState.Success -> {
                            // setList replaces the rows the adapter holds with the data just
                            // loaded.
                            mAdapter?.setList(state.data)
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            dismissLoadingDialog()
                        }
                    }
                })
        // The delete, update and details results only toggle the loading dialog, and they leave
        // the shown list unchanged.
        mViewModel.deleteBrandModel
                .observe(this, Observer { state ->
                    when (state) {
                        is VmState.Loading -> showLoadingDialog()
                        is VmState.Success -> {
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            dismissLoadingDialog()
                        }
                    }
                })

        mViewModel.addBrandModel
                .observe(this, Observer { state ->
                    when (state) {
                        is VmState.Loading -> showLoadingDialog()
                        is VmState.Success -> {
                            // The list is requested again with the same shopId, so the new brands
                            // appear once that request succeeds.
                            mViewModel. getBrandList(shopId)

                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            dismissLoadingDialog()
                        }
                    }
                })
        mViewModel.updateBrandModel
                .observe(this, Observer { state ->
                    when (state) {
                        is VmState.Loading -> showLoadingDialog()
                        is VmState.Success -> {
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            dismissLoadingDialog()
                        }
                    }
                })
        mViewModel.brandDetailsModel
                .observe(this, Observer { state ->
                    when (state) {
                        is VmState.Loading -> showLoadingDialog()
                        is VmState.Success -> {
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            dismissLoadingDialog()
                        }
                    }
                })


    }

    override fun rightClick() {
        AddGoodsClassDialog.Builder(this)
                .setTitle("添加品牌")
                .setHintMessage("请输入品牌名称，若多个品牌请用“,”隔开。")
                .setListener(object : AddGoodsClassDialog.OnListener {
                    override fun onSelected(dialog: SuperBaseDialog?, s: String?) {
                        // The text from the dialog goes out as one name value and is not split
                        // here on the commas that the hint mentions. A null s becomes the text
                        // "null".
                        mutableMapOf["shopId"] = shopId
                        mutableMapOf["name"] =  s.toString()

                        mViewModel.postAddBrand(
                                mutableMapOf
                        )

                    }
                })
                .show()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast expects every adapter item to be a BrandClassListModel. The item is serialized
        // with Gson and returned with RESULT_OK under the "model" extra. The result is set before
        // backClick runs.
        val brandListModel: BrandClassListModel = adapter.getItem(position) as BrandClassListModel
        setResult(RESULT_OK, Intent().putExtra("model", GsonUtils.toJson(brandListModel)))
        backClick()
    }

    override fun onClick(v: View?) {
    }

    override fun getChildTitle(): String = "品牌管理"

    override fun getLayoutID(): Int = R.layout.activity_brand_class

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

}
