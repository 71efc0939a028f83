/*
 * Holds the backend address and feature switches as static fields read across the app.
 */
package com.talnetec.zytec;

public class AppConfig {

    /**
     * 后台服务器地址
     */
    public static String SERVER_URL = "http://localhost:8080/";

    /**
     * 服务器地址是否为IP（是则不能在线浏览office文档）
     */
    public static boolean SERVER_HOST_IS_IP = false;

    /**
     * These three URLs are computed once, when the class loads, from SERVER_URL at that moment.
     * Later assignments to SERVER_URL do not change them.
     */
    public static final String OPEN_PDF_ONLINE_URL = SERVER_URL + "pdf/viewer?file=";
    public static final String OPEN_PDF_PROXY_SERVER_URL = SERVER_URL + "pdf/proxy?url=";
    public static final String OPEN_FILE_ONLINE_URL = SERVER_URL + "office/viewer?src=";

    public static final int OFFICIAL_ORG_ID = 1;

    public static boolean NEED_PROMPT_BIND_MOBILE = true;
    public static boolean IS_FORCIBLE_BIND_MOBILE = false;
    public static boolean IS_SUPPLY_DEMAND_CONTAIN_SHARE_COMMUNITY = true;

    public static class ActionCode {
        public static final String ACTION_KEY = "action_key";
    }
}
