/*
 * Shows a chat group's introduction on its own screen. start puts the text into the intent under
 * "text", and initView copies that extra into the bound text view. Both factory methods return
 * null, so no presenter or view layer is created.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;

public class ChatGroupIntroduceActivity extends MyActivity {


    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_introduce;
    }

    @Override
    protected void initView() {
        // If the extra is absent, getStringExtra yields null and the text view shows nothing.
        tvContent.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context, String text) {
        Intent intent = new Intent(context, ChatGroupIntroduceActivity.class);
        intent.putExtra("text", text);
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
