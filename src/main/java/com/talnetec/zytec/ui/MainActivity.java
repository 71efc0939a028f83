/*
 * Uses BaseActivity's defaults unchanged, including no EventBus registration.
 */
package com.talnetec.zytec.ui;

public class MainActivity extends BaseActivity {
}
