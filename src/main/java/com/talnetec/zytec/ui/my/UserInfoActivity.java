/*
 * A BaseActivity with no members of its own, so all inherited defaults apply.
 */
package com.talnetec.zytec.ui.my;

import com.talnetec.zytec.ui.BaseActivity;

public class UserInfoActivity extends BaseActivity {
}
