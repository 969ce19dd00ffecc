/*
 * Lazily created singleton that decides whether a paged list response wrapped in a Resource has no
 * content.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import com.qualeza.bloodsugar2.basicres.data.base.BaseListBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

public class ResultChecker<T extends BaseListBean> {
    private static ResultChecker instance;

    public static ResultChecker getInstance() {
        if (instance == null) {
            synchronized (ResultChecker.class) {
                if (instance == null) {
                    instance = new ResultChecker();
                }
            }
        }

        return instance;
    }

    /**
     * Returns true when the resource, its response or the page bean is null, or when totalElements
     * or totalPages equals the string "0"; for example, totalElements "5" with totalPages "0"
     * still counts as empty.
     */
    public boolean isEmptyResponse(Resource<BasicResponse<T>> resource) {
        if (resource == null) {
            return true;
        }

        if (resource.getData() == null) {
            return true;
        }

        if (resource.getData().getData() == null) {
            return true;
        }

        if (resource.getData().getData().getTotalElements().equals("0") || resource.getData().getData().getTotalPages().equals("0")) {
            return true;
        }

        return false;
    }

    public boolean hasMorePages(Resource<BasicResponse<T>> resource) {
        return false;
    }
}
