/*
 * Declares the user info view and presenter pair: one presenter method fetches the user with a
 * parameter map, and the other fetches a message count with no arguments.
 */
package com.jalvazo.skateboardboy.ui.contract;

import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.response.UserBean;

import java.util.HashMap;

public interface UserInfoContract {
    /**
     * The message count arrives as a plain int.
     */
    interface View extends BaseView {
        /**
         * 获取用户信息成功
         */
        void getUserInfoResult(UserBean userBean);

        /**
         * 获取消息数量成功
         */
        void getMsgCountResult(int count);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取用户信息
         */
        public abstract void getUserInfo(HashMap<String, Object> params);

        /**
         * 获取消息数量
         */
        public abstract void getMsgCount();
    }

}
