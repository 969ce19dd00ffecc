/*
 * Holds the cursor paging state that the last-id list activity and fragment read and write
 * directly, and declares the call that fetches one page.
 */
package com.qualeza.bloodsugar2.basicres.ui.list;

import androidx.lifecycle.MutableLiveData;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseListLastIdViewModel<T, D> extends BaseViewModel {

    public String lastId = "";
    /**
     * A reply shorter than this ends paging, e.g. 37 items against 100.
     */
    public int pageSize = 100;
    /**
     * The list screens clear, fill and append to this list in place.
     */
    public List<D> items = new ArrayList<>();

    protected abstract MutableLiveData<Resource<BasicResponse<T>>> requestPage(String lastId, int pageSize);
}
