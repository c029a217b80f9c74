/*
 * Shows a paged list of DynamicBean items in a RecyclerView inside a SmartRefreshLayout and loads
 * each page through DynamicModel.getDynamicList. Every request reuses one params map built in
 * initData, and getData adds the page number and city to it. Tapping a row opens a text or video
 * detail screen with request code 1001. Its result, or an EventBus delete event, patches the
 * shared dynamicBeansList in place instead of reloading. getData relies on refreshLayout and
 * teachListAdapter from initView and on dynamicModel from initData.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.TeachListAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.presenter.DynamicPresenter;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachListFragment  extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter>
        implements DynamicContract.View, OnRefreshListener, BaseQuickAdapter.OnItemClickListener ,
        OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    TeachListAdapter teachListAdapter;
    /**
     * Index of the row last opened from onItemClick; onMessageEvent removes that row on a delete
     * event, and -1 means there is nothing to remove.
     */
    private int clickPosition = -1;
    /**
     * Backing list shared with the adapter, so row positions map directly to indexes here.
     */
    List<DynamicBean> dynamicBeansList = new ArrayList<>();
    DynamicModel dynamicModel;
    /**
     * One-based page index: a refresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it.
     */
    int pageNum = 1;
    /**
     * Sent as the page size and also used to decide whether another page may exist.
     */
    int pageSize= 10;
    /**
     * Comes from the arguments: 3 triggers a location lookup, 6 and 7 require a stored token
     * before opening items, and 6 gives position 0 a special detail screen.
     */
    int type;
    /**
     * Stays empty until a location result arrives; getData sends it only when it is non-empty.
     */
    String city = "";

    /**
     * Keys persist between requests, so once city or pageNum is added, later calls overwrite it
     * rather than remove it.
     */
    private HashMap<String,Object> params = new HashMap<>();

    /**
     * Only type and dataId are stored here; the wordKey that initData reads is not set by this
     * factory.
     */
    public static TeachListFragment newInstance(int type,int dataId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("dataId", dataId);
        TeachListFragment fragment = new TeachListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter(getAttachActivity());
    }

    @Override
    protected DynamicContract.View createView() {
        return this;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy so delete events reach only a live fragment.
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // A fresh list is created before the adapter is built, so the adapter and this fragment
        // hold the same instance.
        dynamicBeansList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        teachListAdapter = new TeachListAdapter(dynamicBeansList);

        teachListAdapter.bindToRecyclerView(recyclerView);
        // Keeps the empty view visible even when the adapter has a header.
        teachListAdapter.setHeaderAndEmpty(true);
        teachListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(),R.mipmap.empty));
        recyclerView.setAdapter(teachListAdapter);
        teachListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Assumes arguments were set, as newInstance does.
        type = getArguments().getInt("type");
        params.put("pageSize",pageSize);
        params.put("dataType",type);
        String wordKey = getArguments().getString("wordKey");
        if(!TextUtils.isEmpty(wordKey)) {
            params.put("wordKey",wordKey);
        }
        // Defaults to -1, and only positive ids filter the query, so a dataId of 0 also means no
        // filter.
        int memberId = getArguments().getInt("dataId",-1);
        if (memberId > 0) {
            params.put("dataId", memberId);
        }

        dynamicModel = new DynamicModel();
        // The lookup is asynchronous and the unconditional getData below still runs at once, so
        // type 3 issues two refresh requests: one without a city, then one after the lookup
        // succeeds or fails.
        if (type == 3) { // 附近，刷新地址
            showDialog();
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation amapLocation) {
                    hideDialog();
                    // If the city comes back empty, getData simply omits it.
                    city = amapLocation.getCity();
                    getData(true);
                }

                @Override
                public void failed(String error) {
                    hideDialog();
                    Log.e("GDLocationUtil",error);
                    getData(true);
                }
            });
        }
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always restarts at page 1 and re-enables load-more, which a short earlier
            // page may have turned off.
            pageNum =1;
            refreshLayout.setEnableLoadMore(true);
        }
        params.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        // bindLifecycle ties the request to this fragment's lifecycle.
        dynamicModel.getDynamicList(getAttachActivity(), params, bindLifecycle(), new ObserverResponseListener<List<DynamicBean>>(){
            @Override
            public void onNext(List<DynamicBean> results) {
                // A null result leaves the list and the load-more state unchanged.
                if(results != null){
                    if (isRefresh) {
                        // Only a refresh replaces the contents; a load-more appends to what is
                        // already shown.
                        dynamicBeansList.clear();
                    }
                    dynamicBeansList.addAll(results);
                    teachListAdapter.setNewData(dynamicBeansList);
                    // Load-more stays enabled only for a full, non-empty page: 10 results enable
                    // it, while 7 or 0 results disable it.
                    refreshLayout.setEnableLoadMore(results.size() !=0&&results.size()%pageSize ==0);
                }
            }
            @Override
            public void onError(int code, String msg) {
                if (!isRefresh) {
                    // Rolls back the increment from onLoadMore so the next attempt retries the
                    // same page; for example, a failed page 3 sets pageNum back to 2, and the next
                    // load-more asks for 3 again.
                    pageNum--;
                }
                ToastUtils.s(getAttachActivity(),msg);
                if (refreshLayout != null) {
                    // Both indicators stop immediately because either kind of request may have
                    // failed.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        getData(true);
        if (refreshlayout != null) {
            // Caps the spinner at two seconds; onComplete or onError usually stop it earlier.
            refreshlayout.finishRefresh(2000);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Incremented before the request because getData(false) sends the current pageNum.
        pageNum++;
        getData(false);

        if (refreshlayout != null) {
            refreshlayout.finishLoadMore(2000);
        }

    }


    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For types 6 and 7, a missing or empty token sends the user to login instead of the
        // detail screen.
        if((type == 6 || type == 7)&& TextUtils.isEmpty((CharSequence) Hawk.get("token"))){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        Bundle bundle = new Bundle();
        DynamicBean dynamicBean = dynamicBeansList.get(position);
        bundle.putInt("position",position);
        bundle.putInt("dynamicId",dynamicBean.getId());
        // Remembered so a later delete event knows which row to drop.
        clickPosition = position;
        bundle.putInt("type",type);
        //1文字动态，0视频动态
        if(dynamicBean.getContentType()!=null){
            // Text items open a web page; the first row of type 6 gets the teaching page with
            // dataType 2, and every other text row gets the ordinary text page with dataType 0.
            if(dynamicBean.getContentType().intValue()==1){
                if(type == 6 && position ==0 ){
                    bundle.putInt("dataType",2);
                    bundle.putString("url",Api.baseUrl+"app/html/teachDetail.html?id="+dynamicBean.getId());
                }else{
                    bundle.putInt("dataType",0);
                    bundle.putString("url",Api.baseUrl+"app/html/textDynamic.html?id="+dynamicBean.getId());
                }

                // Request code 1001 brings the like state back through onActivityResult.
                startActivityForResult(TextDetailActivity.class,1001, bundle);
                return;
            }
            // The first video row of type 6 also uses dataType 2, but opens the video screen.
            if(dynamicBean.getContentType()==0 && type == 6 && position ==0){
                bundle.putInt("dataType",2);
                startActivityForResult(MoveDetailActivity.class,1001, bundle);
                return ;
            }

        }
        // Covers a null content type, video rows outside the case above, and any other value.
        bundle.putInt("dataType",0);
        startActivityForResult(MoveDetailActivity.class,1001, bundle);
    }

    @Override
    public void getDynamicListResult(List<DynamicBean> dynamicBeansList) {
        refreshLayout.finishRefresh();
        // Replaces the whole contents rather than appending.
        this.dynamicBeansList.clear();
        this.dynamicBeansList.addAll(dynamicBeansList);
        teachListAdapter.setNewData(this.dynamicBeansList);
        if(this.dynamicBeansList.size()>0){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base class so model requests end with this fragment's lifecycle.
        return bindToLifecycle();
    }

    public void refresh() {
        // After a half-second delay, scrolls to the top and then triggers autoRefresh, which calls
        // onRefresh and reloads page 1.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        },500);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Removes every item whose memberId matches the item at the returned position,
                // compared as strings; if row 3 has memberId 42, that row and all other rows from
                // 42 disappear.
                case 1000:
                    if (data != null) {
                        int postion = data.getIntExtra("position",-1);
                        if (postion >= 0) {
                            DynamicBean dynamicBean = dynamicBeansList.get(postion);
                            String path2 = "" + dynamicBean.getMemberId();
                            Iterator<DynamicBean> iter = dynamicBeansList.iterator();
                            while (iter.hasNext()) {
                                DynamicBean dynamicBean2 = iter.next();
                                String path1 = "" + dynamicBean2.getMemberId();
                                if (path2.equals(path1)) {
                                    iter.remove();
                                }
                            }
                            teachListAdapter.setNewData(dynamicBeansList);
                        }
                    }
                    break;

                case 1001:
                    if(data!=null){
                        int position = data.getIntExtra("position",-1);
                        if (position>=0){
                            int Great_flag =data.getIntExtra("greatFlag",0);
                            // An unchanged flag means the user neither liked nor unliked the item,
                            // so nothing is redrawn.
                            if(dynamicBeansList.get(position).getGreatFlag() == Great_flag){ // 没有点赞和取消点赞
                                return;
                            }
                            DynamicBean dynamicBean = dynamicBeansList.get(position);
                            List<String> great = dynamicBean.getGreats();
                            // Reads the stored login info, so it must be present; its head
                            // portrait path is the entry added to or removed from the likers list.
                            String nickName = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();
                            if(dynamicBeansList.get(position).getGreatFlag() == 1 && Great_flag == 0){
                                //取消点赞
                                dynamicBean.setGreatFlag(0);
                                // Unliking lowers the count by one and drops every copy of the
                                // user's portrait path.
                                dynamicBean.setGreatNum(dynamicBean.getGreatNum() -1 );
                                Iterator<String> iter = great.iterator();
                                while (iter.hasNext()) {
                                    String path = iter.next();
                                    if (path.equals(nickName)) {
                                        iter.remove();
                                    }
                                }
                                dynamicBean.setGreats(great);
                            } else if(dynamicBeansList.get(position).getGreatFlag() == 0 && Great_flag == 1){
                                //点赞
                                dynamicBean.setGreatFlag(1);
                                dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
                                if(great!=null){
                                    // Liking puts the user first in the list and creates the list
                                    // if the item had none.
                                    great.add(0,nickName);
                                }else{
                                    great=new ArrayList<>();
                                    great.add(nickName);
                                }
                                dynamicBean.setGreats(great);
                            }
                            dynamicBeansList.set(position,dynamicBean);
                            // Returns null when the row is off screen; in that case the row is
                            // rebound with notifyItemChanged instead.
                            ImageView likeView = (ImageView)teachListAdapter.getViewByPosition(position,R.id.iv_like);
                            if (likeView == null) {
                                teachListAdapter.notifyItemChanged(position);
                                return;
                            }
                            likeView.setImageResource(dynamicBean.getGreatFlag() ==1?R.mipmap.red_heart:R.mipmap.null_heart);

                            // Rebuilds the liker avatars with the stored file prefix, defaulting
                            // to Api.FILE_URL, and shows at most three of them.
                            JalraNo view = ((JalraNo)teachListAdapter.getViewByPosition(position,R.id.daview));
                            List<String> uriStr =new ArrayList<>();
                            for(String str :dynamicBean.getGreats()){
                                uriStr.add(Hawk.get("file_prefix", Api.FILE_URL)+str);
                            }
                            view.setMaxCount(3);
                            view.initData(uriStr);

                            ((BGButton)teachListAdapter.getViewByPosition(position,R.id.tv_count)).setText(""+dynamicBean.getGreatNum());

                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry messageEvent) {
        // 1002 代表删除
        if (messageEvent.getCode() == 1002) {
            // Resetting to -1 after removal stops a repeated event from deleting a second row.
            if (clickPosition != -1){
                Log.e("<<home>>>>","<<delete item success>>>");
                dynamicBeansList.remove(clickPosition);
                teachListAdapter.notifyItemRemoved(clickPosition);
                clickPosition =-1;
            }

        }
    }

}
