/*
 * Collects an amount and a choice between two options, then passes both with a place id to a
 * PriorityListener. onCreate inflates its own layout and finds its views. The two check images act
 * as a radio pair that set check and swap their images. The submit view checks that the amount is
 * non-empty and that an option is chosen before calling the listener, or else shows a toast.
 * Submitting does not dismiss the dialog here.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.luck.picture.lib.tools.ToastUtils;

public class SchoolDialog extends Dialog {
    private TextView tv_title;
    private TextView edt_money;
    private ImageView img_check_vx;
    private ImageView img_check_zhifubao;
    private TextView tv_introduce;
    private TextView tv_submit;
    private PriorityListener listener;
    private SchoolDialog mDialog;
    Context context;
    PlaceModel placeModel;
    /**
     * Stays "" until an option is tapped, then holds "vx" or "zhifubao", which submit maps to "1"
     * and "2".
     */
    private String check = "";
    private int placeId;

    /**
     * themeResId goes to Dialog, and placeId is passed back unchanged as the listener's first
     * argument.
     */
    public SchoolDialog(Context context, int themeResId,int placeId, PriorityListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.placeId = placeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated from the context given at construction, and the view ids below must exist in
        // layout_dialog_school.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_school, null);
        setContentView(view);

        tv_title = view.findViewById(R.id.tv_title);
        edt_money = view.findViewById(R.id.edt_money);
        img_check_vx = view.findViewById(R.id.img_check_vx);
        img_check_zhifubao = view.findViewById(R.id.img_check_zhifubao);
        tv_introduce = view.findViewById(R.id.tv_introduce);
        tv_submit = view.findViewById(R.id.tv_submit);

        img_check_vx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler sets both images, so only the chosen option shows check_true.
                check = "vx";
                img_check_vx.setImageResource(R.mipmap.check_true);
                img_check_zhifubao.setImageResource(R.mipmap.check_empty);
            }
        });
        img_check_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check = "zhifubao";
                img_check_vx.setImageResource(R.mipmap.check_empty);
                img_check_zhifubao.setImageResource(R.mipmap.check_true);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, and the text is turned into a String by
                // concatenation. For example, "20" with the vx option calls
                // contrubutionMethod(placeId, "20", "1").
                if (edt_money.getText().length() != 0) {
                    if ("vx".equals(check)) {
                        listener.contrubutionMethod(placeId,edt_money.getText()+"", "1");

                    } else if ("zhifubao".equals(check)) {
                        listener.contrubutionMethod(placeId,edt_money.getText()+"", "2");

                    } else {
                        // The amount check runs first, so an empty amount shows the other toast
                        // even when no option is chosen.
                        ToastUtils.s(context, "请选择支付方式");
                    }

                } else {
                    ToastUtils.s(context, "请填写支付金额");
                }
            }
        });

    }

    /**
     * Implemented by the caller, whose third argument receives "1" or "2" according to the chosen
     * option.
     */
    public interface PriorityListener {
        void contrubutionMethod(int placeId,String total,String singlePrice);
    }
}
