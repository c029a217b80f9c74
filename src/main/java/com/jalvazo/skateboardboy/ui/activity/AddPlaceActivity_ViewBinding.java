/*
 * Looks up AddPlaceActivity's views by id, stores them in the activity's fields, and attaches
 * click listeners to three views. The constructor does all of this at once, and unbind undoes it.
 * Each lookup fails right away if the id is missing from the layout or has the wrong type, so a
 * layout change shows up when the binding is built. Every click handler forwards to the same
 * target.onClick.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;

/**
 * Binds AddPlaceActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class AddPlaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private AddPlaceActivity target;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for this view.
   */
  private View view_rl_location;

  private View view_btn_submit;

  private View view_et_type;

  @UiThread
  public AddPlaceActivity_ViewBinding(AddPlaceActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlaceActivity_ViewBinding(final AddPlaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text only names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", ClearEditText.class);
    target.tvDesCount = Utils.findRequiredViewAsType(source, R.id.tv_des_count, "field 'tvDesCount'", TextView.class);
    target.etOpenTime = Utils.findRequiredViewAsType(source, R.id.et_open_time, "field 'etOpenTime'", ClearEditText.class);
    // This view gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
    view_rl_location = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
    // location step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onClick with the clicked view, so that method has to tell
        // them apart by the view it receives.
        target.onClick(p0);
      }
    });
    // Looked up once as a plain View for the listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // castView throws if the view at btn_submit is not a BGButton.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", BGButton.class);
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_type is a TextView that opens on click rather than taking typed input.
    view = Utils.findRequiredView(source, R.id.et_type, "field 'etType' and method 'onClick'");
    target.etType = Utils.castView(view, R.id.et_type, "field 'etType'", TextView.class);
    view_et_type = view;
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
    // Copied to a local first so the field can be cleared before the views are released.
    AddPlaceActivity target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field, so reading them after unbinding gives null.
    target.titleBar = null;
    target.btnSubmit = null;
    target.etName = null;
    target.etType = null;
    target.etAddress = null;
    target.rv = null;
    target.etDes = null;
    target.etPrice = null;
    target.tvDesCount = null;
    target.etOpenTime = null;

    // Detaches each listener, because each one holds the target activity, and then drops the view
    // reference.
    view_rl_location.setOnClickListener(null);
    view_rl_location = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
    view_et_type.setOnClickListener(null);
    view_et_type = null;
  }
}
