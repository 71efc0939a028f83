/*
 * A serializable holder of one picture URL; ImageBrowserActivity reads it from the pic extra.
 */
package com.talnetec.zytec.model;

import java.io.Serializable;

public class AttachPic implements Serializable {

    private String url;

    public AttachPic(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
