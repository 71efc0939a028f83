/*
 * Asks the backend about one cloud disk file by its download key.
 */
package com.talnetec.zytec.ui.home.app.cloud_disk.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.api.biz.BaseBiz;

public class UserBiz {

    /**
     * 检查云盘文件，返回文件是否已被删除
     */
    public static boolean checkFile(String downloadKey) throws ZYException, BizFailure {
        // If the reply has no data field this gives null, which throws when unboxed to boolean.
        return (Boolean) BaseBiz.post("cloud_disk/check_file", "downloadKey", downloadKey);
    }
}
