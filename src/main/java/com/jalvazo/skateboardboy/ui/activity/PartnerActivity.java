/*
 * Collects a partnership request (company, contact name, phone, email, description) and submits it
 * through UserModel, while a banner at the top shows images from a banner-list request. initView
 * styles the title and configures the banner. initData creates the UserModel and starts the banner
 * request. A tap on submit runs validation and, if that passes, sends the request. On success the
 * screen closes; a failed check shows a toast and focuses the field at fault.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.BannerBean;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.c_name)
    EditText cName;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Holds the full banner records from the last response; only their urls reach the banner view.
     */
    private ArrayList<BannerBean> mBannerBeans = new ArrayList<>();

    /**
     * Created in initData; both requests depend on it.
     */
    UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        initBanner();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        getBanner();
    }

    @OnClick(R.id.submit)
    @SingleClick
    public void onViewClicked(View view) {
        // Only submit is bound to this method, and the id check keeps any other view from
        // triggering a submission.
        if (view.getId() == R.id.submit) {
            submitMethod();
        }
    }

    /**
     * Reads all five fields, then checks them in a fixed order and stops at the first failure:
     * emptiness first, top to bottom, then phone and email format. So a blank email together with
     * a bad phone reports the missing email, not the invalid phone.
     */
    private void submitMethod() {
        String companyName, username, phone, email, content;
        companyName = cName.getText().toString();
        username = mName.getText().toString();
        phone = mPhone.getText().toString();
        email = mEmail.getText().toString();
        content = mContent.getText().toString();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.s(this, "请输入公司名称！");
            cName.requestFocus();
        } else if (TextUtils.isEmpty(username)) {
            ToastUtils.s(this, "请输入您得姓名！");
            mName.requestFocus();
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, "请输入您得电话！");
            mPhone.requestFocus();
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.s(this, "请输入您得邮箱！");
            mEmail.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.s(this, "请输入合作内容！");
            mContent.requestFocus();
        } else if (!com.jalvazo.skateboardboy.util.Utils.isMobile(phone)) {
            ToastUtils.s(this, "请输入正确的电话！");
            mPhone.requestFocus();
        } else if (!com.jalvazo.skateboardboy.util.Utils.isEmail(email)) {
            ToastUtils.s(this, "请输入正确的邮箱！");
            mEmail.requestFocus();
        } else {
            // Form fields map to request keys, with the content field sent as "description".
            Map<String, Object> map = new HashMap<>();
            map.put("companyName", companyName);
            map.put("username", username);
            map.put("phone", phone);
            map.put("email", email);
            map.put("description", content);
            userModel.addCom(this, map, bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String response) {
                    // The screen closes only after a successful response, so on any other outcome
                    // the entered text stays.
                    ToastUtils.s(PartnerActivity.this, "提交成功！");
                    finish();
                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Asks for page 1 with a page size of 9999, so a single request covers up to 9999 banners of
     * type 30.
     */
    private void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerType", 30);
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        userModel.bannerList(this, map, bindToLifecycle(), new ObserverResponseListener<List<BannerBean>>() {
            @Override
            public void onNext(List<BannerBean> list) {
                // A null response leaves the banner as it was.
                if (list != null) {
                    mBannerBeans.clear();
                    mBannerBeans.addAll(list);
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    // Entries with a null url are skipped, so imgUrlList can be shorter than
                    // mBannerBeans, and their indexes can differ.
                    for (BannerBean bannerBean : list) {
                        if (bannerBean.getUrl() != null) {
                            imgUrlList.add(bannerBean.getUrl());
                        }
                    }
                    // Replaces the banner's images with the new url list.
                    mBanner.update(imgUrlList);
                }
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initBanner() {
        //设置样式，里面有很多种样式可以自己都看看效果
        mBanner.updateBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // GlideImageLoader loads each url string that update passes in.
        mBanner.setImageLoader(new GlideImageLoader());
        //设置是否允许自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
    }

    /**
     * Returns no presenter; requests go through UserModel directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
