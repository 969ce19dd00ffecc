/*
 * Base list screen for a fragment that shows a RecyclerView inside a SmartRefreshLayout, wrapped
 * by a LoadingPage. Views are found in the fragment's root view. doBusiness starts the first load,
 * the refresh layout triggers refresh and load-more, and retry repeats the first load. Each load
 * subscribes to a LiveData built by a subclass, turns the reply into items with extractList,
 * writes them into the list exposed by the PageState and redraws the adapter. A PageIndexState
 * advances a page counter, while a LastIdState stores the id of the last received item.
 */
package com.qualeza.bloodsugar2.basicres.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmFragment;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 封装基础的list页面
 *
 * @Desc: <T> 响应的Data
 * @Desc: <D> 列表的Item
 *
 */
@Deprecated
public abstract class BaseListMvvmNotBindFragment<T, D> extends BaseMvvmFragment {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected TitleBar titleBar;
    protected LoadingPage loadingPage;

    private BaseQuickAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected abstract RecyclerView.ItemDecoration createItemDecoration();
    protected abstract BaseQuickAdapter createAdapter();
    /**
     * Called once in initView; every observer reads the result for the page size, the item list
     * and how to advance the cursor.
     */
    protected abstract <A extends PageState> A createListState();

    private PageState listState;

//---------------------------------main logic-------------------------------------


    @Override
    public int bindLayout() {
        return R.layout.activity_base_list_loading;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        // Looked up in rootView, not the host activity; the ids must exist in the layout from
        // bindLayout.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl);
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        loadingPage = (LoadingPage) rootView.findViewById(R.id.loading_page);

        // Created before any listener is wired, because retry, refresh and load-more all end in
        // observers that read listState.
        listState = createListState();
        setupTitleBar(titleBar);
        loadingPage.setContentView(refreshLayout);
        loadingPage.setRetryAction(new LoadingPage.RetryListener() {
            @Override
            public void onRetry() {
                loadInitial();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRefresh();
            }
        });
        // The layout manager takes its context from the host activity.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A decoration is added only when the subclass returns one.
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Relies on initView having set listState and the views, since the first-page observer uses
     * them all.
     */
    @Override
    public void doBusiness() {
        /*  default auto load initial data */
        loadInitial();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


//---------------------------------defined-------------------------------------


    protected abstract void setupTitleBar(TitleBar titleBar);



    //-----------list logic-------------------------

    protected boolean isListEmpty(List<D> data) {
        // Decides the empty state for the first load and refresh only; load-more checks emptiness
        // on its own.
        return CollectionUtils.isEmpty(data);
    }


    //-----------protected method start > ... > end ---------------

    protected abstract List<D> extractList(T data);

    /**
     * Each builder returns a fresh LiveData for one request and is where the cursor is reset or
     * read.
     */
    protected abstract MutableLiveData<Resource<BasicResponse<T>>> createFirstPageRequest();

    protected abstract MutableLiveData<Resource<BasicResponse<T>>> createRefreshRequest();

    protected abstract MutableLiveData<Resource<BasicResponse<T>>> createNextPageRequest();

//---------------------------page load -----------------------------------------

    private void loadInitial() {
        observeInitial(createFirstPageRequest());
    }

    private void loadRefresh() {
        observeRefresh(createRefreshRequest());
    }

    private void loadMore() {
        observeLoadMore(createNextPageRequest());
    }

//-----------------observer start> ... > end-------------------------

    private void observeLoadMore(MutableLiveData<Resource<BasicResponse<T>>> liveData) {
        // Observed with this fragment as lifecycle owner, so no callbacks arrive once it is
        // destroyed.
        liveData.observe(BaseListMvvmNotBindFragment.this, new ResponseObserver<T>() {
            @Override
            protected void onError(String errMsg) {
                // Items and cursor stay as they were, so the next pull asks for the same page.
                refreshLayout.finishLoadMore(false);
            }

            @Override
            protected void onSuccess(T data) {
                // With pageSize 100, an empty or 37-item reply ends paging and keeps the cursor,
                // while a 100-item reply keeps paging open.
                List<D> incList = extractList(data);
                /** 触发分页哨兵条件 */
                if (CollectionUtils.isEmpty(incList) || incList.size() < listState.getPageSize()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    // Only a full page advances the cursor: page++ or the id of this reply's last
                    // item.
                    if (listState instanceof BaseListMvvmNotBindFragment.PageIndexState) {
                        ((BaseListMvvmNotBindFragment.PageIndexState) listState).incrementPage();
                    }  else if (listState instanceof BaseListMvvmNotBindFragment.LastIdState) {
                        ((BaseListMvvmNotBindFragment.LastIdState) listState).setLastId(
                                getLastId(incList.get(incList.size() - 1)));
                    }
                }
                // extractList may give null; then nothing is appended, but the adapter is still
                // redrawn.
                if (incList != null) {
                    listState.getItems().addAll(incList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onLoading(BasicResponse<T> basicResponse) {

            }
        });
    }

    private void observeRefresh(MutableLiveData<Resource<BasicResponse<T>>> liveData) {
        liveData.observe(BaseListMvvmNotBindFragment.this, new ResponseObserver<T>() {
            @Override
            protected void onError(String errMsg) {
                // On failure the shown list is kept and only the refresh indicator stops.
                refreshLayout.finishRefresh(false);
            }

            @Override
            protected void onSuccess(T data) {
                List<D> emitList = extractList(data);
                refreshLayout.finishRefresh();
                // Unlike the first load, an empty refresh also clears the old items, leaving the
                // adapter empty behind the no-data view.
                if (isListEmpty(emitList)) {
                    /** 空状态 */
                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA);
                    listState.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    loadingPage.showContent();
                    // The cursor was reset by createRefreshRequest, so a full page moves it to the
                    // second page or to this page's last id.
                    if (emitList.size() < listState.getPageSize()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else  {
                        /** 非空状态 */
                        if (listState instanceof BaseListMvvmNotBindFragment.PageIndexState) {
                            ((BaseListMvvmNotBindFragment.PageIndexState) listState).incrementPage();
                        }  else if (listState instanceof BaseListMvvmNotBindFragment.LastIdState) {
                            ((BaseListMvvmNotBindFragment.LastIdState) listState).setLastId(
                                    getLastId(emitList.get(emitList.size() - 1)));
                        }
                    }
                    // Replaced, not appended, so pages loaded before the refresh are dropped.
                    listState.getItems().clear();
                    listState.getItems().addAll(emitList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onLoading(BasicResponse<T> basicResponse) {

            }
        });
    }

    private void observeInitial(MutableLiveData<Resource<BasicResponse<T>>> liveData) {
        liveData.observe(BaseListMvvmNotBindFragment.this, new ResponseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                List<D> emitList = extractList(data);
                if (isListEmpty(emitList)) {
                    // Unlike refresh, this empty branch leaves the item list untouched.
                    loadingPage.showError(LoadingPage.ErrorType.NO_DATA);
                } else {
                    loadingPage.showContent();
                    if (emitList.size() < listState.getPageSize()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else  {
                        /** 非空状态 */
                        if (listState instanceof BaseListMvvmNotBindFragment.PageIndexState) {
                            ((BaseListMvvmNotBindFragment.PageIndexState) listState).incrementPage();
                        } else if (listState instanceof BaseListMvvmNotBindFragment.LastIdState) {
                            ((BaseListMvvmNotBindFragment.LastIdState) listState).setLastId(
                                    getLastId(emitList.get(emitList.size() - 1)));
                        }
                    }
                    // Clearing first makes a retried first load replace the rows instead of
                    // duplicating them.
                    listState.getItems().clear();
                    listState.getItems().addAll(emitList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(String errMsg) {
                // The error view's retry action runs loadInitial again.
                loadingPage.showError(LoadingPage.ErrorType.BAD_NETWORK);
            }

            @Override
            protected void onLoading(BasicResponse<T> basicResponse) {
                // Only the first load shows the full-page loading view; refresh and load-more rely
                // on the refresh layout's indicators.
                loadingPage.showLoading();
            }
        });
    }

//---------------------------------Template Method-------------------------------------
    protected abstract String getLastId(D item);

//-----------------------public method start > ... > end-------------------------

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    //---------------pagination classes----------------------


    private abstract class PageState {
        /**
         * Size that counts as a full page; any shorter reply ends paging.
         */
        protected abstract int getPageSize();

        /**
         * Mutated in place by the observers, so the adapter shows the changes only if it reads
         * this same list.
         */
        protected abstract List<D> getItems();

    }

    protected abstract class PageIndexState extends PageState {
        /**
         * Called once per full page to move to the next page number.
         */
        protected abstract void incrementPage();
    }

    protected abstract class LastIdState extends PageState {
        /**
         * Stores the cursor sent with the next load-more, taken from getLastId of the last item.
         */
        protected abstract void setLastId(String lastId);
    }

}
