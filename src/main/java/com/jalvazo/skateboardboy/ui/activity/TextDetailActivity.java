/*
 * Shows one post's detail screen: a header holding a web page, title, like controls and
 * recommended goods sits above a paged list of first-level comments whose replies can be expanded.
 * initView reads dynamicId, dataType and url from the intent, builds the header and attaches it to
 * the comment adapter; initData then requests the post detail and the first comment page, and the
 * detail response fills the header through setData. Comments are typed in CommentDialog, which
 * calls back into sendCommentMethod, where currentCommentBean decides between a top-level comment
 * and a reply. Follow, like, report, shield, delete and share each send a request through one
 * DynamicModel and patch dynamicBean and the header views on success.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.DynamicGoodsAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.jalrano.JalraNo;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.GlideUtil;
import com.xw.view.BGButton;
import com.xw.view.XLinearLayout;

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
 * @des 文章详情
 */
public class TextDetailActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener, OnRefreshLoadMoreListener,
        CommentListAdapter.OnItemCommentClick, CommentDataCallback, PromptButtonListener {

    /**
     * Views bound from the activity layout by ButterKnife; the header views declared below are
     * looked up by hand in getHeadView because they live in a separately inflated layout.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.ll)
    XLinearLayout linearLayout;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    /**
     * These header views are null until getHeadView runs in initView, so nothing may touch them
     * earlier.
     */
    ImageView ivLike;
    ImageView ivComment;
    ImageView ivShare;
    /**
     * Lives inside the header; its own onDestroy is called from the activity's onDestroy.
     */
    private BrowserView browserView;
    /**
     * Inflated without a parent and added to the comment adapter as its header, so adapter
     * position 0 is the header and comment index i sits at adapter position i + 1, which is why
     * notifyItemChanged calls add one.
     */
    private View headerView;
    BGButton tvCount;
    /**
     * Receives the full URLs of the liking users' images in refreshParisedList, capped there with
     * setMaxCount(3).
     */
    JalraNo daview;
    TextView tvTitle;       //帖子标题
    ExpandableTextView tvContent;   //正文内容
    TextView tvCommentCount;    //评论数量

    /**
     * The adapter is built over firstCommentList itself, and setNewData later passes the same list
     * object back, so clearing or appending to firstCommentList changes the adapter's data
     * directly.
     */
    CommentListAdapter commentListAdapter;
    List<CommentBean> firstCommentList = new ArrayList<>();
    DynamicModel dynamicModel;

    /**
     * Loaded once in getHeadView and again in setData when the post has no official account URL.
     */
    String url;
    /**
     * pageNum is 1-based; pageSize is also what onLoadMore uses to decide that the last page came
     * back short.
     */
    int pageNum = 1,pageSize =20;
    /**
     * parentPosition indexes firstCommentList for the comment being replied to, childPosition
     * indexes the reply inside its child list, and -1 means no target; both return to -1 after a
     * reply is posted.
     */
    int parentPosition = -1,childPosition = -1;     //用于回复评论
    /**
     * Created lazily and reused by the reply handlers, while the et_content and iv_notice clicks
     * always build a fresh one.
     */
    private CommentDialog commentDialogFragment;
    /**
     * Non-null means the next send posts a reply through addSecondComment; null means a top-level
     * comment through addFirstComment.
     */
    CommentBean currentCommentBean;
    /**
     * Defaults to 0 when the extra is missing; 0 shows the author block in setData and sends
     * objectType 1 to the like list, and 2 lets the web page title become the screen title; it is
     * also sent with the detail, comment and like requests.
     */
    int dataType = 0;
    /**
     * Null until the detail request succeeds; showShareDialog and chooseOperate return early while
     * it is null.
     */
    DynamicBean dynamicBean;
    /**
     * -1 when the intent carries no dynamicId extra.
     */
    int dynamicId;

    //弹窗
    private PromptButton shareBtn;
    /**
     * Rebuilt on every showType call; onClick(PromptButton) tells them apart by their label text,
     * not by these references.
     */
    private PromptButton cancleBtn;
    private PromptButton deletebtn;
    private PromptButton videoBtn;
    private PromptButton imgBtn;
    private PromptDialog promptDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * No presenter or base view is used; every request goes through dynamicModel directly.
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
    protected void initView() {
        // Registration pairs with the unregister in onDestroy and lets onMessageEvent and
        // shareResult receive events.
        EventBus.getDefault().register(this);

        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.setFitsSystemWindows(true);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The extras must be read before getHeadView, which loads url right away.
        dynamicId = getIntent().getIntExtra("dynamicId",-1);
        dataType = getIntent().getIntExtra("dataType",0);
        url = getIntent().getStringExtra("url");
        // For dataType 0 setData makes it visible once dynamicBean is loaded; otherwise it stays
        // invisible and takes no clicks, so showType, which reads dynamicBean, cannot be opened
        // from it.
        ivOperate.setVisibility(View.INVISIBLE);

        // Must run before initRecycleView, which adds headerView to the adapter.
        getHeadView();

        initRecycleView();
    }

    @Override
    protected void initData() {
        // Created before the two requests; every later request uses this same model.
        dynamicModel = new DynamicModel();
        // The detail and first-page comment requests run independently, so comments may arrive
        // before the header is filled.
        getDynamicDetail();
        getFirstComment(true);
    }

    /**
     * Called only from the detail success callback, after dynamicBean has been set to a non-null
     * response.
     */
    private void setData() {
        // The author block, follow button and operation icon are filled only for dataType 0.
        if(dataType == 0){
            //用户信息
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + dynamicBean.getHeadPortrait(), ivHead, R.mipmap.default_head, R.mipmap.default_head);
            if(dynamicBean.getAuthType() != null) {
                ivVip.setVisibility(dynamicBean.getAuthType() == 1 ? View.VISIBLE : View.GONE);
                tvNickname.setTextColor(dynamicBean.getAuthType() == 1 ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.normal_font_color));
            }
            // Read counts are scaled with strict comparisons: 123456 gives 123456 / 10000.0 =
            // 12.3456, formatted as 12.3万阅读; 250000000 gives 2.5亿阅读; exactly 10000 stays 10000次阅读;
            // a null count keeps 0阅读.
            Long readNum = dynamicBean.getReadNum() != null ? dynamicBean.getReadNum() : null;
            String readText = "0阅读";
            if(readNum != null) {
                if (readNum > 100000000) {
                    readText = String.format("%.1f", readNum / 100000000.0) + "亿阅读";
                } else if (readNum > 10000) {
                    readText = String.format("%.1f", readNum / 10000.0) + "万阅读";
                } else {
                    readText = readNum + "次阅读";
                }
            }
            tvNickname.setText(dynamicBean.getNickName());
            tvPublishTime.setText((dynamicBean.getCreateTime()) + " · " + readText);
            // The follow button is hidden when Utils.isSelfCheck says the author is the current
            // user.
            tvFollow.setVisibility(!Utils.isSelfCheck(dynamicBean.getMemberId()) ? View.VISIBLE : View.GONE);
            // Only a flag of 1 gets the followed text and style; null or any other value shows the
            // follow style, the same two branches that follow() repeats after a toggle.
            if(dynamicBean.getFollowFlag() != null && dynamicBean.getFollowFlag() == 1){
                tvFollow.setText("已关注");
                tvFollow.setTextColor(Color.parseColor("#e2e2e2"));
                tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_topic_input_bg));
            }else {
                tvFollow.setText("关注");
                tvFollow.setTextColor(Color.WHITE);
                tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_publish_btn_bg));
            }
            ivOperate.setVisibility(View.VISIBLE);
        }

        //帖子内容
        tvCount.setText(dynamicBean.getGreatNum() + "");
        tvTitle.setText(dynamicBean.getTitle());
        // The expandable text is emptied; the body is shown by the web view instead.
        tvContent.setContent("");
        // Topic links open TopicDetailActivity with every '#' removed, so "#skate#" becomes
        // "skate"; mention links drop only the first '@' and open OthersInfoActivity unless the
        // name equals the nickname stored in Hawk; URL and email links do nothing.
        tvContent.setLinkClickListener((type, content, selfContent) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + content+"--"+ selfContent);
            switch (type){
                case TOPIC_TYPE:
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("topic", content.replaceAll("#", ""));
                    startActivity(intent);
                    break;
                case MENTION_TYPE:
                    //查看用户个人主页
                    String nickName = content.replaceFirst("@", "");
                    if (nickName.equals(Hawk.get("nickname"))){
                        return;
                    }
                    Intent profileIntent = new Intent(this, OthersInfoActivity.class);
                    profileIntent.putExtra("nickName", nickName);
                    startActivity(profileIntent);
                    break;
                case URL_TYPE:
                    break;
                case EMAIL_TYPE:
                    break;
            }
        });
        // A flag of 0 shows the empty heart and any other value the red one.
        ivLike.setImageResource(dynamicBean.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);

        //评论数量
        tvCommentCount.setText("共" + dynamicBean.getCommentNum() + "条评论");

        //头像数据
        refreshParisedList();

        //推荐商品
        if(dynamicBean.getGoodsList() != null && !dynamicBean.getGoodsList().isEmpty()){
            // The goods section is made visible and filled only when the list has items, as a
            // three-column grid whose items open MallActivity with their goodsId.
            View llRecommendItems = headerView.findViewById(R.id.ll_recommend_items);
            llRecommendItems.setVisibility(View.VISIBLE);
            RecyclerView rvItems = headerView.findViewById(R.id.rv_items);
            rvItems.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            DynamicGoodsAdapter adapter = new DynamicGoodsAdapter();
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> MallActivity.start(this, adapter.getItem(i).getGoodsId()));
            rvItems.setAdapter(adapter);
            adapter.setNewData(dynamicBean.getGoodsList());

            // The more icon opens MallActivity with -1 instead of a goods id.
            headerView.findViewById(R.id.iv_more).setOnClickListener(view -> MallActivity.start(this, -1));
        }

        // A non-empty official account URL takes priority over the intent url; either load
        // replaces the page started in getHeadView.
        String offUrl = dynamicBean.getOfficialAccountUrl();
        if (TextUtils.isEmpty(offUrl)){
            //加载网页
            browserView.loadUrl(url);
        }else {
            //加载公众号网页
            browserView.loadUrl(offUrl);
        }
    }

    /**
     * Prefixes each stored path with the file prefix and hands the list to daview; called from
     * setData and again after each like toggle so the shown images follow getGreats().
     */
    final void refreshParisedList() {
        List<String> urlList = new ArrayList<>();
        for (String url : dynamicBean.getGreats()) {
            urlList.add(Hawk.get("file_prefix", Api.FILE_URL) + url);
        }

        daview.setMaxCount(3);
        daview.initData(urlList);
    }

    /**
     * Changes the screen title only when dataType is 2 and the page reports a non-null title;
     * loading progress is ignored.
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient
    {
        public MyBrowserChromeClient(BrowserView browserView)
        {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title){
            if (title != null && dataType==2) {
                TextDetailActivity.this.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    /**
     * 加载内容时
     */
    private class MyBrowserViewClient extends BrowserView.BrowserViewClient
    {
        /**
         * Load errors are only logged; the header keeps whatever the web view shows.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Log.e("<<<<<<","<报错了>"+errorCode+description);
        }

        /**
         * The content height is read only after the page finishes and is only logged.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            //页面结束再获取网页高度
            int contentHeight = view.getContentHeight();
            Log.e("<<<<<<<<<<>>>", "<<<>>" + contentHeight);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
        }
    }

    /**
     * Builds the header: binds its views, sets click listeners, and exposes this activity to page
     * JavaScript under the name android, where playVideo is the only method annotated for script
     * access; the intent url starts loading immediately.
     */
    @SuppressLint("JavascriptInterface")
    private void getHeadView() {
        // Inflated with a null parent because the adapter attaches it as a header.
        headerView = getLayoutInflater().inflate(R.layout.head_text_detail, null);
        browserView = headerView.findViewById(R.id.browserView);
        ivLike = headerView.findViewById(R.id.iv_like);
        ivComment = headerView.findViewById(R.id.iv_comment);
        ivComment.setVisibility(View.GONE);
        ivShare = headerView.findViewById(R.id.iv_share);
        ivLike.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        daview = headerView.findViewById(R.id.daview);
        daview.setOnClickListener(this);
        tvCount = headerView.findViewById(R.id.tv_count);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvContent = headerView.findViewById(R.id.tv_content);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);

        //注入video js
        browserView.addJavascriptInterface(this, "android");

        //设置Web视图
        browserView.setBrowserViewClient(new TextDetailActivity.MyBrowserViewClient());
        TextDetailActivity.MyBrowserChromeClient myBrowserChromeClient = new TextDetailActivity.MyBrowserChromeClient(browserView);
        browserView.setBrowserChromeClient(myBrowserChromeClient);
        browserView.loadUrl(url);
    }

    @JavascriptInterface
    public void playVideo(String path){
        Log.e("<<<<<<<<<","<path>"+path);

        Bundle bundle = new Bundle();
        bundle.putString("url",path);
        startActivity(VideoActivity.class,bundle);
    }

    /**
     * ButterKnife routes clicks on the listed activity views here; the header views use onClick
     * instead.
     */
    @OnClick({R.id.et_content, R.id.iv_operate, R.id.rl_head, R.id.tv_nickname, R.id.tv_follow, R.id.iv_notice})
    @SingleClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                follow();
                break;
            case R.id.iv_operate:
                showType();
                break;
            case R.id.rl_head:    //点击头像
            case R.id.tv_nickname:    //点击昵称
                // Compares the author with the id stored in Hawk under self_id, -1 when absent, so
                // tapping one's own avatar or name does nothing.
                int memberId = (int)Hawk.get("self_id", -1);
                if (dynamicBean.getMemberId() == memberId){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", dynamicBean.getMemberId());
                startActivity(OthersInfoActivity.class,bundle);
                break;
            case R.id.et_content:
                // Clearing the reply target makes the dialog's send post a top-level comment
                // rather than a reply.
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                etContent.setHint("说点什么...");
                commentDialogFragment = new CommentDialog(this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.iv_notice:
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                etContent.setHint("说点什么...");
                commentDialogFragment = new CommentDialog(this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                // Besides opening a fresh comment dialog, this opens FansListActivity with request
                // 1001; the picked value comes back through onActivityResult into that dialog.
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","notice");
                startActivityForResult(FansListActivity.class,1001,bundle1);
                break;
        }
    }

    /**
     * 关注相关
     */
    @LoginCheck
    private void follow() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followMember", dynamicBean.getMemberId());

        dynamicModel.follow(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                int followFlag = dynamicBean.getFollowFlag();
                // Example: a flag of 1 becomes 0 and the button shows 关注 with the white text
                // again.
                dynamicBean.setFollowFlag(followFlag == 1 ? 0 : 1);
                if(dynamicBean.getFollowFlag() != null && dynamicBean.getFollowFlag() == 1){
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(Color.parseColor("#e2e2e2"));
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_topic_input_bg));
                }else {
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(Color.WHITE);
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_publish_btn_bg));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 举报相关
     */
    @LoginCheck
    private void report(String content){
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", dynamicBean.getId());
        map.put("describe", content);

        dynamicModel.dynamicReport(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                ToastUtils.s(TextDetailActivity.this,"举报成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 屏蔽相关
     */
    @LoginCheck
    private void shield(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", dynamicBean.getMemberId());

        dynamicModel.dynamicShield(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                ToastUtils.s(TextDetailActivity.this,"屏蔽成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Anchors an AttachPopup to v and passes it the isSelfCheck result for the author; the chosen
     * type goes to delete, the report input dialog or shield.
     */
    private void chooseOperate(View v) {
        if (dynamicBean == null){
            ToastUtils.s(this,"未获得动态数据！");
            return;
        }
        new XPopup.Builder(this)
                .atView(v)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .asCustom(new AttachPopup(this, new AttachPopup.OnClickListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type) {
                            case 0://删除
                                delete();
                                break;
                            case 1:  //举报
                                showInputDialog();
                                break;
                            case 2:  //屏蔽
                                shield();
                                break;
                        }
                    }
                }, Utils.isSelfCheck(dynamicBean.getMemberId())))
                .show();
    }

    /**
     * 删除自己的动态
     */
    private void delete(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());

        dynamicModel.deleteDynamic(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                EventBus.getDefault().post(new EventBusEntry(1002, ""));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showInputDialog() {
        // The dialog is shown before its listeners are set; an empty reason shows a toast and
        // leaves the dialog open.
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        inputDialog.setYesOnclickListener(new InputDialog.onYesOnclickListener() {

            @Override
            public void onYesClick(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.s(TextDetailActivity.this,"举报原因不能为空");
                    return;
                }
                inputDialog.dismiss();
                report(content);
            }
        });
        inputDialog.setNoOnclickListener(new InputDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                inputDialog.dismiss();
            }
        });
    }

    /**
     * The header is added before the adapter is attached, so the first layout already includes it.
     */
    private void initRecycleView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter(firstCommentList, this);
        commentListAdapter.addHeaderView(headerView);
        rv.setAdapter(commentListAdapter);
        commentListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Handles the header views wired in getHeadView; the like list receives objectType 1 for
     * dataType 0 and 4 for any other type.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daview:  //点赞头像列表
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", dynamicBean.getId());
                bundle.putInt("objectType", dataType == 0 ? 1 : 4);
                startActivity(ClockListActivity.class, bundle);
                break;
            case R.id.iv_share://分享
                showShareDialog();
                break;
            case R.id.iv_like:  //点赞
                praise();
                break;
            case R.id.iv_comment:  //评论
                if (commentDialogFragment == null) {
                    commentDialogFragment = new CommentDialog(this);
                }
                commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
                break;
        }
    }

    /**
     * 评论列表点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("position", position + "");
        switch (view.getId()) {
            case R.id.rl_head:
                if (Utils.isSelfCheck(firstCommentList.get(position).getMemberId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", firstCommentList.get(position).getMemberId());
                startActivity(OthersInfoActivity.class,bundle);
                break;
            case R.id.ll_show_second_comment:  //点击展开查看子评论列表
                getSecondComment(position);
                break;
            // Sets the reply target to this top-level comment; childPosition is left as it was.
            case R.id.ll_to_comment:  //回复一级评论
                parentPosition = position;
                currentCommentBean = firstCommentList.get(position);
                etContent.setHint("回复@"+ currentCommentBean.getNickName());

                if (commentDialogFragment == null) {
                    commentDialogFragment = new CommentDialog(this);
                }
                commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
                break;
        }
    }

    /**
     * Both choices call WxShareUtil.shareWeb with the post's title, subtitle, share URL and cover
     * image, differing only in the fourth argument, 0 or 1; a successful share comes back as a
     * ShareEvent to shareResult.
     */
    private void showShareDialog() {
        if (dynamicBean == null) return;
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(this, new SharePopView.OnClickListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type) {
                            case 0://分享给好友（微信好友）
                                WxShareUtil.shareWeb(TextDetailActivity.this, dynamicBean.getTitle(), dynamicBean.getTwoTitle(), 0, 1, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                                break;
                            case 1:  //分享到朋友圈
                                WxShareUtil.shareWeb(TextDetailActivity.this, dynamicBean.getTitle(), dynamicBean.getTwoTitle(), 1, 1, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                                break;
                        }
                    }
                })).show();
    }

    /**
     * Unregisters from EventBus before super.onDestroy and releases the web view afterwards when
     * it exists.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        linearLayout.setFitsSystemWindows(false);
        if (browserView != null) {
            browserView.onDestroy();
        }
    }

    /**
     * Receives every EventBusEntry on the main thread, including the 1002 posted by delete, and
     * ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry messageEvent) {
    }

    /**
     * Only RESULT_OK results are handled; request 1001, started from iv_notice or
     * selectNoticeMethod, forwards the notice extra into the current comment dialog if one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000:
                    break;
                case 1001:
                    if (data != null) {
                        String noticeSelected = data.getStringExtra("notice");
                        if (commentDialogFragment != null){
                            commentDialogFragment.setNoticeContent(noticeSelected);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分享成功后调用分享接口
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        if(event.isSuccess()){
            dynamicModel.shareIntegral(this, dynamicBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {

                @Override
                public void onNext(String response) {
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

    /**
     * 获取动态详情
     */
    private void getDynamicDetail(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("dataType", dataType);

        dynamicModel.getDynamicDetail(this, map, bindToLifecycle(), new ObserverResponseListener<DynamicBean>() {

            @Override
            public void onNext(DynamicBean response) {
                if (response != null) {
                    dynamicBean = response;
                    setData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The server message 服务器繁忙 is shown to the user as 作品不存在或已被删除; any other message
                // is shown as received.
                if (msg.equals("服务器繁忙")){
                    ToastUtils.s(TextDetailActivity.this,"作品不存在或已被删除");
                }else {
                    ToastUtils.s(TextDetailActivity.this, msg);
                }
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取一级评论列表
     */
    final void getFirstComment(boolean refresh){
        if (refresh) {
            pageNum = 1;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("dataType", dataType);

        dynamicModel.getFirstCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {

            @Override
            public void onNext(List<CommentBean> response) {
                if (null != response) {
                    if (refresh) {
                        firstCommentList.clear();
                    }
                    if (response.size() > 0) {
                        firstCommentList.addAll(response);
                    }
                    // Passes the same list object back to the adapter so it redraws after the
                    // in-place clear and append.
                    commentListAdapter.setNewData(firstCommentList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
                // Undoes onLoadMore's increment on failure: if page 3 fails, pageNum drops back to
                // 2 so the next load-more asks for page 3 again.
                if (!refresh) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Both indicators are stopped after a 1000 ms delay whichever action started the
                // request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /**
     * 获取二级级评论列表
     */
    private void getSecondComment(int position){
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", firstCommentList.get(position).getCommentId());
        map.put("pageNum", commentListAdapter.getData().get(position).getPageNum());
        map.put("pageSize", 10);

        dynamicModel.getSecondCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> response) {
                if (null != response && response.size() > 0) {
                    commentListAdapter.getData().get(position).setShow(true);
                    commentListAdapter.getData().get(position).setChildComments(response);
                    // The adapter row is one past the list index because of the header: comment
                    // index 0 is redrawn at position 1.
                    commentListAdapter.notifyItemChanged(position + 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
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
     * 点赞相关
     */
    @LoginCheck
    private void praise(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());
        map.put("dataType", dataType);
        map.put("contentType", 1);

        dynamicModel.dynamicPraise(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                int greatFlag = dynamicBean.getGreatFlag();     //0未点赞，1已点赞
                // The user's image path comes from the LoginBean stored in Hawk under login_info
                // and is compared with the stored entries as a raw path, without the file prefix.
                LoginBean loginBean = (LoginBean) Hawk.get("login_info");
                String headImg = loginBean.getHeadPortrait();
                List<String> herds = dynamicBean.getGreats();
                if (greatFlag == 0){
                    dynamicBean.setGreatFlag(1 );
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
                    if (herds != null) {
                        herds.add(0, headImg);
                    }else {
                        herds = new ArrayList<>();
                        herds.add(headImg);
                    }
                    dynamicBean.setGreats(herds);
                    ToastUtils.s(TextDetailActivity.this,"点赞成功");
                }else {
                    dynamicBean.setGreatFlag(0 );
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
                    Iterator<String> it = herds.iterator();
                    while (it.hasNext()){
                        String x = it.next();
                        if (x.equals(headImg)) {
                            it.remove();
                        }
                    }
                    dynamicBean.setGreats(herds);
                    ToastUtils.s(TextDetailActivity.this,"取消点赞");
                }
                // After the toggle the liked images, count text and heart are all redrawn, e.g. a
                // count of 5 shows 6 after liking.
                refreshParisedList();
                tvCount.setText(dynamicBean.getGreatNum() + "");
                ivLike.setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 发布一级评论
     */
    @LoginCheck
    private void addFirstComment(String commentStr,String toUids){
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", commentStr);
        map.put("dynamicId", dynamicBean.getId());
        map.put("getMember", dynamicBean.getMemberId());
        map.put("dataType", dataType);
        map.put("contentType", 1);
        if (!TextUtils.isEmpty(toUids)){
            // Every '@' is removed from the mention string, so "@a,@b" is sent as "a,b"; nothing
            // is sent when it is empty.
            map.put("atMembers", toUids.replace("@", ""));
        }
        // An empty cover image is sent as the literal text null.
        String coverImg = TextUtils.isEmpty(dynamicBean.getCoverImg()) ? "null":dynamicBean.getCoverImg();
        map.put("coverImg", coverImg);     //封面图片

        dynamicModel.addFirstComment(this, map, bindToLifecycle(), new ObserverResponseListener() {

            @Override
            public void onNext(Object o) {
                hideSoftKeyboard();
                etContent.setText("");
                setCommentCount();
                getFirstComment(true);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 发布二级评论
     */
    @LoginCheck
    private void addSecondComment(String commentStr,String toUids){
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", commentStr);
        map.put("commentId", currentCommentBean.getCommentId());
        map.put("dynamicId", dynamicBean.getId());
        int pid = currentCommentBean.getTwoCommentId() != null ? currentCommentBean.getTwoCommentId():0;
        map.put("pid", pid);
        map.put("getMember", currentCommentBean.getMemberId());
        map.put("dataType", dataType);
        map.put("getMemberName", currentCommentBean.getNickName());
        map.put("contentType", 1);
        if (!TextUtils.isEmpty(toUids)){
            map.put("atMembers", toUids.replace("@", ""));
        }
        String coverImg = TextUtils.isEmpty(dynamicBean.getCoverImg()) ? "null":dynamicBean.getCoverImg();
        map.put("coverImg", coverImg);     //封面图片

        dynamicModel.addSecondComment(this, map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {

            @Override
            public void onNext(CommentBean bean) {
                hideSoftKeyboard();
                etContent.setText("");
                // The returned reply goes to the front of the parent's child list, created when
                // missing, and the parent's reply count rises by one before its row, one past the
                // index, is redrawn.
                if (commentListAdapter.getData().get(parentPosition).getChildComments() == null){
                    List<CommentBean> childList = new ArrayList<>();
                    childList.add(bean);
                    commentListAdapter.getData().get(parentPosition).setChildComments(childList);
                }else {
                    commentListAdapter.getData().get(parentPosition).getChildComments().add(0, bean);
                }
                commentListAdapter.getData().get(parentPosition).setCommentNum(commentListAdapter.getData().get(parentPosition).getCommentNum() + 1);
                commentListAdapter.notifyItemChanged(parentPosition + 1);
                // Clearing the reply target makes the next send a top-level comment unless another
                // reply is chosen.
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                setCommentCount();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(TextDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 评论数量+1
     */
    final void setCommentCount(){
        dynamicBean.setCommentNum(dynamicBean.getCommentNum() + 1);
        tvCommentCount.setText("共" + dynamicBean.getCommentNum() + "条评论");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A list size that is not a multiple of pageSize means the last page came back short, so
        // no request is made: 45 % 20 = 5 stops, while 40 sends page 3; an empty list gives 0 and
        // still asks for page 2.
        if(firstCommentList.size()%pageSize > 0){
            refreshLayout.finishLoadMore(1000);
            return;
        }
        pageNum += 1;
        getFirstComment(false);
    }

    /**
     * Reloads page 1, which replaces the list in getFirstComment's success callback.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getFirstComment(true);
    }

    /**
     * Makes the tapped reply the target; parentPosition keeps its parent row so addSecondComment
     * knows where to insert the new reply.
     */
    @Override
    public void onSecondCommentClick(int parentPosition, int position) {
        this.parentPosition = parentPosition;
        this.childPosition = position;
        currentCommentBean = firstCommentList.get(parentPosition).getChildComments().get(position);

        etContent.setHint("回复@"+ currentCommentBean.getNickName());

        if (commentDialogFragment == null) {
            commentDialogFragment = new CommentDialog(this);
        }
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    /**
     * Opens the replying user's profile unless it is the current user.
     */
    @Override
    public void onSecondHeaderClick(int parentPosition, int position) {
        if (Utils.isSelfCheck(firstCommentList.get(parentPosition).getChildComments().get(position).getMemberId())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("memberId", firstCommentList.get(parentPosition).getChildComments().get(position).getMemberId());
        startActivity(OthersInfoActivity.class,bundle);
    }

    /**
     * Same target setup as the ll_to_comment click: the top-level comment becomes the reply target
     * and the hint names its author.
     */
    @Override
    public void onFirstCommentClick(int parentPosition) {
        this.parentPosition = parentPosition;
        currentCommentBean = firstCommentList.get(parentPosition);

        etContent.setHint("回复@"+ currentCommentBean.getNickName());

        if (commentDialogFragment == null) {
            commentDialogFragment = new CommentDialog(this);
        }
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    /**
     * CommentDialog reads the draft and hint from etContent, which serves as the draft store
     * between dialog openings; setCommentText writes the draft back.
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
     * Empty content only shows a toast and leaves the dialog open; otherwise the dialog is
     * dismissed, allowing state loss so a saved instance state does not make it throw, before the
     * send.
     */
    @Override
    public void sendCommentMethod(String content,String toUids) {
        if (!TextUtils.isEmpty(content)) {
            if (commentDialogFragment != null){
                commentDialogFragment.dismissAllowingStateLoss();
            }

            if (currentCommentBean != null) { //评论二级评论
                addSecondComment(content,toUids);
            } else {    //评论一级评论
                addFirstComment(content,toUids);
            }
        } else {
            ToastUtils.s(this, "评论不能为空！");
        }
    }

    /**
     * Starts the same notice picker as the iv_notice click, request 1001, whose result is routed
     * by onActivityResult.
     */
    @Override
    public void selectNoticeMethod() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","notice");
        startActivityForResult(FansListActivity.class,1001,bundle1);
    }

    /**
     * Own posts get cancel, share and delete buttons, others' posts cancel, share, report and
     * shield; every button reports back to onClick(PromptButton).
     */
    private void showType() {
        promptDialog = null;
        if(Utils.isSelfCheck(dynamicBean.getMemberId())){

            deletebtn = new PromptButton("删除", this);
            deletebtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn,deletebtn);
        }else{

            imgBtn = new PromptButton("屏蔽", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, videoBtn,imgBtn);
        }
    }

    /**
     * Dispatches by button label, so these strings must match the labels created in showType
     * exactly; only cancel dismisses the sheet here.
     */
    @Override
    public void onClick(PromptButton button) {
        if("取消".equals(button.getText())){
            promptDialog.dismiss();
        }else if("屏蔽".equals(button.getText())){
            shield();
        }else if("举报".equals(button.getText())){
            showInputDialog();
        }else if("分享".equals(button.getText())){
            showShareDialog();
        }else if("删除".equals(button.getText())){
            delete();
        }
    }
}
