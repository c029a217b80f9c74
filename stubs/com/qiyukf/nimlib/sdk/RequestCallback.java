// Stand-in for the Qiyu (NetEase) customer-service SDK's request callback: the SDK is not served
// here. Written from its callers.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
