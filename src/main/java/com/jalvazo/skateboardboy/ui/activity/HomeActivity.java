package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.NewChatEntity;
import com.jalvazo.skateboardboy.bean.SendMessageEntity;
import com.jalvazo.skateboardboy.bean.VersionBean;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.fragment.HomeFragment;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;
import com.jalvazo.skateboardboy.ui.fragment.NewTeacherFg;
import com.jalvazo.skateboardboy.ui.fragment.PlaceFragment;
import com.jalvazo.skateboardboy.ui.fragment.PointMallFragment;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ApkUtils;
import com.jalvazo.skateboardboy.util.DynamicUtils;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.view.CommonDialogFragment;
import com.jalvazo.skateboardboy.view.GuidePopup;
import com.jalvazo.skateboardboy.view.GuidePosition;
import com.jalvazo.skateboardboy.view.MyDialogUtil;
import com.jalvazo.skateboardboy.view.RegisterSuccessDialog;
import com.jalvazo.skateboardboy.view.TipPop;
import com.blankj.utilcode.util.GsonUtils;
import com.jalrano.DensityUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseDialog;
import com.xw.base.BaseFragmentAdapter;
import com.xw.rxbus.RxBus;
import com.youth.banner.view.BannerViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeActivity extends MyActivity {

    private static final int BUFFER_SIZE = 10 * 1024;
    @BindView(R.id.tab_1)
    ConstraintLayout tab1;
    @BindView(R.id.tab_2)
    RelativeLayout tab2;
    @BindView(R.id.iv_tab_3)
    ImageView iv3;
    @BindView(R.id.tab_4)
    ConstraintLayout tab4;
    @BindView(R.id.tab_5)
    ConstraintLayout tab5;
    @BindView(R.id.red_bot_tip)
    View redBot;
    @BindView(R.id.point_unread)
    View pointUnread;
    @BindView(R.id.home_unread)
    View homeUnread;

    @BindView(R.id.viewpager)
    BannerViewPager viewpager;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    BaseFragmentAdapter baseFragmentAdapter;
    MyFragment currentFragment;
    HomeFragment homeFragment;
    NewTeacherFg videoFragment;
    PlaceFragment placeFragment;
    PointMallFragment pointMallFragment;
    NewMineFg mineFragment;

    private Timer mTimer = new Timer();
    private UserModel userModel;
    private Dialog mDownloadDialog;
    private ProgressBar mProgressBar;
    private TextView mPrecent;
    private String bannerGoods, bannerUrl;
    private long firstTime = 0;
    private GuidePopup mGuidePopup;
    private ConfigModel mConfigModel;
    private CommonDialogFragment showUpdateTip;
    private WebSocket mWebSocket;
    private OkHttpClient mClient;
    private BasePopupView protocolPop;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mProgressBar.setProgress(msg.arg1);
            mPrecent.setText(msg.arg1 + "%");
        }
    };

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initViewPager();
        RxBus.getDefault().toObservable(Integer.class)
                .compose(bindToLifecycle())
                .subscribe(integer -> {
                    Log.e("RxBus", "accept: " + String.valueOf(integer));
                    switch (integer) {
                        case 100:
                            toHome();
                            closeSocket();
                            break;
                        case 101:
                            if (currentFragment instanceof HomeFragment) {
                                homeFragment.refresh();
                            }
                            initWebSocket();
                            break;
                        default:
                            break;
                    }
                });

        checkVersionMethod();
        boolean aBoolean = Hawk.get("notice_tag", false);
        if (aBoolean) {
            handler.postDelayed(() -> {
                Intent intent = new Intent(HomeActivity.this, WebviewDialogActivity.class);
                startActivity(intent);
            }, 1500);

        }
        mGuidePopup = new GuidePopup(this);

        mClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    protected void initData() {
        getPermission();
        userModel = new UserModel();
        mConfigModel = new ConfigModel();
        getUnreadMsgCount();
        getUnReadMsg();
        getChatUnReadMsg();
        getUserInfo();
        getCityJson();
        initWebSocket();
        checkAndShowProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnreadMsgCount();
        getUnReadMsg();
        getChatUnReadMsg();
    }

    @Subscribe
    public void getUserInfo(EventBusEntry event) {
        if (event.getCode() == ConstData.LOGIN_JUMP) {
            getUserInfo();
        }
    }

    private void getCityJson() {
        Api.getApiService()
                .getCityJson()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String jsonString) {
                        DynamicUtils.INSTANCE.setJsonString(jsonString);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getUserInfo() {
        userModel.getUserInfo(this, null, bindToLifecycle(), new ObserverResponseListener<UserBean>() {
            @Override
            public void onNext(UserBean bean) {
                if (bean.isWindow() == 0) {//is_window 0 显示
                    BaseDialog build = new RegisterSuccessDialog.Builder(HomeActivity.this, true)
                            .setPositiveListener(view -> {
                                startActivityForResult(UserInfoActivity.class, 102);
                            })
                            .setNegativeListener(view -> {

                            })
                            .create();
                    build.addOnDismissListener(dialog -> {
                        alertWindow(bean);
                    });

                    build.show();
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

    private void alertWindow(UserBean bean) {
        userModel.userWindow(this, bean.getMemberId(), bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initViewPager() {
        baseFragmentAdapter = new BaseFragmentAdapter(this);
        homeFragment = new HomeFragment();
        videoFragment = new NewTeacherFg();
        placeFragment = new PlaceFragment();
        pointMallFragment = new PointMallFragment();
        mineFragment = new NewMineFg();

        baseFragmentAdapter.addFragment(homeFragment);
        baseFragmentAdapter.addFragment(videoFragment);
        baseFragmentAdapter.addFragment(placeFragment);
        baseFragmentAdapter.addFragment(pointMallFragment);
        baseFragmentAdapter.addFragment(mineFragment);
        viewpager.setScrollable(false);
        viewpager.setAdapter(baseFragmentAdapter);
        viewpager.setOffscreenPageLimit(baseFragmentAdapter.getCount());
        homeFragment.setOnViewCreatedListener(() -> postDelayed(HomeActivity.this::homeGuide, 5000));
        toHome(false);
    }

    @LoginCheck
    private void toMine() {

        toMineBody(this);
    }

    private void toMineBody(HomeActivity activity) {
        boolean mineGuide = Hawk.get("GUIDE_MINE", false);
        if (!mineGuide) {
            Hawk.put("GUIDE_MINE", true);
            activity.mineFragment.setOnDataLoadComplete(() -> postDelayed(() -> {
                int space = DensityUtil.dip2px(activity, 10);
                SparseIntArray map = new SparseIntArray();
                int[] location = new int[2];
                View magicIndicator = activity.mineFragment.getView().findViewById(R.id.magicindicator);
                magicIndicator.getLocationInWindow(location);
                map.put(R.id.iv_been, location[1] - space);
                //签到
                View sign = activity.mineFragment.getView().findViewById(R.id.sign);
                sign.getLocationInWindow(location);
                map.put(R.id.iv_sign, location[1] - space);
                //邀请
                View invite = activity.mineFragment.getView().findViewById(R.id.invite);
                invite.getLocationInWindow(location);
                map.put(R.id.iv_invite, location[1] - space);

                activity.mGuidePopup.show(activity.getWindow().getDecorView().getRootView(), GuidePosition.Mine, map, location[0] - space);
                activity.mineFragment.setOnDataLoadComplete(null);
            }, 1000));
        }
        activity.currentFragment = activity.mineFragment;
        activity.viewpager.setCurrentItem(4);
        activity.iv1.setImageResource(R.mipmap.tab_1_normal);
        activity.iv2.setImageResource(R.mipmap.tab_2_normal);
        activity.iv3.setImageResource(R.mipmap.tab_3_normal);
        activity.iv4.setImageResource(R.mipmap.tab_4_normal);
        activity.iv5.setImageResource(R.mipmap.tab_5_checked);
    }

    @LoginCheck
    private void toPointMall() {

        toPointMallBody(this);
    }

    private void toPointMallBody(HomeActivity activity) {
        activity.currentFragment = activity.pointMallFragment;
        activity.viewpager.setCurrentItem(3);
        activity.iv1.setImageResource(R.mipmap.tab_1_normal);
        activity.iv2.setImageResource(R.mipmap.tab_2_normal);
        activity.iv3.setImageResource(R.mipmap.tab_3_normal);
        activity.iv4.setImageResource(R.mipmap.tab_4_checked);
        activity.iv5.setImageResource(R.mipmap.tab_5_normal);
    }

    @SingleClick
    @OnClick({R.id.tab_1, R.id.tab_2, R.id.iv_tab_3, R.id.tab_4, R.id.tab_5})
    public void onViewClicked(View view) {
        getUnreadMsgCount();
        getUnReadMsg();
        getChatUnReadMsg();
        switch (view.getId()) {
            case R.id.tab_1:
                toHome();
                break;
            case R.id.tab_2:
                currentFragment = videoFragment;
                viewpager.setCurrentItem(1);
                iv1.setImageResource(R.mipmap.tab_1_normal);
                iv2.setImageResource(R.mipmap.tab_2_checked);
                iv3.setImageResource(R.mipmap.tab_3_normal);
                iv4.setImageResource(R.mipmap.tab_4_normal);
                iv5.setImageResource(R.mipmap.tab_5_normal);
                break;
            case R.id.iv_tab_3:
                toPlace();
                break;
            case R.id.tab_4:
                toPointMall();
                break;
            case R.id.tab_5:
                toMine();
                break;
        }
    }

    private void toPlace() {
        boolean guideTag = Hawk.get("GUIDE_PLACE", false);
        if (!guideTag) {
            Hawk.put("GUIDE_PLACE", true);
            SparseIntArray map = new SparseIntArray();
            View add = placeFragment.getView().findViewById(R.id.iv_add);
            int[] location2 = new int[2];
            add.getLocationInWindow(location2);
            map.put(R.id.iv_add, location2[1]);
            iv1.getLocationInWindow(location2);
            map.put(R.id.iv_learn, location2[0] + iv1.getWidth());
            mGuidePopup.show(getWindow().getDecorView().getRootView(), GuidePosition.Place, map);
        }
        currentFragment = placeFragment;
        viewpager.setCurrentItem(2);
        iv1.setImageResource(R.mipmap.tab_1_normal);
        iv2.setImageResource(R.mipmap.tab_2_normal);
        iv3.setImageResource(R.mipmap.tab_3_normal);
        iv4.setImageResource(R.mipmap.tab_4_normal);
        iv5.setImageResource(R.mipmap.tab_5_normal);
    }

    private void toHome() {
        toHome(true);
    }

    private void toHome(boolean guide) {
        currentFragment = homeFragment;
        homeFragment.refresh();
        viewpager.setCurrentItem(0);
        iv1.setImageResource(R.mipmap.tab_1_checked);
        iv2.setImageResource(R.mipmap.tab_2_normal);
        iv3.setImageResource(R.mipmap.tab_3_normal);
        iv4.setImageResource(R.mipmap.tab_4_normal);
        iv5.setImageResource(R.mipmap.tab_5_normal);
        if (guide)
            homeGuide();
    }

    private void homeGuide() {
        boolean guideTag = Hawk.get("GUIDE_HOME", false);
        if (!guideTag) {
            if (viewpager.getCurrentItem() != 0) {
                return;
            }
            Hawk.put("GUIDE_HOME", true);

            SparseIntArray map = new SparseIntArray();
            int space = DensityUtil.dip2px(HomeActivity.this, 8);
            int spaceActive = DensityUtil.dip2px(HomeActivity.this, 48);
            View magicIndicator = homeFragment.getView().findViewById(R.id.magicindicator);
            int[] location2 = new int[2];
            magicIndicator.getLocationInWindow(location2);
            map.put(R.id.iv_challenge, location2[1] - space);
            map.put(R.id.iv_activity, homeFragment.getActiveLocation()[1] - spaceActive);
            map.put(R.id.iv_publish, location2[1] - space);
            mGuidePopup.show(getWindow().getDecorView().getRootView(), GuidePosition.Home, map);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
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
    protected boolean useRxBus() {
        return true;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry loginEvent) {
        if (loginEvent.getCode() == ConstData.BANNER_JUMP || loginEvent.getCode() == ConstData.BANNER_JUMP_GOODS) {
            toPointMall();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        GDLocationUtil.destroy();
        closeSocket();
        stopHeartbeat();
    }

    private void getPermission() {

        // 申请多个权限
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (granted.contains(Permission.ACCESS_COARSE_LOCATION)) {
                            granted.contains(Permission.ACCESS_FINE_LOCATION);
                            GDLocationUtil.init(getApplicationContext());
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        new androidx.appcompat.app.AlertDialog.Builder(HomeActivity.this).setMessage("你已拒绝部分权限,请前往设置中心打开权限").setCancelable(false).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                XXPermissions.gotoPermissionSettings(HomeActivity.this);
                            }
                        }).create().show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        //退出当前Fragment
        if (currentFragment != null && currentFragment == pointMallFragment) {
            if (pointMallFragment.onBackPressed()) {
                return;
            }
        }
        if (currentFragment != null && currentFragment == homeFragment) {
            if (homeFragment.onBackPress()) {
                return;
            }
        }

        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.s(HomeActivity.this, "再按一次退出程序");
            firstTime = secondTime;
        } else {
            moveTaskToBack(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStackManager stackManager = ActivityStackManager.getInstance();
                    stackManager.finishAllActivities();
                }
            }, 300);
        }
    }

    private void checkVersionMethod() {
        UserModel userModel = new UserModel();
        userModel.checkVersion(this, bindToLifecycle(), new ObserverResponseListener<VersionBean>() {
            @Override
            public void onNext(VersionBean versionBean) {
                if (versionBean != null) {
                    if (versionBean.getVersionCode() > packageCode(HomeActivity.this)) {
                        showUpdateTip = MyDialogUtil.showUpdateTip(getSupportFragmentManager(), versionBean, view -> {
                            if (showUpdateTip != null) {
                                showUpdateTip.dismiss();
                            }
                            switch (view.getId()) {
                                case R.id.dialog_update_cancel:
                                    break;
                                case R.id.dialog_update_sure:
                                    startVersion(versionBean.getObjectKey());
                                    break;
                            }
                        });
                    }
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

    /**
     * 获取版本号
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    private void startVersion(String objectKey) {
        View progress = getLayoutInflater().inflate(R.layout.dialog_down_progress, null);
        mDownloadDialog = new Dialog(HomeActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setContentView(progress);
        mProgressBar = mDownloadDialog.findViewById(R.id.dialog_down_pp_myPro);
        mPrecent = mDownloadDialog.findViewById(R.id.dialog_down_tv_percent);
        mDownloadDialog.show();
        new Thread(() -> {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(objectKey);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                long l = connection.getContentLength();
                long fileLen = 0;
                is = connection.getInputStream();
                File file = new File(getCacheDir(), objectKey.substring(objectKey.lastIndexOf("/") + 1, objectKey.length()));
                fos = new FileOutputStream(file);
                byte[] bytes = new byte[BUFFER_SIZE];
                int len;
                int progress1 = 0;
                while ((len = is.read(bytes)) != -1) {
                    fileLen += len;
                    fos.write(bytes, 0, len);
                    final int value = (int) (fileLen * 100 / l);
                    if (value != progress1) {
                        Message message = new Message();
                        message.arg1 = value;
                        handler.sendMessage(message);
                    }
                    progress1 = value;
                }
                mDownloadDialog.dismiss();
                ApkUtils.installAPk(HomeActivity.this, file.getPath());
            } catch (Exception e) {
                Log.e("<<update version", "download apk file error:" + e.getMessage());
                mDownloadDialog.dismiss();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }).start();

    }

    public void getUnreadMsgCount() {
        if (TextUtils.isEmpty(Hawk.get("token", ""))) {
            return;
        }
        if (userModel == null)
            userModel = new UserModel();
        userModel.getTotalUnReadMsgCount(getActivity(),
                bindToLifecycle(),
                new ObserverResponseListener<Integer>() {
                    @Override
                    public void onNext(Integer size) {
                        Log.e("<<<<<<<>>>>", "<<>>" + size);
                        if (size == null || size == 0) {
                            redBot.setVisibility(View.GONE);
                        } else {
                            redBot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.s(HomeActivity.this, msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getUnReadMsg() {
        if (TextUtils.isEmpty(Hawk.get("token", ""))) {
            return;
        }
        userModel.getUnRead(getActivity(), 1, bindToLifecycle(), new ObserverResponseListener<Integer>() {
            @Override
            public void onNext(Integer size) {
                if (size == null || size == 0) {
                    pointUnread.setVisibility(View.GONE);
                    EventBus.getDefault().post("POINT_READ");
                } else {
                    pointUnread.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post("POINT_UNREAD");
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

    private void getChatUnReadMsg() {
        if (TextUtils.isEmpty(Hawk.get("token", ""))) {
            return;
        }
        userModel.getUnRead(getActivity(), 2, bindToLifecycle(), new ObserverResponseListener<Integer>() {
            @Override
            public void onNext(Integer size) {
                if (size == null || size == 0) {
                    homeUnread.setVisibility(View.GONE);
                    EventBus.getDefault().post("POINT_CHAT_READ");
                } else {
                    homeUnread.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post("POINT_CHAT_UNREAD");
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


    @Subscribe
    public void onPointUnread(String tag) {
        if (tag.equals("POINT_UNREAD")) {
            pointUnread.setVisibility(View.VISIBLE);
        } else if (tag.equals("POINT_READ")) {
            pointUnread.setVisibility(View.INVISIBLE);
        }
    }

    public String getBannerGoods() {
        return bannerGoods;
    }

    public void setBannerGoods(String bannerGoods) {
        this.bannerGoods = bannerGoods;
    }

    private void initWebSocket() {
        closeSocket();
        String token = Hawk.get("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Request request = new Request.Builder()
                .url(Api.webSocketUrl + "/" + token)
                .build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                if (webSocket != mWebSocket) return;
                mWebSocket = webSocket;
                Log.e("++++", "onOpen: ");
                startHeartbeat();

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                saveMessage(text);
                Log.e("++++", "onMessage: " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if (webSocket != mWebSocket) return;
                mWebSocket = null;
                Log.e("++++", "onClosing: ");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (webSocket != mWebSocket) return;
                Log.e("++++", "onClosed: ");
                mWebSocket = null;
                postDelayed(() -> {
                    initWebSocket();
                }, 5000);

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (webSocket != mWebSocket) return;
                Log.e("++++", "onFailure: ");
                mWebSocket = null;
                postDelayed(() -> {
                    initWebSocket();
                }, 5000);
            }
        };
        mWebSocket = mClient.newWebSocket(request, webSocketListener);
    }

    private void startHeartbeat() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mWebSocket != null) {
                    Log.e("++++", "heartbeat");
                    mWebSocket.send("ping");
                }
            }
        }, 0, 30000);
    }

    private void stopHeartbeat() {
        mTimer.cancel();
    }

    private void closeSocket() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "");
            mWebSocket = null;
        }
    }

    private void saveMessage(String text) {
        if (text.equals("ping")) {
            return;
        }
        try {
            NewChatEntity chatList = GsonUtils.fromJson(text, NewChatEntity.class);
            EventBus.getDefault().post(chatList);
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void sendMessage(SendMessageEntity messageEntity) {
        if (mWebSocket != null) {
            String message = GsonUtils.toJson(messageEntity);
            boolean isSuccess = mWebSocket.send(message);
            if (isSuccess) {
                Log.e("++++", "sendMessage: " + message);
            }
        }
    }

    private void checkAndShowProtocol() {
        boolean agreement = Hawk.get("agreement", false);
        if (!agreement) {
            protocolPop = new XPopup.Builder(this).asCustom(new TipPop(this, view -> {
                switch (view.getId()) {
                    case R.id.cancel:
                        finish();
                        break;
                    case R.id.ok:
                        Hawk.put("agreement", true);
                        protocolPop.dismiss();
                        break;
                    case R.id.click_text:
                        Bundle bundle = new Bundle();
                        bundle.putString("url", Api.baseUrl + "/app/html/yinsi.html");
                        startActivity(BrowserActivity.class, bundle);
                        break;
                }
            })).show();
        }
    }
}
