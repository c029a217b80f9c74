/*
 * Collects a text description and up to nine gallery images and submits them as a verification
 * request. The EditText drives a live character counter through the TextWatcher callbacks. The
 * image grid is backed by localMediaList, which the picker refills, the delete icon shrinks and
 * the preview reads. On submit the text is checked first, then the images are uploaded through
 * ImageUploadUtil. Only a successful upload leads to the applyVerify call, whose map carries the
 * text plus the uploaded files as JSON. A progress dialog stays up across both network steps.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.util.JsonUtil;
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.util.GlideEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyVerifyActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Single list shared by the adapter, picker preselection, preview and upload; the picker
     * clears and refills this same instance instead of assigning a new one.
     */
    ArrayList<LocalMedia> localMediaList;
    PublishImgAdapter publishImgAdapter;

    UserModel userModel;
    /**
     * Rebuilt on every valid submit tap and filled in two stages: "content" in onClick, then
     * "files" in the upload success callback, before submit sends it.
     */
    HashMap<String, Object> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_verify;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        initRecycleView();
        edittextQuestion();
        etContent.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    private void edittextQuestion() {
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the EditText scroll its own content instead of the parent
                if (etContent.canScrollVertically(1)
                        || etContent.canScrollVertically(-1)) {
                    // Blocks the parent from stealing the drag only while the text actually
                    // overflows in some direction; short text leaves normal parent scrolling
                    // untouched.
                    v.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    // On finger lift, interception is handed back so the next gesture outside the
                    // text can scroll the page again.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and focus still work.
                return false;
            }
        });

    }

    private void initRecycleView() {
        // Three columns, so nine images fill three rows.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        localMediaList = new ArrayList<>();
        publishImgAdapter = new PublishImgAdapter(this, localMediaList);
        rv.setAdapter(publishImgAdapter);
        publishImgAdapter.setOnItemClickListener(this);
        publishImgAdapter.setOnItemChildClickListener(this);
    }

    @SingleClick
    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                String content = etContent.getText().toString();
                // TextUtils.isEmpty checks only null or zero length, so text made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.s(this, "请输入内容");
                    return;
                }

                if (localMediaList == null || localMediaList.size() == 0) {
                    ToastUtils.s(this, "请上传图片");
                    return;
                }

                map = new HashMap<>();
                map.put("content", content);

                if (localMediaList != null && localMediaList.size() > 0) {
                    // The dialog is hidden by the upload failure callback or by the submit
                    // callbacks, so each path that follows closes it.
                    showDialog();
                    uploadPics();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped tile's view type decides the action: the add tile opens the picker and an
        // image tile opens a full-screen preview at the tapped position.
        switch (adapter.getItemViewType(position)) {
            case PublishImgAdapter.PUBLISH_ADD:
                selectFile();
                break;
            case PublishImgAdapter.PUBLISH_IMG:
                previewFile(position);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Removes by adapter position, then re-renders the grid from the same list.
                localMediaList.remove(position);
                publishImgAdapter.setNewData(localMediaList);
                break;
        }
    }

    /**
     * Opens the gallery for images only, preselecting the current list and capping the selection
     * at 9. Compression is on. The returned selection replaces the list, so images deselected in
     * the picker also leave the grid. Cancelling changes nothing.
     */
    private void selectFile() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMedia(localMediaList)
                .maxSelectNum(9)
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null result keeps the existing images.
                        if (result != null) {
                            localMediaList.clear();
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
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMediaList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 150; for example, typing "hello" gives "5/150", and
        // clearing the field gives "0/150".
        if (TextUtils.isEmpty(s)) {
            tvContentCount.setText("0/150");
        } else {
            tvContentCount.setText(s.length() + "/150");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * On success the uploaded file descriptors are serialised to JSON under "files" and the
     * request is sent. On failure the message is shown and the dialog closed, and the next tap
     * rebuilds the map and uploads again.
     */
    private void uploadPics() {
        ImageUploadUtil.upload(localMediaList, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> fileBeanList) {
                map.put("files", JsonUtil.toJson(fileBeanList));
                submit();
            }

            @Override
            public void onUploadFailed(String msg) {
                ToastUtils.s(ApplyVerifyActivity.this, msg);
                hideDialog();
            }
        });
    }

    private void submit() {
        // Tied to the activity lifecycle through bindToLifecycle. Success clears the upload
        // helper's data and closes the screen. An error also clears that data but keeps the screen
        // open, so another tap re-uploads the images.
        userModel.applyVerify(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                hideDialog();
                ImageUploadUtil.clearData();
                ToastUtils.s(ApplyVerifyActivity.this, "提交成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ImageUploadUtil.clearData();
                ToastUtils.s(ApplyVerifyActivity.this, msg);
            }

            @Override
            public void onComplete() {
                // Closes the dialog here too; hideDialog may therefore run twice after onNext or
                // onError.
                hideDialog();
            }
        });
    }
}
