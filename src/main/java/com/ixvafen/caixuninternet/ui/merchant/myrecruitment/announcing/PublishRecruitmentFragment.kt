/*
 * Lists the recruitments that are currently published and opens a detail screen for the tapped
 * entry. initView attaches the adapter with this fragment as its click listener. initMainNetData
 * observes publishRecruitmentListModel to toggle the loading dialog and replace the rows. initData
 * sends the first request with argument "0". recruitmentSuccess sends the same request again when
 * an event arrives on the "noticeRecruitmentListSuccess" bus tag, so the list refreshes after a
 * publish.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.announcing

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.PublishRecruitmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.ui.discount.recruitment.recruitmentdetails.RecruitmentDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.PublishRecruitmentViewModel
import kotlinx.android.synthetic.main.fragment_publish_recruitment.*

class PublishRecruitmentFragment : MyBaseFragment(), OnItemClickListener {
    private lateinit var mViewModel: PublishRecruitmentViewModel
    private var mAdapter: PublishRecruitmentAdapter? = null

    companion object {
        fun newInstance() = PublishRecruitmentFragment()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PublishRecruitmentViewModel::class.java)
    }

    override fun initView() {
        mAdapter = PublishRecruitmentAdapter()
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View) {
    }

    override fun initMainNetData() {
        val toastError: Boolean? = false
        // The fragment itself is the lifecycle owner, so state updates stop when the fragment is
        // destroyed.
        mViewModel.publishRecruitmentListModel.observe(this, object :
            Observer<VmState<PageList<RecruitmentModel>>> {
            override fun onChanged(state: VmState<PageList<RecruitmentModel>>?) {
                when (state) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        // setList replaces all rows, so a reload from recruitmentSuccess shows a
                        // fresh list without duplicates; only the page's list is used.
                        mAdapter?.setList(state.data.list)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        if (toastError == true) {
                            context?.let {
                                showToast(it, state.error.errorMsg)
                            }
                        }
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })
    }

    override fun initData() {
        // Uses the same call and argument as recruitmentSuccess, so the first load and every
        // reload go through one path and one observer.
        mViewModel.getPublishRecruitmentList("0")
    }

    override fun getLayoutID(): Int = R.layout.fragment_publish_recruitment

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem can return null for a position outside the data, and activity is null once the
        // fragment is detached; in either case the tap does nothing.
        val model = adapter.getItem(position)
        model?.let {
            activity?.let { act ->
                act.startActivity(
                    Intent(act, RecruitmentDetailsActivity::class.java).putExtras("model" to it)
                )
            }
        }
    }

    //发布成功回调
    @BusUtils.Bus(tag = "noticeRecruitmentListSuccess")
    fun recruitmentSuccess() {
        // Because the observer uses setList, repeating this request is harmless: the rows are
        // replaced, not appended.
        mViewModel.getPublishRecruitmentList("0")
    }
}
