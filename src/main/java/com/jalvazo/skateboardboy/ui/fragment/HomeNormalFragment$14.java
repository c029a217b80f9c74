/*
 * On success it removes the item at the captured position from dynamicBeansList and animates only
 * that row out. On error it toasts the message.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 删除
 */
class HomeNormalFragment$14 implements ObserverResponseListener {
    final HomeNormalFragment this$0;
    final int val$position;

    HomeNormalFragment$14(HomeNormalFragment homeNormalFragment, int i) {
        this.this$0 = homeNormalFragment;
        this.val$position = i;
    }

    @Override
    public void onNext(Object object) {
        // The data must shrink before notifyItemRemoved so the adapter sees the new size. The
        // position was captured when the request began, so this assumes the list has not shifted
        // since.
        this.this$0.dynamicBeansList.remove(this.val$position);
        this.this$0.homeListAdapter.notifyItemRemoved(this.val$position);
        // When the last item goes, getData(true) reloads the feed rather than leaving it empty.
        if (this.this$0.dynamicBeansList.size() == 0) {
            this.this$0.getData(true);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getAttachActivity(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
