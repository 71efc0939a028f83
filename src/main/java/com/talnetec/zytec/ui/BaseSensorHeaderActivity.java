/*
 * Inherits the header behaviour of BaseHeaderActivity without adding members.
 */
package com.talnetec.zytec.ui;

public class BaseSensorHeaderActivity extends BaseHeaderActivity {
}
