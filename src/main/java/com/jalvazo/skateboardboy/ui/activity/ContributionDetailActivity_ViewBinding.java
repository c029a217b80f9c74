/*
 * Connects ContributionDetailActivity's nine annotated view fields to the views with the matching
 * ids, and clears them again. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any given root. Utils.findRequiredViewAsType throws when
 * an id is missing or the view has another type, naming the field in the message. unbind sets all
 * nine fields and the target to null, so a second call throws IllegalStateException. Callbacks
 * that run after unbinding, such as the activity's onComplete, must check the views for null.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContributionDetailActivity_ViewBinding implements Unbinder {
  private ContributionDetailActivity target;

  @UiThread
  public ContributionDetailActivity_ViewBinding(ContributionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributionDetailActivity_ViewBinding(ContributionDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
    target.img_income = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'img_income'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.img_pay = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'img_pay'", TextView.class);
    // initView looks up linear_income and linear_pay again with findViewById and overwrites the
    // values stored here with the same views.
    target.linear_income = Utils.findRequiredViewAsType(source, R.id.linear_income, "field 'linear_income'", LinearLayout.class);
    target.linear_pay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linear_pay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.income = null;
    target.img_income = null;
    target.pay = null;
    target.img_pay = null;
    target.linear_income = null;
    target.linear_pay = null;
  }
}
