// Stand-in for Tencent X5 (tbssdk) com.tencent.smtt.sdk.ValueCallback, which downloads its browser
// core at run time and cannot run here: the same callback as android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
