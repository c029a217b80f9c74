/*
 * Shows one chat's members in a paged, searchable list, where the user ticks rows and then adds or
 * removes them as members or managers, depending on the ActionType passed at start. initView reads
 * the type and the exclusion list from the intent and wires the adapter, search box and refresh
 * layout; initData creates the ChatModel and loads page one. Each search edit, pull-to-refresh and
 * load-more goes through getMembers(boolean), which shares pageNum and keyWord with the response
 * callbacks. The complete button joins the ticked ids and posts them; on success the activity
 * returns RESULT_OK and finishes.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.ChatMemberListAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChatMemberListActivity extends MyActivity implements OnRefreshLoadMoreListener {

    /**
     * Chosen by the caller; it decides the title, the roleType/selectType sent when listing, and
     * whether the complete button adds or removes.
     */
    public enum ActionType {
        MemberAdd, MemberRemove, ManagerAdd, ManagerRemove
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_key)
    ClearEditText etKey;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ChatMemberListAdapter mAdapter;
    /**
     * Member ids as strings; clearMembers consults them only for MemberAdd.
     */
    private ArrayList<String> exclude;
    private ActionType mType;
    private ChatModel mChatModel;
    /**
     * Current trimmed search text; each response is checked against the text its request was sent
     * with.
     */
    private String keyWord = "";
    /**
     * 1-based page index; load-more increments it and a failed load-more rolls it back.
     */
    private int pageNum = 1;
    private int pageSize = 50;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_member_list;
    }

    @Override
    protected void initView() {
        mType = (ActionType) getIntent().getSerializableExtra("type");
        exclude = getIntent().getStringArrayListExtra("exclude");
        // Without a type, the title, listeners and adapter are not set up.
        if (mType == null) return;
        switch (mType) {
            case ManagerAdd:
                mTitleBar.setTitle("添加群管理");
                break;
            case ManagerRemove:
                mTitleBar.setTitle("删除群管理");
                break;
            case MemberAdd:
                mTitleBar.setTitle("添加群成员");
                break;
            case MemberRemove:
                mTitleBar.setTitle("删除群成员");
                break;
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new ChatMemberListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Ticks live on the ChatMemberInfo objects held by the adapter; a tap flips one and
        // redraws just that row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatMemberInfo item = mAdapter.getData().get(position);
            item.setChecked(!item.isChecked());
            mAdapter.notifyItemChanged(position);
        });
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    keyWord = "";
                } else {
                    keyWord = s.toString().trim();
                }
                // Every edit starts a fresh page-one query, so several requests can be in flight
                // while the user types.
                getMembers();
            }
        });
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        getMembers();
    }

    private void getMembers() {
        getMembers(true);
    }

    private void getMembers(boolean refresh) {
        // A refresh restarts at page one and re-enables load-more, which the previous last page
        // may have turned off.
        if (refresh) {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatObject", getIntent().getStringExtra("id"));
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("keyword", keyWord);
        final String requestKeyWord = keyWord;
        // Manager actions send roleType 1 and member actions send 0; add actions send selectType 1
        // and remove actions send 0, so ManagerRemove sends roleType 1 and selectType 0.
        switch (mType) {
            case ManagerAdd:
                params.put("roleType", 1);
                params.put("selectType", 1);
                break;
            case ManagerRemove:
                params.put("roleType", 1);
                params.put("selectType", 0);
                break;
            case MemberAdd:
                params.put("roleType", 0);
                params.put("selectType", 1);
                break;
            case MemberRemove:
                params.put("roleType", 0);
                params.put("selectType", 0);
                break;
        }
        mChatModel.chatModifyMemberList(this, params, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {
            @Override
            public void onNext(List<ChatMemberInfo> o) {
                // A response for text that is no longer in the search box is ignored.
                if (!TextUtils.equals(requestKeyWord, keyWord)) {
                    return;
                }
                // Filtering runs before the adapter sees the page; the size test below uses the
                // unfiltered server page size.
                int serverSize = o.size();
                clearMembers(o);
                if (refresh) {
                    // A refresh replaces the list with the server's rows, so ticks set on earlier
                    // rows do not carry over; load-more appends instead.
                    mAdapter.setNewData(o);
                } else {
                    mAdapter.addData(o);
                }
                // A full page means more may follow: with pageSize 50, a page of 50 rows keeps
                // load-more on, while 37 rows or an empty page turn it off.
                refreshLayout.setEnableLoadMore(serverSize != 0 && serverSize % pageSize == 0);
            }

            @Override
            public void onComplete() {
                // The field is nulled when the view binding is cleared, so a late callback must
                // not touch it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again: 2 became 3, the request failed, and pageNum returns to 2.
                if (!refresh && pageNum > 1) {
                    pageNum -= 1;
                }
                ToastUtils.s(ChatMemberListActivity.this, msg);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }

    // Drops the current user and, when adding members, those listed as excluded.
    private void clearMembers(List<ChatMemberInfo> list) {
        // Falls back to -1 when nothing is stored under "self_id".
        int selfId = Hawk.get("self_id", -1);
        Iterator<ChatMemberInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ChatMemberInfo next = iterator.next();
            if (next.getMemberId() == selfId) {
                iterator.remove();
                continue;
            }
            if (exclude != null && mType == ActionType.MemberAdd) {
                // exclude holds strings, so the numeric id is turned into a string before the
                // lookup.
                if (exclude.contains(next.getMemberId() + ""))
                    iterator.remove();
            }
        }
    }

    private void addMembers() {
        String ids = getSelectedMembersId();
        // When nothing is ticked, getSelectedMembersId has already shown a toast and returned
        // null.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // roleType is 1 for ManagerAdd and 0 for MemberAdd; onClick reaches this method only for
        // those two types.
        int type = 1;
        if (mType == ActionType.MemberAdd || mType == ActionType.MemberRemove) {
            type = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatObject", getIntent().getStringExtra("id"));
        params.put("memberIds", ids);
        params.put("roleType", type);
        mChatModel.chatAddMembers(this, params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The starting activity receives RESULT_OK for the request code used in start().
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtils.s(ChatMemberListActivity.this, "添加成功");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(ChatMemberListActivity.this, msg);
            }
        });
    }

    private void removeMembers() {
        String ids = getSelectedMembersId();
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // Same roleType rule as addMembers: 1 for ManagerRemove and 0 for MemberRemove.
        int type = 1;
        if (mType == ActionType.MemberAdd || mType == ActionType.MemberRemove) {
            type = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatObject", getIntent().getStringExtra("id"));
        params.put("memberIds", ids);
        params.put("roleType", type);
        mChatModel.chatRemoveMembers(this, params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                setResult(Activity.RESULT_OK);
                finish();
                ToastUtils.s(ChatMemberListActivity.this, "移除成功");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(ChatMemberListActivity.this, msg);
            }
        });
    }

    /**
     * Joins the ids of ticked rows with commas, so ticked ids 3 and 7 give "3,7"; with none ticked
     * it shows a toast and returns null. Only rows currently loaded in the adapter count.
     */
    private String getSelectedMembersId() {
        List<ChatMemberInfo> data = mAdapter.getData();
        StringBuilder sb = new StringBuilder();
        for (ChatMemberInfo datum : data) {
            if (datum.isChecked()) {
                // A comma is added only once the builder has content, so the result has no leading
                // or trailing comma.
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                }
                sb.append(datum.getMemberId());
            }
        }
        if (TextUtils.isEmpty(sb)) {
            ToastUtils.s(this, "请选择成员");
            return null;
        }
        return sb.toString();
    }

    @OnClick({R.id.tv_complete})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complete) {
            // Add types post to chatAddMembers and remove types post to chatRemoveMembers.
            switch (mType) {
                case ManagerAdd:
                case MemberAdd:
                    addMembers();
                    break;
                case ManagerRemove:
                case MemberRemove:
                    removeMembers();
                    break;
            }
        }
    }

    /**
     * Started for a result, so the caller gets RESULT_OK after a successful add or remove.
     */
    public static void start(Activity context, String id, ActionType type) {
        Intent intent = new Intent(context, ChatMemberListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 0x0c8);
    }

    /**
     * This variant also passes the ids to hide from the list; clearMembers applies them only for
     * MemberAdd.
     */
    public static void start(Activity context, String id, ActionType type, ArrayList<String> exclude) {
        Intent intent = new Intent(context, ChatMemberListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("exclude", exclude);
        context.startActivityForResult(intent, 0x0c8);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number advances before the fetch, and onError undoes it if the request fails.
        pageNum += 1;
        getMembers(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getMembers();
    }
}
