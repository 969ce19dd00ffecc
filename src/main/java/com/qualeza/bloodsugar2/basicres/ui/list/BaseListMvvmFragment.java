/*
 * Binds the generic list fragment to a page-numbered source whose page, pageSize, items and
 * requestPage(int, int) are used directly. First load and refresh restart at page 1. Each full
 * page bumps page through the PageIndexState, and load-more requests whatever page is current.
 */
package com.qualeza.bloodsugar2.basicres.ui.list;

import androidx.lifecycle.MutableLiveData;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.List;

/**
 * @Desc: 需要一个带有pageIndex的ViewModel || 带有lastId的 {@link BaseListLastIdMvvmFragment}
 */
@Deprecated
public abstract class BaseListMvvmFragment<T, D, V extends BasePagedList<T, D>>
        extends BaseListMvvmNotBindFragment<T, D> {

    protected V viewModel;

    @Override
    protected PageIndexState createListState() {
        return createPageIndexState();
    }

    @Override
    public void initViewModel() {
        viewModel = createViewModel();
    }

    protected abstract V createViewModel();

    protected PageIndexState createPageIndexState() {
        return new PageIndexState() {
            @Override
            protected int getPageSize() {
                return viewModel.pageSize;
            }

            @Override
            protected List<D> getItems() {
                return viewModel.items;
            }

            @Override
            protected void incrementPage() {
                // Runs only after a reply of at least pageSize items; e.g. page 1 returning 100 of
                // 100 moves page to 2 for the next load-more.
                viewModel.page++;
            }
        };
    }

    @Override
    protected String getLastId(D item) {
        // The observers call getLastId only for a LastIdState, so with the PageIndexState built
        // here this null is not used.
        return null;
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createFirstPageRequest() {
        // Resetting before the request makes both first load and refresh fetch page 1 again.
        viewModel.page = 1;
        return viewModel.requestPage(viewModel.page, viewModel.pageSize);
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createRefreshRequest() {
        viewModel.page = 1;
        return viewModel.requestPage(viewModel.page, viewModel.pageSize);
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createNextPageRequest() {
        // A failed load-more leaves page unchanged, so the same page is requested again.
        return viewModel.requestPage(viewModel.page, viewModel.pageSize);
    }
}
