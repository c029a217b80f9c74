/*
 * Supplies ViewPager pages for an album, one per AlbumBean: a video page shows a prefixed
 * thumbnail in a container, and an image page shows the picture. Each page also has a title, a
 * like icon, and comment and share buttons. Playback, likes, comments and the whole-page tap all
 * go to the OnViewClick callback with the page position, so the host owns the player and any data
 * changes. setAlbumBeans swaps the list, and POSITION_NONE makes every page rebuild.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import xyz.doikki.videocontroller.component.PrepareView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 大图详情页ViewPager适配器
 */
public class BigImagePagerAdapter extends PagerAdapter {

    /**
     * May be null, in which case getCount reports zero pages.
     */
    private ArrayList<AlbumBean> albumBeans;//ViewPager数据源
    private LayoutInflater inflater;//子view加载器
    private RelativeLayout.LayoutParams videoParams;//视频默认参数
    /**
     * May be null. Every click handler checks it before calling.
     */
    OnViewClick onViewClick;

    public BigImagePagerAdapter(ArrayList<AlbumBean> albumBeans, AppCompatActivity activity, OnViewClick onViewClick) {
        this.albumBeans = albumBeans;
        this.onViewClick = onViewClick;
        // The screen width is used for both sides, giving a square size for the video params.
        int height = ScreenUtil.getScreenWidth(activity);
        inflater = activity.getLayoutInflater();
        videoParams = new RelativeLayout.LayoutParams(height, height);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AlbumBean item = albumBeans.get(position);
        // Inflated with no parent and added to the container just before returning, as ViewPager
        // requires.
        View view = inflater.inflate(R.layout.item_big_image_album, null);
        ImageView ivBigImageItem = view.findViewById(R.id.iv);
        FrameLayout flContainer = view.findViewById(R.id.item_fl_container);

        // fileType 1 shows the video container with its thumbnail and hides the image view. Any
        // other type does the reverse.
        if (item.getFileType() == 1) {//视频
            String url = item.getImgUrl();
            flContainer.setVisibility(View.VISIBLE);
            ivBigImageItem.setVisibility(View.GONE);
            PrepareView prepareView = view.findViewById(R.id.item_prepare_view);
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            //根据url加载照片
            GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + url, thumb, 0, 0);
            // The host receives the video URL, the container and the PrepareView, so it can attach
            // its own player to this page.
            flContainer.setOnClickListener(v -> {
                if (onViewClick != null) {
                    //视频播放器
                    onViewClick.videoPlayer(item.getVideoUrl(), position, flContainer, prepareView);
                }
            });
        } else {//图片
            flContainer.setVisibility(View.GONE);
            ivBigImageItem.setVisibility(View.VISIBLE);
            //根据url加载照片
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getImgUrl(), ivBigImageItem);
        }

        RelativeLayout rlItem = view.findViewById(R.id.item_big_item);
        TextView tvContent = view.findViewById(R.id.tv_content);

        LinearLayout bottomContentLl = view.findViewById(R.id.bottom_content_ll);
        tvContent.setText(item.getTitle());

        // Both the bottom text area and the comment icon report comment with this page's position.
        bottomContentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null)
                    onViewClick.comment(position);
            }
        });

        // A tap on the page background reports itemClick, with no position.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null)
                    onViewClick.itemClick();
            }
        });

        ImageView ivLike = view.findViewById(R.id.iv_like);
        // greatFlag 1 shows the red heart, and anything else shows the white one.
        ivLike.setImageResource(item.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.white_heart);

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null)
                    onViewClick.praised(position);
            }
        });

        ImageView ivComment = view.findViewById(R.id.iv_comment);
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null)
                    onViewClick.comment(position);
            }
        });

        ImageView ivShare = view.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(v -> {
            if (onViewClick != null) onViewClick.comment(position);
        });

        // The returned view is the page key that isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so notifyDataSetChanged in setAlbumBeans destroys and
        // re-creates all pages rather than keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return albumBeans != null ? albumBeans.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key passed in is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A plain identity check works because instantiateItem uses the view itself as the key.
        return view == object;
    }

    /**
     * 设置数据变化
     *
     * @param data
     */
    public void setAlbumBeans(ArrayList<AlbumBean> data) {
        // Replaces the list reference without copying it, then rebuilds the pages.
        this.albumBeans = data;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen. The positions passed are indexes into the current
     * albumBeans.
     */
    public interface OnViewClick {
        void videoPlayer(String url, int pos, FrameLayout container, PrepareView prepareView);

        void itemClick();

        void praised(int pos);

        void comment(int pos);
    }
}
