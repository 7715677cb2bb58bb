package com.melnofen.android.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.databinding.CompliancePolicyRequirementsDialogBinding;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Ghana's compliance-policy requirements dialog, opened while the user's KYC is not passed
 * (kycPassV1 0, or 2 at most once a day). It takes the form of NGKycDialogActivity, checked the
 * same way, plus the residential address and other names; the server checks it (checkKYC) before
 * it is saved (updateKYC), then the user info is reloaded, which changes kycPassV1, and it closes.
 */
public class GHCompliancePolicyRequirementsDialogActivity extends NGKycDialogActivity {

    public CompliancePolicyRequirementsDialogBinding binding;
    public EditText addressEdit;
    public EditText otherNamesEdit;
    // What getKYC holds: the ID fields, which this form does not show, are sent back as held.
    public Map<String, Object> heldKyc = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompliancePolicyRequirementsDialogBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        addressEdit = binding.getRoot().findViewById(R.id.et_address);
        otherNamesEdit = binding.getRoot().findViewById(R.id.et_other_names);
        addressEdit.setVisibility(View.VISIBLE);
        otherNamesEdit.setVisibility(View.VISIBLE);
        // Nothing is asked while Ghana's KYC is switched off.
        Api.getKycSwitch(mainHandler, "ApiHandleGetKycSwitch");
        Api.getKYC(mainHandler, "ApiHandleGetKYC");
    }

    public void ApiHandleGetKycSwitch(Message msg) {
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).result == 1 && "0".equals(String.valueOf(((MelnofenResponse) msg.obj).data))) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    public void ApiHandleGetKYC(Message msg) {
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).result == 1 && ((MelnofenResponse) msg.obj).data instanceof Map) {
            heldKyc = (Map<String, Object>) ((MelnofenResponse) msg.obj).data;
            addressEdit.setText(held("tempResidentialAddress"));
            otherNamesEdit.setText(held("tempOtherNames"));
        }
    }

    public String held(String key) {
        return heldKyc.get(key) == null ? "" : String.valueOf(heldKyc.get(key));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.nigeria_pay_dialog_btn_ll) {
            super.onClick(v);
        } else if (!submitting) { // Ghana's form always goes to the check; not again while one is under way
            Api.checkKYC(UserSession.getUserInfo().username, firstNameEdit.getText().toString().trim(), surnameEdit.getText().toString().trim(),
                    emailEdit.getText().toString().trim(), birthdayDate(), mainHandler, "ApiHandleCheckKYC", addressEdit.getText().toString().trim(),
                    held("tempIdType"), held("tempIdNumber"), held("tempNationality"), otherNamesEdit.getText().toString().trim());
            setSubmitState(stateLoading);
        }
    }

    public String birthdayDate() {
        return dayText.getText().toString() + "/" + monthText.getText().toString() + "/" + yearText.getText().toString();
    }

    public void ApiHandleCheckKYC(Message msg) {
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).result == 1) {
            Api.updateKYC(firstNameEdit.getText().toString().trim(), surnameEdit.getText().toString().trim(), emailEdit.getText().toString().trim(),
                    birthdayDate(), mainHandler, "ApiHandleUpdateKYC", addressEdit.getText().toString().trim(),
                    held("tempIdType"), held("tempIdNumber"), held("tempNationality"), otherNamesEdit.getText().toString().trim());
        } else {
            // A refused or failed check reports as a failed update does.
            ApiHandleUpdateKYC(msg);
        }
    }
}
