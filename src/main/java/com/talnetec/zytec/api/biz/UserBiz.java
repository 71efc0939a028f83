/*
 * Sends a user's editable profile fields to the backend's user-update path.
 */
package com.talnetec.zytec.api.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.model.User;

public class UserBiz {

    /**
     * 修改用户信息
     */
    public static void update(User user) throws ZYException, BizFailure {
        // Null fields, such as an unset phone number, are left out of the form by BaseBiz.post.
        BaseBiz.post("user/update", "id", user.getId(), "userName", user.getUserName(), "face", user.getFace(),
                "phoneNumber", user.getPhoneNumber(), "code", user.getCode(), "userType", user.getUserType());
    }
}
