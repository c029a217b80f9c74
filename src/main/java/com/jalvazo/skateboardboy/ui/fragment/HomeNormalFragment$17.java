/*
 * After a top-level comment is posted, it hides the keyboard, clears the draft text and resets the
 * input hint to its default. It then reloads the first-level comments with getFirstComment(false).
 * Errors are toasted using the fragment's context.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 添加一级评论
 */
class HomeNormalFragment$17 implements ObserverResponseListener {
    final HomeNormalFragment this$0;

    HomeNormalFragment$17(HomeNormalFragment homeNormalFragment) {
        this.this$0 = homeNormalFragment;
    }

    @Override
    public void onNext(Object object) {
        this.this$0.getAttachActivity().hideSoftKeyboard();
        this.this$0.inputStr = "";
        this.this$0.hintStr = "有话不说，憋着多难受呀~";
        this.this$0.getFirstComment(false);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getContext(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
