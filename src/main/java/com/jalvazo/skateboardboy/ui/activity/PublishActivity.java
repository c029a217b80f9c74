/*
 * Screen for writing and publishing a post: text with # topic and @ mention spans, either up to
 * nine images or one video with an optional cover, plus an optional location and a photo flag. The
 * post kind comes from the "type" and "dynamicType" intent extras read in initView, and initData's
 * title switch depends on them, so initView must run first. On publish, publishFirst validates the
 * form, uploadFile and uploadNext send the media through ImageUploadUtil into fileBeanList, and
 * publishNext builds the request map for DynamicModel.addDynamic. The grid adapter, the picker
 * callbacks and the upload path all read and change the shared localMediaList. An adapter maxImg
 * of 1 with a type other than 7 marks video mode.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.NewsTypeBean;
import com.jalvazo.skateboardboy.net.util.JsonUtil;
import com.jalvazo.skateboardboy.ui.adapter.NewsTypeAdapter;
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.OssUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.suke.widget.SwitchButton;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the grid's item and child-click listener, the action-sheet button listener and the
 * content field's TextWatcher, so this one object is registered in several places.
 */
public class PublishActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener, TextWatcher {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_content)
    MsgEditText etContent;
    /**
     * maxImg is set to 1 for a video or a type 7 image and to 9 otherwise; publishFirst and
     * uploadFile test it to choose the video upload path.
     */
    PublishImgAdapter publishImgAdapter;
    DynamicModel dynamicModel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_content_wordNum)
    TextView mWordNum;
    @BindView(R.id.switchBtn)
    SwitchButton switchButton;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Created on the first tap of the add cell and reused on later taps.
     */
    private PromptDialog promptDialog = null;
    /**
     * The same list instance is given to the adapter and handed back through setNewData after
     * every change; in video mode it holds one entry.
     */
    ArrayList<LocalMedia> localMediaList;
    @BindView(R.id.video_bg)
    ClearEditText videoBg;
    //视频封面
    @BindView(R.id.iv_video_bg)
    ImageView videoBgAdd;
    @BindView(R.id.rl_video_bg)
    ConstraintLayout videoBgArea;
    /**
     * Crop path of a chosen video cover; when it is null or empty, uploadNext uses a snapshot URL
     * derived from the uploaded video instead.
     */
    private String videoBgPath;
    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton cancleBtn;
    //发布类型：1、8动态，2教学，3练习，4SoEasy，6挑战，7活动，9问答
    int type;
    //动态类型 0.动态 1.时讯
    private int mDynamicType;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.rl_choose_topic_conversation)
    RelativeLayout rlChooseTopicConversation;
    @BindView(R.id.rv_news_type)
    RecyclerView rvNewsType;
    private NewsTypeAdapter mNewsTypeAdapter;
    /**
     * Id of the tapped news category; it stays null until a tap, and publishFirst blocks a
     * news-flash post while it is empty.
     */
    private String newsType;
    /**
     * Upload results sent as JSON under "files"; each successful upload replaces the list.
     */
    List<FileBean> fileBeanList;
    private long videoDuration;
    /**
     * Chosen location; it is handed back to PoiSearchActivity so the picker can show it, and while
     * it is null no location fields are sent.
     */
    PoiItem mPoiItem;
    /**
     * Defaults to -1 when the extra is missing and is only sent when positive.
     */
    int localPointId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view; network calls go straight through DynamicModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy; the empty onMessageEvent supplies the @Subscribe method that
        // EventBus registration requires.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // Hidden by default; only type 9 shows it again in initData.
        etTitle.setVisibility(View.GONE);
        etContent.addTextChangedListener(this);
        initRecycleView();
        // A missing extra means type 1, an ordinary post.
        type = getIntent().getIntExtra("type", 1);
        mDynamicType = getIntent().getIntExtra("dynamicType", 0);
        // Type 1 with dynamicType 1 is news-flash mode: the category strip is shown here, and its
        // data is loaded in initData.
        if (type == 1 && mDynamicType == 1) {
            etTitle.setVisibility(View.GONE);
            rvNewsType.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    private void initListener() {
        // While a touch is on the content field, the parent is told not to intercept it, so
        // dragging scrolls the text instead of the page; ACTION_UP releases this. Returning false
        // keeps the field's own touch handling.
        etContent.setOnTouchListener((v, event) -> {
            switch (v.getId()) {
                case R.id.et_content:
                case R.id.et_title:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        // A "workKey" extra pre-fills the content with a topic span of the same form as a topic
        // picker result.
        String key = getIntent().getStringExtra("workKey");
        if (!TextUtils.isEmpty(key)) {
            etContent.addAtSpan("#", key + "#", null);

        }
        localPointId = getIntent().getIntExtra("localPointId", -1);
        switch (type) {
            case 1:
            case 8:
                titleBar.setTitle("发布动态");
                break;
            case 4:
                titleBar.setTitle("发布SoEasy");
                break;
            case 2:
                titleBar.setTitle("发布教学");
                break;
            case 3:
                titleBar.setTitle("发布练习");
                break;
            case 6:
                titleBar.setTitle("发布挑战");
                break;
            case 7:
                titleBar.setTitle("发布活动");
                break;
            case 9:
                titleBar.setTitle("发布问答");
                etTitle.setVisibility(View.VISIBLE);
                etTitle.setHint("问答标题");
                rlChooseTopicConversation.setVisibility(View.GONE);
                break;
        }
        // Only news-flash mode fetches categories; other modes keep newsType null.
        if (type == 1 && mDynamicType == 1)
            getNewsType();
    }

    private void getNewsType() {
        // Sends an empty parameter map. A successful result replaces the strip's data, and an
        // error is only shown as a toast, leaving the strip empty.
        dynamicModel.getNewsType(this, new HashMap<>(), bindToLifecycle(), new ObserverResponseListener<List<NewsTypeBean>>() {
            @Override
            public void onNext(List<NewsTypeBean> newsTypeBeanList) {
                mNewsTypeAdapter.setNewData(newsTypeBeanList);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int error_code, String msg) {
                ToastUtils.s(PublishActivity.this, msg);
            }
        });
    }

    private void initRecycleView() {
        // Three-column media grid.
        rv.setLayoutManager(new GridLayoutManager(PublishActivity.this, 3));
        localMediaList = new ArrayList<>();
        publishImgAdapter = new PublishImgAdapter(this, localMediaList, true);
        rv.setAdapter(publishImgAdapter);
        publishImgAdapter.setOnItemClickListener(this);
        publishImgAdapter.setOnItemChildClickListener(this);
        mNewsTypeAdapter = new NewsTypeAdapter();
        rvNewsType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNewsType.setAdapter(mNewsTypeAdapter);
        // Single selection: every flag is cleared, the tapped item is marked, the whole strip is
        // redrawn, and its id becomes newsType.
        mNewsTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsTypeBean newsTypeBean = mNewsTypeAdapter.getData().get(position);
            for (NewsTypeBean typeBean : mNewsTypeAdapter.getData()) {
                typeBean.setSelected(false);
            }
            newsTypeBean.setSelected(true);
            mNewsTypeAdapter.notifyDataSetChanged();
            newsType = newsTypeBean.getId();
        });
    }


    @OnClick({2131231817, 2131232161, 2131231799, 2131231787, 2131231803, 2131231807})
    @SingleClick

    public void onClick(View view) {
        // Publish starts the validation chain; the other ids open pickers whose results come back
        // in onActivityResult.
        switch (view.getId()) {
            case R.id.tv_publish:
                publishFirst();
                break;
            case R.id.rl_choose_topic_conversation:
                Bundle bundle = new Bundle();
                String content = etContent.getText().toString();
                // Current content length is sent as "number", for example 5 for "hello", or 0 when
                // the field is empty.
                bundle.putInt("number", !TextUtils.isEmpty(content) ? content.length() : 0);
                // Request codes 1000 (topic), 1001 (mention) and 1002 (location) are matched in
                // onActivityResult.
                startActivityForResult(TopicConversationListActivity.class, 1000, bundle);
                break;
            case R.id.rl_notice_who:
                Bundle notice = new Bundle();
                notice.putString("type", "notice");
                String content1 = etContent.getText().toString();
                notice.putInt("number", !TextUtils.isEmpty(content1) ? content1.length() : 0);
                startActivityForResult(FansListActivity.class, 1001, notice);
                break;
            case R.id.rl_video_bg:
                selectVideoBgMethod();
                break;
            case R.id.rl_location:
                Bundle b = new Bundle();
                // Passes any existing location so the picker can show it; none is passed on first
                // use.
                if (mPoiItem != null)
                    b.putParcelable("poi", mPoiItem);
                startActivityForResult(PoiSearchActivity.class, 1002, b);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The add cell opens the image/video action sheet, and a media cell opens a full-screen
        // preview at its position.
        switch (adapter.getItemViewType(position)) {
            case PublishImgAdapter.PUBLISH_ADD:
                if (promptDialog == null) {
                    imgBtn = new PromptButton("图片", this);
                    imgBtn.setTextColor(Color.parseColor("#222222"));
                    videoBtn = new PromptButton("视频", this);
                    videoBtn.setTextColor(Color.parseColor("#222222"));
                    cancleBtn = new PromptButton("取消", this);
                    cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    promptDialog = new PromptDialog(this);
                }
                // The sheet lists cancel, video and image with an empty title; taps arrive in
                // onClick(PromptButton).
                promptDialog.showAlertSheet("", true, cancleBtn, videoBtn, imgBtn);
                break;
            case PublishImgAdapter.PUBLISH_IMG:
                previewFile(position);
                break;
        }
    }

    /**
     * 选择视频或图片
     */
    private void selectFile(boolean isVideo) {
        if (isVideo) {
            // A hidden cover area while the list is non-empty means images are already chosen, so
            // a video is refused.
            if (videoBgArea.getVisibility() == View.GONE && localMediaList.size() > 0) {
                ToastUtils.s(this, "您已经选择了图片！");
                return;
            }
            // Recording limit by type: 20 s by default, 300 s for type 2 and 30 s for type 6. The
            // duration checks below allow 500 ms of slack, so 20400 ms passes and 20600 ms is
            // refused.
            int seconds = 20;
            if (type == 2) {
                seconds = 300;
            } else if (type == 6) {
                seconds = 30;
            }
            PictureSelector.create(PublishActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)
                    .maxSelectNum(1)
                    .recordVideoSecond(seconds)
                    .compress(true)
                    .synOrAsy(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // The previous selection is cleared before the duration checks, so a
                            // video refused there leaves nothing selected.
                            localMediaList.clear();
                            publishImgAdapter.setMaxImg(1);
                            if (result != null && result.size() > 0) {
                                Log.e("<<<<<<<<<<<<<", "<width>>" + result.get(0).getWidth() + "<height>>" + result.get(0).getHeight());
                                // On API 29 and up, path is overwritten with getRealPath so later
                                // steps that read path get that value.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    String path = result.get(0).getRealPath();
                                    result.get(0).setPath(path);
                                }
                                long duration = result.get(0).getDuration();
                                if (type == 2) {
                                    if (duration > 300500) {
                                        ToastUtils.s(PublishActivity.this, "请选择5分钟以内的视频！");
                                        return;
                                    }
                                } else if (type == 6) {
                                    if (duration > 30500) {
                                        ToastUtils.s(PublishActivity.this, "请选择30秒以内的视频！");
                                        return;
                                    }
                                } else {
                                    if (duration > 20500) {
                                        ToastUtils.s(PublishActivity.this, "请选择20秒以内的视频！");
                                        return;
                                    }
                                }
                                // Showing the cover area switches the screen to video mode, which
                                // the image check at the top of this method reads.
                                videoBgArea.setVisibility(View.VISIBLE);
                                localMediaList.addAll(result);
                                publishImgAdapter.setNewData(localMediaList);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            // Images are cropped to a square except for type 7, which takes one uncropped image;
            // the current list is passed in so the picker opens with it already checked.
            PictureSelector.create(PublishActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)
                    .enableCrop(type != 7)
                    .withAspectRatio(1, 1)
                    .selectionMedia(localMediaList)
                    .maxSelectNum(type == 7 ? 1 : 9)
                    .compress(true)
                    .synOrAsy(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(List<LocalMedia> result) {
                            localMediaList.clear();
                            // Same cap as maxSelectNum above, so the add cell disappears once the
                            // limit is reached.
                            publishImgAdapter.setMaxImg(type == 7 ? 1 : 9);
                            if (result != null) {
                                Log.e("<<<<<<<<<<<<<", "<<<<" + result.get(0).getHeight() + result.get(0).getCompressPath());
                                localMediaList.addAll(result);
                                publishImgAdapter.setNewData(localMediaList);
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void previewFile(int position) {
        // Opens a full-screen preview of the whole list, starting at the tapped item.
        PictureSelector.create(PublishActivity.this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMediaList);
    }

    /**
     * 选择视频封面
     */
    private void selectVideoBgMethod() {
        // Cover picker: one image, cropped to a square.
        PictureSelector.create(PublishActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .maxSelectNum(1)
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {

                        if (result != null) {
                            // The crop path is used because cropping is on; it is shown in the
                            // cover slot and later added to the video upload.
                            videoBgPath = result.get(0).getCutPath();
                            GlideUtil.load(videoBgPath, videoBgAdd);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Deleting any item also hides the cover area and clears the cover path, so removing the
        // video returns the screen to a state where images can be picked.
        if (view.getId() == R.id.iv_delete) {
            videoBgArea.setVisibility(View.GONE);
            videoBgPath = "";
            localMediaList.remove(position);
            publishImgAdapter.setNewData(localMediaList);
        }
    }

    @Override
    public void onClick(PromptButton button) {
        // One listener serves all three buttons, so they are told apart by their text.
        if ("取消".equals(button.getText())) {
            promptDialog.dismiss();
        } else {
            // Types 2 and 3 take only video and type 7 only images; any other choice opens the
            // picker, with the video flag taken from the button text.
            if ((type == 3 || type == 2) && "图片".equals(button.getText())) {
                ToastUtils.s(PublishActivity.this, "教学和练习只能发布视频！");
                return;
            }
            if (type == 7 && "视频".equals(button.getText())) {
                ToastUtils.s(PublishActivity.this, "活动只能发布图片！");
                return;
            }
            selectFile("视频".equals(button.getText()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000:
                    //话题
                    if (data != null)
                        etContent.addAtSpan("#", data.getStringExtra("topic") + "#", null);
                    break;
                case 1001:
                    //@
                    if (data != null)
                        etContent.addAtSpan("@", data.getStringExtra("notice"), null);
                    break;
                case 1002:
                    if (data != null) {
                        // A result with data replaces the location; a result without data clears
                        // it and the address label.
                        mPoiItem = data.getParcelableExtra("poi");
                        tvAddress.setText(mPoiItem.getTitle());
                    } else {
                        mPoiItem = null;
                        tvAddress.setText("");
                    }
                    break;
            }
            // Logs the span data string that publishNext parses into mentions and topics.
            Log.e("etContent", etContent.getDataString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
        dynamicModel = null;
        OssUtil.cancel();
    }

    private void publishFirst() {
        // Checks run in this order: news category when mDynamicType is 1, non-blank content, a
        // video for types 2 and 3, an image for type 7, and a title for type 9. The first failure
        // shows a toast and stops.
        String content = etContent.getText().toString().trim();
        if (mDynamicType == 1 && TextUtils.isEmpty(newsType)) {
            ToastUtils.s(PublishActivity.this, "请选择时讯分类");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.s(PublishActivity.this, "请输入内容");
            return;
        }
        if (type == 2 || type == 3) {
            if (localMediaList == null || localMediaList.size() == 0) {
                ToastUtils.s(PublishActivity.this, "请选择视频");
                return;
            }
        }

        if (type == 7) {
            if (localMediaList == null || localMediaList.size() == 0) {
                ToastUtils.s(PublishActivity.this, "请选择活动图片");
                return;
            }
        }

        if (type == 9) {
            if (TextUtils.isEmpty(etTitle.getText().toString())) {
                ToastUtils.s(PublishActivity.this, "请输入问答标题");
                return;
            }
        }
        // Without media the post is sent at once with fileType 2; with media a progress dialog is
        // shown and the upload runs first.
        if (localMediaList == null || localMediaList.size() == 0)
            publishNext(false, true);
        else {
            if (publishImgAdapter.maxImg == 1 && type != 7) {
                //视频
                showDialog(false);
                uploadFile(localMediaList);
            } else {
                showDialog(false);
                uploadFile(localMediaList);
            }
        }
    }

    private void publishNext(boolean isVideo, boolean withoutFile) {
        String content = etContent.getText().toString().trim();
        // Read again from the intent, the same source as mDynamicType.
        int dynamicType = getIntent().getIntExtra("dynamicType", 0);
        HashMap map = new HashMap<>();
        if (type == 9)
            map.put("title", "#" + etTitle.getText().toString() + "#");
        map.put("content", content);
        // fileType is 2 for no files, 1 for a video and 0 for images; only an upload adds "files".
        if (withoutFile) {
            map.put("fileType", 2);
        } else {
            map.put("fileType", isVideo ? 1 : 0);
            map.put("files", JsonUtil.toJson(fileBeanList));
        }
        if (mPoiItem != null) {
            map.put("lat", mPoiItem.getLatLonPoint().getLatitude());
            map.put("lng", mPoiItem.getLatLonPoint().getLongitude());
            // The address joins province and city names with no separator, and the POI title goes
            // to "seat".
            map.put("address", mPoiItem.getProvinceName() + mPoiItem.getCityName());
            map.put("seat", mPoiItem.getTitle());
        }
        // "localPoint" carries the publish type.
        map.put("localPoint", type);
        //动态类型,0:动态,1:时讯
        if (type == 1)
            map.put("dynamicType", dynamicType);
        if (dynamicType == 1)
            map.put("newsletter", newsType);
        if (localPointId > 0) {
            map.put("localPointId", localPointId);
        }
        // The span data is split on commas. Tokens starting with "@" have every "@" removed and
        // join into atMembers, and tokens starting with "#" have "#" removed, are trimmed and join
        // into workKey; each list drops its trailing comma. For example, "@12,#skate#" gives
        // atMembers "12" and workKey "skate".
        if (!TextUtils.isEmpty(etContent.getDataString())) {
            String[] str = etContent.getDataString().split(",");
            StringBuilder at = new StringBuilder();
            StringBuilder conversation = new StringBuilder();
            for (String s : str) {
                if (s.startsWith("@")) {
                    at.append(s.replace("@", ""));
                    at.append(",");
                }
                if (s.startsWith("#")) {
                    conversation.append(s.replace("#", "").trim());
                    conversation.append(",");
                }
            }
            if (!TextUtils.isEmpty(at.toString())) {
                map.put("atMembers", at.toString().substring(0, at.toString().length() - 1));
            }
            if (!TextUtils.isEmpty(conversation.toString())) {
                map.put("workKey", conversation.toString().substring(0, conversation.toString().length() - 1));
            }
        }
        // The switch state is sent as 1 or 0.
        map.put("photoFlag", switchButton.isChecked() ? 1 : 0);
        dynamicModel.addDynamic(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // Upload helper state is cleared on both success and error.
                ImageUploadUtil.clearData();
                if (type == 6) {
                    // A challenge post broadcasts CHALLENGE_SUCCESS to other subscribers, and its
                    // toast says it is awaiting review.
                    EventBus.getDefault().post(new EventBusEntry(ConstData.CHALLENGE_SUCCESS, ""));
                    ToastUtils.s(PublishActivity.this, "发布成功,等待审核");
                } else {
                    ToastUtils.s(PublishActivity.this, "发布成功");
                }
                // Reports success to the caller and closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int error_code, String msg) {
                ImageUploadUtil.clearData();
                ToastUtils.s(PublishActivity.this, msg);
            }

            @Override
            public void onComplete() {
                // Hides the progress dialog shown in publishFirst; an upload failure hides it in
                // onUploadFailed instead.
                hideDialog();
            }
        });
    }

    /**
     * 文件上传
     */
    private void uploadFile(List<LocalMedia> localMediaList) {
        // Type 7 also has a cap of 1 but holds an image, so it is excluded from the video path. An
        // empty compress path falls back to the original path, so the video entry has a compress
        // path, as the cover entry built in getFirstFrame does.
        if (publishImgAdapter.maxImg == 1 && type != 7) {
            String path = localMediaList.get(0).getCompressPath();
            String path1 = localMediaList.get(0).getPath();
            localMediaList.get(0).setCompressPath(TextUtils.isEmpty(path) ? path1 : path);
            getFirstFrame();
        } else
            uploadNext(new ArrayList<>(localMediaList), false);
    }

    private void uploadNext(List<LocalMedia> localMediaList, boolean isVideo) {
        ImageUploadUtil.upload(localMediaList, type, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> beans) {
                if (beans != null) {
                    //上传成功
                    if (isVideo && beans.size() > 0) {
                        //第一个文件为视频，若有第二个文件则作为封面
                        FileBean bean = beans.get(0);
                        // 默认取视频截帧作为封面
                        String url = bean.getImgUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast";
                        // Two results mean the second is the user's cover, which replaces the
                        // snapshot URL.
                        if (beans.size() == 2) {
                            url = beans.get(1).getImgUrl();
                        }
                        // Collapses the video upload into one record: size and dimensions come
                        // from the video, the cover URL comes before the video URL.
                        FileBean fileBean = new FileBean(1,
                                -1,
                                bean.getFileSize(),
                                bean.getHeight(), bean.getWidth(),
                                url, bean.getImgUrl());
                        // The video path starts a new list, while the image path below
                        // replaces it outright.
                        fileBeanList = new ArrayList<>();
                        fileBeanList.add(fileBean);
                    } else {
                        fileBeanList = beans;
                    }
                    //上传成功之后发布
                    publishNext(isVideo, false);
                }
            }

            @Override
            public void onUploadFailed(String failedMsg) {
                hideDialog();
                ToastUtils.s(PublishActivity.this, "上传失败，请稍后再试！");
            }
        });
    }

    /**
     * 加入已选的视频封面后上传视频
     */
    private void getFirstFrame() {
        // The cover is added only to this copy, so it never shows up in the grid.
        List<LocalMedia> uploadList = new ArrayList<>(localMediaList);
        if (!TextUtils.isEmpty(videoBgPath)) {
            // The file name is the part after the last "/": "/a/c.jpg" gives "c.jpg", while a path
            // with no "/" gives "video_bg".
            String[] str = videoBgPath.split("/");
            LocalMedia localMedia = new LocalMedia();
            if (str.length > 1) {
                localMedia.setFileName(str[str.length - 1]);
            } else {
                localMedia.setFileName("video_bg");
            }
            localMedia.setCompressPath(videoBgPath);
            uploadList.add(localMedia);
        }
        uploadNext(uploadList, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the length against 500, for example "42/500", and "0/500" when the field is empty;
        // this only displays the count.
        mWordNum.setText(TextUtils.isEmpty(s) ? "0/500" : s.length() + "/500");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
