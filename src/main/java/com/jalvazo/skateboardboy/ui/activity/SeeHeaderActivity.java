package com.jalvazo.skateboardboy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

/**
 * A member's avatar, full screen on black. Opened from the profile pages with the avatar's path
 * in "url" (relative to the file prefix, as the profiles load it) and the small avatar as the
 * shared element "header". A tap anywhere closes it back into that avatar.
 */
public class SeeHeaderActivity extends MyActivity implements View.OnClickListener {
    ImageView ivHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_header;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        ivHeader = findViewById(R.id.iv_header);
        findViewById(R.id.fl_root).setOnClickListener(this);
        ivHeader.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            ivHeader.setImageResource(R.mipmap.default_head);
            return;
        }
        // A full address is used as it is; a stored path gets the file prefix.
        if (!url.startsWith("http")) {
            url = Hawk.get("file_prefix", Api.FILE_URL) + url;
        }
        GlideUtil.load(url, ivHeader, R.mipmap.default_head, R.mipmap.default_head);
    }

    @Override
    public void onClick(View v) {
        supportFinishAfterTransition();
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
