/*
 * Web page screen that loads the URL and title passed in the intent into a browser view, with
 * pull-to-refresh, a progress bar and a hint layout for loading and error states. initData
 * installs the page and chrome clients before loading, so start, finish, error, title and progress
 * events reach the bar, the hint layout and the title. For an agreement page the accept button is
 * shown behind a six-second countdown; pressing it returns RESULT_OK and closes the screen.
 * Lifecycle callbacks are forwarded to the browser view, and back steps through page history
 * first.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.action.StatusAction;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.view.BGButton;

/**
 * @ClassName :   BrowserActivity.java
 * @Description :   网页浏览器界面
 */
public final class BrowserActivity extends MyActivity
        implements StatusAction, OnRefreshListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.pb_browser_progress)
    ProgressBar pbBrowserProgress;
    @BindView(R.id.browserView)
    BrowserView browserView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.hl_browser_hint)
    HintLayout hlBrowserHint;
    @BindView(R.id.bt_accept)
    BGButton btAccept;
    /**
     * Only created when the agreement page is opened, which is why onDestroy checks for null.
     */
    private CountDownTimer mDownTimer;

    /**
     * Serves as the retry action of the error state; the annotation guards against repeated
     * clicks.
     */
    @SingleClick
    private void reload() {
        browserView.reload();
    }

    @Override
    public HintLayout getHintLayout() {
        return hlBrowserHint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Loading is shown before the page starts, and onPageFinished calls showComplete to hide
        // it again.
        showLoading();
        browserView.setBrowserViewClient(new MyBrowserViewClient());
        browserView.setBrowserChromeClient(new MyBrowserChromeClient(browserView));
        String url = getIntent().getStringExtra("url");
        // The accept button is made visible only when the URL contains this path; for other pages
        // it keeps its layout visibility.
        if (url.contains("/app/html/gameXy.html")){
            btAccept.setVisibility(View.VISIBLE);
            startCountDown();
            // Accepting reports RESULT_OK to the caller before finishing.
            btAccept.setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });
        }
        titleBar.setTitle(getIntent().getStringExtra("title"));
        browserView.loadUrl(url);
    }

    private void startCountDown() {
        // Runs six seconds in one-second ticks; the button stays disabled until onFinish.
        mDownTimer = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: with 5400 ms left, 5400 / 1000 +
                // 1 = 6.
                btAccept.setText("同意协议" + "(" + (millisUntilFinished / 1000 + 1) + ")");
                btAccept.setEnabled(false);
                btAccept.setNormalSolid(Color.parseColor("#8D949D"));
            }

            @Override
            public void onFinish() {
                btAccept.setText("同意协议");
                btAccept.setEnabled(true);
                btAccept.setNormalSolid(Color.parseColor("#D7B76F"));
            }
        };
        mDownTimer.start();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the page history while there is an earlier page; only at the first
        // page does it fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            // 返回键后退网页
            browserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The browser view is resumed and paused together with the activity.
        browserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        browserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        browserView.onDestroy();
        super.onDestroy();
        // Cancelling stops the ticks from updating the button once the screen is gone.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the page; the refresh indicator is closed later in onPageFinished.
        browserView.reload();
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shown through post rather than directly; the error view's retry click calls reload.
            post(() -> showError(v -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbBrowserProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbBrowserProgress.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            showComplete();
        }
    }

    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // Non-null page titles are passed to setTitle, after the intent's title was
                // already applied in initData.
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar follows the page's load progress as reported by the chrome client.
            pbBrowserProgress.setProgress(newProgress);
        }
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
