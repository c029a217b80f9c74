/*
 * Searches a chat room's message history as the user types. The room id comes from the "id" string
 * extra. initData creates the model, clears the keyword and runs the first query, and every edit
 * of the search box stores the new keyword and queries again. Each request carries room, page,
 * page size, search value and, when one is stored, the token. A matching response replaces the
 * adapter's rows.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.NewChatEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.ChatListAdapter;
import com.jalvazo.skateboardboy.ui.model.ChatModel;
import com.hjq.bar.TitleBar;
import com.orhanobut.hawk.Hawk;
import com.xw.view.ClearEditText;

import java.util.HashMap;
import java.util.List;

public class ChatHistoryActivity extends MyActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_key)
    ClearEditText etKey;

    private ChatListAdapter mAdapter;
    private ChatModel mChatModel;
    private String roomId, keyword;
    /**
     * pageNum stays 1 in this class, so each accepted response goes through setNewData and
     * replaces the list.
     */
    private int pageNum = 1;
    /**
     * With 5000 entries on page 1, the matching history is requested in a single call.
     */
    private int pageSize = 5000;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    protected void initView() {
        roomId = getIntent().getStringExtra("id");
        mAdapter = new ChatListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or cleared box becomes an empty keyword rather than null, so
                // searchValue is always a string.
                if (TextUtils.isEmpty(s)) {
                    keyword = "";
                } else {
                    keyword = s.toString();
                }
                // Every keystroke sends its own request, and replies can arrive out of order,
                // which the keyword check in onNext handles.
                getHistory();
            }
        });
    }

    @Override
    protected void initData() {
        mChatModel = new ChatModel();
        keyword = "";
        getHistory();
    }

    private void getHistory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatObject", roomId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // The token is read from Hawk with an empty default, and the key is left out of the map
        // entirely when nothing is stored.
        String token = Hawk.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("searchValue", keyword);
        // Captured per request so the callback knows which keyword it answers. Example: typing
        // "ab" sends a request for "a" and one for "ab"; if the "a" reply arrives last, keyword is
        // "ab", the values differ and that reply is dropped.
        final String requestKeyword = keyword;

        mChatModel.newChatHistory(this, map, bindToLifecycle(), new ObserverResponseListener<List<NewChatEntity>>() {
            @Override
            public void onNext(List<NewChatEntity> newChatEntities) {
                // A response for text that is no longer in the search box is ignored.
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                if (pageNum == 1) {
                    mAdapter.setNewData(newChatEntities);
                } else {
                    mAdapter.addData(newChatEntities);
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

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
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
