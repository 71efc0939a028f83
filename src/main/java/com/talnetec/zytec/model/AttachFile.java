/*
 * A serializable, setter-less holder of a file attachment's display name and URL, so it can travel
 * between screens as an extra.
 */
package com.talnetec.zytec.model;

import java.io.Serializable;

public class AttachFile implements Serializable {

    private String name;
    private String fileUrl;

    public AttachFile(String name, String fileUrl) {
        this.name = name;
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
