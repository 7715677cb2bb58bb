/*
 * Turns key taps on a numeric pad into amount strings and reports each one through the listener's
 * onInputChanged, together with the bound position and the from value. Digit, double-zero, delete,
 * done, clear and dot clicks reach onKey, and quick-amount clicks reach onQuickKey. Both route on
 * from: values 3, 4 and 5 edit the view's own inputValue text, while any other value rebuilds a
 * whole-number stake from the bound JalveDorItem. The view never writes that stake back, so the
 * listener must store each sent amount in the item for the next key to build on it. Appending
 * edits are clamped to maxValue, read from JalveDorHolder when the view is built. setFrom should
 * run before bindItem, because bindItem seeds inputValue only when from is already 3 or 5.
 */
package com.melnofen.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jalvedor.JalveDorHolder;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.keyboardbuble.KeyboardTextView;
import com.melnofen.androidgsavvggplay.R;

/**
 * Numeric keypad for stakes. When from is 3, 4 or 5 it edits its own inputValue text; otherwise it
 * edits the bound JalveDorItem's stake as a whole number. Each result goes to the listener through
 * onInputChanged.
 */
public class InputMethodView extends LinearLayout implements KeyboardTextView.TouchListener {
    private input.InputEventListener inputEvent;
    private JalveDorItem jalveDorItem;
    private int position;
    /**
     * Indexed by digit: initView tags each key with its index, so the tag is also the digit sent
     * to onKey and to the touch callbacks.
     */
    private KeyboardTextView[] digitKeys = new KeyboardTextView[10];
    private View dotLine;
    private TextView[] quickKeys = new TextView[4];
    private TextView doneKey, doubleZeroKey, clearKey;
    private RelativeLayout deleteKey;
    private KeyboardTextView dotKey;
    /**
     * Four quick-add amounts chosen by currency in initView; entry i becomes both the tag and the
     * "+" label of quickKeys[i].
     */
    private int[] quickAmounts;
    /**
     * Lower and upper limits, read from JalveDorHolder at the end of initView and replaceable
     * afterwards through setMinValue and setMaxValue.
     */
    private float minValue;
    private float maxValue;
    private TextView tipView;
    /**
     * When true, showMinTip keeps the tip GONE whatever the amount.
     */
    private boolean jalveDorAdapter = false;
    /**
     * Working text for from 3, 4 and 5; in stake mode only the clear key writes it.
     */
    private String inputValue = "";
    /**
     * Selects the editing mode in onKey and onQuickKey and is passed back with every
     * onInputChanged and onInputFinished call; the default 0 means stake mode.
     */
    private int from = 0;

    public InputMethodView(Context context) {
        super(context);
        initView();
    }

    public InputMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onPress(KeyboardTextView view) {
        if (inputEvent != null) {
            int tag = (Integer) view.getTag();
            if (tag == -1) {
                inputEvent.onKeyPressed(view, ".");
            } else {
                inputEvent.onKeyPressed(view, String.valueOf(tag));
            }

        }
    }

    @Override
    public void onRelease(KeyboardTextView view) {
        if (inputEvent != null) {
            int tag = (Integer) view.getTag();
            if (tag == -1) {
                inputEvent.onKeyReleased(view, ".");
            } else {
                inputEvent.onKeyReleased(view, String.valueOf(tag));
            }

        }
    }

    /**
     * Empty input hides the tip with INVISIBLE. With minValue 10, an amount of "5" shows the tip
     * formatted with "10.0", and "12." is completed to "12.0" before parsing.
     */
    private void showMinTip(String strAmount) {
        if (CommonUtils.isEmpty(strAmount)) {
            tipView.setVisibility(INVISIBLE);
        } else {
            if (strAmount.endsWith(".")) {
                strAmount += "0";
            }
            if (!jalveDorAdapter && Float.parseFloat(strAmount) < minValue) {
                tipView.setVisibility(VISIBLE);
                tipView.setText(String.format(MyApp.instance.getResources().getString(R.string.tip_no_less_than), String.valueOf(minValue)));
            } else if (jalveDorAdapter) {
                tipView.setVisibility(GONE);
            } else {
                tipView.setVisibility(INVISIBLE);
            }

        }

    }

    private void onKey(int key) {
        // Sources 3, 4 and 5 edit the free input value; all others edit the bet slip stake
        if (from == 3
                || from == 4
                || from == 5) {
            handleInputKey(key);
        } else {
            handleJalveDorKey(key);
        }
    }

    /**
     * Stake-mode handler. Each branch rereads jalveDorItem.stake, treats empty as "0" and
     * truncates a decimal stake to int, so "12.7" becomes 12.
     */
    private void handleJalveDorKey(int key) {
        if (key == -1) {
            String stakeValue = !CommonUtils.isEmpty(jalveDorItem.stake) ? jalveDorItem.stake : "0";
            int stake = stakeValue.contains(".") ? (int) Float.parseFloat(stakeValue) : Integer.parseInt(stakeValue);
            // Delete on a zero stake sends nothing; otherwise the last digit is dropped, so 125
            // gives "12" and 5 gives "0".
            if (stake > 0) {
                String stakeString = String.valueOf(stake);
                stakeString = stakeString.substring(0, stakeString.length() - 1);
                String amount = stakeString.equals("") ? "0" : stakeString;
                inputEvent.onInputChanged(position, amount, from);
                showMinTip(amount.split("\\.").length > 1 ? amount.split("\\.")[0] : amount);
            }
        } else if (key == -2) {
            inputEvent.onInputFinished(from);
        } else if (key == -3) {
            String stakeValue = !CommonUtils.isEmpty(jalveDorItem.stake) ? jalveDorItem.stake : "0";
            int stake = stakeValue.contains(".") ? (int) Float.parseFloat(stakeValue) : Integer.parseInt(stakeValue);
            // Appends two zeros to the whole stake, so 12 gives "1200"; a zero stake gives "000",
            // whose parsed value 0 passes the limit check unchanged.
            String amount = stake + "" + "00";
            if (Integer.parseInt(amount) > maxValue) {
                // The float limit is cut to a whole number first, so a limit of 50000.0 sends
                // "50000".
                amount = String.valueOf((long) maxValue);
                if (amount.split("\\.").length > 1) {
                    amount = amount.split("\\.")[0];
                }
            }
            inputEvent.onInputChanged(position, amount, from);
            showMinTip(amount);
        }
        else if(key == -4) {
            // Clear sends "0" as the stake and also resets inputValue.
            inputValue = "0";
            inputEvent.onInputChanged(position, "0", from);
            showMinTip("0");
        }
        else {
            String stakeValue = !CommonUtils.isEmpty(jalveDorItem.stake) ? jalveDorItem.stake : "0";
            int stake = stakeValue.contains(".") ? (int) Float.parseFloat(stakeValue) : Integer.parseInt(stakeValue);
            // A zero stake is replaced by the digit rather than gaining a leading zero: 0 then 7
            // gives "7", and 12 then 7 gives "127". With maxValue 100, that result is clamped to
            // "100".
            String amount = stake == 0 ? String.valueOf(key) : String.valueOf(stake) + String.valueOf(key);
            if (Integer.parseInt(amount) > maxValue) {
                amount = String.valueOf((long) maxValue);
                if (amount.contains(".") && amount.split("\\.").length > 1) {
                    amount = amount.split("\\.")[0];
                }
            }
            inputEvent.onInputChanged(position, amount, from);
            showMinTip(amount);

        }
    }

    /**
     * Free-input handler for inputValue, which is assigned only after the listener has been told;
     * from 4 never updates the tip here.
     */
    private void handleInputKey(int key) {
        if (key == -1) {
            // 删除
            if (inputValue.length() > 0) {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
                String amount = inputValue.equals("") ? "" : inputValue;
                inputValue = amount;

                inputEvent.onInputChanged(position, amount, from);
                if(from == 3 || from == 5) {
                    showMinTip(inputValue);
                }
            }
        } else if (key == -2) {
            // 完成
            inputEvent.onInputFinished(from);
        } else if (key == -3) {
            // 00
            String amount;
            // Empty input gets a single "0" rather than "00". "12." becomes "12.00", while "12.5"
            // would become "12.500", which isValidAmount rejects, so nothing changes.
            if(TextUtils.isEmpty(inputValue)) {
                amount = inputValue + "0";
            } else {
                amount = inputValue + "00";
            }
            if (isValidAmount(amount)) {
                if (Float.parseFloat(amount) > maxValue) {
                    // String.valueOf on the float limit keeps a fraction, so a limit of 50000 is
                    // sent and stored as "50000.0".
                    amount = String.valueOf(maxValue);
                }
                inputEvent.onInputChanged(position, amount, from);
                if(from == 3 || from == 5) {
                    showMinTip(amount);
                }
                inputValue = amount;
            }
        } else if (key == -4) {
            // 清空
            inputValue = "0";
            inputEvent.onInputChanged(position, "0", from);
            if(from == 3 || from == 5) {
                showMinTip("");
            }
        } else if (key == -5) {
            // 小数点
            if (inputValue.contains(".")) return;

            String newValue = inputValue + ".";
            // A leading dot gets a zero, so an empty value becomes "0."; this branch does not call
            // showMinTip.
            if (newValue.startsWith(".")) {
                newValue = "0" + newValue;
            }
            if (!newValue.equals(".")) {
                if (Float.parseFloat(newValue) > maxValue) {
                    newValue = String.valueOf(maxValue);
                }
            }
            inputEvent.onInputChanged(position, newValue, from);
            inputValue = newValue;
        } else {
            // 数字
            String newValue;
            // These zero forms are replaced rather than appended to, so "0" then 5 gives "5". "0."
            // is not among them, so "0." then 5 gives "0.5".
            if (inputValue.equals("0") || inputValue.equals("0.0") || inputValue.equals("0.00")) {
                newValue = "" + key;
            } else {
                newValue = inputValue + key;
            }

            // A third decimal is refused: "1.25" then 3 gives "1.253", which fails isValidAmount
            // and leaves inputValue as "1.25".
            if (isValidAmount(newValue)) {
                if (Float.parseFloat(newValue) > maxValue) {
                    newValue = String.valueOf(maxValue);
                }
                inputEvent.onInputChanged(position, newValue, from);
                if(from == 3 || from == 5) {
                    showMinTip(newValue);
                }
                inputValue = newValue;
            }
        }
    }

    /**
     * Quick keys pass their tagged amount and use the same from split as onKey.
     */
    private void onQuickKey(int amount) {
        if (from == 3
                || from == 4
                || from == 5) {
            addAmountToInput(amount);
        } else {
            addAmountToStake(amount);
        }
    }

    /**
     * Adds the quick amount to the truncated whole stake: a stake of "40.5" plus 50 sends "90",
     * and a larger result is clamped to the whole-number limit.
     */
    private void addAmountToStake(int amount) {
        String stakeValue = !CommonUtils.isEmpty(jalveDorItem.stake) ? jalveDorItem.stake : "0";
        int stake = stakeValue.contains(".") ? (int) Float.parseFloat(stakeValue) : Integer.parseInt(stakeValue);
        String finalAmount = String.valueOf(stake + amount);
        if (Integer.parseInt(finalAmount) > maxValue) {
            finalAmount = String.valueOf((long) maxValue);
            if (finalAmount.contains(".") && finalAmount.split("\\.").length > 1) {
                finalAmount = finalAmount.split("\\.")[0];
            }
        }
        inputEvent.onInputChanged(position, finalAmount, from);
        showMinTip(finalAmount);
    }

    private void addAmountToInput(int amount) {
        String newValue;
        // Empty or zero text takes the amount alone. Text with a dot is summed as a double, so
        // "12.5" plus 10 gives "22.5", while "12" plus 10 gives "22" through int addition.
        if (CommonUtils.isEmpty(inputValue) || inputValue.equals("0") || inputValue.equals("0.0") || inputValue.equals("0.00")) {
            newValue = "" + amount;
        } else {
            if (inputValue.contains(".")) {
                newValue = String.valueOf(Double.parseDouble(inputValue) + amount);
            } else {
                newValue = String.valueOf(Integer.parseInt(inputValue) + amount);
            }
        }

        // If the double sum prints with more than two decimals, isValidAmount rejects it and
        // nothing is sent.
        if (isValidAmount(newValue)) {
            if (Float.parseFloat(newValue) > maxValue) {
                newValue = String.valueOf(maxValue);
            }
            inputEvent.onInputChanged(position, newValue, from);
            if(from == 3 || from == 5) {
                showMinTip(newValue);
            }
            inputValue = newValue;
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    private void initView() {
        String currentCurrency = CountryUtil.getCurrencyUnit();
        // The position in this list picks the quick amounts. An unknown or null currency falls to
        // the default, which matches the first entry.
        String[] currencyList = {"KSH", "USH", "NGN", "GHS"};
        switch (indexOfCurrency(currencyList, currentCurrency)) {
            case 0:
                quickAmounts = new int[]{10, 50, 100, 500}; // KSH
                break;
            case 1:
                quickAmounts = new int[]{1000, 2000, 5000, 10000}; // USH
                break;
            case 2:
                quickAmounts = new int[]{100, 200, 500, 1000}; // NGN
                break;
            case 3:
                quickAmounts = new int[]{1, 2, 5, 10}; // GHS
                break;
            default:
                quickAmounts = new int[]{10, 50, 100, 500}; // 默认 KSH
                break;
        }
        // Inflation must come first, since every findViewById below searches the layout attached
        // to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.input_method_v2_new, this);

        tipView = findViewById(R.id.popup_input_tip);
        quickKeys[0] = findViewById(R.id.key_one_quick);
        quickKeys[1] = findViewById(R.id.key_two_quick);
        quickKeys[2] = findViewById(R.id.key_three_quick);
        quickKeys[3] = findViewById(R.id.key_four_quick);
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
        // The click handler reads the tag back as the digit, so tag and array index must stay
        // equal.
        for (int i = 0; i < digitKeys.length; i++) {
            digitKeys[i].setTouchListener(this);
            digitKeys[i].setTag(i);
            digitKeys[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey((int) v.getTag());
                }
            });
        }

        // quickAmounts and quickKeys both have four entries, so index i pairs them; a label reads
        // like "+50".
        for (int i = 0; i < quickKeys.length; i++) {
            quickKeys[i].setTag(quickAmounts[i]);
            quickKeys[i].setText("+" + quickAmounts[i]);
            quickKeys[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuickKey((int) v.getTag());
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

        // Tag -1 serves only the touch callbacks, which turn it into "."; the click goes to onKey
        // as -5.
        dotKey.setTag(-1);
        dotKey.setTouchListener(this);
        dotKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(-5);
            }
        });

        // Index 0 is the minimum and 1 the maximum; setters called after construction override
        // these values.
        minValue = JalveDorHolder.getInstance().getBetAmountLimits()[0];
        maxValue = JalveDorHolder.getInstance().getBetAmountLimits()[1];

    }

    /**
     * split drops trailing empty parts, so "12." yields one part and is valid. "12.34" passes with
     * two decimals, "12.345" fails, and "1.2.3" fails with three parts.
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
     * Linear search with exact, case-sensitive equals; -1 sends initView to the default quick
     * amounts.
     */
    private int indexOfCurrency(String[] list, String currency) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(currency)) {
                return i;
            }
        }
        return -1; // 如果没找到币种
    }

    /**
     * Stores the position reported with each result. For from 3 and 5, the working text is
     * reseeded from the item's stake, with empty becoming "0". For from 4, the previous inputValue
     * is kept, and stake mode rereads the item on each key.
     */
    public void bindItem(JalveDorItem item, int position) {
        this.position = position;
        this.jalveDorItem = item;

        if (from == 3 || from == 5) {
            setInputValue(!CommonUtils.isEmpty(item.stake) ? item.stake : "0");
        }
    }

    /**
     * Hides the tip at once when enabled, and showMinTip keeps it GONE after that; passing false
     * does not show it again.
     */
    public void setJalveDorAdapter(boolean adapter) {
        this.jalveDorAdapter = adapter;
        if (jalveDorAdapter) {
            if (tipView != null) {
                tipView.setVisibility(GONE);
            }
        }
    }

    /**
     * Only reveals the dot key and its divider, for 3, 4 and 5; other values leave their
     * visibility as the layout or an earlier call set it.
     */
    public void setFrom(int from) {
        this.from = from;
        if (from == 3 || from == 4 || from == 5) {
            dotLine.setVisibility(VISIBLE);
            dotKey.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the working text without notifying the listener or updating the tip.
     */
    public void setInputValue(String value) {
        this.inputValue = value;
    }

    public void setiInputEvent(input.InputEventListener inputEvent) {
        this.inputEvent = inputEvent;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
