/*
 * Puts the chat screen's views into a ChatActivity's fields and sends clicks on the send frame,
 * the image button and the at-sign text to the activity's one onClick method. The two-argument
 * constructor looks everything up under a given root. The one-argument form uses the window's
 * decor view as that root. unbind later clears both the fields and the click listeners. The three
 * click-target fields exist only so unbind can find the views it gave listeners to.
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

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.hjq.bar.TitleBar;
import com.xw.view.XRelativeLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View flSendClickTarget;

  private View ivSendImgClickTarget;

  private View tvAtClickTarget;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with a message naming the field if the layout lacks
    // the id, so a renamed view id shows up here rather than as a later null field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", XRelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched once without a type so the same instance can be cast into the field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.fl_send, "field 'flSend' and method 'onClick'");
    target.flSend = Utils.castView(view, R.id.fl_send, "field 'flSend'", FrameLayout.class);
    flSendClickTarget = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so rapid
    // repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_img, "field 'ivSendImg' and method 'onClick'");
    target.ivSendImg = Utils.castView(view, R.id.iv_send_img, "field 'ivSendImg'", ImageView.class);
    ivSendImgClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MsgEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_at, "field 'tvAt' and method 'onClick'");
    target.tvAt = Utils.castView(view, R.id.tv_at, "field 'tvAt'", TextView.class);
    tvAtClickTarget = view;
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
    ChatActivity target = this.target;
    // Because target is nulled before the fields are cleared, any second call to unbind always
    // lands on this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.flSend = null;
    target.ivSendImg = null;
    target.etInput = null;
    target.tvAt = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    flSendClickTarget.setOnClickListener(null);
    flSendClickTarget = null;
    ivSendImgClickTarget.setOnClickListener(null);
    ivSendImgClickTarget = null;
    tvAtClickTarget.setOnClickListener(null);
    tvAtClickTarget = null;
  }
}
