/*
 * Receives the WeChat payment callback and turns its result code into an EventBus broadcast plus a
 * toast, then closes itself. The lazily created SDK handle is fed each delivered intent from
 * onCreate and onNewIntent, and it calls back into onResp; registration on the default EventBus in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.jalvazo.skateboardboy.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvazo.skateboardboy.base.ConstData
import com.jalvazo.skateboardboy.bean.EventBusEntry
import com.luck.picture.lib.tools.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An already running instance gets later intents here rather than in onCreate, so they
        // must be handed to the SDK too.
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        resp?.let {
            // The codes are the SDK's user-cancel (-2), general error (-1) and success (0); any
            // other code posts nothing but still finishes.
            when (it.errCode) {
                -2 -> {
                    EventBus.getDefault().post(EventBusEntry(ConstData.WX_PAY_CANCEL, "支付取消"))
                    ToastUtils.s(this, "支付取消")
                }
                -1 -> {
                    EventBus.getDefault().post(EventBusEntry(ConstData.WX_PAY_FAIL, "支付失败"))
                    ToastUtils.s(this, "支付失败")
                }
                0 -> {
                    EventBus.getDefault().post(EventBusEntry(ConstData.WX_PAY_SUCCESS, "支付成功"))
                    ToastUtils.s(this, "支付成功")
                }
            }
            // Only a non-null response closes the activity.
            finish()
        }
    }

    /**
     * EventBus rejects registering a class with no subscriber method, so this empty handler lets
     * onCreate's registration succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entity: EventBusEntry?) {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
