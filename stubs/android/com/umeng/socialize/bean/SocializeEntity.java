/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * SocializeEntity: the record of one share, handed to SnsPostListener.onComplete and kept as
 * UMSocialService.getLastShare(): the service's descriptor, the platform, the text and the image
 * (with its title and target URL) that were shared.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {

    private final String descriptor;
    private final SHARE_MEDIA media;
    private final String shareContent;
    private final UMImage shareImage;

    public SocializeEntity(String descriptor, SHARE_MEDIA media, String shareContent, UMImage shareImage) {
        this.descriptor = descriptor;
        this.media = media;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public String getShareContent() {
        return shareContent;
    }

    /** The image set with UMSocialService.setShareMedia, or null. */
    public UMImage getShareImage() {
        return shareImage;
    }
}
