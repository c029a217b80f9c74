/*
 * Ties a Fragment's lifecycle to a presenter, a ButterKnife binding and an RxJava lifecycle
 * stream. From the constructor on, each lifecycle event is pushed into a BehaviorSubject, and
 * bindToLifecycle ends streams against it. The presenter is made once per fragment but attached to
 * every new view and detached in onDestroyView. onDestroyView also clears mInitialize, so a
 * rebuilt view is set up again on its next resume.
 */
package com.jalvazo.skateboardboy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The fragment twin of MyActivity: inflates getLayoutId, binds ButterKnife and attaches the
 * presenter when the view is created, and runs initView and initData once, the first time the
 * fragment resumes (pager pages resume only when shown). mInitialize is true from then on.
 */
public abstract class MyFragment<A extends MyActivity, V extends BaseView, P extends BasePresenter> extends Fragment {

    protected boolean mInitialize;

    private A mActivity;
    private P mPresenter;
    private Unbinder mUnbinder;
    private ImmersionBar mImmersionBar;
    /**
     * BehaviorSubject keeps the latest event, so a stream bound after the fragment is destroyed
     * ends at once.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();

    public MyFragment() {
        // Registered in the constructor so that no event, ON_CREATE included, is missed.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> mLifecycleSubject.onNext(event));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A erases to MyActivity, so a host of another type throws ClassCastException here. Until
        // this runs, mActivity is null, and showDialog, hideDialog and finish would throw
        // NullPointerException.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The presenter survives view recreation: only the first view creates it, and later views
        // reuse it.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        V baseView = createView();
        // createView may return null, in which case the presenter is left unattached.
        if (mPresenter != null && baseView != null) {
            mPresenter.attachView(baseView);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per created view; later resumes skip to the status bar, which is set again on
        // every resume.
        if (!mInitialize) {
            initView();
            initData();
            mInitialize = true;
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Cleared so that the next view, for example after returning from the back stack, gets
        // initView and initData again.
        mInitialize = false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract V createView();

    public P getPresenter() {
        return mPresenter;
    }

    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * Whether this fragment sets the status bar when it shows; off unless a page turns it on.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * Dark status bar text, on by default.
     */
    protected boolean statusBarDarkFont() {
        return true;
    }

    /**
     * The status bar config of this fragment, made on first use.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            // statusBarDarkFont is read only here, so overriding it takes effect only if done
            // before the first call.
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont());
        }
        return mImmersionBar;
    }

    /**
     * A stream bound here ends when the fragment is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, Lifecycle.Event.ON_DESTROY);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(getContext(), clazz), requestCode);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode, @Nullable Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showDialog() {
        mActivity.showDialog();
    }

    public void hideDialog() {
        mActivity.hideDialog();
    }

    public void finish() {
        mActivity.finish();
    }
}
