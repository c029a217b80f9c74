/*
 * Loads the user's profile and the total of unread messages through UserModel and passes each one
 * to the attached view. Each request gives the model the context, the current view and a listener.
 * Both the success and error callbacks do nothing once the view has detached. Errors appear only
 * as a toast.
 */
package com.jalvazo.skateboardboy.ui.presenter;

import android.content.Context;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.contract.UserInfoContract;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;

public class UserInfoPresenter extends UserInfoContract.Presenter {
    private Context context;
    private UserModel model = new UserModel();

    public UserInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getUserInfo(HashMap<String, Object> map) {
        // The map goes to the model unchanged, and the parsed UserBean is handed to
        // getUserInfoResult.
        model.getUserInfo(context, map, getView(), new ObserverResponseListener<UserBean>() {
            @Override
            public void onNext(UserBean user) {
                if(getView() != null) {
                    getView().getUserInfoResult(user);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(getView() != null) {
                    ToastUtils.s(context, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getMsgCount() {
        // This request takes no map; the model call gets only the context, the view and the
        // listener. The count arrives as a boxed Integer and is passed to getMsgCountResult as it
        // is.
        model.getTotalUnReadMsgCount(context, getView(), new ObserverResponseListener<Integer>() {
            @Override
            public void onNext(Integer integer) {
                if(getView() != null) {
                    getView().getMsgCountResult(integer);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(getView() != null) {
                    ToastUtils.s(context, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
