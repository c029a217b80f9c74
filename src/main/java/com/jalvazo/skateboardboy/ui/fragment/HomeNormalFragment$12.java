/*
 * Response callback that only reports the outcome. Success shows a fixed toast and failure shows
 * the returned error message, both on the fragment's attached activity, and no fragment state is
 * changed.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 举报
 */
class HomeNormalFragment$12 implements ObserverResponseListener {
    final HomeNormalFragment this$0;

    HomeNormalFragment$12(HomeNormalFragment homeNormalFragment) {
        this.this$0 = homeNormalFragment;
    }

    @Override
    public void onNext(Object object) {
        ToastUtils.s(this.this$0.getAttachActivity(), "举报成功");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getAttachActivity(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
