/*
 * Runs a bottom-sheet dialog for editing one text value, checked by rules chosen by an integer
 * input type. A text watcher keeps the save button in an enabled or disabled state as the user
 * types, and a tap on save runs a full check that can switch to an error state. When the check
 * passes, the button switches to a spinner and onSubmit goes to the owner. The owner later calls
 * onSuccess to forward the value to onConfirm, and uses the submitting flag and resetState to
 * control whether states 3 and 4 may change the button.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import java.util.Timer;
import java.util.TimerTask;

public class TextInputDialog extends Dialog {
    public LinearLayout inputLayout;
    public TextView titleText;
    public EditText inputEdit;
    public RelativeLayout saveLayout;
    public ImageView cleanIcon;
    public TextView saveButtonText;
    public LoadingView loadingView;
    public TextView tipsText;
    public View.OnClickListener clickListener;
    public TextInputListener listener;
    public Context context;
    public View rootView;
    /**
     * Selects the validation rules used by both isInputValid and the text watcher; values other
     * than 0, 1 and 2 make isInputValid always return false and leave the watcher doing nothing.
     */
    public int inputType;
    /**
     * While this is true, states 3 and 4 leave the button alone, but 5 and 6 still apply. Nothing
     * in this class sets it, so the owner toggles it; resetState clears it.
     */
    public boolean submitting = false;


    /**
     * @param type 0 and 1: text of 2 to 50 characters, 2: e-mail address
     */
    public TextInputDialog(@NonNull Context context, View.OnClickListener clickListener, TextInputListener listener, int type) {
        // The window is -1 (MATCH_PARENT) wide and -2 (WRAP_CONTENT) high, anchored to the bottom,
        // with a transparent background and a bottom animation.
        super(context, R.style.dialog_soft_input);
        this.context = context;
        this.clickListener = clickListener;
        this.listener = listener;
        inputType = type;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_user_info_normal, null, false);
        setContentView(rootView);
        setCancelable(true);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.BottomDialogAnim);

        titleText = rootView.findViewById(R.id.dialog_user_info_title_tv);
        inputLayout = rootView.findViewById(R.id.dialog_user_info_et_ll);
        inputEdit = rootView.findViewById(R.id.dialog_user_info_et);
        cleanIcon = rootView.findViewById(R.id.dialog_user_info_clean_iv);
        saveLayout = rootView.findViewById(R.id.dialog_user_info_save_rl);
        // The tag stores the type passed here; later setInputType calls do not change it.
        saveLayout.setTag(type);//Tag the save button with the input type
        saveButtonText = rootView.findViewById(R.id.dialog_user_info_save_btn_tv);
        loadingView = rootView.findViewById(R.id.dialog_user_info_loading_iv);
        tipsText = rootView.findViewById(R.id.dialog_user_info_tips_tv);

        // Taps on the input container go to the caller's click listener, not to any handler in
        // this class.
        inputLayout.setOnClickListener(clickListener);
        cleanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, which then moves the button to state 5.
                inputEdit.setText("");
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // State 4 disables the button and shows the spinner before onSubmit runs, so a
                // second tap cannot fire another save.
                if (isInputValid()) {
                    updateState(4);
                    TextInputDialog.this.listener.onSubmit(inputType, inputEdit.getText().toString());
                }
            }
        });
        // The watcher is attached before the initial state so that every later edit, including
        // setInputText, updates the button; the dialog starts in state 5 with save disabled.
        addTextWatcher();
        updateState(5);
    }

    @Override
    public void cancel() {
        // super.cancel() runs for back presses and outside taps, which then also hide the keyboard
        // through clearInputFocus; a plain dismiss() call does not come through here.
        super.cancel();
        clearInputFocus();
    }

    /**
     * Besides returning the result, this switches the dialog to state 6 when the text fails the
     * check, so calling it has a visible side effect.
     */
    public final boolean isInputValid() {
        boolean valid = true;
        switch (inputType) {
            case 0:
            case 1:
                // Empty text for types 0 and 1 returns false without changing the state; lengths
                // outside 2..50 also show the error state, so "a" fails with state 6.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    valid = false;
                } else if (inputEdit.getText().length() < 2 || inputEdit.getText().length() > 50) {
                    valid = false;
                    updateState(6);
                }
                break;
            case 2:
                // Type 2 passes only if AppUtils.isValidEmail accepts the text; a failure shows
                // state 6.
                if (!AppUtils.isValidEmail(inputEdit.getText().toString())) {
                    valid = false;
                    updateState(6);
                }
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }

    /**
     *
     * @param state 3 - enable, 4 - loading, 5 - disabled, 6 - error
     */
    public void updateState(int state) {
        // State numbers other than 3, 4, 5 and 6 are ignored and change nothing.
        switch (state) {
            case 3:  // enable

                if (!submitting) {
                    saveLayout.setEnabled(true);
                    saveButtonText.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    saveButtonText.setTextColor(context.getResources().getColor(R.color.white));
                    inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                    tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
                break;
            case 4:  // loading
                if (!submitting) {
                    saveLayout.setEnabled(false);
                    saveButtonText.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    saveButtonText.setTextColor(context.getResources().getColor(R.color.white));
                    inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                    tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
                break;
            case 5:  // disabled
                saveLayout.setEnabled(false);
                saveButtonText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                saveButtonText.setTextColor(context.getResources().getColor(R.color.login_btn_no_check));
                inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_able_bg);
                tipsText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                break;
            case 6:  // error

                // The error state keeps the save button enabled so the user can correct the text
                // and tap again.
                saveLayout.setEnabled(true);
                saveButtonText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                saveButtonText.setTextColor(context.getResources().getColor(R.color.white));
                inputLayout.setBackgroundResource(R.drawable.shape_user_info_normal_enter_error_bg);
                tipsText.setTextColor(context.getResources().getColor(R.color.login_edit_error_stroke));
                break;
        }
    }

    /**
     * Requires the dialog's context to be a BaseActivity, because it is cast to reach the activity
     * window and set the keyboard to stay hidden.
     */
    public void clearInputFocus() {
        inputEdit.clearFocus();
        ((BaseActivity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Focus is requested at once, but the keyboard is shown 500 ms later on the Timer's thread,
     * and the timer is then cancelled so its thread ends after one run.
     */
    public void showKeyboard() {
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, 0);
                timer.cancel();
            }
        }, 500);

    }

    public void setInputText(String text) {
        inputEdit.setText(text);
        // Moves the cursor to the end of the new text; text must be non-null because its length is
        // read.
        inputEdit.setSelection(text.length());
    }

    /**
     * Null or empty text leaves the current tip unchanged.
     */
    public void setTips(String text) {
        if (!TextUtils.isEmpty(text)) {
            tipsText.setText(text);
        }
    }

    /**
     * This overloads Dialog.setTitle for String arguments and writes to the layout's own title
     * view; null or empty leaves it unchanged.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    public final void addTextWatcher() {

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text.
                if (TextUtils.isEmpty(inputEdit.getText())) {
                    cleanIcon.setVisibility(View.GONE);
                } else {
                    cleanIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For types 0 and 1 a length of 2 to 50 enables save, so "ab" gives state 3 and 51
                // characters give state 5; type 2 is enabled by any non-empty text, and the e-mail
                // check waits for the tap.
                int len = s.toString().length();
                if (inputType == 0 || inputType == 1) {
                    if (len < 2 || len > 50) {
                        updateState(5);
                    } else {
                        updateState(3);
                    }
                } else if (inputType == 2) {
                    if (len > 0) {
                        updateState(3);
                    } else {
                        updateState(5);
                    }
                }
            }
        });
    }

    /**
     * The owner calls this once the server has accepted the submitted text.
     */
    public void onSuccess() {
        // Sends the text currently in the field, which may have changed since onSubmit; it does
        // not clear submitting or change the button state.
        listener.onConfirm(inputType, inputEdit.getText().toString());
    }

    /**
     * Changes which rules apply from the next edit or tap onward; the button's current state is
     * not recalculated here.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Only clears the flag; the button keeps its current look until the next updateState call or
     * edit.
     */
    public void resetState() {
        submitting = false;
    }

    public interface TextInputListener {

        void onConfirm(int type, String text);

        void onSubmit(int type, String text);
    }
}
