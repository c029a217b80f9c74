/*
 * Binds PlaceFragment's view fields to the views with matching ids under source, and sends clicks
 * on seven of those views to PlaceFragment.onClick. The constructor uses ButterKnife's
 * required-view helpers, which throw if an id is missing or the view has the wrong type. It keeps
 * each clickable view so that unbind can detach its listener. unbind nulls every bound field and
 * listener and clears target first, so a second call throws.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalvazo.skateboardboy.R;
import com.jalrano.JalraNo;
import com.makeramen.roundedimageview.RoundedImageView;

public class PlaceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PlaceFragment target;

  /**
   * Kept only so unbind can remove the click listeners, including those on views that have no
   * field in the fragment.
   */
  private View ivAddClickView;
  private View llBottomClickView;
  private View imgSchoolTopClickView;
  private View tvSearchClickView;
  private View llClickView;
  private View locateBtnClickView;
  private View tvPlaceCloseClickView;

  @UiThread
  public PlaceFragment_ViewBinding(final PlaceFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The view is looked up once and then cast, because it is both a field and a click source; the
    // error message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    // A debouncing listener, so a burst of quick taps reaches onClick once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomCardview = Utils.findRequiredViewAsType(source, R.id.bottom_cardview, "field 'bottomCardview'", CardView.class);
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivPlace'", RoundedImageView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceDes = Utils.findRequiredViewAsType(source, R.id.tv_place_des, "field 'tvPlaceDes'", TextView.class);
    target.tvPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_place_address, "field 'tvPlaceAddress'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.daview = Utils.findRequiredViewAsType(source, R.id.daview, "field 'daview'", JalraNo.class);
    target.mLevel1 = Utils.findRequiredViewAsType(source, R.id.fg_level_one, "field 'mLevel1'", ListView.class);
    target.mLevel2 = Utils.findRequiredViewAsType(source, R.id.fg_level_two, "field 'mLevel2'", ListView.class);
    target.mCardview = Utils.findRequiredViewAsType(source, R.id.fg_level_two_card, "field 'mCardview'", CardView.class);
    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.fg_triangle, "field 'mTriangle'", ImageView.class);
    target.list_school_top = Utils.findRequiredViewAsType(source, R.id.list_school_top, "field 'list_school_top'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_school_top, "field 'img_school_top' and method 'onClick'");
    target.img_school_top = Utils.castView(view, R.id.img_school_top, "field 'img_school_top'", ImageView.class);
    imgSchoolTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next three are bound for clicks only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
    llClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_locate_btn, "method 'onClick'");
    locateBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place_close, "method 'onClick'");
    tvPlaceCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceFragment target = this.target;
    // Guards against a second unbind, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field of the fragment is null, so fragment code that runs after
    // unbind must not touch them.
    target.mapView = null;
    target.tvCity = null;
    target.ivAdd = null;
    target.bottomCardview = null;
    target.ivPlace = null;
    target.tvPlaceName = null;
    target.tvPlaceDes = null;
    target.tvPlaceAddress = null;
    target.tvCount = null;
    target.llBottom = null;
    target.daview = null;
    target.mLevel1 = null;
    target.mLevel2 = null;
    target.mCardview = null;
    target.mTriangle = null;
    target.list_school_top = null;
    target.img_school_top = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    llBottomClickView.setOnClickListener(null);
    llBottomClickView = null;
    imgSchoolTopClickView.setOnClickListener(null);
    imgSchoolTopClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    llClickView.setOnClickListener(null);
    llClickView = null;
    locateBtnClickView.setOnClickListener(null);
    locateBtnClickView = null;
    tvPlaceCloseClickView.setOnClickListener(null);
    tvPlaceCloseClickView = null;
  }
}
