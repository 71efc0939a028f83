/*
 * Lists a user's own weibo posts by reusing HomeAdapter. The only change is the second text line
 * of each item.
 */
package com.talnetec.zytec.ui.my;

import android.content.Context;

import cn.zytec.java.utils.DatetimeUtil;

import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.fragment.BaseFragment;
import com.talnetec.zytec.ui.home.HomeAdapter;

import java.util.List;

/**
 * 用于显示“我的微博”、“Ta的微博”列表的固定格式
 */
public class UserWeiboAdapter extends HomeAdapter {

    public UserWeiboAdapter(List<BaseModel> models, BaseFragment fragment) {
        super(models, fragment);
    }

    public UserWeiboAdapter(List<BaseModel> models, Context context) {
        super(models, context);
    }

    @Override
    protected String genSecondLineTextViewContent(Weibo weibo) {
        // Formatted timestamp, two spaces, then the localized "from" string joined directly to the
        // organization name with no space between them.
        return DatetimeUtil.convertDateTime(weibo.getTimestamp()) + "  "
                + context.getString(R.string.from) + weibo.getOrgName();
    }
}
