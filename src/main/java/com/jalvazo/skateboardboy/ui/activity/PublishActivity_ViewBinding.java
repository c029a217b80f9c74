/*
 * Fills twelve PublishActivity view fields and gives six more views click listeners. Each listener
 * forwards to the activity's one onClick(View). Every clickable view is kept in its own field,
 * because unbind needs it to remove the listener. unbind clears the twelve fields, detaches and
 * forgets the six views, and drops the activity. A second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.suke.widget.SwitchButton;
import com.xw.view.ClearEditText;

/**
 * Binds PublishActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "already unbound" flag: unbind reads it, clears it and throws when it is
   * already null.
   */
  private PublishActivity target;

  /**
   * This view and the five fields after it hold only the clicked views. They exist so unbind can
   * reach those views again to take their listeners off.
   */
  private View view_2131231817;

  private View view_2131232161;

  private View view_2131231799;

  private View view_2131231787;

  private View view_2131231803;

  private View view_2131231807;

  /**
   * Binds against the whole decor view, so setContentView must have run before this is built.
   */
  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // One local is reused for each of the six click views; each is copied into its own field
    // before the next lookup.
    View view;
    // Required lookups that also check the type fail at bind time, naming the field, so none of
    // these fields can be left null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MsgEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mWordNum = Utils.findRequiredViewAsType(source, R.id.et_content_wordNum, "field 'mWordNum'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchButton'", SwitchButton.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ClearEditText.class);
    target.videoBgAdd = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'videoBgAdd'", ImageView.class);
    target.videoBgArea = Utils.findRequiredViewAsType(source, R.id.rl_video_bg, "field 'videoBgArea'", ConstraintLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.rlChooseTopicConversation = Utils.findRequiredViewAsType(source, R.id.rl_choose_topic_conversation, "field 'rlChooseTopicConversation'", RelativeLayout.class);
    target.rvNewsType = Utils.findRequiredViewAsType(source, R.id.rv_news_type, "field 'rvNewsType'", RecyclerView.class);
    // These six views are found by plain numeric ids rather than R.id names. They are only checked
    // for presence, not type, because they are used just as View.
    view = Utils.findRequiredView(source, 2131231817, "method 'onClick'");
    view_2131231817 = view;
    // ButterKnife's debouncing listener drops a click that follows another before the main thread
    // gets to re-enable clicks. It then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views end in the same target.onClick, which has to tell them apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131232161, "method 'onClick'");
    view_2131232161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231799, "method 'onClick'");
    view_2131231799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231787, "method 'onClick'");
    view_2131231787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231803, "method 'onClick'");
    view_2131231803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231807, "method 'onClick'");
    view_2131231807 = view;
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
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etContent = null;
    target.rv = null;
    target.mWordNum = null;
    target.switchButton = null;
    target.tvAddress = null;
    target.videoBg = null;
    target.videoBgAdd = null;
    target.videoBgArea = null;
    target.etTitle = null;
    target.rlChooseTopicConversation = null;
    target.rvNewsType = null;

    // Removing each listener lets these views stop holding a reference through to the activity.
    // The field is then dropped as well.
    view_2131231817.setOnClickListener(null);
    view_2131231817 = null;
    view_2131232161.setOnClickListener(null);
    view_2131232161 = null;
    view_2131231799.setOnClickListener(null);
    view_2131231799 = null;
    view_2131231787.setOnClickListener(null);
    view_2131231787 = null;
    view_2131231803.setOnClickListener(null);
    view_2131231803 = null;
    view_2131231807.setOnClickListener(null);
    view_2131231807 = null;
  }
}
