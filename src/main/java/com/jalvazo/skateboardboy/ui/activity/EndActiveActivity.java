/*
 * Lets the user pick up to nine square-cropped images, uploads them, then submits their URLs with
 * a dynamic id to end an activity. start opens the screen for a result and passes the id. initView
 * wires a three-column grid to localMediaList, which the picker, the preview, the delete handler
 * and the upload all share. Pressing the end button with at least one image runs uploadFile; its
 * success callback feeds publish, which calls DynamicModel.endActive and, on success, returns
 * result 444 and finishes. The progress dialog shown before the upload is hidden on either
 * failure.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.view.BGButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EndActiveActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.bt_end)
    BGButton btEnd;

    private PublishImgAdapter publishImgAdapter;
    /**
     * Holds the picked images. The adapter, picker preselection, preview and upload all read this
     * list, and the adapter is handed this same list instance.
     */
    private ArrayList<LocalMedia> localMediaList;
    private DynamicModel mDynamicModel;
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, EndActiveActivity.class);
        intent.putExtra("id",id);
        // The caller gets 444 as the request code here and also as the result code that publish
        // sets on success.
        activity.startActivityForResult(intent, 444);
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        localMediaList = new ArrayList<>();
        publishImgAdapter = new PublishImgAdapter( this,localMediaList,true);
        rvList.setAdapter(publishImgAdapter);
        publishImgAdapter.setOnItemClickListener(this);
        publishImgAdapter.setOnItemChildClickListener(this);
        // With no images picked, the button does nothing, so no empty upload or submit is made.
        btEnd.setOnClickListener(v -> {
            if(!localMediaList.isEmpty())
            uploadFile();
        });

    }

    @Override
    protected void initData() {
        mDynamicModel = new DynamicModel<>();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // view type 11 opens the picker, 12 previews a picked image
        switch (adapter.getItemViewType(position)) {
            case PublishImgAdapter.PUBLISH_ADD:
                selectFile();
                break;
            case PublishImgAdapter.PUBLISH_IMG:
                previewFile(position);
                break;
            default:
        }
    }

    private void selectFile() {
        // Passing the current list to selectionMedia preselects the images already chosen, so the
        // picker returns the whole selection rather than only the additions.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .selectionMedia(localMediaList)
                .maxSelectNum(9)
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The list is cleared even when result is null; otherwise the full result
                        // replaces the old contents instead of being appended.
                        localMediaList.clear();
                        publishImgAdapter.setMaxImg(9);
                        if (result != null) {
                            localMediaList.addAll(result);
                            publishImgAdapter.setNewData(localMediaList);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void previewFile(int position) {
        // openExternalPreview takes the tapped position as the index into localMediaList.
        PictureSelector.create(EndActiveActivity.this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMediaList);
    }

    private void uploadFile() {
        showDialog();
        ImageUploadUtil.upload(localMediaList, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> fileBeans) {
                if (fileBeans != null) {
                    // Only a non-null file list moves on to publish, and the upload helper's
                    // stored data is cleared after publish has been started.
                    publish(fileBeans);
                    ImageUploadUtil.clearData();
                }
            }

            @Override
            public void onUploadFailed(String errorMsg) {
                hideDialog();
                ToastUtils.s(EndActiveActivity.this, "上传失败，请稍后再试！");
            }
        });
    }

    private void publish(List<FileBean> fileBeans) {
        // URLs are joined with commas in list order, so beans with URLs u1 and u2 give "u1,u2"; a
        // comma is added only once the builder already holds text.
        StringBuilder fileBeanStr = new StringBuilder();
        for (FileBean fileBean : fileBeans) {
            if (!TextUtils.isEmpty(fileBeanStr)) {
                fileBeanStr.append(",");
            }
            fileBeanStr.append(fileBean.getImgUrl());
        }

        HashMap<String, Object> paramMap = new HashMap<>();
        // The key matches the extra written by start, so this sends the dynamic id the screen was
        // opened with.
        paramMap.put("dynamicId", getInt("id"));
        paramMap.put("imgs", fileBeanStr.toString());
        String token = Hawk.get("token", "");
        // The token stored in Hawk is added only when present; with the empty default, the request
        // is sent without it.
        if (!TextUtils.isEmpty(token)){
            paramMap.put("token", token);
        }
        mDynamicModel.endActive(this, paramMap, this.bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(EndActiveActivity.this, "提交成功，等待审核");
                // Reports success with result code 444, the same value start used as the request
                // code.
                setResult(444);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideDialog();
                // Shows the server message when there is one, otherwise the generic upload-failure
                // text.
                ToastUtils.s(EndActiveActivity.this, TextUtils.isEmpty(msg) ? "上传失败，请稍后再试！" : msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view is supplied; requests go straight through DynamicModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_active;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // The position indexes localMediaList directly, and setNewData then redraws the grid
            // from the shortened list.
            localMediaList.remove(position);
            publishImgAdapter.setNewData(localMediaList);
        }
    }
}
