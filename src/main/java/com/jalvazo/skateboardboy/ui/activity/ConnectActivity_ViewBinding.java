/*
 * Binds ConnectActivity's title bar and phone text view and wires four buttons to the activity's
 * single onViewClicked handler. Each button gets its own debouncing click listener that forwards
 * the clicked view, so the handler can tell the buttons apart by id. The four button views are
 * kept in fields so that unbind can detach their listeners. The same rules apply as for the other
 * bindings: views are required, and unbind is allowed only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;

public class ConnectActivity_ViewBinding implements Unbinder {
    private ConnectActivity target;

    /**
     * These references are held only so unbind can remove the listeners that capture the activity.
     */
    private View connectProblemView;
    private View connectPartnerView;
    private View connectCallView;
    private View connectReportView;

    @UiThread
    public ConnectActivity_ViewBinding(ConnectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.connect_phone, "field 'mPhone'", TextView.class);
        // Finds the view without a type check, and the quoted method name appears in the error if
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.connect_problem, "method 'onViewClicked'");
        connectProblemView = view;
        // ButterKnife's debouncing listener ignores a further click until the previous one has
        // been handled and reset on the main thread, and then it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_partner, "method 'onViewClicked'");
        connectPartnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_call, "method 'onViewClicked'");
        connectCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_report, "method 'onViewClicked'");
        connectReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectActivity target = this.target;
        // Fails on a repeated unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mPhone = null;

        // Removing each listener drops the reference chain from the view to the activity, and the
        // view fields are then nulled as well.
        connectProblemView.setOnClickListener(null);
        connectProblemView = null;
        connectPartnerView.setOnClickListener(null);
        connectPartnerView = null;
        connectCallView.setOnClickListener(null);
        connectCallView = null;
        connectReportView.setOnClickListener(null);
        connectReportView = null;
    }
}
