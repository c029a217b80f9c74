/*
 * Binds the title bar, history list and search box of ChatHistoryActivity by id from a root view,
 * which defaults to the activity's decor view. unbind sets the three fields back to null. The
 * search box must be a ClearEditText, or the typed lookup fails at bind time.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.ClearEditText;

public class ChatHistoryActivity_ViewBinding implements Unbinder {
  private ChatHistoryActivity target;

  @UiThread
  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.etKey = null;
  }
}
