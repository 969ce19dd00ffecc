/*
 * Shows a paged list of RemoteCotronalContent entries for RemoteSugarControlVM, with the view
 * model's status set to COMPLETED. Loads start from the lazy hook, the loading page's retry
 * action, pull-to-refresh, load-more and an EventBus RefreshEvent. Each one calls
 * getSubsequentVisitList with a mode number plus the loading page and the refresh layout. Results
 * come back through three LiveData streams: first load and refresh replace the adapter's data, and
 * load-more appends to it. The view model's mPageNum is shared state, reset to 1 before a first
 * load or refresh and advanced after every response.
 */
package com.qualetix.staffs.mission.ui.remotesugarcontrol

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.RemoteSugarControlAdapter
import com.qualetix.staffs.mission.vm.RemoteSugarControlVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteSugarControlCompletedFragment : BaseLazyMvvmFragmentV2<RemoteSugarControlVM>() {
    lateinit var mAdapter: RemoteSugarControlAdapter
    var mData: MutableList<RemoteCotronalContent>? = mutableListOf()


    /**
     * Each observer increments mPageNum even when the emitted list is null, so the counter moves
     * on every emission, not only when data arrives.
     */
    override fun observeViewModel(viewModel: RemoteSugarControlVM?) {
        viewModel?.mApiFirstLoad?.run {
            observe(this@RemoteSugarControlCompletedFragment, Observer { team ->
                team?.run {
                    mAdapter.replaceData(this)
                }
                viewModel.run {
                    mPageNum += 1
                }
            })
        }
        viewModel?.mApiRefresh?.run {
            observe(this@RemoteSugarControlCompletedFragment, Observer { team ->
                team?.run {
                    mAdapter.replaceData(this)
                }
                viewModel.run {
                    mPageNum += 1
                }
            })
        }
        // addData appends instead of replacing. After a first load the counter stands at 2 when
        // the next loadMore runs, and that emission moves it to 3.
        viewModel?.mApiLoadmore?.run {
            observe(this@RemoteSugarControlCompletedFragment, Observer { team ->
                team?.run {
                    mAdapter.addData(this)
                }
                viewModel.run {
                    mPageNum += 1
                }
            })
        }
    }


    /**
     * Enabling EventBus lets onEventRefresh receive posted RefreshEvent objects.
     */
    override fun initData(bundle: Bundle?) {
        setUseEventBus(
            true
        )
    }

    override fun bindLayout(): Int = R.layout.fragment_remotesugarcontrol_visit

    /**
     * initRecyclerView has to run before anything reads mAdapter, because reading a lateinit
     * property before it is assigned throws.
     */
    override fun initView(bundle: Bundle?, view: View?) {
        initRecyclerView()
        setRequestParam()
    }

    //初始化RecyclerView
    private fun initRecyclerView() {
        // The LoadingPage takes the SmartRefreshLayout as its content view.
        requireView().findViewById<LoadingPage>(R.id.loading_page).setContentView(requireView().findViewById(R.id.srl))
        requireView().findViewById<RecyclerView>(R.id.recv).layoutManager = LinearLayoutManager(activity)
        mAdapter = RemoteSugarControlAdapter()
        requireView().findViewById<RecyclerView>(R.id.recv).adapter = mAdapter

    }

    //事件
    override fun initEvent() {
        requireView().findViewById<LoadingPage>(R.id.loading_page).setRetryAction {
            firstLoadList()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()

            }

        })
        // Only taps on iv_avatar_pic do anything. They open the patient info route with the tapped
        // item's patientId, which is null if getItem yields null.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_avatar_pic -> {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                            .withString("patientId", (mAdapter.getItem(position) as RemoteCotronalContent?)?.patientId)
                            .navigation()
                }
            }

        }
    }




    /**
     * Resets the counter to 1 and passes mode 2; firstLoadList does the same with mode 1.
     */
    fun refreshList() {
        currentViewModel().run {
            mPageNum = 1
            this.getSubsequentVisitList(2, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
        }
    }

    private fun firstLoadList() {
        currentViewModel().run {
            mPageNum = 1
            this.getSubsequentVisitList(1, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
        }
    }

    /**
     * The counter is not reset here, so this request relies on the value already advanced by
     * earlier emissions.
     */
    fun loadMore() {
        currentViewModel().run {
            this.getSubsequentVisitList(3, requireView().findViewById(R.id.loading_page), requireView().findViewById(R.id.srl))
        }
    }

    override fun viewModelClass(): Class<RemoteSugarControlVM> {
        return RemoteSugarControlVM::class.java
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: AppEvent.RefreshEvent) {
        // The elvis binds tighter than ==, so a null type is compared as an empty string and never
        // triggers a refresh.
        if (event.type ?: "" == "remotesugarcontrol") {
            refreshList()
        }
    }

    /**
     * The list's first load comes from this lazy hook.
     */
    override fun doLazyBusiness() {
        firstLoadList()
    }

    /**
     * Called from initView; it sets the view model's status to the string form of
     * RemoteCotronalContent.COMPLETED.
     */
    fun setRequestParam() {
        currentViewModel().run {
            status = RemoteCotronalContent.COMPLETED.toString()
        }
    }
}
