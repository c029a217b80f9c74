/*
 * Binds ApplyVerifyActivity's annotated views from a root view to its fields, and routes taps on
 * the submit view to its onClick through ButterKnife's debouncing listener. unbind nulls those
 * fields and detaches the listener. It may run only once per binding.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;

public class ApplyVerifyActivity_ViewBinding implements Unbinder {
  private ApplyVerifyActivity target;

  private View tvSubmitView;

  @UiThread
  public ApplyVerifyActivity_ViewBinding(ApplyVerifyActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyVerifyActivity_ViewBinding(final ApplyVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing this description, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // Kept so unbind can remove the click listener later.
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyVerifyActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.titleBar = null;
    target.etContent = null;
    target.tvContentCount = null;
    target.rv = null;

    // Detaching the listener drops its reference to the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
