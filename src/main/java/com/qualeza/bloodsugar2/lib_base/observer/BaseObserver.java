/*
 * Implements every RxJava Observer callback with an empty body, so subclasses override only the
 * events they need; errors are dropped unless onError is overridden.
 */
package com.qualeza.bloodsugar2.lib_base.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {


    }

    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void onComplete() {

    }
}
