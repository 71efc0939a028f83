/*
 * Read-only weibo post built once from its fields and shown in HomeAdapter rows. Equality,
 * inherited from BaseModel, compares only the id.
 */
package com.talnetec.zytec.model;

public class Weibo extends BaseModel {

    private String authorName;
    private String content;
    /**
     * Passed unchanged to DatetimeUtil.convertDateTime to build the row's second line.
     */
    private long timestamp;
    private String orgName;

    public Weibo(int id, String authorName, String content, long timestamp, String orgName) {
        super(id);
        this.authorName = authorName;
        this.content = content;
        this.timestamp = timestamp;
        this.orgName = orgName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getOrgName() {
        return orgName;
    }
}
