/*
 * Supplies rows of hot schools through an ArrayAdapter. getView inflates resourceId for the item
 * at the position, loads its logo from the Hawk "file_prefix" value (default Api.FILE_URL) and
 * sets its name. It also wires a click that opens SchoolInfoDetailActivity with that school's id.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.HotSchoolBean;
import com.jalvazo.skateboardboy.ui.activity.SchoolInfoDetailActivity;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolListAdapter extends ArrayAdapter {

    private final int resourceId;

    public SchoolListAdapter(Context context, int resourceId, List<HotSchoolBean> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to HotSchoolBean, so the list given to the constructor must hold only
        // that type.
        HotSchoolBean schoolBean = (HotSchoolBean) getItem(position);

        // A new row is inflated with no parent on each call, and convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);

        CircleImageView img_school = view.findViewById(R.id.img_school);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + schoolBean.getLogoImg(), img_school);
        TextView text_school = view.findViewById(R.id.text_school);
        text_school.setText(schoolBean.getName());

        view.setOnClickListener(view1 -> {
            SchoolInfoDetailActivity.start(view1.getContext(), schoolBean.getId());
        });

        return view;
    }
}
