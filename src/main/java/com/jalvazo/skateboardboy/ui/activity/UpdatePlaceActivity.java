/*
 * Lets the user create a new skate place or edit an existing one: name, address, description,
 * location, one logo image, one cover image and up to five carousel images. initData parses a flat
 * list of place-type entries from the intent into two levels. If an "id" extra is present, it
 * loads the place and fills the form, and those images are stored as full server URLs. On submit,
 * addPlace strips already-stored URLs down to their server paths and uploads only newly picked
 * files, one group at a time: logo, then carousel, then cover. It collects every result in three
 * shared comma-separated builders, and preSubmit and submit then send them to either the add or
 * the update endpoint.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalvazo.skateboardboy.ui.adapter.PublishImgAdapter2;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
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
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Implements TextWatcher only to keep the description counter in sync. Only onTextChanged does
 * work; the other two callbacks are empty.
 */
public class UpdatePlaceActivity extends MyActivity implements TextWatcher {
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_des_count)
    TextView tvDesCount;
    @BindView(R.id.titleBar)
    TitleBar  titleBar;
    @BindView(R.id.rv_school)
    RecyclerView rv_school;
    /**
     * Backs the carousel grid and shares loopMediaList with it, so every change to that list is
     * followed by setNewData to refresh the grid.
     */
    PublishImgAdapter2 publishImgAdapter2;

    /**
     * Current logo selection, holding at most one entry. It is either a local file picked in the
     * gallery or a full server URL built by setPlaceInfo; addPlace tells the two apart by the
     * "http" prefix.
     */
    ArrayList<LocalMedia> logoMediaList  = new ArrayList<>();
    /**
     * Current carousel images, mixing server URLs and local picks in display order; the grid
     * adapter holds this same list instance.
     */
    ArrayList<LocalMedia> loopMediaList  = new ArrayList<>();
    /**
     * Current cover selection, with the same single-entry and URL-or-local rule as logoMediaList.
     */
    ArrayList<LocalMedia> coverMediaList = new ArrayList<>();
    PlaceModel            placeModel;
    /**
     * Coordinates sent as lat/lng on submit, set from the loaded place or from a POI search
     * result. submit reads it without a null check, so one of those paths must have run first.
     */
    LatLng                latLng;
    private List<PlaceLevelEntry>               mOptions1Items;  //1级数据
    /**
     * Second-level type lists, index-aligned with mOptions1Items, so element i holds the children
     * of the i-th top-level entry.
     */
    private ArrayList<ArrayList<PlaceLevelEntry>> mOptions2Items;
    /**
     * Server ids of the chosen first- and second-level type, derived in setPlaceInfo from the
     * index pair.
     */
    private int level1 = 0;
    private int level2 = 0;
    private ArrayList<PlaceLevelEntry>          entries;
    private PoiItem                             mPoiItem;
    private PlaceDetailBean                     mPlaceDetailBean; //场所信息对象
    /**
     * These three builders collect comma-terminated image paths for one submit; addPlace recreates
     * them, and the upload callbacks and preSubmit read them later.
     */
    private StringBuilder                       sb_logo;
    private StringBuilder                       sb_cover;
    private StringBuilder                       sb_loop;
    /**
     * Copies of the media lists from which server-URL entries have been removed, so they hold only
     * files that still need uploading.
     */
    private ArrayList<LocalMedia>               logoUploadList;
    private ArrayList<LocalMedia>               loopUploadList;
    private ArrayList<LocalMedia>               coverUploadList;
    /**
     * Indexes into mOptions1Items and mOptions2Items; getSelectedTypeFromNetData only looks up a
     * type while both are still 0.
     */
    private int                                 selectedLevel1 = 0; //列表默认选中项
    private int                                 selectedLevel2 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_place;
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
        // Gives the logo and cover tiles a square size of one third of the screen width after
        // subtracting 70, so a 1080-wide screen gives (1080 - 70) / 3 = 336.
        int w = (ScreenUtil.getScreenWidth(this) - 70) / 3;
        ivLogo.getLayoutParams().width = w;
        ivLogo.getLayoutParams().height = w;
        ivLogo.requestLayout();
        ivCover.getLayoutParams().width = w;
        ivCover.getLayoutParams().height = w;
        ivCover.requestLayout();
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        initRecycleView();
        edittextQuestion();
        et_remark.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        placeModel = new PlaceModel();
        String data = getIntent().getStringExtra("data");
        entries = new Gson().fromJson(data, new TypeToken<List<PlaceLevelEntry>>() {
        }.getType());

        initOptions();
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) { //编辑场所信息
            getPlaceInfo(id);
        }
    }

    /**
     * Fetches the place detail by id and fills the form when it arrives. A null body is ignored,
     * and an error is only shown as a toast, which leaves the form empty.
     */
    private void getPlaceInfo(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        placeModel.getSchoolDetail(this, params, bindToLifecycle(), new ObserverResponseListener<PlaceDetailBean>() {
            @Override
            public void onNext(PlaceDetailBean o) {
                if (o != null) {
                    setPlaceInfo(o);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.s(UpdatePlaceActivity.this, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the form from a loaded place. mPlaceDetailBean is assigned first because
     * getSelectedTypeFromNetData reads it to find the type indexes. Both coordinates are parsed
     * from strings, so a null or non-numeric value throws NumberFormatException.
     */
    private void setPlaceInfo(PlaceDetailBean placeDetailBean) {
        mPlaceDetailBean = placeDetailBean;

        int[] selectedTypeFromNetData = getSelectedTypeFromNetData();
        if (selectedTypeFromNetData != null) {
            selectedLevel1 = selectedTypeFromNetData[0];
            selectedLevel2 = selectedTypeFromNetData[1];
            PlaceLevelEntry level1 = mOptions1Items.get(selectedLevel1);
            PlaceLevelEntry level2 = mOptions2Items.get(selectedLevel1).get(selectedLevel2);
            this.level1 = level1.getId();
            this.level2 = level2.getId();
        }

        etName.setText(mPlaceDetailBean.getName());
        etAddress.setText(mPlaceDetailBean.getAddress());
        et_remark.setText(mPlaceDetailBean.getDescription());
        latLng = new LatLng(Double.parseDouble(mPlaceDetailBean.getLat()),
                            Double.parseDouble(mPlaceDetailBean.getLng()));
        // Each stored image path is prefixed with the saved "file_prefix" (Api.FILE_URL if none is
        // saved) to form an absolute URL. That URL both loads the picture and later marks the
        // entry as already uploaded.
        for (FileBean fileBean : mPlaceDetailBean.getLoopImage()) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl());
            loopMediaList.add(localMedia);
        }
        String logoImg = mPlaceDetailBean.getLogoImg();
        if (!TextUtils.isEmpty(logoImg)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Hawk.get("file_prefix", Api.FILE_URL) + logoImg);
            logoMediaList.add(localMedia);
            GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + logoImg, ivLogo, 0, 0);
        }
        String coverImg = mPlaceDetailBean.getCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(Hawk.get("file_prefix", Api.FILE_URL) + coverImg);
            coverMediaList.add(localMedia);
            GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + coverImg, ivCover, 0, 0);
        }
        // Carousel entries were appended to the list the adapter already holds; this call makes
        // the grid redraw them.
        publishImgAdapter2.setNewData(loopMediaList);
    }

    /**
     * Lays the carousel out three per row. Tapping the add cell opens the multi-picker, tapping an
     * image opens a preview at that position, and the delete icon removes that entry from
     * loopMediaList before refreshing the grid.
     */
    private void initRecycleView() {
        rv_school.setLayoutManager(new GridLayoutManager(this, 3));
        publishImgAdapter2 = new PublishImgAdapter2(this, loopMediaList);
        rv_school.setAdapter(publishImgAdapter2);
        publishImgAdapter2.setOnItemClickListener((adapter, view, position) -> {
            switch (adapter.getItemViewType(position)) {
                case PublishImgAdapter2.PUBLISH_ADD: //点击选择文件
                    selectFile2();
                    break;
                case PublishImgAdapter2.PUBLISH_IMG: //点击预览文件
                    previewFile2(position);
                    break;
            }
        });
        publishImgAdapter2.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete_2) {
                loopMediaList.remove(position);
                publishImgAdapter2.setNewData(loopMediaList);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void edittextQuestion() {
        // While the description box has text to scroll in either direction, a touch asks the
        // parent not to intercept it, so dragging scrolls the box instead of the page. The parent
        // gets interception back on ACTION_UP. Returning false lets the EditText still handle the
        // touch itself.
        et_remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (et_remark.canScrollVertically(1) || et_remark.canScrollVertically(-1)) {
                    // 处理事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.iv_cover, R.id.iv_logo, R.id.rl_location})
    @SingleClick
    public void onClick(View view) {
        // The logo and cover tiles each open a single-image picker bound to their own list and
        // view. The location row opens the POI search with request code 1002 and passes the
        // previous POI if there is one. Submit starts the upload chain in addPlace.
        switch (view.getId()) {
            case R.id.iv_cover:
                selectFile(coverMediaList, ivCover);
                break;
            case R.id.iv_logo:
                selectFile(logoMediaList, ivLogo);
                break;
            case R.id.rl_location:
                Bundle bundle = new Bundle();
                if (mPoiItem != null) {
                    bundle.putParcelable("poi", mPoiItem);
                }
                startActivityForResult(PoiSearchActivity.class, 1002, bundle);
                break;
            case R.id.btn_submit:
                addPlace();
                break;
        }
    }

    /**
     * Shows the progress dialog, asks GDLocationUtil for the current position, and on success
     * fills the address field and latLng. On failure it only logs, so the previous address and
     * latLng stay.
     */
    private void getLocation() {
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
            public void failed(String desc) {
                hideDialog();
                Log.e("GDLocationUtil", desc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result for request 1002, the POI search, is handled. The address
            // shown is province, city, district and snippet joined with no separator, and latLng
            // is taken from the POI's LatLonPoint.
            if (requestCode == 1002) {
                mPoiItem = data.getParcelableExtra("poi");
                if (mPoiItem != null) {
                    etAddress.setText(mPoiItem.getProvinceName() +
                                              mPoiItem.getCityName() +
                                              mPoiItem.getAdName() +
                                              mPoiItem.getSnippet());
                    latLng = new LatLng(mPoiItem.getLatLonPoint().getLatitude(),
                                        mPoiItem.getLatLonPoint().getLongitude());
                }
            }
        }
    }

    /**
     * Opens the gallery for one compressed image and replaces the contents of the given list in
     * place, so the field holding that list sees the change. A null result leaves the list
     * untouched, and the first picked path is drawn into the tile.
     */
    private void selectFile(ArrayList<LocalMedia> list, ImageView imageView) {
        PictureSelector.create(this)
                       .openGallery(PictureMimeType.ofImage())
                       .loadImageEngine(GlideEngine.createGlideEngine())
                       .isWeChatStyle(true)
                       .maxSelectNum(1)
                       .compress(true)
                       .synOrAsy(false)
                       .forResult(new OnResultCallbackListener<LocalMedia>() {
                           @Override
                           public void onResult(List<LocalMedia> result) {
                               if (result != null) {
                                   list.clear();
                                   list.addAll(result);
                                   if (!result.isEmpty()) {
                                       GlideUtil.loadCenterCrop(result.get(0).getPath(), imageView, 0, 0);
                                   }
                               }
                           }

                           @Override
                           public void onCancel() {
                           }
                       });
    }

    /**
     * Opens the gallery with the current carousel list preselected and a limit of five. The
     * returned selection replaces loopMediaList entirely, so anything deselected in the picker is
     * dropped.
     */
    private void selectFile2() {
        PictureSelector.create(this)
                       .openGallery(PictureMimeType.ofImage())
                       .loadImageEngine(GlideEngine.createGlideEngine())
                       .isWeChatStyle(true)
                       .selectionMedia(loopMediaList)
                       .maxSelectNum(5)
                       .compress(true)
                       .synOrAsy(false)
                       .forResult(new OnResultCallbackListener<LocalMedia>() {
                           @Override
                           public void onResult(List<LocalMedia> result) {
                               if (result != null) {
                                   loopMediaList.clear();
                                   loopMediaList.addAll(result);
                                   publishImgAdapter2.setNewData(loopMediaList);
                               }
                           }

                           @Override
                           public void onCancel() {
                           }
                       });
    }

    /**
     * Opens a full-screen preview of the given list starting at its first image; long-press
     * download stays enabled.
     */
    private void previewFile(ArrayList<LocalMedia> list) {
        PictureSelector.create(this)
                       .themeStyle(R.style.picture_default_style)
                       .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                       .isNotPreviewDownload(false)//预览图片长按是否可以下载
                       .loadImageEngine(GlideEngine.createGlideEngine())
                       .openExternalPreview(0, list);
    }

    /**
     * Previews the carousel starting at the tapped position, which is an index into loopMediaList.
     */
    private void previewFile2(int position) {
        PictureSelector.create(this)
                       .themeStyle(R.style.picture_default_style)
                       .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                       .isNotPreviewDownload(false)//预览图片长按是否可以下载
                       .loadImageEngine(GlideEngine.createGlideEngine())
                       .openExternalPreview(position, loopMediaList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the description length over 300, for example 42 characters gives "42/300".
        if (TextUtils.isEmpty(s)) {
            tvDesCount.setText("0/300");
        } else {
            tvDesCount.setText(s.length() + "/300");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Validates the form, then splits each image list: entries whose path starts with "http" were
     * loaded from the server, so their path goes straight into the matching builder and the entry
     * is dropped from the upload copy. Only locally picked files are uploaded. Remote paths are appended first, so
     * they come before newly uploaded ones in each comma list.
     */
    private void addPlace() {
        // The builders are recreated here so that paths left over from an earlier attempt that
        // failed partway do not leak into this submit.
        sb_logo = new StringBuilder();
        sb_cover = new StringBuilder();
        sb_loop = new StringBuilder();
        String address = etAddress.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Every text field and all three image lists must be non-empty. Each of the later steps
        // relies on this, because it guarantees every builder receives at least one path.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(remark) || TextUtils.isEmpty(name) ||
                logoMediaList == null || logoMediaList.isEmpty() || loopMediaList == null || loopMediaList.isEmpty()
                || coverMediaList == null || coverMediaList.isEmpty()) {
            ToastUtils.s(this, "请填写完整信息");
        } else {
            showDialog();
            // 编辑场所时，图片未更改则_logo_press_img_url为原URL
            loopUploadList = new ArrayList<>(loopMediaList);
            logoUploadList = new ArrayList<>(logoMediaList);
            coverUploadList = new ArrayList<>(coverMediaList);
            Iterator<LocalMedia> loop_itr = loopUploadList.iterator();
            while (loop_itr.hasNext()) {
                LocalMedia localMedia = loop_itr.next();
                // 原始URL图片，去掉前缀
                if (localMedia.getPath().startsWith("http")) {
                    String full = Uri.parse(localMedia.getPath()).getPath();
                    if (full.startsWith("/")) {
                        full = full.substring(1); // 去掉前缀"/"
                    }
                    sb_loop.append(full).append(",");
                    loop_itr.remove();
                }
            }
            Iterator<LocalMedia> logo_itr = logoUploadList.iterator();
            while (logo_itr.hasNext()) {
                LocalMedia localMedia = logo_itr.next();
                // 原始URL图片，去掉前缀
                if (localMedia.getPath().startsWith("http")) {
                    String full = Uri.parse(localMedia.getPath()).getPath();
                    if (full.startsWith("/")) {
                        full = full.substring(1); //去掉前缀"/"
                    }
                    sb_logo.append(full).append(",");
                    logo_itr.remove();
                }
            }
            Iterator<LocalMedia> cover_itr = coverUploadList.iterator();
            while (cover_itr.hasNext()) {
                LocalMedia localMedia = cover_itr.next();
                // 原始URL图片，去掉前缀
                if (localMedia.getPath().startsWith("http")) {
                    String full = Uri.parse(localMedia.getPath()).getPath();
                    if (full.startsWith("/")) {
                        full = full.substring(1); // 去掉前缀"/"
                    }
                    sb_cover.append(full).append(",");
                    cover_itr.remove();
                }
            }

            // 所有图片未更改
            if (logoUploadList.isEmpty() && loopUploadList.isEmpty() && coverUploadList.isEmpty()) {
                preSubmit(address, remark, name);
                return;
            }
            uploadLogo(address, remark, name);
        }
    }

    /**
     * First link of the upload chain. It uploads the local logo if there is one and appends each
     * returned imgUrl to sb_logo, then continues to the carousel. A failure hides the dialog,
     * shows a toast and stops the chain, so no request is sent.
     */
    private void uploadLogo(String address, String remark, String name) {
        // 编辑场所时，图片未更改则_logo_press_img_url为原URL
        if (logoUploadList.isEmpty()) {
            uploadLoop(address, remark, name);
            return;
        }
        // The upload helper is cleared before every batch and again after the final request. Each
        // of the three groups goes through it in its own call.
        ImageUploadUtil.clearData();
        ImageUploadUtil.upload(logoUploadList, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> data) {
                for (FileBean fileBean : data) {
                    sb_logo.append(fileBean.getImgUrl()).append(",");
                }
                uploadLoop(address, remark, name);
            }

            @Override
            public void onUploadFailed(String desc) {
                hideDialog();
                ToastUtils.s(UpdatePlaceActivity.this, desc);
            }
        });
    }

    /**
     * Second link: uploads the local carousel images, appends their returned paths after the kept
     * server paths in sb_loop, and then moves on to the cover.
     */
    private void uploadLoop(String address, String remark, String name) {
        // 编辑场所时，图片未更改则_logo_press_img_url为原URL
        if (loopUploadList.isEmpty()) {
            uploadCover(address, remark, name);
            return;
        }
        ImageUploadUtil.clearData();
        ImageUploadUtil.upload(loopUploadList, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> data) {
                for (FileBean fileBean : data) {
                    sb_loop.append(fileBean.getImgUrl()).append(",");
                }
                uploadCover(address, remark, name);
            }

            @Override
            public void onUploadFailed(String desc) {
                hideDialog();
                ToastUtils.s(UpdatePlaceActivity.this, desc);
            }
        });
    }

    /**
     * Last link: uploads the local cover if there is one, appends to sb_cover, and then builds the
     * request. It also goes straight to preSubmit when the cover was unchanged.
     */
    private void uploadCover(String address, String remark, String name) {
        // 编辑场所时，图片未更改则_logo_press_img_url为原URL
        if (coverUploadList.isEmpty()) {
            preSubmit(address, remark, name);
            return;
        }
        ImageUploadUtil.clearData();
        ImageUploadUtil.upload(coverUploadList, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> data) {
                for (FileBean fileBean : data) {
                    sb_cover.append(fileBean.getImgUrl()).append(",");
                }
                preSubmit(address, remark, name);
            }

            @Override
            public void onUploadFailed(String desc) {
                hideDialog();
                ToastUtils.s(UpdatePlaceActivity.this, desc);
            }
        });
    }

    /**
     * Removes the single trailing comma each builder ends with, so "a.jpg,b.jpg," becomes
     * "a.jpg,b.jpg". An empty builder would make substring throw, which is why the non-empty check
     * in addPlace is needed.
     */
    private void preSubmit(String address, String remark, String name) {
        String _file_list = sb_loop.toString();
        String _file = sb_logo.toString();
        String _logo_press_img_url = sb_cover.toString();
        _file_list = _file_list.substring(0, _file_list.length() - 1);
        _file = _file.substring(0, _file.length() - 1);
        _logo_press_img_url = _logo_press_img_url.substring(0, _logo_press_img_url.length() - 1);
        submit(address, remark, name, _file_list, _file, _logo_press_img_url);
    }

    /**
     * Posts the form, sending carousel paths as "imgs", the logo as "logo" and the cover as
     * "coverImg". A loaded place turns the call into an update carrying its id under "shoolId";
     * otherwise a new place is added.
     */
    private void submit(String address, String remark, String name,
                        String _file_list, String _file, String _logo_press_img_url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("description", remark);
        params.put("imgs", _file_list);
        params.put("logo", _file);
        params.put("name", name);
        params.put("coverImg", _logo_press_img_url);
        params.put("lat", latLng.latitude);
        params.put("lng", latLng.longitude);


        if (mPlaceDetailBean != null) { //编辑场所信息
            params.put("shoolId", mPlaceDetailBean.getId());
            // On success the upload helper is cleared, a toast says the submission awaits review,
            // and the screen closes. The dialog is hidden in onComplete.
            placeModel.updateSchool(this, params, bindToLifecycle(), new ObserverResponseListener<Object>() {
                @Override
                public void onNext(Object o) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(UpdatePlaceActivity.this, "提交成功，等待审核");
                    finish();
                }

                @Override
                public void onError(int code, String errorMsg) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(UpdatePlaceActivity.this, errorMsg);
                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        } else { //添加场所信息
            placeModel.addPlace(this, params, bindToLifecycle(), new ObserverResponseListener<Object>() {
                @Override
                public void onNext(Object o) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(UpdatePlaceActivity.this, "提交成功，等待审核");
                    finish();
                }

                @Override
                public void onError(int code, String errorMsg) {
                    ImageUploadUtil.clearData();
                    ToastUtils.s(UpdatePlaceActivity.this, errorMsg);
                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        }
    }

    /**
     * Splits the flat entries into two levels: entries with parentId 0 become top-level, and each
     * gets the list of entries whose parentId equals its id. For example {1 parent 0, 2 parent 0,
     * 5 parent 1} gives [1, 2] and [[5], []]. A null entries list leaves both option fields null.
     */
    private void initOptions() {
        if (entries == null) return;
        mOptions1Items = new ArrayList<>();
        mOptions2Items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            PlaceLevelEntry placeLevelEntry = entries.get(i);
            if (placeLevelEntry.getParentId() == 0) {
                mOptions1Items.add(placeLevelEntry);
                Integer parentId = placeLevelEntry.getId();
                ArrayList<PlaceLevelEntry> entryList = new ArrayList<>();
                for (int j = 0; j < entries.size(); j++) {
                    PlaceLevelEntry entry = entries.get(j);
                    if (Objects.equals(entry.getParentId(), parentId)) {
                        entryList.add(entry);
                    }
                }
                mOptions2Items.add(entryList);
            }
        }
    }

    /**
     * Finds where the loaded place's type name sits among the second-level entries and returns
     * {top-level index, index in that list} for the first match. It returns null when no place is
     * loaded, when a selection is already non-zero, or when no entry's name matches.
     */
    private int[] getSelectedTypeFromNetData() {
        int[] ints = new int[]{0, 0};
        if (mPlaceDetailBean == null || selectedLevel1 != 0 || selectedLevel2 != 0) {
            return null;
        }
        for (ArrayList<PlaceLevelEntry> entryList : mOptions2Items) {
            for (PlaceLevelEntry placeLevelEntry : entryList) {
                if (placeLevelEntry.getName().equals(mPlaceDetailBean.getType())) {
                    ints[0] = mOptions2Items.indexOf(entryList);
                    ints[1] = entryList.indexOf(placeLevelEntry);
                    return ints;
                }
            }
        }
        return null;
    }
}
