/*
 * Another BaseActivity screen showing the activity_spare layout; its content view is inflated
 * without a root and added by the base onCreate.
 */
package com.melnofen.android.spare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.androidgsavvggplay.R;

public class SpareDetailActivity extends BaseActivity {
    @Override
    public View initContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_spare, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
