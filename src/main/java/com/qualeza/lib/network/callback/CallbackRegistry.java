/*
 * Contract for grouping subscriptions under a key so they can be disposed by key or all at once.
 */
package com.qualeza.lib.network.callback;

import io.reactivex.disposables.Disposable;

public interface CallbackRegistry<T> {

    void register(T registerKey, Disposable disposable);

    void unregister(T registerKey);

    void cancel(T registerKey);

    void cancelAll(T... registerKeys);

    void clear();
}
