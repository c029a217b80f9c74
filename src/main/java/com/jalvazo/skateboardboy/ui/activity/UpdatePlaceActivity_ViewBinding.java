/*
 * Connects UpdatePlaceActivity's fields to views in its layout, and sends four views' clicks to
 * the target's onClick. The constructor does all the lookups and hookups. unbind clears the
 * target's fields, takes the listeners off the saved views and may run only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;
import com.xw.view.ClearEditText;

/**
 * Binds UpdatePlaceActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class UpdatePlaceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private UpdatePlaceActivity target;

  /**
   * btn_submit and rl_location have listeners but no fields on the target, so these saved
   * references are the only way to detach them.
   */
  private View view_btn_submit;

  private View view_iv_cover;

  private View view_iv_logo;

  private View view_rl_location;

  @UiThread
  public UpdatePlaceActivity_ViewBinding(UpdatePlaceActivity target) {
    // Without a source view, the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePlaceActivity_ViewBinding(final UpdatePlaceActivity target, View source) {
    this.target = target;

    View view;
    // Declared as a TextView although its id starts with et_; the cast checks against TextView
    // only.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tvDesCount = Utils.findRequiredViewAsType(source, R.id.tv_des_count, "field 'tvDesCount'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
    // This lookup only gets the view for its click; it is not stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click here goes to one onClick, which has to tell the views apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view_iv_cover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view_iv_logo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
    view_rl_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePlaceActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.ivLogo = null;
    target.ivCover = null;
    target.etName = null;
    target.et_remark = null;
    target.tvDesCount = null;
    target.titleBar = null;
    target.rv_school = null;

    // Detaching the listeners stops the saved views from keeping the target alive through the
    // anonymous listeners.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
    view_iv_cover.setOnClickListener(null);
    view_iv_cover = null;
    view_iv_logo.setOnClickListener(null);
    view_iv_logo = null;
    view_rl_location.setOnClickListener(null);
    view_rl_location = null;
  }
}
