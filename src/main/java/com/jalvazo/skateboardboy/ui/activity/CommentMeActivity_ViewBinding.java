/*
 * Binds CommentMeActivity's title bar, list and refresh layout from a root view into the
 * activity's fields. unbind nulls those fields so the activity no longer points at them. Binding
 * must run after the layout is inflated, since each view is required. A binding instance can be
 * unbound only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentMeActivity_ViewBinding implements Unbinder {
    private CommentMeActivity target;

    @UiThread
    public CommentMeActivity_ViewBinding(CommentMeActivity target) {
        // The decor view is used as the search root when the caller supplies none.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentMeActivity_ViewBinding(CommentMeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong class, and the quoted name
        // identifies the field in the error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentMeActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
