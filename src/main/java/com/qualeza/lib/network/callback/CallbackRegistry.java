package com.qualeza.lib.network.callback;

import c.a.c.c_2;

/**
 * Groups disposables under one key so a caller can cancel them together.
 */
public interface CallbackRegistry<T> {

    void register(T registerKey, c_2 disposable);

    void unregister(T registerKey);

    void cancel(T registerKey);

    void cancelAll(T... registerKeys);

    void clear();
}
