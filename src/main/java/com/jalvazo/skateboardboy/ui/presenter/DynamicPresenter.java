/*
 * Requests the dynamic list through DynamicModel and passes the result to the attached view. On
 * failure it shows the error message as a toast. The model receives the context, the query map,
 * the current view and a callback. Each callback checks getView() again because the response
 * arrives later and the view may be gone by then.
 */
package com.jalvazo.skateboardboy.ui.presenter;

import android.content.Context;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class DynamicPresenter extends DynamicContract.Presenter {
    private Context context;
    private DynamicModel model = new DynamicModel();

    public DynamicPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getDynamicList(HashMap<String, Object> map) {
        // The map is passed to the model unchanged, so its keys are whatever DynamicModel expects.
        model.getDynamicList(context, map, getView(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> list) {
                if (getView() != null) {
                    getView().getDynamicListResult(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    // Errors reach the user only as a toast, and only while a view is still
                    // attached.
                    ToastUtils.s(context, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
