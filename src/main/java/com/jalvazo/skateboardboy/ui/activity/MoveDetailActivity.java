/*
 * Shows one post, loaded by the id in the launching intent, at the top of a feed and then pages in
 * the posts that follow it in the list it was opened from. The feed supports inline video, likes,
 * follow, block, report, delete, share and two levels of comments. initData calls getMoveDetail,
 * whose success puts the header post at index 0 of dynamicBeansList before getData appends list
 * pages; every row action indexes into that same list. Comment state is shared through fields:
 * commentDetail is the post, currentCommentBean the reply target, and parentPosition with
 * showSecond says which list to update when CommentDialog calls back through the
 * CommentDataCallback methods. One MyVideoView is moved into whichever row plays and is released
 * when that row detaches or the activity pauses.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.helper.CommentChange;
import com.jalvazo.skateboardboy.helper.CommentObserve;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.ModeDetailAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.CommonDialogFragment;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.MyDialogUtil;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.jalvazo.skateboardboy.view.MyVodControlView2;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.util.GlideUtil;
import com.xw.view.BGButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for list paging, row taps, action-sheet buttons, video double taps and
 * comment-dialog callbacks, so each of those routes back into the shared fields below.
 */
public class MoveDetailActivity extends MyActivity implements
        OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        MyVideoController.OnVideoDoubleClickListener,
        PromptButtonListener,
        CommentDataCallback {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.ll_bottom)
    LinearLayout vComments;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.ac_move_title1)
    TextView vTitle1;
    @BindView(R.id.ac_move_detail_t1)
    LinearLayout vDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Kept so the scroll listener can ask for the first visible position and switch between the
     * full header and the compact title.
     */
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.hintLayout)
    HintLayout hintLayout;
    /**
     * The only player instance; startPlay moves it between row containers instead of creating one
     * per row.
     */
    protected MyVideoView mVideoView;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    protected MyVideoController mController;

    private DynamicModel dynamicModel;
    /**
     * Row index the action sheet acts on. Row taps on iv_operate set it; the header's own
     * iv_operate keeps the last value, which starts at 0 (the header post).
     */
    private int mPosition = 0;
    ModeDetailAdapter homeListAdapter;
    CommentListAdapter commentListAdapter;
    /**
     * The "type" extra. It is sent to the list query as dataType. Value 2 turns off the
     * position-based start page and the first-load trimming, and 5 or 51 replace the owner's
     * action sheet with the share popup.
     */
    private int mType;

    /**
     * Post whose comments are listed or being added to; comment requests read its id, member and
     * cover image.
     */
    DynamicBean commentDetail;
    /**
     * Header post loaded by id; it is also element 0 of dynamicBeansList once loaded.
     */
    DynamicBean dynamicBean;
    /**
     * Reply target. While null, a sent comment becomes a top-level comment on commentDetail.
     */
    CommentBean currentCommentBean;
    /**
     * True when a row's comment button opened the comment list dialog; false when comments were
     * started from the header input, where no list dialog is shown.
     */
    private boolean showCommentList = true;
    //评论的话题帖子
    List<DynamicBean> dynamicBeansList = new ArrayList<>();
    //评论列表
    private List<CommentBean> firstCommentList = new ArrayList<>();
    /**
     * After each comment change, receives the "共N条评论" count text through setNumber; the
     * CommentChange registered on it is handed to the comment dialog.
     */
    CommentObserve commentObserve;
    //评论弹窗
    private CommentDialog commentDialogFragment;
    /**
     * List page to request next; getData writes it into params right before each request.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Comment list dialog, kept so a second load can tell whether it is already showing and update
     * it in place.
     */
    private CommonDialogFragment showComment;
    /**
     * Cleared by the first successful list load, so the trimming around dynamicId happens once.
     */
    private boolean isFirstLoad = true;
    /**
     * Query for the following-posts list, filled once in getMoveDetail and reused for every page.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Index of the top-level comment being replied to: into commentListAdapter's data when
     * showSecond is true, into the header post's getCommentVos() otherwise. Reset to -1 after a
     * reply succeeds.
     */
    int parentPosition = -1;
    boolean showSecond = true;
    /**
     * Page of top-level comments, reset to 1 on a fresh load and advanced on dialog load-more.
     */
    private int commentPage = 1;
    /**
     * The "dataType" extra, sent with the detail query and with comment requests.
     */
    private int dataType;

    private PromptButton deletebtn;
    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton shareBtn;
    private PromptButton cancleBtn;
    private PromptDialog promptDialog = null;
    private int commentPosition = 0;  // 选中评论 item 位置
    /**
     * Captured from the comment dialog's load-more callback so getFirstComment can end that
     * dialog's spinner.
     */
    private RefreshLayout commentRefreshLayout;

    /**
     * Id of the header post, also used to find where the following-posts list starts on first
     * load.
     */
    private int dynamicId;


    /**
     * No presenter or view is created; all network work goes through DynamicModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    protected BaseView createView() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_detail;
    }

    /**
     * Receives EventBusEntry posts on the main thread and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {

    }

    /**
     * getData's onComplete and onError end the spinner at once; the 2000 ms here only caps how
     * long it can spin.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum advances before the request and is rolled back if the request fails.
        pageNum++;
        getData(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    /**
     * Refresh is switched off in initView, so pulling the list does not reach here. getData(true)
     * keeps the current pageNum and appends rather than replacing.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(true);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(2000);
        }
    }

    /**
     * Registration here is paired with unregister in onDestroy; only load-more stays enabled on
     * the refresh layout.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);
        initVideo();
        initRecycleView();
    }

    /**
     * Wires the feed adapter over dynamicBeansList and the comment list adapter over
     * firstCommentList; both lists are mutated in place and the adapters are re-fed from them.
     */
    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        homeListAdapter = new ModeDetailAdapter(this, dynamicBeansList);
        homeListAdapter.bindToRecyclerView(recyclerView);
        // Lets the empty view show together with the header instead of replacing it.
        homeListAdapter.setHeaderAndEmpty(true);
        homeListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));

        recyclerView.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(this);
        homeListAdapter.setOnItemChildClickListener(this);
        // Handles taps on the header post's inline comments. Replies started here go to the header
        // post and update dynamicBeansList.get(0) rather than the dialog list.
        homeListAdapter.setOnCommentClickListener(new ModeDetailAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(CommentBean commentBean, int position) {
                if (commentBean != null) {
                    parentPosition = position;
                    currentCommentBean = commentBean;
                    // commentPosition 0 and commentDetail = dynamicBean point any later count
                    // update and request at the header post.
                    commentPosition = 0;
                    commentDetail = dynamicBean;
                    // false tells addSecondComment to insert the reply into the header post's
                    // inline comments.
                    showSecond = false;
                    etContent.setHint("回复@" + currentCommentBean.getNickName());
                    if (commentDialogFragment == null) {
                        commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                    }
                    commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
                }
            }

            @Override
            public void headClick(int memberId) {
                // Taps on one's own avatar do nothing; self_id defaults to -1 when not stored, so
                // no real member matches it then.
                if (memberId == (int) Hawk.get("self_id", -1)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", memberId);
                startActivity(OthersInfoActivity.class, bundle);
            }

            @Override
            public void secondCommentClick(int commentId, int position) {
                getSecondCommentHead(commentId, position);
            }
        });
        // Stops playback when the playing row leaves the screen, so the shared player never stays
        // in a recycled row.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.fl_container);
                if (frameLayout == null) return;
                // Child 0 is checked because startPlay always inserts the player at index 0 of
                // fl_container.
                View childAt = frameLayout.getChildAt(0);
                if (childAt != null && childAt == mVideoView) {
                    // In fullscreen the player keeps running even though its row has detached.
                    if (!mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header post. While it is visible the bottom comment bar and
                // detail header show and the compact title hides; once it scrolls off, the
                // reverse.
                int i = linearLayoutManager.findFirstVisibleItemPosition();
                if (i == 0) {
                    vComments.setVisibility(View.VISIBLE);
                    vTitle1.setVisibility(View.GONE);
                    vDetail.setVisibility(View.VISIBLE);
                } else {
                    vComments.setVisibility(View.GONE);
                    vTitle1.setVisibility(View.VISIBLE);
                    vDetail.setVisibility(View.GONE);
                }

            }
        });
        // These adapter callbacks only log; replies, expanding and profile opens for the dialog
        // list go through the item child click listener set below.
        commentListAdapter = new CommentListAdapter(firstCommentList, new CommentListAdapter.OnItemCommentClick() {
            @Override
            public void onSecondCommentClick(int commentId, int position) {
                Log.e("<<<<", "onSecondCommentClick");
            }

            @Override
            public void onSecondHeaderClick(int commentId, int position) {
                Log.e("<<<<", "onSecondHeaderClick");
            }

            @Override
            public void onFirstCommentClick(int position) {
                Log.e("<<<<", "onFirstCommentClick");
            }
        });
        commentListAdapter.setHasHead(false);
        // The lambda parameter shadows the field of the same name, which is why the reply case
        // writes this.parentPosition.
        commentListAdapter.setOnItemChildClickListener((adapter, view, parentPosition) -> {
            Log.e("position", "" + parentPosition);
            switch (view.getId()) {
                // Loads and expands the replies under that top-level comment.
                case R.id.ll_show_second_comment:
                    getSecondComment(parentPosition);
                    break;
                // Reply to a top-level comment in the dialog list; showSecond true makes
                // addSecondComment update commentListAdapter's data.
                case R.id.ll_to_comment:
                    this.parentPosition = parentPosition;
                    showSecond = true;
                    currentCommentBean = firstCommentList.get(parentPosition);
                    etContent.setHint("回复@" + currentCommentBean.getNickName());
                    if (commentDialogFragment == null) {
                        commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                    }
                    commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
                    break;
                // The return leaves the listener without opening a profile for one's own comment.
                case R.id.rl_head:
                    if (firstCommentList.get(parentPosition).getMemberId() == (int) Hawk.get("self_id", -1)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("memberId", firstCommentList.get(parentPosition).getMemberId());
                    startActivity(OthersInfoActivity.class, bundle);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 初始化视频
     */
    private void initVideo() {
        // Builds the shared player and its controller once; startPlay later only changes the url,
        // title and preview view.
        mVideoView = new MyVideoView(getActivity());
        mVideoView.setPlayerBackgroundColor(Color.WHITE);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // When the player goes idle, as after releaseVideoView, its view is taken out of
                // the row it was in.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                }
            }
        });
        mController = new MyVideoController(getActivity());
        mController.setOnVideoDoubleClickListener(this::onVideoDoubleClick);

        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new MyVodControlView2(getActivity()));
        mController.addControlComponent(new GestureView(getActivity()));
        // Turns off orientation-driven fullscreen switching, leaving fullscreen to explicit
        // controls.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);

    }

    /**
     * commentObserve and dynamicModel must exist before getMoveDetail, because its callbacks and
     * getData use them; pageSize is set once while pageNum is written per request.
     */
    @Override
    protected void initData() {
        commentObserve = new CommentObserve();
        dynamicModel = new DynamicModel<>();
        params.put("pageSize", pageSize);
        getMoveDetail();
    }

    /**
     * Builds two queries: param for the single post (dynamicId and the dataType extra) and params
     * for the following list (the type extra as dataType plus optional dynamicType, city and
     * memberId). A missing int extra reads as -1 and is then left out.
     */
    private void getMoveDetail() {
        dynamicId = getIntent().getIntExtra("dynamicId", -1);
        HashMap<String, Object> param = new HashMap<>();
        param.put("dynamicId", dynamicId);
        dataType = getIntent().getIntExtra("dataType", -1);
        int dynamicType = getIntent().getIntExtra("dynamicType", -1);
        mType = getIntent().getIntExtra("type", -1);
        int memId = getIntent().getIntExtra("memberId", -1);
        String city = getIntent().getStringExtra("city");
        params.put("dataType", mType);
        if (dynamicType != -1) {
            params.put("dynamicType", dynamicType);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (memId != -1) {
            params.put("memberId", memId);
        }
        param.put("dataType", dataType);
        int position = getInt("position", -1);
        if (position != -1 && mType != 2) {
            // Starts paging at the page that holds the tapped list position. With pageSize 10,
            // position 23 gives (23 / 10) + 1 = 3. This is skipped for type 2 and when no position
            // was passed, which leaves pageNum at 1.
            pageNum = (position / pageSize) + 1;
        }
        // On success the header post is added first so the list pages land after it. getData runs
        // even when the post is null, but any error finishes the activity.
        dynamicModel.getDynamicDetail(this, param, bindToLifecycle(), new ObserverResponseListener<DynamicBean>() {
            @Override
            public void onNext(DynamicBean dynamicBean) {
                if (dynamicBean != null) {
                    MoveDetailActivity.this.dynamicBean = dynamicBean;
                    dynamicBeansList.add(dynamicBean);
                    setData(dynamicBean);
                }
                getData(true);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                // A server-busy message is replaced with a "post missing or deleted" toast; other
                // messages are shown as sent.
                if (errMsg.equals("服务器繁忙")) {
                    ToastUtils.s(MoveDetailActivity.this, "作品不存在或已被删除");
                } else {
                    ToastUtils.s(MoveDetailActivity.this, errMsg);
                }
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setData(DynamicBean dynamicBean) {
        // Relative avatar paths are prefixed with the stored file_prefix, falling back to
        // Api.FILE_URL.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + dynamicBean.getHeadPortrait(),
                ivHead, R.mipmap.default_head, R.mipmap.default_head);
        // authType 1 shows the badge and the accent name colour; a null authType leaves both as
        // the layout set them.
        if (dynamicBean.getAuthType() != null) {
            ivVip.setVisibility(dynamicBean.getAuthType() == 1 ? View.VISIBLE : View.GONE);
            tvNickname.setTextColor(dynamicBean.getAuthType() == 1 ?
                    getResources().getColor(R.color.colorAccent) :
                    getResources().getColor(R.color.normal_font_color));
        }
        // Read count wording uses strict greater-than tests: 123456 becomes "12.3万阅读", 250000000
        // becomes "2.5亿阅读", and exactly 10000 stays "10000次阅读". A null count shows "0阅读".
        Long readNum = dynamicBean.getReadNum();
        String read = "0阅读";
        if (readNum != null) {
            if (readNum > 100000000) {
                read = String.format("%.1f", readNum / 100000000.0) + "亿阅读";
            } else if (readNum > 10000) {
                read = String.format("%.1f", readNum / 10000.0) + "万阅读";
            } else {
                read = readNum + "次阅读";
            }
        }
        tvNickname.setText(dynamicBean.getNickName());
        tvPublishTime.setText(dynamicBean.getCreateTime() + " · " + read);
        // A null flag is treated as not following.
        if (dynamicBean.getFollowFlag() != null && dynamicBean.getFollowFlag() == 1) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(Color.parseColor("#e2e2e2"));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_topic_input_bg));
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(Color.WHITE);
            tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_publish_btn_bg));
        }
        // The follow button is hidden on one's own post.
        if (Utils.isSelfCheck(dynamicBean.getMemberId())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page pageNum of the following list and appends it to dynamicBeansList; isFresh only
     * decides whether a failure rolls pageNum back and whether auto-play is scheduled.
     */
    final void getData(boolean isFresh) {
        params.put("pageNum", pageNum);
        dynamicModel.getDynamicList(this, params, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> response) {
                if (response != null) {
                    // On first load only the posts after dynamicId are kept. For response ids [5,
                    // 9, 12, 7] and dynamicId 12, only 7 is added. If 12 is absent, nothing is
                    // added from that page, since requestCheck never becomes 1.
                    if (isFirstLoad && mType != 2) {
                        isFirstLoad = false;
                        // 首次加载只保留当前动态之后的条目
                        List<DynamicBean> list = new ArrayList<>();
                        for (int i = 0, requestCheck = 0; i < response.size(); i++) {
                            DynamicBean bean = response.get(i);
                            if (requestCheck == 1) {
                                list.add(bean);
                            } else {
                                if (bean.getId() == dynamicId) {
                                    requestCheck = 1;
                                }
                            }
                        }
                        dynamicBeansList.addAll(list);
                        homeListAdapter.setNewData(dynamicBeansList);
                    } else {
                        dynamicBeansList.addAll(response);
                        homeListAdapter.setNewData(dynamicBeansList);
                    }
                    // Load-more stays on only while the raw response is a nonzero multiple of
                    // pageSize, measured before trimming: 10 items enable it, 7 or 0 disable it.
                    refreshLayout.setEnableLoadMore((response.size() != 0 && response.size() % pageSize == 0));
                    if (isFresh) {
                        if (Hawk.get("is_auto_play", true)) {
                            // Checks the stored is_auto_play setting, default true; the delayed
                            // task only logs.
                            recyclerView.postDelayed(() -> {
                                Log.e("<<<", "调用开始自动播放");
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
                // Undoes the increment made in onLoadMore, so the failed page is requested again
                // next time.
                if (!isFresh) {
                    pageNum--;
                }
                if (refreshLayout != null) {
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

    /**
     * Opens only text posts (contentType 1), passing an html page url built from Api.baseUrl and
     * the post id; other rows do nothing on a plain tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicBean bean = homeListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("dynamicId", bean.getId());
        bundle.putInt("dataType", 0);
        int dynamicType = getIntent().getIntExtra("dynamicType", -1);
        if (dynamicType != -1) {
            bundle.putInt("dynamicType", dynamicType);
        }
        if (bean.getContentType() != null && bean.getContentType() == 1) { // 文字详情页
            bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + bean.getId());
            // Uses request code 1001, the same code as the notice picker, so onActivityResult
            // hands any "notice" extra it returns to the comment dialog.
            startActivityForResult(TextDetailActivity.class, 1001, bundle);
        }
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_operate:
                // Stored before showType because the action-sheet buttons read mPosition, not the
                // tap position.
                mPosition = position;
                showType();
                break;
            case R.id.daview:
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", dynamicBeansList.get(position).getId());
                bundle.putInt("objectType", 1);
                startActivity(ClockListActivity.class, bundle);
                break;
            case R.id.tv_nickname:
            case R.id.rl_head:
                // Profile taps on one's own rows do nothing.
                boolean isSelf = Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId());
                if (isSelf) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                bundle1.putInt("position", position);
                // Request 1000: an OK result with a position makes onActivityResult drop every
                // post by that member.
                startActivityForResult(OthersInfoActivity.class, 1000, bundle1);
                break;
            case R.id.iv_like:
                praise(position);
                break;
            case R.id.iv_share:
                showShareDialog(position);
                break;
            case R.id.iv_comment:
            case R.id.item_move_more:
                // Opens the comment list for this row: commentPosition points the count update at
                // this row, and getFirstComment(false) loads page 1 and shows the dialog.
                commentDetail = dynamicBeansList.get(position);
                currentCommentBean = null;
                etContent.setHint("有话不说，憋着多难受呀~");
                commentPosition = position;
                showCommentList = true;
                getFirstComment(false);
                break;
            case R.id.fl_container:
                // Tapping the video area starts inline playback in that row.
                startPlay(position);
                break;
            default:break;
        }

    }

    @SingleClick
    @OnClick({R.id.tv_nickname, R.id.iv_notice, R.id.tv_follow, R.id.iv_operate, R.id.rl_head, R.id.et_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_operate:
                showType();
                break;
            case R.id.rl_head:
            case R.id.tv_nickname:
                if (dynamicBean.getMemberId() == (int) Hawk.get("self_id", -1)) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("memberId", dynamicBean.getMemberId());
                startActivity(OthersInfoActivity.class, bundle1);
                break;
            case R.id.tv_follow:
                follow();
                break;
            // showCommentList false means that after posting, getFirstComment updates the header
            // post's count without opening the list dialog.
            case R.id.et_content:
                commentDetail = dynamicBean;
                currentCommentBean = null;
                etContent.setHint("有话不说，憋着多难受呀~");
                commentPosition = 0;
                showCommentList = false;
                commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            // Opens the comment input and then the notice picker; the picker's result reaches the
            // dialog through onActivityResult with code 1001.
            case R.id.iv_notice:
                commentDetail = dynamicBean;
                currentCommentBean = null;
                etContent.setHint("有话不说，憋着多难受呀~");
                commentPosition = 0;
                showCommentList = false;
                commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                Bundle bundle = new Bundle();
                bundle.putString("type", "notice");
                startActivityForResult(FansListActivity.class, 1001, bundle);
                break;
            default:break;
        }
    }

    /**
     * Toggles the follow state locally only after the server accepts the request, then redraws the
     * button the same way setData does.
     */
    @LoginCheck
    private void follow() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("followMember", dynamicBean.getMemberId());
        dynamicModel.follow(this, params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The flag is unboxed here, so this path reads getFollowFlag as non-null.
                int isFollow = dynamicBean.getFollowFlag();
                dynamicBean.setFollowFlag(isFollow == 1 ? 0 : 1);
                if (dynamicBean.getFollowFlag() != null && dynamicBean.getFollowFlag() == 1) {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(Color.parseColor("#e2e2e2"));
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_topic_input_bg));
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(Color.WHITE);
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_publish_btn_bg));
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a like toggle for the row's post; the local state flips in setPraisedStatus only on
     * success.
     */
    @LoginCheck
    private void praise(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", bean.getId());
        map.put("dataType", 0);
        dynamicModel.dynamicPraise(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                setPraisedStatus(position);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Flips the like locally. A like adds one to greatNum and puts the user's stored avatar path
     * at the front of greats; an unlike subtracts one and removes every entry equal to it. For
     * example greatNum 4 becomes 5 and the avatar list gains one entry.
     */
    final void setPraisedStatus(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        int isLike = bean.getGreatFlag();
        String head = (String) Hawk.get("head");
        List<String> greats = bean.getGreats();
        if (isLike == 0) {
            bean.setGreatFlag(1);
            bean.setGreatNum(bean.getGreatNum() + 1);
            if (greats != null) {
                greats.add(0, head);
            } else {
                greats = new ArrayList<>();
                greats.add(head);
            }
            bean.setGreats(greats);
            ToastUtils.s(MoveDetailActivity.this, "点赞成功");
        } else {
            bean.setGreatFlag(0);
            bean.setGreatNum(bean.getGreatNum() - 1);
            Iterator<String> iterator = greats.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (item != null && item.equals(head)) {
                    iterator.remove();
                }
            }
            bean.setGreats(greats);
            ToastUtils.s(MoveDetailActivity.this, "取消点赞");
        }
        dynamicBeansList.set(position, bean);
        // When the row is not on screen its views are null, so the row is just re-bound; otherwise
        // the heart, avatar strip and count are set directly without a rebind.
        ImageView likeView = (ImageView) homeListAdapter.getViewByPosition(position, R.id.iv_like);
        if (likeView == null) {
            homeListAdapter.notifyItemChanged(position);
            return;
        }
        likeView.setImageResource(bean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        JalraNo daView = (JalraNo) homeListAdapter.getViewByPosition(position, R.id.daview);
        List<String> images = new ArrayList<>();
        for (String item : bean.getGreats()) {
            images.add(Hawk.get("file_prefix", Api.FILE_URL) + item);
        }
        // The avatar strip shows at most 3 of the prefixed avatar urls.
        daView.setMaxCount(3);
        daView.initData(images);
        ((BGButton) homeListAdapter.getViewByPosition(position, R.id.tv_count)).setText("" + bean.getGreatNum());
    }


    /**
     * Sends the report reason typed into showInputDialog for the row's post.
     */
    @LoginCheck
    private void report(int position, String describe) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", bean.getId());
        map.put("describe", describe);
        dynamicModel.dynamicReport(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(MoveDetailActivity.this, "举报成功");
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Blocks the row's author. Blocking from the header post (position 0) broadcasts EventBusEntry
     * 1002 and closes the screen; from any other row only that row is removed.
     */
    @LoginCheck
    private void shield(int position) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (position == 0) {
                    ToastUtils.s(MoveDetailActivity.this, "屏蔽成功");
                    EventBus.getDefault().post(new EventBusEntry(1002, ""));
                    finish();
                } else {
                    dynamicBeansList.remove(position);
                    homeListAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the row's post; when the list becomes empty the next page is requested at the
     * current pageNum.
     */
    @LoginCheck
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBeansList.get(position).getId());
        dynamicModel.deleteDynamic(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                dynamicBeansList.remove(position);
                homeListAdapter.notifyItemRemoved(position);
                if (dynamicBeansList.size() == 0) {
                    getData(true);
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the bottom action sheet for the row at mPosition. Owners get cancel, share and delete
     * unless mType is 5 or 51, which go straight to the share popup; other viewers get cancel,
     * share, report and block.
     */
    private void showType() {
        promptDialog = null;
        boolean isSelf = Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId());
        if (isSelf) {
            if (mType != 5 && mType != 51) {
                deletebtn = new PromptButton("删除", this);
                deletebtn.setTextColor(Color.parseColor("#222222"));
                shareBtn = new PromptButton("分享", this);
                shareBtn.setTextColor(Color.parseColor("#222222"));
                cancleBtn = new PromptButton("取消", this);
                cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                promptDialog = new PromptDialog(getActivity());
                promptDialog.showAlertSheet("", true,
                        cancleBtn,
                        shareBtn,
                        deletebtn
                );
            } else {
                showShareDialog(mPosition);
            }
        } else {
            imgBtn = new PromptButton("屏蔽", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true,
                    cancleBtn,
                    shareBtn,
                    videoBtn,
                    imgBtn
            );
        }
    }

    /**
     * Double taps on the video are accepted and ignored.
     */
    @Override
    public void onVideoDoubleClick() {

    }

    /**
     * Dispatches by button label, so these strings must match the labels created in showType.
     */
    @Override
    public void onClick(PromptButton promptButton) {
        if ("取消".equals(promptButton.getText())) {
            promptDialog.dismiss();
        } else if ("屏蔽".equals(promptButton.getText())) {
            shield(mPosition);
        } else if ("举报".equals(promptButton.getText())) {
            showInputDialog(mPosition);
        } else if ("分享".equals(promptButton.getText())) {
            showShareDialog(mPosition);
        } else if ("删除".equals(promptButton.getText())) {
            delete(mPosition);
        }
    }

    /**
     * 举报
     *
     * @param position
     */
    private void showInputDialog(int position) {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        inputDialog.setYesOnclickListener(msg -> {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.s(MoveDetailActivity.this, "举报原因不能为空");
                return;
            }
            inputDialog.dismiss();
            report(position, msg);
        });
        inputDialog.setNoOnclickListener(() -> inputDialog.dismiss());
    }

    /**
     * 分享
     *
     * @param position
     */
    private void showShareDialog(int position) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(this, result -> {
                    DynamicBean dynamicBean = dynamicBeansList.get(position);
                    switch (result) {
                        case -1:  //取消
                            Log.e("<<>>", "点击取消");
                            break;
                        case 0: // 微信
                            WxShareUtil.shareWeb(this, dynamicBean.getTitle(), dynamicBean.getContent(), 0, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                            break;
                        case 1: // 朋友圈
                            WxShareUtil.shareWeb(this, dynamicBean.getTitle(), dynamicBean.getContent(), 1, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                            break;
                    }
                })).show();
    }

    /**
     * Stops the shared player, leaves fullscreen if needed and forces the screen back to portrait.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Plays the video post at position inside its row. It returns silently when the list is empty,
     * the position is past the end, there is no network, the adapter is missing or the post is not
     * a video (fileType 1).
     */
    protected void startPlay(int position) {
        if (dynamicBeansList.size() == 0) {
            return;
        }

        if (dynamicBeansList.size() <= position) {  // 防止数组越界
            return;
        }
        if (!isConnected()) {
            return;
        }
        if (homeListAdapter == null) {
            return;
        }
        DynamicBean bean = dynamicBeansList.get(position);
        if (bean.getFileType() != 1) {
            return;
        }
        // The previous playback is released before the url changes, so only one row plays at a
        // time.
        releaseVideoView();
        // Only the first file's videoUrl is played, prefixed like the other media paths.
        mVideoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + bean.getFiles().get(0).getVideoUrl());
        mTitleView.setTitle(bean.getTitle());
        // If the row is not laid out, the url and title are set but playback does not start.
        if (recyclerView.getLayoutManager().findViewByPosition(position) == null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) homeListAdapter.getViewByPosition(recyclerView, position, R.id.fl_container);
        // 预览图
        PrepareView prepareView = (PrepareView) homeListAdapter.getViewByPosition(recyclerView, position, R.id.prepare_view);
        mController.addControlComponent(prepareView, true);
        // The player is detached from any earlier row and inserted at index 0, the slot the detach
        // listener checks.
        Utils.removeViewFormParent(mVideoView);
        frameLayout.addView(mVideoView, 0);
        // Registered under the "list" tag, which onDestroy removes only if it still holds this
        // player.
        VideoViewManager.instance().add(mVideoView, "list"); // 注册进管理
        mVideoView.start();
        Log.e("<<otherStart()", "<开始播放>");

    }

    /**
     * 判断网络连接
     */
    public boolean isConnected() {
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Leaving the screen releases the player fully rather than pausing it.
     */
    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    /**
     * Request 1000 (profile) with a position removes every post whose member id matches that
     * row's, compared as strings: if rows 2 and 5 share member 42, a result for row 2 removes
     * both. Request 1001 passes a "notice" extra to an open comment dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        String memberId = "" + dynamicBeansList.get(position).getMemberId();
                        Iterator<DynamicBean> iterator = dynamicBeansList.iterator();
                        while (iterator.hasNext()) {
                            DynamicBean dynamicBean = iterator.next();
                            String id = "" + dynamicBean.getMemberId();
                            if (memberId.equals(id)) {
                                iterator.remove();
                            }
                        }
                        homeListAdapter.setNewData(dynamicBeansList);
                    }
                }
            } else if (requestCode == 1001) {
                if (data != null) {
                    String notice = data.getStringExtra("notice");
                    if (commentDialogFragment != null) {
                        commentDialogFragment.setNoticeContent(notice);
                    }
                }
            }
        }
    }

    /**
     * Loads top-level comments for commentDetail, 50 per page. A fresh load resets commentPage to
     * 1 and either opens the list dialog or updates the count; load-more advances the page and
     * appends.
     */
    final void getFirstComment(boolean isLoadMore) {
        if (isLoadMore) {
            commentPage++;
        } else {
            commentPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", commentDetail.getId());
        params.put("pageNum", commentPage);
        params.put("pageSize", 50);
        // With dataType 2, comments for rows other than the header are queried with dataType 0.
        if (dataType == 2 && commentPosition > 0) {
            params.put("dataType", 0);// 列表中其他动态的评论按 dataType 0 查询
        } else {
            params.put("dataType", dataType);
        }
        dynamicModel.getFirstCommentList(this, params, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> commentBean) {
                if (commentBean != null) {
                    if (isLoadMore) {
                        // An empty appended page ends the dialog's load-more with no more data.
                        firstCommentList.addAll(commentBean);
                        commentListAdapter.notifyDataSetChanged();
                        if (commentRefreshLayout != null && commentBean.size() > 0) {
                            commentRefreshLayout.finishLoadMore();
                        } else {
                            if(commentRefreshLayout!=null)
                                commentRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        firstCommentList.clear();
                        firstCommentList.addAll(commentBean);
                        commentListAdapter.setNewData(firstCommentList);
                        // A list dialog that is already showing means this load follows a new
                        // comment, so the row's stored count goes up by one: 7 becomes 8 and the
                        // label reads "共8条评论".
                        if (showCommentList) {
                            if (showComment != null && showComment.isShowing()) {
                                dynamicBeansList.get(commentPosition).setCommentVos(commentBean);
                                int oldNum = dynamicBeansList.get(commentPosition).getCommentNum();
                                dynamicBeansList.get(commentPosition).setCommentNum(++oldNum);
                                commentObserve.setNumber("共" + oldNum + "条评论");
                                homeListAdapter.notifyItemChanged(commentPosition);
                            } else {
                                // First open registers a CommentChange with commentObserve and
                                // passes it to the dialog so later setNumber calls can update its
                                // label.
                                CommentChange commentChange = new CommentChange();
                                commentObserve.addObserver(commentChange);
                                showComment = MyDialogUtil.showComment(getSupportFragmentManager(), "共" + commentDetail.getCommentNum() + "条评论", commentListAdapter, (View.OnClickListener) view -> {
                                    switch (view.getId()) {
                                        case R.id.dialog_comment_close:
                                            showComment.dismissAllowingStateLoss();
                                            break;
                                        case R.id.et_content:
                                            commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                                            commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                            break;
                                        case R.id.iv_notice:
                                            commentDialogFragment = new CommentDialog(MoveDetailActivity.this);
                                            commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("type", "notice");
                                            startActivityForResult(FansListActivity.class, 1001, bundle);
                                            break;
                                        case R.id.iv_notice_sendMsg:
                                            Log.e("<<<<<", "发送消息");
                                            break;
                                        default:
                                            break;
                                    }
                                }, refreshLayout -> {
                                    commentRefreshLayout = refreshLayout;
                                    getFirstComment(true);
                                }, commentChange);
                            }
                        } else {
                            // Without the list dialog (comment sent from the header input) only
                            // the row's comments and count are refreshed.
                            dynamicBeansList.get(commentPosition).setCommentVos(commentBean);
                            int oldNum = dynamicBeansList.get(commentPosition).getCommentNum();
                            dynamicBeansList.get(commentPosition).setCommentNum(++oldNum);
                            commentObserve.setNumber("共" + oldNum + "条评论");
                            homeListAdapter.notifyItemChanged(commentPosition);
                        }
                    }
                } else {
                    if(commentRefreshLayout!=null)
                        commentRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {
                // Ends the feed's own refresh layout, not the comment dialog's.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /**
     * 获取二级评论列表
     *
     * @param position
     */
    private void getSecondComment(int position) {
        // Fetches up to 100 replies for the tapped comment using the page number stored on that
        // comment, then marks it expanded and replaces its child list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", firstCommentList.get(position).getCommentId());
        params.put("pageNum", commentListAdapter.getData().get(position).getPageNum());
        params.put("pageSize", 100);
        dynamicModel.getSecondCommentList(this, params, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> o) {
                if (o != null) {
                    commentListAdapter.getData().get(position).setShow(true);
                    commentListAdapter.getData().get(position).setChildComments(o);
                    commentListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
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

    /**
     * 获取二级评论列表
     *
     * @param commentId 一级评论 id
     * @param position   一级评论位置
     */
    private void getSecondCommentHead(int commentId, int position) {
        // Fetches the first 10 replies for an inline comment of the header post; the row is always
        // index 0, so only the header post's inline comments are targeted.
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        dynamicModel.getSecondCommentList(this, params, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> o) {
                if (o != null) {
                    dynamicBeansList.get(0).getCommentVos().get(position).setShow(true);
                    dynamicBeansList.get(0).getCommentVos().get(position).setChildComments(o);
                    homeListAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加一级评论
     *
     * @param content
     * @param atUsers
     */
    @LoginCheck
    private void addFirstComment(String content, String atUsers) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("dynamicId", commentDetail.getId());
        map.put("getMember", commentDetail.getMemberId());
        map.put("dataType", dataType);
        if (!TextUtils.isEmpty(atUsers)) {
            map.put("atMembers", atUsers.replace("@", ""));
        }
        map.put("coverImg", TextUtils.isEmpty(commentDetail.getCoverImg()) ? "null" : commentDetail.getCoverImg());
        dynamicModel.addFirstComment(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                hideSoftKeyboard();
                etContent.setText("");
                etContent.setHint("有话不说，憋着多难受呀~");
                getFirstComment(false);
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 添加二级评论
     */
    @LoginCheck
    private void addSecondComment(String content, String atUsers) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("commentId", currentCommentBean.getCommentId());
        map.put("dynamicId", commentDetail.getId());
        map.put("pid", currentCommentBean.getTwoCommentId() != null ? currentCommentBean.getTwoCommentId() : 0);
        map.put("getMember", currentCommentBean.getMemberId());
        map.put("dataType", dataType);
        map.put("getMemberName", currentCommentBean.getNickName());
        if (!TextUtils.isEmpty(atUsers)) {
            map.put("atMembers", atUsers.replace("@", ""));
        }
        map.put("coverImg", TextUtils.isEmpty(commentDetail.getCoverImg()) ? "null" : commentDetail.getCoverImg());
        dynamicModel.addSecondComment(this, map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean o) {
                hideSoftKeyboard();
                etContent.setText("");
                etContent.setHint("有话不说，憋着多难受呀~");
                // Dialog list path: the reply goes to the front of the parent's children and the
                // parent's count rises by one. The total label shows commentDetail's count plus
                // one while the stored total stays unchanged.
                if (showSecond) {
                    if (commentListAdapter.getData().get(parentPosition).getChildComments() == null) {
                        List<CommentBean> childList = new ArrayList<>();
                        childList.add(o);
                        commentListAdapter.getData().get(parentPosition).setChildComments(childList);
                    } else {
                        commentListAdapter.getData().get(parentPosition).getChildComments().add(0, o);
                    }
                    int parentNum = commentListAdapter.getData().get(parentPosition).getCommentNum();
                    commentListAdapter.getData().get(parentPosition).setCommentNum(++parentNum);
                    int dynamicNum = commentDetail.getCommentNum();
                    dynamicNum++;
                    commentObserve.setNumber("共" + dynamicNum + "条评论");
                    commentListAdapter.notifyItemChanged(parentPosition);
                } else {
                    if (dynamicBeansList.get(0).getCommentVos().get(parentPosition).getChildComments() == null) {
                        List<CommentBean> childList = new ArrayList<>();
                        childList.add(o);
                        dynamicBeansList.get(0).getCommentVos().get(parentPosition).setChildComments(childList);
                    } else {
                        dynamicBeansList.get(0).getCommentVos().get(parentPosition).getChildComments().add(0, o);
                    }
                    int commentNum = dynamicBeansList.get(0).getCommentVos().get(parentPosition).getCommentNum();
                    dynamicBeansList.get(0).getCommentVos().get(parentPosition).setCommentNum(++commentNum);
                    homeListAdapter.notifyItemChanged(0);
                }
                // Clearing the target puts the next sent comment back into top-level mode.
                currentCommentBean = null;
                parentPosition = -1;
            }

            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils.s(MoveDetailActivity.this, errMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * etContent holds the draft and hint shared by each CommentDialog instance, which reads and
     * writes them through these callbacks.
     */
    @Override
    public String getCommentText() {
        return etContent.getText().toString();
    }

    @Override
    public String getHintText() {
        return etContent.getHint().toString();
    }

    @Override
    public void setCommentText(String text) {
        hideSoftKeyboard();
        etContent.setText(text);
    }

    /**
     * Empty text is rejected with a toast and the dialog stays open; otherwise the dialog closes
     * before the request is sent.
     */
    @Override
    public void sendCommentMethod(String content, String atUsers) {
        if (!TextUtils.isEmpty(content)) {
            if (commentDialogFragment != null) {
                commentDialogFragment.dismissAllowingStateLoss();
            }
            // A non-null currentCommentBean means reply mode. The reply taps set it, and it is
            // cleared after a reply succeeds or when a comment input is opened without a target.
            if (currentCommentBean != null) {
                addSecondComment(content, atUsers);
            } else {
                addFirstComment(content, atUsers);
            }
        } else {
            ToastUtils.s(MoveDetailActivity.this, "评论不能为空！");
        }
    }

    @Override
    public void selectNoticeMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "notice");
        startActivityForResult(FansListActivity.class, 1001, bundle);
    }


    /**
     * Unregisters from EventBus and removes the "list" player from the manager only if it is still
     * this screen's player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVideoView != null && VideoViewManager.instance().get("list") == mVideoView) {
            VideoViewManager.instance().remove("list");
        }
    }

    /**
     * On a successful share, reports it for the header post's id even when a list row was the one
     * shared; the callbacks ignore the reply.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        if (event.isSuccess()) {
            dynamicModel.shareIntegral(this, dynamicBean.getId(), bindToLifecycle(),
                    new ObserverResponseListener<String>() {
                @Override
                public void onNext(String o) {

                }

                @Override
                public void onError(int errNo, String errMsg) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
