/*
 * Assigns the detail screen's title bar and video player view from the layout to the activity's
 * fields, and `unbind` clears them.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import xyz.doikki.videoplayer.player.VideoView;
import com.hjq.bar.TitleBar;

public class TeachingDetailActivity_ViewBinding implements Unbinder {
  private TeachingDetailActivity target;

  @UiThread
  public TeachingDetailActivity_ViewBinding(TeachingDetailActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingDetailActivity_ViewBinding(TeachingDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingDetailActivity target = this.target;
    // A second `unbind` throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.videoView = null;
  }
}
