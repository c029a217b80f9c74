/*
 * Takes the reply returned after posting a second-level comment and inserts it into whichever list
 * holds the parent comment. Both branches rely on fragment state set before the request:
 * showSecond picks the list, and parentPosition indexes the parent in it. The reply goes to the
 * front of the parent's child list, which is created if it was null. The parent's count is then
 * raised and the matching adapter row refreshed. Afterwards currentCommentBean and parentPosition
 * are reset, so each new reply needs them set again.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加二级评论
 */
class HomeNormalFragment$18 implements ObserverResponseListener<CommentBean> {
    final HomeNormalFragment this$0;

    HomeNormalFragment$18(HomeNormalFragment homeNormalFragment) {
        this.this$0 = homeNormalFragment;
    }

    @Override
    public void onNext(CommentBean commentBean) {
        List list;
        this.this$0.getAttachActivity().hideSoftKeyboard();
        this.this$0.inputStr = "";
        this.this$0.hintStr = "有话不说，憋着多难受呀~";
        // When showSecond is true, the parent comes from commentListAdapter's data, and
        // commentDetail and the commentObserve header count are updated as well.
        if (this.this$0.showSecond) {
            if (this.this$0.commentListAdapter.getData().get(this.this$0.parentPosition).getChildComments() == null) {
                list = new ArrayList();
                list.add(commentBean);
                this.this$0.commentListAdapter.getData().get(this.this$0.parentPosition).setChildComments(list);
            } else {
                // Inserting at index 0 puts the newest reply first.
                this.this$0.commentListAdapter.getData().get(this.this$0.parentPosition).getChildComments().add(0, commentBean);
            }
            // The parent count goes up by one, so 3 becomes 4. commentDetail's count also goes
            // up by one and the header shows it, so 12 gives 13.
            this.this$0.commentListAdapter.getData().get(this.this$0.parentPosition).setCommentNum(Integer.valueOf(this.this$0.commentListAdapter.getData().get(this.this$0.parentPosition).getCommentNum().intValue() + 1));
            this.this$0.commentDetail.setCommentNum(Integer.valueOf(this.this$0.commentDetail.getCommentNum().intValue() + 1));
            this.this$0.commentObserve.setNumber("共" + this.this$0.commentDetail.getCommentNum() + "条评论");
            this.this$0.commentListAdapter.notifyItemChanged(this.this$0.parentPosition);
        } else {
            // This branch reads only feed item 0, dynamicBeansList.get(0), and takes the parent
            // from its inline comment list. It then refreshes row 0 of homeListAdapter, so it
            // assumes a single post sits at the top of the feed.
            if (this.this$0.dynamicBeansList.get(0).getCommentVos().get(this.this$0.parentPosition).getChildComments() == null) {
                list = new ArrayList();
                list.add(commentBean);
                this.this$0.dynamicBeansList.get(0).getCommentVos().get(this.this$0.parentPosition).setChildComments(list);
            } else {
                this.this$0.dynamicBeansList.get(0).getCommentVos().get(this.this$0.parentPosition).getChildComments().add(0, commentBean);
            }
            this.this$0.dynamicBeansList.get(0).getCommentVos().get(this.this$0.parentPosition).setCommentNum(Integer.valueOf(this.this$0.dynamicBeansList.get(0).getCommentVos().get(this.this$0.parentPosition).getCommentNum().intValue() + 1));
            this.this$0.homeListAdapter.notifyItemChanged(0);
        }
        this.this$0.currentCommentBean = null;
        // A value of -1 marks that no parent comment is selected until the next reply is started.
        this.this$0.parentPosition = -1;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.s(this.this$0.getContext(), errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
