/*
 * Connects a UserInfoActivity to the views of its layout. The constructor looks up each view by
 * resource id and stores it in the activity's field. For seven row and button views it also
 * installs a click listener that forwards to the activity's onClick(View). Those clickable views
 * are kept in this object's own fields so that unbind() can later detach their listeners. unbind()
 * may run once, leaving the activity's view fields null; a second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each of these seven fields holds a view that was given a click listener, so unbind() can
   * remove it; they are non-null from construction until unbind().
   */
  private View rlHeadView;

  private View rlSexView;

  private View rlBirthView;

  private View rlEmotionView;

  private View rlLocationView;

  private View rlVerifyView;

  private View tvStartView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the Utils lookup throw, with the quoted field
   * description in its message, so binding fails as a whole rather than leaving a null field.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is first found untyped, then cast, recorded and
    // given a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClick'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the clicked view itself to the one onClick method shared by all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = Utils.castView(view, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
    rlBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_emotion, "field 'rlEmotion' and method 'onClick'");
    target.rlEmotion = Utils.castView(view, R.id.rl_emotion, "field 'rlEmotion'", RelativeLayout.class);
    rlEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onClick'");
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_verify, "field 'rlVerify' and method 'onClick'");
    target.rlVerify = Utils.castView(view, R.id.rl_verify, "field 'rlVerify'", RelativeLayout.class);
    rlVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.tvDesCount = Utils.findRequiredViewAsType(source, R.id.tv_des_count, "field 'tvDesCount'", TextView.class);
    // Plain lookups with no listeners; these views are not remembered here, so unbind() only nulls
    // the activity fields for them.
    target.rgFoot = Utils.findRequiredViewAsType(source, R.id.rg_foot, "field 'rgFoot'", RadioGroup.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    // The start text view follows the same pattern as the rows and is the seventh view routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.rvHotTopic = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic, "field 'rvHotTopic'", RecyclerView.class);
  }

  /**
   * Releases the activity's view references and the listeners, which reach the activity through
   * the captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target first makes a second unbind() hit this check and throw instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.rlHead = null;
    target.etNickname = null;
    target.rlSex = null;
    target.tvBirth = null;
    target.rlBirth = null;
    target.tvEmotion = null;
    target.rlEmotion = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.tvVerify = null;
    target.rlVerify = null;
    target.etDes = null;
    target.tvDesCount = null;
    target.rgFoot = null;
    target.rgGender = null;
    target.tvStart = null;
    target.rvTopic = null;
    target.rvHotTopic = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from a view
    // that may outlive this binding; the view field is then nulled.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthView.setOnClickListener(null);
    rlBirthView = null;
    rlEmotionView.setOnClickListener(null);
    rlEmotionView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlVerifyView.setOnClickListener(null);
    rlVerifyView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
