/*
 * Hosts a web page inside a BrowserView and bridges it to native features. The launching intent's
 * "type" extra picks the URL and title. Page scripts call back through the "android" JavaScript
 * interface to start payments, pick and upload images, or open the customer service or login
 * screens. Results go back into the page by loading javascript: URLs that call getToken, getImgs
 * and payStatus. After a page finishes loading, the stored token is pushed into it only when the
 * current origin matches the origin of the URL passed to load(). EventBus events either close the
 * screen or are forwarded to payStatus.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.WxBean;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.jalvazo.skateboardboy.web.WebUrlConstant;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xw.util.GlideEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScottRuleAc extends MyActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.browserView)
    BrowserView browserView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hl_browser_hint)
    HintLayout hlBrowserHint;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    /**
     * Login token read from Hawk in initView; it is appended to the record URLs and injected into
     * same-origin pages, and is null when nothing is stored.
     */
    private String token;
    /**
     * Origin of the URL given to load(), in originOf's form; when that URL has no scheme or host
     * this is null, and equals(null) is false, so the token is never injected.
     */
    private String homeOrigin;
    private UserModel userModel;
    /**
     * Created with no explicit Looper while the activity is constructed, so messages are handled
     * on the main thread; the message code is not read, and every message runs the same origin
     * check.
     */
    private Handler pointHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("<<<onPageFinished>>>>", "<<<<>>>");
            // Uses the WebView's current URL, so after a redirect or navigation to another origin
            // the token is not sent.
            String origin = originOf(browserView.getUrl());
            if (origin != null && origin.equals(homeOrigin)) {
                browserView.loadUrl("javascript:getToken('" + token+"')");
            }
        }
    };

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet;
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
        return false;
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
    }
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy, so onMessageEvent only runs while the
        // activity is alive.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        token= Hawk.get("token");
        browserView.setBrowserViewClient(new MyBrowserViewClient());
        browserView.setBrowserChromeClient(new MyBrowserChromeClient(browserView));
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.android.
        browserView.addJavascriptInterface(this, "android");// 添加JS交互支持
        Log.e("<<<<<<<", "<token>" + (token != null));
        titleBar.setRightIcon(R.mipmap.btn_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both off, so onRefresh and onLoadMore fire only if
        // re-enabled; reloading goes through the title bar's right icon instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Defaults are type 1 (points rules) and status 5; for type 5, status 5 opens the plain
        // order list, and any other status is appended, e.g. 2 gives "order?order_state_index=2".
        int type = getIntent().getIntExtra("type", 1);
        int status = getIntent().getIntExtra("status", 5);
        String url = "";
        switch (type) {
            case 1:
                url = WebUrlConstant.SCORE_RULE;
                setTitle("积分规则");
                break;
            case 2:
                url = WebUrlConstant.SCORE_RECORD + token;
                setTitle("积分记录");
                break;
            case 3:
                url = WebUrlConstant.EXCHANGE_RECORD + token;
                setTitle("兑换记录");
                break;
            // Types 4 to 10 set no title here; onReceivedTitle fills it from the page.
            case 4://商城列表
                url = Api.baseUrl + "app/index.html#/pages/shop/list?type=1";
                break;
            case 5://订单
                if (status == 5) {
                    url = Api.baseUrl + "app/index.html#/pages/order/order";
                } else {
                    url = Api.baseUrl + "app/index.html#/pages/order/order?order_state_index=" + status;
                }
                break;
            case 6://购物车
                url = Api.baseUrl + "app/index.html#/pages/shoppingCart/shoppingCart";
                break;
            case 7://收藏
                url = Api.baseUrl + "app/index.html#/pages/collection/collection";
                break;
            case 8://收货地址
                url = Api.baseUrl + "app/index.html#/pages/address/addressList";
                break;
            case 9://推广
                url = Api.baseUrl + "app/index.html#/pages/myExtension/myExtension";
                break;
            case 10:
                url = Api.baseUrl + "app/ql/newstext/entities.html";
                break;
        }
        load(url);
    }

    private void load(String url) {
        // Set before loading so the token check in pointHandler compares against this URL.
        homeOrigin = originOf(url);
        browserView.loadUrl(url);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Back walks the WebView history first and closes the activity only when there is
                // no earlier page; onBackPressed does the same for the system key.
                if (browserView.canGoBack()) {
                    browserView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                browserView.reload();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh animation after a 1000 ms delay without reloading the page.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Opens the gallery for images only, with up to num picks, a 1:1 crop ratio and asynchronous
     * compression. A non-empty selection is uploaded; on cancel the page gets no reply.
     */
    private void openImageChooserActivity(int num) {
        Log.e("<<>>", "调用上传图片！！");
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否使用微信图片选择风格
                .withAspectRatio(1, 1)// 裁剪比例
                .maxSelectNum(num)// 可选择图片的数量
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // 上传图片
                        if (list != null && list.size() > 0) {
                            uploadNext(list);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    private void uploadNext(List<LocalMedia> list) {
        ImageUploadUtil.clearData();
        ImageUploadUtil.upload(list, 1, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> list) {
                if (list != null) {
                    StringBuilder builder = new StringBuilder();
                    for (FileBean bean : list) {
                        builder.append(bean.getImgUrl() + ",");
                    }
                    // Drops the trailing comma from the join: URLs "a" and "b" build "a,b," and
                    // become "a,b", which reaches getImgs as one string.
                    String s = builder.substring(0, builder.length() - 1);
                    Log.e("<<<<<<<路径>>", s);
                    //调用网页
                    browserView.loadUrl("javascript:getImgs('"+s+"')");
                }
            }

            @Override
            public void onUploadFailed(String message) {
                // On failure the page is not called, so it receives no image list.
                hideDialog();
                ToastUtils.s(ScottRuleAc.this, "上传失败，请稍后再试！");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (browserView.canGoBack()) {
            browserView.goBack();
        } else {
            finish();
        }
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("<<<onReceivedError>>>>", "<<<<>>>" + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("<<<onPageStarted>>>>", "<<<<>>>" + url);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 在 5.0 以前用 CookieSyncManager 同步 cookie，在 5.0 之后改用 CookieManager.flush 进行同步
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            mProgressBar.setVisibility(View.GONE);
            // Posted to the handler after the progress bar is hidden; this happens on every
            // finished load, including reloads.
            pointHandler.sendEmptyMessage(1123);
        }
    }

    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                Log.e("<<<<<<<<", "<<<title>>>" + title);
                // Titles containing "#" are ignored, which keeps the previous title.
                if (!title.contains("#")) {
                    setTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            Log.e("<<<newProgress>>>>", "<<<<>>>" + newProgress);
        }

    }

    /**
     * Runs on the main thread, where WebView calls must be made. The LOGIN_JUMP code closes the
     * screen; any other code is passed unchanged to the page's payStatus as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        Log.e("<<<<<<<", "<<<微信支付结果>" + entry.getMessage());
        if (entry.getCode() == ConstData.LOGIN_JUMP) {
            finish();
        } else {
            //调用网页
            browserView.loadUrl("javascript:payStatus('" +entry.getCode()+"')");
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Called from page script on a WebView background thread. The server response is handed to
     * wxPay or aliPay; onError and onComplete do nothing, so a failed request sends the page no
     * payStatus.
     */
    @JavascriptInterface
    public void payMethod(String payMoney, String orderNo, int payType) {
        HashMap<String, Object> params = new HashMap<>();
        // payType 1-微信支付，其他-支付宝
        if (payType == 1) {
            // WeChat requests carry optType 2 and payType 1 besides the amount and order number;
            // the Alipay branch sends only payMoney and orderNo.
            params.put("optType", 2);
            params.put("payMoney", payMoney);
            params.put("payType", 1);
            params.put("orderNo", orderNo);
            userModel.getWxPayInfo(this, params, bindToLifecycle(), new ObserverResponseListener<WxBean>() {
                @Override
                public void onNext(WxBean wxBean) {
                    wxPay(wxBean);
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            params.put("payMoney", payMoney);
            params.put("orderNo", orderNo);

            userModel.getAliPayInfo(this, params, bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String s) {
                    aliPay(s);
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @JavascriptInterface
    public void openCustomerService() {
        // Page-callable entry that opens the customer service screen.
        startActivity(CustomerServiceActivity.class);
    }

    @JavascriptInterface
    public void openImageSelect(int num) {
        // num is the page's upper limit on how many images may be picked.
        Log.e("<<<<<<<", "<num>" + num);
        openImageChooserActivity(num);
    }

    @JavascriptInterface
    public void jumpToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Sets from_html to true for LoginActivity to read.
        intent.putExtra("from_html",true);
        startActivity(intent);
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on the io scheduler, and only the
     * result handling moves to the main thread. Status 9000 sends payStatus '1' with a success
     * toast, and 6001 sends '3' for cancel. 8000, 6004, 6002 and any other status send '2'. Errors
     * from the chain reach the empty handler and are dropped.
     */
    @SuppressLint("CheckResult")
    private void aliPay(String s) {
        Observable.create((ObservableOnSubscribe<String>) e -> {
            PayTask alipay = new PayTask(ScottRuleAc.this);
            Map<String, String> result = alipay.payV2(s, true);
            String resultStatus = result.get("resultStatus");
            e.onNext(resultStatus);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultStatus -> {
                    switch (resultStatus) {
                        case "9000":
                            ToastUtils.s(ScottRuleAc.this, "支付成功");
                            //调用网页
                            browserView.loadUrl("javascript:payStatus('1')");
                            break;
                        case "8000":
                        case "6004":
                            ToastUtils.s(ScottRuleAc.this, "支付未获取到结果");
                            //调用网页
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                        case "6001":
                            ToastUtils.s(ScottRuleAc.this, "支付取消");
                            //调用网页
                            browserView.loadUrl("javascript:payStatus('3')");
                            break;
                        case "6002":
                            ToastUtils.s(ScottRuleAc.this, "支付网络连接出错");
                            //调用网页
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                        default:
                            //调用网页
                            ToastUtils.s(ScottRuleAc.this, "支付失败");
                            browserView.loadUrl("javascript:payStatus('2')");
                            break;
                    }
                }, throwable -> {

                });
    }

    /**
     * Copies the server's WxBean fields into a PayReq and sends it; when WeChat is not installed,
     * only a toast is shown and nothing is sent.
     */
    private void wxPay(WxBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(ScottRuleAc.this,
                "", false);
        api.registerApp("");
        if (!api.isWXAppInstalled()) {
            ToastUtils.s(this, "请先安装微信");
        } else {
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
    }

}
