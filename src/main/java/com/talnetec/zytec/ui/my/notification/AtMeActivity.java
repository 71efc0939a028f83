/*
 * Lists weibo models in AtMeListView through AtMeAdapter, with both sharing one list instance. The
 * activity opts into EventBus. When a TransferWeiboEvent arrives on the main thread, it swaps the
 * matching list entry for the event's weibo and refreshes the list.
 */
package com.talnetec.zytec.ui.my.notification;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.BaseSensorHeaderActivity;
import com.talnetec.zytec.ui.home.event.TransferWeiboEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提到我的
 */
public class AtMeActivity extends BaseSensorHeaderActivity {

    private AtMeListView lvAtme;
    private List<BaseModel> atmeList;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atme);
        setHeaderCenterTextRes(R.string.at_me);

        lvAtme = (AtMeListView) findViewById(R.id.lv_atme);

        // The list starts empty here. The adapter holds this same instance, so later set calls
        // show up after notifyDataSetChanged.
        atmeList = new ArrayList<BaseModel>();
        adapter = new AtMeAdapter(atmeList, this);
        lvAtme.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferWeiboEvent(TransferWeiboEvent event) {
        // indexOf matches by the model's equals. If the weibo is not found, nothing is replaced,
        // but the adapter is still told to refresh.
        int index = atmeList.indexOf(event.getWeibo());
        if(index != -1) {
            atmeList.set(index, event.getWeibo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean needRegisterEventBus() {
        return true;
    }
}
