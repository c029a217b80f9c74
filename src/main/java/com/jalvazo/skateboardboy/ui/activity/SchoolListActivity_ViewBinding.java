/*
 * Binds the title bar, search field and list fields of SchoolListActivity by id under the decor
 * view, and nulls all three on unbind, which throws if called twice.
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

public class SchoolListActivity_ViewBinding implements Unbinder {
  private SchoolListActivity target;

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target) {
    // The decor view root requires the activity's content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout or the view has a
    // different class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.ac_school_search, "field 'etName'", ClearEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.ac_school_data, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.rv = null;
  }
}
