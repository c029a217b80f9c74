/*
 * Finds AnswersFragment's advert image, refresh layout, list and tab group under the given root
 * and stores them in its fields; unbind sets all four back to null, and only its first call
 * succeeds.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AnswersFragment's views, as ButterKnife's generated bindings do.
 */
public class AnswersFragment_ViewBinding implements Unbinder {
  private AnswersFragment target;

  @UiThread
  public AnswersFragment_ViewBinding(final AnswersFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view is not of the stated class, an
    // exception naming the field ends binding.
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", RoundedImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rbAnswersTab = Utils.findRequiredViewAsType(source, R.id.rb_answers_tab, "field 'rbAnswersTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.ivAdvert = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rbAnswersTab = null;
  }
}
