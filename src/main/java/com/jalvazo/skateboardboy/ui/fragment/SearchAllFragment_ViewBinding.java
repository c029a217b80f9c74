/*
 * Binds the search-all layout's views into a SearchAllFragment and later releases them. The
 * constructor looks up each required view in the given root by id, casts it to its declared type
 * and writes it into the fragment's package-visible fields. Six "more" TextViews also get a click
 * listener that forwards to target.onViewClicked. Each of those clickable views is also kept in a
 * private field so unbind() can detach its listener. unbind() is meant to follow the constructor
 * once: it clears the fragment's fields and the listeners, and a second call throws.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;

public class SearchAllFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind() sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private SearchAllFragment target;

  /**
   * Kept apart from target.tvMoreUser because unbind() nulls the fragment field before it removes
   * this view's listener; the same holds for the five fields below.
   */
  private View tvMoreUserView;

  private View tvMoreTopicView;

  private View tvMoreDynamicView;

  private View tvMoreInfoView;

  private View tvMoreAqView;

  private View tvMoreActivityView;

  /**
   * Must run on the UI thread. Any id missing from source, or a view of another class, makes Utils
   * throw with the quoted description naming the field, so a layout that drops one of these ids
   * fails at binding rather than later as a null field.
   */
  @UiThread
  public SearchAllFragment_ViewBinding(final SearchAllFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the found View can be both cast into the fragment and
    // remembered for unbind().
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more_user, "field 'tvMoreUser' and method 'onViewClicked'");
    target.tvMoreUser = Utils.castView(view, R.id.tv_more_user, "field 'tvMoreUser'", TextView.class);
    tvMoreUserView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; the clicked
    // view is passed on because one handler serves all six "more" views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_topic, "field 'tvMoreTopic' and method 'onViewClicked'");
    target.tvMoreTopic = Utils.castView(view, R.id.tv_more_topic, "field 'tvMoreTopic'", TextView.class);
    tvMoreTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_dynamic, "field 'tvMoreDynamic' and method 'onViewClicked'");
    target.tvMoreDynamic = Utils.castView(view, R.id.tv_more_dynamic, "field 'tvMoreDynamic'", TextView.class);
    tvMoreDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    // mNoData is the only ImageView here and, like the containers and lists, gets no listener.
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoData'", ImageView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo' and method 'onViewClicked'");
    target.tvMoreInfo = Utils.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    tvMoreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.llAq = Utils.findRequiredViewAsType(source, R.id.ll_aq, "field 'llAq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_aq, "field 'tvMoreAq' and method 'onViewClicked'");
    target.tvMoreAq = Utils.castView(view, R.id.tv_more_aq, "field 'tvMoreAq'", TextView.class);
    tvMoreAqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAq = Utils.findRequiredViewAsType(source, R.id.rv_aq, "field 'rvAq'", RecyclerView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_activity, "field 'tvMoreActivity' and method 'onViewClicked'");
    target.tvMoreActivity = Utils.castView(view, R.id.tv_more_activity, "field 'tvMoreActivity'", TextView.class);
    tvMoreActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call hits the exception even if a step below fails
    // partway.
    this.target = null;

    // After this, every bound field on the fragment reads null, so fragment code touching these
    // views later must check for null.
    target.tvMoreUser = null;
    target.rvUser = null;
    target.llUser = null;
    target.tvMoreTopic = null;
    target.rvTopic = null;
    target.llTopic = null;
    target.tvMoreDynamic = null;
    target.rvDynamic = null;
    target.llDynamic = null;
    target.mNoData = null;
    target.llInfo = null;
    target.tvMoreInfo = null;
    target.rvInfo = null;
    target.llAq = null;
    target.tvMoreAq = null;
    target.rvAq = null;
    target.llActivity = null;
    target.tvMoreActivity = null;
    target.rvActivity = null;

    // Listeners are removed through the saved views because each anonymous listener holds the
    // fragment and would keep it reachable from the view tree.
    tvMoreUserView.setOnClickListener(null);
    tvMoreUserView = null;
    tvMoreTopicView.setOnClickListener(null);
    tvMoreTopicView = null;
    tvMoreDynamicView.setOnClickListener(null);
    tvMoreDynamicView = null;
    tvMoreInfoView.setOnClickListener(null);
    tvMoreInfoView = null;
    tvMoreAqView.setOnClickListener(null);
    tvMoreAqView = null;
    tvMoreActivityView.setOnClickListener(null);
    tvMoreActivityView = null;
  }
}
