/*
 * Shows one page of the merchant's published recruitments and opens the details page for a tapped
 * entry. `initData` asks `PublishRecruitmentViewModel` for the list with argument "1".
 * `initMainNetData` observes the result and moves through loading, success and error states. The
 * list fills `mAdapter`, whose item clicks come back to `onItemClick`. A bus event with tag
 * "noticeRecruitmentListSuccess" repeats the same request, so the list refreshes after a publish
 * elsewhere.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.expired

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.PublishRecruitmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails.RecruitmentDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.PublishRecruitmentViewModel
import kotlinx.android.synthetic.main.fragment_expired_recruitment.*

class ExpiredRecruitmentFragment : MyBaseFragment(), OnItemClickListener {
    // Assigned in `initViewModel`, which must run before `initData`, `initMainNetData` or
    // `recruitmentSuccess` use it, otherwise the lateinit access throws.
    private lateinit var mViewModel: PublishRecruitmentViewModel
    var mAdapter: PublishRecruitmentAdapter? = null

    companion object {
        fun newInstance(): ExpiredRecruitmentFragment =
            ExpiredRecruitmentFragment()
    }

    override fun initViewModel() {
        // Scoping the provider to this fragment keeps one view model per fragment, and it survives
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(PublishRecruitmentViewModel::class.java)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_expired_recruitment
    }

    override fun initLazyData() {
    }

    override fun initView() {
        mAdapter = PublishRecruitmentAdapter()
        mAdapter?.setOnItemClickListener(this)
        // `mRecyclerView` comes from the synthetic import of the `fragment_expired_recruitment`
        // layout, so the view must already be inflated here.
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // Uses the same argument as `recruitmentSuccess`, so the first load and the refresh return
        // the same list.
        mViewModel.getPublishRecruitmentList("1")
    }

    override fun initMainNetData() {
        // Loading, success and error all arrive on this one LiveData, bound to the fragment as
        // lifecycle owner.
        mViewModel.publishRecruitmentListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // `setList` replaces the whole adapter list, so each refresh swaps rows rather
                    // than appending.
                    mAdapter?.setList(it.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    false?.let { tips ->
                        if (tips) context?.let { it1 ->
                            it1.showToast(
                                it.error.errorMsg
                            )
                        }
                    }
                    // The loading dialog is closed on error whether or not a toast is shown.
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun onClick(v: View?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item or a detached fragment (null `activity`) makes the tap do nothing; otherwise
        // the item is passed under the key "model".
        adapter.getItem(position)?.let {
            activity?.apply {
                startActivity(
                    Intent(this, RecruitmentDetailsActivity::class.java).putExtras(
                        "model" to it
                    )
                )
            }
        }
    }

    // The `PublishRecruitment` observer posts this tag after a successful publish.
    @BusUtils.Bus(tag = "noticeRecruitmentListSuccess")
    fun recruitmentSuccess() {
        mViewModel.getPublishRecruitmentList("1")
    }
}
