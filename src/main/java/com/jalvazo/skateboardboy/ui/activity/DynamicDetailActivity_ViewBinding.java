/*
 * Fills DynamicDetailActivity's fields with the views of a detail screen (header, list, video,
 * input line, container) found in a view tree, and sends taps on six of them to onViewClicked.
 * Five of the six clickable views are also fields of the activity; rl_head is only a click target.
 * Every lookup is required, so a missing id or a view of the wrong type throws while constructing.
 * unbind sets the fields to null, removes the six listeners, and succeeds only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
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
import com.jalvazo.skateboardboy.view.HintLayout;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.view.XLinearLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds DynamicDetailActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view_iv_operate;

  private View view_et_content;

  private View view_tv_follow;

  private View view_iv_notice;

  private View view_rl_head;

  private View view_tv_nickname;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches the whole window, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hintLayout, "field 'hintLayout'", HintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", XLinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MyVideoView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.ac_detail_fl_container, "field 'flContainer'", FrameLayout.class);
    // The field and the listener share one lookup; castView throws if iv_operate is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    view_iv_operate = view;
    // Debouncing is shared by all six listeners, so after one tap is handled, another tap on any
    // of them in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same onViewClicked, which has to tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    // et_content is bound as a TextView, and a tap on it goes to onViewClicked like the other
    // clickable views.
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", TextView.class);
    view_et_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view_tv_follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    view_iv_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_head has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    view_rl_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view_tv_nickname = view;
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
    DynamicDetailActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of these fields in the activity sees null.
    target.ivHead = null;
    target.tvNickname = null;
    target.ivVip = null;
    target.tvFollow = null;
    target.tvPublishTime = null;
    target.rv = null;
    target.ivOperate = null;
    target.etContent = null;
    target.titleBar = null;
    target.hintLayout = null;
    target.refreshLayout = null;
    target.linearLayout = null;
    target.ivNotice = null;
    target.videoView = null;
    target.flContainer = null;

    // Removing the listeners stops taps after unbind from reaching onViewClicked while the
    // activity's fields are null.
    view_iv_operate.setOnClickListener(null);
    view_iv_operate = null;
    view_et_content.setOnClickListener(null);
    view_et_content = null;
    view_tv_follow.setOnClickListener(null);
    view_tv_follow = null;
    view_iv_notice.setOnClickListener(null);
    view_iv_notice = null;
    view_rl_head.setOnClickListener(null);
    view_rl_head = null;
    view_tv_nickname.setOnClickListener(null);
    view_tv_nickname = null;
  }
}
