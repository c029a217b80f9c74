/*
 * Fills ChatGroupIntroduceActivity's tvContent with the TextView R.id.tv_content found in a view
 * tree, and sets it back to null on unbind.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;

/**
 * Binds ChatGroupIntroduceActivity's views, as ButterKnife's generated bindings do.
 */
public class ChatGroupIntroduceActivity_ViewBinding implements Unbinder {
  private ChatGroupIntroduceActivity target;

  @UiThread
  public ChatGroupIntroduceActivity_ViewBinding(ChatGroupIntroduceActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupIntroduceActivity_ViewBinding(final ChatGroupIntroduceActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupIntroduceActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
