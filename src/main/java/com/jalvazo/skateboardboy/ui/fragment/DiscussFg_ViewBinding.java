/*
 * Connects DiscussFg's four view fields to the inflated layout and sends clicks on et_content and
 * iv_notice_sendMsg to its onViewClicked. The two clickable views are kept in fields so unbind can
 * detach their listeners after nulling the fragment's fields.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;

public class DiscussFg_ViewBinding implements Unbinder {
  private DiscussFg target;

  /**
   * The et_content view, kept so unbind can remove its click listener.
   */
  private View view2131231112;

  /**
   * The iv_notice_sendMsg view, kept for the same reason.
   */
  private View view2131231373;

  @UiThread
  public DiscussFg_ViewBinding(final DiscussFg target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException when the id is missing from the
    // layout.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fg_discuss_listView, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mContent' and method 'onViewClicked'");
    target.mContent = Utils.castView(view, R.id.et_content, "field 'mContent'", TextView.class);
    view2131231112 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice_sendMsg, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.iv_notice_sendMsg, "field 'mSend'", TextView.class);
    view2131231373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws instead of running again.
    this.target = null;

    target.mListView = null;
    target.mContent = null;
    target.mSend = null;
    target.mNotice = null;

    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
  }
}
