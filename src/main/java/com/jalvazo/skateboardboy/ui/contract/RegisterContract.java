/*
 * Declares the register screen's view and presenter pair: the presenter asks for a verification
 * code and registers, each call taking a parameter map.
 */
package com.jalvazo.skateboardboy.ui.contract;

import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.response.LoginBean;

import java.util.HashMap;

public interface RegisterContract {
    /**
     * Registration success returns the same LoginBean type that the login contract returns.
     */
    interface View extends BaseView {
        /**
         * 获取验证码成功
         */
        void getCodeResult();

        /**
         * 注册成功
         */
        void registerResult(LoginBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取验证码
         */
        public abstract void getCode(HashMap<String, Object> params);

        /**
         * 注册
         */
        public abstract void register(HashMap<String, Object> params);
    }

}
