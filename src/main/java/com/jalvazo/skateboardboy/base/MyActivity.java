/*
 * Base activity that wires up MVP, a reference-counted wait dialog, the title bar, an immersive
 * status bar and optional RxBus registration. initLayout creates the presenter and view through
 * the abstract factories, attaches them, hooks up the title bar listener, binds ButterKnife and
 * applies the status bar. onDestroy dismisses the dialog, detaches the presenter and unregisters
 * from the bus. showDialog and hideDialog must be paired because a counter decides when the dialog
 * really closes. getResources resets the configuration so system font scaling does not change
 * layouts.
 */
package com.jalvazo.skateboardboy.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.jalvazo.skateboardboy.action.TitleBarAction;
import com.jalvazo.skateboardboy.view.WaitDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.xw.base.BaseDialog;
import com.xw.base.XBaseActivity;
import com.xw.rxbus.RxBus;

public abstract class MyActivity<V extends BaseView, P extends BasePresenter> extends
        XBaseActivity implements TitleBarAction {

    private P mPresenter;
    private V view;
    private BaseDialog mDialog;
    /**
     * Number of showDialog calls not yet matched by hideDialog.
     */
    private int mDialogTotal;

    private ImmersionBar mImmersionBar;
    private TitleBar mTitleBar;

    public boolean isShowDialog(){
        return mDialog!=null&&mDialog.isShowing();
    }
    public void showDialog(){
        if(mDialog==null){
            mDialog = new WaitDialog.Builder(this)
                    // 消息文本可以不用填写
                    .setCancelable(true)
                    .create();
        }
        // The dialog is shown only if hidden, but every call is counted.
        if(!mDialog.isShowing())mDialog.show();
        mDialogTotal++;
    }

    public void showDialog(boolean isCancel){
        // The dialog is built once and reused, so the cancelable flag from whichever call built it
        // stays; later arguments are ignored.
        if(mDialog==null){
            mDialog = new WaitDialog.Builder(this)
                    // 消息文本可以不用填写
                    .setCancelable(isCancel)
                    .create();
        }
        if(!mDialog.isShowing())mDialog.show();
        mDialogTotal++;
    }

    public void hideDialog(){
        // Example: two showDialog calls give 2. The first hideDialog only lowers it to 1. The
        // second sees 1, dismisses, and lowers it to 0. Further calls at 0 change nothing.
        if(mDialogTotal==1){
            if(mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
        if(mDialogTotal>0) mDialogTotal--;
    }


    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // These guards keep an existing presenter and view if initLayout runs again.
        if(mPresenter == null) {
            mPresenter = createPresenter();
        }
        if(view == null) {
            view = createView();
        }
        // Attaches only when both factories returned non-null, so a subclass can return null to
        // skip MVP.
        if(mPresenter !=null && view !=null) {
            mPresenter.attachView(view);
        }
        // This call also caches mTitleBar, which initImmersion below reads directly. If the order
        // were swapped, the title bar would not get status-bar padding.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        ButterKnife.bind(this);
        initImmersion();
    }

    /**
     * Bar初始化
     */
    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            createStatusBarConfig()
                    .init();
            // 设置标题栏沉浸
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        // 在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont());
        return mImmersionBar;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @Nullable
    public ImmersionBar getStatusBarConfig() {
        // Null until createStatusBarConfig has run, and stays null when isStatusBarEnabled returns
        // false.
        return mImmersionBar;
    }

    /**
     * 标题栏左链接被点击了
     */
    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    /** 设置标题 */
    @Override
    public void setTitle(@StringRes int id) {
        setTitle(getString(id));
    }

    /** 设置标题 */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleBar is still null if no title bar was found or looked up yet; then only the window
        // title changes.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /** 创建 Presenter 与 View */
    protected abstract P createPresenter();
    protected abstract V createView();

    /**
     * 获取 TitleBar 对象
     */
    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // Searches the content view once and caches the result; if nothing is found, the next call
        // searches again.
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(getContentView());
        }
        return mTitleBar;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subclasses opt in by overriding useRxBus; the same check in onDestroy unregisters them.
        if (useRxBus()) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean useRxBus() {
        return false;
    }

    /** 添加解绑 */
    @Override
    protected void onDestroy() {

        // Dismisses before dropping the reference so the dialog window does not outlive the
        // activity; the counter is left as is.
        if(isShowDialog()){mDialog.dismiss();}
        mDialog = null;

        // Detaching stops the presenter from holding the destroyed view.
        if(mPresenter !=null) {
            mPresenter.detachView();
        }
        if (useRxBus()) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 使用默认配置，使系统字体缩放等设置不影响界面
     */
    @Override
    public Resources getResources() {
        Resources systemResources = super.getResources();
        Configuration configuration = new Configuration();
        // Resets the Resources object's configuration, for example font scale back to 1.0, on
        // every call before returning it.
        configuration.setToDefaults();
        systemResources.updateConfiguration(configuration, systemResources.getDisplayMetrics());
        return systemResources;
    }

}
