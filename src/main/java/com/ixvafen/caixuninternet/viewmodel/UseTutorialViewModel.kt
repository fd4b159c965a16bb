/*
 * Loads ad-help categories and ad-help content pages for the UI. Both methods pass their parameter
 * map unchanged into a UseTutorialRepository call inside the lambda given to launchVmRequest, each
 * paired with a LiveData of PageList state: postUseTutorial with useTutorialClassModel and
 * getUseTutorialList with useTutorialListModel.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.UseTutorialClassModel
import com.ixvafen.caixuninternet.model.UseTutorialListModel
import com.ixvafen.caixuninternet.repository.UseTutorialRepository

/**
 * 广告帮助
 */
class UseTutorialViewModel : BaseViewModel() {

    /**
     * Created once, on the first request, and reused by both methods.
     */
    private val useTutorialRepository: UseTutorialRepository by lazy { UseTutorialRepository() }

    //广告帮助列表
    val useTutorialClassModel: MutableLiveData<VmState<PageList<UseTutorialClassModel>>> = MutableLiveData()

    //广告帮助内容
    val useTutorialListModel: MutableLiveData<VmState<PageList<UseTutorialListModel>>> = MutableLiveData()

    //广告帮助列表
    fun postUseTutorial(map: Map<String, Any>) = launchVmRequest(this, { useTutorialRepository.postUseTutorial(map) }, useTutorialClassModel)

    //广告帮助内容
    fun getUseTutorialList(map: Map<String, Any>) = launchVmRequest(this, { useTutorialRepository.getUseTutorialList(map) }, useTutorialListModel)
}
