/*
 * A serializable, setter-less record of one cloud disk file: its name, its URL, and the download
 * key that the cloud disk checkFile call sends.
 */
package com.talnetec.zytec.ui.home.app.cloud_disk.model;

import java.io.Serializable;

/**
 * 云盘中的文件
 */
public class CloudNode implements Serializable {

    private String name;
    private String url;
    private String downloadkey;

    /**
     * Stores all three values without checks, so any of them may be null.
     */
    public CloudNode(String name, String url, String downloadkey) {
        this.name = name;
        this.url = url;
        this.downloadkey = downloadkey;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadkey() {
        return downloadkey;
    }
}
