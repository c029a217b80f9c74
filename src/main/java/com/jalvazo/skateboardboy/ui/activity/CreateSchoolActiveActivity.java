/*
 * Collects a campus activity form and submits it: a title, an intro with @mention and #topic
 * spans, a description, images, an optional location, start and end dates and optional prize
 * goods. On publish, publishFirst validates the form and shows a dialog, then uploadFile and
 * uploadNext send the images through ImageUploadUtil. A successful upload stores fileBeanList and
 * calls publishNext, which builds the parameter map and posts it with dynamicModel. The pickers
 * report back through onActivityResult under request codes 1000, 1001, 1002 and 100.
 * localMediaList is the same list object the image adapter shows, so list changes are followed by
 * setNewData.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.GoodsEntity;
import com.jalvazo.skateboardboy.net.response.MallResult;
import com.jalvazo.skateboardboy.net.util.JsonUtil;
import com.jalvazo.skateboardboy.ui.adapter.CreateGoodsAdapter;
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.ChooseUtil;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.OssUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.view.MsgEditText;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.xw.util.GlideEngine;
import com.xw.view.ClearEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 创建校园活动
 */
public class CreateSchoolActiveActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    /**
     * Bound by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_content_wordNum)
    TextView mWordNum;
    @BindView(R.id.et_content)
    MsgEditText etContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_description)
    ClearEditText etDescription;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_prize)
    TextView tvPrize;

    @BindView(R.id.ll_active_goods)
    LinearLayout llActiveGoods;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;

    /**
     * Formats the day only, with no time of day, and feeds both the date labels and the
     * startTime/endTime params, so the server receives the same text the user sees.
     */
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private PoiItem mPoiItem;
    /**
     * Set to 11 in initView and sent as localPoint; the type == 7 checks elsewhere switch the
     * image picker to a single uncropped image.
     */
    private int type;
    private AMapLocation defaultLocation;
    /**
     * Stays -1 when the intent has no localPointId extra; publishNext sends it only when it is
     * above zero.
     */
    private int localPointId;
    Date startDate;
    Date endDate;
    PublishImgAdapter publishImgAdapter;
    /**
     * The same list instance is handed to publishImgAdapter, so it is cleared and refilled in
     * place rather than replaced, which keeps the adapter and the upload looking at one list.
     */
    ArrayList<LocalMedia> localMediaList;
    private CreateGoodsAdapter mCreateGoodsAdapter;
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    /**
     * Raw MallResult JSON from the goods picker; an empty string means no prize goods, and
     * publishNext skips the goods params in that case.
     */
    private String goodsInfo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_school_active;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; EventBus rejects a subscriber with no @Subscribe
        // method, so the empty onMessageEvent is what keeps this call working.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        etContent.addTextChangedListener(this);
        initRecycleView();
        // Set before any picker can open, so selectFile and onResult read 11 rather than the
        // default 0.
        type = 11;
        initListener();
        initLocation();
    }

    private void initLocation() {
        // Keeps the last fix in defaultLocation; a failed lookup leaves it null and is otherwise
        // ignored.
        GDLocationUtil.getLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation aMapLocation) {
                defaultLocation = aMapLocation;
            }

            @Override
            public void failed(String s) {

            }
        });
    }

    /**
     * ScrollView和EditText滑动冲突
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Attached only to etContent, so the et_title case is reached only if the same listener is
        // set on the title field too. While a finger is down, the parent scroll view is told not
        // to intercept, so dragging inside the text box scrolls the text instead of the page.
        // ACTION_UP hands control back. Returning false lets the EditText still get the event.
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
        // publishNext calls dynamicModel.addDynamic, so this must run before any publish.
        // onDestroy sets it back to null.
        dynamicModel = new DynamicModel<>();
        String workKey = getIntent().getStringExtra("workKey");
        if (!TextUtils.isEmpty(workKey)) {
            // Pre-fills the intro with a topic span; for workKey "kickflip" the span reads
            // "#kickflip#", in the same form the topic picker inserts.
            etContent.addAtSpan("#", workKey + "#", null);
        }
        localPointId = getIntent().getIntExtra("localPointId", -1);
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleView() {
        // Shows the chosen images three per row; rvGoods gets an adapter here but no layout
        // manager in this code.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        localMediaList = new ArrayList<>();
        publishImgAdapter = new PublishImgAdapter(this, localMediaList, true);

        rv.setAdapter(publishImgAdapter);

        mCreateGoodsAdapter = new CreateGoodsAdapter();
        rvGoods.setAdapter(mCreateGoodsAdapter);
        publishImgAdapter.setOnItemClickListener(this); // 设置添加图片点击事件
        publishImgAdapter.setOnItemChildClickListener(this); // 设置移除图片点击事件
    }

    @SingleClick
    @OnClick({R.id.rl_notice_who, R.id.rl_choose_topic_conversation, R.id.rl_location,
            R.id.ll_start_time, R.id.ll_end_time, R.id.tv_prize, R.id.tv_publish})
    public void onClick(View view) {
        int id = view.getId();
        // The topic and fans pickers both receive the current intro length under "number", or 0
        // when it is empty. Their request codes 1000 and 1001 are matched in onActivityResult.
        if (id == R.id.rl_choose_topic_conversation) {
            String etString = etContent.getText().toString();
            Bundle intent = new Bundle();
            intent.putInt("number", TextUtils.isEmpty(etString) ? 0 : etString.length());
            startActivityForResult(TopicConversationListActivity.class, 1000, intent);
        } else if (id == R.id.rl_notice_who) {
            Bundle intent = new Bundle();
            intent.putString("type", "notice");
            String etString = etContent.getText().toString();
            intent.putInt("number", TextUtils.isEmpty(etString) ? 0 : etString.length());
            startActivityForResult(FansListActivity.class, 1001, intent);
        } else if (id == R.id.rl_location) {
            Bundle intent = new Bundle();
            // Any location already chosen is passed back to the search screen; its reply, under
            // code 1002, either replaces or clears mPoiItem.
            if (mPoiItem != null) {
                intent.putParcelable("poi", mPoiItem);
            }
            startActivityForResult(PoiSearchActivity.class, 1002, intent);
        } else if (id == R.id.tv_publish) {
            publishFirst();
        } else if (id == R.id.ll_start_time) {
            // The start picker gets no lower bound and starts at the current startDate, which is
            // null until the first pick.
            ChooseUtil.chooseActiveDate(this, null, startDate, new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View v) {
                    startDate = date;
                    tvStartTime.setText(mFormat.format(date));
                }

                @Override
                public void onTimeChanged(Date date) {

                }
            });

        } else if (id == R.id.ll_end_time) {
            // The end picker uses startDate as its lower bound. A confirmed date is kept only if
            // it is not earlier than the start: with a start on the 10th, the 10th is accepted
            // because of >=, while the 9th shows a toast and leaves endDate unchanged. With no
            // start chosen, every end date is refused.
            ChooseUtil.chooseActiveDate(this, startDate, endDate, new TimePickerListener() {
                @Override
                public void onTimeConfirm(Date date, View v) {
                    if (startDate != null && date.getTime() >= startDate.getTime()) {
                        endDate = date;
                        tvEndTime.setText(mFormat.format(date));
                    } else {
                        ToastUtils.s(CreateSchoolActiveActivity.this, "结束时间早于开始时间");
                    }
                }

                @Override
                public void onTimeChanged(Date date) {

                }
            });

        } else if (id == R.id.tv_prize) {
            // Opens the goods picker with the current selection JSON; the request code 100 branch
            // of onActivityResult parses a goodsInfo reply.
            MallActivity.start(this, goodsInfo);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's view type tells the trailing add tile apart from an image tile, so one
        // listener handles both.
        switch (adapter.getItemViewType(position)) {
            case PublishImgAdapter.PUBLISH_ADD:
                selectFile();
                break;
            case PublishImgAdapter.PUBLISH_IMG:
                previewFile(position);
                break;
            default:
                break;
        }


    }

    /**
     * The current list is passed as selectionMedia, so images already chosen show as checked, and
     * the picker returns the whole new selection. Non-7 types allow up to 9 images, cropped to a
     * 1:1 square and compressed.
     */
    private void selectFile() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .enableCrop(type != 7)
                .withAspectRatio(1, 1)
                .selectionMedia(localMediaList)
                .maxSelectNum(type == 7 ? 1 : 9) // 类型 7 时只能选取一张
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result replaces the previous selection rather than adding to it,
                        // because the picker already returns the full set.
                        localMediaList.clear();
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

    /**
     * item 图片 点击事件 ->放大图片
     */

    private void previewFile(int position) {
        // Opens a full-screen preview of localMediaList starting at the tapped position.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, localMediaList);
    }

    /**
     * item 图片 删除事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the image at the tapped position from the shared list, then pushes the list
        // again so the grid and any add tile redraw.
        if (view.getId() == R.id.iv_delete) {
            // 删除
            localMediaList.remove(position);
            publishImgAdapter.setNewData(localMediaList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a picker leaves the current
        // topic, mentions, location and goods unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000: // 话题
                    if (data != null) {
                        etContent.addAtSpan("#", data.getStringExtra("topic") + "#", null);
                    }

                    break;
                case 1001: // 公告谁看
                    if (data != null) {
                        etContent.addAtSpan("@", data.getStringExtra("notice"), null);
                    }
                    break;
                case 1002:// 位置
                    if (data != null) {
                        // The location text shows the POI title; a null Intent with RESULT_OK
                        // clears both the POI and the label.
                        mPoiItem = data.getParcelableExtra("poi");
                        tvAddress.setText(mPoiItem.getTitle());
                    } else {
                        mPoiItem = null;
                        tvAddress.setText("");
                    }
                    break;
                case 100:
                    // The local goodsInfo hides the field of the same name; the field is updated
                    // through this.goodsInfo only after the JSON is checked.
                    String goodsInfo = data.getStringExtra("goodsInfo");
                    if (!TextUtils.isEmpty(goodsInfo)) {
                        MallResult mallResult = GsonUtils.fromJson(goodsInfo, MallResult.class);
                        // A total count of zero clears the prize label, the stored JSON and the
                        // goods panel, so publishNext sends no goods params.
                        if (0 != mallResult.getTotalNum()) {
                            mCreateGoodsAdapter.setNewData(mallResult.getChoiceList());
                            llActiveGoods.setVisibility(View.VISIBLE);
                            tvGoodsCount.setText("共" + mallResult.getTotalNum() + "件，商品总价：");
                            // The total price is divided by 100 and shown with two decimals; for
                            // example, 12345 becomes ￥123.45.
                            tvGoodsPrice.setText("￥" + mDecimalFormat.format(mallResult.getTotalPrice() / 100f));
                            tvPrize.setText("已选择");
                            this.goodsInfo = goodsInfo;
                        } else {
                            tvPrize.setText("");
                            this.goodsInfo = "";
                            llActiveGoods.setVisibility(View.GONE);
                        }

                    }
                    break;
                default:
                    break;
            }
            Log.e("etContent", etContent.getDataString());
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows only a running count against 500; for 37 characters it reads "37/500". Nothing
        // here stops typing beyond 500.
        mWordNum.setText(TextUtils.isEmpty(s) ? "0/500" : String.valueOf(s.length()) + "/500");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending OssUtil uploads so no upload callback starts a publish after the screen
        // is gone.
        dynamicModel = null;
        // 清除上传任务
        OssUtil.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventBusEntry entry) {

    }


    /**
     * 发布
     */
    private void publishFirst() {
        // The checks run in this order: title, description, intro, at least one image, start date,
        // end date. The first one that fails shows a toast and stops, so only one message appears
        // at a time.
        String twoTitle = etContent.getText().toString().trim();
        String content = etDescription.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.s(this, "请输入活动标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.s(this, "请输入使用说明");
            return;
        }
        if (TextUtils.isEmpty(twoTitle)) {
            ToastUtils.s(this, "请输入活动简介");
            return;
        }
        if (localMediaList == null || localMediaList.size() == 0) {
            ToastUtils.s(this, "请选择活动图片");
            return;
        }
        if (startDate == null) {
            ToastUtils.s(this, "请选择活动开始时间");
            return;
        }
        if (endDate == null) {
            ToastUtils.s(this, "请选择活动结束时间");
            return;
        }
        // The dialog stays open across the upload and the request; it is closed in onUploadFailed
        // or in the request's onComplete.
        showDialog(false);
        uploadFile(localMediaList);
    }

    private void publishNext() {
        String twoTitle = etContent.getText().toString();
        String content = etDescription.getText().toString().trim();
        String title = etTitle.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("twoTitle", twoTitle);
        params.put("title", title);
        params.put("schoolId", getInt("id"));
        params.put("fileType", 0);
        // fileBeanList is filled by the upload callback just before this method runs, so the files
        // param holds the uploaded file entries as JSON.
        params.put("files", JsonUtil.toJson(fileBeanList));
        if (mPoiItem != null) {
            params.put("lat", mPoiItem.getLatLonPoint().getLatitude());
            params.put("lng", mPoiItem.getLatLonPoint().getLongitude());
            // The address is the province name followed by the city name, with no separator; the
            // seat is the POI title.
            params.put("address", mPoiItem.getProvinceName() + mPoiItem.getCityName());
            params.put("seat", mPoiItem.getTitle());
        }
        if (startDate != null) {
            params.put("startTime", mFormat.format(startDate));
        }
        if (endDate != null) {
            params.put("endTime", mFormat.format(endDate));
        }

        params.put("localPoint", type);
        if (localPointId > 0) {
            params.put("localPointId", localPointId);
        }

        // The stored JSON is parsed again to build three comma-separated lists, with a comma added
        // only once a builder holds text. For goods 5 with cartNum 2 and totalPrice 300, and goods
        // 8 with 1 and 150, the lists are "5,8", "5:2,8:1" and "5:300,8:150".
        if (!TextUtils.isEmpty(goodsInfo)) {
            MallResult mallResult = GsonUtils.fromJson(goodsInfo, MallResult.class);
            StringBuilder sb = new StringBuilder();
            StringBuilder sb1 = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (GoodsEntity goodsEntity : mallResult.getChoiceList()) {

                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                }
                sb.append(goodsEntity.getGoodsId());

                if (!TextUtils.isEmpty(sb1)) {
                    sb1.append(",");
                }
                sb1.append(goodsEntity.getGoodsId());
                sb1.append(":");
                sb1.append(goodsEntity.getCartNum());

                if (!TextUtils.isEmpty(sb2)) {
                    sb2.append(",");
                }
                sb2.append(goodsEntity.getGoodsId());
                sb2.append(":");
                sb2.append(goodsEntity.getTotalPrice());

            }

            params.put("goodsIds", sb.toString());
            params.put("goodsSpecIds", sb1.toString());
            params.put("goodsPrices", sb2.toString());
        }
        // The intro's span data is read as comma-separated entries. Entries starting with @ become
        // atMembers and entries starting with # become workKey, with every @ or # in the entry
        // removed. The trailing comma is then cut off: "@12,#skate,#ramp" gives atMembers "12" and
        // workKey "skate,ramp".
        if (!TextUtils.isEmpty(etContent.getDataString())) {
            String[] split = etContent.getDataString().split(",");
            StringBuilder sb = new StringBuilder();
            StringBuilder sb1 = new StringBuilder();
            for (String s : split) {
                if (s.startsWith("@")) {
                    sb.append(s.replace("@", ""));
                    sb.append(",");
                }
                if (s.startsWith("#")) {
                    sb1.append(s.replace("#", "").trim());
                    sb1.append(",");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                params.put("atMembers", sb.toString().substring(0, sb.toString().length() - 1));
            }
            if (!TextUtils.isEmpty(sb1.toString())) {
                params.put("workKey", sb1.toString().substring(0, sb1.toString().length() - 1));
            }
        }

        // On success, the upload data is cleared, a pending-review toast is shown, and the screen
        // finishes with RESULT_OK. On error, the upload data is also cleared and the server
        // message is shown, but the form stays open so it can be submitted again.
        dynamicModel.addDynamic(this, params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ImageUploadUtil.clearData();
                ToastUtils.s(CreateSchoolActiveActivity.this, "申请成功,等待审核");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ImageUploadUtil.clearData();
                ToastUtils.s(CreateSchoolActiveActivity.this, msg);
            }

            @Override
            public void onComplete() {
                hideDialog();
            }
        });
    }

    /**
     * 上传 图片
     */
    List<FileBean> fileBeanList;

    private void uploadFile(List<LocalMedia> files) {
        // When the adapter limit is one image and type is not 7, the first image's compress path
        // falls back to its original path when it is empty. Otherwise the list is passed to
        // uploadNext.
        if (1 == publishImgAdapter.maxImg && type != 7) {
            String compressPath = localMediaList.get(0).getCompressPath();
            String path = localMediaList.get(0).getPath();
            localMediaList.get(0).setCompressPath(TextUtils.isEmpty(compressPath) ? path : compressPath);
        } else {
            uploadNext(files);
        }
    }

    private void uploadNext(List<LocalMedia> files) {
        // Publishing goes ahead only when a non-null file list comes back; that list is stored in
        // fileBeanList for publishNext. A failed upload closes the dialog and shows a retry toast.
        ImageUploadUtil.upload(files, type, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> fileBeans) {
                if (fileBeans != null) {
                    fileBeanList = fileBeans;
                    publishNext();
                }
            }

            @Override
            public void onUploadFailed(String error) {
                hideDialog();
                ToastUtils.s(CreateSchoolActiveActivity.this, "上传失败，请稍后再试！");
            }
        });
    }

    DynamicModel dynamicModel;


    /**
     * Places the school id under the "id" extra and starts for result with request code 422, so
     * the caller can check for the RESULT_OK set after a successful publish.
     */
    public static void start(Activity activity, int schoolId) {
        Intent intent = new Intent(activity, CreateSchoolActiveActivity.class);
        intent.putExtra("id", schoolId);
        activity.startActivityForResult(intent, 422);
    }
}
