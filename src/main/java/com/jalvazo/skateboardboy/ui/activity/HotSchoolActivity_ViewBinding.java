/*
 * Looks up HotSchoolActivity's list and search box in the given view, the window's decor view by
 * default, and stores them in the activity's fields; it binds no listeners. unbind clears both
 * fields and the link to the activity, and throws if called a second time.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;
import com.xw.view.ClearEditText;

/**
 * Binds HotSchoolActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class HotSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private HotSchoolActivity target;

  @UiThread
  public HotSchoolActivity_ViewBinding(HotSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSchoolActivity_ViewBinding(final HotSchoolActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.etKey = null;
  }
}
