/*
 * Lists recruitment entries of type 1 for a location and opens a details screen when an entry is
 * tapped. newInstance stores lng and lat in the arguments, and initLazyData reads them back into a
 * request map for the view model. initMainNetData observes the view model's recruitmentModel
 * LiveData and feeds successful results into the adapter. initViewModel must run before either of
 * those methods because mViewModel is lateinit. searchRecruitmentList lets a caller rerun the
 * request with its own parameters.
 */
package com.ixvafen.caixuninternet.ui.discount.recruitment.temporaryworker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.FullTimeAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails.RecruitmentDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.RecruitmentViewModel

class TemporaryWorkerFragment : MyBaseFragment(), OnItemClickListener {
    private var mAdapter: FullTimeAdapter? = null
    private lateinit var mViewModel: RecruitmentViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(RecruitmentViewModel::class.java)
    }

    override fun initView() {
        mAdapter = FullTimeAdapter().apply {
            setOnItemClickListener(this@TemporaryWorkerFragment)
        }
        // requireView throws if the fragment's view has not been created yet, so this must run
        // after the view exists.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initMainNetData() {
        val tips: Boolean? = false
        mViewModel.recruitmentModel.observe(
            this,
            object : Observer<VmState<PageList<RecruitmentModel>>> {
                override fun onChanged(t: VmState<PageList<RecruitmentModel>>?) {
                    when (t) {
                        is VmState.Loading -> {}
                        is VmState.Success -> {
                            // Replaces the whole list with this page's items; Loading and any
                            // other state leave the current list on screen.
                            mAdapter?.setList(t.data.list)
                        }
                        is VmState.Error -> {
                            if (tips == true) context?.showToast(t.error.errorMsg)
                            t.error.errorCode.toString()
                        }
                        else -> {}
                    }
                }
            })
    }

    override fun initLazyData() {
        val map = mutableMapOf<String, Any>()
        // A missing argument becomes the text "null" rather than an absent key, because toString
        // is called on the nullable result.
        map["lng"] = arguments?.getString("lng").toString()
        map["lat"] = arguments?.getString("lat").toString()
        map["type"] = 1
        mViewModel.getRecruitmentListData(map)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_temporary_worker
    }

    override fun initData() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Nothing opens if the position has no item or the fragment is no longer attached to an
        // activity. Otherwise the item is sent to the details screen under the key "model".
        adapter.getItem(position)?.let {
            activity?.let { activity ->
                activity.startActivity(
                    Intent(activity, RecruitmentDetailsActivity::class.java).putExtras("model" to it)
                )
            }
        }
    }

    companion object {

        fun newInstance(
            lng: String,
            lat: String
        ) =
            TemporaryWorkerFragment().apply {
                arguments = Bundle().apply {
                    putString("lng", lng)
                    putString("lat", lat)
                }
            }
    }

    override fun onClick(v: View?) {

    }
     fun searchRecruitmentList(map:MutableMap<String,Any>){
         // The value is compared as text, so both the Int 1 and the String "1" pass, and maps for
         // any other type are ignored.
         if (map["type"].toString()=="1")
         mViewModel.getRecruitmentListData(map)
    }
}
