/*
 * Shows a bottom sheet listing the members of the chat given by mId, filtered by a search box, and
 * passes the tapped member to an OnMemberChosen callback before closing. onCreateDialog inflates
 * the layout and calls setView, which attaches the refresh listener, builds the search header,
 * builds the adapter and then loads page 1. getData sends a paged request through ChatModel and
 * drops any response whose keyword no longer matches the search box. It removes the current user
 * from the list, then replaces or appends the rows in both the adapter and mOthersBaseBeanList.
 * pageNum and mLoadedCount decide whether a load-more asks the server for another page.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.ChatNoticeAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The lint suppression is needed because the only constructor takes arguments, which the
 * ValidFragment check reports.
 */
@SuppressLint("ValidFragment")
public class NoticeSheetFragment extends BottomSheetDialogFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Ties each member request to this provider's lifecycle.
     */
    LifecycleProvider mProvider;
    private View mView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ChatNoticeAdapter fansListAdapter;
    private View headView;
    /**
     * Chat whose members are listed, sent as "chatObject".
     */
    private String mId;
    private ChatModel mChatModel;

    public NoticeSheetFragment(LifecycleProvider pProvider, String pId) {
        mProvider = pProvider;
        mId = pId;
        mChatModel = new ChatModel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet is 60% of the screen height, for example 1200 px on a 2000 px screen; it is
        // used both as the layout height and as the peek height, so the sheet opens fully expanded
        // to that size.
        int height = (int) (ScreenUtils.getScreenHeight() * 0.6);
        mView = View.inflate(getContext(), R.layout.sheet_notice, null);
        // Runs before setContentView, so the first request is already sent while the dialog is
        // still being assembled.
        setView();
        dialog.setContentView(mView);
        // The layout params exist only once the view has been added by setContentView, so this
        // line must stay below it.
        mView.getLayoutParams().height = height;
        ((BottomSheetBehavior) BottomSheetBehavior.from((View) mView.getParent())).setPeekHeight(height);
        ((View) mView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }

    private void setView() {
        recyclerView = mView.findViewById(R.id.recyclerView);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The header must be inflated before initRecycleView, because that method adds headView to
        // the adapter.
        setHeadView();
        initRecycleView();
        getData(true);

    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fansListAdapter = new ChatNoticeAdapter();
        // With this flag the search header stays visible above the empty view when a keyword
        // matches no one.
        fansListAdapter.setHeaderAndEmpty(true);
        @SuppressLint("InflateParams")
        View emptyView = View.inflate(getContext(), R.layout.layout_center_empty, null);
        ((ImageView) emptyView.findViewById(R.id.iv)).setImageResource(R.mipmap.empty);
        fansListAdapter.setEmptyView(emptyView);
        fansListAdapter.addHeaderView(headView);
        recyclerView.setAdapter(fansListAdapter);
        fansListAdapter.setOnItemClickListener(this);
        fansListAdapter.setOnItemChildClickListener(this);

    }

    private void setHeadView() {
        // The search field lives in the list header, so it scrolls with the members.
        headView = View.inflate(getContext(), R.layout.head_search, null);
        ClearEditText editText = headView.findViewById(R.id.et_key);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke updates key and reloads from page 1, so a request is sent for
                // each change.
                if (TextUtils.isEmpty(s)) key = "";
                else key = s.toString();
                getData(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Current search text, "" when the field is empty; getData captures it per request.
     */
    private String key = "";

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatMemberInfo bean =  mOthersBaseBeanList.get(position);
        String user= bean.getNickName();
        Intent intent = new Intent();
        intent.putExtra("notice", user);
        // If no listener has been set, a tap does nothing and the sheet stays open.
        if (mOnMemberChosen != null){
            mOnMemberChosen.onMemberChosen(bean);
            dismiss();
        }
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_head:
                // A tap on the user's own avatar does nothing; the -1 default applies when no
                // "self_id" is stored.
                if (mOthersBaseBeanList.get(position).getMemberId().equals(Hawk.get("self_id", -1))) {
                    return;
                }
                Intent intent = new Intent(getContext(), OthersInfoActivity.class);
                intent.putExtra("memberId", mOthersBaseBeanList.get(position).getMemberId());
                getContext().startActivity(intent);
                break;
        }
    }

    private int pageNum = 1;
    /**
     * A page size of 5000 means one request usually returns the whole member list.
     */
    private int pageSize = 5000;
    /**
     * Counts the rows the server returned before the user's own entry is removed, so onLoadMore
     * compares real page sizes.
     */
    private int mLoadedCount = 0;

    private void getData(boolean refresh) {
        if (refresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("chatObject", mId);
        map1.put("pageNum", pageNum);
        map1.put("pageSize", pageSize);
        // Captured so a reply to an older keyword can be recognised and discarded once the user
        // has typed further.
        final String requestKey = key;
        map1.put("keyword", requestKey);
        map1.put("roleType", 0);
        map1.put("selectType", 0);
        mChatModel.chatModifyMemberList(getContext(), map1, mProvider.bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {
            @Override
            public void onNext(List<ChatMemberInfo> chatMemberInfos) {
                if (!requestKey.equals(key)) return;
                // Load-more stays enabled only when a page came back exactly full; for example, 37
                // rows gives 37 % 5000 = 37, which disables it, while 5000 rows gives 0, which
                // keeps it on.
                if (chatMemberInfos.size() == 0 || chatMemberInfos.size() % pageSize != 0) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // A refresh restarts the count and a load-more adds to it; for example, 5000 rows
                // and then 12 rows gives 5012.
                mLoadedCount = (refresh ? 0 : mLoadedCount) + chatMemberInfos.size();
                //移除自己
                removeSelf(chatMemberInfos);
                // mOthersBaseBeanList gets the same rows as the adapter, so a click position
                // indexes the same member in both.
                if (refresh) {
                    mOthersBaseBeanList.clear();
                    fansListAdapter.setNewData(chatMemberInfos);
                } else {
                    fansListAdapter.addData(chatMemberInfos);
                }
                mOthersBaseBeanList.addAll(chatMemberInfos);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getContext(), msg);
                // Only a failed load-more for the current keyword steps pageNum back, so the next
                // load-more asks for the same page again.
                if (!refresh && requestKey.equals(key)) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Stops both indicators whichever kind of load this was.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private List<ChatMemberInfo> mOthersBaseBeanList = new ArrayList<>();

    //移除自己
    private void removeSelf(List<ChatMemberInfo> chatMemberInfos) {
        // Filters the received list in place before it reaches the adapter, removing every entry
        // whose id equals the stored "self_id".
        int selfId = (int)Hawk.get("self_id");
        Iterator<ChatMemberInfo> iterator = chatMemberInfos.iterator();
        while (iterator.hasNext()) {
            ChatMemberInfo chatMemberInfo = iterator.next();
            int memberId = chatMemberInfo.getMemberId();
            if (memberId == selfId) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // A remainder means the last page was short, so there is nothing more to fetch and the
        // indicator just stops after 500 ms; 5000 % 5000 = 0 instead requests the next page.
        if (mLoadedCount % pageSize > 0) {
            refreshlayout.finishLoadMore(500);
        } else {
            pageNum++;
            getData(false);
        }
    }

    /**
     * Receives the member tapped in the list; set it before showing the sheet.
     */
    public OnMemberChosen mOnMemberChosen;

    public void setOnMemberChosen(OnMemberChosen pMemberChosen)
    {
        mOnMemberChosen = pMemberChosen;
    }

    public interface OnMemberChosen{
        void onMemberChosen(ChatMemberInfo memberInfo);
    }

}
