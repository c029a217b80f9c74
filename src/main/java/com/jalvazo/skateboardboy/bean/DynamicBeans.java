/*
 * A MultiItem that keeps its type code plus either a video URL or an int array of images, with the
 * isVideo flag saying which one applies.
 */
package com.jalvazo.skateboardboy.bean;

public class DynamicBeans extends MultiItem {

    boolean isVideo;

    String videoUrl;

    int[] images;

    /**
     * Type only: isVideo stays false and videoUrl and images stay null.
     */
    public DynamicBeans(int type) {
        super(type);

    }

    public DynamicBeans(int type, boolean isVideo, String videoUrl, int[] images) {
        super(type);
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.images = images;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int[] getImages() {
        return images;
    }

}
