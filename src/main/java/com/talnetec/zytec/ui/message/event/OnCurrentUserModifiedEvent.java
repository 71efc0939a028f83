package com.talnetec.zytec.ui.message.event;

/**
 * 当前用户的信息被修改
 */
public class OnCurrentUserModifiedEvent {
}
