/*
 * Sends login and verification-code requests through LoginModel and passes each response to the
 * attached view. Both calls give the model the context, the request map, the current view and a
 * listener. Both login callbacks act only while a view is attached. A getCode error shows a toast
 * even when no view is attached.
 */
package com.jalvazo.skateboardboy.ui.presenter;

import android.content.Context;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.contract.LoginContract;
import com.jalvazo.skateboardboy.ui.model.LoginModel;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class LoginPresenter extends LoginContract.Presenter {
    private Context context;
    private LoginModel model = new LoginModel();

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void login(HashMap<String, Object> map) {
        // The map goes to the model unchanged. On success the parsed LoginBean is handed to
        // loginResult.
        model.login(context, map, getView(), new ObserverResponseListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (getView() != null) {
                    getView().loginResult(loginBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    ToastUtils.s(context, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getCode(HashMap<String, Object> map) {
        // The code response is parsed as a list of strings before onNext runs.
        model.getCode(context, map, getView(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onNext(List<String> o) {
                if (getView() != null) {
                    getView().getCodeResult("o.get(0)");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike onError in login, this toast has no view check, so it shows even after
                // the view has detached.
                ToastUtils.s(context, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
