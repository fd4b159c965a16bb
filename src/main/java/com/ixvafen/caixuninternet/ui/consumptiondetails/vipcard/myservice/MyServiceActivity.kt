/*
 * Shows a read-only list of a member card's joined products. The list arrives in the launching
 * bundle under "model", is kept in userCardJoinProductList, and is handed to MyServiceAdapter once
 * initView has attached the adapter to the RecyclerView.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.myservice

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.MyServiceAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.VipCardInfoModel.UserCardJoinProductList

/**
 * 我的服务
 * */
class MyServiceActivity : MyBaseActivity(), View.OnClickListener, OnItemClickListener {
    private lateinit var mAdapter: MyServiceAdapter
    private var userCardJoinProductList = listOf<UserCardJoinProductList>()
    override fun getLayoutID() = R.layout.activity_my_service

    override fun getChildTitle() = "我的服务"

    override fun getBundleExtras(extras: Bundle?) {
        // The "model" extra is the product list that VipCardDetailsActivity sends when its
        // my-service row is tapped. It is cast straight to a list of UserCardJoinProductList.
        userCardJoinProductList =
            extras?.getSerializable("model") as List<UserCardJoinProductList>
    }

    override fun initViewModel() {}
    override fun initView() {
        mAdapter = MyServiceAdapter()
        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
    }

    override fun initData() {
        // This depends on getBundleExtras having filled the list first; otherwise the adapter gets
        // the empty default list.
        mAdapter.setList(userCardJoinProductList)
    }

    override fun initMainNetData() {}
    override fun onClick(view: View?) {}
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
    }

}
