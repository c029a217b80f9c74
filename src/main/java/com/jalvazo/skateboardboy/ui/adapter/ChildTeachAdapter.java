/*
 * Binds each RightBean to a card showing its cover image under the stored file prefix, its title
 * and a duration line built from getTimeLong, e.g. 90 becomes "时长：90″".
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.RightBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class ChildTeachAdapter extends BaseQuickAdapter<RightBean, BaseViewHolder> {
    public ChildTeachAdapter(@Nullable List<RightBean> data) {
        super(R.layout.item_teach_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RightBean item) {
        ImageView imageView = helper.getView(R.id.child_img);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), imageView);
        helper.setText(R.id.child_content, item.getTitle()).setText(R.id.child_time, "时长：" + item.getTimeLong() + "″");
        // Registering child_share sends taps on the share button to the item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.child_share);
    }
}
