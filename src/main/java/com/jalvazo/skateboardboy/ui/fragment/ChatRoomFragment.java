package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.NewChatEntity;
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.activity.ChatActivity;
import com.jalvazo.skateboardboy.ui.adapter.ChatRoomAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室, the fourth page of HomeFragment: the logged-in member's chat rooms from
 * ChatModel.newChatRoomList (ChatRoomAdapter rows). A room opens ChatActivity (request 110); the
 * list is read again when it comes back, when the page shows again and when a chat message
 * arrives over the WebSocket (HomeActivity posts it as a NewChatEntity). After each read the
 * tab's unread dot follows the rooms' unread counts. Without a login the list stays empty, and
 * its first showing sends the user to login.
 */
public class ChatRoomFragment extends MyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private static final int REQUEST_CHAT = 110;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ChatRoomAdapter chatRoomAdapter;
    private ChatModel chatModel;

    public static ChatRoomFragment newInstance() {
        return new ChatRoomFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_chat_room;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        View root = getView();
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatRoomAdapter = new ChatRoomAdapter();
        chatRoomAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(chatRoomAdapter);
        chatRoomAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        chatModel = new ChatModel();
        firstLoad();
    }

    /** The page shown for the first time: a logged-out user is sent to login (LoginCheckAspect). */
    @LoginCheck
    private void firstLoad() {
        getData();
    }

    @Override
    public void onResume() {
        // The first resume loads through initData; later ones (the page shown again) reload.
        boolean initialized = mInitialize;
        super.onResume();
        if (initialized) {
            getData();
        }
    }

    private void getData() {
        if (TextUtils.isEmpty(Hawk.get("token", ""))) {
            chatRoomAdapter.setNewData(new ArrayList<>());
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(0);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        chatModel.newChatRoomList(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<NewChatRoomEntity>>() {
            @Override
            public void onNext(List<NewChatRoomEntity> rooms) {
                if (rooms == null) {
                    return;
                }
                chatRoomAdapter.setNewData(rooms);
                int unread = 0;
                for (NewChatRoomEntity room : rooms) {
                    if (room.getUnreadMsgNumber() != null) {
                        unread += room.getUnreadMsgNumber();
                    }
                }
                EventBus.getDefault().post(unread > 0 ? "POINT_CHAT_UNREAD" : "POINT_CHAT_READ");
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewChatRoomEntity room = chatRoomAdapter.getItem(position);
        if (room != null) {
            ChatActivity.start(this, GsonUtils.toJson(room));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHAT && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * A message of some room arrived (posted from the WebSocket's thread); only a shown page reads
     * the list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(NewChatEntity entity) {
        if (isResumed()) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView (and its register) runs only once the page has been shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
