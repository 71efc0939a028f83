/*
 * A BaseActivity with no members of its own, so all inherited defaults apply.
 */
package com.talnetec.zytec.ui.init;

import com.talnetec.zytec.ui.BaseActivity;

public class BindMobileActivity extends BaseActivity {
}
