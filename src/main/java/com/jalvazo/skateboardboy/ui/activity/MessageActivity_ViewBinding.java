/*
 * Wires MessageActivity's views to its fields and its single onClick handler. The two-argument
 * constructor looks up each required view by id under a root view, stores seven of them in the
 * activity's fields, and sends clicks on seven views to onClick. The one-argument constructor uses
 * the window's decor view as that root. Each clicked view is also kept here so unbind can detach
 * its listener and clear the activity's fields. unbind may run only once; a second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.xw.view.BGButton;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private MessageActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose for their rows.
   */
  private View rlCloseView;

  private View rlNullView;

  private View rlMentionMeView;

  private View rlCommentMeView;

  private View rlPraiseMeView;

  private View rlFollowView;

  private View rlNotifyView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity activity) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set or the required lookups below throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // The debouncing listener ignores further clicks on any debounced view until its posted reset
    // runs on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_null, "field 'rlNull' and method 'onClick'");
    target.rlNull = Utils.castView(view, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    rlNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five buttons get fields but no click listener, so unbind only nulls them.
    target.btnNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'btnNotice'", BGButton.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", BGButton.class);
    target.btnPraised = Utils.findRequiredViewAsType(source, R.id.btn_praised, "field 'btnPraised'", BGButton.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", BGButton.class);
    target.btnNotify = Utils.findRequiredViewAsType(source, R.id.btn_notify, "field 'btnNotify'", BGButton.class);
    // This row and the four after it take clicks but have no activity field; only the local
    // reference is stored, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_mention_me, "method 'onClick'");
    rlMentionMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_me, "method 'onClick'");
    rlCommentMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_praise_me, "method 'onClick'");
    rlPraiseMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "method 'onClick'");
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onClick'");
    rlNotifyView = view;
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
    MessageActivity target = this.target;
    // The target is nulled before anything else, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClose = null;
    target.rlNull = null;
    target.btnNotice = null;
    target.btnComment = null;
    target.btnPraised = null;
    target.btnFollow = null;
    target.btnNotify = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // target captured by each anonymous listener.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlNullView.setOnClickListener(null);
    rlNullView = null;
    rlMentionMeView.setOnClickListener(null);
    rlMentionMeView = null;
    rlCommentMeView.setOnClickListener(null);
    rlCommentMeView = null;
    rlPraiseMeView.setOnClickListener(null);
    rlPraiseMeView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
  }
}
