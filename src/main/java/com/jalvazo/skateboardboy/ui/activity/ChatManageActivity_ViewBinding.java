/*
 * Connects ChatManageActivity's view fields to views in its layout, and sends clicks from six
 * views to the activity's single onClick(View). The constructor finds each required view under the
 * root and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field, so unbind can detach the listener later. unbind must run once, after binding: it
 * clears the activity's fields, drops the listeners and nulls its own references, and a second
 * call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.BGButton;

public class ChatManageActivity_ViewBinding implements Unbinder {
  private ChatManageActivity target;

  /**
   * These views are held only so unbind can remove the click listeners set on them.
   */
  private View tvGroupIntroduceView;

  private View tvMuteView;

  private View tvMoreView;

  private View btExitView;

  /**
   * manageView and recordView have no matching field in the activity; they exist only for their
   * click listeners.
   */
  private View manageView;

  private View recordView;

  @UiThread
  public ChatManageActivity_ViewBinding(ChatManageActivity target) {
    // Binding from the activity alone searches the window's decor view, so every id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatManageActivity_ViewBinding(final ChatManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view is of another type, so the layout and field types must agree.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rvAvatar'", RecyclerView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_group_introduce, "field 'tvGroupIntroduce' and method 'onClick'");
    target.tvGroupIntroduce = Utils.castView(view, R.id.tv_group_introduce, "field 'tvGroupIntroduce'", TextView.class);
    tvGroupIntroduceView = view;
    // Each listener forwards to target.onClick, and the activity tells the views apart by id;
    // DebouncingOnClickListener drops repeated clicks fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onClick'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    tvMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llManager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'llManager'", LinearLayout.class);
    target.llMute = Utils.findRequiredViewAsType(source, R.id.ll_mute, "field 'llMute'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
    target.btExit = Utils.castView(view, R.id.bt_exit, "field 'btExit'", BGButton.class);
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_manage gets only a listener; no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_manage, "method 'onClick'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_record is click-only in the same way as tv_manage.
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    recordView = view;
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
    ChatManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mTitleBar = null;
    target.rvAvatar = null;
    target.tvGroupName = null;
    target.tvGroupIntroduce = null;
    target.tvMute = null;
    target.llManager = null;
    target.llMute = null;
    target.tvMore = null;
    target.btExit = null;

    // Removing the listeners means the views no longer reach the activity once unbinding is done.
    tvGroupIntroduceView.setOnClickListener(null);
    tvGroupIntroduceView = null;
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
