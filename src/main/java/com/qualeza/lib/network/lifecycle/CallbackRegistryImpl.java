/*
 * Keeps one shared map from caller keys to CompositeDisposable groups, so every subscription
 * started under a key can be disposed together. ApiObserver.onSubscribe feeds it each subscription
 * under the observer's tag. cancel and cancelAll dispose a key's group and drop it, unregister
 * drops it without disposing, and clear disposes and drops every group. Each per-key method
 * ignores null keys.
 */
package com.qualeza.lib.network.lifecycle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.qualeza.lib.network.callback.CallbackRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CallbackRegistryImpl implements CallbackRegistry<Object> {

    private HashMap<Object, CompositeDisposable> disposables = new HashMap<>();

    // ================================ SingleTon ================================

    private static volatile CallbackRegistryImpl instance;

    private CallbackRegistryImpl() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the locked check stops two threads from each creating one.
     */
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
    public void register(Object registerKey, Disposable disposable) {
        if (registerKey == null) {
            return;
        }
        // The first registration for a key creates its group and later ones join it, so cancelling
        // the key disposes all of them.
        CompositeDisposable compositeDisposable = disposables.get(registerKey);

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            disposables.put(registerKey, compositeDisposable);
        } else {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void unregister(Object registerKey) {
        if (registerKey == null) {
            return;
        }

        if (!disposables.isEmpty()) {
            // Only forgets the group; its disposables stay live and can no longer be cancelled
            // through this registry.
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

        CompositeDisposable compositeDisposable = disposables.get(registerKey);
        if (compositeDisposable == null) {
            return;
        }
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // Removing the entry means a later register under the same key gets a fresh group instead
        // of joining a disposed one, which would dispose each new entry at once.
        disposables.remove(registerKey);
    }

    @Override
    public void cancelAll(Object... registerKeys) {
        if (registerKeys == null) {
            return;
        }
        for (Object registerKey : registerKeys) {
            cancel(registerKey);
        }
    }

    @Override
    public void clear() {
        if (disposables.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Object, CompositeDisposable>> it = disposables.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<Object, CompositeDisposable> item = it.next();
            CompositeDisposable compositeDisposable = item.getValue();
            if (compositeDisposable != null) {
                if (!compositeDisposable.isDisposed()) {
                    compositeDisposable.dispose();
                }
            }
            // Removing through the iterator keeps the loop valid while the map shrinks; calling
            // map.remove here would throw ConcurrentModificationException.
            it.remove();
        }
    }
}
