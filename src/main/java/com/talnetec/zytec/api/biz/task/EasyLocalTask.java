package com.talnetec.zytec.api.biz.task;

import android.os.AsyncTask;

/**
 * 不需要报告进度的本地异步任务
 */
public abstract class EasyLocalTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}
