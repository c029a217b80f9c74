/*
 * Shows the detail screen for one school activity post, identified by the "dynamicId" intent
 * extra. initData asks DynamicModel for the post detail and for the first page of top-level
 * comments. setDetail fills a header view that sits above the comment list in the same
 * RecyclerView. The reply target lives in currentCommentBean, parentPosition and childPosition;
 * the click handlers set it and sendCommentMethod reads it, sending a top-level comment when
 * currentCommentBean is null and a nested reply otherwise. Likes, sharing, map navigation, image
 * preview, pull-to-refresh and load-more all update mDynamicBean or firstCommentList in place and
 * then refresh the matching views.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.EsktMemberDynamicSchool;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.GoodsEntity;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.SchoolActivePhotoAdapter;
import com.jalvazo.skateboardboy.ui.adapter.SchoolActivePrizeAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.MapUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.jalrano.JalraNo;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.util.GlideEngine;
import com.xw.view.XRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements several listener interfaces so that the header views, comment adapter, comment
 * dialog, prompt sheet and refresh layout all call back into this activity. onClick(View) and
 * onClick(PromptButton) are separate overloads for view taps and map-sheet buttons.
 */
public class SchoolActiveDetailActivity extends MyActivity
        implements PromptButtonListener,
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        CommentListAdapter.OnItemCommentClick,
        CommentDataCallback,
        OnRefreshLoadMoreListener {
    private TextView tvTitle, tvActiveDate, tvDescription, tvAddress, tvCommentCount;
    ExpandableTextView tvContent;
    TextView tvCount;
    @BindView(R.id.rl)
    XRelativeLayout xRelativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private Banner banner;
    private RecyclerView rvPrize, rvPhoto;
    private LinearLayout llActiveGoods, llActivePhoto, llLocation;
    private JalraNo daView;
    ImageView ivLike;
    private ImageView ivComment;
    private ImageView ivShare;
    /**
     * Format used to display the activity dates; setDetail converts the dash-separated server
     * format in RECORD_PATTERN to this dot-separated one.
     */
    private static final String SHOW_PATTERN = "yyyy.MM.dd";
    private static final String RECORD_PATTERN = "yyyy-MM-dd";
    /**
     * A single formatter whose pattern setDetail switches back and forth, so its current pattern
     * depends on which applyPattern call ran last.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat(SHOW_PATTERN, Locale.CHINA);
    /**
     * Created lazily on the first address tap, together with the three buttons, and reused after
     * that.
     */
    private PromptDialog promptDialog = null;
    private PromptButton gaodeBtn, baiduBtn, cancleBtn;
    private SchoolActivePrizeAdapter mSchoolActivePrizeAdapter;
    private SchoolActivePhotoAdapter mSchoolActivePhotoAdapter;
    private DynamicModel mDynamicModel;
    DynamicBean mDynamicBean;
    private View headerView;
    /**
     * The same list object is handed to the adapter and later passed again to setNewData, so
     * getFirstComment updates it in place by clearing and appending.
     */
    private List<CommentBean> firstCommentList = new ArrayList<>();
    CommentListAdapter commentListAdapter;
    /**
     * Current reply target. Null means the next send creates a top-level comment; otherwise it
     * holds the comment being answered.
     */
    CommentBean currentCommentBean;
    /**
     * Index into firstCommentList, not into the adapter; the adapter position is this value plus
     * one because of the header.
     */
    int parentPosition = -1;
    int childPosition = -1;
    private CommentDialog commentDialogFragment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Comment paging is 1-based with 20 items per page; onLoadMore uses pageSize to decide whether
     * another page can exist.
     */
    private int pageNum = 1, pageSize = 20;
    @BindView(R.id.et_content)
    TextView etContent;
    /**
     * Caches the current title bar style so that titleShow only restyles the bar when the state
     * actually changes.
     */
    private boolean titleShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_active_detail;
    }

    @Override
    protected void initView() {
        // Registers for ShareEvent delivery to shareResult; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.setOnTitleBarListener(this);
        xRelativeLayout.setFitsSystemWindows(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Must run before setCommentAdapter, because that method adds headerView to the adapter,
        // and the scroll listener below reads the banner field that this call assigns.
        getHeaderView();
        setCommentAdapter();
        // One array is reused for every scroll callback instead of allocating a new one per event.
        final int[] loc = new int[2];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                banner.getLocationInWindow(loc);
                int bannerTop = loc[1];
                int bannerHeight = banner.getHeight();
                boolean isBannerShow = banner.isShown();
                // Switches to the solid title once the banner's bottom edge has scrolled above the
                // window top, or once the banner is not shown. Example: with a top of -650 and a
                // height of 600, the sum is -50, so the solid title appears.
                titleShow(bannerTop + bannerHeight < 0 || !isBannerShow);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        titleShow(false);
    }

    private void titleShow(boolean show) {
        // Scroll events arrive continuously, so repeating a call with the same state returns here
        // without touching the bar or the status bar.
        if (show == titleShown) return;
        titleShown = show;
        if (titleShown) {
            titleBar.setTitle("活动详情");
            titleBar.setTitleColor(Color.parseColor("#222222"));
            titleBar.setLeftIcon(R.mipmap.back);
            titleBar.setRightIcon(R.mipmap.share);
            titleBar.setRightColor(getResources().getColor(R.color.pureWhite));
            titleBar.setBackgroundColor(getResources().getColor(R.color.pureWhite));
            // Uses dark status bar icons over the white bar; the else branch switches back to
            // light icons over the transparent bar above the banner.
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            titleBar.setTitle("");
            titleBar.setLeftIcon(R.mipmap.back_white);
            titleBar.setRightIcon(R.mipmap.share_white);
            titleBar.setBackgroundColor(getResources().getColor(R.color.ysf_transparent));
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    private void setCommentAdapter() {
        commentListAdapter = new CommentListAdapter(firstCommentList, this);
        commentListAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(commentListAdapter);
        // Lets the header stay visible together with the empty view when there are no comments.
        commentListAdapter.setHeaderAndEmpty(true);
        commentListAdapter.setOnItemChildClickListener(this);
        // Shown while firstCommentList is empty.
        commentListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
    }

    private void getHeaderView() {
        // Inflates against mRecyclerView without attaching, so the layout params fit the
        // RecyclerView while the adapter stays in charge of adding the view.
        headerView = getLayoutInflater().inflate(R.layout.school_active_header, mRecyclerView, false);
        rvPrize = headerView.findViewById(R.id.rv_prize);
        rvPhoto = headerView.findViewById(R.id.rv_photo);
        ivLike = headerView.findViewById(R.id.iv_like);
        ivComment = headerView.findViewById(R.id.iv_comment);
        ivShare = headerView.findViewById(R.id.iv_share);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);
        daView = headerView.findViewById(R.id.daview);
        tvCount = headerView.findViewById(R.id.tv_count);
        llActiveGoods = headerView.findViewById(R.id.ll_active_goods);
        llActivePhoto = headerView.findViewById(R.id.ll_active_photo);
        llLocation = headerView.findViewById(R.id.ll_location);
        banner = headerView.findViewById(R.id.banner);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvActiveDate = headerView.findViewById(R.id.tv_active_date);
        tvDescription = headerView.findViewById(R.id.tv_description);
        tvAddress = headerView.findViewById(R.id.tv_address);
        tvContent = headerView.findViewById(R.id.tv_content);
        // All five header views send their taps to onClick(View), which tells them apart by view
        // id.
        tvAddress.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        daView.setOnClickListener(this);

        mSchoolActivePrizeAdapter = new SchoolActivePrizeAdapter();
        rvPrize.setAdapter(mSchoolActivePrizeAdapter);
        mSchoolActivePhotoAdapter = new SchoolActivePhotoAdapter();
        rvPhoto.setAdapter(mSchoolActivePhotoAdapter);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Replying to a top-level comment sets parentPosition and currentCommentBean but leaves
        // childPosition as it was; the non-null target sends the reply through addSecondComment.
        if (id == R.id.ll_to_comment) {
            parentPosition = position;
            currentCommentBean = firstCommentList.get(position);
            etContent.setHint("回复@" + currentCommentBean.getNickName());
            if (commentDialogFragment == null) commentDialogFragment = new CommentDialog(this);
            commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
        } else if (id == R.id.ll_show_second_comment) {
            // Loads the child comments of this top-level comment.
            getSecondComment(position);
        } else if (id == R.id.rl_head) {
            // Tapping your own avatar does nothing; any other avatar opens that member's profile.
            if (Utils.isSelfCheck(firstCommentList.get(position).getMemberId())) return;
            Bundle b = new Bundle();
            int memberId = firstCommentList.get(position).getMemberId();
            b.putInt("memberId", memberId);
            startActivity(OthersInfoActivity.class, b);
        }
    }

    @Override
    public void onSecondCommentClick(int parentPosition, int childPosition) {
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
        currentCommentBean = firstCommentList.get(parentPosition).getChildComments().get(childPosition);
        etContent.setHint("回复@" + currentCommentBean.getNickName());
        if (commentDialogFragment == null) commentDialogFragment = new CommentDialog(this);
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public void onSecondHeaderClick(int parentPosition, int childPosition) {
        // Same self-check as for top-level avatars, applied to the child comment's member.
        if (Utils.isSelfCheck(firstCommentList.get(parentPosition).getChildComments().get(childPosition).getMemberId()))
            return;
        Bundle b = new Bundle();
        int memberId = firstCommentList.get(parentPosition).getChildComments().get(childPosition).getMemberId();
        b.putInt("memberId", memberId);
        startActivity(OthersInfoActivity.class, b);
    }

    @Override
    public void onFirstCommentClick(int parentPosition) {
        this.parentPosition = parentPosition;
        currentCommentBean = firstCommentList.get(parentPosition);
        etContent.setHint("回复@" + currentCommentBean.getNickName());
        if (commentDialogFragment == null) commentDialogFragment = new CommentDialog(this);
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public String getCommentText() {
        // CommentDialog reads and writes through these callbacks, so etContent keeps the draft
        // text and its hint names the reply target.
        return etContent.getText().toString();
    }

    @Override
    public String getHintText() {
        return etContent.getHint().toString();
    }

    @Override
    public void setCommentText(String text) {
        // Hides the keyboard before copying the dialog's text back into the bottom box.
        hideSoftKeyboard();
        etContent.setText(text);
    }

    @Override
    public void sendCommentMethod(String comment, String atMembers) {
        // An empty comment only shows a toast; otherwise the dialog is dismissed and the reply
        // target decides which request is sent.
        if (!TextUtils.isEmpty(comment)) {
            if (commentDialogFragment != null) commentDialogFragment.dismissAllowingStateLoss();
            if (currentCommentBean != null) {
                addSecondComment(comment, atMembers);
            } else {
                addFirstComment(comment, atMembers);
            }
        } else {
            ToastUtils.s(this, "评论不能为空！");
        }


    }

    @Override
    public void selectNoticeMethod() {
        // Opens the member picker with request code 1001 and type "notice", so a member can be
        // chosen for an @ mention.
        Bundle bundle = new Bundle();
        bundle.putString("type", "notice");
        startActivityForResult(FansListActivity.class, 1001, bundle);
    }


    @Override
    protected void initData() {
        // The model has to exist before the two requests below; they run independently, and either
        // response may arrive first.
        mDynamicModel = new DynamicModel<>();

        getDetail();

        getFirstComment(true);
    }

    private void getDetail() {
        HashMap<String, Object> map = new HashMap<>();
        // getInt reads the same extra key that start() writes through DYNAMIC_ID. Every request on
        // this screen sends dataType 0.
        map.put("dynamicId", getInt("dynamicId"));
        map.put("dataType", 0);
        mDynamicModel.getDynamicDetail(this, map, bindToLifecycle(), new ObserverResponseListener<DynamicBean>() {
            @Override
            public void onNext(DynamicBean bean) {
                // A null bean or an error leaves the header unfilled; onError here shows nothing.
                if (bean != null) {
                    mDynamicBean = bean;
                    setDetail();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setDetail() {
        // The nested school record supplies the start and end dates.
        EsktMemberDynamicSchool detail = mDynamicBean.getEsktMemberDynamicSchool();
        String start = detail.getStartTime();
        String end = detail.getEndTime();
        // Stays empty if either date fails to parse, so the date line is formatted with an empty
        // string.
        String date = "";
        try {
            // Each date is parsed with the dash pattern and printed with the dot pattern, then the
            // two are joined with "~".
            mFormat.applyPattern(RECORD_PATTERN);
            Date start_date = mFormat.parse(start);
            mFormat.applyPattern(SHOW_PATTERN);
            String start_str = mFormat.format(start_date);

            mFormat.applyPattern(RECORD_PATTERN);
            Date end_date = mFormat.parse(end);
            mFormat.applyPattern(SHOW_PATTERN);
            String end_str = mFormat.format(end_date);
            date = start_str + "~" + end_str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvTitle.setText(mDynamicBean.getTitle());
        tvActiveDate.setText(getString(R.string.active_date, date));
        tvDescription.setText(mDynamicBean.getContent());
        tvContent.setContent(mDynamicBean.getTwoTitle());
        // A topic link has every "#" removed before it is passed on, so "#abc#" becomes "abc". A
        // mention link has its first "@" removed and opens that profile by nickname.
        tvContent.setLinkClickListener((type, matched, originalText) -> {
            switch (type) {
                case TOPIC_TYPE: {
                    Intent i = new Intent(this, TopicDetailActivity.class);
                    i.putExtra("topic", matched.replaceAll("#", ""));
                    startActivity(i);
                }
                break;
                case MENTION_TYPE: {
                    String nickName = matched.replaceFirst("@", "");
                    // Returns from the lambda without navigating when the mention is the nickname
                    // stored in Hawk.
                    if (nickName.equals(Hawk.get("nickname"))) return;
                    Intent i = new Intent(this, OthersInfoActivity.class);
                    i.putExtra("nickName", nickName);
                    startActivity(i);
                }
                break;
            }
        });
        String address = mDynamicBean.getAddress();
        // Hides the whole location row when the address is empty, which also removes the tap
        // target for map navigation.
        llLocation.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        tvAddress.setText(address);

        // A greatFlag of 0 shows the empty heart; any other value shows the red heart.
        ivLike.setImageResource(mDynamicBean.getGreatFlag() == 0 ?
                R.mipmap.null_heart : R.mipmap.red_heart);
        tvCommentCount.setText(String.format(Locale.CHINA, "共%d条评论", mDynamicBean.getCommentNum()));
        refreshParisedList();
        tvCount.setText(String.format(Locale.CHINA, "%d", mDynamicBean.getGreatNum()));

        // Banner URLs are the stored "file_prefix", defaulting to Api.FILE_URL, plus each file's
        // relative path. Any exception, such as a null file list, is caught, and the banner then
        // shows whatever was collected before it.
        List<String> imageList = new ArrayList<>();
        try {
            for (FileBean file : mDynamicBean.getFiles()) {
                imageList.add(Hawk.get("file_prefix", Api.FILE_URL) + file.getImgUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        banner.setBannerStyle(2);
        banner.setIndicatorGravity(5);
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(false);
        banner.update(imageList);
        // Tapping a banner page opens the full-screen preview at that index over the same URL
        // list.
        banner.setOnBannerListener(position -> goToBigImage(position, imageList));

        List<GoodsEntity> prizeList = mDynamicBean.getGoodsList();
        // The prize section is shown only when the goods list is non-null and non-empty; the
        // adapter also receives the school record.
        boolean showGoodsLayout = prizeList != null && !prizeList.isEmpty();
        llActiveGoods.setVisibility(showGoodsLayout ? View.VISIBLE : View.GONE);
        if (showGoodsLayout) {
            mSchoolActivePrizeAdapter.setNewData(prizeList);
            mSchoolActivePrizeAdapter.setInfo(mDynamicBean.getEsktMemberDynamicSchool());
        }

        String photo = mDynamicBean.getEsktMemberDynamicSchool().getImgs();
        boolean showPhotoLayout = !TextUtils.isEmpty(photo);
        llActivePhoto.setVisibility(showPhotoLayout ? View.VISIBLE : View.GONE);

        if (showPhotoLayout) {
            // imgs is a comma-separated list of relative paths, so "a.jpg,b.jpg" becomes two
            // prefixed URLs.
            String[] split = photo.split(",");
            List<String> photoList = new ArrayList<>();
            for (String s : split) {
                photoList.add(Hawk.get("file_prefix", Api.FILE_URL) + s);
            }
            mSchoolActivePhotoAdapter.setNewData(photoList);
            mSchoolActivePhotoAdapter.setOnItemClickListener((adapter, view, position) ->
                    goToBigImage(position, photoList));
        }
    }

    private void getSecondComment(final int position) {
        // Uses the page number stored on the comment itself and a page size of 10.
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", firstCommentList.get(position).getCommentId());
        map.put("pageNum", commentListAdapter.getData().get(position).getPageNum());
        map.put("pageSize", 10);
        mDynamicModel.getSecondCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolActiveDetailActivity.this, msg);
            }

            @Override
            public void onNext(List<CommentBean> beanList) {
                // A non-empty result replaces the child list rather than appending to it and marks
                // the item as expanded; an empty result leaves the item unchanged.
                if (beanList != null && beanList.size() > 0) {
                    commentListAdapter.getData().get(position).setShow(true);
                    commentListAdapter.getData().get(position).setChildComments(beanList);
                    // Adds one to skip the header row.
                    commentListAdapter.notifyItemChanged(position + 1);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    // Stops both refresh indicators after a 1000 ms delay, whichever gesture
                    // started the request.
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });

    }

    @LoginCheck
    private void addFirstComment(String comment, String atMembers) {
        // Returns when the detail has not loaded, because the request needs the post id, owner and
        // cover.
        if (mDynamicBean == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", comment);//评论内容
        map.put("dynamicId", mDynamicBean.getId());//动态id
        // A top-level comment is addressed to the author of the post.
        map.put("getMember", mDynamicBean.getMemberId());//成员id
        map.put("dataType", 0);
        map.put("contentType", 1);
        if (!TextUtils.isEmpty(atMembers))
            map.put("atMembers", atMembers.replace("@", ""));
        // Sends the literal text "null" when the post has no cover image.
        map.put("coverImg", TextUtils.isEmpty(mDynamicBean.getCoverImg()) ? "null" : mDynamicBean.getCoverImg());
        mDynamicModel.addFirstComment(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object dataList) {
                // After success the local comment count goes up by one and page 1 is reloaded,
                // which replaces the list so the new comment appears.
                hideSoftKeyboard();
                etContent.setText("");
                setCommentCount();
                getFirstComment(true);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolActiveDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
            }
        });


    }

    final void getFirstComment(boolean init) {
        // init restarts at page 1 and also clears the old list once a non-null response arrives;
        // without init the new page is appended.
        if (init) pageNum = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", getInt("dynamicId"));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("dataType", 0);

        mDynamicModel.getFirstCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> beanList) {
                // A null response returns before the clear, so the previous comments stay on
                // screen.
                if (beanList == null) return;
                if (init) firstCommentList.clear();
                if (beanList.size() > 0) {
                    firstCommentList.addAll(beanList);
                }
                commentListAdapter.setNewData(firstCommentList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolActiveDetailActivity.this, msg);
                // A failed load-more steps pageNum back, so the next load-more asks for the same
                // page again.
                if (!init) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    @LoginCheck
    private void addSecondComment(String comment, String atMembers) {
        // Uses currentCommentBean and mDynamicBean without a null check, so it relies on
        // sendCommentMethod calling it only when a target is set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", comment);
        map.put("commentId", currentCommentBean.getCommentId());
        map.put("dynamicId", mDynamicBean.getId());
        // Sends 0 as pid when the target comment has no twoCommentId.
        map.put("pid", currentCommentBean.getTwoCommentId() != null ? currentCommentBean.getTwoCommentId() : 0);
        map.put("getMember", currentCommentBean.getMemberId());
        map.put("dataType", 0);
        map.put("getMemberName", currentCommentBean.getNickName());
        map.put("contentType", 1);
        if (!TextUtils.isEmpty(atMembers))
            map.put("atMembers", atMembers.replace("@", ""));
        map.put("coverImg", TextUtils.isEmpty(mDynamicBean.getCoverImg()) ? "null" : mDynamicBean.getCoverImg());
        mDynamicModel.addSecondComment(this, map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean CommentBean) {
                hideSoftKeyboard();
                etContent.setText("");
                // The new reply goes first in the parent's child list, and a list is created when
                // the parent has none yet.
                if (commentListAdapter.getData().get(parentPosition).getChildComments() == null) {
                    List<CommentBean> list = new ArrayList<>();
                    list.add(CommentBean);
                    commentListAdapter.getData().get(parentPosition).setChildComments(list);
                } else {
                    commentListAdapter.getData().get(parentPosition).getChildComments().add(0, CommentBean);
                }
                // Increments the parent's own reply count by one before the row at parentPosition
                // + 1 is redrawn.
                int commentNum = commentListAdapter.getData().get(parentPosition).getCommentNum();
                commentListAdapter.getData().get(parentPosition).setCommentNum(commentNum + 1);
                commentListAdapter.notifyItemChanged(parentPosition + 1);

                // Resets the target so that the next send without a new selection creates a
                // top-level comment.
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                setCommentCount();

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolActiveDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    final void setCommentCount() {
        // Increments the header total by one locally instead of fetching it again; the label text
        // matches the one written in setDetail.
        mDynamicBean.setCommentNum(mDynamicBean.getCommentNum() + 1);
        tvCommentCount.setText("共" + mDynamicBean.getCommentNum() + "条评论");
    }

    /**
     * Matches the "dynamicId" key that getInt reads in getDetail and getFirstComment.
     */
    private static final String DYNAMIC_ID = "dynamicId";


    /**
     * ButterKnife binds only et_content to this method; the header views reach it through
     * setOnClickListener in getHeaderView.
     */
    @OnClick({R.id.et_content})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_like) {
            praise();
        } else if (id == R.id.iv_comment) {
            // The comment icon always starts a top-level comment, so any earlier reply target is
            // cleared.
            currentCommentBean = null;
            parentPosition = -1;
            childPosition = -1;
            etContent.setHint("说点什么...");
            if (commentDialogFragment == null) commentDialogFragment = new CommentDialog(this);
            commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
        } else if (id == R.id.iv_share) {
            showShareDialog();
        } else if (id == R.id.tv_address) {
            // The three buttons and the dialog are built on the first tap; onClick(PromptButton)
            // later tells the buttons apart by their text.
            if (promptDialog == null) {
                gaodeBtn = new PromptButton("高德地图", this);
                gaodeBtn.setTextColor(Color.parseColor("#222222"));
                baiduBtn = new PromptButton("百度地图", this);
                baiduBtn.setTextColor(Color.parseColor("#222222"));
                cancleBtn = new PromptButton("取消", this);
                cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                promptDialog = new PromptDialog(this);
            }
            promptDialog.showAlertSheet("", true, cancleBtn, baiduBtn, gaodeBtn);
        } else if (id == R.id.daview) {
            Bundle b = new Bundle();
            // Opens ClockListActivity for this post with objectType 4; mDynamicBean must already
            // be loaded.
            b.putInt("dynamicId", mDynamicBean.getId());
            b.putInt("objectType", 4);
            startActivity(ClockListActivity.class, b);
        } else if (id == R.id.et_content) {
            currentCommentBean = null;
            parentPosition = -1;
            childPosition = -1;
            etContent.setHint("说点什么...");
            // Unlike the comment icon branch, this branch builds a new dialog on every tap.
            commentDialogFragment = new CommentDialog(this);
            commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
        }
    }


    @LoginCheck
    private void praise() {
        // Returns until the detail has loaded.
        if (mDynamicBean == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", mDynamicBean.getId());
        map.put("dataType", 0);
        map.put("contentType", 1);
        mDynamicModel.dynamicPraise(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object CommentBean) {
                // The local state is toggled only after the server accepts the request. The
                // current user's avatar path comes from the stored login info.
                int greatFlag = mDynamicBean.getGreatFlag();
                String img = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();
                List<String> greats = mDynamicBean.getGreats();
                // Liking adds your avatar at the front and raises the count, for example from a
                // greatNum of 5 to 6; unliking lowers the count.
                if (greatFlag == 0) {
                    mDynamicBean.setGreatFlag(1);
                    mDynamicBean.setGreatNum(mDynamicBean.getGreatNum() + 1);
                    if (greats != null) {
                        greats.add(0, img);
                    } else {
                        greats = new ArrayList<>();
                        greats.add(img);
                    }
                    mDynamicBean.setGreats(greats);
                    ToastUtils.s(SchoolActiveDetailActivity.this, "点赞成功");
                } else {
                    mDynamicBean.setGreatFlag(0);
                    mDynamicBean.setGreatNum(mDynamicBean.getGreatNum() - 1);
                    // Unliking removes every entry equal to your avatar path, so duplicate entries
                    // are all removed.
                    Iterator<String> iterator = greats.iterator();
                    while (iterator.hasNext()) {
                        String item = iterator.next();
                        if (item.equals(img)) {
                            iterator.remove();
                        }
                    }
                    mDynamicBean.setGreats(greats);
                    ToastUtils.s(SchoolActiveDetailActivity.this, "取消点赞");
                }
                // Redraws the avatar strip, the count and the heart from the updated bean.
                refreshParisedList();
                tvCount.setText(mDynamicBean.getGreatNum() + "");
                ivLike.setImageResource(mDynamicBean.getGreatFlag() == 1 ?
                        R.mipmap.red_heart : R.mipmap.null_heart);

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolActiveDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    final void refreshParisedList() {
        // Prefixes each liker's relative avatar path the same way as the banner images, then sets
        // a max count of 3 before passing the data.
        List<String> avatars = new ArrayList<>();
        for (String g : mDynamicBean.getGreats()) {
            avatars.add(Hawk.get("file_prefix", Api.FILE_URL) + g);
        }
        daView.setMaxCount(3);
        daView.initData(avatars);
    }

    @Override
    public void onClick(PromptButton promptButton) {
        // Returns until the detail has loaded, since the coordinates come from mDynamicBean.
        if (mDynamicBean == null) return;
        String address = tvAddress.getText().toString();
        double lat = 0;
        double lng = 0;
        try {
            lat = Double.parseDouble(mDynamicBean.getLat());
            lng = Double.parseDouble(mDynamicBean.getLng());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lat == 0 && lng == 0) return;
        // Matches on the button label, so these strings must stay identical to those used when the
        // buttons were built. The cancel button matches no case and only closes the sheet.
        String text = promptButton.getText();
        switch (text) {
            case "百度地图":
                MapUtil.openBaiDuNavi(this, address, lat, lng);
                break;
            case "高德地图":
                MapUtil.openGaoDeNavi(this, address, lat, lng);
                break;
        }

    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right icon is the share icon, so it opens the same sheet as the header
        // share button.
        showShareDialog();
    }

    @Subscribe
    public void shareResult(ShareEvent shareEvent) {
        // Only a successful share asks the server to credit points; the response is ignored in
        // every callback.
        if (shareEvent.isSuccess()) {
            mDynamicModel.shareIntegral(this, mDynamicBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String beanList) {
                }

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void showShareDialog() {
        // Returns until the detail has loaded, because every share field comes from mDynamicBean.
        if (mDynamicBean == null) return;
        SharePopView sharePopView = new SharePopView(this, index -> {
            // Both options share the same link and differ only in the index 0 or 1 passed to
            // shareWeb; other indexes do nothing.
            switch (index) {
                case 0:
                    WxShareUtil.shareWeb(this, mDynamicBean.getTitle(), mDynamicBean.getContent(), 0, mDynamicBean.getShareUrl(), mDynamicBean.getCoverImg());
                    break;
                case 1:
                    WxShareUtil.shareWeb(this, mDynamicBean.getTitle(), mDynamicBean.getContent(), 1, mDynamicBean.getShareUrl(), mDynamicBean.getCoverImg());
                    break;
            }
        });
        // Opens the sheet from the bottom; it dismisses itself and is destroyed once it is closed.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(sharePopView)
                .show();

    }

    @SingleClick
    private void goToBigImage(int position, List<String> photoList) {
        // Wraps each URL in a LocalMedia so PictureSelector can preview it, opening at the tapped
        // position with downloads turned off.
        List<LocalMedia> urls = new ArrayList<>();
        for (String s : photoList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(s);
            urls.add(localMedia);
        }

        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, urls);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launcher that puts the post id under DYNAMIC_ID, where getInt reads it.
     */
    public static void start(Context context, int dynamicId) {
        Intent i = new Intent(context, SchoolActiveDetailActivity.class);
        i.putExtra(DYNAMIC_ID, dynamicId);
        context.startActivity(i);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A partial last page means there are no more comments, so loading stops. Example: 45 % 20
        // is 5, so it stops; 40 % 20 is 0, so page 3 is requested. With no comments, 0 % 20 is 0
        // and it still asks for the next page.
        if (firstCommentList.size() % pageSize > 0) {
            refreshLayout.finishLoadMore(1000);
            return;
        }
        pageNum++;
        getFirstComment(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads only the comments; the detail header is not fetched again.
        pageNum = 1;
        getFirstComment(true);
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view is created; this screen calls DynamicModel directly.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
