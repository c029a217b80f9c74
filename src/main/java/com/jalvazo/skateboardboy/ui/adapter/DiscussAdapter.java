/*
 * Shows a chat-style message list in which each entry is drawn on the right when its sender id
 * matches the adapter's memberId, and on the left with the sender's name otherwise. The DiscussVh
 * holder finds all views once, and convert hands each entry to its setData. Calling setMemberId
 * changes who counts as self only for rows bound after the call.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.DiscussEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class DiscussAdapter extends BaseQuickAdapter<DiscussEntry, DiscussAdapter.DiscussVh> {
    /**
     * The id of the member whose messages go on the right side; it can be replaced through
     * setMemberId.
     */
    private Integer memberId;

    public DiscussAdapter(List<DiscussEntry> data, Integer memberId) {
        super(R.layout.item_discuss_data, data);
        this.memberId = memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    @Override
    protected void convert(@NonNull DiscussVh helper, DiscussEntry item) {
        helper.setData(item);
    }

    /**
     * An inner, non-static class, so setData can read the enclosing adapter's current memberId.
     */
    class DiscussVh extends BaseViewHolder {
        TextView leName;
        TextView leContent;
        ImageView leHead;
        TextView riContent;
        ImageView riHead;
        ConstraintLayout riItem;
        ConstraintLayout leItem;

        public DiscussVh(@NonNull View itemView) {
            super(itemView);
            leName = itemView.findViewById(R.id.item_discuss_left_name);
            leContent = itemView.findViewById(R.id.item_discuss_left_content);
            leHead = itemView.findViewById(R.id.item_discuss_left_head);

            riContent = itemView.findViewById(R.id.item_discuss_right_content);
            riHead = itemView.findViewById(R.id.item_discuss_right_head);

            riItem = itemView.findViewById(R.id.item_discuss_right_item);
            leItem = itemView.findViewById(R.id.item_discuss_left_item);
        }

        public void setData(DiscussEntry data) {
            String content = data.getMsgContent();

            boolean isMe = false;
            Log.e("<<<<<<<<<>","<<>>"+data.getMemberId()+"<<>>"+memberId);
            // For Integer objects, == compares references and is true only for the same instance,
            // so equals does the value comparison in every other case.
            if (data.getMemberId() == memberId||data.getMemberId().equals(memberId)) {
                isMe = true;
            }
            if (isMe) {
                // Own messages show content and avatar only; no name is set on the right side.
                riContent.setText(content);
                GlideUtil.loadCircle(Hawk.get("file_prefix", Api.FILE_URL)+data.getHeadPortrait(),riHead);
            } else {
                leName.setText(data.getNickName());
                leContent.setText(content);
                GlideUtil.loadCircle(Hawk.get("file_prefix", Api.FILE_URL)+data.getHeadPortrait(),leHead);
            }
            // Both sides are set on every bind because holders are recycled; a reused row would
            // otherwise keep the side shown for its last entry.
            leItem.setVisibility(isMe ? View.GONE : View.VISIBLE);
            riItem.setVisibility(isMe ? View.VISIBLE : View.GONE);
        }
    }
}
