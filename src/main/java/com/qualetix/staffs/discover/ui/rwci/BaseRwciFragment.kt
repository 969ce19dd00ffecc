/*
 * Shows a paged list of RwciContent items in a pull-to-refresh RecyclerView backed by RwciVM.
 * Every load goes through the view model's getList, and results come back on three LiveData
 * streams: first-load and refresh results replace the adapter's data, load-more results are
 * appended, and each emission advances the shared mPageNum. First load and refresh reset mPageNum
 * to 1 before requesting, while load more leaves it unchanged. Subclasses supply the request
 * filter through setRequestParam, which initView calls right after the adapter is built.
 */
package com.qualetix.staffs.discover.ui.rwci

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.discover.RwciContent
import com.qualetix.staffs.discover.R
import com.qualetix.staffs.discover.adapter.RwciAdapter
import com.qualetix.staffs.discover.vm.RwciVM
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_check_room.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseRwciFragment : BaseLazyMvvmFragmentV2<RwciVM>() {

    /**
     * Created in setAdapter during initView; initEvent and the observers dereference it, so using
     * it before setAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: RwciAdapter
    var mData: MutableList<RwciContent>? = mutableListOf()


    override fun viewModelClass(): Class<RwciVM> {
        return RwciVM::class.java
    }


    public override fun bindLayout(): Int {
        return R.layout.fragment_check_room
    }

    override fun observeViewModel(viewModel: RwciVM?) {
        viewModel?.mApiFirstLoad?.observe(this@BaseRwciFragment, object : Observer<List<RwciContent>> {
            override fun onChanged(rwciList: List<RwciContent>?) {
                applyList(rwciList)
            }

            private fun applyList(rwciList: List<RwciContent>?) {
                rwciList?.let {
                    mAdapter.replaceData(rwciList)
                }
                // Incremented on every emission, even a null list, so once page 1 arrives mPageNum
                // is 2 and the next loadMore requests page 2.
                ++viewModel.mPageNum
            }
        })

        viewModel?.mApiRefresh?.observe(this@BaseRwciFragment, object : Observer<List<RwciContent>> {
            override fun onChanged(rwciList: List<RwciContent>?) {
                applyList(rwciList)
            }

            private fun applyList(rwciList: List<RwciContent>?) {
                rwciList?.let {
                    mAdapter.replaceData(rwciList)
                }
                ++viewModel.mPageNum
            }
        })

        viewModel?.mApiLoadmore?.observe(this@BaseRwciFragment, object : Observer<List<RwciContent>> {
            override fun onChanged(rwciList: List<RwciContent>?) {
                applyList(rwciList)
            }

            private fun applyList(rwciList: List<RwciContent>?) {
                rwciList?.let {
                    // Appends instead of replacing, so pages accumulate; a first load of 10 items
                    // followed by a load-more of 10 shows 20.
                    mAdapter.addData(rwciList)
                }
                ++viewModel.mPageNum
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        setAdapter()
        setRequestParam()
    }

    private fun setAdapter() {
        // loading_page and srl are passed to every getList call, so they are wired together here
        // before any load starts.
        loading_page.bindRefreshLayout(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = RwciAdapter(mData)
        recv.adapter = mAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefresh(refreshEvent: AppEvent.RefreshEvent) {
        // Only events tagged "rwciList" trigger a reload; any other RefreshEvent is ignored.
        if (refreshEvent.tag.equals("rwciList")) {
            refreshList()
        }
    }


    override fun initData(bundle: Bundle?) {
        toggleLoading(true)
    }

    override fun doLazyBusiness() {
        firstLoadList()
    }


    override fun initEvent() {
        loading_page.setRetryAction {
            firstLoadList()
        }

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshList()
            }
        })

        // position indexes the adapter's current data, which includes any appended pages, so the
        // patientId matches the tapped row.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_avatar_pic -> {
                    ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
                        .withString("patientId", mAdapter.data[position].patientId)
                        .navigation()
                }
            }
        }
    }


    /**
     * Used for the lazy first load and for the loading page's retry action; both restart paging
     * from page 1.
     */
    private fun firstLoadList() {
        currentViewModel.run {
            mPageNum = 1
            getList(1, loading_page, srl)

        }
    }

    /**
     * Empty hook; subclasses set the view model's request fields here, such as mPatientId.
     */
    open fun setRequestParam() {

    }


    /**
     * Called on pull-to-refresh and on a matching RefreshEvent. Besides reloading page 1, it casts
     * the host activity to RwciActivity to reload its count, so the cast throws ClassCastException
     * under any other host.
     */
    fun refreshList() {
        currentViewModel.run {
            mPageNum = 1
            getList(2, loading_page, srl)
        }

        activity?.run {
            (this as RwciActivity).loadCount()
        }
    }

    /**
     * Keeps mPageNum as it is, so the request continues from the page reached by the last emission.
     */
    fun loadMore() {
        currentViewModel.run {
            getList(3, loading_page, srl)
        }
    }
}
