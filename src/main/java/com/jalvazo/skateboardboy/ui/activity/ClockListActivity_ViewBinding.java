/*
 * Binds the three list-screen views of ClockListActivity from a root view into the activity's
 * fields and clears them again on unbind. Construction must happen after the activity's content
 * view is set, because every lookup is required and fails when the id is missing. Unbinding is
 * allowed once per binding instance.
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

public class ClockListActivity_ViewBinding implements Unbinder {
    private ClockListActivity target;

    @UiThread
    public ClockListActivity_ViewBinding(ClockListActivity target) {
        // With no explicit root, the window's decor view is searched, so every view in the
        // activity's layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockListActivity_ViewBinding(ClockListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name is used in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockListActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
