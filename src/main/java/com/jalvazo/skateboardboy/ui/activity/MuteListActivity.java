/*
 * Lists the members of one chat room who are on the mute list and lets the user send a mute
 * request for a member from that list. initData reads the room id and loads the list. A child
 * click on a row sends the mute request for that row's member. On success, it posts a
 * SendMessageEntity on the EventBus and reloads the list, so the rows follow the server state. A
 * failed request only shows a toast with the returned message.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ChatEntity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity;
import com.jalvazo.skateboardboy.bean.SendMessageEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.MuteAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 禁言列表
 */
public class MuteListActivity extends MyActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private MuteAdapter mMuteAdapter;
    private NewChatRoomEntity mChatRoomEntity;
    /**
     * Stays -1 when the roomId extra is missing, and in that case getMembers loads nothing.
     */
    private int roomId = -1;
    private ChatModel mChatModel;
    private final ArrayList<ChatMemberInfo> mInfoList = new ArrayList<>();
    private int mPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mute_list;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("禁言列表");
        String json = getIntent().getStringExtra("json");
        // Parses the room entity from the json extra that start supplies.
        mChatRoomEntity = GsonUtils.fromJson(json, NewChatRoomEntity.class);
        mMuteAdapter = new MuteAdapter();
        // The listener does not check which view was clicked, so a click on any child view in a
        // row triggers the request.
        mMuteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mPosition = position;
            //禁言
            mute("" + mMuteAdapter.getItem(position).getMemberId());
        });
        mMuteAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvList.setAdapter(mMuteAdapter);

    }

    @Override
    protected void initData() {
        // Falls back to -1 when the extra is absent, which is the same value getMembers checks
        // for.
        roomId = getInt("roomId", -1);
        mChatModel = new ChatModel();
        getMembers();
    }

    /**
     * 获取禁言成员列表
     */
    private void getMembers() {
        // With no room id there is nothing to query, so the list stays on its empty view.
        if (roomId == -1) {
            return;
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("chatObject", roomId);
        dataMap.put("pageNum", 1);
        // Page 1 with a page size of 9999 fetches the whole list in one request; this screen has
        // no paging.
        dataMap.put("pageSize", 9999);
        mChatModel.muteList(this, dataMap, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {
            @Override
            public void onNext(List<ChatMemberInfo> data) {
                mMuteAdapter.setNewData(data);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.s(MuteListActivity.this, errorMsg);
            }
        });

    }

    /**
     * 禁言
     */
    private void mute(String memberId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("chatroomId", roomId);
        dataMap.put("memberId", memberId);
        // The token read from Hawk storage is sent only when it is non-empty; otherwise the
        // request goes without it.
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            dataMap.put("token", token);
        }
        mChatModel.mute(this, dataMap, bindToLifecycle(), new ObserverResponseListener<ChatEntity>() {
            @Override
            public void onNext(ChatEntity data) {
                // Tells EventBus subscribers about the change before the reload, passing the room
                // id, an empty text, type 11 and the member id as a string.
                SendMessageEntity entity = new SendMessageEntity(roomId, "", 11, "" + memberId);
                EventBus.getDefault().post(entity);
                // Reloading from the server, rather than editing the adapter locally, keeps the
                // rows in step with the server's current list.
                getMembers();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.s(MuteListActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void start(Context context, int roomId, String chatRoomEntityJson) {
        Intent intent = new Intent(context, MuteListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("json", chatRoomEntityJson);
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
