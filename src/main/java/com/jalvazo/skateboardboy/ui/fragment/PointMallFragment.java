/*
 * Hosts the points-mall web app in a BrowserView and links it to native code in both directions.
 * Once a mall page finishes loading, pointHandler pushes the version code, the login token, any
 * pending banner jump and any goods info into the page by calling its JavaScript functions. Pages
 * call back through the "android" interface to start payments, open native screens, upload images,
 * go to login or return a goods choice. EventBus events carry banner jumps, tokens and payment
 * codes from the rest of the app; a jump that arrives before the page is ready or while the tip
 * overlay shows is kept in a field and sent later. While resumed, the fragment polls the unread
 * count to drive a badge, and its right-hand drawer shows the score and opens ScottRuleAc screens
 * chosen by a type number.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.action.StatusAction;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyApplication;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ScoreBean;
import com.jalvazo.skateboardboy.bean.WxBean;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.activity.BrowserActivity;
import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.CustomerServiceActivity;
import com.jalvazo.skateboardboy.ui.activity.DynamicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
import com.jalvazo.skateboardboy.ui.activity.SizeActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.NetWorkUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xw.base.XBaseActivity;
import com.xw.util.GlideEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses MyFragment with no presenter or contract view, since both factories return null.
 * OnRefreshListener drives pull-to-refresh, and StatusAction gets its hint layout from
 * getHintLayout.
 */
public class PointMallFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter> implements OnRefreshListener, StatusAction {
    @BindView(R.id.hl_browser_hint)
    HintLayout hlBrowserHint;
    @BindView(R.id.fg_internet_tip)
    ConstraintLayout vTips;
    @BindView(R.id.fg_mall_drawer_score)
    TextView vSore;
    @BindView(R.id.fg_mall_my_extension)
    TextView vExtension;
    @BindView(R.id.fg_mall_drawer)
    DrawerLayout vDrawer;
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.browserView)
    BrowserView browserView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_mall_back2)
    ImageView ivBack2;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.rl_title_another)
    RelativeLayout rlTitle2;
    @BindView(R.id.tv_mall_title)
    TextView tvTitle2;
    @BindView(R.id.fg_internet_unread)
    View vUnread;
    @BindView(R.id.tv_unread)
    View unRead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Mirrors the persisted Hawk "showTip" flag. While it is true the tip overlay is visible, and
     * banner jumps are stored instead of being sent to the page.
     */
    private boolean showTip = true;
    /**
     * Set by onPageFinished and consumed by shouldOverrideUrlLoading. The first mall link followed
     * after a finished load is loaded explicitly through view.loadUrl; any later link before the
     * next finish is left to the WebView's default handling.
     */
    private boolean loadUrlSuccess = false;
    /**
     * -1 means no goods id was passed in; any other value makes load() open that goods detail
     * page.
     */
    private int dynamicGoodsId = -1;

    private DynamicModel dynamicModel;
    private UserModel userModel;
    /**
     * bannerJump and bannerJumpGoods hold pending jump payloads until they can be sent. token is
     * re-read from Hawk on every resume and replaced by LOGIN_JUMP events.
     */
    private String bannerJump, token,bannerJumpGoods;
    /**
     * URL of the last page whose data was pushed. onPageStarted clears it so that a reload of the
     * same URL pushes again, and onPageFinished compares against it to avoid pushing twice for one
     * load.
     */
    private String tempUrl;
    private String goodsInfo;
    /**
     * Unread-count polling subscription; startFor creates it and onPause disposes it.
     */
    private Disposable disposable;

    /**
     * The Handler has no explicit looper, so it runs on the looper of the thread that constructs
     * the fragment. onPageFinished sends it one message per new page URL.
     */
    @SuppressLint("HandlerLeak")
    private Handler pointHandler = new Handler () {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("<<<<<<<<<","<<<bannerJump>>"+bannerJump);
            // Pages outside the mall's scheme, host and port get nothing, so the token and version
            // are pushed only into mall pages.
            if (!isMallUrl(tempUrl)) {
                return;
            }
            browserView.loadUrl("javascript:getVersion('" + packageCode() + "')");
            browserView.loadUrl("javascript:getToken('" + token + "')");
            // A banner jump is sent only after the tip has been dismissed. It is cleared unless
            // the current page is exactly the index root, in which case it is kept and sent again
            // after the next finished page.
            if (!TextUtils.isEmpty(bannerJump)&&!showTip){
                browserView.loadUrl("javascript:getDrands('" + bannerJump + "')");
                if (!TextUtils.equals(tempUrl, Api.baseUrl + "app/index.html#/")){
                    bannerJump = null;
                }
            }
            if (!TextUtils.isEmpty(bannerJumpGoods)&&!showTip){
                // Opening the detail page starts a new page load, and that load calls this handler
                // again when it finishes. Clearing the id here, except on the index root, keeps
                // that second pass from reopening the same page.
                browserView.loadUrl(Api.baseUrl+ "app/index.html#/pages/shop/details?id="+bannerJumpGoods);
                if (!TextUtils.equals(tempUrl, Api.baseUrl + "app/index.html#/")){
                    bannerJumpGoods = null;
                }
            }
            // Goods info is not cleared, so getList is called again on every finished mall page
            // while it is set.
            if (!TextUtils.isEmpty(goodsInfo))
                browserView.loadUrl("javascript:getList('" + goodsInfo + "')");
        }
    };

    /**
     * Matches only on origin: scheme and host compared ignoring case, port compared exactly, path
     * ignored. Uri.getPort returns -1 when no port is written, so a base with no port does not
     * match the same host written with an explicit default port. A null URL is never a mall URL.
     */
    private static boolean isMallUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(Api.baseUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Also sets "back", so initView shows the secondary back arrow. load() then opens the detail
     * page for goodsId.
     */
    public static PointMallFragment newInstance(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putBoolean("back", true);
        PointMallFragment fragment = new PointMallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With goodsInfo set, load() opens the choiceShop page, the handler passes the info to
     * getList, and choiceList later returns the user's choice to the host activity.
     */
    public static PointMallFragment newInstance(String goodsInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsInfo", goodsInfo);
        PointMallFragment fragment = new PointMallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("<<<onReceivedError>>>>","<<<<>>>"+failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("<<<onPageStarted>>>>","<<<<>>>"+url);
            // Clearing tempUrl lets the next onPageFinished push page data even when the URL has
            // not changed, as on a reload.
            tempUrl = null;
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Schemes other than http and https fall through to false, so the WebView handles them
            // itself.
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Log.e("<<Override<","<<>"+url);
                // Off-mall web links open in a separate BrowserActivity and never load inside the
                // mall view.
                if (!isMallUrl(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(BrowserActivity.class, bundle);
                    return true;
                }
                if (loadUrlSuccess) {
                    loadUrlSuccess = false;
                    view.loadUrl(url);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Cookies are written to storage so a login session set by the page survives: through
            // CookieSyncManager below API 21, and through CookieManager.flush from API 21 on.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            Log.e("<<完成<","<<>"+url);
            // mInitialize is inherited. Once it is true, onMessageEvent sends banner jumps
            // straight to the page instead of storing them, provided the tip has been dismissed.
            mInitialize = true;
            loadUrlSuccess = true;
            mProgressBar.setVisibility(View.GONE);
            showComplete();
            // Push the page data only once per page load
            if (browserView.getProgress() == 100) {
                // onPageFinished can run more than once for the same URL, and only the first call
                // after each onPageStarted passes this check. For example, a redirect that
                // finishes at a new URL passes, while a repeated finish at that same URL does not.
                if (!TextUtils.equals(url, tempUrl)) {
                    Log.e("<<完成2<","<<>"+url);
                    tempUrl = url;
                    pointHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Returns the inverse of the base class's default for this screen.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            dynamicGoodsId = getArguments().getInt("goodsId", -1);
            if (getArguments().getBoolean("back", false)) {
                ivBack2.setVisibility(View.VISIBLE);
            }
            goodsInfo = getArguments().getString("goodsInfo");
        }
        browserView.setBrowserViewClient(new MyBrowserViewClient());
        browserView.setBrowserChromeClient(new MyBrowserChromeClient(browserView));
        refreshLayout.setOnRefreshListener(this);
        browserView.addJavascriptInterface(this, "android");
        XBaseActivity attachActivity = getAttachActivity();
        // The instanceof test already excludes null, so only a HomeActivity host supplies banner
        // payloads.
        if (attachActivity instanceof HomeActivity && attachActivity != null) {
            HomeActivity homeActivity = (HomeActivity) attachActivity;
            bannerJump = homeActivity.getBannerUrl();
            bannerJumpGoods = homeActivity.getBannerGoods();
        }
        showTip = Hawk.get("showTip", true);
        if (!showTip)
            vTips.setVisibility(View.GONE);
        load();
    }

    @Override
    protected void initData() {
        // load() also creates the model when it is still null, so it does not depend on which of
        // the two setup methods runs first.
        userModel = new UserModel();
    }

    @Override
    public void onResume() {
        Log.e("<<<<<<<","<<<onResume>>>>>");
        // The token is read again on each resume, so a login made in another screen is picked up.
        // startFor starts a fresh polling subscription, which onPause disposes.
        token = Hawk.get("token");
        startFor();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (disposable!=null)
            disposable.dispose();
        super.onPause();
        Log.e("<<<<<<<<<","<onPause<<<");
    }

    /**
     * Runs on the main thread, which the WebView calls below require. BANNER_JUMP and
     * BANNER_JUMP_GOODS are sent at once only when the page has loaded and the tip has been
     * dismissed; otherwise they are stored for pointHandler or the tip click. LOGIN_JUMP sends the
     * token only when a mall page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        if (entry.getCode() == ConstData.BANNER_JUMP) {
            if (mInitialize && !showTip) {
                browserView.loadUrl("javascript:getDrands('" + entry.getMessage() + "')");
            } else {
                bannerJump = entry.getMessage();
            }
        } else if (entry.getCode() == ConstData.BANNER_JUMP_GOODS) {
            if (mInitialize && !showTip) {
                browserView.loadUrl(Api.baseUrl + "app/index.html#/pages/shop/details?id=" + entry.getMessage());
            } else {
                bannerJumpGoods = entry.getMessage();
            }
        }else if (entry.getCode() == ConstData.LOGIN_JUMP) {
            token = entry.getMessage();
            if (isMallUrl(browserView.getUrl())) {
                browserView.loadUrl("javascript:getToken('" + token + "')");
            }
        } else {
            // Every other code, LOGOUT included, is passed to the page's payStatus as its number.
            browserView.loadUrl("javascript:payStatus('" + entry.getCode() + "')");
        }
        if (entry.getCode() == ConstData.LOGOUT)
            vDrawer.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Picks the start page in order: the goods detail page when a goods id was given, then the
     * choiceShop page when goods info was given, otherwise the mall index. With no token it loads
     * nothing and fetches no score, but it still ends any running pull-to-refresh.
     */
    private void load() {
        if (!TextUtils.isEmpty(token)) {
            if (dynamicGoodsId != -1)
                browserView.loadUrl(Api.baseUrl + "app/index.html#/pages/shop/details?id=" + dynamicGoodsId);
            else if (goodsInfo != null) {
                browserView.loadUrl(Api.baseUrl + "app/index.html#/pages/shop/choiceShop");
            } else
                browserView.loadUrl(Api.baseUrl + "app/index.html");
        }
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
        if (TextUtils.isEmpty(token)) return;
        if (userModel == null) userModel = new UserModel();
        getScore();
    }

    private void getScore() {
        // bindToLifecycle ties the request to the fragment's lifecycle. On success the drawer
        // label shows the integral value after a fixed prefix; on failure the server message is
        // shown as a toast.
        userModel.getMineScore(getActivity(), bindToLifecycle(), new ObserverResponseListener<ScoreBean>() {
            @Override
            public void onNext(ScoreBean data) {
                Log.e("debug", "<<>>" + data);
                vSore.setText("积分：" + data.getIntegral());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.s(getActivity(), errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Reads versionCode for this app's own package and returns 0 if the lookup throws.
     * pointHandler passes the result to the page's getVersion.
     */
    public int packageCode() {
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    protected DynamicContract.Presenter createPresenter() {
        // No presenter is used; the fragment calls UserModel and DynamicModel directly.
        return null;
    }

    @Override
    protected DynamicContract.View createView() {
        return null;
    }

    @Override
    public HintLayout getHintLayout() {
        return hlBrowserHint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_internet;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getScore();
        browserView.reload();
    }

    /**
     * Returns true when the WebView history consumed the back press; on false the caller handles
     * it, for example by leaving the screen.
     */
    public boolean onBackPressed() {
        if (browserView != null && browserView.canGoBack()) {
            browserView.goBack();
            return true;
        }
        return false;
    }

    /**
     * SingleClick is applied to every listed view. Both back arrows step back through WebView
     * history and finish the host only when there is none.
     */
    @SingleClick
    @OnClick({R.id.iv_mall_back, R.id.iv_mall_back2, R.id.iv_more, R.id.iv_refresh, R.id.fg_internet_tip, R.id
            .fg_mall_drawer_rule, R.id.fg_mall_drawer_exchange, R.id.fg_mall_drawer_order, R.id
            .fg_mall_drawer_score_record, R.id.fg_mall_drawer_car, R.id.fg_mall_drawer_size, R.id
            .fg_mall_drawer_service, R.id.fg_mall_drawer_like, R.id.fg_mall_drawer_address, R.id.fg_mall_my_extension,
            R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mall_back:
            case R.id.iv_mall_back2:
                if (browserView.canGoBack()){
                    browserView.goBack();
                }else finish();
                break;
            case R.id.iv_more:
                // Refreshes the score and the user type before the drawer opens, so the score and
                // the extension entry are current when shown.
                getScore();
                refreshMethod();
                vDrawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_refresh:
                browserView.reload();
                break;
            case R.id.fg_internet_tip:
                // Dismisses the tip for good by storing false in Hawk, then sends any banner jump
                // that was stored while the tip was showing.
                vTips.setVisibility(View.GONE);
                Hawk.put("showTip", false);
                showTip = false;
                if (!TextUtils.isEmpty(bannerJump)) {
                    browserView.loadUrl("javascript:getDrands('" + bannerJump + "')");
                    bannerJump = null;
                }
                if (!TextUtils.isEmpty(bannerJumpGoods)) {
                    browserView.loadUrl(Api.baseUrl + "app/index.html#/pages/shop/details?id=" + bannerJumpGoods);
                    bannerJumpGoods = null;
                }
                break;
            // Drawer entries open ScottRuleAc with one type number each: rule 1, score record 2,
            // exchange 3, title 4, order 5, car 6, like 7, address 8, extension 9. Only the order,
            // car, like and address entries also close the drawer.
            case R.id.fg_mall_drawer_rule:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(ScottRuleAc.class, bundle);
                break;
            case R.id.fg_mall_drawer_exchange:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 3);
                startActivity(ScottRuleAc.class, bundle3);
                break;
            case R.id.fg_mall_drawer_order:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("type", 5);
                startActivity(ScottRuleAc.class, bundle5);
                vDrawer.closeDrawers();
                break;
            case R.id.fg_mall_drawer_score_record:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                startActivity(ScottRuleAc.class, bundle2);
                break;
            case R.id.fg_mall_drawer_service:
                startActivity(CustomerServiceActivity.class);
                break;
            case R.id.fg_mall_drawer_car:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("type", 6);
                startActivity(ScottRuleAc.class, bundle4);
                vDrawer.closeDrawers();
                break;
            case R.id.fg_mall_drawer_like:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("type", 7);
                startActivity(ScottRuleAc.class, bundle6);
                vDrawer.closeDrawers();
                break;
            case R.id.fg_mall_drawer_address:
                Bundle bundle7 = new Bundle();
                bundle7.putInt("type", 8);
                startActivity(ScottRuleAc.class, bundle7);
                vDrawer.closeDrawers();
                break;
            case R.id.fg_mall_drawer_size:
                startActivity(SizeActivity.class);
                break;
            case R.id.fg_mall_my_extension:
                Bundle bundle8 = new Bundle();
                bundle8.putInt("type", 9);
                startActivity(ScottRuleAc.class, bundle8);
                break;
            case R.id.tv_title:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 4);
                startActivity(ScottRuleAc.class, bundle1);
                break;
            default:
                break;
        }


    }

    /**
     * Shows the main title bar only for the exact title "商城" while the network is connected. Any
     * other title without '#' is shown in the secondary bar, and a title containing '#' is
     * replaced there by a fixed label.
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {
        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                Log.e("<<<<<<<<","<<<title>>>" + title);
                if (!title.contains("#")){
                    if (TextUtils.equals("商城",title)&&NetWorkUtil.isNetConnected(getContext())){
                    rlTitle.setVisibility(View.VISIBLE);
                    rlTitle2.setVisibility(View.GONE);
                }else { tvTitle2.setText(title);
                        rlTitle.setVisibility(View.GONE);
                        rlTitle2.setVisibility(View.VISIBLE);}
                }else { tvTitle2.setText("滑否商城");
                    rlTitle.setVisibility(View.GONE);
                    rlTitle2.setVisibility(View.VISIBLE);}
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Drives the progress bar that onPageStarted shows and onPageFinished hides.
            mProgressBar.setProgress(newProgress);
        }
    }

    private void refreshMethod() {
        // Reads the token from Hawk directly instead of the field, and skips the request when no
        // token is stored.
        String token = Hawk.get("token");
        if (TextUtils.isEmpty(token)) return;
        if (dynamicModel == null) dynamicModel = new DynamicModel();
        dynamicModel.refreshUserInfo(getAttachActivity(), token, bindToLifecycle(), new ObserverResponseListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean != null && loginBean.getUserType() != null) {
                    // The extension entry is shown only for a userType above 0. A null response or
                    // a null userType leaves its visibility unchanged.
                    vExtension.setVisibility(loginBean.getUserType() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.s(getAttachActivity(), errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    private void openImageChooserActivity(int maxCount) {
        // Opens the image-only gallery with 1:1 cropping and compression, up to maxCount images. A
        // cancel does nothing, and only a non-empty selection is uploaded.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .maxSelectNum(maxCount)
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            uploadNext(result);
                        }
                    }
                });

    }

    private void uploadNext(List<LocalMedia> result) {
        ImageUploadUtil.upload(result, 1, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> fileData) {
                // Joins the uploaded image URLs with commas and removes the trailing comma before
                // passing them to getImgs; for example, URLs a and b give "a,b".
                if (fileData != null) {
                    StringBuilder paths = new StringBuilder();
                    for (FileBean datum : fileData) {
                        paths.append(datum.getImgUrl()).append(",");
                    }
                    paths = new StringBuilder(paths.substring(0, paths.length() - 1));
                    Log.e("<<<<<<<路径>>", paths.toString());
                    browserView.loadUrl("javascript:getImgs('" + paths.toString() + "')");
                }
            }

            @Override
            public void onUploadFailed(String errorMsg) {
                // Hides the progress dialog and shows a fixed failure toast; the page is not
                // notified.
                hideDialog();
                ToastUtils.s(getActivity(), "上传失败，请稍后再试！");
            }
        });
    }

    /**
     * Called from page JavaScript, which WebView runs on a background thread rather than the main
     * thread. Type 1 requests WeChat pay parameters with optType 2 and payType 1; any other type
     * requests an Alipay order string. Request errors are ignored, so the page gets no status for
     * them.
     */
    @JavascriptInterface
    public void payMethod(String payNum, String ids, int type) {
        HashMap<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("optType", 2);
            map.put("payMoney", payNum);
            map.put("payType", 1);
            map.put("orderNo", ids);
            userModel.getWxPayInfo(getContext(), map, bindToLifecycle(), new ObserverResponseListener<WxBean>() {
                @Override
                public void onNext(WxBean data) {
                    wxPay(data);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });

        } else {
            map.put("payMoney", payNum);
            map.put("orderNo", ids);
            userModel.getAliPayInfo(getContext(), map, bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String data) {
                    aliPay(data);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Maps a page request to a native screen. Types 1, 2, 3 and 5 parse url as an integer id, and
     * a parse failure or any other exception shows a retry toast. Type 7 opens url in
     * BrowserActivity, 99 hands it to any app that handles ACTION_VIEW, and unknown types do
     * nothing.
     */
    @JavascriptInterface
    public void openBannerUrl(int type, String url) {
        Log.e("debug", "url:" + url + "url:" + type);
        try {
            switch (type) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", Integer.parseInt(url));
                    bundle.putInt("dataType", 0);
                    startActivity(DynamicDetailActivity.class, bundle);
                    break;
                case 2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("dynamicId", Integer.parseInt(url));
                    bundle1.putInt("dataType", 0);
                    bundle1.putString("url", Api.baseUrl + "app/html/textDynamic.html?id=" + url);
                    startActivity(TextDetailActivity.class, bundle1);
                    break;
                case 3:
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("dynamicId", Integer.parseInt(url));
                    bundle2.putInt("dataType", 2);
                    startActivity(DynamicDetailActivity.class, bundle2);
                    break;
                case 4:
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("type", 1);
                    startActivity(ScottRuleAc.class, bundle3);
                    break;
                case 5:
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("challengeId", Integer.parseInt(url));
                    startActivity(ChallengeDetailActivity.class, bundle4);
                    break;
                case 6:
                    startActivity(SizeActivity.class);
                    break;
                case 7:
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("url", url);
                    startActivity(BrowserActivity.class, bundle5);
                    break;
                case 99:
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.s(getActivity(), "请稍后再试......");
        }
    }

    @JavascriptInterface
    public void openCustomerService() {
        // Lets the page open the native customer service screen.
        startActivity(CustomerServiceActivity.class);
    }

    @JavascriptInterface
    public void choiceList(String goodsInfo) {
        // Returns the page's goods choice to the activity that opened this screen with result code
        // -1, which is Activity.RESULT_OK, and then finishes that host.
        this.goodsInfo = goodsInfo;
        getActivity().setResult(-1, new Intent().putExtra("goodsInfo", goodsInfo));
        getActivity().finish();
    }

    @JavascriptInterface
    public void openImageSelect(int maxNum) {
        // The page's upload limit becomes the picker's maxSelectNum; the uploaded URLs come back
        // through getImgs.
        openImageChooserActivity(maxNum);
    }

    @JavascriptInterface
    public void jumpToLogin() {
        Intent intent  = new Intent(getAttachActivity(),LoginActivity.class);
        intent.putExtra("from_html",true);
        startActivity(intent);
    }

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it is called on the io scheduler and its
     * result is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    private void aliPay(String orderInfo) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Map<String, String> result = new PayTask(getAttachActivity()).payV2(orderInfo, true);
            emitter.onNext(result.get("resultStatus"));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    int code;
                    // The resultStatus string becomes a local code: 9000 gives 0, 6001 gives 1,
                    // 6004 and 8000 give 2, 6002 gives 3, anything else -1. Code 0 sends
                    // payStatus('1'), code 1 sends '3', and every other code sends '2'.
                    switch ((String) data) {
                        case "9000":
                            code = 0;
                            break;
                        case "6001":
                            code = 1;
                            break;
                        case "6004":
                        case "8000":
                            code = 2;
                            break;
                        case "6002":
                            code = 3;
                            break;
                        default:
                            code = -1;
                            break;
                    }
                    switch (code) {
                        case 0:
                            ToastUtils.s(getAttachActivity(), "支付成功");
                            browserView.loadUrl("javascript:payStatus('1')");
                            break;
                        case 1:
                            ToastUtils.s(getAttachActivity(), "支付取消");
                            browserView.loadUrl("javascript:payStatus('3')");
                            break;
                        case 2:
                            ToastUtils.s(getAttachActivity(), "支付未获取到结果");
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                        case 3:
                            ToastUtils.s(getAttachActivity(), "支付网络连接出错");
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                        default:
                            ToastUtils.s(getAttachActivity(), "支付失败");
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                    }
                },throwable -> {});
    }

    private void wxPay(WxBean bean) {
        // Payment does not start unless WeChat is installed; in that case only a toast is shown.
        IWXAPI api = WXAPIFactory.createWXAPI(getAttachActivity(), "", false);
        api.registerApp("");
        if (!api.isWXAppInstalled()) {
            ToastUtils.s(getAttachActivity(), "请先安装微信");
            return;
        }
        // Copies the server-prepared fields into the PayReq unchanged. sendReq hands the request
        // to WeChat, and this method does not wait for a result.
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.nonceStr = bean.getNonceStr();
        request.packageValue = bean.getPackageValue();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.sign = bean.getSign();
        request.timeStamp = bean.getTimeStamp();
        api.sendReq(request);
    }

    private void getUnReadMsg() {
        // Unread count is requested with type 1. A null or zero count hides both badges and posts
        // "POINT_READ"; any other count shows them and posts "POINT_UNREAD" for other subscribers.
        // Errors are ignored, so the badges keep their last state.
        userModel.getUnRead(getActivity(), 1, bindToLifecycle(), new ObserverResponseListener<Integer>() {
            @Override
            public void onNext(Integer data) {
                if (data == null || data == 0) {
                    vUnread.setVisibility(View.GONE);
                    unRead.setVisibility(View.GONE);
                    EventBus.getDefault().post("POINT_READ");
                } else {
                    vUnread.setVisibility(View.VISIBLE);
                    unRead.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post("POINT_UNREAD");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    // Polls the unread count every 10 seconds while the fragment is resumed
    private void startFor() {
        // The first poll comes after 1 second, then one every 10 seconds. observeOn delivers ticks
        // on the main thread so the badge views can be updated. The +1 map does not affect what
        // the subscriber does.
        disposable = Observable.interval(1L, 10L, TimeUnit.SECONDS)
                .map(aLong -> aLong + 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getUnReadMsg());
    }

    @Override
    public void onStop() {
        // Only logs; polling stops in onPause, not here.
        Log.e("<<<<<<<<<","<<<onStop>>");
        super.onStop();
    }
}
