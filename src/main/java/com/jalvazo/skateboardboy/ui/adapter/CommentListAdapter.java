/*
 * Binds top-level comments into rows, each showing an avatar, a name coloured by auth type,
 * clickable content text, and an expandable nested reply list backed by CommentItemAdapter.
 * Content is built as a SpannableStringBuilder: @-mentions get spans that open a profile, and the
 * other text gets spans that report a content click. Every click goes out through
 * OnItemCommentClick with the row's adapter position, reduced by one while hasHead is set. The
 * isShow flag on the item decides whether the nested list is built, and setLimit can cap the
 * visible rows at five.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class CommentListAdapter   extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * The same list handed to the constructor; getItemCount reads its size to decide whether the
     * five-row cap applies.
     */
    private List<CommentBean> data;
    private OnItemCommentClick onItemCommentClick;
    /**
     * While true, every callback subtracts one from the adapter position, so a row at adapter
     * position 3 is reported as index 2.
     */
    private boolean hasHead=true;

    public CommentListAdapter(@Nullable List<CommentBean> data, OnItemCommentClick onItemCommentClick) {
        super(R.layout.item_comment, data);
        this.data = data;
        this.onItemCommentClick = onItemCommentClick;
    }

    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        // The image URL is the stored "file_prefix" value, or Api.FILE_URL when none is stored,
        // followed by the item's head portrait path.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL)+item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        TextView tvName = helper.getView(R.id.tv_name);
        // Auth type 1 gives the accent name colour here and the vip badge on the next line; every
        // other value gets the normal colour and no badge.
        tvName.setTextColor(item.getAuthType()==1? mContext.getResources().getColor(R.color.colorAccent): mContext.getResources().getColor(R.color.normal_font_color));
        tvName.setText(item.getNickName());
        helper.setVisible(R.id.iv_vip,item.getAuthType() == 1);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        // Without LinkMovementMethod the ClickableSpans from commentContentSet would not receive
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(commentContentSet(item,helper), TextView.BufferType.SPANNABLE);
        tvTime.setText(item.getCreateTime());
        LinearLayout llShowCommentSecond = helper.getView(R.id.ll_show_second_comment);
        TextView tvCommentNum = helper.getView(R.id.tv_comment_num);
        RecyclerView rv=helper.getView(R.id.rv);

        // With zero replies, both the expand row and the nested list are hidden, whatever isShow
        // says.
        if (item.getCommentNum() == 0) {
            llShowCommentSecond.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);

        } else {
            llShowCommentSecond.setVisibility(View.VISIBLE);
            // At first the label shows the full reply count; when the list is expanded it is
            // changed below to the count not yet loaded.
            tvCommentNum.setText("展开" + item.getCommentNum() + "条评论");

            // A new LinearLayoutManager and CommentItemAdapter are created on every bind of an
            // expanded row, so listeners always capture the current holder.
            if (item.isShow()) {
                rv.setVisibility(View.VISIBLE);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                CommentItemAdapter commentItemAdapter = new CommentItemAdapter(item.getChildComments());
                rv.setAdapter(commentItemAdapter);
                commentItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    switch (view.getId()){
                        case R.id.rl_head:
                            if (onItemCommentClick != null) {
                                // The first argument is the parent comment index, adjusted for the
                                // header; the second is the reply's position inside the nested
                                // list.
                                onItemCommentClick.onSecondHeaderClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition(), position);
                            }
                            break;
                        case R.id.ll_to_comment:
                            if (onItemCommentClick != null) {
                                onItemCommentClick.onSecondCommentClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition(), position);
                            }
                            break;
                        default:
                            break;
                    }

                });
                // Reply taps reported through CommentItemAdapter's own listener go to the same
                // onSecondCommentClick callback as the ll_to_comment child click.
                commentItemAdapter.setOnSecondCommentClickListener(position -> {
                    if (onItemCommentClick != null) {
                        onItemCommentClick.onSecondCommentClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition(), position);
                    }
                });
                // If the server holds more replies than were loaded, the label shows the rest, so
                // 8 replies with 3 loaded gives "展开5条评论". If all are loaded, the expand row is
                // hidden.
                if (item.getCommentNum() > item.getChildComments().size()) {
                    tvCommentNum.setText("展开" + (item.getCommentNum() - item.getChildComments().size()) + "条评论");
                } else {
                    llShowCommentSecond.setVisibility(View.GONE);
                }
            }else{
                rv.setVisibility(View.GONE);
            }
        }

        // These ids are delivered to the item-child-click listener that the screen sets on this
        // adapter.
        helper.addOnClickListener(R.id.rl_head);
        helper.addOnClickListener(R.id.ll_to_comment);
        helper.addOnClickListener(R.id.ll_show_second_comment);
    }

    public void setLimit(boolean b) {
        this.limit=b;
    }

    /**
     * False by default, so all rows show until setLimit(true) is called.
     */
    private boolean limit=false;

    @Override
    public int getItemCount() {
        // With the limit on, 12 comments show as 5 rows. With it off, or with 5 or fewer items,
        // the base count is used, which can include header or footer views.
        if(limit&&data.size()>5){
            return 5;
        }else{
            return super.getItemCount();
        }
    }

    /**
     * A null or empty content becomes "". With no mention list, a single span covers the whole
     * text and reports onFirstCommentClick. Otherwise doSplitAndAddClick lays spans piece by piece
     * over the text already appended.
     */
    private SpannableStringBuilder commentContentSet(CommentBean entity, BaseViewHolder helper) {
        String content = TextUtils.isEmpty(entity.getContent()) ? "" : entity.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        }
        if (!TextUtils.isEmpty(entity.getAtMembers())) {
            doSplitAndAddClick(content, entity.getAtMembers(), builder,helper);
        } else {
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Log.e("<<<", "点击了内容部分");
                                    if (onItemCommentClick != null) {
                                        onItemCommentClick.onFirstCommentClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Dark colour with no underline, so the clickable content
                                    // looks like plain text.
                                    ds.setColor(Color.parseColor("#1a1a1a"));
                                    ds.setUnderlineText(false);
                                }
                            }
                    , 0, content.length(), 0);
        }
        return builder;
    }

    /**
     * Mentions are found by splitting the text on "@" and the user list on ",". Each piece is then
     * checked for a listed name that starts right after the "@" at the running offset.
     */
    private void doSplitAndAddClick(String content, String users, SpannableStringBuilder builder,BaseViewHolder helper) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String[] split = content.split("@");
        String[] atPerson = users.split(",");
        // Running offset into the original text. It advances by each piece's length plus one for
        // the "@" that follows it.
        int last = 0;   // save postion

        // For "hi @bob nice" the pieces are "hi " and "bob nice". After the first piece, last
        // becomes 4, so last - 1 = 3 points at the "@".
        for (String s : split) {
            boolean flag = false;
            for (String user : atPerson) {
                // For the first piece, last - 1 is -1, and startsWith with a negative offset
                // returns false, so the text before the first "@" is never taken as a mention.
                if (!TextUtils.isEmpty(s) && s.contains(user) && content.startsWith("@" + user, last - 1)) {
                    String atMember = "@" + user;
                    // indexOf finds this piece's occurrence. replaceFirst then masks it with
                    // asterisks of the same length, so a repeated name resolves to its next
                    // occurrence while every offset stays the same. For example, "@bob" becomes
                    // "****".
                    final int start = content.indexOf(atMember, last - 1);
                    final int end = start + atMember.length();
                    // Pattern.quote makes a name with regex metacharacters match literally in
                    // replaceFirst.
                    content = content.replaceFirst(Pattern.quote(atMember), getStar(atMember.length()));
                    String finalContent1 = atMember;
                    //点击到名字
                    builder.setSpan(new ClickableSpan() {

                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            // The "@" is stripped to get the nickname. Tapping
                                            // your own stored nickname does nothing; any other
                                            // opens OthersInfoActivity with it as an extra.
                                            String nickName = finalContent1.trim().replaceFirst("@", "");
                                            if (nickName.equals(Hawk.get("nickname"))) {
                                                return;
                                            }

                                            Intent intent = new Intent(mContext, OthersInfoActivity.class);
                                            intent.putExtra("nickName", nickName);
                                            mContext.startActivity(intent);


                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
                                            ds.setUnderlineText(false);
                                        }
                                    }
                            , start, end, 0);
                    //点击到内容
                    if (!user.equals(s) && user.length() < s.length()) {
                        builder.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                Log.e("<<<", "点击了内容部分" + user);
                                                if (onItemCommentClick != null) {
                                                    onItemCommentClick.onFirstCommentClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition());
                                                }
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setColor(Color.parseColor("#1a1a1a"));
                                                ds.setUnderlineText(false);
                                            }
                                        }
                                , end, end + s.length() - user.length(), 0);
                    }
                    // The first listed name that matches wins; break stops the check of the others
                    // for this piece.
                    flag = true;
                    break;
                }
            }
            // A piece with no mention gets one content span over its own range, [last, last +
            // s.length()).
            if (!flag) {
                //添加一段普通文字点击事件
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Log.e("<<<", "点击了内容部分");
                                        if (onItemCommentClick != null) {
                                            onItemCommentClick.onFirstCommentClick(hasHead?helper.getAdapterPosition()-1:helper.getAdapterPosition());
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor("#1a1a1a"));
                                        ds.setUnderlineText(false);
                                    }
                                }
                        , last, last + s.length(), 0);
            }
            last += s.length() + 1;
        }
    }

    /**
     * Builds a run of asterisks of the given length; a length of 0 gives "".
     */
    private String getStar(int length) {
        String s = "";
        for (int i = 0; i < length; i++) {
            s += "*";
        }
        return s;
    }


    /**
     * Top-level content taps carry only the parent index. Reply avatar and reply taps carry both
     * the parent index and the reply's position.
     */
    public interface OnItemCommentClick {
        void onFirstCommentClick(int position);
        void onSecondHeaderClick(int parentPosition, int position);
        void onSecondCommentClick(int parentPosition, int position);
    }
}
