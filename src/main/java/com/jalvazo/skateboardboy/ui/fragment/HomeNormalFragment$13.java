/*
 * On success, it removes from the fragment's dynamicBeansList every entry whose member id matches
 * the captured DynamicBean's, then hands the pruned list to homeListAdapter. On error it toasts
 * the message.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Iterator;

/**
 * 屏蔽
 */
class HomeNormalFragment$13 implements ObserverResponseListener {
    final HomeNormalFragment this$0;
    final DynamicBean val$dynamicBean;

    HomeNormalFragment$13(HomeNormalFragment homeNormalFragment, DynamicBean dynamicBean) {
        this.this$0 = homeNormalFragment;
        this.val$dynamicBean = dynamicBean;
    }

    @Override
    public void onNext(Object object) {
        // The id is read once up front and compared by int value. For example, member 42 removes
        // all of that member's entries, including the one acted on.
        int memberId = this.val$dynamicBean.getMemberId().intValue();
        // An explicit Iterator lets entries be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator it = this.this$0.dynamicBeansList.iterator();
        while (it.hasNext()) {
            if (((DynamicBean) it.next()).getMemberId().intValue() == memberId) {
                it.remove();
            }
        }
        this.this$0.homeListAdapter.setNewData(this.this$0.dynamicBeansList);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getAttachActivity(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
