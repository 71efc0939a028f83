/*
 * EventBus message carrying the forwarded weibo; subscribers read it through getWeibo.
 */
package com.talnetec.zytec.ui.home.event;

import com.talnetec.zytec.model.Weibo;

/**
 * 微博被转发
 */
public class TransferWeiboEvent {

    private final Weibo weibo;

    public TransferWeiboEvent(Weibo weibo) {
        this.weibo = weibo;
    }

    public Weibo getWeibo() {
        return weibo;
    }
}
