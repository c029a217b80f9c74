/*
 * Chat room screen that shows a room's message history, sends text and image messages, and tracks
 * which members are muted. initView parses the room passed as JSON in the intent, sets up the
 * list, the @-mention input filter and the adapter. initData then loads the mute list first and,
 * whether or not that succeeds, the message history. Outgoing messages are posted on the EventBus
 * and appended to the list at once, while incoming NewChatEntity events are filtered by room and
 * either appended or used to update mute state. The muteMembers list is handed to the adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ChatEntity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.bean.NewChatEntity;
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity;
import com.jalvazo.skateboardboy.bean.QueryChatEntity;
import com.jalvazo.skateboardboy.bean.SendMessageEntity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.adapter.ChatListAdapter;
import com.jalvazo.skateboardboy.ui.fragment.NoticeSheetFragment;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.MyInputFilter;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.view.XRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends MyActivity {

    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    @BindView(R.id.et_input)
    MsgEditText   etInput;
    @BindView(R.id.fl_send)
    FrameLayout   flSend;
    @BindView(R.id.iv_send_img)
    ImageView     ivSendImg;
    @BindView(R.id.rootView)
    XRelativeLayout rootView;
    @BindView(R.id.tv_at)
    TextView      tvAt;
    @BindView(R.id.titleBar)
    TitleBar      titleBar;

    private ChatListAdapter      mChatListAdapter;
    private ChatModel            mChatModel;
    private LinearLayoutManager  mLayoutManager;
    private NewChatRoomEntity    mChatRoomEntity;
    /**
     * Page number sent with the history request; only the value 1 replaces the adapter data, any
     * other value appends.
     */
    private int                  pageNum  = 1;
    private int                  pageSize = 50000;
    private Disposable           disposable;
    private boolean              isScrolling;
    /**
     * Starts true so the list counts as scrolled to the bottom until the first scroll event says
     * otherwise.
     */
    private boolean              isLast   = true;
    /**
     * Nicknames picked from the member sheet since the last send; onClick keeps only those still
     * present in the text.
     */
    private ArrayList<String>    atMembers   = new ArrayList<>();
    /**
     * Member ids of muted members, kept as strings so they can be compared with ids carried as
     * text in events.
     */
    private ArrayList<String>    muteMembers = new ArrayList<>();

    /**
     * The current user's id as a string, compared against the target id in mute and unmute events.
     */
    private final String mineId = Hawk.get("self_id") + "";

    @OnClick({R.id.iv_send_img, R.id.fl_send, R.id.tv_at})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send_img:
                sendImage();
                break;
            // Sends trimmed text; a blank input does nothing and leaves the chosen @ members in
            // place.
            case R.id.fl_send:
                String inputText = etInput.getText().toString().trim();
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(inputText)) {
                    // Builds a comma-separated list of the chosen nicknames that still occur in
                    // the text, in the order they were picked, e.g. atMembers [Ann, Bo] with text
                    // "@Ann hi" gives "Ann", and with "@Ann @Bo" gives "Ann,Bo".
                    if (!atMembers.isEmpty()) {
                        for (String s : atMembers) {
                            if (inputText.contains(s)) {
                                if (!TextUtils.isEmpty(sb)){
                                    sb.append(",");
                                }
                                sb.append(s);
                            }
                        }
                    }
                    // Type 0 marks a text message; the fourth argument carries the mention list
                    // built above.
                    SendMessageEntity sendMessageEntity = new SendMessageEntity(mChatRoomEntity.getMemberId(), inputText, 0, sb.toString());
                    EventBus.getDefault().post(sendMessageEntity);
                    // The message is shown locally right away rather than waiting for it to come
                    // back as an event.
                    insertMessage(sendMessageEntity);
                    etInput.setText("");
                    // Cleared after each send so the mentions of one message are not carried into
                    // the next.
                    atMembers.clear();
                }
                break;
            case R.id.tv_at:
                findAtMessage();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rootView.setFitsSystemWindows(true);
        // The room arrives as JSON under the key "chatRoom", as written by start(); everything
        // below reads mChatRoomEntity, so it must parse to a room object.
        String chatRoomString = getIntent().getStringExtra("chatRoom");
        mChatRoomEntity = GsonUtils.fromJson(chatRoomString, NewChatRoomEntity.class);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Zero is the idle scroll state, so any drag or fling sets isScrolling.
                isScrolling = newState != 0;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True only when the last adapter item is completely on screen.
                isLast = mLayoutManager.findLastCompletelyVisibleItemPosition() == mChatListAdapter.getItemCount() - 1;
            }
        });

        MyInputFilter myInputFilter = new MyInputFilter();
        // When the filter reports an @ being typed, a member sheet for this room opens; picking a
        // member records the nickname and inserts an @ span for it.
        myInputFilter.setOnAtInput(() -> {
            NoticeSheetFragment fragment = new NoticeSheetFragment(this, mChatRoomEntity.getMemberId() + "");
           fragment.show(getSupportFragmentManager(), "notice");
           fragment.setOnMemberChosen(chatMemberInfo -> {
               atMembers.add(chatMemberInfo.getNickName());
               etInput.addAtSpan("@", chatMemberInfo.getNickName(), null);
           });
        });
        etInput.setFilters(new InputFilter[]{myInputFilter});
        // Builds the adapter, so it has to run before any history or mute-list callback touches
        // mChatListAdapter.
        setRoom();
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        // Without a parsed room there is nothing to load, so no requests are made.
        if (mChatRoomEntity != null) {
            // True so that history loads only after the mute list, letting the first render
            // already know who is muted.
            getMuteList(true);
            setRead();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the mute list each time the screen returns to the foreground; false means only
        // the list is redrawn, not reloaded, so this relies on initData having created mChatModel
        // and initView the adapter.
        getMuteList(false);
    }

    /**
     * Tells the server the room's messages have been read; the result is ignored.
     */
    private void setRead(){
        mChatModel.chatRead(this, mChatRoomEntity.getMemberId() + "", bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void startQuery() {
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> query());
    }

    /**
     * 获取禁言列表
     * @param isGetHistory   获取成功后是否加载聊天记录
     */
    private void getMuteList(boolean isGetHistory) {
        Map<String, Object> map = new HashMap<>();
        map.put("chatObject", mChatRoomEntity.getMemberId());
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        mChatModel.muteList(this, map, bindToLifecycle(), new ObserverResponseListener<List<ChatMemberInfo>>() {

            @Override
            public void onNext(List<ChatMemberInfo> chatMemberInfos) {
                // The server list replaces the local one entirely, so any local changes are
                // overwritten by the latest state.
                muteMembers.clear();
                for (ChatMemberInfo info : chatMemberInfos) {
                    muteMembers.add(info.getMemberId() + "");
                }
                if (isGetHistory) {
                    getChatHistory();
                }else {
                    mChatListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String errorMsg) {
                // History still loads on failure, just without mute information.
                if (isGetHistory) {
                    getChatHistory();
                }
            }
        });
    }

    /**
     * 获取当前聊天录显示
     */
    private void getChatHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("chatObject", mChatRoomEntity.getMemberId());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The token is added only when one is stored; an empty stored token sends the request
        // without it.
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        mChatModel.newChatHistory(this, map, bindToLifecycle(), new ObserverResponseListener<List<NewChatEntity>>() {
            @Override
            public void onNext(List<NewChatEntity> chatHistoryEntities) {
                // The received list is reversed before display, e.g. [m3, m2, m1] becomes [m1, m2,
                // m3], and the view then jumps to its last entry.
                Collections.reverse(chatHistoryEntities);
                if ( pageNum == 1) {
                    mChatListAdapter.setNewData(chatHistoryEntities);
                }else {
                    mChatListAdapter.addData(chatHistoryEntities);
                }
                // The half-second delay lets the adapter lay out the new rows before the list is
                // revealed, scrolled to the end, and checked for an @ message.
                postDelayed(() -> {
                    recyclerView.setVisibility(View.VISIBLE);
                    mLayoutManager.scrollToPosition(chatHistoryEntities.size() - 1);
                    // The @ hint is considered only when the room is flagged as having a mention
                    // and a non-zero message id for it.
                    if (mChatRoomEntity.getAtFlag() == 1 && mChatRoomEntity.getAtMsgId() != 0) {
                        if (isInHistory()) {
                            isAtInVisible();
                        }
                    }
                },500);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }


    /**
     * 判断被@数据是否在初始化的数据中
     */
    private boolean isInHistory() {
        // Scans from the newest entry backwards, returning true on the first message whose id
        // matches the room's @ message id; an empty list gives false.
        List<NewChatEntity> data = mChatListAdapter.getData();
        for (int i = data.size() - 1; i >= 0 ; i--) {
            if (data.get(i).getId() == mChatRoomEntity.getAtMsgId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当@的信息在屏幕中不可见时，就要显示回到当前被@的位置
     */
    private void isAtInVisible() {
        // The 200 ms delay lets the earlier scroll settle before the first visible position is
        // read.
        postDelayed(()->{
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
            Log.e("++++", "fist: " + firstPosition );
            // Only items from the first visible one to the end are searched, so an @ message above
            // the visible area counts as not visible and shows the jump hint.
            List<NewChatEntity> subList = mChatListAdapter.getData().subList(firstPosition ,mChatListAdapter.getData().size());
            boolean isIn = false;
            for (NewChatEntity chatEntity : subList) {
                if (chatEntity.getId() == mChatRoomEntity.getAtMsgId()) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                runOnUiThread(() -> {
                   tvAt.setVisibility(View.VISIBLE);
                });
            }
        },200);

    }

    /**
     * 接口轮询
     */
    private void query() {
        Map<String, Object> map = new HashMap<>();
        map.put("chatroomId", mChatRoomEntity.getMemberId());
        int msgId = -1;
        try {
            msgId = mChatListAdapter.getItem(mChatListAdapter.getData().size() - 1).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msgId == -1) {
            return;
        }
        map.put("newMsgId", msgId);
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        mChatModel.queryChat(this, map, bindToLifecycle(), new ObserverResponseListener<QueryChatEntity>() {
            @Override
            public void onNext(QueryChatEntity queryChatEntity) {
                mChatListAdapter.cleanData(queryChatEntity.getMessage());
                if (!isScrolling && isLast) {
                    recyclerView.smoothScrollToPosition(mChatListAdapter.getItemCount());
                }
                boolean isMuted = false;
                if (queryChatEntity.getMuteIds() != null) {
                    if (NewChatRoomEntity.hasId(queryChatEntity.getMuteIds(), Hawk.get("self_id").toString())) {
                        isMuted = true;
                    }
                }
                //接口返回的是最新的禁言列表
                mChatRoomEntity.setMuteIds(queryChatEntity.getMuteIds());
                setMute(isMuted);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }


    /**
     * 设置数据和适配器
     */
    private void setRoom() {
        // The room's nickname becomes the title and a manage icon goes on the right, which opens
        // the manage screen in onRightClick.
        titleBar.setTitle(mChatRoomEntity.getNickName());
        titleBar.setRightIcon(R.mipmap.ic_chat_manage);
        // The initial mute state comes from the mute ids stored in the room object, before any
        // mute-list request returns.
        boolean isMuted = false;
        if (mChatRoomEntity.getMuteIds() != null) {
            if (NewChatRoomEntity.hasId(mChatRoomEntity.getMuteIds(), Hawk.get("self_id").toString())) {
                isMuted = true;
            }
        }
        setMute(isMuted);
        mChatListAdapter = new ChatListAdapter(mChatRoomEntity);
        // The adapter is given muteMembers, which later mute calls and events update in place
        // before redrawing.
        mChatListAdapter.setMuteList(muteMembers);
        mChatListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewChatEntity chatEntity = mChatListAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_left:
                case R.id.iv_right:
                    // Both image views open a preview of the message's image; the URL prefix comes
                    // from storage and falls back to Api.FILE_URL.
                    previewFile(Hawk.get("file_prefix", Api.FILE_URL) + Utils.getWaterPicUrl(chatEntity.getMsg(), chatEntity.getNickName()));
                    break;
                case R.id.tv_mute:
                    // Toggles the mute state of the message's sender.
                    mute(chatEntity.getSetMember());
                    break;
                case R.id.iv_left_avatar:
                    Intent intent = new Intent(this, OthersInfoActivity.class);
                    intent.putExtra("memberId", chatEntity.getSetMember());
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(mChatListAdapter);
    }

    //查看文件
    private void previewFile(String url) {
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        list.add(localMedia);
        // Opens a single-image preview starting at index 0, with long-press download turned off.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横竖屏
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, list);
    }

    /**
     * Turning mute on disables sending text, the input box and the image button together, and
     * swaps the hint to show the muted state; turning it off restores all three and the normal
     * hint.
     */
    private void setMute(boolean isMute){
        flSend.setEnabled(!isMute);
        etInput.setEnabled(!isMute);
        ivSendImg.setEnabled(!isMute);
        if (isMute){
            etInput.setGravity(Gravity.CENTER);
            etInput.setHint("已禁言");
        }else{
            etInput.setGravity(Gravity.START);
            etInput.setHint("请输入聊天内容...");
        }

    }

    /**
     * 发送消息接口
     */
    private void send(String content, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("chatroomId", mChatRoomEntity.getMemberId());
        map.put("content", content);
        map.put("msgType", type);
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        mChatModel.send(this, map, bindToLifecycle(), new ObserverResponseListener<ChatEntity>() {

            @Override
            public void onNext(ChatEntity chatEntity) {
                etInput.setText("");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    /**
     * 发送图片文件消息
     */
    private void sendImage() {
        // Opens the gallery for a single compressed image; a non-null result goes straight to
        // upload and cancelling does nothing.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(1) // 最大可选图片数量
                .compress(true) // 开启内部压缩
                .synOrAsy(false) // 异步模式
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        if (result != null) {
                            uploadPics(result);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadPics(List<LocalMedia> list) {
        // The progress dialog stays up until the upload either succeeds or fails, and both paths
        // hide it.
        showDialog();
        ImageUploadUtil.upload(list, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> fileList) {
                hideDialog();
                // Only the first uploaded file is sent, as a type 1 image message carrying its
                // image URL.
                SendMessageEntity sendMessageEntity = new SendMessageEntity(mChatRoomEntity.getMemberId(), fileList.get(0).getImgUrl(), 1);
                EventBus.getDefault().post(sendMessageEntity);
                insertMessage(sendMessageEntity);
                // Upload data is cleared after the message is posted and shown.
                ImageUploadUtil.clearData();
            }

            @Override
            public void onUploadFailed(String message) {
                com.luck.picture.lib.tools.ToastUtils.s(ChatActivity.this, message);
                hideDialog();
            }
        });
    }

    /**
     * 设置禁言
     */
    private void mute(int memberId) {
        // Asks the server to toggle the member's mute state; the local list is changed only on
        // success.
        Map<String, Object> map = new HashMap();
        map.put("chatroomId", mChatRoomEntity.getMemberId() + "");
        map.put("memberId", memberId);
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        mChatModel.mute(this, map, bindToLifecycle(), new ObserverResponseListener<ChatEntity>() {

            @Override
            public void onNext(ChatEntity chatEntity) {
                // Locally flips membership, e.g. for memberId 42: if "42" is in muteMembers it is
                // removed and a type 11 event is posted, otherwise a type 10 event is posted and
                // "42" is added.
                boolean isNew = true;
                for (String str : muteMembers) {
                    if (str.equals(memberId + "")) {
                        // Removing while iterating is followed straight away by break, so the loop
                        // never advances past the removal.
                        muteMembers.remove(str);
                        isNew = false;
                        SendMessageEntity sendMessageEntity = new SendMessageEntity(mChatRoomEntity.getMemberId(), "mute", 11, memberId + "");
                        EventBus.getDefault().post(sendMessageEntity);
                        break;
                    }
                }
                if (isNew) {
                    SendMessageEntity sendMessageEntity = new SendMessageEntity(mChatRoomEntity.getMemberId(), "mute", 10, memberId + "");
                    EventBus.getDefault().post(sendMessageEntity);
                    muteMembers.add(memberId + "");
                }
                // Redraws every row so per-message mute controls reflect the new list.
                mChatListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                com.luck.picture.lib.tools.ToastUtils.s(ChatActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 点击@提示跳转到被@的消息位置
     */
    private void findAtMessage(){
        // Scrolls to every entry whose id matches the room's @ message id and hides the jump hint;
        // with no match, nothing moves and the hint stays.
        int atMsgId = mChatRoomEntity.getAtMsgId();
        List<NewChatEntity> data = mChatListAdapter.getData();
        for (NewChatEntity datum : data) {
            if (datum.getId() == atMsgId) {
                int position = data.indexOf(datum);
                recyclerView.smoothScrollToPosition(position);
                tvAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送消息后更改视图
     */
    private void insertMessage(SendMessageEntity sendMessageEntity){
        // Converts the outgoing entity to a list entry so local sends and received messages share
        // one path.
        insertMessage(sendMessageEntity.convert());
    }

    private void insertMessage(NewChatEntity entity) {
        // Appends at the end and scrolls down, whatever the current scroll position.
        mChatListAdapter.addData(entity);
        recyclerView.smoothScrollToPosition(mChatListAdapter.getItemCount());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }


    @Override
    public void onRightClick(View v) {
        // Opens room management with the room id and the current room as JSON, including any mute
        // ids updated here.
        ChatManageActivity.start(this, mChatRoomEntity.getMemberId(), GsonUtils.toJson(mChatRoomEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(NewChatEntity message) {
        // For mute events the atMembers field holds the target member id, not nicknames.
        String atMembers = message.getAtMembers();
        // Events for other rooms are ignored, since this screen only shows one room.
        if (message.getGetMember() != mChatRoomEntity.getMemberId()) {
            return;
        }
        // Type 10 mutes and type 11 unmutes; every other type is treated as a chat message and
        // appended.
        if (message.getType() == 10 || message.getType() == 11) {
            if (message.getAtMembers().equals(mineId)) {
                // When the target is the current user, type 10 turns muting on and type 11 turns
                // it off.
                setMute(message.getType() != 11);
            }else {
                if (message.getType() == 10) {
                    // A repeated mute for a member already listed returns early, so no duplicate
                    // is added and no redraw happens.
                    if (muteMembers.contains(atMembers)) {
                        return;
                    }else {
                        muteMembers.add(atMembers);
                    }
                }else {
                    // Removes the first matching id and breaks right after, so the loop does not
                    // continue over the changed list.
                    for (String s : muteMembers) {
                        if (s.equals(atMembers)) {
                            muteMembers.remove(s);
                            break;
                        }
                    }
                }
                mChatListAdapter.notifyDataSetChanged();
            }
        }else {
            insertMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 202 and result code 400 closes this screen as well.
        if (requestCode == 202 && resultCode == 400) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every close reports the room id back to the caller with RESULT_OK, including closes
        // triggered by onActivityResult.
        setResult(RESULT_OK, new Intent().putExtra("roomId", mChatRoomEntity.getMemberId() + ""));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // disposable is non-null only once startQuery has run.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
        // Unregistering from the EventBus pairs with the register call made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen from a fragment with the room JSON under "chatRoom" and request code 110,
     * so the room id set in finish() is delivered to that fragment.
     */
    public static void start(Fragment fragment, String chatRoomString) {
        Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
        intent.putExtra("chatRoom", chatRoomString);
        fragment.startActivityForResult(intent, 110);
    }
}
