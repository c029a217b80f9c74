/*
 * Binds user rows for several lists, and the constructor's type string picks the mode. In "black"
 * mode the button offers to unblock, in "notice" mode the button is hidden, and any other value
 * shows the follow status. In that default mode the button is removed for the signed-in user's own
 * row, found by comparing the stored "self_id".
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class FansListAdapter   extends BaseQuickAdapter<OthersBaseBean, BaseViewHolder> {
    /**
     * A switch on a String throws NullPointerException when the value is null, so convert needs a
     * non-null type.
     */
    private String type;
    public FansListAdapter(@Nullable List<OthersBaseBean> data,String type) {
        super(R.layout.item_fans, data);
        this.type=type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OthersBaseBean item) {
        GlideUtil.load(Hawk.get("file_prefix",Api.FILE_URL)+item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        helper.setVisible(R.id.iv_vip,item.getAuthType() == 1);
        TextView tvName=helper.getView(R.id.tv_name);
        tvName.setTextColor(item.getAuthType()==1? mContext.getResources().getColor(R.color.colorAccent): mContext.getResources().getColor(R.color.normal_font_color));
        tvName.setText(item.getNickName());
        helper.setText(R.id.tv_des,item.getNickName());

        TextView tvFollow =  helper.getView(R.id.tv_follow);
        String str="";
        switch (type){
            case "black":
                str="取消屏蔽";
                break;
            case "notice":
                str="";
                // INVISIBLE keeps the button's space in the layout, so rows line up with the other
                // modes.
                tvFollow.setVisibility(View.INVISIBLE);
                break;
            default:
                // The stored "self_id" falls back to -1 when none is saved, so without a saved id
                // the button stays visible on every row.
                tvFollow.setVisibility((((int) Hawk.get("self_id",-1))==item.getMemberId())?View.GONE:View.VISIBLE);
                //粉丝关注状态 0已关注，1相互关注，2关注

                switch (item.getFollowStatus()){
                    case 0:
                        str="已关注";
                        break;
                    case 1:
                        str="相互关注";
                        break;
                    case 2:
                        str="关注";
                        break;

                    // A follow status outside 0 to 2 leaves the button blank but still visible.
                    default:
                        str="";
                        break;
                }
                break;
        }

        tvFollow.setText(str);
        // Both ids are registered in every mode, including "notice", where the button is
        // invisible.
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.rl_head);

    }


}
