/*
 * Binds the views of MoveDetailActivity's layout into its fields and connects six clickable views
 * to the activity's single onViewClicked handler, which receives the tapped view. This class also
 * keeps each clickable view in a private field, so unbind can detach its listener later. unbind
 * nulls every view field it set on the activity, removes all six listeners and clears target. It
 * may run only once, and a second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private MoveDetailActivity target;

  private View tvNicknameView;

  private View tvFollowView;

  private View ivOperateView;

  private View ivNoticeView;

  private View etContentView;

  /**
   * Held only for unbinding: the rl_head view gets a click listener but has no field on the
   * activity.
   */
  private View rlHeadView;

  @UiThread
  public MoveDetailActivity_ViewBinding(MoveDetailActivity target) {
    // The one-argument form searches from the window's decor view, so it must run after the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveDetailActivity_ViewBinding(final MoveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType,
    // because the same view is needed both for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    // Every click listener calls the same onViewClicked, so the activity has to tell the source
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    ivOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hintLayout, "field 'hintLayout'", HintLayout.class);
    target.vTitle1 = Utils.findRequiredViewAsType(source, R.id.ac_move_title1, "field 'vTitle1'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    // etContent is bound as a TextView and given a click listener, so a tap on it goes to
    // onViewClicked like the other clickable views.
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", TextView.class);
    etContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vDetail = Utils.findRequiredViewAsType(source, R.id.ac_move_detail_t1, "field 'vDetail'", LinearLayout.class);
    target.vComments = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'vComments'", LinearLayout.class);
    // The description mentions only the method because rl_head has no matching field on the
    // activity; only its view is stored, for the listener.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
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
    MoveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.ivHead = null;
    target.ivVip = null;
    target.tvNickname = null;
    target.tvFollow = null;
    target.tvPublishTime = null;
    target.ivOperate = null;
    target.hintLayout = null;
    target.vTitle1 = null;
    target.titleBar = null;
    target.ivNotice = null;
    target.etContent = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.vDetail = null;
    target.vComments = null;

    // The anonymous listeners hold the captured target, so removing them stops the views from
    // keeping a reference back to the activity.
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    ivOperateView.setOnClickListener(null);
    ivOperateView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    etContentView.setOnClickListener(null);
    etContentView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
  }
}
