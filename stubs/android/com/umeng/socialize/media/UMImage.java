/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * UMImage: the image of a share, from a URL or a drawable resource, with the title and the link
 * (target URL) the shared card shows. Set it on a UMSocialService with setShareMedia.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;
    private final int imageResource;
    private String title;
    private String targetUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.imageResource = 0;
    }

    public UMImage(Context context, int imageResource) {
        this.imageUrl = null;
        this.imageResource = imageResource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** The image URL, or null for a resource image. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** The drawable resource, or 0 for a URL image. */
    public int getImageResource() {
        return imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
