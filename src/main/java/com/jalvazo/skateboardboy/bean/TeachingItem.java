/*
 * Holds one teaching entry as either a video URL or an Integer image array, chosen by isVideo; the
 * array is returned by reference and its elements may be null.
 */
package com.jalvazo.skateboardboy.bean;

public class TeachingItem {

    boolean isVideo;

    String videoUrl;

    Integer[] images;

    public TeachingItem(boolean isVideo, String videoUrl, Integer[] images) {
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

    public Integer[] getImages() {
        return images;
    }
}
