/*
 * Provider contract for opening a subsequent-visit detail plainly, by name, with data or with
 * tags, or for opening the edit screen. Apart from one name string and a string list, every
 * argument is an untyped Object.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface SubsequentVisitDetailService extends IProvider {
    void openDetail(Object param1);

    void openDetailByName(Object param1, String param2);

    void openDetailWithData(Object param1, Object param2);

    void openDetailWithTags(Object param1, Object param2, Object param3, List<String> list);

    void openEdit(Object param1, Object param2);
}
