/*
 * Serializable courseware URL with a derived cache file name.
 */
package com.talnetec.zytec.ui.home.app.live.model;

import java.io.Serializable;

/**
 * 直播课的课件
 */
public class LiveRoomCourseware implements Serializable {

    private String url;

    public LiveRoomCourseware(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 课件在本地缓存中的文件名：url中的文件名
     */
    public String getFileNameForLocalCache() {
        // Example: a URL ending in /a/b.pdf gives b.pdf. With no slash, lastIndexOf gives -1 and
        // the whole URL is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
