// Stand-in for Tencent X5 (tbssdk) JsResult: wraps android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        if (result != null) {
            result.confirm();
        }
    }

    public void cancel() {
        if (result != null) {
            result.cancel();
        }
    }
}
