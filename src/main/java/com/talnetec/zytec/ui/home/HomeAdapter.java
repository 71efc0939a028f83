/*
 * Binds a list of models to weibo rows. The list is held by reference, and getModels exposes it so
 * callers can add items and then call notifyDataSetChanged. getView inflates a row or reuses one,
 * then fills three text views. Subclasses change only the second line, by overriding
 * genSecondLineTextViewContent.
 */
package com.talnetec.zytec.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zytec.java.utils.DatetimeUtil;

import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 微博列表：作者、第二行（默认为时间）、内容
 */
public class HomeAdapter extends BaseAdapter {

    protected Context context;
    private final List<BaseModel> models;

    /**
     * The fragment must already be attached. Before that, getActivity gives null and inflating a
     * row later fails.
     */
    public HomeAdapter(List<BaseModel> models, BaseFragment fragment) {
        this(models, fragment.getActivity());
    }

    public HomeAdapter(List<BaseModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public List<BaseModel> getModels() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public BaseModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one; it has the same three ids to fill.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weibo, parent, false);
        }
        // Every item must be a Weibo; any other BaseModel in the list throws ClassCastException
        // here.
        Weibo weibo = (Weibo) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_author)).setText(weibo.getAuthorName());
        ((TextView) convertView.findViewById(R.id.tv_second_line)).setText(genSecondLineTextViewContent(weibo));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(weibo.getContent());
        return convertView;
    }

    protected String genSecondLineTextViewContent(Weibo weibo) {
        return DatetimeUtil.convertDateTime(weibo.getTimestamp());
    }
}
