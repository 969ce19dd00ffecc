package com.qualeza.bloodsugar2.basicres.data.base;

/**
 * A page of a paged reply: the totals come as strings; the rows are in the subclass's content.
 */
public class BaseListBean {
    private String totalElements;
    private String totalPages;

    public String getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
