/*
 * A PopupWindow with three text items for the score store's more menu. The constructor inflates
 * the layout, keeps the item views, and sets size, focus and a transparent background.
 * setItemListener then gives all three items one click listener.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;

public class MyStorePopMenu extends PopupWindow {

    private Context context;
    private TextView tvScoreRule;
    private TextView tvScoreRecord;
    private TextView tvExchangeRecord;

    public MyStorePopMenu(Context context) {
        super(context);
        this.context = context;

        initalized();
    }

    private void initalized() {

        // Inflated with no parent. The popup's width and height, set below, decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.module_score_store_more_pop_layout, null);
        tvScoreRule = view.findViewById(R.id.tv_score_rule);
        tvScoreRecord = view.findViewById(R.id.tv_score_record);
        tvExchangeRecord = view.findViewById(R.id.tv_exchange_record);

        setContentView(view);

        // A tap outside or the back key dismisses the popup.
        setOutsideTouchable(true);
        setFocusable(true);

        // 120dp wide in pixels, with the height wrapping the three items.
        setWidth(dpTopx(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }
    /**
     * The one listener has to branch on view id to tell the three items apart.
     */
    public void setItemListener(View.OnClickListener itemListener){
        tvScoreRule.setOnClickListener(itemListener);
        tvScoreRecord.setOnClickListener(itemListener);
        tvExchangeRecord.setOnClickListener(itemListener);
    }

    /**
     * Uses the system density and truncates. At density 3.0, 120dp gives 360px.
     */
    public static int dpTopx(int dp){

        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp *density);
    }
}
