/*
 * Shows each TypeBean teaching category as an item_new_teacher card with its subtitle, its name
 * and a lesson count, for example "共12课" for 12 lessons.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.TypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class NewTeachAdapter extends BaseQuickAdapter <TypeBean, BaseViewHolder> {
    public NewTeachAdapter( @Nullable List <TypeBean> data ) {
        super (R.layout.item_new_teacher, data);
    }

    @Override
    protected void convert( @NonNull BaseViewHolder baseViewHolder, TypeBean item ) {
        baseViewHolder.setText (R.id.content, item.getFtitle ())
                .setText (R.id.title, item.getTypeName ())
                .setText (R.id.total, "共" + item.getTeachCount () + "课");
        ImageView pic = baseViewHolder.getView (R.id.roundIv);
        // The cover URL is the Hawk "file_prefix" value (default Api.FILE_URL) plus the cover
        // path, with teach_bg passed to GlideUtil.loadTeach as the fallback image.
        GlideUtil.loadTeach (Hawk.get ("file_prefix", Api.FILE_URL) + item.getCover (), pic, R.mipmap.teach_bg);
    }
}
