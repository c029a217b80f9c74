/*
 * Declares the view and presenter pair for the dynamic list: the presenter takes a parameter map
 * and answers through the view's list callback.
 */
package com.jalvazo.skateboardboy.ui.contract;

import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.net.response.DynamicBean;

import java.util.HashMap;
import java.util.List;

public interface DynamicContract {
    interface View extends BaseView {
        /**
         * 获取动态列表成功
         */
        void getDynamicListResult(List<DynamicBean> list);
    }

    /**
     * The generic argument ties each presenter to this contract's View.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 动态列表
         */
        public abstract void getDynamicList(HashMap<String, Object> params);
    }

}
