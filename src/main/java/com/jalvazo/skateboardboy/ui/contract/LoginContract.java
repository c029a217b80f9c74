/*
 * Declares the login screen's view and presenter pair: each presenter method takes a parameter
 * map, and each success comes back through the matching view callback.
 */
package com.jalvazo.skateboardboy.ui.contract;

import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.response.LoginBean;

import java.util.HashMap;

public interface LoginContract {
    /**
     * The code callback here receives a token string, while the register contract's code callback
     * takes no argument.
     */
    interface View extends BaseView {
        /**
         * 登录成功
         */
        void loginResult(LoginBean bean);

        /**
         * 获取验证码成功
         */
        void getCodeResult(String token);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 登录
         */
        public abstract void login(HashMap<String, Object> params);

        /**
         * 获取验证码
         */
        public abstract void getCode(HashMap<String, Object> params);
    }

}
