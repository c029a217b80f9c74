/*
 * initView prepares five badge buttons, hidden until counts arrive. Each time the screen resumes,
 * onResume recomputes the notification tip bar and calls getUnReadMsg, whose reply sets each badge
 * through setBadge. onClick routes taps on the rows and the tip bar by view id. The tip's close
 * flag lives only in this instance.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.UnReadMsgBean;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.xw.view.BGButton;

/**
 * The message centre: one row per kind of message, each with its unread count (getUnReadMsg,
 * refreshed whenever the screen shows again): @ mentions, comments, likes, new fans and system
 * notices. While the app may not post notifications, a tip bar (rl_null) offers the system
 * settings; rl_close hides it. The views are bound by MessageActivity_ViewBinding.
 */
public class MessageActivity extends MyActivity {
    RelativeLayout rlClose;
    RelativeLayout rlNull;
    BGButton btnNotice;
    BGButton btnComment;
    BGButton btnPraised;
    BGButton btnFollow;
    BGButton btnNotify;

    UserModel userModel;
    /** Set once the tip bar is closed; it stays closed until the screen is opened again. */
    boolean tipClosed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        // The five badges, in the same order as the counts set in getUnReadMsg. Each takes the
        // accent colour and stays hidden until a count above 0 arrives.
        BGButton[] badges = {btnNotice, btnComment, btnPraised, btnFollow, btnNotify};
        for (BGButton badge : badges) {
            badge.setNormalSolid(getResources().getColor(R.color.colorAccent));
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so coming back from the settings screen with
        // notifications allowed hides the bar.
        rlNull.setVisibility(tipClosed || NotificationManagerCompat.from(this).areNotificationsEnabled()
                ? View.GONE : View.VISIBLE);
        getUnReadMsg();
    }

    private void getUnReadMsg() {
        userModel.getUnReadMsg(this, bindToLifecycle(), new ObserverResponseListener<UnReadMsgBean>() {
            @Override
            public void onNext(UnReadMsgBean bean) {
                // A null btnNotice means the bound views are already cleared, so nothing is
                // updated.
                if (bean == null || btnNotice == null) {
                    return;
                }
                setBadge(btnNotice, bean.getNoticeNum());
                setBadge(btnComment, bean.getCommentNum());
                setBadge(btnPraised, bean.getPraisedNum());
                setBadge(btnFollow, bean.getFollowNum());
                setBadge(btnNotify, bean.getNotifyNum());
            }

            // Errors are ignored; the badges keep the counts from the last good reply.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** No badge for 0; more than 99 shows as "99+". */
    private void setBadge(BGButton badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            // For example, 5 shows "5", 99 shows "99" and 150 shows "99+"; a negative count hides
            // the badge, as 0 does.
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not an override. It dispatches by view id, and an id not listed does nothing.
     */
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                tipClosed = true;
                rlNull.setVisibility(View.GONE);
                break;
            case R.id.rl_null:
                openNotificationSettings();
                break;
            case R.id.rl_mention_me:
                startActivity(MentionMeActivity.class);
                break;
            case R.id.rl_comment_me:
                startActivity(CommentMeActivity.class);
                break;
            case R.id.rl_praise_me:
                startActivity(PraiseMeActivity.class);
                break;
            case R.id.rl_follow: {
                Bundle bundle = new Bundle();
                bundle.putString("type", "fans");
                startActivity(FansListActivity.class, bundle);
            }
            break;
            case R.id.rl_notify:
                startActivity(NotifyActivity.class);
                break;
        }
    }

    private void openNotificationSettings() {
        Intent intent;
        // From Android 8, the app's own notification page exists and takes the package as an
        // extra. Older versions open the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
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
