/*
 * Shows one post in detail: it reads the post id and type flags from the launching intent, fetches
 * the post, then builds a header view, fills it, and loads the first page of top-level comments
 * under it. The header takes one of three forms: a background image when myType is 4 or the post's
 * localPoint is 7, a video player for file type 1, or else a square image banner. The shared field
 * dynamicBean holds the post and is changed in place after likes, follows and comments succeed.
 * currentCommentBean and parentPosition pick whether the next comment sent is top-level or a
 * reply. On back, the like state is returned to the caller.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.action.StatusAction;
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
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.DynamicGoodsAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.MyVideoController;
import com.jalvazo.skateboardboy.view.MyVideoView;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDataCallback;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.jalrano.JalraNo;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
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
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;
import com.xw.view.BGButton;
import com.xw.view.XLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the comment list's child views, the header buttons, the
 * bottom-sheet buttons, pull-to-refresh paging, comment row taps, the comment dialog and video
 * double taps, so most user actions arrive at one of the methods below.
 */
public class DynamicDetailActivity extends MyActivity implements StatusAction, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener, View.OnClickListener, OnRefreshLoadMoreListener, CommentListAdapter.OnItemCommentClick, CommentDataCallback,MyVideoController.OnVideoDoubleClickListener{


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.hintLayout)
    HintLayout hintLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll)
    XLinearLayout linearLayout;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.videoView)
    MyVideoView videoView;
    @BindView(R.id.ac_detail_fl_container)
    FrameLayout flContainer;


    /**
     * Row of liker avatars in the header; refreshParisedList caps it at three images.
     */
    JalraNo daview;
    BGButton tvCount;
    TextView tvTitle;
    ExpandableTextView tvContent;
    TextView tvCommentCount;
    Banner banner;
    List<CommentBean> firstCommentList = new ArrayList<>();
    CommentListAdapter commentListAdapter;
    private View headerView;
    DynamicModel dynamicModel;
    DynamicBean dynamicBean;
    /**
     * True when the fetched post's file type is 1; getHeadView and setData read it to choose the
     * video layout over the image banner.
     */
    boolean isVideo;
    private CommentDialog commentDialogFragment;
    int dynamicId;
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Target of the next reply. Null means sendCommentMethod posts a top-level comment; otherwise
     * it posts a reply to this comment.
     */
    CommentBean currentCommentBean;
    /**
     * Index into firstCommentList of the top-level comment that a reply belongs to, not the
     * adapter row, which is one higher because of the header. It is -1 when no reply is pending.
     */
    int parentPosition = -1;
    int childPosition = -1;
    private ImageView mImgBg;
    /**
     * The intent's dataType extra. It is sent with new comments and picks the objectType passed to
     * the liker list.
     */
    int type;
    /**
     * The intent's myType extra, -1 when absent. The values 4 and 9 open the content expanded, 4
     * picks the background-image header, and any value above 8 shows the title.
     */
    private int myType=0;
    /**
     * Set from the post's localPoint, 0 when that is null. The value 7 selects the same
     * background-image header as myType 4.
     */
    private int myType2=0;


    /**
     * Bottom sheet opened from the operate icon. It is rebuilt on each showType call so that its
     * buttons match whose post this is.
     */
    private PromptDialog promptDialog = null;
    private PromptButton imgBtn,videoBtn,shareBtn,cancleBtn,deletebtn;
    ImageView ivLike, ivComment, ivShare;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so shareResult and onMessageEvent receive
        // posts only while this activity exists.
        EventBus.getDefault().register(this);
        linearLayout.setFitsSystemWindows(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);


        // Each extra falls back to -1 when missing, and that -1 is sent to the server as is.
        dynamicId = getIntent().getIntExtra("dynamicId", -1);
        type = getIntent().getIntExtra("dataType", -1);
        myType=getIntent().getIntExtra("myType",-1);
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        // All header and list setup waits for this request, because every view built later reads
        // the fetched post.
        getDynamicDetail();
    }

    /**
     * Fills the header and top bar from dynamicBean. It relies on getHeadView having already
     * assigned tvCount, tvTitle, tvContent, tvCommentCount, ivLike, daview and either banner or
     * mImgBg for the same layout choice.
     */
    private void setData() {
        // Server paths are relative. The prefix comes from the stored "file_prefix", or
        // Api.FILE_URL when none is stored; every image and video URL on this screen is built this
        // way.
        GlideUtil.load(Hawk.get("file_prefix", com.jalvazo.skateboardboy.net.api.Api.FILE_URL) + dynamicBean.getHeadPortrait(), ivHead, R.mipmap.default_head, R.mipmap.default_head);
        if (dynamicBean.getAuthType() != null) {
            ivVip.setVisibility(dynamicBean.getAuthType() == 1 ? View.VISIBLE : View.GONE);
            tvNickname.setTextColor(dynamicBean.getAuthType() == 1 ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.normal_font_color));
        }
        Long num = dynamicBean.getReadNum();
        String s;
        if (num != null) {
            // The thresholds are strict. 250000000 gives "2.5亿阅读" (亿 is 10^8), 123456 gives
            // "12.3万阅读" (万 is 10^4), and exactly 10000 stays "10000次阅读". A null count shows "0阅读".
            if (num > 100000000) {
                s = String.format("%.1f", (num / 1.0e8)) + "亿阅读";
            } else if (num > 10000) {
                s = String.format("%.1f", (num / 10000.0)) + "万阅读";
            } else {
                s = num + "次阅读";
            }
        } else {
            s = "0阅读";
        }
        String text = dynamicBean.getNickName();
        tvNickname.setText(text);
        tvPublishTime.setText(dynamicBean.getCreateTime() + " · " + s);

        // The follow flag is 1 for followed, and a null flag is treated as not followed. follow()
        // repeats this styling after it toggles the flag.
        if (dynamicBean.getFollowFlag() != null && dynamicBean.getFollowFlag() == 1) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(Color.parseColor("#e2e2e2"));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_topic_input_bg));
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(Color.WHITE);
            tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_publish_btn_bg));
        }

        tvCount.setText("" + dynamicBean.getGreatNum());
        if (!TextUtils.isEmpty(dynamicBean.getTitle())) {
            tvTitle.setText(dynamicBean.getTitle());
            tvTitle.setTextColor(Color.parseColor("#D7B76F"));
            // Tapping the title opens the topic page with every '#' removed, so "#skate#" becomes
            // "skate".
            tvTitle.setOnClickListener(v -> {
                Intent intent = new Intent(DynamicDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("topic", dynamicBean.getTitle().replaceAll("#", ""));
                startActivity(intent);
            });        }
        tvContent.setContent(dynamicBean.getContent());

        // These type values open the content already expanded and do not wait for the user to tap
        // more.
        if(myType==4||myType2==7||myType==9){
            tvContent.setCurrStatus(StatusType.STATUS_EXPAND);
        }

        // Topic links open the topic page with '#' removed. Mention links drop the leading '@' and
        // open that user's page, unless the name equals the stored own nickname, in which case the
        // tap does nothing.
        tvContent.setLinkClickListener((type1, text1, selectionData) -> {
            Log.e("tvContent", "你点击了@用户 内容是：" + text1 + "--" + selectionData);
            switch (type1) {
                case TOPIC_TYPE:
                    {
                        Intent intent = new Intent(DynamicDetailActivity.this, TopicDetailActivity.class);
                        intent.putExtra("topic", text1.replaceAll("#", ""));
                        startActivity(intent);
                        break;
                    }
                case MENTION_TYPE:
                    {
                        String replace = text1.replaceFirst("@", "");
                        if (replace.equals(Hawk.get("nickname"))) {
                            return;
                        }
                        Intent intent = new Intent(DynamicDetailActivity.this, OthersInfoActivity.class);
                        intent.putExtra("nickName", replace);
                        startActivity(intent);
                        break;
                    }
            }
        });

        // A greatFlag of 0 means the viewer has not liked the post. praise() later toggles this
        // icon with the same mapping.
        ivLike.setImageResource(dynamicBean.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);
        tvCommentCount.setText("共" + dynamicBean.getCommentNum() + "条评论");
        refreshParisedList();

        // This condition must match the one in getHeadView, because only that branch assigns
        // mImgBg. Here the first file's image is drawn as the background, and neither a banner nor
        // a video is built.
        if (this.myType == 4||myType2==7 ) {
            List<FileBean> fileBeans = dynamicBean.getFiles();
            if (fileBeans.size() > 0) {
                GlideUtil.load(Hawk.get("file_prefix", com.jalvazo.skateboardboy.net.api.Api.FILE_URL) + fileBeans.get(0).getImgUrl(), mImgBg, 0, 0);
            }
        } else {
            if (!isVideo) {
                List<String> list = new ArrayList<>();
                // The nickname goes into the watermark text layer. Its length split below sizes
                // the icon offset x.
                String stringToBase64 = Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                int length1 = text.length();
                Pattern p = Pattern.compile("[a-zA-Z0-9]");
                Matcher m = p.matcher(text);
                // length1 minus length2 counts ASCII letters, digits, '-' and '_', and the rest
                // are wider characters such as CJK. For the nickname "ab中", length1 is 3 and
                // length2 is 1, so x = 2*16 + 1*30 = 62.
                String newString = m.replaceAll("").replaceAll("-", "").replaceAll("_", "");
                int length2 = newString.length();


                // OSS watermark: an icon offset by the nickname width, plus the base64 nickname as text
                int x = (length1 - length2) * 16 + length2 * 30;
                // Both layers use g_se, so x and y are measured in from the bottom-right corner.
                // The text layer sits 10 px in and 20 px up, in white at size 30, and the icon
                // sits x px in so it lands left of the text. The nickname is URL-safe Base64 on one
                // line, as the OSS process path needs.
                String fl = "?x-oss-process=image/watermark,image_aWNvbi9zaHVpeWluLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxwXzUw,t_90,g_se,x_" + x + ",y_10/watermark,text_" + stringToBase64.trim() + ",order_0,interval_10,align_2,t_100,g_se,x_10,y_20,color_FFFFFF,size_30,shadow_50";
                Log.e("<<<<", "<>" + (x) + "<>" + length2 + "<>" + newString);
                for (FileBean fileBean : dynamicBean.getFiles()) {
                    // Only the part before the first '?' is kept, so any query string already on
                    // the stored URL is dropped before the watermark parameters are added.
                    String[] split = fileBean.getImgUrl().split("\\?");
                    if (split != null && split.length > 0) {
                        list.add(Hawk.get("file_prefix", Api.FILE_URL) + split[0] + fl);
                    } else {
                        list.add(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl() + fl);
                    }
                }
                banner.setBannerStyle(2);
                banner.setIndicatorGravity(5);
                banner.setImageLoader(new GlideImageLoader());
                banner.update(list);
                // Autoplay is off, so the user pages through the images by hand. The click handler
                // gets the same watermarked URLs the banner shows.
                banner.isAutoPlay(false);
                addBannerClick(list);
            }else {
                initVideo();
            }
        }
        // The follow button is hidden on the user's own post.
        if(Utils.isSelfCheck(dynamicBean.getMemberId())){
            tvFollow.setVisibility(View.GONE);
        }else{
            tvFollow.setVisibility(View.VISIBLE);
        }


        // The recommended-goods grid appears only when the post has goods. It uses three columns,
        // each item opens MallActivity with its goodsId, and "more" opens it with -1.
        if (dynamicBean.getGoodsList() != null && !dynamicBean.getGoodsList().isEmpty()) {
            headerView.findViewById(R.id.ll_recommend_items).setVisibility(View.VISIBLE);
            RecyclerView rvItems = headerView.findViewById(R.id.rv_items);
            rvItems.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            DynamicGoodsAdapter goodsAdapter = new DynamicGoodsAdapter();
            goodsAdapter.setOnItemClickListener((adapter, view, position) -> MallActivity.start(this, goodsAdapter.getItem(position).getGoodsId()));
            rvItems.setAdapter(goodsAdapter);
            goodsAdapter.setNewData(dynamicBean.getGoodsList());

            headerView.findViewById(R.id.iv_more).setOnClickListener(v -> MallActivity.start(this, -1));
        }
    }

    /**
     * Does nothing for an empty list. Otherwise a banner tap opens a full-screen preview of every
     * image, starting at the tapped index.
     */
    private void addBannerClick(List<String> list) {
        if (list.size() == 0) return;
        banner.setOnBannerListener(position -> {
            ArrayList<LocalMedia> imgList = new ArrayList<>();
            for (String s : list) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(s);
                imgList.add(localMedia);
            }
            PictureSelector.create(getActivity()).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, imgList);
        });
    }

    /**
     * The liker list holds relative paths, with the file prefix added only here. praise()
     * therefore adds and removes the raw head path, not the prefixed URL.
     */
    final void refreshParisedList() {
        List<String> userList = new ArrayList<>();
        for (String s : dynamicBean.getGreats()) {
            userList.add(Hawk.get("file_prefix", Api.FILE_URL) + s);
        }
        daview.setMaxCount(3);
        daview.initData(userList);
    }

    /**
     * The header must already exist, because it is added to the adapter before the adapter is
     * attached. From here on, adapter row 0 is the header and comment i sits at row i + 1.
     */
    private void initRecycleView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter(firstCommentList, this);
        commentListAdapter.addHeaderView(headerView);
        rv.setAdapter(commentListAdapter);
        commentListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Inflates one of three header layouts and binds its views. In the video case the player lives
     * in flContainer in the activity layout, not in the header, so only that container is made
     * visible here.
     */
    private void getHeadView() {
        if (this.myType == 4||myType2==7 ) {
            headerView = getLayoutInflater().inflate(R.layout.head_dynamic_detail, null);
            mImgBg = headerView.findViewById(R.id.active_img_bg);
            mImgBg.setVisibility(View.VISIBLE);

        }else if (isVideo) {
            flContainer.setVisibility(View.VISIBLE);
            headerView = getLayoutInflater().inflate(R.layout.head_video_top, null);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.head_dynamic_detail, null);
            banner = headerView.findViewById(R.id.banner);
            banner.setVisibility(View.VISIBLE);
            // The banner is made square, screen width by screen width.
            int w = ScreenUtil.getScreenWidth(this);
            banner.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        }
        ivLike = headerView.findViewById(R.id.iv_like);
        ivComment = headerView.findViewById(R.id.iv_comment);
        ivShare = headerView.findViewById(R.id.iv_share);
        ivLike.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        daview = headerView.findViewById(R.id.daview);
        daview.setOnClickListener(this);
        tvCount = headerView.findViewById(R.id.tv_count);
        tvTitle = headerView.findViewById(R.id.tv_title);


        // For the background-image layout, the plain content view is hidden and a second
        // expandable view in the same header is used. Later calls on tvContent therefore reach
        // whichever view is visible.
        if(this.myType == 4||myType2==7){
            ExpandableTextView viewById = headerView.findViewById(R.id.tv_content);
            viewById.setVisibility(View.GONE);
            tvContent = headerView.findViewById(R.id.head_tv_content2);
            tvContent.setVisibility(View.VISIBLE);
        }else {
            tvContent = headerView.findViewById(R.id.tv_content);
        }
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);

        List<FileBean> files = dynamicBean.getFiles();
        // With no files, the banner, if one was built, and the activity's video view are both
        // hidden. banner is null for the video and background layouts, hence the null check.
        if (files == null || files.size() == 0) {
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
            videoView.setVisibility(View.GONE);
        }
        if(myType>8){
            tvTitle.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_operate, R.id.et_content, R.id.tv_follow, R.id.iv_notice, R.id.rl_head,R.id.tv_nickname})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nickname:
            case R.id.rl_head:
                // A tap on the own name or avatar does nothing, and any other user opens their
                // profile by memberId.
                if(dynamicBean.getMemberId()==Hawk.get("self_id", -1)){return;}
                Bundle bundle=new Bundle();
                bundle.putInt("memberId",dynamicBean.getMemberId());
                startActivity(OthersInfoActivity.class,bundle);

                break;
            case R.id.tv_follow:
                follow();
                break;
            case R.id.iv_operate:
                showType();
                break;
            case R.id.iv_notice:
                // Opens the comment dialog and also starts the mention picker for request 1001.
                // The picked name comes back through onActivityResult into the dialog.
                commentDialogFragment = new CommentDialog(this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");

                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "notice");
                startActivityForResult(FansListActivity.class, 1001, bundle1);
                break;
            case R.id.et_content:
                // Clears the reply target, so the text typed next is sent as a top-level comment
                // and not as a reply to a comment tapped earlier.
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                etContent.setHint("说点什么...");
                commentDialogFragment = new CommentDialog(this);
                commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                praise();
                break;
            case R.id.daview:
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", dynamicBean.getId());
                // The liker list gets objectType 4 for dataType 2 and 1 for every other type.
                bundle.putInt("objectType", type == 2 ? 4 : 1);
                startActivity(ClockListActivity.class, bundle);
                break;
            case R.id.iv_comment:
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                etContent.setHint("说点什么...");
                // The dialog is reused once created, so its draft state stays between openings.
                // The reply target is still reset above.
                if (commentDialogFragment == null) {
                    commentDialogFragment = new CommentDialog(this);
                }
                commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * The share sheet calls WxShareUtil.shareWeb with the same title, content, link and cover
     * image. Only the fourth argument changes, 0 or 1, following the option chosen.
     */
    private void showShareDialog() {
        if (dynamicBean == null) return;
        new XPopup.Builder(this).isDestroyOnDismiss(true).autoDismiss(true).popupPosition(PopupPosition.Bottom).hasStatusBarShadow(true).asCustom(new SharePopView(this, new SharePopView.OnClickListener() {
            @Override
            public void onClick(int type) {
                Log.e("<<<<<<<<<<", "<<<<<" + dynamicBean.getContent() + "<>" + dynamicBean.getTitle());
                switch (type) {
                    case 0:
                        WxShareUtil.shareWeb(DynamicDetailActivity.this, dynamicBean.getTitle(), dynamicBean.getContent(), 0, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                        break;
                    case 1:
                        WxShareUtil.shareWeb(DynamicDetailActivity.this, dynamicBean.getTitle(), dynamicBean.getContent(), 1, dynamicBean.getShareUrl(), dynamicBean.getCoverImg());
                        break;
                }

            }
        })).show();
    }

    /**
     * position is used as an index into firstCommentList. Any adapter refresh for that comment
     * must use position + 1 because of the header.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("position", "" + position);
        switch (view.getId()) {
            case R.id.ll_to_comment://评论
                parentPosition = position;
                currentCommentBean = firstCommentList.get(position);
                // Shows "回复@name" (reply to @name) as the hint. The dialog reads that hint back
                // through getHintText.
                etContent.setHint("回复@"+currentCommentBean.getNickName());

                if (commentDialogFragment == null) {
                    commentDialogFragment = new CommentDialog(this);
                }
                commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");

                break;
            case R.id.ll_show_second_comment://获取二级评论列表
                getSecondComment(position);
                break;
            case R.id.rl_head:
                // A tap on the own avatar in a comment does nothing, and other avatars open that
                // commenter's profile.
                if(firstCommentList.get(position).getMemberId()==Hawk.get("self_id", -1)){return;}
                Bundle bundle=new Bundle();
                bundle.putInt("memberId",firstCommentList.get(position).getMemberId());
                startActivity(OthersInfoActivity.class,bundle);
        }
    }

    /**
     * The AttachPopup menu maps 0 to delete, 1 to report and 2 to shield. The last argument tells
     * the popup whether the post is the user's own.
     */
    private void chooseOperate(View view) {
        if (dynamicBean == null) {
            ToastUtils.s(this, "未获得动态数据！");
            return;
        }
        new XPopup.Builder(this).atView(view).hasShadowBg(false).isDestroyOnDismiss(true).autoDismiss(true).asCustom(new AttachPopup(this, type -> {
            switch (type) {
                case 0:
                    delete();
                    break;
                case 1:
                    showInputDialog();
                    break;
                case 2:
                    shield();
                    break;
            }
        }, Utils.isSelfCheck(dynamicBean.getMemberId()))).show();
    }

    /**
     * An empty reason shows a toast and leaves the dialog open. Only non-empty text dismisses it
     * and calls report.
     */
    private void showInputDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        inputDialog.setYesOnclickListener(new InputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.s(DynamicDetailActivity.this, "举报原因不能为空");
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

    private void delete() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());
        // On success it posts EventBusEntry code 1002 for other subscribers and closes the screen.
        // A failure only shows the server message.
        dynamicModel.deleteDynamic(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                EventBus.getDefault().post(new EventBusEntry(1002, ""));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The player container is square at the screen width unless the file gives a positive width.
     * Then ratio = height / width. For 1080x1920 on a 1080-wide screen, ratio is about 1.78, so
     * the box is 607 wide by 1080 high. For 1920x1080, ratio is 0.5625, so the box is 1080 by 607.
     */
    private void initVideo() {
        int w = ScreenUtil.getScreenWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        FileBean fileBean = dynamicBean.getFiles().get(0);
        if (fileBean.getWidth() != null && fileBean.getWidth() > 0) {
            float ratio = (float) fileBean.getHeight().intValue() / fileBean.getWidth();
            Log.e("<<<<<<<<", ratio + "<width>" + w);
            // tall videos are fitted by height, others by width
            if (ratio > 1.2) {
                params = new LinearLayout.LayoutParams((int) (w / ratio), w);
            } else {
                params = new LinearLayout.LayoutParams(w, (int) (w * ratio));
            }
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        flContainer.setLayoutParams(params);
        MyVideoController controller = new MyVideoController(this);
        // A double tap on the video calls praise, so it toggles the like like the heart icon does.
        controller.setOnVideoDoubleClickListener(this::onVideoDoubleClick);
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        ImageView startPlay = prepareView.findViewById(R.id.start_play);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl(), thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        TitleView titleView = new TitleView(this);
        titleView.setTitle(dynamicBean.getTitle());
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new GestureView(this));
        controller.setEnableOrientation(false);
        videoView.setVideoController(controller);
        videoView.setPlayerBackgroundColor(Color.WHITE);
        videoView.setUrl(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getVideoUrl());
        // Playback starts only when the start button on the prepare view is tapped. Until then,
        // only the thumbnail from the file's imgUrl is shown.
        startPlay.setOnClickListener(v -> videoView.start());
    }

    /**
     * The video pauses and resumes with the activity. onDestroy releases the player and undoes the
     * fitsSystemWindows set in initView.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoView.release();
        linearLayout.setFitsSystemWindows(false);
    }

    @Override
    public void onBackPressed() {
        // The video view gets the first chance at back, for example to leave full screen. The
        // activity closes only when the video view does not consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Only request 1001 is handled here. It passes the name returned in "notice" into the comment
     * dialog, if one exists, and request 1000 is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1000:
                    break;
                case 1001:
                    if (data != null) {
                        String notice = data.getStringExtra("notice");
                        if (commentDialogFragment != null) commentDialogFragment.setNoticeContent(notice);
                    }
                    break;
            }
        }
    }

    /***
     * 获取动态详情
     */
    private void getDynamicDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("dataType", getIntent().getIntExtra("dataType", -1));
        // This order is required. dynamicBean and myType2 are set before getHeadView picks a
        // layout, the header exists before initRecycleView adds it, and setData runs after the
        // header views are bound. A null response leaves the screen empty.
        dynamicModel.getDynamicDetail(this, map, bindToLifecycle(), new ObserverResponseListener<DynamicBean>() {
            @Override
            public void onNext(DynamicBean data) {
                if (data != null) {
                    dynamicBean = data;
                    isVideo = dynamicBean.getFileType() == 1;
                    myType2 = dynamicBean.getLocalPoint() != null ? dynamicBean.getLocalPoint() : 0;
                    getHeadView();
                    initRecycleView();
                    setData();
                    getFirstComment(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The message "服务器繁忙" (server busy) is shown as "作品不存在或已被删除" (post missing or
                // deleted). Every error closes the screen.
                if (msg.equals("服务器繁忙")) {
                    ToastUtils.s(DynamicDetailActivity.this, "作品不存在或已被删除");
                } else {
                    ToastUtils.s(DynamicDetailActivity.this, msg);
                }
                finish();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /***
     * 获取一级评论数据
     */

    final void getFirstComment(boolean init) {
        // A fresh load resets to page 1 and replaces the list. A load-more appends to it. The
        // adapter is given the same list object each time.
        if (init) {
            pageNum = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("dataType", getIntent().getIntExtra("dataType", -1));
        dynamicModel.getFirstCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> data) {
                if (data != null) {
                    if (init) {
                        firstCommentList.clear();
                    }
                    firstCommentList.addAll(data);
                    commentListAdapter.setNewData(firstCommentList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
                // A failed load-more undoes the page increment made in onLoadMore, so the next
                // attempt asks for the same page again.
                if (!init) {
                    pageNum--;
                }
            }

            @Override
            public void onComplete() {
                // Both the refresh and load-more indicators are closed after a 1000 ms delay,
                // whichever action started the request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                }
            }
        });
    }

    /***
     * 根据一级评论id获取二级评论
     */
    private void getSecondComment(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", firstCommentList.get(position).getCommentId());
        // The page number comes from the parent comment's own pageNum, with 10 replies per page.
        // The fetched list replaces that comment's children, and the comment is marked as shown.
        map.put("pageNum", commentListAdapter.getData().get(position).getPageNum());
        map.put("pageSize", 10);
        dynamicModel.getSecondCommentList(this, map, bindToLifecycle(), new ObserverResponseListener<List<CommentBean>>() {
            @Override
            public void onNext(List<CommentBean> data) {
                if (data != null) {
                    commentListAdapter.getData().get(position).setShow(true);
                    commentListAdapter.getData().get(position).setChildComments(data);
                    // Plus one skips the header row to redraw the right comment.
                    commentListAdapter.notifyItemChanged(position + 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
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
     * The follow flag is toggled locally only after the server call succeeds, and the button is
     * restyled with the same mapping setData uses.
     */
    @LoginCheck
    private void follow() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followMember", dynamicBean.getMemberId());
        dynamicModel.follow(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                int follow = dynamicBean.getFollowFlag();
                dynamicBean.setFollowFlag(follow == 1 ? 0 : 1);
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
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The like state is toggled locally after success. A like adds the own head path at the front
     * of the liker list and raises the count. An unlike removes every entry equal to that path and
     * lowers the count. The icon, count and avatar row are then redrawn.
     */
    @LoginCheck
    private void praise() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicBean.getId());
        dynamicModel.dynamicPraise(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                int greatFlag = dynamicBean.getGreatFlag();
                String selfHead = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();
                List<String> parisedUsers = dynamicBean.getGreats();
                if (greatFlag == 0) {
                    dynamicBean.setGreatFlag(1);
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() + 1);
                    if (parisedUsers != null) {
                        parisedUsers.add(0, selfHead);
                    } else {
                        parisedUsers = new ArrayList<>();
                        parisedUsers.add(selfHead);
                    }
                    dynamicBean.setGreats(parisedUsers);
                    ToastUtils.s(DynamicDetailActivity.this, "点赞成功");
                } else {
                    dynamicBean.setGreatFlag(0);
                    dynamicBean.setGreatNum(dynamicBean.getGreatNum() - 1);
                    Iterator<String> iterator = parisedUsers.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().equals(selfHead)) {
                            iterator.remove();
                        }
                    }
                    dynamicBean.setGreats(parisedUsers);
                    ToastUtils.s(DynamicDetailActivity.this, "取消点赞");
                }
                refreshParisedList();
                tvCount.setText("" + dynamicBean.getGreatNum());
                ivLike.setImageResource(dynamicBean.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a top-level comment addressed to the post's author. The mention string has every '@'
     * removed, and an empty cover image is sent as the text "null".
     */
    @LoginCheck
    private void addFirstComment(String content, String users) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("dynamicId", dynamicBean.getId());
        map.put("getMember", dynamicBean.getMemberId());
        map.put("dataType", type);
        if (!TextUtils.isEmpty(users))
            map.put("atMembers", users.replace("@", ""));
        map.put("coverImg",TextUtils.isEmpty(dynamicBean.getCoverImg())?"null":dynamicBean.getCoverImg());

        dynamicModel.addFirstComment(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // After success the first page is reloaded and not patched locally, and the header
                // count is raised by one.
                hideSoftKeyboard();
                etContent.setText("");
                getFirstComment(true);
                setCommentCount();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a reply to currentCommentBean. pid is its twoCommentId, or 0 when that is null. The
     * reply is addressed to that comment's author, whether the target is a top-level comment or a
     * child.
     */
    @LoginCheck
    private void addSecondComment(String content, String users) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", content);
        map.put("commentId", currentCommentBean.getCommentId());
        map.put("dynamicId", dynamicBean.getId());
        map.put("pid", currentCommentBean.getTwoCommentId()==null?0:currentCommentBean.getTwoCommentId());
        map.put("getMember", currentCommentBean.getMemberId());
        map.put("dataType", type);
        map.put("getMemberName", currentCommentBean.getNickName());
        if (!TextUtils.isEmpty(users))
            map.put("atMembers", users.replace("@", ""));
        map.put("coverImg",TextUtils.isEmpty(dynamicBean.getCoverImg())?"null":dynamicBean.getCoverImg());

        dynamicModel.addSecondComment(this, map, bindToLifecycle(), new ObserverResponseListener<CommentBean>() {
            @Override
            public void onNext(CommentBean data) {
                hideSoftKeyboard();
                etContent.setText("");
                // The returned reply is placed first under the parent at parentPosition, and the
                // parent's reply count is raised. The row is redrawn at parentPosition + 1 for the
                // header, and the reply target is cleared.
                if (commentListAdapter.getData().get(parentPosition).getChildComments() == null) {
                    List<CommentBean> list = new ArrayList<>();
                    list.add(data);
                    commentListAdapter.getData().get(parentPosition).setChildComments(list);
                } else {
                    commentListAdapter.getData().get(parentPosition).getChildComments().add(0, data);
                }
                commentListAdapter.getData().get(parentPosition).setCommentNum(commentListAdapter.getData().get(parentPosition).getCommentNum() + 1);
                commentListAdapter.notifyItemChanged(parentPosition + 1);
                currentCommentBean = null;
                parentPosition = -1;
                childPosition = -1;
                setCommentCount();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Raises the count by one locally, with no refetch, and rewrites the "共N条评论" (N comments in
     * total) header line.
     */
    final void setCommentCount() {
        dynamicBean.setCommentNum(dynamicBean.getCommentNum() + 1);
        tvCommentCount.setText("共" + dynamicBean.getCommentNum() + "条评论");
    }

    @LoginCheck
    private void report(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reportObject", dynamicBean.getId());
        map.put("describe", content);
        dynamicModel.dynamicReport(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(DynamicDetailActivity.this, "举报成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shields the post's author. On success it shows a toast, posts EventBusEntry 1002 and closes
     * the screen, like delete.
     */
    @LoginCheck
    private void shield() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", dynamicBean.getMemberId());
        dynamicModel.dynamicShield(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(DynamicDetailActivity.this, "屏蔽成功");
                EventBus.getDefault().post(new EventBusEntry(1002, ""));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(DynamicDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A partly filled last page means nothing is left. With pageSize 20, 45 loaded comments
        // leave 5 over, so loading stops. 40 comments ask for page 3, which may come back empty.
        if (firstCommentList.size() % pageSize > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            pageNum++;
            getFirstComment(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getFirstComment(true);
    }

    /**
     * Replying to a child comment sets the target to that child. parentPosition stays the
     * top-level index, so addSecondComment inserts the reply under the parent.
     */
    @Override
    public void onSecondCommentClick(int parentPosition, int childPosition) {
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
        currentCommentBean = firstCommentList.get(parentPosition).getChildComments().get(childPosition);
        etContent.setHint("回复@"+currentCommentBean.getNickName());

        if (commentDialogFragment == null) {
            commentDialogFragment = new CommentDialog(this);
        }
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public void onSecondHeaderClick(int parentPosition, int childPosition) {
        // A tap on the own avatar in a reply does nothing, and other avatars open that user's
        // profile.
        if(firstCommentList.get(parentPosition).getChildComments().get(childPosition).getMemberId()==Hawk.get("self_id", -1)){return;}
        Bundle bundle=new Bundle();
        bundle.putInt("memberId",firstCommentList.get(parentPosition).getChildComments().get(childPosition).getMemberId());
        startActivity(OthersInfoActivity.class,bundle);
    }

    @Override
    public void onFirstCommentClick(int position) {
        parentPosition = position;
        currentCommentBean = firstCommentList.get(position);
        etContent.setHint("回复@"+currentCommentBean.getNickName());

        if (commentDialogFragment == null) {
            commentDialogFragment = new CommentDialog(this);
        }
        commentDialogFragment.show(getSupportFragmentManager(), "commentDialog");
    }

    @Override
    public void onLeftClick(View v) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves the video's full screen, else goes through back() so the result is
        // set. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!videoView.onBackPressed()) back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the post has loaded, this returns the caller's "position" extra and the current like
     * flag, so the caller can update that row. Closing before the load returns no result.
     */
    private void back() {
        if (dynamicBean != null) {
            Intent intent = new Intent();
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            intent.putExtra("greatFlag", dynamicBean.getGreatFlag());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    /**
     * The comment dialog keeps its draft and hint in etContent through these four methods, so text
     * typed in the dialog outlives its dismissal.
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
     * Empty text shows "评论不能为空！" (comment cannot be empty) and keeps the dialog open. Otherwise
     * the dialog closes and the text goes to a reply or a top-level comment, depending on
     * currentCommentBean.
     */
    @Override
    public void sendCommentMethod(String content, String users) {
        if (!TextUtils.isEmpty(content)) {
            if (commentDialogFragment != null) {
                commentDialogFragment.dismissAllowingStateLoss();
            }
            if (currentCommentBean != null) {
                addSecondComment(content, users);
            } else {
                addFirstComment(content, users);
            }
        } else {
            ToastUtils.s(DynamicDetailActivity.this, "评论不能为空！");
        }
    }

    /**
     * Uses the same request code 1001 as the notice icon, so the picked name returns to the open
     * dialog through onActivityResult.
     */
    @Override
    public void selectNoticeMethod() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "notice");
        startActivityForResult(FansListActivity.class, 1001, bundle1);
    }

    @Override
    public void onVideoDoubleClick() {
        praise();
    }


    /**
     * On the user's own post, dataType 5 or 51 goes straight to sharing. Other types get a sheet
     * with delete and share. Other users' posts get shield, report and share. Each sheet also has
     * cancel.
     */
    private void showType() {
        promptDialog=null;
        if (Utils.isSelfCheck(dynamicBean.getMemberId())) {
            if(type==5||type==51){
                showShareDialog();
            }else{

                deletebtn = new PromptButton("删除", this);
                deletebtn.setTextColor(Color.parseColor("#222222"));
                shareBtn = new PromptButton("分享", this);
                shareBtn.setTextColor(Color.parseColor("#222222"));
                cancleBtn = new PromptButton("取消", this);
                cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                promptDialog = new PromptDialog(getActivity());
                promptDialog.showAlertSheet("", true, cancleBtn, shareBtn,
                        deletebtn);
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
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn,videoBtn,
                    imgBtn);
        }

    }
    @Override
    public void onClick(PromptButton button) {
        // Buttons are told apart by their label text, so these strings must stay identical to the
        // labels set in showType.
        String clickStr = button.getText();
        if ("取消".equals(clickStr)) {
            promptDialog.dismiss();
        } else if ("屏蔽".equals(clickStr)) {
            shield();
        } else if ("举报".equals(clickStr)) {
            showInputDialog();
        } else if ("分享".equals(clickStr)) {
            showShareDialog();
        } else if ("删除".equals(clickStr)) {
            delete();
        }
    }

    /**
     * A successful share triggers a shareIntegral call for this post, and its result is ignored.
     * With the default thread mode, this runs on the thread that posted the event.
     */
    @Subscribe
    public void shareResult(ShareEvent event){
        if(event.isSuccess()){
            dynamicModel.shareIntegral(this, dynamicBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String data) {
                    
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
     * No presenter or view layer is used. Every request goes through dynamicModel, bound to this
     * activity's lifecycle.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    /**
     * Receives EventBusEntry posts on the main thread, including the 1002 this activity posts
     * itself, and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {}

}
