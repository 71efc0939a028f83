/*
 * Starts a backend fetch each time an adapter is attached. A BizDataAsyncTask posts the signed-in
 * user's name and turns the returned JSON array into Weibo models on the worker thread. On the
 * main thread it then appends them to the adapter's list.
 */
package com.talnetec.zytec.ui.my.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.App;
import com.talnetec.zytec.api.biz.BaseBiz;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.ui.home.HomeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提到我的微博列表：设置adapter后从服务器加载
 */
public class AtMeListView extends ListView {

    public AtMeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        // The view must sit in a BaseActivity and the adapter must be a HomeAdapter, or the casts
        // throw. Setting the same adapter twice appends the fetched list twice.
        new BizDataAsyncTask<List<BaseModel>>(((BaseActivity) getContext()).getSimpleLoadingView()) {
            @Override
            protected List<BaseModel> doExecute() throws ZYException, BizFailure {
                // Requires App.getCurrentUser() to be set before the adapter is attached.
                JSONArray array = (JSONArray) BaseBiz.post("weibo/at_me", "userName", App.getCurrentUser().getUserName());
                List<BaseModel> weibos = new ArrayList<BaseModel>();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // A missing orgName gives an empty string; the other four keys are
                        // required.
                        weibos.add(new Weibo(o.getInt("id"), o.getString("authorName"), o.getString("content"),
                                o.getLong("timestamp"), o.optString("orgName")));
                    }
                } catch (JSONException e) {
                    // A malformed entry becomes a ZYException. The task's usual failure toast then
                    // reports it, and no partial list reaches the adapter.
                    throw new ZYException(e);
                }
                return weibos;
            }

            @Override
            protected void onExecuteSucceeded(List<BaseModel> weibos) {
                ((HomeAdapter) adapter).getModels().addAll(weibos);
                ((HomeAdapter) adapter).notifyDataSetChanged();
            }
        }.execute();
    }
}
