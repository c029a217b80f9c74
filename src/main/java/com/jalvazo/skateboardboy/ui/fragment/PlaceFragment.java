/*
 * Shows skate places on an AMap map and lets the member filter, open and add them. initView
 * creates the map and registers for EventBus; initData then starts location, loads the two-level
 * place categories and loads the hot school list. A location fix, a geocoded city or a category
 * pick each go through getData, which merges its values into one shared query map and redraws
 * markers from the result. Tapping a marker fetches that place and fills the bottom card, whose
 * click opens a detail screen. Clicks pass a shared minimum-interval check, and the add, update
 * and my-list actions first require a stored login token.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.aspect.SingleClickAspect;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.HotSchoolBean;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.ui.activity.AddPlaceActivity;
import com.jalvazo.skateboardboy.ui.activity.CityActivity;
import com.jalvazo.skateboardboy.ui.activity.HotSchoolActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MyVenuesActivity;
import com.jalvazo.skateboardboy.ui.activity.PlaceDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.SchoolInfoDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.SearchPlaceActivity;
import com.jalvazo.skateboardboy.ui.activity.UpdatePlaceActivity;
import com.jalvazo.skateboardboy.ui.adapter.PlaceLevel1Adapter;
import com.jalvazo.skateboardboy.ui.adapter.PlaceLevel2Adapter;
import com.jalvazo.skateboardboy.ui.adapter.SchoolListAdapter;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.view.AddPlacePopup;
import com.jalrano.JalraNo;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 场地信息
 */
public class PlaceFragment extends MyFragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.fg_level_one)
    ListView mLevel1;
    @BindView(R.id.fg_level_two)
    ListView mLevel2;
    @BindView(R.id.fg_triangle)
    ImageView mTriangle;
    @BindView(R.id.fg_level_two_card)
    CardView mCardview;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.bottom_cardview)
    CardView bottomCardview;
    @BindView(R.id.iv_place)
    RoundedImageView ivPlace;
    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_place_des)
    TextView tvPlaceDes;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.daview)
    JalraNo daview;
    @BindView(R.id.tv_place_address)
    TextView tvPlaceAddress;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.list_school_top)
    ListView list_school_top;
    @BindView(R.id.img_school_top)
    ImageView img_school_top;
    /**
     * Taken from mapView in getLocation the first time and reused afterwards; every marker and
     * camera call goes through it.
     */
    AMap aMap;
    /**
     * Places from the latest non-empty getData result, kept in PlaceBean's natural order so
     * setMapPoint adds markers in that order.
     */
    List<PlaceBean> placeBeanList = new ArrayList<>();
    /**
     * The full flat category list, holding both levels; first-level rows have parent id 0.
     * Serialized to JSON for the add, update and my-list screens.
     */
    private List<PlaceLevelEntry> levelEntries;
    PlaceModel placeModel;
    /**
     * Kept from onCreateView so initView can hand the saved state to mapView.onCreate.
     */
    Bundle savedInstanceState;
    /**
     * The last successful fix. The search and hot school screens receive it when poiItem is null.
     */
    AMapLocation aMapLocation;
    /**
     * Markers currently on the map. Batch-added and async-added markers both land here, and
     * setMapPoint empties it before each redraw.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved before super builds the view, so the state is already set when initView runs.
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_place;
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
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The map view needs the saved state before getLocation calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // Tapping the map view hides the second-level category card.
        mapView.setOnClickListener(v -> mCardview.setVisibility(View.GONE));
    }

    /**
     * 更新热门院校View
     */
    final void updateHotSchoolView() {
        // 适配
        SchoolListAdapter adapter = new SchoolListAdapter(getContext(), R.layout.list_school_top_item, schoolList);
        // 设置适配器
        list_school_top.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The model must exist before the three loads below, because each of them calls it.
        placeModel = new PlaceModel();
        getLocation();
        getPlaceData();
        getTopSchoolDataList();
    }

    /**
     * Built lazily in activate once the map turns on its location layer, and released and nulled
     * in deactivate.
     */
    AMapLocationClient locationClient;
    AMapLocationClientOption clientOption;
    MyLocationStyle myLocationStyle;

    /**
     * Gates mapView.onResume in onResume. onActivityResult sets it back to true when a result
     * comes without data.
     */
    boolean isNeedLocation = true;

    /**
     * Sets up the blue-dot style, hides the zoom and locate buttons, and starts at zoom 11. It
     * then registers this fragment as location source and marker click listener. Enabling
     * my-location is what makes the map call activate and start the client.
     */
    private void getLocation() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(10 * 1000);
        myLocationStyle.strokeWidth(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation));
        myLocationStyle.strokeColor(Color.parseColor("#3D99FF"));
        myLocationStyle.radiusFillColor(Color.parseColor("#30A5D0FF"));
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });

    }

    /**
     * Query map shared by every getData call and never cleared, so a key left out of a call keeps
     * the value from an earlier call.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * When non-null, its city and coordinates override the device fix in onLocationChanged, and it
     * is passed to the search and hot school screens.
     */
    PoiItem poiItem;

    /**
     * Puts lat and lng only when they are not -1. Passing -1 therefore keeps whatever coordinates
     * the shared map already holds. For each type, a value of -8 or below leaves the key
     * untouched, -1 stores an empty string, and 0 or more stores the id. Example: getData(-1, -1,
     * null, 3, 7) keeps the old coordinates and sets oneType 3 and twoType 7. A later
     * getData(30.5, 114.3, name, -10, -10) moves the query to the new point and still filters on 3
     * and 7. cityName is not read here.
     */
    private void getData(double lat, double lng, String cityName, Integer big, Integer small) {
        if (lat != -1) {
            map.put("lat", lat);
        }
        if (lng != -1) {
            map.put("lng", lng);
        }
        if (big > -8) {
            map.put("oneType", big > -1 ? big : "");
        }
        if (small > -8) {
            map.put("twoType", small > -1 ? small : "");
        }
        // bindToLifecycle ties the request to the fragment, so results stop arriving once it is
        // gone.
        this.placeModel.getPlaceList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<PlaceBean>>() {
            @Override
            public void onNext(List<PlaceBean> placeBeans) {
                if (placeBeans != null && placeBeans.size() > 0) {
                    placeBeanList.clear();
                    placeBeanList.addAll(placeBeans);
                    Collections.sort(placeBeanList);
                    setMapPoint();
                } else {
                    // Bumping the generation makes pending logo loads from an earlier draw drop
                    // their markers instead of adding them to the now empty map.
                    markerGeneration++;
                    aMap.clear(true);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stores the full list for later second-level lookups, then shows only entries with parent id
     * 0 in the first list. A row tap while the second-level card is open, with the adapter's flag
     * set, closes the card. Any other tap opens the second level for that row.
     */
    private void setLevelInit(List<PlaceLevelEntry> entries) {
        levelEntries = entries;
        List<PlaceLevelEntry> one = new ArrayList<>();
        for (PlaceLevelEntry en : entries) {
            if (en.getParentId() == 0) {
                one.add(en);
            }
        }
        PlaceLevel1Adapter adapter = new PlaceLevel1Adapter(one);
        mLevel1.setAdapter(adapter);
        adapter.setOnLevel1ClickListener((position, e, isSameId) -> {
            if (mCardview.getVisibility() == View.VISIBLE && e) {
                mCardview.setVisibility(View.GONE);
                mTriangle.setVisibility(View.GONE);
            } else {
                level2Method(position, adapter, isSameId);
            }
        });
    }

    /**
     * Row chosen in the second-level list, restored when the same first-level row is opened again.
     * It is reset to -1 on "所有" and whenever categories reload.
     */
    private int tempPosition = -1;

    /**
     * The value the first-level adapter passes as position is compared with each entry's parent
     * id. A "所有" row is put first and the matching children follow. Choosing id -1 clears the
     * first-level highlight and reloads with both types emptied and the old coordinates. Any other
     * id highlights the parent and reloads filtered on parent and child.
     */
    private void level2Method(int parentId, PlaceLevel1Adapter adapter1, boolean isSameId) {
        List<PlaceLevelEntry> two = new ArrayList<>();
        two.add(new PlaceLevelEntry(-2, "所有", parentId, "", false));
        for (PlaceLevelEntry en : levelEntries) {
            if (en.getParentId().intValue() == parentId) {
                two.add(en);
            }
        }
        PlaceLevel2Adapter adapter = new PlaceLevel2Adapter(two);
        // The previous pick is restored only when the adapter reports that the same first-level
        // row was tapped again.
        if (tempPosition != -1 && isSameId) {
            adapter.setSelectPosition(tempPosition);
        }
        mLevel2.setAdapter(adapter);
        mCardview.setVisibility(View.VISIBLE);
        mTriangle.setVisibility(View.VISIBLE);
        adapter.setOnLevel2ClickListener((id, i) -> {
            mCardview.setVisibility(View.GONE);
            mTriangle.setVisibility(View.GONE);
            if (id == -1) {
                tempPosition = -1;
                getData(-1, -1, null, -1, -1);
                adapter1.setSelectPosition(-1);
            } else {
                tempPosition = i;
                adapter1.setSelectPosition(parentId);
                getData(-1, -1, null, parentId, id);
            }
        });
    }

    /**
     * Reloads the category lists. tempPosition is reset first, so a stale second-level pick is not
     * restored on the new adapter.
     */
    private void getPlaceData() {
        tempPosition = -1;
        placeModel.levelList(getAttachActivity(), bindToLifecycle(), new ObserverResponseListener<List<PlaceLevelEntry>>() {
            @Override
            public void onNext(List<PlaceLevelEntry> levelEntries) {
                // An empty or null result leaves the current category lists as they are.
                if (levelEntries != null && levelEntries.size() > 0) {
                    setLevelInit(levelEntries);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(getAttachActivity(), message);

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Static join point descriptions built once in the static initializer, so each call only has
     * to bind the target and arguments.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart toAddStaticPart;
    private static JoinPoint.StaticPart toUpdateStaticPart;
    private static JoinPoint.StaticPart toMyListStaticPart;

    static {
        preClinit();
    }

    /**
     * Builds the four static parts in one place. onClick, toAdd, toUpdate and toMyList each pass
     * their own part to Factory.makeJP.
     */
    private static void preClinit() {
        Factory factory = new Factory("PlaceFragment.java", PlaceFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalvazo.skateboardboy.ui.fragment.PlaceFragment",
                        "android.view.View", "v", "", "void"), 385);
        toAddStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toAdd", "com.jalvazo.skateboardboy.ui.fragment.PlaceFragment", "", "", "",
                        "void"), 529);
        toUpdateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toUpdate", "com.jalvazo.skateboardboy.ui.fragment.PlaceFragment", "", "", "",
                        "void"), 538);
        toMyListStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toMyList", "com.jalvazo.skateboardboy.ui.fragment.PlaceFragment", "", "", "",
                        "void"), 550);
    }

    /**
     * Runs the click body only when more than the aspect's minimum delay has passed since the last
     * accepted click. The timestamp lives in SingleClickAspect, so two different buttons here
     * tapped within that window count as one click. A dropped click does nothing at all.
     */
    private static void onClickAdvice(PlaceFragment placeFragment, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        /* 距离上次点击超过最小间隔才执行 */
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime()  > SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$MIN_CLICK_DELAY_TIME() ) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime(currentTimeMillis);
            onClickBody(placeFragment, v, proceedingJoinPoint);
        }
    }

    /**
     * Every view id listed here goes through the same interval check before onClickBody switches
     * on the id.
     */
    @OnClick({R.id.iv_add, R.id.ll_bottom, R.id.tv_search, R.id.ll, R.id.fg_locate_btn, R.id.tv_place_close, R.id.img_school_top})
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);

        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Hides the second-level category card first on every accepted click, then acts by view id.
     */
    private static final void onClickBody(PlaceFragment placeFragment, View v, JoinPoint joinPoint) {
        placeFragment.mCardview.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_bottom:
                // No stored token sends the member to login. Otherwise the bottom card hides and
                // the detail screen for the shown place opens. Nothing happens if no marker has
                // been picked yet.
                if (TextUtils.isEmpty((String) Hawk.get("token"))) {
                    Intent intent = new Intent(placeFragment.getContext(), LoginActivity.class);
                    placeFragment.getContext().startActivity(intent);
                } else {
                    if (placeFragment.currentPlaceBean != null) {
                        placeFragment.bottomCardview.setVisibility(View.INVISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putInt("placeId", placeFragment.currentPlaceBean.getId());
                        // isSchool equal to 1 opens the school detail screen. A null or any other
                        // value opens the ordinary place detail screen.
                        if (placeFragment.currentPlaceBean.isSchool() != null && placeFragment.currentPlaceBean.isSchool() == 1) {
                            placeFragment.startActivity(SchoolInfoDetailActivity.class, bundle);
                        } else {
                            placeFragment.startActivity(PlaceDetailActivity.class, bundle);
                        }
                    }
                }
                break;
            case R.id.iv_add:
                // The popup receives permissionSchoolId and calls back with the id of the entry
                // tapped. Each of the three entries goes through its own login-checked method.
                AddPlacePopup popup = new AddPlacePopup(placeFragment.requireContext(), placeFragment.permissionSchoolId, (id) -> {
                    switch (id) {
                        case R.id.tv_add_new:
                            placeFragment.toAdd();
                            break;
                        case R.id.tv_mine:
                            placeFragment.toMyList();
                            break;
                        case R.id.tv_update_school:
                            placeFragment.toUpdate();
                            break;
                    }
                    return null;
                });
                popup.showAsDropDown(placeFragment.ivAdd, -111, 0);
                popup.update();
                break;
            // The card is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            case R.id.tv_place_close:
                placeFragment.bottomCardview.setVisibility(View.INVISIBLE);
                break;
            // The search screen gets the selected POI when there is one, otherwise the last device
            // fix.
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                if (placeFragment.poiItem != null) {
                    bundle.putParcelable("poi", placeFragment.poiItem);
                } else {
                    bundle.putParcelable("aMapLocation", placeFragment.aMapLocation);
                }
                placeFragment.startActivity(SearchPlaceActivity.class, bundle);
                break;
            case R.id.fg_locate_btn:
                // Marks the next fix as coming from the locate button. onLocationChanged then
                // reloads places with both types emptied, and reloads categories and hot schools
                // as well.
                placeFragment.isLocate = true;
                placeFragment.locationClient.startLocation();
                placeFragment.getPlaceData();
                placeFragment.getTopSchoolDataList();
                break;
            case R.id.ll:
                // The city screen starts from the city currently shown. Its result comes back to
                // onActivityResult, which does not check the request code.
                Bundle bundle1 = new Bundle();
                bundle1.putString("city", placeFragment.tvCity.getText().toString());
                placeFragment.startActivityForResult(CityActivity.class, 1000, bundle1);
                break;
            case R.id.img_school_top:
                // 打开热门院校页面
                Bundle b = new Bundle();
                if (placeFragment.poiItem != null) {
                    b.putParcelable("poi", placeFragment.poiItem);
                } else {
                    b.putParcelable("aMapLocation", placeFragment.aMapLocation);
                }
                placeFragment.startActivity(HotSchoolActivity.class, b);
                break;
        }
    }

    /**
     * Map centre from the last fix or POI, as set in onLocationChanged.
     */
    private LatLng latLng = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (resultCode != -1) {
            return;
        }
        if (data != null) {
            // Location stops first, so a late fix cannot move the camera away from the chosen
            // city.
            locationClient.stopLocation();
            // 查询
            getLatLng(data.getStringExtra("cityName"));
        } else {
            // A result without data drops the selected POI, so later fixes use the device position
            // again.
            this.poiItem = null;
            isNeedLocation = true;
        }
    }


    /*地址转成经纬度，返回的结果中对应的就是经过纬度信息*/
    private void getLatLng(String name) {
        // Geocodes the city name, moves the camera to the first match at zoom 11 and loads the
        // places there. The city label changes only on a match; a failure code shows nothing.
        GeocodeSearch search = null;
        try {
            search = new GeocodeSearch(getActivity());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {//返回结果成功
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        //获取地址对象集合
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        //用经纬度对象获得经纬度
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        //获得城市编码
                        String adcode = address.getAdcode();
                        //获得经纬度
                        LatLng latLng = new LatLng(latitude, longitude);
                        //移动
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11, 0, 0)));
                        tvCity.setText(name);
                        // -10 leaves both type filters as they were, so the new city keeps the
                        // current category filter.
                        getData(latitude, longitude, name, -10, -10);
                    } else {
                        ToastUtils.s(getActivity(), "地址名出错");
                    }

                }
            }
        });
        // The lookup is asynchronous; the listener set above receives its result.
        GeocodeQuery query = new GeocodeQuery(name.trim(), "30000");
        search.getFromLocationNameAsyn(query);
    }


    @LoginCheck
    private void toAdd() {
        // Binds this call to the static part and passes it to the login check below.
        JoinPoint joinPoint = Factory.makeJP(toAddStaticPart, this, this);
        toAddAdvice(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads the token from Hawk. When it is empty, login is opened from the activity on top of the
     * stack instead of adding a place.
     */
    private static final void toAddAdvice(PlaceFragment placeFragment, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            // 如果没有登录，就跳转到登录页面
            Activity attachActivity = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(attachActivity, LoginActivity.class);
            attachActivity.startActivity(intent);
        } else {
            //去添加场地
            toAddBody(placeFragment, proceedingJoinPoint);
        }
    }

    /**
     * Before categories load, levelEntries is null and Gson writes the text null into the bundle.
     */
    private static final void toAddBody(PlaceFragment placeFragment, JoinPoint joinPoint) {
        String json = new Gson().toJson(placeFragment.levelEntries);
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        placeFragment.startActivity(AddPlaceActivity.class, bundle);
    }


    @LoginCheck
    private void toUpdate() {
        JoinPoint joinPoint = Factory.makeJP(toUpdateStaticPart, this, this);
        toUpdateAdvice(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same token check as toAddAdvice, but it leads to the school update screen.
     */
    private static final void toUpdateAdvice(PlaceFragment placeFragment, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            // 如果没有登录，就跳转到登录页面
            Activity attachActivity = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(attachActivity, LoginActivity.class);
            attachActivity.startActivity(intent);
        } else {
            //去修改场地
            toUpdateBody(placeFragment, proceedingJoinPoint);
        }
    }

    /**
     * The school id is added only once the hot school list has reported one. Without it the update
     * screen receives categories only.
     */
    private static final void toUpdateBody(PlaceFragment placeFragment, JoinPoint joinPoint) {
        String json = new Gson().toJson(placeFragment.levelEntries);
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        if (placeFragment.permissionSchoolId != null) {
            bundle.putInt("id", placeFragment.permissionSchoolId);
        }
        placeFragment.startActivity(UpdatePlaceActivity.class, bundle);
    }

    @LoginCheck
    private void toMyList() {
        JoinPoint joinPoint = Factory.makeJP(toMyListStaticPart, this, this);
        toMyListAdvice(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same token check as toAddAdvice, but it leads to the member's own place list.
     */
    private static final void toMyListAdvice(PlaceFragment placeFragment, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            // 如果没有登录，就跳转到登录页面
            Activity attachActivity = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(attachActivity, LoginActivity.class);
            attachActivity.startActivity(intent);
        } else {
            //去我的场地列表
            toMyListBody(placeFragment, proceedingJoinPoint);
        }
    }

    /**
     * Hands the category JSON to MyVenuesActivity through its start helper instead of a bundle.
     */
    private static final void toMyListBody(PlaceFragment placeFragment, JoinPoint joinPoint) {
        String json = new Gson().toJson(placeFragment.levelEntries);
        MyVenuesActivity.start(placeFragment.getAttachActivity(), json);
    }

    /**
     * The map's callback for drawing the blue dot. It is set in activate, cleared in deactivate,
     * and fixes are ignored while it is null.
     */
    OnLocationChangedListener mListener;

    /**
     * The map calls this when its location layer turns on. The client is built only once. The
     * privacy flags are set before building it, because the SDK checks them when the client is
     * constructed. A client error is only printed.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (locationClient == null) {
            try {
                MapsInitializer.updatePrivacyAgree(requireContext(), true);
                MapsInitializer.updatePrivacyShow(requireContext(), true, true);
                locationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // High accuracy mode may use GPS as well as the network.
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops it, so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Set by the locate button and cleared by the next successful fix, so the reset applies to one
     * fix only.
     */
    boolean isLocate = false;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as success. Other codes are logged and leave the map as it is.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null &&
                    aMapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                this.aMapLocation = aMapLocation;
                String cityName;
                // A selected POI wins over the device position for both the city label and the map
                // centre.
                if (poiItem != null) {
                    cityName = this.poiItem.getCityName();
                    latLng = new LatLng(this.poiItem.getLatLonPoint().getLatitude(), this.poiItem.getLatLonPoint().getLongitude());
                } else {
                    cityName = aMapLocation.getCity();
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
                //移动地图
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11, 0, 0)));
                //停止定位
                locationClient.stopLocation();
                tvCity.setText(cityName);
                Log.e("<<<<<<<<<AmapErr", cityName);
                // A locate-button fix reloads with both types emptied and the query's old
                // coordinates. Other fixes query the new centre and keep the type filters.
                if (isLocate) {
                    isLocate = false;
                    getData(-1, -1, null, -1, -1);
                } else {
                    getData(latLng.latitude, latLng.longitude, cityName, -10, -10);
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map is resumed only while isNeedLocation is set.
        if (mapView != null && isNeedLocation) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
            // Location also stops here, so no fix arrives while the fragment is paused.
            locationClient.stopLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Filled with each option and its place id whenever a marker option is built.
     */
    private HashMap<MarkerOptions, Integer> options = new HashMap<>();

    /**
     * Bumped on each redraw and on each empty result. A logo callback whose captured value no
     * longer matches is dropped. Example: draw 1 starts a logo load, then draw 2 sets the value to
     * 2. When draw 1's image arrives it sees 1 ≠ 2 and returns without adding a marker.
     */
    private int markerGeneration = 0;


    /**
     * Clears the map and the local marker records, then builds one option per place. typeIcon "1"
     * uses the map_point icon and "3" waits for the place logo. Any other value uses locate_shop.
     * Icons that are ready at once are added in one batch at the end. Logo markers are added one
     * by one as each image loads, so they may appear after the batch.
     */
    private void setMapPoint() {
        final int generation = ++markerGeneration;
        aMap.clear(true);
        markers.clear();
        options.clear();
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (PlaceBean placeBean : placeBeanList) {
            MarkerOptions markerOption = new MarkerOptions();
            // Coordinates arrive as strings; a missing or non-numeric lat or lng throws here and
            // stops the redraw.
            markerOption.position(new LatLng(Double.parseDouble(placeBean.getLat()), Double.parseDouble(placeBean.getLng())));
            markerOption.draggable(false);//设置Marker不可拖动
            markerOption.setFlat(true);//设置marker平贴地图效果
            // The title carries the place id, which onMarkerClick reads back to fetch the details.
            markerOption.title(placeBean.getId() + "");
            if ("1".equals(placeBean.getTypeIcon())) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_point)));
                options.put(markerOption, placeBean.getId());
                markerOptions.add(markerOption);
            } else if ("3".equals(placeBean.getTypeIcon())) {
                View imageView = LayoutInflater.from(getContext()).inflate(R.layout.marker_layout, null);
                CircleImageView imageView1 = imageView.findViewById(R.id.iv_head);
                // Logo URL is the stored file prefix, with Api.FILE_URL as the default, followed
                // by the logo path.
                GlideUtil.manualLoad(Hawk.get("file_prefix", Api.FILE_URL) + placeBean.getLogoImg(), drawable -> {
                    if (generation != markerGeneration) {
                        return;
                    }
                    imageView1.setImageDrawable(drawable);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(imageView));
                    markerOption.icon(bitmapDescriptor);
                    options.put(markerOption, placeBean.getId());
                    Marker marker = aMap.addMarker(markerOption);
                    markers.add(marker);
                });
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.locate_shop)));
                options.put(markerOption, placeBean.getId());
                markerOptions.add(markerOption);
            }
        }
        if (!markerOptions.isEmpty()) {
            List<Marker> marker = aMap.addMarkers(markerOptions, false);
            markers.addAll(marker);
        }
        Log.e("markers", markers.size() + "");
    }


    //把view转换成位图
    public Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        //測量使得view指定大小
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        //调用layout方法布局后，能够返回view的尺寸信息
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        //根据缓存创建位图，位图宽高和view的测量宽高有关
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Fetches the place by the id kept in the title and shows it on the bottom card. Returning
     * true tells the map the click was handled. A failed fetch shows nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        placeModel.placeMapDetail(getContext(), marker.getOptions().getTitle(), bindToLifecycle(), new ObserverResponseListener<PlaceBean>() {
            @Override
            public void onNext(PlaceBean placeBean) {
                setMarkerInfoToView(placeBean);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        return true;
    }

    /**
     * Set when a marker's details arrive. The bottom card's click reads it to choose the detail
     * screen and pass the place id.
     */
    PlaceBean currentPlaceBean;

    /**
     * Schools show their member count, with 0 when it is null. Other places show their check-in
     * count. The comma-separated clock image paths each get the file prefix. When splitting yields
     * nothing, for example ",,", the raw string is used as a single entry, and an empty field
     * passes an empty list.
     */
    private void setMarkerInfoToView(PlaceBean placeBean) {
        currentPlaceBean = placeBean;
        bottomCardview.setVisibility(View.VISIBLE);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + placeBean.getCoverImg(), ivPlace);
        tvPlaceName.setText(placeBean.getName());
        tvPlaceDes.setText(placeBean.getOpenTime());
        tvPlaceAddress.setText(placeBean.getAddress());
        if (placeBean.isSchool() == 1) {
            tvCount.setText(placeBean.getContributoryNum() == null ? "0人加入" : placeBean.getContributoryNum() + "人加入");
        } else {
            tvCount.setText(placeBean.getGofunNum() + "人打卡");
        }
        if (!TextUtils.isEmpty(placeBean.getClocks())) {
            List<String> strings = new ArrayList<>();
            String[] spl = placeBean.getClocks().split(",");
            if (spl == null || spl.length == 0) {
                strings.add(Hawk.get("file_prefix", Api.FILE_URL) + placeBean.getClocks());
                daview.initData(strings);
            } else {
                for (String s : spl) {
                    strings.add(Hawk.get("file_prefix", Api.FILE_URL) + s);
                }
                daview.initData(strings);
            }
        } else {
            daview.initData(new ArrayList<>());
        }

    }

    /**
     * A LOGIN_JUMP event reloads the hot schools, so permissionSchoolId can pick up the school the
     * member manages after logging in.
     */
    @Subscribe
    public void onEvent(EventBusEntry entry) {
        if (entry.getCode() == ConstData.LOGIN_JUMP) {// 刷新院校列表
            getTopSchoolDataList();
        }
    }

    /**
     * Sends an empty query map. HotSchoolResponseListener fills schoolList and permissionSchoolId
     * from the result.
     */
    private void getTopSchoolDataList() {
        placeModel.getHotList(getAttachActivity(), new HashMap<>(), bindToLifecycle(), new HotSchoolResponseListener(this));
    }

    /**
     * Shared with HotSchoolResponseListener, which replaces its contents, and handed to the
     * adapter built in updateHotSchoolView.
     */
    List<HotSchoolBean> schoolList = new ArrayList<>();

    /**
     * Set by HotSchoolResponseListener from the last school in a result that carries one. It is
     * passed to the add popup and to the update screen.
     */
    Integer permissionSchoolId;

}
