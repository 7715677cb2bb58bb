/*
 * Collects a digit string through an on-screen keypad in a bottom-anchored dialog and reports it
 * to a BvnInputListener. Each digit, delete or clear tap edits the text in bvnText and then calls
 * updateState, which switches the save button, loading view, input background and tips color
 * between four looks. A tap on doText or saveBtn confirms only when isBvnValid finds exactly 11
 * characters; it then enters the busy look and calls onConfirm.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.uitls.DisplayUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class BvnInputDialog extends Dialog {

    public Context context;
    public View contentView;
    /**
     * Slots 0 to 5 come from the first keypad row and 6 to 10 from the second; the listener loop
     * below dereferences every slot, so the two rows must fill all 11.
     */
    public TextView[] keyboradNumBtns = new TextView[11];
    public RelativeLayout deleteBtn;
    public TextView clearBtn;
    /**
     * While true, updateState ignores the busy and ready states but still applies the invalid and
     * error looks.
     */
    public boolean inputLocked = false;
    public RelativeLayout saveBtn;
    public TextView saveBtnText;
    public BvnInputListener listener;
    public TextView doText;
    public TextView bvnText;
    public LinearLayout inputLayout;
    public TextView tipsText;
    public LoadingView loadingView;
    public LinearLayout rootLayout;



    public BvnInputDialog(@NonNull Context context, BvnInputListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bvn_input, null, false);
        rootLayout =contentView.findViewById(R.id.dialog_all_ll);
        setContentView(contentView);
        // Back key and outside taps can close the dialog at any time, even in the busy look.
        setCancelable(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.BottomDialogAnim);
        bvnText = contentView.findViewById(R.id.dialog_bvn_tv);
        inputLayout = contentView.findViewById(R.id.dialog_bvn_et_ll);
        saveBtn = contentView.findViewById(R.id.dialog_bvn_save_rl);
        saveBtnText = contentView.findViewById(R.id.dialog_bvn_save_btn_tv);
        loadingView = contentView.findViewById(R.id.dialog_bvn_loading_iv);
        tipsText = contentView.findViewById(R.id.dialog_bvn_tips_tv);
        // The cast requires the root view's parent in the layout to be a LinearLayout; the bottom
        // margin lifts the dialog by the height getRealNavBarHeight returns.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        params.setMargins(0, 0, 0, DisplayUtils.getRealNavBarHeight(context));
        rootLayout.setLayoutParams(params);
        doText = this.contentView.findViewById(R.id.payment_input_do_tv);
        ViewGroup llOne = this.contentView.findViewById(R.id.keyborad_num_layout_one);
        ViewGroup llTwo = this.contentView.findViewById(R.id.keyborad_num_layout_two);

        // The last child of each row is the delete or clear control, not a digit: in a row of 7
        // children, children 0 to 5 become digits and child 6 becomes deleteBtn.
        for (int i = 0; i < llOne.getChildCount(); i++) {
            if (i == llOne.getChildCount() - 1) {
                deleteBtn = (RelativeLayout) llOne.getChildAt(i);
            } else {
                keyboradNumBtns[i] = (TextView) llOne.getChildAt(i);
            }
        }

        for (int i = 0; i < llTwo.getChildCount(); i++) {
            if (i == llTwo.getChildCount() - 1) {
                clearBtn = (TextView) llTwo.getChildAt(i);
            } else {
                keyboradNumBtns[i + 6] = (TextView) llTwo.getChildAt(i);
            }
        }

        for (int i = 0; i < keyboradNumBtns.length; i++) {
            keyboradNumBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Caps input at 11 characters: from 0 to 9 characters a tap appends and keeps
                    // the invalid look, at 10 it appends and turns on the ready look, and at 11
                    // the tap is ignored. For example "1234567890" plus a tap on 4 gives
                    // "12345678904" and enables save.
                    if (TextUtils.isEmpty(bvnText.getText().toString())) {
                        bvnText.setText(((TextView) v).getText().toString());
                        updateState(INPUT_NOT_VALID);
                    }else {
                        if (bvnText.getText().toString().length() < 10) {
                            String drawAmount = bvnText.getText().toString() + ((TextView) v).getText().toString();
                            bvnText.setText(drawAmount);
                            updateState(INPUT_NOT_VALID);
                        }  else if (bvnText.getText().toString().length() == 10) {
                            String drawAmount = bvnText.getText().toString() + ((TextView) v).getText().toString();
                            bvnText.setText(drawAmount);
                            updateState(BTN_COULD_DO);
                        }
                    }


                }
            });
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from an empty field leaves it empty; any delete, even from 11 down to
                // 10, returns to the invalid look so a short value cannot be confirmed.
                String drawAmount = bvnText.getText().toString();
                if (TextUtils.isEmpty(drawAmount)) {
                    updateState(INPUT_NOT_VALID);
                    bvnText.setText("");
                } else {
                    String newAmount = drawAmount.substring(0, drawAmount.length() - 1);
                    bvnText.setText(newAmount);
                    updateState(INPUT_NOT_VALID);
                }
            }
        });

        doText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBvnValid also switches to the error look when the text is non-empty but not 11
                // long, so tapping here on short input turns the field to its error style.
                if(isBvnValid()){
                    // BTN_DOING disables the save button and this button before onConfirm runs, so
                    // repeated taps on them do not confirm twice.
                    updateState(BTN_DOING);
                    BvnInputDialog.this.listener.onConfirm(bvnText.getText().toString());
                }



            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bvnText.setText("");
                updateState(INPUT_NOT_VALID);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isBvnValid()){
                    updateState(BTN_DOING);
                    BvnInputDialog.this.listener.onConfirm(bvnText.getText().toString());
                }

            }
        });

        // Starts in the invalid look, since the field is empty and save must stay disabled.
        updateState(INPUT_NOT_VALID);

    }

    /**
     * Returns true only for exactly 11 characters; empty text returns false with no state change,
     * while any other non-empty length also applies INPUT_ERROR as a side effect.
     */
    public final boolean isBvnValid(){
        boolean res = false;
        if(TextUtils.isEmpty(bvnText.getText().toString())){
            res=false;
        }else {
            if(bvnText.getText().length() == 11){
                res=true;
            }else {
                res = false;
                updateState(INPUT_ERROR);
            }

        }
        return res;
    }

    /**
     * Private state ids passed to updateState; any other int falls through the switch and changes
     * nothing.
     */
    private static final int BTN_DOING = 4;
    private static final int BTN_COULD_DO = 3;
    private static final int INPUT_ERROR = 6;
    private static final int INPUT_NOT_VALID = 5;

    /**
     * Each case sets every view it touches, so a look does not depend on the previous one, except
     * INPUT_ERROR, which leaves saveBtn's enabled state and saveBtnText's color as they were.
     * INPUT_NOT_VALID keeps doText enabled so a tap on short input reaches isBvnValid and shows
     * the error look.
     */
    public void updateState(int state) {
        switch (state) {
            case BTN_DOING:
                // Disables both confirm controls and swaps the save label for the loading view;
                // this holds until a later updateState, for example from setBvn or a keypad edit.
                if(!inputLocked){
                    saveBtn.setEnabled(false);
                    doText.setEnabled(false);
                    saveBtnText.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    saveBtnText.setTextColor(context.getResources().getColor(R.color.white));
                    inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                    tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));

                }
                break;
            case BTN_COULD_DO:
                if(!inputLocked){
                    saveBtn.setEnabled(true);
                    doText.setEnabled(true);
                    saveBtnText.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    saveBtnText.setTextColor(context.getResources().getColor(R.color.white));
                    inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                    tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
                break;
            case INPUT_NOT_VALID:
                saveBtn.setEnabled(false);
                doText.setEnabled(true);
                saveBtnText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                saveBtnText.setTextColor(context.getResources().getColor(R.color.login_btn_no_check));
                inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                break;
            case INPUT_ERROR:
                doText.setEnabled(true);
                saveBtnText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_error_bg);
                tipsText.setTextColor(context.getResources().getColor(R.color.login_edit_error_stroke));
                break;
        }
    }

    /**
     * Passes the current text to onVerify as is, with no length check or state change.
     */
    public void submit() {
        listener.onVerify(bvnText.getText().toString());
    }


    /**
     * Empty or shorter than 11 gives the invalid look, exactly 11 the ready look; longer text
     * leaves the current look unchanged.
     */
    public void setBvn(String bvn) {
        bvnText.setText(bvn);
        if(TextUtils.isEmpty(bvnText.getText().toString())){
            updateState(INPUT_NOT_VALID);
        }else {
            if(bvnText.getText().toString().length() < 11){
                updateState(INPUT_NOT_VALID);
            }  else if(bvnText.getText().toString().length() == 11){
                updateState(BTN_COULD_DO);
            }
        }
    }


    /**
     * onConfirm comes from the dialog's own confirm controls, onVerify only through submit.
     */
    public interface BvnInputListener {
        void onVerify(String bvn);

        void onConfirm(String bvn);
    }
}
