/*
 * Binds the generic list fragment to a BaseListLastIdViewModel, so paging follows a cursor string
 * instead of a page number. The LastIdState built here reads the page size and item list from the
 * view model and writes each new cursor back into it. The request builders pass that cursor and
 * size to requestPage.
 */
package com.qualeza.bloodsugar2.basicres.ui.list;

import androidx.lifecycle.MutableLiveData;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.List;

@Deprecated
public abstract class BaseListLastIdMvvmFragment<T, D, V extends BaseListLastIdViewModel<T, D>>
        extends BaseListMvvmNotBindFragment<T, D> {

    protected V viewModel;

    @Override
    protected LastIdState createListState() {
        return createLastIdState();
    }

    @Override
    public void initViewModel() {

        // Every state callback and request builder below reads this field, so it has to be set
        // before the first load starts.
        viewModel = createViewModel();
    }

    protected abstract V createViewModel();

    protected LastIdState createLastIdState() {
        return new LastIdState() {
            @Override
            protected void setLastId(String lastId) {
                // Called by the list observers with the id of the last item of a full page;
                // load-more sends it next.
                viewModel.lastId = lastId;
            }

            @Override
            protected int getPageSize() {
                return viewModel.pageSize;
            }

            @Override
            protected List<D> getItems() {
                return viewModel.items;
            }
        };
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createFirstPageRequest() {
        // First load and refresh put the cursor back to the same initial value the view model
        // field starts with, dropping any cursor left by earlier load-mores.
        viewModel.lastId = "";
        return viewModel.requestPage(viewModel.lastId, viewModel.pageSize);
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createRefreshRequest() {
        viewModel.lastId = "";
        return viewModel.requestPage(viewModel.lastId, viewModel.pageSize);
    }

    @Override
    protected MutableLiveData<Resource<BasicResponse<T>>> createNextPageRequest() {
        // No reset here: the request carries the cursor stored after the previous full page.
        return viewModel.requestPage(viewModel.lastId, viewModel.pageSize);
    }


}
