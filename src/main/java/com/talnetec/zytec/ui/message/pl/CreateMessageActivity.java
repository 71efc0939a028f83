/*
 * A BaseActivity with no members of its own, so all inherited defaults apply.
 */
package com.talnetec.zytec.ui.message.pl;

import com.talnetec.zytec.ui.BaseActivity;

public class CreateMessageActivity extends BaseActivity {
}
