/*
 * Shows a user's submitted places as cards with cover, name, address, creation time, description
 * and a coloured review status. The edit/feedback action row and the feedback count depend on the
 * place's status and report count. Clicks on tv_feedback and tv_modify reach the host through the
 * adapter's child-click listener.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

public class AddListAdapter extends BaseQuickAdapter<PlaceBean, BaseViewHolder> {

    /**
     * No list is passed here, so rows appear only after data is given to the base adapter.
     */
    public AddListAdapter() {
        super(R.layout.item_add_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlaceBean item) {
        //点击事件
        helper.addOnClickListener(R.id.tv_feedback).
                addOnClickListener(R.id.tv_modify);

        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_place_address, item.getAddress())
                .setText(R.id.tv_date, mContext.getString(R.string.create_time, item.getCreateTime()))
                .setText(R.id.tv_content, item.getDescription())
                .setGone(R.id.ll_action, item.getStatus() != 0)
                .setGone(R.id.tv_feedback, item.getReportNum() != null && item.getReportNum() != 0);

        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvFeedback = helper.getView(R.id.tv_feedback);

        // Status 0 means under review, 1 approved, 2 rejected and 3 disabled, each with its own
        // text colour.
        switch (item.getStatus()) {
            case 0:
                tvStatus.setText("审核中");
                tvStatus.setTextColor(Color.parseColor("#D7B770"));
                break;
            case 1:
                tvStatus.setText("审核通过");
                tvStatus.setTextColor(Color.parseColor("#46C691"));
                break;
            case 2:
                tvStatus.setText("审核驳回");
                tvStatus.setTextColor(Color.parseColor("#F25A81"));
                break;
            case 3:
                tvStatus.setText("停用");
                tvStatus.setTextColor(Color.parseColor("#CCEC2D2D"));
                break;
            default:
                break;
        }

        // This depends on the setGone call above having already run. The count text is filled in
        // only when the feedback view was made visible.
        if (tvFeedback.getVisibility() == View.VISIBLE) {
            tvFeedback.setText(mContext.getString(R.string.user_feedback, item.getReportNum()));
        }
    }
}
