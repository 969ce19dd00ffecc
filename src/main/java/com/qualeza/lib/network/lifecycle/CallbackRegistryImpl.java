package com.qualeza.lib.network.lifecycle;

import c.a.c.b_2;
import c.a.c.c_2;

import com.qualeza.lib.network.callback.CallbackRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide map from a caller key to every disposable registered under it.
 */
public class CallbackRegistryImpl implements CallbackRegistry<Object> {

    private HashMap<Object, b_2> disposables = new HashMap<>();

    // ================================ SingleTon ================================

    private static volatile CallbackRegistryImpl instance;

    private CallbackRegistryImpl() {
    }

    public static CallbackRegistryImpl getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistryImpl.class) {
                if (instance == null) {
                    instance = new CallbackRegistryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Object registerKey, c_2 disposable) {
        // A null key is ignored, so callers whose getTag returns null are never tracked.
        if (registerKey == null) {
            return;
        }
        b_2 compositeDisposable = disposables.get(registerKey);

        // Disposables accumulate per key; registering twice under one key keeps both.
        if (compositeDisposable == null) {
            compositeDisposable = new b_2();
            compositeDisposable.a(disposable);
            disposables.put(registerKey, compositeDisposable);
        } else {
            compositeDisposable.a(disposable);
        }
    }

    @Override
    public void unregister(Object registerKey) {
        if (registerKey == null) {
            return;
        }

        // Only drops the entry; R_() is not called on it, unlike cancel.
        if (!disposables.isEmpty()) {
            disposables.remove(registerKey);
        }
    }

    @Override
    public void cancel(Object registerKey) {
        if (registerKey == null) {
            return;
        }

        if (disposables.isEmpty()) {
            return;
        }

        b_2 compositeDisposable = disposables.get(registerKey);
        if (compositeDisposable == null) {
            return;
        }
        // R_() runs only while K_() is false, and the entry is removed either way.
        if (!compositeDisposable.K_()) {
            compositeDisposable.R_();
        }
        disposables.remove(registerKey);
    }

    @Override
    public void cancelAll(Object... registerKeys) {
        if (registerKeys == null) {
            return;
        }
        // Null keys in the array are skipped by cancel itself.
        for (Object registerKey : registerKeys) {
            cancel(registerKey);
        }
    }

    @Override
    public void clear() {
        if (disposables.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Object, b_2>> it = disposables.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<Object, b_2> item = it.next();
            b_2 compositeDisposable = item.getValue();
            if (compositeDisposable != null) {
                if (!compositeDisposable.K_()) {
                    compositeDisposable.R_();
                }
            }
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // the map.
            it.remove();
        }
    }
}
