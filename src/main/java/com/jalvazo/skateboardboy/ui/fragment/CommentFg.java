/*
 * Shows a place's comments page by page and lets the user add a comment or answer one. The send
 * button picks a new comment or a reply from currentCommentBean and parentPosition, which replyTo
 * sets and clearInput resets after each successful send. getFirstComment fills firstCommentList,
 * the list the adapter shows, 20 rows a page; getSecondComment loads one comment's replies into
 * that comment's own child list. getFirstComment uses refreshLayout, so initView must have run
 * before initData.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论区, the comment tab of PlaceDetailActivity and SchoolInfoDetailActivity: the comments on a
 * place and their replies, through the comment calls DynamicDetailActivity uses for posts, with
 * the place id as "dynamicId" and DATA_TYPE. A new comment notifies the place's owner
 * ("getMember") and carries the place's cover, as a post's comments carry the post's.
 */
public class CommentFg extends MyFragment implements CommentListAdapter.OnItemCommentClick,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {
    /** A place, as the message lists' objectType 1 opens PlaceDetailActivity. */
    private static final int DATA_TYPE = 1;

    /**
     * Found in initView; null until it runs.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText etComment;

    private int placeId;
    private String ownerId;
    private String cover;

    private DynamicModel dynamicModel;
    private CommentListAdapter commentListAdapter;
    /**
     * The adapter is built on this list and setNewData gets the same object back, so it holds
     * every loaded page; with no header row, adapter positions index it directly.
     */
    private final List<CommentBean> firstCommentList = new ArrayList<>();
    /**
     * One-based page of first-level comments; onLoadMore raises it before a fetch and a failed
     * fetch lowers it again.
     */
    private int pageNum = 1;
    /**
     * Also the test for a last page: a page shorter than this turns load more off.
     */
    private final int pageSize = 20;

    /** The comment being replied to, or null for a new first-level comment. */
    private CommentBean currentCommentBean;
    /** Index in firstCommentList of the comment under which the reply goes. */
    private int parentPosition = -1;

    /**
     * @param placeId the place (or school) id
     * @param ownerId member id of the place's owner, told of new comments
     * @param cover   the place's cover image path
     */
    public static CommentFg newInstance(int placeId, String ownerId, String cover) {
        // The values travel as arguments, read back in initView.
        CommentFg fragment = new CommentFg();
        Bundle bundle = new Bundle();
        bundle.putInt("placeId", placeId);
        bundle.putString("ownerId", ownerId);
        bundle.putString("cover", cover);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_comment;
    }

    @Override
    protected void initView() {
        // A missing placeId reads as -1.
        placeId = getArguments().getInt("placeId", -1);
        ownerId = getArguments().getString("ownerId");
        cover = getArguments().getString("cover");
        View root = getView();
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        etComment = root.findViewById(R.id.et_comment);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentListAdapter = new CommentListAdapter(firstCommentList, this);
        // No header row here, so the adapter's positions index firstCommentList directly.
        commentListAdapter.setHasHead(false);
        commentListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(commentListAdapter);
        commentListAdapter.setOnItemChildClickListener(this);
        // After trimming, blank text only shows a toast; otherwise a reply is sent if replyTo
        // chose a target, else a first-level comment.
        root.findViewById(R.id.tv_send_comment).setOnClickListener(v -> {
            String content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.s(getContext(), "评论不能为空！");
                return;
            }
            if (currentCommentBean == null) {
                addFirstComment(content);
            } else {
                addSecondComment(content);
            }
        });
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        getFirstComment(true);
    }

    /**
     * init true restarts at page 1 and turns load more back on; false appends the page pageNum
     * names.
     */
    private void getFirstComment(boolean init) {
        if (init) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", placeId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("dataType", DATA_TYPE);
        dynamicModel.getFirstCommentList(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> data) {
                // A null page leaves the list and load-more state as they were.
                if (data == null) {
                    return;
                }
                if (init) {
                    // Old rows are dropped only when new data has arrived, so a failed refresh
                    // keeps what was shown.
                    firstCommentList.clear();
                }
                // For example, a second page of 20 makes 40 rows and leaves load more on; a page
                // of 7 would turn it off.
                firstCommentList.addAll(data);
                commentListAdapter.setNewData(firstCommentList);
                // A short page is the last one.
                refreshLayout.setEnableLoadMore(data.size() == pageSize);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
                // Only a load-more failure undoes onLoadMore's increment, so the same page is
                // asked for next time; a refresh always starts again at 1.
                if (!init) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Guards against the view being gone when the answer arrives.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }
        });
    }

    /**
     * Replies come ten at a time, the page kept on the comment itself; later pages are added to the shown ones.
     */
    private void getSecondComment(int position) {
        // The parent is read at tap time and kept by the callback; its own pageNum says which
        // reply page to fetch.
        CommentBean parent = firstCommentList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", parent.getCommentId());
        map.put("pageNum", parent.getPageNum());
        map.put("pageSize", 10);
        dynamicModel.getSecondCommentList(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> data) {
                if (data != null) {
                    parent.setShow(true);
                    // A first page replaces the child list, later pages append; then the page
                    // advances, so after pages 1 and 2 the list holds up to 20 replies and the
                    // next tap asks for page 3.
                    if (parent.getPageNum() > 1) {
                        parent.getChildComments().addAll(data);
                    } else {
                        parent.setChildComments(data);
                    }
                    parent.setPageNum(parent.getPageNum() + 1);
                    commentListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @LoginCheck
    private void addFirstComment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("dynamicId", placeId);
        // An owner id that is empty or the text "null" leaves getMember out, so no owner is named.
        if (!TextUtils.isEmpty(ownerId) && !"null".equals(ownerId)) {
            map.put("getMember", ownerId);
        }
        map.put("dataType", DATA_TYPE);
        // An empty or missing cover is sent as the text "null".
        map.put("coverImg", TextUtils.isEmpty(cover) ? "null" : cover);
        dynamicModel.addFirstComment(getContext(), map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // On success the list is read again from page 1 so the new comment shows where the
                // server puts it.
                clearInput();
                getFirstComment(true);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The reply goes first under its parent comment, whose count rises by one.
     */
    @LoginCheck
    private void addSecondComment(String content) {
        // Target and row are copied now, so a replyTo made while the request is running does not
        // move where this reply lands.
        CommentBean target = currentCommentBean;
        int parent = parentPosition;
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("commentId", target.getCommentId());
        map.put("dynamicId", placeId);
        // 0 when the target has no getTwoCommentId value, otherwise that value.
        map.put("pid", target.getTwoCommentId() == null ? 0 : target.getTwoCommentId());
        // The notice goes to the author of the comment being answered, not to the place's owner.
        map.put("getMember", target.getMemberId());
        map.put("dataType", DATA_TYPE);
        map.put("getMemberName", target.getNickName());
        map.put("coverImg", TextUtils.isEmpty(cover) ? "null" : cover);
        dynamicModel.addSecondComment(getContext(), map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean data) {
                clearInput();
                // The row may have gone after a refresh; if the index is out of range nothing is
                // inserted, though the input is still cleared.
                if (data != null && parent >= 0 && parent < firstCommentList.size()) {
                    CommentBean parentBean = firstCommentList.get(parent);
                    parentBean.getChildComments().add(0, data);
                    // A null count is taken as 0, so 3 becomes 4 and null becomes 1.
                    parentBean.setCommentNum((parentBean.getCommentNum() == null ? 0 : parentBean.getCommentNum()) + 1);
                    commentListAdapter.notifyItemChanged(parent);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Empties the input and makes the next send a first-level comment again.
     */
    private void clearInput() {
        etComment.setText("");
        etComment.setHint("说点什么吧...");
        // Both reply fields are reset together, so the next send is a first-level comment.
        currentCommentBean = null;
        parentPosition = -1;
        ((MyActivity) getActivity()).hideSoftKeyboard();
    }

    /**
     * parent is always a first-level index; bean is that comment or one of its replies, and either
     * way the reply is shown under firstCommentList at parent.
     */
    private void replyTo(int parent, CommentBean bean) {
        parentPosition = parent;
        currentCommentBean = bean;
        etComment.setHint("回复@" + bean.getNickName());
        etComment.requestFocus();
    }

    private void openMember(Integer memberId) {
        // A null id, or the user's own id from "self_id", opens nothing.
        if (memberId == null || memberId.equals(Hawk.get("self_id", -1))) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", memberId);
        startActivity(OthersInfoActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on other child views are ignored.
        switch (view.getId()) {
            case R.id.ll_to_comment:
                replyTo(position, firstCommentList.get(position));
                break;
            case R.id.ll_show_second_comment:
                getSecondComment(position);
                break;
            case R.id.rl_head:
                openMember(firstCommentList.get(position).getMemberId());
                break;
        }
    }

    @Override
    public void onFirstCommentClick(int position) {
        replyTo(position, firstCommentList.get(position));
    }

    @Override
    public void onSecondHeaderClick(int parentPosition, int position) {
        // Second-level positions index the parent comment's child list.
        openMember(firstCommentList.get(parentPosition).getChildComments().get(position).getMemberId());
    }

    @Override
    public void onSecondCommentClick(int parentPosition, int position) {
        replyTo(parentPosition, firstCommentList.get(parentPosition).getChildComments().get(position));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getFirstComment(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the fetch; getFirstComment's onError lowers it again on failure.
        pageNum++;
        getFirstComment(false);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment calls DynamicModel directly.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
