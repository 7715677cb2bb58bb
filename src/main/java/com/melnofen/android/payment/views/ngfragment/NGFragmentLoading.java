package com.melnofen.android.payment.views.ngfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melnofen.androidgsavvggplay.R;

/**
 * Loading page shown while the Nigeria payment page waits for its pay methods.
 */
public class NGFragmentLoading extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ngfragment_loading, null);
    }
}
