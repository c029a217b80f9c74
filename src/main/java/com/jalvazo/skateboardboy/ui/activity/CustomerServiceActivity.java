package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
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
import com.jalvazo.skateboardboy.bean.ChatBean;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.ChatAdapter;
import com.jalvazo.skateboardboy.ui.model.TeachingModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 在线客服: the member's conversation with customer service, the member SERVICE_ID of the app's own
 * chat (chatType 1, whose unread count PointMallFragment shows on its service entry). Opened from
 * the mall drawer R.id.fg_mall_drawer_service and from the pages' JS openCustomerService().
 * Messages come from TeachingModel.getChatList and are sent with TeachingModel.sendMessage; the
 * list is read again every 10 seconds while the screen is shown, so replies appear.
 */
public class CustomerServiceActivity extends MyActivity implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /** The customer-service member: ChatAdapter puts messages sent to it on the right. */
    public static final int SERVICE_ID = 10000;
    /** One page holds the whole conversation. */
    private static final int PAGE_SIZE = 500;

    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText etInput;

    private final List<ChatBean> chatList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private TeachingModel teachingModel;
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        etInput = findViewById(R.id.et_input);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(chatList);
        recyclerView.setAdapter(chatAdapter);
        chatAdapter.setOnItemChildClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.s(this, "消息不能为空！");
                return;
            }
            send(content);
        });
    }

    @Override
    protected void initData() {
        teachingModel = new TeachingModel();
        getChatList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    protected void onPause() {
        stopPolling();
        super.onPause();
    }

    private void startPolling() {
        stopPolling();
        disposable = Observable.interval(10L, 10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getChatList(false));
    }

    private void stopPolling() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The server lists the newest message first; the screen shows it last. The list is redrawn and
     * scrolled to the end only when the messages changed.
     */
    private void getChatList(boolean isDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("chatObject", SERVICE_ID);
        map.put("pageNum", 1);
        map.put("pageSize", PAGE_SIZE);
        teachingModel.getChatList(this, map, bindToLifecycle(), new ObserverResponseListener<List<ChatBean>>() {
            @Override
            public void onNext(List<ChatBean> data) {
                if (data == null || sameMessages(data)) {
                    return;
                }
                List<ChatBean> messages = new ArrayList<>(data);
                Collections.reverse(messages);
                chatList.clear();
                chatList.addAll(messages);
                chatAdapter.setNewData(chatList);
                recyclerView.scrollToPosition(chatList.size() - 1);
            }

            @Override
            public void onError(int code, String msg) {
                // Polling errors stay silent; only the first load tells the user.
                if (isDialog) {
                    ToastUtils.s(CustomerServiceActivity.this, msg);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(500);
                }
            }
        }, isDialog);
    }

    /** Whether data, newest first, holds the messages shown, oldest first. */
    private boolean sameMessages(List<ChatBean> data) {
        if (data.size() != chatList.size()) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            ChatBean shown = chatList.get(chatList.size() - 1 - i);
            if (!Objects.equals(data.get(i).getType(), shown.getType())
                    || !Objects.equals(data.get(i).getMsg(), shown.getMsg())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A text message (type 0) to customer service. The conversation is read again once the
     * server has it.
     */
    @LoginCheck
    private void send(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("getMember", SERVICE_ID);
        map.put("msg", content);
        map.put("type", 0);
        teachingModel.sendMessage(this, map, bindToLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                etInput.setText("");
                hideSoftKeyboard();
                getChatList(false);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(CustomerServiceActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getChatList(false);
    }

    /**
     * A tapped picture opens the pictures of the conversation in ImageViewActivity, at the tapped
     * one.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id != R.id.item_chat_image && id != R.id.item_chat_image2) {
            return;
        }
        String prefix = Hawk.get("file_prefix", Api.FILE_URL);
        ArrayList<String> urls = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < chatList.size(); i++) {
            ChatBean bean = chatList.get(i);
            if (bean.getType() == 0) {
                continue;
            }
            if (i == position) {
                current = urls.size();
            }
            urls.add(prefix + bean.getMsg());
        }
        if (!urls.isEmpty()) {
            ImageViewActivity.start(this, urls, current);
        }
    }

    @Override
    protected void onDestroy() {
        stopPolling();
        super.onDestroy();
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
