/*
 * Shows a chat room's members fetched with roleType 1 and offers add and remove actions for
 * managers. The room id arrives as the "id" int extra. initData creates the model and fetches the
 * list, and two placeholder entries with ids -1 and -2 are then appended as the add and remove
 * tiles. Tapping a placeholder opens the member list screen in the matching manager mode. A
 * RESULT_OK for request code 200 triggers a fresh fetch.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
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

import java.util.HashMap;
import java.util.List;

public class ChatGroupManagementActivity extends MyActivity {


    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    private ChatMemberAdapter mChatMemberAdapter;
    private ChatModel mChatModel;
    /**
     * Stays -1 when the intent carries no "id" extra, and that -1 is then sent as the chatObject.
     */
    private Integer roomId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_management;
    }

    @Override
    protected void initView() {
        roomId = getIntent().getIntExtra("id", -1);
        mChatMemberAdapter = new ChatMemberAdapter();
        rvMembers.setAdapter(mChatMemberAdapter);
        mChatMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatMemberInfo info = mChatMemberAdapter.getData().get(position);
            // Only the two placeholder ids react to taps; real member rows fall through both
            // branches and nothing happens.
            if (info.getMemberId() == -1) {
                ChatMemberListActivity.start(this, "" + roomId, ChatMemberListActivity.ActionType.ManagerAdd);
            } else if (info.getMemberId() == -2) {
                ChatMemberListActivity.start(this, "" + roomId, ChatMemberListActivity.ActionType.ManagerRemove);
            }
        });
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        getMembers();
    }

    private void getMembers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatObject", roomId);
        // Page 1 with a size of 9999 asks for the whole list in one call, so this screen does no
        // paging.
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        map.put("roleType", 1);
        map.put("selectType", 0);
        mChatModel.<List<ChatMemberInfo>>chatModifyMemberList(this, map, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {

            @Override
            public void onNext(List<ChatMemberInfo> chatMemberInfos) {

                // setNewData replaces the old rows, including the earlier placeholders, so a
                // reload does not leave a second add/remove pair behind.
                mChatMemberAdapter.setNewData(chatMemberInfos);
                appendActionItem();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {
                // On failure the placeholders are added only when the list is empty, so a failed
                // reload keeps the current rows and adds no duplicate add and remove tiles.
                if (mChatMemberAdapter.getData().isEmpty()) {
                    appendActionItem();
                }
            }
        });
    }

    private void appendActionItem() {
        mChatMemberAdapter.addData(new ChatMemberInfo(-1));
        mChatMemberAdapter.addData(new ChatMemberInfo(-2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            getMembers();
        }
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ChatGroupManagementActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
