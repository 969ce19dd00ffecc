/*
 * Generic provider contract that returns a DAO of type T for the given Activity.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDBService<T> extends IProvider {
    T getDao(Activity param1);
}
