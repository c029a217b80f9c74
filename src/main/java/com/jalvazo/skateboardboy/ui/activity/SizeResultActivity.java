/*
 * Shows the outcome of a size test. It reads a BanBean from the "data" extra, which SizeActivity
 * writes as JSON, fills five labels from it and lists its goods. Tapping a goods row opens
 * MallActivity with that item's goods id, and the confirm button only finishes the screen.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.BanBean;
import com.jalvazo.skateboardboy.ui.adapter.DynamicGoodsAdapter;
import com.blankj.utilcode.util.GsonUtils;

/**
 * 描述：测码结果页面
 */
public class SizeResultActivity extends MyActivity {

    @BindView(R.id.ac_result_content2)
    TextView vInfo;
    @BindView(R.id.ac_result_size)
    TextView vSize;
    @BindView(R.id.ac_result_content)
    TextView vContent;
    @BindView(R.id.ac_result_round_size)
    TextView vRound;
    @BindView(R.id.ac_result_hardness)
    TextView vHardness;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_size_result;
    }

    @Override
    protected void initView() {
        DynamicGoodsAdapter adapter = new DynamicGoodsAdapter(4);
        recyclerView.setAdapter(adapter);
        // If the extra is absent or does not parse into a BanBean, the labels and list stay empty,
        // which is why entity is checked for null.
        BanBean entity = GsonUtils.fromJson(getIntent().getStringExtra("data"), BanBean.class);
        if (entity != null) {
            vInfo.setText(entity.getInfo());
            // Concatenating with an empty string turns the value into text whatever its type, so
            // setText never takes a numeric size as a resource id.
            vSize.setText(""+entity.getBmSize());
            vContent.setText(entity.getPtSize());
            vRound.setText(entity.getlSize());
            vHardness.setText(entity.getlHardness());
            adapter.setNewData(entity.getGoods());
        }

        // Registered even when entity is null; in that case the list is empty and no row can be
        // tapped.
        adapter.setOnItemClickListener((adapter1, view, position) ->
                MallActivity.start(this, adapter.getItem(position).getGoodsId()));
    }

    @Override
    protected void initData() { }

    @OnClick({R.id.ac_size_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_size_sure:
                finish();
                break;
            default:
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

}
