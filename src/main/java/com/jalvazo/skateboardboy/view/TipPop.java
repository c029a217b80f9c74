/*
 * Centered popup that shows a notice from pop_tip and forwards taps on its cancel, ok and
 * click_text views to one listener supplied by the caller.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.lxj.xpopup.core.CenterPopupView;

public class TipPop extends CenterPopupView {

    private View.OnClickListener onClickListener;

    public TipPop(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.onClickListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All three views share one listener, so the caller must tell them apart by view id;
        // nothing in this class dismisses the popup.
        findViewById(R.id.cancel).setOnClickListener(onClickListener);
        findViewById(R.id.ok).setOnClickListener(onClickListener);
        TextView clickText = findViewById(R.id.click_text);
        clickText.setOnClickListener(onClickListener);
        // Html.fromHtml turns the font tag into a colored span inside the TextView.
        clickText.setText(Html.fromHtml("点击“同意”，视为您已阅读并同意滑否的<font color=\"#D6B670\">《隐私政策》</font>及上述内容。"));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tip;

    }
}
