/*
 * User model in which id, name and face are fixed at construction, while phone number, code and
 * user type are set later through setters, as UserBiz.update and the tests use them.
 */
package com.talnetec.zytec.model;

public class User extends BaseModel {

    private String userName;
    private String face;
    private String phoneNumber;
    private String code;
    private int userType;

    public User(int id, String userName, String face) {
        super(id);
        this.userName = userName;
        this.face = face;
    }

    public String getUserName() {
        return userName;
    }

    public String getFace() {
        return face;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 用户类型2、7为学生
     */
    public boolean isStudent() {
        // Example: userType 7 gives true and 1 gives false. A fresh User has userType 0 and is not
        // a student.
        return userType == 2 || userType == 7;
    }
}
