/*
 * Finds the fragment's view pager and tab radio group in its layout and stores them in the
 * fragment. unbind() clears both.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;

/**
 * Binds SeaElectionFragment's views, as ButterKnife's generated bindings do.
 */
public class SeaElectionFragment_ViewBinding implements Unbinder {
  private SeaElectionFragment target;

  @UiThread
  public SeaElectionFragment_ViewBinding(final SeaElectionFragment target, View source) {
    this.target = target;

    // The view pager is looked up first. If it is absent, the exception leaves rgTab unset too.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaElectionFragment target = this.target;
    // A second unbind() on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rgTab = null;
  }
}
