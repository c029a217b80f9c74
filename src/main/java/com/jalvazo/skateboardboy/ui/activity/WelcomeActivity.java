/*
 * Launch screen that shows an image from the Intent's "loading" extra under a countdown button,
 * then opens HomeActivity when the countdown ends or the button is tapped. Two seconds after
 * initData it fetches the base config and saves its values with Hawk, including the notice under
 * "home_notice" and a "notice_tag" flag that WebviewDialogActivity later resets. onDestroy cancels
 * the delayed fetch if it is still pending.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.BaseConfigBean;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;
import com.jalvazo.skateboardboy.util.XClickUtil;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;
import com.xw.view.CountdownButton;

public class WelcomeActivity extends MyActivity {


    @BindView(R.id.ac_launcher_jump)
    CountdownButton countdownButton;

    @BindView(R.id.ac_launcher_loading)
    ImageView mLoading;

    private Runnable mConfigTask;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        String jumpUrl = getIntent().getStringExtra("loading");
        GlideUtil.load(jumpUrl, mLoading, R.drawable.launcher_bg, R.drawable.launcher_bg);
        countdownButton.setLength(5000);
        countdownButton.setOnClickListener(v -> goMain());
        countdownButton.setOnCountDownFinish(() -> goMain());
        countdownButton.start2();
    }

    private void goMain() {
        // Both the button tap and the countdown end lead here; navigation and finish() happen only
        // when isFastDoubleClick(2000) returns false for this call.
        if (!XClickUtil.isFastDoubleClick(2000)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {
        // The fetch is kept in a field as a Runnable so onDestroy can remove it from the decor
        // view's queue.
        mConfigTask = () -> {
            ConfigModel<BaseConfigBean> configModel = new ConfigModel<>();
            // Errors and completion are ignored, so after a failed request the values saved on an
            // earlier launch stay in Hawk.
            configModel.getBaseConfig(this, bindToLifecycle(), new ObserverResponseListener<BaseConfigBean>() {
                @Override
                public void onNext(BaseConfigBean bean) {
                    if (bean != null) {
                        Hawk.put("file_prefix", bean.getFilePrefix());
                        Hawk.put("customer_service", bean.getCustomerService());
                        Hawk.put("dot_com", bean.getDotCom());
                        Hawk.put("qi_yu", bean.getAppKey());
                        Hawk.put("INTEGRAL", bean.getIntegral());
                        Hawk.put("INTEGRAL_YS", bean.getIntegralYs());
                        Log.e("<<<<<<", "<o.getDotCom()>>>" + bean.getDotCom());
                        // NOTE: 如果是首次则默认显示公告 否则对比当前的公告和最新的公告
                        String oldNotice = Hawk.get("home_notice", "");
                        // The advert image is saved before the notice check, so it is stored even
                        // when the notice is empty.
                        if (bean.getBackgrounds().size() > 0 && !TextUtils.isEmpty(bean.getBackgrounds().get(0).getImgUrl())) {
                            Hawk.put("answers_advert", bean.getBackgrounds().get(0).getImgUrl());
                        }

                        if (TextUtils.isEmpty(bean.getNotice())) {
                            return;
                        }

                        // Example: stored "a", received "a" leaves both keys alone; stored "a" or
                        // nothing, received "b", saves "b" and sets notice_tag to true.
                        if (TextUtils.isEmpty(oldNotice)) {
                            Hawk.put("home_notice", bean.getNotice());
                            Hawk.put("notice_tag",true);
                        } else if (!oldNotice.equals(bean.getNotice())) {
                            Hawk.put("home_notice", bean.getNotice());
                            Hawk.put("notice_tag",true);
                        }
                    }
                }


                @Override
                public void onComplete() {
                }

                @Override
                public void onError(int errorCode, String error) {
                }

            });
        };
        // The config request starts two seconds after initData runs, on the main thread.
        getWindow().getDecorView().postDelayed(mConfigTask, 2000);
    }

    @Override
    protected void onDestroy() {
        // The button's detach hook is invoked by hand, and removing the callbacks keeps a
        // still-pending config task from running after destroy.
        countdownButton.onDetachedFromWindow();
        getWindow().getDecorView().removeCallbacks(mConfigTask);
        super.onDestroy();
    }
}
