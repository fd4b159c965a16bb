/*
 * Holds four LiveData states that pages observe for adding, updating, deleting and loading the
 * details of a set meal. The class has no methods that post to them.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.SetMealModel

/**
 * description ：套餐
 */
class SetMealViewModel : BaseViewModel() {

    /**
     * The three write operations carry only a string result, while the details carry a
     * SetMealModel.
     */
    val addSetMealModel = MutableLiveData<VmState<String>>()                //新增套餐
    val updateSetMealModel = MutableLiveData<VmState<String>>()             //修改套餐
    val deleteSetMealModel = MutableLiveData<VmState<String>>()             //删除套餐
    val setMealDetailsModel = MutableLiveData<VmState<SetMealModel>>()      //套餐详情
}
