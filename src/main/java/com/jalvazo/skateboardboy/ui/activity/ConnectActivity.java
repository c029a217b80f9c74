/*
 * Contact screen that shows a phone number read from Hawk storage under "customer_service" and
 * routes four buttons. The problem button opens ScottRuleAc with type 10, the partner and report
 * buttons open their screens, and the call button asks for confirmation before dialing. The call
 * uses whatever text the phone view currently shows, so it depends on initView having filled it.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.xw.util.PhoneUtil;

public class ConnectActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.connect_phone)
    TextView mPhone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // The stored value is cast to CharSequence, so it must be saved as a string-like value for
        // this cast to succeed.
        mPhone.setText((CharSequence) Hawk.get("customer_service"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @OnClick({R.id.connect_problem, R.id.connect_partner, R.id.connect_call,R.id.connect_report})
    @SingleClick()
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.connect_problem:
                Bundle bundle = new Bundle();
                // ScottRuleAc receives the integer 10 under the key "type" and reads it from its
                // extras.
                bundle.putInt("type", 10);
                startActivity(ScottRuleAc.class, bundle);
                break;
            case R.id.connect_partner:
                startActivity(PartnerActivity.class);
                break;
            case R.id.connect_call:
                // The number comes from the displayed text, not straight from storage.
                toCall(mPhone.getText().toString());
                break;
            case R.id.connect_report:
                startActivity(FeedbackActivity.class);
                break;
        }
    }
    private void toCall(final String number) {
        // A confirm dialog with no title shows the number as its message, and dialing happens only
        // in onConfirm, so dismissing the dialog places no call.
        new XPopup.Builder(this).asConfirm(null, number, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                PhoneUtil.toCall(ConnectActivity.this, number);
            }
        }).show();
    }
}
