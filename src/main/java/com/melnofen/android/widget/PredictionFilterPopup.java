/*
 * Bottom popup for choosing three prediction filters: a win-streak type (0, 1 or 2), a commission
 * type (0 or 1) and an odds filter string. The constructor inflates the layout, wires the buttons
 * and text fields, and labels the preset odds buttons from the option list. Last, restoreSelection
 * maps the incoming values back onto highlighted buttons or filled fields. Tapping a preset stores
 * its label and clears the custom fields. Typing a custom value records it in minOdds or maxOdds
 * and removes the preset highlight. Apply turns those into a final string and reports all three
 * values through the listener before dismissing.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class PredictionFilterPopup extends PopupWindow {

    public final Context context;
    public TextView clearButton;
    public TextView applyButton;
    public final TextView secondPercentText;
    public final TextView thirdPercentText;
    public final TextView forthPercentText;

    public final TextView sevenWinsButton;
    public final TextView threeWinsButton;
    public final TextView fiveWinsButton;

    public final TextView commissionAllButton;
    public final TextView commissionFreeButton;
    public OnFilterSelectedListener listener;

    public final ImageView closeButton;

    public final LinearLayout customOddsContainer;
    public TextView oddsErrorTip;
    public EditText minOddsInput;
    public EditText maxOddsInput;
    public LinearLayout inputTip;

    /**
     * One preset odds choice: label becomes the button text, and percent is shown beside it with "
     * chose" appended.
     */
    public static class OddsOption {
        public String label;
        public String percent;
    }

    public interface OnFilterSelectedListener {
        /**
         * Called on apply and on clear with the current streak type, the odds string and the
         * commission type.
         */
        void onFilterSelected(int winStreakType, String oddsFilter, int commissionType);
    }

    /**
     * 0, 1 and 2 select the seven-, three- and five-wins buttons respectively, as mapped in
     * restoreSelection and the click listeners.
     */
    public int winStreakType = 0;
    /**
     * Holds either a preset button's visible text or a custom string of the form "a-b", ">a" or
     * "<b".
     */
    public String selectedFilter;
    /**
     * 0 highlights the "all" commission button and 1 the "free" button.
     */
    public int commissionType = 0;

    public TextView allOddsButton;

    public TextView secondOddsButton;
    public TextView thirdOddsButton;
    public TextView forthOddsButton;

    public PredictionFilterPopup(Context context, int winStreakType, String defaultFilter, int commissionType, ArrayList<OddsOption> list) {
        // Spans the full width and wraps its content height.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow must be focusable for its EditTexts to receive the soft keyboard.
        this.setFocusable(true);
        this.context = context;
        this.winStreakType = winStreakType;
        this.selectedFilter = defaultFilter;
        this.commissionType = commissionType;
        View contentView = LayoutInflater.from(context).inflate(R.layout.prediction_filter_pop_window_layout, null);
        closeButton = contentView.findViewById(R.id.tv_dialog_close);
        LinearLayout oddsContainer = contentView.findViewById(R.id.odds_container);
        allOddsButton = contentView.findViewById(R.id.tv_odds_all);
        secondOddsButton = contentView.findViewById(R.id.tv_odds_second);
        thirdOddsButton = contentView.findViewById(R.id.tv_odds_third);
        forthOddsButton = contentView.findViewById(R.id.tv_odds_forth);
        minOddsInput = contentView.findViewById(R.id.et_odds_pre);
        maxOddsInput = contentView.findViewById(R.id.et_odds_end);
        //Limit the length after the decimal point to 2 digits
        minOddsInput.setFilters(new InputFilter[]{decimalFilter});
        maxOddsInput.setFilters(new InputFilter[]{decimalFilter});

        inputTip = contentView.findViewById(R.id.ll_input_tip);
        // Hidden until apply finds a maximum below the minimum.
        inputTip.setVisibility(View.GONE);
        oddsErrorTip = contentView.findViewById(R.id.odds_error_tip);
        clearButton = contentView.findViewById(R.id.tv_odds_clear);
        applyButton = contentView.findViewById(R.id.tv_odds_apply);
        customOddsContainer = contentView.findViewById(R.id.ll_custom_odd);
        secondPercentText = contentView.findViewById(R.id.tv_odds_second_chose_percent);
        thirdPercentText = contentView.findViewById(R.id.tv_odds_third_chose_percent);
        forthPercentText = contentView.findViewById(R.id.tv_odds_forth_chose_percent);

        sevenWinsButton = contentView.findViewById(R.id.tv_7_wins_in_a_row_all);
        threeWinsButton = contentView.findViewById(R.id.tv_3_wins_in_a_row_all);
        fiveWinsButton = contentView.findViewById(R.id.tv_5_wins_in_a_row_all);

        commissionAllButton = contentView.findViewById(R.id.tv_commission_all);
        commissionFreeButton = contentView.findViewById(R.id.tv_commission_free);


        setWinStreakListeners();
        setCommissionListeners();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        setContentView(contentView);
        setOutsideTouchable(true);
        oddsContainer.setVisibility(View.VISIBLE);
        // The "all" label comes from the same string resource that restoreSelection and the clear
        // button compare against, so they stay consistent.
        allOddsButton.setText(MyApp.instance.getResources().getString(R.string.filters_all));
        // The first three options label the preset buttons only when at least three are given.
        // Otherwise fixed labels are used and the percent texts keep their layout defaults.
        if (list != null && list.size() >= 3) {
            secondOddsButton.setText(list.get(0).label);
            secondPercentText.setText(list.get(0).percent + " chose");
            thirdOddsButton.setText(list.get(1).label);
            thirdPercentText.setText(list.get(1).percent + " chose");
            forthOddsButton.setText(list.get(2).label);
            forthPercentText.setText(list.get(2).percent + " chose");
        } else {
            secondOddsButton.setText("<2.0");
            thirdOddsButton.setText("2-3.5");
            forthOddsButton.setText(">3.5");
        }
        minOddsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // Blank text, or text starting with ".", resets minOdds to "" without touching the
                // preset highlight.
                if (!AppUtils.isBlank(input) && !input.startsWith(".")) {
                    // A trailing dot is padded so that it parses: "2." is read as 2.0.
                    if (input.endsWith(".")) {
                        input += "0";
                    }
                    float odds = Float.parseFloat(input);
                    // Typing "1500" replaces the text with "1000" and moves the cursor to its end.
                    // That setText re-enters this watcher, which then records "1000".
                    if (odds > 1000.0f) {
                        minOddsInput.setText("1000");
                        minOddsInput.setSelection(4);
                        return;
                    }
                    // Only the highlight is cleared here. selectedFilter keeps the old preset
                    // label until apply overwrites it.
                    clearOddsSelection();
                    minOdds = input;
                } else {
                    minOdds = "";
                }
            }
        });
        minOddsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true consumes the "next" action, so the keyboard's default focus move
                // does not run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validateCustomOdds(minOddsInput);
                    return true;
                }
                return false;
            }
        });
        maxOddsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // Same rules as the minimum field: blank or leading-dot text clears maxOdds, and
                // values above 1000 are capped.
                if (!AppUtils.isBlank(input) && !input.startsWith(".")) {
                    if (input.endsWith(".")) {
                        input += "0";
                    }
                    float odds = Float.parseFloat(input);
                    if (odds > 1000.0f) {
                        maxOddsInput.setText("1000");
                        maxOddsInput.setSelection(4);
                        return;
                    }
                    clearOddsSelection();
                    maxOdds = input;
                } else {
                    maxOdds = "";
                }
            }
        });
        maxOddsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validateCustomOdds(maxOddsInput);
                    return true;
                }
                return false;
            }
        });
        // Runs after the text watchers are attached. A custom filter written into the fields
        // therefore passes through them, which fills minOdds and maxOdds just as typing would.
        restoreSelection();
        setActionListeners();
    }

    public final void setCommissionListeners() {
        commissionAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commissionType = 0;
                selectCommission(commissionAllButton);
            }
        });

        commissionFreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commissionType = 1;
                selectCommission(commissionFreeButton);
            }
        });
    }

    /**
     * Win-streak or commission values outside the mapped ones leave every button in that group
     * unhighlighted.
     */
    public final void restoreSelection() {
        if (this.winStreakType == 0) {
            selectWinStreak(sevenWinsButton);
        } else if (this.winStreakType == 1) {
            selectWinStreak(threeWinsButton);
        } else if (this.winStreakType == 2) {
            selectWinStreak(fiveWinsButton);
        }

        if (this.commissionType == 0) {
            selectCommission(commissionAllButton);
        } else if (this.commissionType == 1) {
            selectCommission(commissionFreeButton);
        }

        // The fixed preset strings are tested before the generic "-", "<" and ">" parsing, so
        // "2-3.5" highlights a button rather than filling the fields. A string that matches
        // nothing leaves no odds button selected.
        if (this.selectedFilter != null && !this.selectedFilter.isEmpty()) {
            if (selectedFilter.equalsIgnoreCase(MyApp.instance.getResources().getString(R.string.filters_all))) {
                selectOdds(allOddsButton);
            } else if (selectedFilter.equals("<2.0")) {
                selectOdds(secondOddsButton);
            } else if (selectedFilter.equals("2-3.5")) {
                selectOdds(thirdOddsButton);
            } else if (selectedFilter.equals(">3.5")) {
                selectOdds(forthOddsButton);
            } else if (selectedFilter.contains("-")) {
                // "1.5-3" splits into "1.5" and "3". A string with more than one "-" yields more
                // than two parts and is ignored.
                String[] range = selectedFilter.split("-");
                if (range.length == 2) {
                    minOddsInput.setText(range[0]);
                    maxOddsInput.setText(range[1]);
                }
            } else if (selectedFilter.startsWith("<")) {
                // "<3" fills only the maximum field with "3". Likewise ">2" fills only the minimum
                // field.
                maxOddsInput.setText(selectedFilter.substring(1));
            } else if (selectedFilter.startsWith(">")) {
                minOddsInput.setText(selectedFilter.substring(1));
            }
        } else {
            selectOdds(allOddsButton);
        }
    }

    public final void setWinStreakListeners() {
        sevenWinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winStreakType = 0;
                selectWinStreak(sevenWinsButton);
            }
        });

        threeWinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winStreakType = 1;
                selectWinStreak(threeWinsButton);
            }
        });

        fiveWinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winStreakType = 2;
                selectWinStreak(fiveWinsButton);
            }
        });
    }

    /**
     * The last accepted custom bounds as text, or "" when the field is blank or a preset was
     * chosen.
     */
    public String minOdds;
    public String maxOdds;

    /**
     * Only removes the highlight from the four preset buttons. It does not change selectedFilter
     * or the custom fields.
     */
    public final void clearOddsSelection() {
        allOddsButton.setSelected(false);
        secondOddsButton.setSelected(false);
        thirdOddsButton.setSelected(false);
        forthOddsButton.setSelected(false);
    }

    public final void setActionListeners() {
        allOddsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOdds(allOddsButton);
            }
        });
        secondOddsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOdds(secondOddsButton);
            }
        });
        thirdOddsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOdds(thirdOddsButton);
            }
        });
        forthOddsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOdds(forthOddsButton);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With min "1.5" and max "3" the filter becomes "1.5-3". A maximum below the
                    // minimum shows the tip and keeps the popup open.
                    if (!AppUtils.isBlank(minOdds) && !AppUtils.isBlank(maxOdds)) {
                        if (Float.parseFloat(maxOdds) < Float.parseFloat(minOdds)) {
                            inputTip.setVisibility(View.VISIBLE);
                            return;
                        }
                        selectedFilter = minOdds + "-" + maxOdds;
                    } else if (!AppUtils.isBlank(minOdds)) {
                        // Only a minimum gives ">1.5", and only a maximum gives "<3". With
                        // neither, selectedFilter stays the preset label.
                        selectedFilter = ">" + minOdds;
                    } else if (!AppUtils.isBlank(maxOdds)) {
                        selectedFilter = "<" + maxOdds;
                    }
                    listener.onFilterSelected(winStreakType, selectedFilter, commissionType);
                }
                // The popup closes even when no listener is set, in which case nothing is
                // reported.
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets all three values to their defaults and reports them at once, without
                // waiting for apply.
                selectedFilter = MyApp.instance.getResources().getString(R.string.filters_all);
                winStreakType = 0;
                commissionType = 0;
                minOddsInput.setText("");
                maxOddsInput.setText("");
                selectOdds(allOddsButton);
                selectWinStreak(sevenWinsButton);
                listener.onFilterSelected(winStreakType, selectedFilter, commissionType);
                dismiss();
            }
        });
    }

    public final void selectCommission(View selectedButton) {
        commissionAllButton.setSelected(false);
        commissionFreeButton.setSelected(false);
        selectedButton.setSelected(true);
    }

    public final void selectWinStreak(View selectedButton) {
        sevenWinsButton.setSelected(false);
        threeWinsButton.setSelected(false);
        fiveWinsButton.setSelected(false);
        selectedButton.setSelected(true);
    }

    public final void selectOdds(TextView selectedButton) {
        clearOddsSelection();
        // The filter is taken from the button's visible text, so with list-provided labels it is
        // that label rather than a fixed string.
        selectedFilter = selectedButton.getText().toString();
        minOdds = "";
        maxOdds = "";
        // Clearing the fields fires the watchers with blank text, which leave minOdds and maxOdds
        // at "" and keep the highlight set on the next line.
        minOddsInput.setText("");
        maxOddsInput.setText(maxOdds);
        selectedButton.setSelected(true);
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Lowers the host window's alpha to 0.5, then shows the popup pinned to the bottom of the
     * anchor's window.
     */
    public void showWithDim(Activity activity, View anchor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Limits digits after the decimal point to two by trimming the incoming text. With dest "3.14"
     * and a "5" typed after the dot, decimalPart has length 2 and charNum is 1. The filter returns
     * an empty sequence, so the keystroke is dropped. With "3.1" charNum is 0, and the input is
     * accepted.
     */
    public InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion. Returning null keeps it unchanged.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String currentText = dest.toString();
            String[] numbers = currentText.split("\\.");
            if (numbers.length > 1) {
                String decimalPart = numbers[1];
                // Only edits after the dot are limited, so digits can still be added before it.
                if (dend > currentText.indexOf(".")) {
                    if (decimalPart.length() + 1 - 2 > 0) {
                        int charNum = (decimalPart.length() + 1 - 2);
                        return source.subSequence(start, end - charNum);
                    }
                }
            }
            return null;
        }
    };


    public final void validateCustomOdds(TextView view) {
        // Pads a trailing dot with "0", as the text watchers do, before parsing.
        String inputValue = view.getText().toString().endsWith(".") ? (view.getText().toString() + "0") : view.getText().toString();
        // an empty field has no value to check
        if (AppUtils.isBlank(inputValue)) {
            return;
        }
        // A value from 0 to 1000 inclusive removes the preset highlight. Out-of-range values leave
        // it as it is.
        if (Float.parseFloat(inputValue) >= 0.0f && Float.parseFloat(inputValue) <= 1000.0f) {
            clearOddsSelection();
        }
    }
}
