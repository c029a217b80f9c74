/*
 * Lets the user pick a topic from the server's list, or turn the typed text into a new topic, and
 * returns it to the caller. afterTextChanged keeps keyword up to date and shows or hides the "new
 * topic" row. getData fetches page 1, filtered by keyword when there is one. Both a list tap and
 * the new-topic row go through choose, which cleans the topic, checks the length limit and
 * finishes with the result.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.TopicListAdapter;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topic (#话题#) picker of PublishActivity and CreateSchoolActiveActivity, request 1000. Lists the
 * topics of getWordList, searched by the typed keyword; the typed keyword itself can be picked as
 * a new topic. Returns RESULT_OK with the topic, without '#', under "topic". The "number" extra is
 * the caller's text length: a topic that would push it past 500 characters is refused.
 */
public class TopicConversationListActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, TextWatcher, View.OnClickListener {
    TitleBar titleBar;
    EditText etKey;
    TextView tvNewTopic;
    RecyclerView recyclerView;

    TopicListAdapter topicListAdapter;
    /**
     * Shared with the adapter and refilled in place on each reply.
     */
    List<String> topicList = new ArrayList<>();
    ConfigModel configModel;
    /**
     * The typed text with '#' removed and trimmed. It is null until the first edit, and then it is
     * never null.
     */
    String keyword;
    /**
     * The caller's current text length from "number", or 0 if it was not sent.
     */
    private int wordNumber = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_conversation_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        etKey = findViewById(R.id.et_key);
        tvNewTopic = findViewById(R.id.tv_new_topic);
        recyclerView = findViewById(R.id.recyclerView);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        wordNumber = getInt("number", 0);

        etKey.addTextChangedListener(this);
        // The list is searched when the keyboard's search key is pressed, not on every letter.
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Searches on the keyboard's search action or a hardware Enter. Returning true keeps
            // the key from also going to the text field.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                getData();
                return true;
            }
            return false;
        });
        tvNewTopic.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicListAdapter = new TopicListAdapter(topicList);
        topicListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(topicListAdapter);
        topicListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        configModel = new ConfigModel();
        getData();
    }

    /**
     * Always page 1 of 50. With an empty keyword the filter is left out, so the server's
     * unfiltered list is shown.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        configModel.getWordList(this, params, bindToLifecycle(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                // Cleared even when the reply is null, so a null reply shows the empty view.
                topicList.clear();
                if (list != null) {
                    topicList.addAll(list);
                }
                topicListAdapter.setNewData(topicList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TopicConversationListActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions match topicList, because the adapter was built on that list.
        choose(topicList.get(position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_topic) {
            // keyword may still be null or empty here; choose ignores both.
            choose(keyword);
        }
    }

    /**
     * The topic is checked twice: once raw and once after cleaning, since "##" or "  " becomes
     * empty only after '#' is removed and the text is trimmed.
     */
    private void choose(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        topic = topic.replaceAll("#", "").trim();
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // The caller inserts it as "#topic#", two characters more than the topic itself.
        if (wordNumber + topic.length() + 2 > 500) {
            ToastUtils.s(this, "字数已大于500！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("topic", topic);
        // The caller reads "topic" in its result handler for request 1000.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // "#ollie# " becomes "ollie", so the new-topic row and the search never see '#'.
        String text = s.toString().replaceAll("#", "").trim();
        // Read before keyword is overwritten. This way, a search runs only when the text goes from
        // non-empty to empty, not on each delete after that.
        boolean wasEmpty = TextUtils.isEmpty(keyword);
        keyword = text;
        // The typed keyword is offered as a new topic; clearing it shows all topics again.
        if (TextUtils.isEmpty(text)) {
            tvNewTopic.setVisibility(View.GONE);
            if (!wasEmpty) {
                getData();
            }
        } else {
            tvNewTopic.setText("#" + text + "#");
            tvNewTopic.setVisibility(View.VISIBLE);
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
