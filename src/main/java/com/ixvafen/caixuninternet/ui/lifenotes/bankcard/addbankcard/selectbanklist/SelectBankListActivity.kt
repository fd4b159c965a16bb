/*
 * Lists the banks described in the bank.json asset and returns the one the user taps. initData
 * reads the asset as text, parses it with Gson into SelectModel items, gives each an icon and
 * background looked up by bankCode, and hands them to SelectBankListAdapter. A tap posts the item
 * on the "keyWords" bus tag and closes the screen; the back icon only closes it.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.selectbanklist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectBankListAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.SelectModel
import java.io.BufferedReader
import java.io.InputStreamReader

class SelectBankListActivity : MyBaseActivity(), OnItemClickListener {

    private var mAdapter: SelectBankListAdapter? = null
    private val mList: MutableList<SelectModel> = mutableListOf()
    /**
     * Both maps are keyed by bankCode and filled in initData before the lookup loop; a code
     * missing from a map gets a default there.
     */
    private val iconMap = HashMap<String, Int>()
    private val bankBackgroundMap = HashMap<String, Int>()


    override fun getChildTitle(): String? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_select_bank_list
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.ll_search))

        setHeadGone()

        mAdapter = SelectBankListAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        // The back icon is the only view given this listener, so onClick treats every click as
        // going back.
        findViewById<AppCompatImageView>(R.id.mIvBack).setOnClickListener(this)
        mAdapter?.setOnItemClickListener(this)
    }

    override fun initViewModel() {

    }

    override fun initData() {

        val fromAssets = getFromAssets("bank.json")

        iconMap["ABC"] = R.mipmap.ic_abc
        iconMap["BOC"] = R.mipmap.ic_boc
        iconMap["CCB"] = R.mipmap.ic_ccb
        iconMap["CEB"] = R.mipmap.ic_ceb
        iconMap["CIB"] = R.mipmap.ic_cib
        iconMap["CITI"] = R.mipmap.ic_citi
        iconMap["CITIC"] = R.mipmap.ic_citic
        iconMap["CMB"] = R.mipmap.ic_cmb
        iconMap["CMBC"] = R.mipmap.ic_cmbc
        iconMap["COMM"] = R.mipmap.ic_comm
        iconMap["GDB"] = R.mipmap.ic_gdb
        iconMap["HSBC"] = R.mipmap.ic_hsbc
        iconMap["HXBANK"] = R.mipmap.ic_hxbank
        iconMap["ICBC"] = R.mipmap.ic_icbc
        iconMap["SCB"] = R.mipmap.ic_scb
        iconMap["SPABANK"] = R.mipmap.ic_spabank
        iconMap["SPAD"] = R.mipmap.ic_spdb


        bankBackgroundMap["ABC"] = R.mipmap.bank_bg_green
        bankBackgroundMap["BOC"] = R.mipmap.bank_bg_red
        bankBackgroundMap["CCB"] = R.mipmap.bank_bg_blue
        bankBackgroundMap["CEB"] = R.mipmap.bank_bg_yellow
        bankBackgroundMap["CIB"] = R.mipmap.bank_bg_blue
        bankBackgroundMap["CITI"] = R.mipmap.bank_bg_blue
        bankBackgroundMap["CITIC"] = R.mipmap.bank_bg_red
        bankBackgroundMap["CMB"] = R.mipmap.bank_bg_red
        bankBackgroundMap["CMBC"] = R.mipmap.bank_bg_green
        bankBackgroundMap["COMM"] = R.mipmap.bank_bg_blue
        bankBackgroundMap["GDB"] = R.mipmap.bank_bg_red
        bankBackgroundMap["HSBC"] = R.mipmap.bank_bg_red
        bankBackgroundMap["HXBANK"] = R.mipmap.bank_bg_red
        bankBackgroundMap["ICBC"] = R.mipmap.bank_bg_red
        bankBackgroundMap["PSBC"] = R.mipmap.bank_bg_green
        bankBackgroundMap["SCB"] = R.mipmap.bank_bg_green
        bankBackgroundMap["SPABANK"] = R.mipmap.bank_bg_yellow
        bankBackgroundMap["SPAD"] = R.mipmap.bank_bg_blue


        // The anonymous TypeToken keeps the element type, so Gson builds SelectModel objects
        // rather than maps.
        val list: MutableList<SelectModel> =
            Gson().fromJson(fromAssets, object : TypeToken<List<SelectModel>>() {}.type)

        mList.addAll(list)

        for (selectModel in mList) {
            // Codes absent from iconMap get 0, and codes absent from bankBackgroundMap get
            // bank_bg_red. For example, "PSBC" appears only in bankBackgroundMap, so it gets
            // bank_bg_green and icon 0.
            selectModel.bankIcon = iconMap[selectModel.bankCode] ?: 0
            selectModel.bankBackgrounds = bankBackgroundMap[selectModel.bankCode] ?: R.mipmap.bank_bg_red
        }

        // list holds the same objects as mList, so the icons and backgrounds set in the loop reach
        // the adapter.
        mAdapter?.addData(list)

    }

    override fun onClick(v: View?) {
        backClick()
    }

    override fun initMainNetData() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The cast relies on the adapter's items being SelectModel, which is what initData added.
        val selectItem = adapter.getItem(position) as SelectModel

        // In this code the "keyWords" subscriber is FixedCardModeFragment.oneParamFun, which
        // receives the item before this screen closes.
        BusUtils.post("keyWords", selectItem)

        backClick()
    }


    /**
     * Reads the asset line by line and joins the lines without separators; this leaves the JSON's
     * meaning unchanged, because line breaks there are only whitespace between tokens. Any
     * failure, including a null name, prints the stack trace and returns null.
     */
    private fun getFromAssets(fileName: String?): String? {
        return try {
            val inputReader = InputStreamReader(resources.assets.open(fileName!!), "UTF-8")
            val bufReader = BufferedReader(inputReader)
            var line: String? = ""
            val result = StringBuilder()
            while (bufReader.readLine().also { line = it } != null) result.append(line)
            inputReader.close()
            bufReader.close()
            result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
