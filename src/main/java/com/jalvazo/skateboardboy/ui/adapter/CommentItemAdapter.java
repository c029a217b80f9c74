/*
 * Renders comment rows whose text is split into clickable spans: a reply target name, "@"
 * mentions, and the plain remainder. commentContentSet builds the text and its optional reply
 * span, then hands off to doSplitAndAddClick when mentions exist or covers everything with one
 * span otherwise. Mention clicks open the mentioned user's profile; other spans report the row
 * position to the second-comment listener.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;
import java.util.regex.Pattern;

public class CommentItemAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Receives clicks on reply names and plain text; may be null, and every span checks it at
     * click time.
     */
    private OnSecondCommentClickListener onSecondCommentClickListener;

    public void setOnSecondCommentClickListener(OnSecondCommentClickListener onSecondCommentClickListener) {
        this.onSecondCommentClickListener = onSecondCommentClickListener;
    }

    public CommentItemAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_comment_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        TextView tvName = helper.getView(R.id.tv_name);
        // authType 1 colors the name with the accent color and shows the vip badge; any other
        // value uses the normal font color and hides it.
        tvName.setTextColor(item.getAuthType() == 1 ? mContext.getResources().getColor(R.color.colorAccent) : mContext.getResources().getColor(R.color.normal_font_color));
        tvName.setText(item.getNickName());
        helper.setVisible(R.id.iv_vip, item.getAuthType() == 1);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        // Without LinkMovementMethod the ClickableSpans set below would never receive touches.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = commentContentSet(item, helper);
        tvContent.setText(builder, TextView.BufferType.SPANNABLE);
        tvTime.setText(item.getCreateTime());
        // Header and comment-area taps go to the item-child click listener, separate from the span
        // listener.
        helper.addOnClickListener(R.id.rl_head);
        helper.addOnClickListener(R.id.ll_to_comment);
    }

    /**
     * 设置评论内容和回复
     */
    private SpannableStringBuilder commentContentSet(CommentBean item, BaseViewHolder helper) {
        String comment = item.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //如果包含pid
        if (item.getPid() > 0) {
            // A reply becomes "回复 name：text"; e.g. reply name "Tom" with "hi" gives "回复 Tom：hi".
            comment = "回复" + " " + item.getReplyNickName() + "：" + comment;
        }
        builder.append(comment);
        if (item.getPid() > 0) {
            //被回复人昵称部分点击
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onSecondCommentClickListener != null) {
                        // The position is read at click time so it reflects any moves since
                        // binding; it can be RecyclerView.NO_POSITION when the holder's position
                        // is unknown.
                        onSecondCommentClickListener.onSecondCommentClick(helper.getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#999999"));
                    ds.setUnderlineText(false);
                }
            }, 3, item.getReplyNickName().length() + 3, 0);
        }
        // With mentions, the text is split into per-segment spans; otherwise one span covers the
        // whole comment, reply prefix included, under the earlier name span.
        if (!TextUtils.isEmpty(item.getAtMembers())) {
            doSplitAndAddClick(comment, item.getAtMembers(), builder, helper);
        } else {
            //内容部分区域监听
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.e("<<<", "点击了内容部分");
                    if (onSecondCommentClickListener != null) {
                        onSecondCommentClickListener.onSecondCommentClick(helper.getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1a1a1a"));
                    ds.setUnderlineText(false);
                }
            }, 0, comment.length(), 0);
        }
        return builder;
    }

    /**
     * 拿到@的人名进行切片字符串
     */
    private void doSplitAndAddClick(String comment, String atMembers, SpannableStringBuilder builder, BaseViewHolder helper) {
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        // Running offset into comment where the current segment starts; each "@" consumed adds 1.
        int length = 0;
        // Segments after an "@" are matched against the comma-separated member names. The first
        // member a segment starts with wins; the text before the first "@" mentions no one.
        String[] splitComment = comment.split("@");
        String[] at = atMembers.split(",");
        for (int i = 0; i < splitComment.length; i++) {
            String item = splitComment[i];
            boolean handleNonAtPart = true;
            for (String member : at) {
                if (i > 0 && item.startsWith(member)) {
                    handleNonAtPart = false;
                    String atMember = "@" + member;
                    // indexOf finds the first remaining occurrence, because earlier matches were
                    // overwritten with asterisks below.
                    int startIndex = comment.indexOf(atMember);
                    int endIndex = startIndex + atMember.length();
                    // Asterisks of equal length keep indices aligned with the builder, which is
                    // never changed, while hiding this occurrence from the next indexOf;
                    // Pattern.quote makes names with regex characters match literally.
                    comment = comment.replaceFirst(Pattern.quote(atMember), getStar(atMember.length()));
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The "@" is stripped; clicking one's own stored nickname does
                            // nothing, any other name opens OthersInfoActivity with it as
                            // "nickName".
                            String other = atMember.trim().replaceFirst("@", "");
                            if (other.equals(Hawk.get("nickname"))) {
                                return;
                            }
                            Intent intent = new Intent(mContext, OthersInfoActivity.class);
                            intent.putExtra("nickName", other);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, endIndex, 0);
                    length += 1;
                    if (!item.equals(member)) {
                        int tempLength = 0;
                        // Text after the name in the same segment gets a plain span from endIndex
                        // to endIndex plus the leftover length, e.g. 7 + (6 − 3) = 10.
                        if (member.length() < item.length()) {
                            tempLength = item.length();
                            tempLength = tempLength + endIndex - member.length();
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Log.e("<<<", "点击了内容部分" + member);
                                    if (onSecondCommentClickListener != null) {
                                        onSecondCommentClickListener.onSecondCommentClick(helper.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#1a1a1a"));
                                    ds.setUnderlineText(false);
                                }
                            }, endIndex, tempLength, 0);
                        }
                    }
                    break;
                }
            }
            // An unmatched segment after "@" still advances past its "@", so that character is
            // left without any span.
            if (handleNonAtPart && i > 0) {
                length += 1;
            }
            int currentLength = length;
            if (handleNonAtPart) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Log.e("<<<", "点击了内容部分");
                        if (onSecondCommentClickListener != null) {
                            onSecondCommentClickListener.onSecondCommentClick(helper.getAdapterPosition());
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1a1a1a"));
                        ds.setUnderlineText(false);
                    }
                }, currentLength, currentLength + item.length(), 0);
                length += item.length();
            } else {
                length += item.length();
            }
        }
    }

    /**
     * Builds a run of asterisks of the given length, e.g. 4 gives "****" and 0 gives "".
     */
    private String getStar(int length) {
        String temp = "";
        for (int i = 0; i < length; i++) {
            temp += "*";
        }
        return temp;
    }

    /**
     * Callback for plain-text and reply-name clicks, given the row's adapter position.
     */
    public interface OnSecondCommentClickListener {
        void onSecondCommentClick(int pos);
    }
}
