/*
 * Turns key taps on a numeric pad into text and reports it to an AmountInputListener, with no
 * position or mode attached. Every click reaches handleKey through onKey. Apart from delete and
 * clear, each key builds its result from inputValue plus the key without storing it, so the caller
 * must pass the accepted text back through setInputValue for later keys to extend it. When
 * maxLength is above zero, digit and double-zero results are cut to that many characters. Only the
 * dot key compares its result with maxValue, which starts at 100000.
 */
package com.melnofen.android.widget;

import input.AmountInputListener;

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

/**
 * Keypad that sends raw text through AmountInputListener.onInputChanged, optionally cut to maxLength.
 * Only the delete and clear keys change inputValue. After the other keys, inputValue changes only
 * through setInputValue.
 */
public class InputMethodViewAddCard extends LinearLayout {
    private AmountInputListener inputEvent;
    private TextView[] digitKeys = new TextView[10];
    private View dotLine;
    private TextView doneKey, doubleZeroKey, clearKey, dotKey;
    private RelativeLayout deleteKey;
    private int minValue;
    private int maxValue;
    private TextView tipView;
    private String inputValue = "";
    /**
     * Zero or less means no length limit.
     */
    private int maxLength = 0;


    public InputMethodViewAddCard(Context context) {
        super(context);
        initView();
    }

    public InputMethodViewAddCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputMethodViewAddCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Delete on empty text still sends "", so the listener hears every press.
     */
    private void handleKey(int key) {
        if (key == -1) {
            // 删除
            if (inputValue.length() > 0) {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
                String amount = inputValue.equals("") ? "" : inputValue;
                inputValue = amount;
                inputEvent.onInputChanged(amount);
            }
            else {
                inputEvent.onInputChanged("");
            }
        } else if (key == -2) {
            // 完成
            inputEvent.onInputFinished();
        } else if (key == -3) {
            // With maxLength 4, "123" becomes "12300" and is cut to "1230". Text such as "1.2"
            // becomes "1.200", which isValidAmount rejects, so nothing is sent.
            if(maxLength > 0) {
                String amount1 = inputValue + "00";
                // 00
                if (isValidAmount(amount1)) {
                    if (!TextUtils.isEmpty(amount1) && amount1.length() > maxLength) {
                        amount1 = amount1.substring(0, maxLength);
                    }
                    inputEvent.onInputChanged(amount1);
                }
            } else {
                // 00
                String amount = inputValue + "00";
                if (isValidAmount(amount)) {
                    inputEvent.onInputChanged(amount);
                }
            }
        } else if (key == -4) {
            // 清空
            inputValue = "0";
            inputEvent.onInputChanged("");
        } else if (key == -5) {
            // 小数点
            String newValue = inputValue + ".";
            // The dot is refused when one is present; otherwise "12" sends "12.". A value above
            // maxValue is replaced by the whole-number limit, such as "100000".
            if(!inputValue.contains(".") && isValidAmount(newValue)) {
                if(Float.parseFloat(newValue) > maxValue) {
                    newValue = String.valueOf(maxValue);
                }
                inputEvent.onInputChanged(newValue);
            }
        } else {
            // 数字
            String newValue = inputValue + String.valueOf(key);
            // Digits are appended as is; with maxLength 3, "123" then 4 gives "1234", which is cut
            // to "123".
            if(maxLength > 0) {
                if(!TextUtils.isEmpty(newValue) && newValue.length() > maxLength ) {
                    newValue = newValue.substring(0, maxLength);
                }
                inputEvent.onInputChanged(newValue);
            } else {
                inputEvent.onInputChanged(newValue);
            }
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.input_method_v2, this);

        tipView = findViewById(R.id.popup_input_tip);
        digitKeys[0] = findViewById(R.id.key_zero);
        digitKeys[1] = findViewById(R.id.key_one);
        digitKeys[2] = findViewById(R.id.key_two);
        digitKeys[3] = findViewById(R.id.key_three);
        digitKeys[4] = findViewById(R.id.key_four);
        digitKeys[5] = findViewById(R.id.key_five);
        digitKeys[6] = findViewById(R.id.key_six);
        digitKeys[7] = findViewById(R.id.key_seven);
        digitKeys[8] = findViewById(R.id.key_eight);
        digitKeys[9] = findViewById(R.id.key_nine);
        doneKey = findViewById(R.id.key_done);
        deleteKey = findViewById(R.id.key_delete);
        doubleZeroKey = findViewById(R.id.key_double_zero);
        dotKey = findViewById(R.id.key_dot);
        dotLine = findViewById(R.id.dot_line);
        clearKey = findViewById(R.id.key_clear);

        for (int i = 0; i < digitKeys.length; i++) {
            digitKeys[i].setTag(i);
            digitKeys[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey((int) v.getTag());
                }
            });
        }

                deleteKey.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(-1);
                    }
                });

        doneKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(-2);
            }
        });

        doubleZeroKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(-3);
            }
        });

        clearKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(-4);
            }
        });

        dotKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(-5);
            }
        });

        // Defaults that the setters can replace after construction; maxValue caps the dot key's
        // result.
        minValue = 1;
        maxValue = 100000;
    }

    /**
     * Same rule as InputMethodView: split drops trailing empty parts, so "5." and "5.25" pass,
     * while "5.255" and "1.2.3" fail.
     */
    private boolean isValidAmount(String value) {
        // 检查小数点右侧最多两位
        String[] parts = value.split("\\.");
        if (parts.length == 2) {
            return parts[1].length() <= 2;
        }
        return parts.length == 1;
    }

    /**
     * The caller feeds accepted text back through this method so the next key builds on it.
     */
    public void setInputValue(String value) {
        this.inputValue = value;
    }

    public void setiInputEvent(AmountInputListener inputEvent) {
        this.inputEvent = inputEvent;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Takes effect from the next digit or double-zero press.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Single entry point for every click listener set in initView.
     */
    private void onKey(int key){
        handleKey(key);
    }
}
