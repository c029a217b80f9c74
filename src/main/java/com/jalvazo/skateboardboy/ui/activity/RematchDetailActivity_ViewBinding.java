/*
 * Fills each @BindView field of RematchDetailActivity by finding its id under a root view and
 * checking the view's class, and clears them all again in unbind. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. unbind can
 * run only once and throws on a second call.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalrano.JalraNo;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RematchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private RematchDetailActivity target;

  @UiThread
  public RematchDetailActivity_ViewBinding(RematchDetailActivity target) {
    // The decor view holds the whole window hierarchy, so every id set with setContentView is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RematchDetailActivity_ViewBinding(RematchDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChallenge = Utils.findRequiredViewAsType(source, R.id.iv_challenge, "field 'ivChallenge'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.daview = Utils.findRequiredViewAsType(source, R.id.daview, "field 'daview'", JalraNo.class);
    target.tvChallengerCount = Utils.findRequiredViewAsType(source, R.id.tv_challenger_count, "field 'tvChallengerCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RematchDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that any later unbind call hits the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they can be collected
    // once the hierarchy is gone.
    target.toolbar = null;
    target.titleBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.magicindicator = null;
    target.viewPager = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.ivChallenge = null;
    target.tvNotice = null;
    target.daview = null;
    target.tvChallengerCount = null;
  }
}
