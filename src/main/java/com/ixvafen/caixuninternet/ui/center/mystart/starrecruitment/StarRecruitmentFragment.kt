/*
 * Lists the user's collected recruitment entries and cancels a collection when its row is tapped.
 * myCollectViewModel is lateinit, so initViewModel must assign it before the observers are
 * registered or the request is posted. The myCollectModel observer loads rows into
 * RecruitmentAdapter. Tapping a row sends a delete for that item's id. The deleteCollectModel
 * observer then removes the row whose index the tap saved in selectPosition.
 */
package com.ixvafen.caixuninternet.ui.center.mystart.starrecruitment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.RecruitmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.MyCollectModel
import com.ixvafen.caixuninternet.viewmodel.MyCollectViewModel
import kotlinx.android.synthetic.main.fragment_star_recruitment.*

/**
 * 我的收藏 招聘
 */
class StarRecruitmentFragment : MyBaseFragment(), OnItemClickListener {

    // Assigned in initView; it is lateinit, so earlier use throws.
    private lateinit var mAdapter: RecruitmentAdapter
    private lateinit var myCollectViewModel: MyCollectViewModel
    // Written by onItemClick and read by the delete observer; it defaults to 0 until a row is
    // tapped.
    private var selectPosition=0

    companion object {
        fun newInstance(): StarRecruitmentFragment {
            return StarRecruitmentFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_star_recruitment
    }

    override fun initViewModel() {
        myCollectViewModel = ViewModelProvider(this).get(MyCollectViewModel::class.java)
    }

    override fun initView() {
        mAdapter= RecruitmentAdapter()
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter=mAdapter
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        // The loading dialog is shown on Loading and dismissed on both outcomes; an Error leaves
        // existing rows untouched.
        myCollectViewModel.myCollectModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> { showLoadingDialog()}
                is VmState.Success ->
                {
                    var arrayList: PageList<MyCollectModel> = state.data
                    // Replaces the adapter's rows with this page's list rather than adding to
                    // them.
                    mAdapter.setList(arrayList.list)
                    dismissLoadingDialog()
                }
                is VmState.Error->{
                    dismissLoadingDialog()
                }
            }
        })
        // Loading and Error do nothing here; only a successful delete changes the list.
        myCollectViewModel.deleteCollectModel.observe(this,Observer{state ->
            when(state){
                is VmState.Loading->{}
                is VmState.Success->{
                    mAdapter.removeAt(selectPosition)
                }
                is VmState.Error->{}
            }
        })
    }
    // Request parameters kept as a field and reused; repeated calls overwrite the same keys.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun initLazyData() {
        mutableMapOf["type"] =3
        mutableMapOf["lng"] =0
        mutableMapOf["lat"] =0
        mutableMapOf["pageSize"] =20
        // The request is fixed at page 1, size 20, so no later pages are fetched.
        mutableMapOf["pageNum"] =1
        myCollectViewModel.postCollectList(mutableMapOf)
    }

    override fun onClick(v: View?) {
    }

    // 点击条目即取消该收藏
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectPosition=position
        // Cast assumes each adapter item is a MyCollectModel, as supplied from the list observer.
        val myCollectModel = adapter.getItem(position) as MyCollectModel
        // Removal is deferred to the deleteCollectModel Success branch, which uses the saved
        // position.
        myCollectViewModel.deleteCollect(myCollectModel.id)
    }
}
