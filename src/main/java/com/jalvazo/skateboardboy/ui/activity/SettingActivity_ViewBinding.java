/*
 * Binds the settings screen's views into SettingActivity's fields and routes clicks on ten views
 * to one handler, onViewClicked(View), which must tell them apart by the view it is given. The
 * two-argument constructor does every lookup against a root view. The one-argument constructor
 * uses the activity window's decor view as that root. unbind reverses all of it. The ten View
 * fields hold the click targets so unbind can detach their listeners; only the first four of these
 * are also stored on the activity, and the other six are bound for clicks alone.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.suke.widget.SwitchButton;
import com.xw.view.BGButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the nine view fields below follow the
   * same pattern.
   */
  private View contactServiceView;

  private View inviteView;

  private View deleteCacheView;

  private View logoutView;

  private View cancellationView;

  private View editUserInfoView;

  private View updatePwdView;

  private View blackView;

  private View versionView;

  private View feedbackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the quoted field or method
    // when the id is not in the layout, so a layout that drops any of these ids fails here instead
    // of later with a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    // The view is found once as a plain View for the click hookup, then castView checks that it is
    // a RelativeLayout before storing it on the activity.
    view = Utils.findRequiredView(source, R.id.rl_contact_service, "field 'rlContactService' and method 'onViewClicked'");
    target.rlContactService = Utils.castView(view, R.id.rl_contact_service, "field 'rlContactService'", RelativeLayout.class);
    contactServiceView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once; every handler forwards the
    // clicked view, so onViewClicked has to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_my_invite, "field 'mInvite' and method 'onViewClicked'");
    target.mInvite = Utils.castView(view, R.id.copy_my_invite, "field 'mInvite'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_cache, "field 'rlDeleteCache' and method 'onViewClicked'");
    target.rlDeleteCache = Utils.castView(view, R.id.rl_delete_cache, "field 'rlDeleteCache'", RelativeLayout.class);
    deleteCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", BGButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    // These six views get no activity field; only the click route is bound, and the local field is
    // the only reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClicked'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_user_info, "method 'onViewClicked'");
    editUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_pwd, "method 'onViewClicked'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_black, "method 'onViewClicked'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so a repeat throws
    // instead of working on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity instance
    // outlives its layout.
    target.titleBar = null;
    target.tvServiceTel = null;
    target.rlContactService = null;
    target.tvVersionName = null;
    target.tvCacheSize = null;
    target.mInvite = null;
    target.rlDeleteCache = null;
    target.btnLogout = null;
    target.switchBtn = null;

    // Each anonymous listener holds the final target, so removing it stops a view that is still
    // referenced elsewhere from keeping the activity reachable.
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    deleteCacheView.setOnClickListener(null);
    deleteCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    editUserInfoView.setOnClickListener(null);
    editUserInfoView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    blackView.setOnClickListener(null);
    blackView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
