/*
 * A plain platform Fragment; HomeAdapter takes one to reach its activity as a context.
 */
package com.talnetec.zytec.ui.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
