/*
 * Hosts one PointMallFragment for either a numeric goods id or a goods-info string. Each start
 * helper puts exactly one of these two extras into the Intent. initView then picks the fragment
 * factory by checking whether goodsId came back as the fallback -1. No presenter or view contract
 * is used.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.ui.fragment.PointMallFragment;

public class MallActivity extends MyActivity {



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initView() {
        // -1 is the fallback. For example, start(activity, info) puts no goodsId, so the value
        // stays -1 and the string factory is used; an explicit goodsId of -1 would take the same
        // path.
        int goodsId = getInt("goodsId",-1);
        String goodsInfo = getString("goodsInfo");
        PointMallFragment pointMallFragment;
        if (goodsId == -1) {
            pointMallFragment = PointMallFragment.newInstance(goodsInfo);
        } else {
            pointMallFragment = PointMallFragment.newInstance(goodsId);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, pointMallFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }


    /**
     * Starts the activity by id and expects no result.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String goodsInfo) {
        Intent intent = new Intent(activity, MallActivity.class);
        intent.putExtra("goodsInfo", goodsInfo);
        // Request code 100 is what the caller's onActivityResult will receive.
        activity.startActivityForResult(intent, 100);
    }
}
