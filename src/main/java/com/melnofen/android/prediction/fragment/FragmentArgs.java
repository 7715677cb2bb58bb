package com.melnofen.android.prediction.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Where a PD_BaseGroupFragment registers: its group, its tag, the container it is added to and
 * the manager that adds it.
 */
public class FragmentArgs {
    public String groupType;
    public String tag;
    public int containerId;
    public FragmentManager fragmentManager;
}
