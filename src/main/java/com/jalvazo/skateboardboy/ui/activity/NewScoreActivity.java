/*
 * Shows the member's current points and opens the points pages. The model object is created in
 * initData. getScore runs on every onResume and writes the integral into tvScore. Each of the four
 * buttons puts a different "type" into a Bundle and opens the same ScottRuleAc page.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ScoreBean;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 我的积分: the member's points from UserModel.getMineScore, and the points pages of ScottRuleAc
 * (type 1 rules, 2 points record, 3 exchange record, 4 the mall's goods list). Opened from
 * NewMineFg R.id.scores.
 */
public class NewScoreActivity extends MyActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView tvScore;
    /**
     * Created in initData and used by getScore, so it must exist before onResume first asks for
     * the score.
     */
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_score;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        tvScore = findViewById(R.id.tv_score);
        findViewById(R.id.tv_score_rule).setOnClickListener(this);
        findViewById(R.id.tv_score_record).setOnClickListener(this);
        findViewById(R.id.tv_exchange_record).setOnClickListener(this);
        findViewById(R.id.tv_score_mall).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so points spent in the mall or earned meanwhile show.
        getScore();
    }

    private void getScore() {
        // The transformer from bindToLifecycle ties the request to this activity's lifecycle.
        userModel.getMineScore(this, bindToLifecycle(), new ObserverResponseListener<ScoreBean>() {
            @Override
            public void onNext(ScoreBean data) {
                // A null reply leaves the number already on screen.
                if (data != null) {
                    tvScore.setText(String.valueOf(data.getIntegral()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request only shows the server message, so the last known points stay
                // visible.
                ToastUtils.s(NewScoreActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Bundle carries the page type. For example, a tap on tv_exchange_record puts type 3
        // and opens ScottRuleAc.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_score_rule:
                bundle.putInt("type", 1);
                break;
            case R.id.tv_score_record:
                bundle.putInt("type", 2);
                break;
            case R.id.tv_exchange_record:
                bundle.putInt("type", 3);
                break;
            case R.id.tv_score_mall:
                bundle.putInt("type", 4);
                break;
            default:
                // Views other than the four buttons return here, so no page opens without a type.
                return;
        }
        startActivity(ScottRuleAc.class, bundle);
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
