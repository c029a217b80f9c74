/*
 * Response callback for a request tied to one list position. On success it has the fragment call
 * setPraisedStatus for that position, and on error it toasts the server's message on the attached
 * activity. Completion needs no action.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 点赞
 */
class HomeNormalFragment$11 implements ObserverResponseListener {
    final HomeNormalFragment this$0;
    final int val$position;

    HomeNormalFragment$11(HomeNormalFragment homeNormalFragment, int i) {
        this.this$0 = homeNormalFragment;
        this.val$position = i;
    }

    @Override
    public void onNext(Object object) {
        this.this$0.setPraisedStatus(this.val$position);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getAttachActivity(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
