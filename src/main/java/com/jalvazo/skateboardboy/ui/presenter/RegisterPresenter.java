/*
 * Sends verification-code and registration requests through RegisterModel and reports the results
 * to the attached view. Each request gives the model the context, the request map, the current
 * view and a listener. The success paths call the view only while it is attached. Both error paths
 * show the message as a toast without checking for a view.
 */
package com.jalvazo.skateboardboy.ui.presenter;

import android.content.Context;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.contract.RegisterContract;
import com.jalvazo.skateboardboy.ui.model.RegisterModel;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;

public class RegisterPresenter extends RegisterContract.Presenter {
    private Context context;
    private RegisterModel model = new RegisterModel();

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getCode(HashMap<String, Object> map) {
        // The listener is raw, so the code response arrives as an untyped Object. The payload is
        // ignored and the view is only told that the request succeeded.
        model.getCode(context, map, getView(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    getView().getCodeResult();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(context, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void register(HashMap<String, Object> map) {
        // Registration returns the same LoginBean type as login, and that bean is handed to
        // registerResult.
        model.register(context, map, getView(), new ObserverResponseListener<LoginBean>() {
            @Override
            public void onNext(LoginBean list) {
                if (getView() != null) {
                    getView().registerResult(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The failure message is shown even if the view has already detached.
                ToastUtils.s(context, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
