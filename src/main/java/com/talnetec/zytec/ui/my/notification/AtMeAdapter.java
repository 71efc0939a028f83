/*
 * A HomeAdapter with the default time-only second line, built from a context rather than a
 * fragment.
 */
package com.talnetec.zytec.ui.my.notification;

import android.content.Context;

import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.home.HomeAdapter;

import java.util.List;

public class AtMeAdapter extends HomeAdapter {

    public AtMeAdapter(List<BaseModel> models, Context context) {
        super(models, context);
    }
}
