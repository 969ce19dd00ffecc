/*
 * Base view model for paged lists: paging starts at page 1 with 20 rows per page, items collects
 * loaded rows of type D, and subclasses implement requestPage to fetch one page as
 * BasicResponse<T>.
 */
package com.qualeza.bloodsugar2.basicres.ui.list;

import androidx.lifecycle.MutableLiveData;

import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BasePagedList<T, D> extends BaseViewModel {

	public int page = 1;

	public int pageSize = 20;

	public List<D> items = new ArrayList<>();

	protected abstract MutableLiveData<Resource<BasicResponse<T>>> requestPage(int page, int pageSize);

}
