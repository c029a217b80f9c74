/*
 * initView finds the views, hooks the text counter and the submit button, and shows "0/500".
 * initData creates the UserModel that submit later uses. submit checks the text, reads the chosen
 * radio button and sends both in one map. The reply decides whether the screen closes or stays
 * open for another try.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;

/**
 * App feedback or a report, from SettingActivity and ConnectActivity. Sends the chosen kind as
 * "type" and the text as "describe" (the fields of FeedbackBean) to UserModel.feedback, and
 * closes once the server has it.
 */
public class FeedbackActivity extends MyActivity implements View.OnClickListener, TextWatcher {
    /**
     * Used only in the counter text, as in "37/500".
     */
    private static final int MAX_LENGTH = 500;

    TitleBar titleBar;
    RadioGroup rgType;
    EditText etDescribe;
    TextView tvCount;

    UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        rgType = findViewById(R.id.rg_type);
        etDescribe = findViewById(R.id.et_describe);
        tvCount = findViewById(R.id.tv_count);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        etDescribe.addTextChangedListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        tvCount.setText("0/" + MAX_LENGTH);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty.
        String describe = etDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(describe)) {
            // The box's hint doubles as the prompt shown when it is empty.
            ToastUtils.s(this, etDescribe.getHint().toString());
            return;
        }
        // With no button checked the id is -1, so findViewById returns null and the type falls
        // back to a fixed text. Otherwise the checked button's label is sent as the type.
        RadioButton checked = findViewById(rgType.getCheckedRadioButtonId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", checked == null ? "其他" : checked.getText().toString());
        map.put("describe", describe);
        userModel.feedback(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(FeedbackActivity.this, "提交成功，感谢您的反馈");
                finish();
            }

            // The server's message is shown and the screen stays open with the text intact, so the
            // user can submit again.
            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(FeedbackActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw text, spaces included, so "  hi" shows 4/500 while submit would send
        // "hi".
        tvCount.setText(s.length() + "/" + MAX_LENGTH);
    }

    /**
     * There is no presenter or view layer; the screen calls UserModel directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
