/*
 * A numeric keypad view that edits a decimal amount with at most two fractional digits, capped at
 * maxValue, and reports each result to an AmountInputListener. Clicks reach processKey as int
 * codes through dispatchKey and onKeyPressed: 0 to 9 for digits, -1 delete, -2 done, -3 double
 * zero, -4 clear and -5 dot. Candidates are checked by isValidAmount, and any value that parses
 * above maxValue is replaced by maxValue itself. The listener must be set with setiInputEvent
 * before the first tap. Digit, dot and double-zero results are reported but not stored, so
 * inputValue changes only through delete, clear or setInputValue.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.androidgsavvggplay.R;

import input.AmountInputListener;

public class InputMethodViewNigeria extends LinearLayout {

    public TextView doneButton;
    public RelativeLayout deleteButton;
    public TextView dotButton;
    public View dotLine;

    public TextView doubleZeroButton;
    public TextView clearButton;
    public TextView tipText;

    /**
     * Slot i holds the key for digit i; initViews tags it with i so that its click sends that
     * digit as the key code.
     */
    public TextView[] keyViews = new TextView[10];
    public String inputValue = "";

    public int minValue;
    /**
     * Upper bound for reported amounts, 50000000 unless setMaxValue changes it; it is compared
     * with the float parsed from each candidate.
     */
    public int maxValue;

    public AmountInputListener listener;

    public InputMethodViewNigeria(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Inflates the shared keypad layout into this view; every id looked up below must exist in
        // it, or the later setTag and setOnClickListener calls fail on null.
        LayoutInflater.from(getContext()).inflate(R.layout.input_method_v2, this);
        tipText = findViewById(R.id.popup_input_tip);
        keyViews[0] = findViewById(R.id.key_zero);
        keyViews[1] = findViewById(R.id.key_one);
        keyViews[2] = findViewById(R.id.key_two);
        keyViews[3] = findViewById(R.id.key_three);
        keyViews[4] = findViewById(R.id.key_four);
        keyViews[5] = findViewById(R.id.key_five);
        keyViews[6] = findViewById(R.id.key_six);
        keyViews[7] = findViewById(R.id.key_seven);
        keyViews[8] = findViewById(R.id.key_eight);
        keyViews[9] = findViewById(R.id.key_nine);

        doneButton = findViewById(R.id.key_done);
        deleteButton = findViewById(R.id.key_delete);
        doubleZeroButton = findViewById(R.id.key_double_zero);
        dotButton = findViewById(R.id.key_dot);
        dotLine = findViewById(R.id.dot_line);
        clearButton = findViewById(R.id.key_clear);

        for (int i = 0; i < keyViews.length; i++) {
            keyViews[i].setTag(i);
            keyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchKey(InputMethodViewNigeria.this, (Integer) view.getTag());
                }
            });
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewNigeria.this, -1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewNigeria.this, -2);
            }
        });
        doubleZeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewNigeria.this, -3);
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchKey(InputMethodViewNigeria.this, -4);
            }
        });
        dotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchKey(InputMethodViewNigeria.this, -5);
            }
        });

        minValue = 1;
        maxValue = 50000000;
    }

    public InputMethodViewNigeria(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputMethodViewNigeria(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static void dispatchKey(InputMethodViewNigeria view, int key) {
          view.onKeyPressed(key);
    }

    public final void onKeyPressed(int key) {
        processKey(key);
    }

    // at most two digits after the decimal point
    public final boolean isValidAmount(String amount) {
        // split drops trailing empty parts, so "12." gives one part and passes, "12.345" fails on
        // three decimals, "1.2.3" gives three parts and fails, and "." gives no parts and fails.
        String[] parts = amount.split("\\.");
        if (parts.length == 2) {
            return parts[1].length() <= 2;
        }
        return parts.length == 1;
    }

    public final void processKey(int key) {
        if (key == -1) {
            // Delete acts and reports only when there is text; emptying the value stores "0", so
            // deleting from "5" reports "0".
            if (inputValue.length() > 0) {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
                inputValue = inputValue.equals("") ? "0" : inputValue;
                listener.onInputChanged(inputValue);
            }
        } else if (key == -2) {
            listener.onInputFinished();
        } else if (key == -3) {
            // Double zero is skipped on an empty value or "0". For example, "12" becomes "1200",
            // and "12.5" becomes "12.500", which fails the check. "600000" gives 60000000, which
            // is above the default cap, so "50000000" is reported.
            if (!TextUtils.isEmpty(inputValue) && !inputValue.equals("0")) {
                String value = inputValue + "00";
                if (isValidAmount(value)) {
                    if (Float.parseFloat(value) > maxValue) {
                        value = String.valueOf(maxValue);
                    }
                    listener.onInputChanged(value);
                }
            }
        } else if (key == -4) {
            // Clear stores "0", which the digit branch's leading-zero rule then drops on the next
            // digit.
            inputValue = "0";
            listener.onInputChanged(inputValue);
        } else if (key == -5) {
            String value = inputValue + ".";
            // A second dot is refused, and on an empty value "." fails isValidAmount so nothing is
            // reported. "0" gives "0.", and Float.parseFloat accepts the trailing dot.
            if (!inputValue.contains(".") && isValidAmount(value)) {
                if (Float.parseFloat(value) > maxValue) {
                    value = String.valueOf(maxValue);
                }

                listener.onInputChanged(value);
            }
        } else {
            String value = inputValue + String.valueOf(key);
            // A leading zero not followed by a dot is dropped, so "0" plus key 7 reports "7". An
            // empty value plus key 0 becomes "", which skips the parse below.
            if (value.startsWith("0") && !value.startsWith("0.")) {
                value = value.substring(1);
            }
            if (!TextUtils.isEmpty(value)) {
                // The cap is applied before validation: "9000000" plus 0 gives 90000000, so
                // "50000000" is reported.
                if (Float.parseFloat(value) > maxValue) {
                    value = String.valueOf(maxValue);
                }
            }

            // Runs after the cap, so "12.34" plus 5 parses to 12.345, stays under the cap, then
            // fails here and is not reported.
            if (isValidAmount(value)) {
                listener.onInputChanged(value);
            }
        }
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public void setiInputEvent(AmountInputListener inputEvent) {
        this.listener = inputEvent;
    }
}
