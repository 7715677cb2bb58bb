/*
 * Shows a bottom sheet where the user picks between two options coded 0 and 1, with a check image
 * marking the current pick. Tapping a row updates both images, reports the value at once through
 * GenderListener.onGenderChanged and stores it in gender. setGender preselects a value and does
 * not call the listener. confirmGender later passes the stored value to onGenderConfirmed, so
 * callers can handle each tap separately from the final choice.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

public class GenderChoiceDialog extends Dialog {

    public Context mContext;
    public View mRootView;
    public LinearLayout mDialogAllLl;
    public ImageView mMaleIcon;
    public ImageView mFemaleIcon;

    /**
     * Last picked or set value: 0, 1, or any other int setGender received. It starts at 0 as an
     * int field default, so confirmGender reports 0 if nothing was picked or set.
     */
    public int gender;

    public View.OnClickListener clickListener;
    public GenderListener listener;


    public GenderChoiceDialog(@NonNull Context context, View.OnClickListener clickListener, GenderListener listener) {
        super(context);
        this.mContext = context;
        this.clickListener = clickListener;
        this.listener = listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_info_choice_gender, null, false);
        setContentView(mRootView);
        mDialogAllLl = mRootView.findViewById(R.id.dialog_all_ll);
        setCancelable(true);
        // The window fills the screen width, is as tall as its content, and sits on the bottom
        // edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // The cast requires dialog_all_ll's parent to be a LinearLayout. Its bottom margin is set
        // to the navigation bar height, which lifts the content above the bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDialogAllLl.getLayoutParams();
        params.setMargins(0, 0, 0, AppUtils.getRealNavBarHeight(mContext));
        mDialogAllLl.setLayoutParams(params);
        // With a transparent window background, only the layout's own drawables show around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.BottomDialogAnim);

        mMaleIcon = mRootView.findViewById(R.id.dialog_choice_male_select_iv);
        mFemaleIcon = mRootView.findViewById(R.id.dialog_choice_female_select_iv);

        mRootView.findViewById(R.id.dialog_choice_male_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleIcon.setImageResource(R.drawable.shape_change_region_checked);
                mFemaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
                // The listener runs before gender is assigned, so during onGenderChanged the field
                // still holds the previous value. A null listener makes the tap throw.
                listener.onGenderChanged(0);
                gender = 0;
            }
        });
        mRootView.findViewById(R.id.dialog_choice_female_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
                mFemaleIcon.setImageResource(R.drawable.shape_change_region_checked);
                listener.onGenderChanged(1);
                gender = 1;

            }
        });
    }

    public void setGender(int value) {
        // Any value other than 0 or 1 clears both checks but is still stored. For example,
        // setGender(-1) leaves nothing checked, and confirmGender then reports -1.
        if (value == 0) {
            mMaleIcon.setImageResource(R.drawable.shape_change_region_checked);
            mFemaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
            gender = value;
        } else if (value == 1) {
            mMaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
            mFemaleIcon.setImageResource(R.drawable.shape_change_region_checked);
            gender = value;
        } else {
            mMaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
            mFemaleIcon.setImageResource(R.drawable.shape_change_region_no_checked);
            gender = value;
        }
    }

    /**
     * Reports the stored field rather than reading the images; after setGender(1) with no taps it
     * sends 1.
     */
    public void confirmGender() {
        listener.onGenderConfirmed(gender);
    }

    /**
     * onGenderChanged fires on every row tap; onGenderConfirmed fires only when confirmGender is
     * called.
     */
    public interface GenderListener {
        void onGenderChanged(int value);

        void onGenderConfirmed(int value);
    }
}
