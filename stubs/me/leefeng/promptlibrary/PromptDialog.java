// Stand-in for promptlibrary (me.leefeng.promptlibrary, not served anywhere): written from its
// callers in src/main/java.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action sheet at the bottom of the activity: an optional title, the buttons, and the cancel
 * button apart below them. A tapped button closes the sheet and then calls its listener.
 */
public class PromptDialog {

    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param title        shown above the buttons unless empty
     * @param cancelable   whether back and a tap outside close the sheet
     * @param cancelButton shown last, apart from the others
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton cancelButton, PromptButton... buttons) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createRow(title, Color.parseColor("#999999"), 13);
            group.addView(titleView);
        }
        if (buttons != null) {
            for (PromptButton button : buttons) {
                if (button == null) {
                    continue;
                }
                if (group.getChildCount() > 0) {
                    group.addView(createDivider());
                }
                group.addView(createButton(button));
            }
        }
        sheet.addView(group);
        if (cancelButton != null) {
            View gap = new View(activity);
            sheet.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
            TextView cancel = createButton(cancelButton);
            cancel.setBackgroundColor(Color.WHITE);
            sheet.addView(cancel);
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView createButton(final PromptButton button) {
        TextView view = createRow(button.getText(), button.getTextColor(), 16);
        view.setOnClickListener(v -> {
            dismiss();
            if (button.getListener() != null) {
                button.getListener().onClick(button);
            }
        });
        return view;
    }

    private TextView createRow(String text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return view;
    }

    private View createDivider() {
        View view = new View(activity);
        view.setBackgroundColor(Color.parseColor("#E5E5E5"));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
