/*
 * A numeric keypad view that turns taps into a digit string of at most three characters and hands
 * each result to an AmountInputListener. Every button click goes through dispatchKey, onKeyPressed
 * and processKey as an int code: 0 to 9 for digits, -1 delete, -2 done, -3 double zero, -4 clear
 * and -5 dot. The listener must be set with setiInputEvent before the first tap, because
 * processKey calls it without a check. Digit and double-zero keys report a new string without
 * storing it, so the next key builds on inputValue as last written by delete, clear or
 * setInputValue.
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

public class InputMethodViewCVV extends LinearLayout {

    public TextView doneButton;
    public RelativeLayout deleteButton;
    public TextView dotButton;
    public View dotLine;

    public TextView doubleZeroButton;
    public TextView clearButton;
    public TextView tipText;

    /**
     * Indexed by digit: slot i holds the key for digit i, and initViews tags it with i so that its
     * click sends that digit as the key code.
     */
    public TextView[] keyViews = new TextView[10];
    /**
     * Text the next key builds on; it starts empty, and here only delete and clear write it,
     * otherwise it changes through setInputValue.
     */
    public String inputValue = "";

    public int minValue;
    public int maxValue;
    public AmountInputListener listener;


    public InputMethodViewCVV(Context context) {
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
                    // Unboxes the tag set just above, so the key for digit 4 dispatches code 4.
                    dispatchKey(InputMethodViewCVV.this, (Integer) view.getTag());
                }
            });
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewCVV.this, -1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewCVV.this, -2);
            }
        });
        doubleZeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey(InputMethodViewCVV.this, -3);
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchKey(InputMethodViewCVV.this, -4);
            }
        });
        dotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchKey(InputMethodViewCVV.this, -5);
            }
        });

        minValue = 1;
        maxValue = 100000;
    }

    public InputMethodViewCVV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputMethodViewCVV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static void dispatchKey(InputMethodViewCVV view, int key) {
        view.onKeyPressed(key);
    }

    public final void onKeyPressed(int key) {
          processKey(key);
    }

    public final void processKey(int key) {
        // Delete trims one character and stores the rest; on an empty value nothing is trimmed and
        // the listener still gets the empty string.
        if (key == -1) {
            if (inputValue.length() > 0) {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
                inputValue = inputValue.equals("") ? "" : inputValue;
            }
            listener.onInputChanged(inputValue);
        } else if (key == -2) {
            listener.onInputFinished();
        } else if (key == -3) {
            String value = inputValue + "00";
            // Double zero appends two zeros and then keeps the first three characters: "7" gives
            // "700" and "45" gives "450".
            if (!TextUtils.isEmpty(value) && value.length() > 3) {
                value = value.substring(0, 3);
            }
            listener.onInputChanged(value);
        } else if (key == -4) {
            // Clear stores "0" rather than an empty string, so a following key 5 reports "05".
            inputValue = "0";
            listener.onInputChanged(inputValue);
        } else if (key == -5) {
            // The dot key is ignored and no listener call is made.
            return;
        } else {
            String value = inputValue + String.valueOf(key);

            // Same three-character cap for one digit: "12" plus 3 reports "123", while "123" plus
            // 4 gives "1234", cut back to "123".
            if (!TextUtils.isEmpty(value) && value.length() > 3) {
                value = value.substring(0, 3);
            }
            listener.onInputChanged(value);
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
