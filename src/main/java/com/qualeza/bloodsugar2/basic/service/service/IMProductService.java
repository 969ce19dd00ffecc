/*
 * Provider contract that reports whether products are enabled and opens a product list or one
 * product's detail, mostly through untyped Object arguments.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMProductService extends IProvider {
    boolean isProductEnabled();

    void openProductDetail(String param1, int param2, Object param3, Object param4, Object param5, Object param6);

    void openProductList(int param1, Object param2, Object param3, Object param4, Object param5);
}
