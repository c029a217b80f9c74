/*
 * Shows one place's discussion messages in a list, loads a first batch, then polls every second
 * for messages newer than the last one held and posts new messages. initView builds the adapter
 * over the shared discussEntries list and starts polling. initData creates the PlaceModel that the
 * initial load, every poll and every send go through. The requesting flag is shared by the initial
 * load and polling, so no poll is issued while either request is outstanding. Text is sent either
 * from the send button or from the CommentDialog callback, and a sent message reaches the list
 * only through a later poll.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.DiscussEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.activity.FansListActivity;
import com.jalvazo.skateboardboy.ui.adapter.DiscussAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 营地讨论列表
 */
public class DiscussFg extends MyFragment implements CommentDataCallback {

    /**
     * Filled in by DiscussFg_ViewBinding; mContent is a TextView that only opens the comment
     * dialog and shows the text handed back by it.
     */
    @BindView(R.id.fg_discuss_listView)
    RecyclerView mListView;
    @BindView(R.id.et_content)
    TextView mContent;
    @BindView(R.id.iv_notice_sendMsg)
    TextView mSend;
    @BindView(R.id.iv_notice)
    ImageView mNotice;

    // data
    private int placeId;
    /**
     * Built in initView over discussEntries itself, so entries appended to that list appear after
     * notifyDataSetChanged.
     */
    private DiscussAdapter adapter;

    /**
     * Created in initData; the polling runnable and sendDiscussData both depend on it.
     */
    private PlaceModel placeModel;
    /**
     * Never changed in this class, so the initial load always asks for page 1.
     */
    private int pageNum = 1;//页码

    /**
     * All messages received so far, appended at the end; the last element's msgId is the cursor
     * used by each poll.
     */
    private List<DiscussEntry> discussEntries = new ArrayList<>();

    /**
     * Null until et_content is first clicked; kept so sending can dismiss the dialog.
     */
    private CommentDialog commentDialogFragment;

    /**
     * fragment初始化
     *
     * @param placeId 营地id
     */
    public static DiscussFg newInstance(int placeId) {
        // The id travels in the arguments Bundle, which the platform restores when it recreates
        // the fragment.
        DiscussFg intance = new DiscussFg();
        Bundle bundle = new Bundle();
        bundle.putInt("placeId", placeId);
        intance.setArguments(bundle);
        return intance;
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
    protected int getLayoutId() {
        return R.layout.fragment_discuss;
    }

    @Override
    protected void initView() {
        mNotice.setVisibility(View.GONE);
        mSend.setVisibility(View.VISIBLE);

        // Falls back to -1 when the argument is absent.
        placeId = getArguments().getInt("placeId", -1);

        // The member id passed to the adapter is -100 when no token is stored, otherwise the
        // stored self_id (default -1); onResume repeats the same rule.
        adapter = new DiscussAdapter(discussEntries, TextUtils.isEmpty(Hawk.<String>get("token")) ? -100 : Hawk.<Integer>get("self_id", -1));
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(mListView);
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        mListView.setAdapter(adapter);

        // The first poll runs one second after the view is built; onDestroyView cancels it.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        initDiscussData();
    }

    private void initDiscussData() {
        // Set before the call so a poll firing meanwhile is skipped.
        requesting = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", placeId);
        map.put("pageNum", pageNum);
        // One request for up to 500 messages at page 1.
        map.put("pageSize", 500);
        placeModel.initDiscuss(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<DiscussEntry>>() {

            @Override
            public void onNext(List<DiscussEntry> json) {
                requesting = false;
                discussEntries.addAll(json);
                adapter.notifyDataSetChanged();
                mListView.scrollToPosition(discussEntries.size() - 1);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int e, String errorMsg) {
                // Clearing the flag on failure lets polling resume; left set, every later poll
                // would be skipped.
                requesting = false;
            }
        });
    }

    /**
     * The polling runnable is posted and removed only through this handler.
     */
    private Handler handler = new Handler();

    // 是否有请求尚未返回
    private boolean requesting = false;

    // 每秒拉取最后一条消息之后的新消息
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With a last entry whose msgId is 42 the poll asks for messages after 42; an empty
            // list sends 0. A skipped poll still reschedules below.
            if (!requesting)
                recycleDiscussData(discussEntries.size() > 0 ? discussEntries.get(discussEntries.size() - 1).getMsgId() : 0);
            // Reposts itself every second, whether or not a request was sent, until onDestroyView
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private void recycleDiscussData(Integer newMsgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", placeId);
        map.put("newMsgId", newMsgId);
        requesting = true;
        placeModel.recycleDiscuss(getContext(), map, bindToLifecycle(), new ObserverResponseListener<List<DiscussEntry>>() {
            @Override
            public void onNext(List<DiscussEntry> json) {
                requesting = false;
                if (json.size() > 0) {
                    discussEntries.addAll(json);
                    // Entries are still appended while the fragment is not resumed; onResume's
                    // notifyDataSetChanged then shows them.
                    if (isResumed()) {
                        adapter.notifyDataSetChanged();
                        mListView.scrollToPosition(discussEntries.size() - 1);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int e, String errorMsg) {
                requesting = false;
            }
        });
    }

    @LoginCheck
    private void sendDiscussData(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", placeId);
        map.put("content", content);
        placeModel.sendDiscuss(getContext(), map, bindToLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // On success only the input is cleared and the keyboard hidden; the message itself
                // is not added here.
                Log.e("<<<<<<<", "<<<<<<<<sendDiscuss>>" + json);
                hideSoftKeyboard();
                mContent.setText("");
            }

            @Override
            public void onComplete() {

            }

            // Failures are ignored and the typed text stays in mContent.
            @Override
            public void onError(int e, String errorMsg) {

            }
        });
    }


    /**
     * et_content opens a CommentDialog with this fragment as its callback; the send button sends
     * whatever text mContent holds.
     */
    @OnClick({R.id.et_content, R.id.iv_notice_sendMsg})
    public void onViewClicked(View view) {
        String content = null;
        switch (view.getId()) {
            case R.id.et_content:
                commentDialogFragment = new CommentDialog(this, true);
                commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.iv_notice_sendMsg:
                // mContent holds the text the dialog passed back through setCommentText.
                content = mContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (commentDialogFragment != null)
                        commentDialogFragment.dismissAllowingStateLoss();
                    sendDiscussData(content);
                } else {
                    ToastUtils.s(getContext(), "评论不能为空！");
                }
                break;
        }
    }

    @Override
    public String getCommentText() {
        // The dialog reads the current text and hint through these two methods.
        return mContent.getText().toString();
    }

    @Override
    public String getHintText() {
        return mContent.getHint().toString();
    }

    @Override
    public void setCommentText(String comment) {
        hideSoftKeyboard();
        mContent.setText(comment);
    }

    @Override
    public void sendCommentMethod(String comment, String extraComment) {
        if (!TextUtils.isEmpty(comment)) {
            mListView.requestFocus();
            if (commentDialogFragment != null)
                commentDialogFragment.dismissAllowingStateLoss();
            sendDiscussData(comment);
        } else {
            ToastUtils.s(getContext(), "评论不能为空！");
        }
    }

    @Override
    public void selectNoticeMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "notice");
        // Opens FansListActivity in "notice" mode with request code 1001.
        startActivityForResult(FansListActivity.class, 1001, bundle);
    }

    /**
     * Requires the host activity to be a MyActivity; any other host makes the cast throw
     * ClassCastException.
     */
    final void hideSoftKeyboard() {
        ((MyActivity) getActivity()).hideSoftKeyboard();
    }

    @Override
    public void onDestroyView() {
        // Stops polling along with the view, so no poll runs against released views.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Login state may have changed while paused, so the member id is recomputed and the
            // list redrawn and scrolled to its end.
            adapter.setMemberId(TextUtils.isEmpty(Hawk.<String>get("token")) ? -100 : Hawk.<Integer>get("self_id", -1));
            adapter.notifyDataSetChanged();
            mListView.scrollToPosition(discussEntries.size() - 1);
        }
    }

}
