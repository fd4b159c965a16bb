/*
 * Lets a merchant fill in a product form and publish it. Clicks open pickers for brand, category
 * and code scanning, and the brand and category picks come back through onActivityResult. The save
 * button runs next(), which checks the required fields, fills the shared request map and passes it
 * to the view model's postPublishGoods; initMainNetData observes the resulting state. Radio groups
 * store the label of their checked button, which next() later turns into "0"/"1" flags. The
 * inventory reminder field rewrites its label on each edit.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goods

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.GsonUtils
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.brandclass.BrandClassActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goodsclassification.GoodsClassificationActivity
import com.ixvafen.caixuninternet.viewmodel.GoodsManageViewModel
import com.ixvafen.caixuninternet.widget.CustomQrCodeActivity

import kotlinx.android.synthetic.main.fragment_publish_goods.*

class PublishGoodsFragment : MyBaseFragment(), RadioGroup.OnCheckedChangeListener, TextWatcher {

    companion object {
        fun newInstance(): PublishGoodsFragment {
            return PublishGoodsFragment()
        }
    }

    private lateinit var mViewModel: GoodsManageViewModel
    // Request body shared by the selection callbacks and next(). It lives as long as the fragment,
    // so shopProductBrandId and shopProductCategoryId stay set across save attempts, and each save
    // overwrites the form keys. If no brand or category was ever picked, that key is simply
    // absent.
    private val mutableMapOf = mutableMapOf<String, Any>()
    // Label text of the checked button in each group. It stays empty until that group's checked
    // state first changes; next() reads only rbText2 and rbText3.
    private var rbText1 = ""
    private var rbText2 = ""
    private var rbText3 = ""
    private var rbText4 = ""

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
    }

    override fun initData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_publish_goods
    }

    override fun initView() {
        val views = arrayOf(
            ll_brand, mTvClass, mTvScan, ll_save
        )
        // Clicks on these four views are routed to onClick below.
        setViewsOnClickListener(this, *views)
        mRgSelect1.setOnCheckedChangeListener(this)
        mRgSelect2.setOnCheckedChangeListener(this)
        mRgSelect3.setOnCheckedChangeListener(this)
        mRgSelect4.setOnCheckedChangeListener(this)
        // Each edit of the reminder field reaches afterTextChanged, which keeps mTvRemind in step
        // with it.
        mEtInventoryReminder.addTextChangedListener(this)
    }

    private fun getClass_(): String {
        return mTvClass.text.toString()
    }

    private fun getGoodsQrCode(): String {
        return mEtGoodsQrCode.text.toString().trim()
    }

    private fun getScan(): String {
        return mTvScan.text.toString()
    }

    private fun getGoodsName(): String {
        return mEtGoodsName.text.toString().trim()
    }

    private fun getSpecification(): String {
        return mEtSpecification.text.toString().trim()
    }

    private fun getBrand(): String {
        return mTvBrand.text.toString()
    }

    private fun getSellingPrice(): String {
        return mEtSellingPrice.text.toString().trim()
    }

    private fun getOriginalPrice(): String {
        return mEtOriginalPrice.text.toString().trim()
    }

    private fun getVipPrice(): String {
        return mEtVipPrice.text.toString().trim()
    }

    private fun getCostPrice(): String {
        return mEtCostPrice.text.toString().trim()
    }

    private fun getStock(): String {
        return mEtStock.text.toString().trim()
    }

    private fun getInventoryReminder(): String {
        return mEtInventoryReminder.text.toString().trim()
    }

    private fun getGoodsDescription(): String {
        return mEtGoodsDescription.text.toString().trim()
    }

    private fun getIntegral(): String {
        return mEtIntegral.text.toString().trim()
    }

    override fun initLazyData() {

    }

    override fun initMainNetData() {
        // error messages are not shown as toasts for this request
        val tips = false
        // Using the fragment as lifecycle owner means the state is only delivered while this
        // fragment is active.
        mViewModel.publishGoodsModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    showToast(this@PublishGoodsFragment, "发布成功")
                    // A successful publish closes the host activity, so the form is not shown
                    // again after success.
                    activity?.finish()
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips) {
                        context?.let { ctx -> showToast(ctx, it.error.errorMsg) }
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            ll_brand -> {
                // onActivityResult matches request code 1 to category and 2 to brand. The scan's
                // 1025 matches neither branch there.
                startActivityForResult(Intent(context, BrandClassActivity::class.java), 2)
            }
            mTvClass -> {
                startActivityForResult(Intent(context, GoodsClassificationActivity::class.java), 1)
            }
            mTvScan -> {
                startActivityForResult(Intent(context, CustomQrCodeActivity::class.java), 1025)
            }
            ll_save -> {
                next()
            }
        }
    }

    private fun next() {
        // Required fields are checked in this order, and only the first empty one gets a toast.
        // Most getters trim, so a name of "  " counts as empty, but the category text is not
        // trimmed.
        if (TextUtils.isEmpty(getClass_())) {
            showToast(this, "请选择分类")
            return
        }
        if (TextUtils.isEmpty(getGoodsQrCode())) {
            showToast(this, "请输入商品编码")
            return
        }
        if (TextUtils.isEmpty(getGoodsName())) {
            showToast(this, "请输入商品名称")
            return
        }
        if (TextUtils.isEmpty(getSellingPrice())) {
            showToast(this, "请输入销售价")
            return
        }
        if (TextUtils.isEmpty(getOriginalPrice())) {
            showToast(this, "请输入原价")
            return
        }

        val shopId = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = shopId
        // Fixed product type value sent with every publish.
        mutableMapOf["type"] = 0
        mutableMapOf["no"] = getGoodsQrCode()
        mutableMapOf["name"] = getGoodsName()
        mutableMapOf["specs"] = getSpecification()
        mutableMapOf["salePrice"] = getSellingPrice()
        mutableMapOf["price"] = getOriginalPrice()
        mutableMapOf["vipPrice"] = getVipPrice()
        mutableMapOf["costPrice"] = getCostPrice()
        // If mRb1 is checked, isWhole is "0"; any other state sends "1".
        mutableMapOf["isWhole"] = if (mRb1.isChecked) "0" else "1"
        mutableMapOf["inventory"] = getStock()
        mutableMapOf["inventoryRemind"] = getInventoryReminder()
        mutableMapOf["description"] = getGoodsDescription()
        // The flag comes from comparing the stored label with the literal text. A group the user
        // never touched leaves rbText2 empty, so isIntegral is sent as "1", and integralNum is
        // sent even when mFlIntegral is hidden.
        mutableMapOf["isIntegral"] = if (rbText2 == "是") "0" else "1"
        mutableMapOf["integralNum"] = getIntegral()
        mutableMapOf["supportReturn"] = if (rbText3 == "是") "0" else "1"
        // Publish state is read straight from mRb7 rather than from rbText4.
        mutableMapOf["isPublish"] = if (mRb7.isChecked) "0" else "1"
        mViewModel.postPublishGoods(mutableMapOf)

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Identifies the group by view id; rbText1 and rbText4 are recorded but not read by
        // next().
        when (group?.id) {
            R.id.mRgSelect1 -> {
                rbText1 = group.findViewById<RadioButton>(checkedId).text.toString()
            }
            R.id.mRgSelect2 -> {
                rbText2 = group.findViewById<RadioButton>(checkedId).text.toString()
                group.findViewById<RadioButton>(checkedId).let {
                    // Only group 2 changes visibility. checkedId is the newly checked button, so
                    // its isChecked is true: picking mRb3 shows mFlIntegral, and picking mRb4
                    // hides it.
                    if (it == mRb3) {
                        mFlIntegral.visibility = if (mRb3.isChecked) View.VISIBLE else View.GONE
                    } else if (it == mRb4) {
                        mFlIntegral.visibility = if (mRb4.isChecked) View.GONE else View.VISIBLE
                    }
                }
            }
            R.id.mRgSelect3 -> {
                rbText3 = group.findViewById<RadioButton>(checkedId).text.toString()
            }
            R.id.mRgSelect4 -> {
                rbText4 = group.findViewById<RadioButton>(checkedId).text.toString()
            }
        }
    }

    /**
     * 品牌选择成功
     */
    fun selectBrandSuccess(model: BrandClassListModel) {
        mTvBrand.text = model.name
        // The picked id goes straight into the request map, so next() need not look the brand up
        // again.
        mutableMapOf.put("shopProductBrandId", model.id)
    }

    /**
     * 商品分类选择成功
     */
    fun selectGoodsClassSuccess(model: BrandClassListModel) {
        mTvClass.text = model.name
        mutableMapOf.put("shopProductCategoryId", model.id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The elvis return leaves early when there is no data or no "model" extra. Otherwise the
        // JSON is parsed as a BrandClassListModel before the request code is checked.
        val model = GsonUtils.fromJson(data?.getStringExtra("model") ?: return, BrandClassListModel::class.java)
        // Any code other than 1 or 2 parses the model but does nothing with it.
        if (requestCode == 1) selectGoodsClassSuccess(model) else if (requestCode == 2) selectBrandSuccess(model)
    }

    /**
     * 扫码成功
     */
    fun qrCodeSuccess(code: String) {
        // Fills the code field, which next() trims and sends as "no".
        mEtGoodsQrCode.setText(code)
    }

    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s)) {
            // For example, typing 5 puts 5 inside the reminder label, and clearing the field
            // switches it to the no-reminder text.
            mTvRemind.text = "库存≤${s}提醒我"
        } else {
            mTvRemind.text = "不提醒"
        }
    }

    // Present only because TextWatcher requires it; the label needs only the final text.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }




}
