/*
 * Screen for submitting a new skate place or editing one already on the server. initData decodes
 * the category list from the "data" extra into a two-level picker and, when an "id" extra is
 * present, loads that place and pre-fills the form, its saved images entering the grid as full
 * URLs. Address and coordinates come back from PoiSearchActivity, images from a gallery picker. On
 * submit, images with http paths are reused by their URL path, local ones are uploaded first, and
 * the joined list is sent with the form to updatePlace when a place was loaded, otherwise to
 * addPlace.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.PlaceDetailBean;
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AddPlaceActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    /**
     * Ids, not list positions, of the chosen first- and second-level categories; submit sends them
     * as oneType and type, and they stay 0 until a choice is picked or loaded.
     */
    private int level1 = 0;
    private int level2 = 0;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_submit)
    BGButton btnSubmit;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_type)
    TextView etType;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.et_price)
    ClearEditText etPrice;
    @BindView(R.id.tv_des_count)
    TextView tvDesCount;
    @BindView(R.id.et_open_time)
    ClearEditText etOpenTime;
    PublishImgAdapter publishImgAdapter;
    /**
     * Shared with the adapter; holds both server images, whose paths start with http, and locally
     * picked files, and each change here is pushed to the grid with setNewData.
     */
    ArrayList<LocalMedia> localMediaList;
    PlaceModel placeModel;
    /**
     * Coordinates sent on submit; set from the POI result, the current location or the loaded
     * place, in each case together with the address text.
     */
    LatLng latLng;

    private ArrayList<PlaceLevelEntry> entries;
    /**
     * Parallel lists built by initOptions: mOptions2Items.get(i) holds the children of
     * mOptions1Items.get(i), the shape the picker and every index lookup here rely on.
     */
    private List<PlaceLevelEntry> mOptions1Items;
    private ArrayList<ArrayList<PlaceLevelEntry>> mOptions2Items;

    /**
     * Non-null only after an existing place has loaded; submit uses it to choose updatePlace over
     * addPlace.
     */
    private PlaceDetailBean mPlaceDetailBean;
    /**
     * Positions within the picker lists, used to reopen the picker on the current choice; both
     * being 0 is also what getSelectedTypeFromNetData treats as nothing picked yet.
     */
    private int selectedLevel1;
    private int selectedLevel2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_place;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        initRecycleView();
        edittextQuestion();
        etDes.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        String json = getIntent().getStringExtra("data");
        // Gson returns null for a missing extra, so entries can be null; initOptions then builds
        // nothing and tapping the type field shows a toast instead of the picker.
        entries = new Gson().fromJson(json, new TypeToken<List<PlaceLevelEntry>>() {
        }.getType());
        initOptions();
        // -1 is the default when no id was passed, meaning a new place; any other value switches
        // the screen to editing.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            getPlaceInfo(id);
            titleBar.setTitle("修改场地");
        }
    }

    private void getPlaceInfo(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        placeModel.getPlaceDetail(this, map, bindToLifecycle(), new ObserverResponseListener<PlaceDetailBean>() {
            @Override
            public void onNext(PlaceDetailBean placeDetailBean) {
                if (placeDetailBean != null) {
                    setPlaceInfo(placeDetailBean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The edit cannot proceed without the place detail, so an error closes the screen
                // after showing the message.
                ToastUtils.s(AddPlaceActivity.this, message);
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setPlaceInfo(PlaceDetailBean placeDetailBean) {
        mPlaceDetailBean = placeDetailBean;
        // A null result leaves the type field empty, so the user must pick a type again before
        // submit passes validation.
        int[] position = getSelectedTypeFromNetData();
        if (position != null) {
            selectedLevel1 = position[0];
            selectedLevel2 = position[1];
            PlaceLevelEntry entry1 = mOptions1Items.get(selectedLevel1);
            PlaceLevelEntry entry2 = mOptions2Items.get(selectedLevel1).get(selectedLevel2);
            level1 = entry1.getId();
            level2 = entry2.getId();
            etType.setText(entry1.getName() + "-" + entry2.getName());
        }
        etName.setText(placeDetailBean.getName());
        etAddress.setText(placeDetailBean.getAddress());
        etPrice.setText(placeDetailBean.getMoney());
        etOpenTime.setText(placeDetailBean.getOpenTime());
        etDes.setText(placeDetailBean.getDescription());
        // Lat and lng arrive as strings; a non-numeric value throws NumberFormatException here.
        latLng = new LatLng(Double.parseDouble(placeDetailBean.getLat()), Double.parseDouble(placeDetailBean.getLng()));
        List<FileBean> loopImage = mPlaceDetailBean.getLoopImage();
        for (FileBean fileBean : loopImage) {
            LocalMedia localMedia = new LocalMedia();
            // Saved images store a relative imgUrl; prefixing it with the file_prefix stored in
            // Hawk, or Api.FILE_URL when none is stored, gives the http path that addPlace later
            // recognises and strips back.
            String fileUrl = Hawk.get("file_prefix", Api.FILE_URL);
            localMedia.setPath(fileUrl + fileBean.getImgUrl());
            localMediaList.add(localMedia);
        }
        publishImgAdapter.setNewData(localMediaList);
    }

    private void initRecycleView() {
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        localMediaList = new ArrayList<>();
        // The adapter receives this same list instance, so later edits to localMediaList only need
        // setNewData to refresh the grid.
        publishImgAdapter = new PublishImgAdapter(this, localMediaList);
        rv.setAdapter(publishImgAdapter);
        publishImgAdapter.setOnItemClickListener(this);
        publishImgAdapter.setOnItemChildClickListener(this);
    }

    private void edittextQuestion() {
        etDes.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the description has text to scroll, the parent is asked not to
                // intercept, so a vertical drag scrolls the EditText instead of the page; the
                // request is released on ACTION_UP, and returning false lets the EditText still
                // handle the touch.
                if (etDes.canScrollVertically(1) || etDes.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

        });
    }

    @SingleClick
    @OnClick({R.id.rl_location, R.id.btn_submit, R.id.et_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                addPlace();
                break;
            case R.id.rl_location:
                selectPlace();
                break;
            case R.id.et_type:
                // With no category list, a toast is shown and no picker opens.
                if (entries == null || entries.size() <= 0) {
                    ToastUtils.s(AddPlaceActivity.this, "未获取到类型数据！");
                } else
                    showPickerView();
                break;
        }
    }

    private void getLocation() {
        // Shows the loading dialog while fetching the device location; success fills the address
        // and coordinates, failure only logs the message.
        showDialog();
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                hideDialog();
                Log.e("GDLocationUtil", "location------");
                etAddress.setText(location.getAddress());
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void failed(String msg) {
                hideDialog();
                Log.e("GDLocationUtil", msg);
            }
        });
    }

    private void selectPlace() {
        startActivityForResult(PoiSearchActivity.class, 3344);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled search, leave the address and
        // coordinates unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3344:
                    PoiItem poi = data.getParcelableExtra("poi");
                    if (poi != null) {
                        // The address text is the province, city, district and snippet joined with
                        // no separator.
                        etAddress.setText(poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet());
                        latLng = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch is by view type: the add tile opens the gallery and an image tile opens the
        // preview at that position.
        int itemViewType = adapter.getItemViewType(position);
        switch (itemViewType) {
            case PublishImgAdapter.PUBLISH_ADD://添加图片
                selectFile();
                break;
            case PublishImgAdapter.PUBLISH_IMG://图片预览
                previewFile(position);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // Removes the image at the tapped position from the shared list, then refreshes the
            // grid from it.
            localMediaList.remove(position);
            publishImgAdapter.setNewData(localMediaList);
        }
    }

    private void selectFile() {
        // The current list is passed in as the existing selection, up to 9 images with
        // compression; a non-null result replaces the whole list, so anything not in the result is
        // dropped.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .selectionMedia(localMediaList)
                .maxSelectNum(9)// 最大图片选择数量
                .compress(true)
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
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
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横竖屏切换
                .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, localMediaList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the current length against 300, for example 45 characters gives
        // 45/300; only the display is updated here.
        if (TextUtils.isEmpty(s)) {
            tvDesCount.setText("0/300");
        } else
            tvDesCount.setText(s.length() + "/300");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }


    private void addPlace() {
        String addr = etAddress.getText().toString().trim();
        String description = etDes.getText().toString().trim();
        String money = etPrice.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String openTime = etOpenTime.getText().toString().trim();
        String type = etType.getText().toString().trim();
        // Every text field, the chosen type and at least one image are required before anything is
        // uploaded or sent.
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(description) || TextUtils.isEmpty(money) || TextUtils.isEmpty(name) || TextUtils.isEmpty(openTime)
                || TextUtils.isEmpty(type) || localMediaList == null || localMediaList.size() == 0) {
            ToastUtils.s(this, "请填写完整信息");
            return;
        }
        showDialog();
        StringBuilder sb = new StringBuilder();
        ArrayList<LocalMedia> uploadList = new ArrayList<>();
        Iterator<LocalMedia> iterator = localMediaList.iterator();
        while (iterator.hasNext()) {
            LocalMedia media = iterator.next();
            String path = media.getPath();
            // An http path is an image already on the server: its URL path minus the leading slash
            // is reused, so a URL whose path is /a/b.jpg contributes a/b.jpg followed by a comma.
            if (path.startsWith("http")) {
                //来自网络的地址，不需要上传，直接添加到表单中
                Uri uri = Uri.parse(path);
                String path1 = uri.getPath();
                if (path1.startsWith("/"))
                    path1 = path1.substring(1);
                sb.append(path1);
                sb.append(",");
            } else {
                uploadList.add(media);
            }
        }
        // With every image already on the server, the form is submitted at once; substring drops
        // the trailing comma, turning a.jpg,b.jpg, into a.jpg,b.jpg.
        if (uploadList.isEmpty()) {
            //没有需要上传的图片，直接请求网络保存数据，不上传图片
            String imgs = sb.toString();
            submit(addr, description, money, name, openTime, type, imgs.substring(0, imgs.length()-1));
        } else {
            // Local images are uploaded first and their returned urls appended after the reused
            // ones, so imgs lists server images before new uploads rather than in grid order; the
            // loading dialog stays up until submit completes, or is hidden here on upload failure.
            ImageUploadUtil.upload(uploadList, new UploadListener() {
                @Override
                public void onUploadSuccess(List<FileBean> result) {
                    for (FileBean fileBean : result) {
                        sb.append(fileBean.getImgUrl());
                        sb.append(",");
                    }
                    String imgs = sb.toString();
                    submit(addr, description, money, name, openTime, type, imgs.substring(0, imgs.length()-1));
                }

                @Override
                public void onUploadFailed(String errMsg) {
                    hideDialog();
                    ToastUtils.s(AddPlaceActivity.this, errMsg);
                }
            });
        }
    }

    private void submit(String addr, String description, String money, String name, String openTime, String type, String imgs) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("address", addr);
        map.put("description", description);
        map.put("imgs", imgs);
        // latLng is not checked by the validation above, but every shown path that sets the
        // address text also sets it.
        map.put("lat", latLng.latitude);
        map.put("lng", latLng.longitude);
        map.put("money", money);
        map.put("name", name);
        map.put("openTime", openTime);
        // The second-level id goes out as type and the first-level id as oneType.
        map.put("type", level2);
        map.put("oneType", level1);
        // A loaded place means an update identified by areaId; otherwise a new place is added.
        // Both branches handle outcomes alike: success shows a toast and closes the screen, an
        // error shows the message, and onComplete hides the loading dialog.
        if (mPlaceDetailBean != null) {
            map.put("areaId", mPlaceDetailBean.getId());
            placeModel.updatePlace(this, map, bindToLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(AddPlaceActivity.this, "提交成功，等待审核");
                    finish();
                }

                @Override
                public void onError(int code, String message) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(AddPlaceActivity.this, message);
                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        } else {
            placeModel.addPlace(this, map, bindToLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(AddPlaceActivity.this, "提交成功，等待审核");
                    finish();
                }

                @Override
                public void onError(int code, String message) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(AddPlaceActivity.this, message);
                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        }
    }

    private void initOptions() {
        if (entries == null)
            return;
        // Two passes over entries: each entry with parentId 0 becomes a top-level option, and its
        // children are every entry whose parentId equals its id. For example ids 1 and 2 at the
        // top and id 3 under 1 give [1, 2] and [[3], []]; entries under a non-top-level parent
        // appear nowhere.
        mOptions1Items = new ArrayList<>();
        mOptions2Items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            PlaceLevelEntry entry = entries.get(i);
            if (entry.getParentId() == 0) {//一级目录
                mOptions1Items.add(entry);
                Integer id = entry.getId();
                ArrayList<PlaceLevelEntry> mOptions2ItemsSecond = new ArrayList<>();
                for (int j = 0; j < entries.size(); j++) {
                    PlaceLevelEntry entry1 = entries.get(j);
                    // id is a boxed Integer, so Objects.equals compares by value.
                    if (Objects.equals(entry1.getParentId(), id)) {
                        mOptions2ItemsSecond.add(entry1);
                    }
                }
                mOptions2Items.add(mOptions2ItemsSecond);
            }
        }
    }

    private void showPickerView() {// 弹出选择器
        // The callback receives the chosen positions; it keeps them for the next opening, writes
        // the ids to level1 and level2, and shows both names joined by a dash.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v1, v2, v3, v) -> {
            PlaceLevelEntry tx1 = mOptions1Items.get(v1);
            PlaceLevelEntry tx2 = mOptions2Items.get(v1).get(v2);
            selectedLevel1 = v1;
            selectedLevel2 = v2;
            etType.setText(tx1.getName() + "-" + tx2.getName());
            level1 = tx1.getId();
            level2 = tx2.getId();
        }).setSelectOptions(selectedLevel1, selectedLevel2).build();

        pvOptions.setPicker(mOptions1Items, mOptions2Items);
        pvOptions.show();
    }

    /**
     * 匹配网络数据中已选的类型，获取第一级别和第二级别的位置
     */
    private int[] getSelectedTypeFromNetData() {
        int[] position = {0, 0};
        // Returns null when no place or no options are loaded, or when a choice already exists,
        // meaning either position is non-zero.
        if (mPlaceDetailBean == null || mOptions2Items == null)
            return null;
        if (!(selectedLevel1 == 0 && selectedLevel2 == 0))
            return null;
        // Searches only second-level names, group by group in picker order, for one equal to the
        // loaded type name; the first match supplies its group index and its index within the
        // group, so a match as the second child of the third group gives {2, 1}.
        Iterator<ArrayList<PlaceLevelEntry>> iteratorSecond = mOptions2Items.iterator();
        while (iteratorSecond.hasNext()) {
            ArrayList<PlaceLevelEntry> entries = iteratorSecond.next();
            Iterator<PlaceLevelEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                PlaceLevelEntry entry = iterator.next();
                if (entry.getName().equals(mPlaceDetailBean.getType())) {
                    position[0] = mOptions2Items.indexOf(entries);
                    position[1] = entries.indexOf(entry);
                    return position;
                }
            }
        }
        return null;
    }
}
