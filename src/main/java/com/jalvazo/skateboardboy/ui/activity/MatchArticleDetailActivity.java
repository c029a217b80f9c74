/*
 * initView reads the two ids and wires the sign-up button. initData creates the model and loads
 * the article; for a match, when a token is stored, it also asks whether the member is signed up.
 * The sign-up path runs in a fixed order: toApply opens the agreement for a result,
 * onActivityResult calls apply only on RESULT_OK, and a successful apply sets the button to its
 * signed-up state without asking the server again. setApplied is the one place that changes the
 * button's state.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * A match article: MatchModel.matchArticle reads it by id (a match banner's remark or a row of
 * MatchDefaultFragment). With a "gameEventId" the screen also signs the member up for that match:
 * MatchModel.matchCheck tells whether they already are, the button opens the match agreement
 * (BrowserActivity on app/html/gameXy.html, which answers RESULT_OK once accepted) and then
 * MatchModel.matchApply signs up.
 */
public class MatchArticleDetailActivity extends MyActivity {
    /**
     * Request code matched in onActivityResult to the agreement page.
     */
    private static final int REQUEST_AGREEMENT = 1000;

    private TitleBar titleBar;
    private TextView tvTitle;
    private TextView tvTime;
    private View flCover;
    private ImageView ivCover;
    private TextView tvPlay;
    private TextView tvContent;
    private TextView tvApply;

    private MatchModel matchModel;
    private String articleId;
    /**
     * Empty or null when the article is not tied to a match; it is checked before sign-up is
     * offered.
     */
    private String gameEventId;

    public static void start(Context context, String articleId, String gameEventId) {
        Intent intent = new Intent(context, MatchArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("gameEventId", gameEventId);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_article_detail;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        flCover = findViewById(R.id.fl_cover);
        ivCover = findViewById(R.id.iv_cover);
        tvPlay = findViewById(R.id.tv_play);
        tvContent = findViewById(R.id.tv_content);
        tvApply = findViewById(R.id.tv_apply);
        articleId = getString("articleId");
        gameEventId = getString("gameEventId");
        // Only an article of a match can sign up.
        tvApply.setVisibility(TextUtils.isEmpty(gameEventId) ? View.GONE : View.VISIBLE);
        tvApply.setOnClickListener(v -> toApply());
    }

    @Override
    protected void initData() {
        matchModel = new MatchModel<>();
        getArticle();
        // Without a stored token the check is skipped, and the button keeps the text and state
        // from the layout.
        if (!TextUtils.isEmpty(gameEventId) && !TextUtils.isEmpty(Hawk.get("token", ""))) {
            checkApply();
        }
    }

    private void getArticle() {
        matchModel.matchArticle(this, articleId, bindToLifecycle(), new ObserverResponseListener<DynamicBean>() {
            @Override
            public void onNext(DynamicBean bean) {
                // A null article leaves the screen as laid out.
                if (bean != null) {
                    setArticle(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(MatchArticleDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The text may be rich text. A video article (fileType 1) plays its first file in
     * VideoActivity from the cover.
     */
    private void setArticle(DynamicBean bean) {
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getCreateTime());
        // A null body becomes an empty string before HTML parsing. FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks.
        String content = bean.getContent() == null ? "" : bean.getContent();
        tvContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT));
        // Image paths are relative. They are joined to the stored "file_prefix", or to
        // Api.FILE_URL when none is stored.
        String prefix = Hawk.get("file_prefix", Api.FILE_URL);
        List<FileBean> files = bean.getFiles();
        FileBean video = null;
        // A video needs fileType 1, at least one file, and a video URL on the first file;
        // otherwise the article is treated as having no video.
        if (bean.getFileType() != null && bean.getFileType() == 1 && files != null && !files.isEmpty()
                && !TextUtils.isEmpty(files.get(0).getVideoUrl())) {
            video = files.get(0);
        }
        // The cover falls back to the video's own image. With no coverImg and a first file whose
        // imgUrl is "a.jpg", the image loads from prefix + "a.jpg".
        String cover = bean.getCoverImg();
        if (TextUtils.isEmpty(cover) && video != null) {
            cover = video.getImgUrl();
        }
        // The cover area shows for a video even with no image, so the play badge still has an area
        // to be tapped.
        if (!TextUtils.isEmpty(cover) || video != null) {
            flCover.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cover)) {
                GlideUtil.load(prefix + cover, ivCover);
            }
        }
        if (video != null) {
            // Copied to a local so the click listener captures just the URL.
            String videoUrl = video.getVideoUrl();
            tvPlay.setVisibility(View.VISIBLE);
            flCover.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", videoUrl);
                startActivity(VideoActivity.class, bundle);
            });
        }
    }

    private void checkApply() {
        matchModel.matchCheck(this, gameEventId, bindToLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object flag) {
                setApplied(isTrue(flag));
            }

            // An error is ignored, leaving the button as it was.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The sign flag may come as a boolean, a number or text.
     */
    private static boolean isTrue(Object flag) {
        if (flag instanceof Boolean) {
            return (Boolean) flag;
        }
        // intValue truncates, so 1 and 2.0 count as signed up but 0.5 does not.
        if (flag instanceof Number) {
            return ((Number) flag).intValue() != 0;
        }
        // Any other value is compared as text: "1" and "TRUE" are true, while "yes" and null are
        // false.
        return flag != null && ("1".equals(flag.toString()) || "true".equalsIgnoreCase(flag.toString()));
    }

    private void setApplied(boolean applied) {
        // Once signed up, the button is disabled and half transparent, so it cannot be pressed
        // again.
        tvApply.setEnabled(!applied);
        tvApply.setText(applied ? "已报名" : "立即报名");
        tvApply.setAlpha(applied ? 0.5f : 1f);
    }

    @LoginCheck
    private void toApply() {
        Bundle bundle = new Bundle();
        bundle.putString("url", Api.baseUrl + "app/html/gameXy.html");
        bundle.putString("title", "参赛协议");
        startActivityForResult(BrowserActivity.class, REQUEST_AGREEMENT, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome of the agreement page, such as leaving it with back, does nothing.
        if (requestCode == REQUEST_AGREEMENT && resultCode == RESULT_OK) {
            apply();
        }
    }

    private void apply() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameEventId", gameEventId);
        matchModel.matchApply(this, params, bindToLifecycle(), new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(MatchArticleDetailActivity.this, "报名成功");
                // The button is switched locally; matchCheck is not called again.
                setApplied(true);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(MatchArticleDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * There is no presenter or view layer; the screen calls MatchModel directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
