/*
 * Shows a chat room's details and members and offers the room's actions. The room arrives as JSON
 * in the "json" extra and is parsed once in initView. Its member id serves as the room id for
 * every request and for every screen opened from here. Admin status decides whether the mute
 * entry, the add/remove tiles and the exit button show, and only the super admin sees the
 * management entry. A RESULT_OK for request 200 refetches members, and a successful exit finishes
 * with result 400.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.ChatMemberAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.bar.TitleBar;
import com.xw.view.BGButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatManageActivity extends MyActivity {


    @BindView(R.id.rv_avatar)
    RecyclerView rvAvatar;
    @BindView(R.id.tv_group_introduce)
    TextView tvGroupIntroduce;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.bt_exit)
    BGButton btExit;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_mute)
    LinearLayout llMute;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;

    private ChatMemberAdapter mChatMemberAdapter;
    private Integer roomId = -1;
    private ChatModel mChatModel;
    private NewChatRoomEntity mChatRoomEntity;
    /**
     * Holds the ids of all fetched members as strings. It is rebuilt on each fetch and passed to
     * the add-member screen as its exclude list.
     */
    private final ArrayList<String> excludeIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_manage;
    }

    @Override
    protected void initView() {


        mChatRoomEntity = GsonUtils.fromJson(getIntent().getStringExtra("json"), NewChatRoomEntity.class);
        // roomId comes from the parsed entity's member id, not from the "id" extra that start also
        // sets.
        roomId = mChatRoomEntity.getMemberId();
        mChatMemberAdapter = new ChatMemberAdapter();
        rvAvatar.setAdapter(mChatMemberAdapter);

        mChatMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatMemberInfo info = mChatMemberAdapter.getData().get(position);
            // -1 and -2 are the placeholder tiles from appendActionItem; any other id is a real
            // member and opens that member's profile unless it is the current user.
            if (info.getMemberId() == -1) {
                ChatMemberListActivity.start(this, "" + roomId, ChatMemberListActivity.ActionType.MemberAdd, excludeIds);
            } else if (info.getMemberId() == -2) {
                ChatMemberListActivity.start(this, "" + roomId, ChatMemberListActivity.ActionType.MemberRemove);
            } else {
                //点击自己禁止查看信息
                if (Utils.isSelfCheck(info.getMemberId())){
                    return;
                }
                Intent intent = new Intent(this, OthersInfoActivity.class);
                intent.putExtra("memberId", info.getMemberId());
                startActivity(intent);
            }
        });

        // Admins get the mute entry and lose the exit button. For everyone else these views keep
        // whatever visibility the layout gives them.
        if (mChatRoomEntity.checkAdmin()) {
            llMute.setVisibility(View.VISIBLE);
            btExit.setVisibility(View.GONE);
            //只有当前人是总管理显示管理按钮
            if (Utils.isSelfCheck(Integer.parseInt(mChatRoomEntity.getSuperAdmin()))){
                llManager.setVisibility(View.VISIBLE);
            }
        }
        tvGroupName.setText(mChatRoomEntity.getNickName());
        tvGroupIntroduce.setText(mChatRoomEntity.getDetail());
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        getMembers();
    }

    private void getMembers() {
        // Admins see at most 18 members because two placeholder tiles follow, so both cases show
        // up to 20 tiles. Example: with 25 members an admin sees 18 plus add and remove, and the
        // more link appears.
        int limit = mChatRoomEntity.checkAdmin() ? 18 : 20;
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatObject", roomId);
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        map.put("roleType", 0);
        map.put("selectType", 0);

        mChatModel.<List<ChatMemberInfo>>chatModifyMemberList(this, map, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {

            @Override
            public void onNext(List<ChatMemberInfo> chatMemberInfos) {
                // The title counts every fetched member, not only the ones shown.
                mTitleBar.setTitle("聊天信息(" + chatMemberInfos.size() + ")");
                // The exclude ids are taken from the full list before truncation, so members
                // hidden behind the more link are still excluded.
                markExclude(chatMemberInfos);
                if (chatMemberInfos.size() > limit) {
                    mChatMemberAdapter.setNewData(chatMemberInfos.subList(0, limit));
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    mChatMemberAdapter.setNewData(chatMemberInfos);
                    tvMore.setVisibility(View.GONE);
                }
                if (mChatRoomEntity.checkAdmin()) {
                    appendActionItem();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @OnClick({R.id.tv_group_introduce, R.id.tv_manage, R.id.bt_exit, R.id.tv_more, R.id.tv_mute, R.id.tv_record})
    public void onClick(View v) {
        // Each case matches one id from the @OnClick list. tv_record passes the room id as a
        // string, and tv_mute forwards the original json extra unchanged.
        switch (v.getId()) {
            case R.id.bt_exit:
                quitChat();
                break;

            case R.id.tv_group_introduce:
                ChatGroupIntroduceActivity.start(this, mChatRoomEntity.getDetail());
                break;

            case R.id.tv_manage:
                ChatGroupManagementActivity.start(this, roomId);
                break;

            case R.id.tv_more:
                ChatMoreMembersActivity.start(this, roomId);
                break;
            case R.id.tv_mute:
                MuteListActivity.start(this, roomId, getIntent().getStringExtra("json"));
                break;
            case R.id.tv_record:
                ChatHistoryActivity.start(this, roomId + "");
                break;
        }
    }

    private void markExclude(List<ChatMemberInfo> list) {
        excludeIds.clear();
        for (ChatMemberInfo item : list) {
            excludeIds.add(item.getMemberId() + "");
        }
    }

    private void appendActionItem() {
        mChatMemberAdapter.addData(new ChatMemberInfo(-1));
        mChatMemberAdapter.addData(new ChatMemberInfo(-2));
    }

    private void quitChat() {
        mChatModel.quitChat(this, "" + mChatRoomEntity.getMemberId(), bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // Result 400 is set before finish so the caller that used request code 202
                // receives it as the result code.
                setResult(400);
                finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh fetch runs here; setNewData then replaces the old rows and placeholders instead
        // of adding to them.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            getMembers();
        }
    }

    public static void start(Activity context, int id, String json) {
        Intent intent = new Intent(context, ChatManageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("json", json);
        // Started for result with request code 202 so the caller can receive the 400 set after a
        // successful exit; this is why the method takes an Activity rather than a Context.
        context.startActivityForResult(intent, 202);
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
