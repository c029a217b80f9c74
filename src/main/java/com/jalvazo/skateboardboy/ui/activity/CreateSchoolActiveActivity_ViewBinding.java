/*
 * Finds CreateSchoolActiveActivity's form views in a view tree, stores them in the activity's
 * fields, and sends taps on seven views to the activity's onClick. Each of these seven views is
 * also kept in a field of this binding, so that unbind can remove its listener; unbind then sets
 * the activity's fields and these to null. Every lookup is required, so a missing id or a view of
 * the wrong type throws in the constructor. Binding and unbinding are marked for the UI thread,
 * and unbind succeeds only once.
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
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.xw.view.ClearEditText;

/**
 * Binds CreateSchoolActiveActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class CreateSchoolActiveActivity_ViewBinding implements Unbinder {
  private CreateSchoolActiveActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; of these, only tv_prize is
   * also a field of the activity.
   */
  private View view_rl_notice_who;

  private View view_rl_choose_topic_conversation;

  private View view_rl_location;

  private View view_ll_start_time;

  private View view_ll_end_time;

  private View view_tv_prize;

  private View view_tv_publish;

  @UiThread
  public CreateSchoolActiveActivity_ViewBinding(CreateSchoolActiveActivity target) {
    // Searches the whole window, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSchoolActiveActivity_ViewBinding(final CreateSchoolActiveActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.mWordNum = Utils.findRequiredViewAsType(source, R.id.et_content_wordNum, "field 'mWordNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MsgEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", ClearEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llActiveGoods = Utils.findRequiredViewAsType(source, R.id.ll_active_goods, "field 'llActiveGoods'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    // The description names the method, so the error for a missing view says which binding needed
    // it.
    view = Utils.findRequiredView(source, R.id.rl_notice_who, "method 'onClick'");
    view_rl_notice_who = view;
    // ButterKnife's debouncing is shared by all these listeners, so after one tap is handled,
    // another tap on any of them in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven views call the same onClick, which has to tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_topic_conversation, "method 'onClick'");
    view_rl_choose_topic_conversation = view;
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
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    view_ll_start_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    view_ll_end_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_prize is both a field and a click target: it is found once, then cast to TextView for the
    // field, and the cast throws on a different view type.
    view = Utils.findRequiredView(source, R.id.tv_prize, "field 'tvPrize' and method 'onClick'");
    target.tvPrize = Utils.castView(view, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    view_tv_prize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view_tv_publish = view;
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
    CreateSchoolActiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later in the activity
    // must not use them.
    target.titleBar = null;
    target.etTitle = null;
    target.mWordNum = null;
    target.etContent = null;
    target.rv = null;
    target.etDescription = null;
    target.tvAddress = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPrize = null;
    target.llActiveGoods = null;
    target.rvGoods = null;
    target.tvGoodsCount = null;
    target.tvGoodsPrice = null;

    // Removing the listeners stops taps after unbind from reaching onClick while the activity's
    // fields are null.
    view_rl_notice_who.setOnClickListener(null);
    view_rl_notice_who = null;
    view_rl_choose_topic_conversation.setOnClickListener(null);
    view_rl_choose_topic_conversation = null;
    view_rl_location.setOnClickListener(null);
    view_rl_location = null;
    view_ll_start_time.setOnClickListener(null);
    view_ll_start_time = null;
    view_ll_end_time.setOnClickListener(null);
    view_ll_end_time = null;
    view_tv_prize.setOnClickListener(null);
    view_tv_prize = null;
    view_tv_publish.setOnClickListener(null);
    view_tv_publish = null;
  }
}
