// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the built-in popups, made in code.
 */
final class PopupViews {

    static final int TEXT_COLOR = Color.parseColor("#333333");
    static final int HINT_COLOR = Color.parseColor("#999999");
    static final int ACCENT_COLOR = Color.parseColor("#1E88E5");

    private PopupViews() {
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static LinearLayout column(Context context, float cornerDp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, cornerDp));
        layout.setBackground(background);
        return layout;
    }

    /** A tappable full-width row of text, 50dp high. */
    static TextView row(Context context, CharSequence text, int color) {
        TextView view = text(context, text, color, 16);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return view;
    }

    static TextView text(Context context, CharSequence text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    static View divider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }
}
