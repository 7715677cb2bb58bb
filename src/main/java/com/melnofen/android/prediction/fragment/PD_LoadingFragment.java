/*
 * Shows a loading placeholder as a group fragment. onCreateView inflates its layout without
 * attaching it, and startLoading shows it through the fragment manager held in the inherited args.
 */
package com.melnofen.android.prediction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.androidgsavvggplay.R;

/**
 * Loading placeholder shown in a search section until its results arrive.
 */
public class PD_LoadingFragment extends PD_BaseGroupFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pd_loading_fragment, container, false);
    }

    public void startLoading() {
        // args and its fragmentManager must already be set, or this throws NullPointerException.
        // commitAllowingStateLoss lets the show go through even after state has been saved.
        args.fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
    }
}
