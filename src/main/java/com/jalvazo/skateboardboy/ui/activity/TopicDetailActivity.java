/*
 * Shows one topic with its post count and two post lists, newest and hottest, switched by a radio
 * group. initView cleans the topic and builds the newest list before initData runs. initData then
 * makes the model and asks for the count. showList creates each list the first time its tab is
 * chosen, and after that only hides one and shows the other in a single transaction. The join
 * button requires a stored token and otherwise sends the user to login.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.TopicBean;
import com.jalvazo.skateboardboy.ui.fragment.HomeNormalFragment;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.hjq.bar.TitleBar;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

/**
 * A topic's page: "#topic#", how many posts carry it (getTopic), and its posts, newest or hottest
 * first (HomeNormalFragment types 1 and 2 narrowed by the topic as wordKey). Opened with the topic,
 * without '#', in the "topic" extra. "参与话题" opens PublishActivity with the topic already in.
 */
public class TopicDetailActivity extends MyActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    TitleBar titleBar;
    TextView tvTopic;
    TextView tvCount;
    RadioGroup rgSort;

    /**
     * Never null: a missing extra becomes "", which also skips the count request.
     */
    String topic;
    DynamicModel dynamicModel;
    /** Made when their tab is first chosen; then only shown or hidden. */
    HomeNormalFragment newestFragment;
    HomeNormalFragment hotFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        tvTopic = findViewById(R.id.tv_topic);
        tvCount = findViewById(R.id.tv_count);
        rgSort = findViewById(R.id.rg_sort);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);

        String extra = getString("topic");
        // "#滑板# " becomes "滑板", so the '#' added for display is never doubled.
        topic = extra == null ? "" : extra.replaceAll("#", "").trim();
        titleBar.setTitle("#" + topic + "#");
        tvTopic.setText("#" + topic + "#");

        rgSort.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_join).setOnClickListener(this);
        // Called before the listener could fire, so the newest list exists even if no button
        // starts out checked.
        showList(R.id.rb_newest);
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel<>();
        getTopic();
    }

    private void getTopic() {
        // With no topic, tvCount keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("workKey", topic);
        dynamicModel.getTopic(this, params, bindToLifecycle(), new ObserverResponseListener<TopicBean>() {
            @Override
            public void onNext(TopicBean bean) {
                // A null bean or a null count shows "0条动态".
                int count = bean == null || bean.getCountNum() == null ? 0 : bean.getCountNum();
                if (tvCount != null) {
                    tvCount.setText(count + "条动态");
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showList(checkedId);
    }

    /**
     * Type 2 is the hottest list and type 1 the newest, both narrowed by topic. Tapping hot for
     * the first time adds hotFragment and hides newestFragment. Later taps only swap hide and
     * show.
     */
    private void showList(int checkedId) {
        boolean hot = checkedId == R.id.rb_hot;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hot && hotFragment == null) {
            hotFragment = HomeNormalFragment.newInstance(2, topic);
            transaction.add(R.id.fl_content, hotFragment);
        } else if (!hot && newestFragment == null) {
            newestFragment = HomeNormalFragment.newInstance(1, topic);
            transaction.add(R.id.fl_content, newestFragment);
        }
        Fragment shown = hot ? hotFragment : newestFragment;
        Fragment hidden = hot ? newestFragment : hotFragment;
        // On the first hot tap, newestFragment always exists already, because initView built it;
        // the null check covers the other order.
        if (hidden != null) {
            transaction.hide(hidden);
        }
        transaction.show(shown);
        // Allowing state loss lets a tab switch commit even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
        // Both tabs are restyled by hand each time: the chosen one gets the accent colour and bold
        // text.
        markTab(findViewById(R.id.rb_newest), !hot);
        markTab(findViewById(R.id.rb_hot), hot);
    }

    private void markTab(TextView tab, boolean checked) {
        tab.setTextColor(getResources().getColor(checked ? R.color.colorAccent : R.color.normal_font_color));
        tab.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_join) {
            // Publishing needs an account, as HomeFragment's add button does.
            if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                startActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            // The topic goes under "workKey", the same key getTopic sends to the server.
            bundle.putInt("type", 1);
            bundle.putString("workKey", topic);
            startActivity(PublishActivity.class, bundle);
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
