package com.melnofen.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.databinding.CompliancePolicyRequirementsDialogBinding;

/**
 * Ghana's compliance-policy requirements dialog, opened while the user's KYC is not passed
 * (kycPassV1 0, or 2 at most once a day).
 */
public class GHCompliancePolicyRequirementsDialogActivity extends AppCompatActivity {

    public CompliancePolicyRequirementsDialogBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompliancePolicyRequirementsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
