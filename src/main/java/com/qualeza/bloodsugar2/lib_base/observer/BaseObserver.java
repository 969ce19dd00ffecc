package com.qualeza.bloodsugar2.lib_base.observer;

import c.a.ai;
import c.a.c.c_2;

/**
 * Every callback is empty, so subclasses override only the ones they need and the rest are
 * silently ignored.
 */
public class BaseObserver<T> implements ai<T> {
    @Override
    public void a_(c_2 d) {

    }

    @Override
    public void a(T t) {


    }

    @Override
    public void a(Throwable e) {


    }

    @Override
    public void j_() {

    }
}
