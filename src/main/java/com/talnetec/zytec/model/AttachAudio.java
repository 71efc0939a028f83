/*
 * A serializable, setter-less holder of an audio attachment's name and URL, so it can travel as an
 * Intent extra.
 */
package com.talnetec.zytec.model;

import java.io.Serializable;

public class AttachAudio implements Serializable {

    private String name;
    private String url;

    public AttachAudio(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
