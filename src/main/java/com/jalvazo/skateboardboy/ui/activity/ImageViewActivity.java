/*
 * Fills a pager from the URL list given to start. initView copies the list into urls; the adapter
 * then builds one PhotoView per page on demand and removes it when the pager lets the page go. The
 * starting page is set after the adapter, because the pager ignores setCurrentItem until it has
 * pages.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.xw.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures that can be zoomed and swiped, one page per URL of the "urls" extra,
 * opening at "position". A tap on a picture closes the screen. Started through
 * {@link #start(Context, ArrayList, int)} (CustomerServiceActivity's chat pictures).
 * The pager is bound by ImageViewActivity_ViewBinding.
 */
public class ImageViewActivity extends MyActivity {
    PreviewViewPager viewpager;

    /**
     * Filled once in initView; the adapter reads it for both the page count and each page's URL.
     */
    private final List<String> urls = new ArrayList<>();

    public static void start(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        // A missing extra leaves the list empty and the pager with no pages.
        ArrayList<String> list = getIntent().getStringArrayListExtra("urls");
        if (list != null) {
            urls.addAll(list);
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh view is made for each page. The pager keeps only pages near the current
                // one, and destroyItem removes the others.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnClickListener(v -> finish());
                GlideUtil.load(urls.get(position), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int position = getInt("position");
        // Position 0 is already the first page, and an index outside the list is ignored: with 3
        // URLs, position 5 leaves the pager on page 0.
        if (position > 0 && position < urls.size()) {
            viewpager.setCurrentItem(position);
        }
    }

    @Override
    protected void initData() {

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
