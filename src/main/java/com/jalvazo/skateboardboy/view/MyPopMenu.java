/*
 * A dropdown PopupWindow with four text items. The constructor inflates home_pop_menu, keeps the
 * item views, and sets size, focus and background. setItemListener later attaches one click
 * listener to all four items.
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

public class MyPopMenu extends PopupWindow {

    private Context context;
    private TextView sendAnswers;
    private TextView sendActive;
    private TextView sendMove;
    private TextView sendNews;

    public MyPopMenu(Context context) {
        super(context);
        this.context = context;

        initalized();
    }

    private void initalized() {

        // Inflated with no parent. The popup's own width and height, set below, decide its size.
        View view = LayoutInflater.from(context).inflate(R.layout.home_pop_menu, null);
        sendMove = view.findViewById(R.id.pop_menu_sendMove);
        sendActive = view.findViewById(R.id.pop_menu_sendActive);
        sendAnswers = view.findViewById(R.id.pop_menu_sendAnswers);
        sendNews = view.findViewById(R.id.pop_menu_sendNews);

        setContentView(view);

        // Outside touches plus focus let a tap elsewhere or the back key dismiss the popup.
        setOutsideTouchable(true);
        setFocusable(true);

        // Width is a fixed 120dp converted to pixels, and the height wraps the items.
        setWidth(dpTopx(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }
    /**
     * Call this after construction. The single listener must check the clicked view's id to know
     * which item was chosen.
     */
    public void setItemListener(View.OnClickListener itemListener){
        sendMove.setOnClickListener(itemListener);
        sendActive.setOnClickListener(itemListener);
        sendAnswers.setOnClickListener(itemListener);
        sendNews.setOnClickListener(itemListener);
    }

    /**
     * Multiplies by the system display density and truncates. At density 2.75, 120dp gives 330px
     * and 1dp gives 2px.
     */
    public static int dpTopx(int dp){

        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp *density);
    }
}
