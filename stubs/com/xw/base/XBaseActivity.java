// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base activity of the app. onCreate runs initLayout (which sets getLayoutId() as the content
 * view), then initView, then initData. It is also the RxLifecycle provider: a stream bound with
 * {@link #bindToLifecycle()} ends on the event that matches the one it was bound in (bound after
 * onCreate, it ends in onDestroy).
 */
public abstract class XBaseActivity extends AppCompatActivity
        implements LifecycleProvider<XBaseActivity.ActivityEvent> {

    /** Activity lifecycle events, emitted as each callback runs. */
    public enum ActivityEvent {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    /** Maps the last event seen to the event that ends a stream bound at that point. */
    private static final Function<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE =
            new Function<ActivityEvent, ActivityEvent>() {
                @Override
                public ActivityEvent apply(ActivityEvent lastEvent) {
                    switch (lastEvent) {
                        case CREATE:
                            return ActivityEvent.DESTROY;
                        case START:
                            return ActivityEvent.STOP;
                        case RESUME:
                            return ActivityEvent.PAUSE;
                        case PAUSE:
                            return ActivityEvent.STOP;
                        case STOP:
                            return ActivityEvent.DESTROY;
                        default:
                            throw new OutsideLifecycleException("Cannot bind to Activity lifecycle after destroy.");
                    }
                }
            };

    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /** Runs post/postDelayed work on the main thread; whatever is still queued is dropped in onDestroy. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        initLayout();
        initView();
        initData();
    }

    /** Layout set as the content view by {@link #initLayout()}. */
    @LayoutRes
    protected abstract int getLayoutId();

    /** Called after initLayout, when the content view is in place. */
    protected abstract void initView();

    /** Called after initView. */
    protected abstract void initData();

    /** Sets the content view; subclasses that override it call super first. */
    protected void initLayout() {
        setContentView(getLayoutId());
    }

    /** Hook for subclasses that subscribe to RxBus; the base class itself does not register. */
    protected boolean useRxBus() {
        return false;
    }

    /** The frame that holds the layout from getLayoutId(). */
    public ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    public XBaseActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** The bundle, if any, becomes the extras of the started activity's Intent. */
    public void startActivity(Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Int extra of the Intent that started this activity, 0 when absent. */
    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    /** String extra of the Intent that started this activity, null when absent. */
    @Nullable
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public final boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    /** Shows the soft keyboard for the focused view; does nothing when no view has focus. */
    public void showSoftKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        // Before the window has focus showSoftInput is ignored, so the window is also asked to
        // show the keyboard when it gains focus.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setSoftInputMode((params.softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(mLifecycleSubject, ACTIVITY_LIFECYCLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
