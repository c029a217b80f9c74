/*
 * Lists all members of one chat room and filters them locally by nickname as the user types.
 * initData asks ChatModel for every member in a single request and keeps a full copy in
 * mMemberInfoList. The search box's watcher then rebuilds the adapter's list from that copy with
 * no further network calls. The room id arrives as an int intent extra from start().
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.ChatMemberAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.hjq.bar.TitleBar;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMoreMembersActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_key)
    ClearEditText etKey;

    private ChatMemberAdapter mChatMemberAdapter;
    /**
     * -1 means no id was passed, in which case no request is made.
     */
    private Integer roomId = -1;
    private ChatModel mChatModel;
    /**
     * The full unfiltered result; search filters are built from it, and an empty search box shows
     * it again.
     */
    private ArrayList<ChatMemberInfo> mMemberInfoList = new ArrayList<>();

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
        return R.layout.activity_chat_more_members;
    }

    @Override
    protected void initView() {
        roomId = getIntent().getIntExtra("id", -1);
        mChatMemberAdapter = new ChatMemberAdapter();
        recyclerView.setAdapter(mChatMemberAdapter);
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box restores the full list, while text that trims to nothing leaves
                // the current list as it is.
                if (TextUtils.isEmpty(s)) {
                    mChatMemberAdapter.setNewData(mMemberInfoList);
                } else {
                    String keyword = s.toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        filterMembers(keyword);
                    }
                }
            }
        });
    }

    /**
     * Substring match on the nickname using String.contains, so it is case-sensitive: "an" matches
     * "Dan" but not "AN".
     */
    private void filterMembers(String keyword) {
        ArrayList<ChatMemberInfo> filterList = new ArrayList<>();
        for (ChatMemberInfo info : mMemberInfoList) {
            if (info.getNickName().contains(keyword)) {
                filterList.add(info);
            }
        }
        mChatMemberAdapter.setNewData(filterList);
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        getMembers();
    }

    private void getMembers() {
        if (roomId == -1) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatObject", roomId);
        params.put("pageNum", 1);
        // One page of 9999 rows fetches the whole room at once, which is what lets the search stay
        // local.
        params.put("pageSize", 9999);
        // roleType 0 with selectType 0 is the same pair the member list screen sends for
        // MemberRemove.
        params.put("roleType", 0);
        params.put("selectType", 0);
        mChatModel.chatModifyMemberList(this, params, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {
            @Override
            public void onNext(List<ChatMemberInfo> o) {
                // The title shows the number of rows returned, so 12 rows give "群成员(12)".
                mTitleBar.setTitle("群成员(" + o.size() + ")");
                // The kept list is refilled so later filters search the new result.
                mMemberInfoList.clear();
                mMemberInfoList.addAll(o);
                mChatMemberAdapter.setNewData(o);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(ChatMoreMembersActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ChatMoreMembersActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
