/*
 * Binds DynamicBean posts to list rows in one of two layouts: with media, it shows the content
 * above a thumbnail of the first file; without media, it shows a plain text block. Each row also
 * shows the author, a one-line statistics summary with a compacted read count, and a title whose
 * links open a topic page. The hideOptions flag, set through setHideOptions, controls whether the
 * operate button is shown on the next bind.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

/**
 * 文章和视频适配器
 */
public class AnswersAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Read on every convert, so a change affects only rows bound afterwards.
     */
    private boolean hideOptions = false;//是否隐藏操作按钮(默认显示)

    public AnswersAdapter(@Nullable List<DynamicBean> data, Activity mActivity) {
        super(R.layout.module_answers_item_list_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicBean data) {
        RoundedImageView dynamicPic = helper.getView(R.id.item_dynamic_pic);
        ImageView dynamicPicBtn = helper.getView(R.id.item_dynamic_pic_btn);
        TextView tvContent2 = helper.getView(R.id.tv_content2);
        ConstraintLayout answerItem = helper.getView(R.id.item_answer_item);

        // Any attached file selects the media layout. An empty list hides that block and shows the
        // content in tv_content2 instead.
        if (data.getFiles().size() > 0) {
            TextView tvContent1 = helper.getView(R.id.tv_content);
            // Empty content hides tv_content, so the thumbnail sits directly under the header.
            if (TextUtils.isEmpty(data.getContent())) {
                tvContent1.setVisibility(View.GONE);
            } else {
                tvContent1.setText(data.getContent());
                tvContent1.setVisibility(View.VISIBLE);
            }
            // The play button appears only for fileType 1.
            dynamicPicBtn.setVisibility(data.getFileType() == 1 ? View.VISIBLE : View.GONE);//是否显示播放按钮

            tvContent2.setVisibility(View.GONE);
            answerItem.setVisibility(View.VISIBLE);

            //图片或视频
            String picUrl = data.getFiles().get(0).getImgUrl();
            //根据url加载照片
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + picUrl, dynamicPic, 0, 0);
        } else {
            tvContent2.setVisibility(View.VISIBLE);
            answerItem.setVisibility(View.GONE);
            tvContent2.setText(data.getContent());
        }

        //加载头像
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + data.getHeadPortrait(), helper.getView(R.id.iv_portrait), R.mipmap.default_head, R.mipmap.default_head);

        TextView title = helper.getView(R.id.tv_title);
        title.setTextColor(data.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        title.setText(data.getNickName());

        // A null readNum keeps "0阅读". For example, 250000000 gives "2.5亿阅读", 15000 gives "1.5万阅读",
        // and exactly 10000 falls through to "10000次阅读" because the tests are strict.
        Long readNum = data.getReadNum();
        String readStr = "0阅读";
        if (readNum != null) {
            if (readNum > 100000000) {
                String format = String.format("%.1f", readNum / 100000000d);
                readStr = format + "亿阅读";
            } else if (readNum > 10000) {
                String format = String.format("%.1f", readNum / 10000d);
                readStr = format + "万阅读";
            } else {
                readStr = readNum + "次阅读";
            }
        }

        // Joins likes, comments, creation time and the formatted read count with " · ".
        helper.setText(R.id.tv_statistics, data.getGreatNum() + "赞 · " + data.getCommentNum() + "评论 · " + data.getCreateTime() + " · " + readStr);

        ExpandableTextView tvTopics = helper.getView(R.id.tv_topics);
        tvTopics.setContent(data.getTitle());
        // Every link in the title is treated as a topic, whatever its type. '#' characters are
        // stripped before it is passed to TopicDetailActivity.
        tvTopics.setLinkClickListener((type, content, selfContent) -> {
            //跳转话题页面
            Intent intent = new Intent(mContext, TopicDetailActivity.class);
            intent.putExtra("topic", content.replaceAll("#", ""));
            mContext.startActivity(intent);
        });

        // setGone shows iv_operate only while hideOptions is false.
        helper.addOnClickListener(R.id.iv_operate)
                .addOnClickListener(R.id.iv_portrait)
                .addOnClickListener(R.id.tv_share)
                .setGone(R.id.iv_operate, !hideOptions);
    }

    /**
     * 设置是否隐藏操作按钮
     *
     * @param hideOptions
     */
    public void setHideOptions(boolean hideOptions) {
        // Rows already bound keep their state until they are bound again.
        this.hideOptions = hideOptions;
    }
}
