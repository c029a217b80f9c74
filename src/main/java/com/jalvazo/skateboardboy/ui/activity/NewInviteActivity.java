package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.util.Utils;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 邀请好友: shows the member's invite code and copies it. The code is the member id stored under
 * "self_id" at login, the same code SettingActivity copies from R.id.copy_my_invite. Opened from
 * NewMineFg R.id.invite.
 */
public class NewInviteActivity extends MyActivity {
    private TitleBar titleBar;
    private TextView tvInviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_invite;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        tvInviteCode = findViewById(R.id.tv_invite_code);
        findViewById(R.id.tv_copy_invite).setOnClickListener(v -> copyInviteCode());
    }

    @Override
    protected void initData() {
        tvInviteCode.setText(getInviteCode());
    }

    /**
     * Empty when no member is logged in (no "self_id" stored).
     */
    private String getInviteCode() {
        Integer selfId = Hawk.get("self_id", -1);
        return selfId == null || selfId <= 0 ? "" : String.valueOf(selfId);
    }

    private void copyInviteCode() {
        String code = getInviteCode();
        if (code.isEmpty()) {
            ToastUtils.s(this, "未获取到您的邀请码！");
            return;
        }
        Utils.copyUrlMethod(this, code);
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
