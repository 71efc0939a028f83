/*
 * A BaseActivity with no members of its own, so all inherited defaults apply.
 */
package com.talnetec.zytec.ui.home;

import com.talnetec.zytec.ui.BaseActivity;

public class OrganizationSelectActivity extends BaseActivity {
}
