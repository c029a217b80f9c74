/*
 * Renders each comment as "name：" followed by its content. Each @mention listed in the comment's
 * atMembers becomes an accent-colored link that opens that user's profile. The surrounding text
 * becomes a plain-looking span that reports the row position to OnHomeCommentClickListener.
 * convert installs LinkMovementMethod so the spans react to taps, then commentContentSet builds
 * the spannable; when limit is on, only the first two comments are shown.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.regex.Pattern;

public class TeachingListCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * When true, getItemCount caps at 2, e.g. five comments show two; with two or fewer, or with
     * limit false, all are shown. Setting it does not refresh the list.
     */
    private boolean limit = false;
    private OnHomeCommentClickListener onHomeCommentClickListener;

    public TeachingListCommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_teaching_list_comment, data);
    }

    public void setOnHomeCommentClickListener(OnHomeCommentClickListener onHomeCommentClickListener) {
        this.onHomeCommentClickListener = onHomeCommentClickListener;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        if (limit && super.getItemCount() > 2) {
            return 2;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_name, item.getNickName() + "：");
        TextView tvContent = helper.getView(R.id.tv_content);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(commentContentSet(item, helper), TextView.BufferType.SPANNABLE);
    }

    /**
     * 设置不同的点击事件
     *
     * @param item 当前回复信息对象
     * @return SpannableStringBuilder
     */

    private SpannableStringBuilder commentContentSet(CommentBean item, BaseViewHolder helper) {
        String content = item.getContent();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Empty content leaves the builder empty, and a comment with mentions then gets no spans,
        // because doSplitAndAddClick returns early.
        if (!TextUtils.isEmpty(content)) {
            ssb.append(content);
        }
        // With no mentions, a single span over the whole content routes taps to the listener.
        if (!TextUtils.isEmpty(item.getAtMembers())) {
            doSplitAndAddClick(content, item.getAtMembers(), ssb, helper);
        } else if (!TextUtils.isEmpty(content))
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.e("<<<", "点击了内容部分");
                    if (onHomeCommentClickListener != null) {
                        // getAdapterPosition is read at tap time, so the reported position stays
                        // current after items shift.
                        onHomeCommentClickListener.onHomeCommentClick(helper.getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1a1a1a"));
                    ds.setUnderlineText(false);
                }
            }, 0, content.length(), 0);

        return ssb;
    }

    private void doSplitAndAddClick(String content, String atMembers, SpannableStringBuilder ssb, BaseViewHolder helper) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Content is split on "@" and members on ",". For "hi @bob ok" with "bob", the pieces are
        // "hi " and "bob ok". The first piece gets a plain span over 0..3 and i becomes 4. Then
        // "@bob" is found at 3..7, and i becomes 11.
        String[] contentSplit = content.split("@");
        String[] atMe = atMembers.split(",");
        int i = 0;
        for (String s1 : contentSplit) {
            boolean hasAt = false;
            int be = 0;
            int after = 0;
            for (String value : atMe) {
                // For the first piece i - 1 is -1, and startsWith returns false for a negative
                // offset, so text before the first "@" is never taken as a mention.
                if (s1.contains(value) && content.startsWith("@" + value, i - 1)) {
                    hasAt = true;
                    String str = "@" + value;
                    // The search starts at i - 1, the position of the "@" that split removed just
                    // before this piece.
                    be = content.indexOf(str, i - 1);
                    after = be + str.length();
                    // Pattern.quote makes replaceFirst match the mention literally, even when a
                    // name holds regex characters; the stars keep content the same length as ssb.
                    content = content.replaceFirst(Pattern.quote(str), getStar(str.length()));
                    // A mention that is not found within the text gets no link span.
                    if (be >= 0 && after <= ssb.length()) {
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The nickname comes from str captured when the span was made;
                                // tapping a name equal to the Hawk "nickname" does nothing.
                                String nickname = str.trim().replaceFirst("@", "");
                                if (nickname.equals(Hawk.get("nickname"))) {
                                    return;
                                }
                                Intent intent = new Intent(mContext, OthersInfoActivity.class);
                                intent.putExtra("nickName", nickname);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
                                ds.setUnderlineText(false);
                            }
                        }, be, after, 0);
                    }
                    // index = after + (s1.length() - value.length()) covers the text after the
                    // name in this piece; in the "hi @bob ok" example that is 7 + 6 - 3 = 10, so "
                    // ok" gets a plain span over 7..10.
                    if (!value.equals(s1) && value.length() < s1.length()) {
                        int index = after + s1.length() - value.length();
                        if (ssb.length() >= index && after > 0) {

                            ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Log.e("<<<", "点击了内容部分" + value);
                                    if (onHomeCommentClickListener != null) {
                                        onHomeCommentClickListener.onHomeCommentClick(helper.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#1a1a1a"));
                                    ds.setUnderlineText(false);
                                }
                            }, after, index, 0);
                        }
                    }
                    // Only the first listed member that matches a piece is used; the remaining
                    // names are not checked for it.
                    break;
                }
            }

            if (!hasAt) {
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Log.e("<<<", "点击了内容部分");
                        if (onHomeCommentClickListener != null) {
                            onHomeCommentClickListener.onHomeCommentClick(helper.getAdapterPosition());
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1a1a1a"));
                        ds.setUnderlineText(false);
                    }
                }, i, s1.length() + i, 0);
            }

            // The +1 accounts for the "@" that split removed between pieces.
            i += s1.length() + 1;
        }
    }

    /**
     * 将@用户拆分为*
     *
     * @param count 用户昵称个数
     * @return str
     */
    private String getStar(int count) {
        StringBuilder s1 = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s1.append("*");
        }
        return s1.toString();
    }

    public interface OnHomeCommentClickListener {
        void onHomeCommentClick(int position);
    }
}
