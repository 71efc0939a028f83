/*
 * Conversation model whose equality, inherited from BaseModel, rests on the id alone. Its members,
 * organization and type are filled through setters after construction.
 */
package com.talnetec.zytec.model;

import java.util.ArrayList;

/**
 * 私信会话
 */
public class PLMessage extends BaseModel {

    private int groupCacheId;
    /**
     * Stays null until setMemberList is called. The getter returns this same list, so callers that
     * change it change this model.
     */
    private ArrayList<User> memberList;
    private int orgId;
    private String orgName;
    /**
     * 1：单聊，2：群聊，3：系统
     */
    private int type;

    public PLMessage(int id) {
        super(id);
    }

    public void setGroupCacheId(int groupCacheId) {
        this.groupCacheId = groupCacheId;
    }

    public ArrayList<User> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<User> memberList) {
        this.memberList = memberList;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
