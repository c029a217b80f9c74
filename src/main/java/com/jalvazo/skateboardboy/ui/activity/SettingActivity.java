/*
 * Settings screen that shows the version, cache size, service number and invite code, and handles
 * the account actions behind each row. initView fills views from Hawk storage and wires the
 * auto-play switch, which writes each change straight back. initData then sets the version text,
 * the cache size and the UserModel used for logout. onViewClicked sends taps to navigation, cache
 * clearing, a call prompt, confirm dialogs for logout and account cancellation, or a version
 * check. A newer server version opens an update prompt whose confirm calls startVersion. That
 * method downloads the APK on a worker thread, passes percent progress to the main thread through
 * handler, then launches installation.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.VersionBean;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ApkUtils;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.view.CommonDialogFragment;
import com.jalvazo.skateboardboy.view.MyDialogUtil;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.Unicorn;
import com.suke.widget.SwitchButton;
import com.xw.rxbus.RxBus;
import com.xw.util.CacheDataManager;
import com.xw.util.PhoneUtil;
import com.xw.view.BGButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * description:设置
 */
public class SettingActivity extends MyActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * Created in initData; only the logout request uses this instance, while cancellation and
     * version checks each create their own.
     */
    UserModel userModel;
    @BindView(R.id.btn_logout)
    BGButton btnLogout;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rl_delete_cache)
    RelativeLayout rlDeleteCache;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.rl_contact_service)
    RelativeLayout rlContactService;
    /**
     * Kept in fields so each dialog's click callback can dismiss the dialog it belongs to.
     */
    private CommonDialogFragment logoutDialog;
    private CommonDialogFragment cancelDialog;
    private CommonDialogFragment showUpdateTip;
    /**
     * startVersion creates the download dialog and its progress views before the download thread
     * starts; handler writes into those views.
     */
    private Dialog mDownloadDialog;
    private ProgressBar mProgressBar;
    private TextView mPrecent;
    /**
     * Read buffer for the APK download, 10 KiB per read.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    @BindView(R.id.copy_my_invite)
    TextView mInvite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected boolean useRxBus() {
        return true;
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
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // Auto-play defaults to on when nothing is stored; onCheckedChanged writes the same key
        // back.
        switchBtn.setChecked(Hawk.get("is_auto_play", true));
        switchBtn.setOnCheckedChangeListener(this);
        tvServiceTel.setText((CharSequence) Hawk.get("customer_service"));
        // Concatenating with an empty string turns the stored id into text, and shows null when no
        // id is stored.
        mInvite.setText("" + Hawk.get("self_id"));
    }

    @Override
    protected void initData() {
        tvVersionName.setText("1.3.09");
        tvCacheSize.setText(CacheDataManager.getTotalCacheSize(this));
        userModel = new UserModel();
    }

    /**
     * Every id listed in OnClick has a matching case in the switch below.
     */
    @SingleClick()
    @OnClick({R.id.rl_version, R.id.tv_edit_user_info, R.id.tv_update_pwd, R.id.tv_black, R.id.tv_feedback, R.id.rl_delete_cache, R.id.rl_contact_service, R.id.tv_cancellation, R.id.btn_logout,R.id.copy_my_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_version:
                checkVersionMethod();
                break;
            case R.id.tv_edit_user_info:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_update_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_black:
                startActivity(BlackListActivity.class);
                break;
            case R.id.tv_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.rl_contact_service:
                // The number dialled is whatever initView put into the label from the stored
                // customer_service value.
                toCall(tvServiceTel.getText().toString());
                break;
            case R.id.rl_delete_cache:
                // Clearing runs on the main thread. After a fixed 2000 ms delay the progress
                // dialog is hidden and the size is read again, so the label shows the cleared
                // cache.
                showDialog();
                CacheDataManager.clearAllCache(this);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        tvCacheSize.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
                    }
                }, 2000);
                break;
            case R.id.tv_cancellation:
                cancelDialog = MyDialogUtil.showTips(getSupportFragmentManager(), "是否确认注销账号？", dialogView -> {
                    // The dialog is dismissed before either button is acted on; only the sure
                    // button goes on to cancellationMethod.
                    if (cancelDialog != null) {
                        cancelDialog.dismissAllowingStateLoss();
                    }
                    switch (dialogView.getId()) {
                        case R.id.dialog_end_seal_cancel:
                            break;
                        case R.id.dialog_end_seal_sure:
                            cancellationMethod();
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.btn_logout:
                logoutDialog = MyDialogUtil.showTips(getSupportFragmentManager(), "是否确认退出登录？", dialogView -> {
                    if (logoutDialog != null) {
                        logoutDialog.dismissAllowingStateLoss();
                    }
                    switch (dialogView.getId()) {
                        case R.id.dialog_end_seal_cancel:
                            break;
                        case R.id.dialog_end_seal_sure:
                            // On success the four stored session keys are deleted and logout is
                            // broadcast on RxBus (value 100) and on EventBus. The chat SDK session
                            // is then ended, and the user is sent to HomeActivity before this
                            // screen finishes. onError is empty, so a failed request changes
                            // nothing locally.
                            userModel.logout(this, bindToLifecycle(), new ObserverResponseListener() {
                                @Override
                                public void onError(int code, String msg) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    Hawk.delete("token");
                                    Hawk.delete("login_info");
                                    Hawk.delete("self_id");
                                    Hawk.delete("nickname");
                                    RxBus.getDefault().post(100);
                                    EventBus.getDefault().post(new EventBusEntry(ConstData.LOGOUT,""));
                                    Unicorn.logout();
                                    startActivity(HomeActivity.class);
                                    finish();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.copy_my_invite:
                // The null check comes first so a missing id gives an empty string instead of the
                // text null, which the empty check then rejects.
                String mInviteCode = Hawk.get("self_id") == null ? "" : "" + Hawk.get("self_id");
                if (TextUtils.isEmpty(mInviteCode)) {
                    ToastUtils.s(getActivity(), "未获取到您的邀请码！");
                    return;
                }
                Utils.copyUrlMethod(getActivity(), mInviteCode);
                break;
            default:
                break;
        }
    }

    /**
     * 拨打客服电话
     */
    private void toCall(String number) {
        XPopup.Builder rightMenuView = new XPopup.Builder(this);
        // The confirm popup shows the number as its content; dialling happens only after the user
        // confirms.
        ConfirmPopupView cancel = rightMenuView.asConfirm(null, number, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                PhoneUtil.toCall(SettingActivity.this, number);
            }
        });
        cancel.show();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        Hawk.put("is_auto_play", isChecked);
    }

    /**
     * 注销账号
     */
    private void cancellationMethod() {
        // Same local cleanup as logout, but without the EventBus event or the chat SDK logout;
        // onError is empty, so a failure leaves stored state as it was.
        new UserModel().cancellation(this, bindToLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onNext(String s) {
                Hawk.delete("token");
                Hawk.delete("login_info");
                Hawk.delete("self_id");
                Hawk.delete("nickname");
                RxBus.getDefault().post(100);
                startActivity(HomeActivity.class);
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 检测版本更新
     */
    private void checkVersionMethod() {
        new UserModel().checkVersion(this, bindToLifecycle(), new ObserverResponseListener<VersionBean>() {


            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onNext(VersionBean bean) {
                if (bean != null) {
                    // An update is offered only when the installed code is lower than the
                    // server's. For example, installed 12 against server 13 opens the prompt,
                    // while 13 against 13 shows the up-to-date toast. A null bean does nothing.
                    if (packageCode(SettingActivity.this) < bean.getVersionCode()) {
                        // 需要更新
                        showUpdateTip = MyDialogUtil.showUpdateTip(getSupportFragmentManager(), bean, dialogView -> {
                            if (showUpdateTip != null) {
                                showUpdateTip.dismiss();
                            }
                            switch (dialogView.getId()) {
                                case R.id.dialog_update_cancel:
                                    break;
                                case R.id.dialog_update_sure:
                                    // The object key from the server is used directly as the
                                    // download URL.
                                    startVersion(bean.getObjectKey());
                                    break;
                                default:
                                    break;
                            }
                        });
                    } else {
                        // 已是最新版
                        ToastUtils.s(SettingActivity.this, "您已是最新版！");
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 应用版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static int packageCode(Context context) {
        // Returns the installed versionCode, or 0 when the package lookup fails, so a failed
        // lookup treats any positive server code as newer.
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

    /**
     * Created as a field while the activity is built on the main thread, so progress messages are
     * handled there; arg1 carries the percent.
     */
    Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mProgressBar.setProgress(msg.arg1);
            mPrecent.setText(msg.arg1 + "%");
        }
    };

    /**
     * 开始更新版本
     */
    private void startVersion(String url) {
        View view = getLayoutInflater().inflate(R.layout.dialog_down_progress, null);
        mDownloadDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        // Not cancelable, so the dialog stays until the download thread dismisses it on success or
        // failure.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setContentView(view);
        mProgressBar = mDownloadDialog.findViewById(R.id.dialog_down_pp_myPro);
        mPrecent = mDownloadDialog.findViewById(R.id.dialog_down_tv_percent);
        mDownloadDialog.show();
        // Network I/O and file writes run on a new thread; only progress goes back through
        // handler.
        new Thread(() -> {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(false);
                conn.setConnectTimeout(10_000);
                conn.setReadTimeout(10_000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                // Identity encoding keeps the body uncompressed, which the percent math relies on,
                // since it divides bytes read by the reported content length.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                //获取到文件的大小
                long length = conn.getContentLength();
                is = conn.getInputStream();
                File file = this.getCacheDir();
                // The file is named after the last path segment and saved in the cache directory.
                // For a/b/app.apk it is app.apk; with no slash, lastIndexOf gives -1 and the whole
                // string is used.
                String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                File myFile = new File(file, fileName);
                fos = new FileOutputStream(myFile);

                byte[] buf = new byte[BUFFER_SIZE];
                int len = 0;
                long total = 0;
                int current = 0;
                int pro = 0;
                while ((len = is.read(buf)) != -1) {
                    total = total + len;
                    fos.write(buf, 0, len);
                    // Integer division: with length 200000 and 10240 bytes read, 1024000 / 200000
                    // gives 5. An unknown length (-1) keeps the value at 0.
                    current = length > 0 ? (int) (total * 100 / length) : 0;
                    // A message is sent only when the whole percent changes, so the main thread
                    // gets one update per percent step rather than one per read.
                    if (current != pro) {
                        // current是进度值
                        Message msg = new Message();
                        msg.arg1 = current;
                        handler.sendMessage(msg);
                    }
                    pro = current;
                }
                // 下载完成，dialog隐藏，开启安装页面
                mDownloadDialog.dismiss();
                // Installation starts from the downloaded file's path once the dialog is
                // dismissed.
                ApkUtils.installAPk(this, myFile.getPath());
            } catch (Exception ex) {
                Log.e("<<update version", "download apk file error:" + ex.getMessage());
                // 下载失败时关闭不可取消的进度框
                mDownloadDialog.dismiss();
            } finally {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close; close errors are ignored.
                try {
                    if (null != fos)
                        fos.close();
                } catch (IOException e) {
                }
                try {
                    if (null != is)
                        is.close();
                } catch (IOException e) {
                }
            }
        }).start();
    }
}
