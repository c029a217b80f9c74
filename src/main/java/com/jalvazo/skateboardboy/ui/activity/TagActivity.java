/*
 * Shows the tag labels returned for a member as chips in a flow layout. `initData` reads an
 * optional `memberId` from the launching intent and puts it into the request map only when it is
 * positive. It then asks `UserModel` for the tags. On success it copies each tag's label into a
 * list and installs an adapter that inflates one chip view per label. On error it shows the
 * message as a toast.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.TagBean;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // Defaults to -1 when the intent carries no `memberId`.
        int memberId = getIntent().getIntExtra("memberId",-1);
        HashMap<String, Object> map = new HashMap<>();
        // Ids of zero or below are left out, so the request goes out with an empty map rather than
        // with an invalid id.
        if (memberId > 0){
            map.put("memberId",memberId);
        }
        // The lifecycle binding from the base activity is passed so the request's callbacks follow
        // this screen's lifecycle.
        userModel.getTags(this, map, bindToLifecycle(), new ObserverResponseListener<List<TagBean>>() {
            @Override
            public void onNext(List<TagBean> tagBeans) {
                // A null or empty result leaves the flow layout without an adapter, so nothing is
                // shown and no message appears.
                if (tagBeans != null && tagBeans.size() > 0){
                    List labels = new ArrayList();
                    for (TagBean bean : tagBeans) {
                        labels.add(bean.getLabel());
                    }

                    tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // The chip is inflated against the flow layout for its layout params,
                            // but not attached; the flow layout adds the returned view itself.
                            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.flowlayout_tag,tagFlowLayout,false);
                            textView.setText(s);
                            return textView;
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.s(TagActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
