package com.jalvazo.skateboardboy.ui.fragment;

import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.HotSchoolBean;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.List;

/**
 * Fills the fragment's hot school list, and the school the member manages, and rebuilds its
 * adapter. An empty or null list keeps the old schools and only clears the map markers.
 */
class HotSchoolResponseListener implements ObserverResponseListener<List<HotSchoolBean>> {

    final PlaceFragment placeFragment;

    HotSchoolResponseListener(PlaceFragment placeFragment) {
        this.placeFragment = placeFragment;
    }

    @Override
    public void onNext(List<HotSchoolBean> placeBeans) {
        if (placeBeans != null && placeBeans.size() > 0) {
            this.placeFragment.schoolList.clear();
            this.placeFragment.schoolList.addAll(placeBeans);
            // the school the member manages comes with the list, for the popup's tv_update_school
            for (HotSchoolBean bean : placeBeans) {
                if (bean.getPermisionSchoolId() != null) this.placeFragment.permissionSchoolId = bean.getPermisionSchoolId();
            }
            this.placeFragment.updateHotSchoolView();
        } else {
            this.placeFragment.aMap.clear(true);
        }
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.s(this.placeFragment.getAttachActivity(), message);
    }

    @Override
    public void onComplete() {

    }
}
