/*
 * Fragment dialog that inflates dialog_verify_mobile. Its area code, mobile number, from and
 * actionFrom are put into its arguments by newInstance, while the host activity and the password
 * are set afterwards on plain fields.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.androidgsavvggplay.R;

/**
 * The mobile-number verification dialog the web pages open (for a number to verify, and after
 * registering with the password to sign in with once verified).
 */
public class VerifyMobileDialog extends DialogFragment {

    /**
     * Unlike the arguments, these two fields are not put into the Bundle. They exist only on this
     * instance and must be set after newInstance.
     */
    public Activity hostActivity;
    public String passwordAfterRegister;

    /**
     * The keys area_code, mobile, from and actionFrom are how these values are read back from
     * getArguments.
     */
    public static VerifyMobileDialog newInstance(String areaCode, String phoneNumber, String from, String actionFrom) {
        VerifyMobileDialog dialog = new VerifyMobileDialog();
        Bundle args = new Bundle();
        args.putString("area_code", areaCode);
        args.putString("mobile", phoneNumber);
        args.putString("from", from);
        args.putString("actionFrom", actionFrom);
        dialog.setArguments(args);
        return dialog;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void setPasswordAfterRegister(String password) {
        this.passwordAfterRegister = password;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery.
        return inflater.inflate(R.layout.dialog_verify_mobile, container, false);
    }
}
