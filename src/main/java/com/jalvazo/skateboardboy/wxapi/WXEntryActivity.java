/*
 * Receives WeChat SDK callbacks after a share. Each incoming intent, from onCreate or onNewIntent,
 * goes to handleIntent, which calls back onReq or onResp on this activity. A successful
 * send-message response is posted as a ShareEvent on the default EventBus, and failures are only
 * logged. The activity finishes after any response and unregisters the SDK handle when it is
 * destroyed.
 */
package com.jalvazo.skateboardboy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the response just delivered.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // wxapi must exist before handleIntent runs here, and before onNewIntent or onDestroy use
        // it.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                String result = "errCode = " + baseResp.errCode;
                Log.i("WXEntryActivity", ">>>" + result);
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(new ShareEvent(true));
            }

        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxapi.unregisterApp();
    }

}
