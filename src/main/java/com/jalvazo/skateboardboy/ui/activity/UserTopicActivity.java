/*
 * Shows a list of topic strings passed in through the launching Intent's "topic" string-array
 * extra, and opens TopicDetailActivity with the tapped topic as its "topic" extra. It has no
 * presenter or view layer of its own and loads nothing beyond what the Intent carries.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.ui.adapter.TopicListAdapter;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

public class UserTopicActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private TopicListAdapter topicListAdapter;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // getStringArrayListExtra returns null when the extra is absent, and that null goes
        // straight to the adapter.
        ArrayList<String> topic = getIntent().getStringArrayListExtra("topic");
        topicListAdapter = new TopicListAdapter(topic);
        mRecyclerView.setAdapter(topicListAdapter);
        // The item is read from the adapter by position at click time, so the opened topic matches
        // the list as it currently stands.
        topicListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = topicListAdapter.getItem(position);
            startActivity(new Intent(UserTopicActivity.this, com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity.class).putExtra("topic", item));
        });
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
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_topic;
    }
}
