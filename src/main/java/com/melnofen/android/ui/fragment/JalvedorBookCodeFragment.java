/*
 * Lets the user type a booking code and load its selections into the bet slip. Typing more than
 * two characters enables the submit button; submitting shows the loading state and sends
 * Api.queryBookingCodeV2 with the callback name ApiHandleBookingCode, which BaseFragment's handler
 * calls on reply. A good reply turns each Booking into a Match, Market and Outcome tree and adds
 * those not yet in JalveDorManager, up to SportConfig.defaultLimit, then refreshes the activity in
 * single or multiple mode. The loading flag and setButtonState share the button's state, so a
 * reply must clear loading before the button can be re-enabled.
 */
package com.melnofen.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.match.utils.MaxOddsTipDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jalvedor.JalveDorManager;
import app.navigation.LinkNavigator;
import app.sport.SportConfig;

/**
 * Loads the selections behind a booking code into the bet slip. The host activity must be
 * JalveDorActivity, because addBookings casts it.
 */
public class JalvedorBookCodeFragment extends BaseFragment implements View.OnClickListener {
    public View closeButton;
    public EditText codeInput;
    public LinearLayout submitButton;
    public RelativeLayout inputContainer;
    public TextView buttonText;
    public TextView inputError;
    public ImageView advertImage;
    public TextView titleText;
    /**
     * Target of the advert tap, set by showAdvert; while it is empty the tap does nothing.
     */
    public String advertLink;
    public LoadingView loadingView;
    public LinearLayout loadJalvedorLayout;
    /**
     * Code sent on the last submit; addBookings reads its first letter once and then clears it.
     */
    public String lastBookingCode;
    public NormalDialog helpDialog;
    /**
     * These values match the literals passed to setButtonState.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    /**
     * True from state 5 until a booking reply arrives; while set, states 3 and 4 are ignored.
     */
    public boolean loading = false;
    public View.OnClickListener dialogCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                JalvedorBookCodeFragment.this.helpDialog.cancel();
            }
        }
    };

    /**
     * Returns at once when view is null; otherwise hides the soft keyboard for that view's window.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    public void ApiHandleBookingCode(Message msg) {
        // loading must be cleared before state 4 is set, because setButtonState ignores 4 while
        // loading is true; in the other order the button stays in its loading look.
        this.loading = false;
        setButtonState(4);
        hideKeyboard(getContext(), this.codeInput);
        // Other results only restore the button, with no error text.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A result of 1201 shows the server's info under the field, sets the error background
            // and keeps the typed code.
            if (response.result == 1201) {
                this.inputError.setVisibility(View.VISIBLE);
                this.inputError.setText(response.info);
                this.inputContainer.setBackground(getResources().getDrawable(R.drawable.jalvedor_book_code_input_error));
                return;
            }
            // The code is cleared only on success; the watcher then drops the button to state 3.
            this.codeInput.setText("");
            JSONObject o = (JSONObject) response.data;
            // The "items" value is parsed as a JSON array of Booking.
            ArrayList<Booking> bookings = (ArrayList) JSON.parseArray(o.get("items").toString(), Booking.class);
            String shareBy = o.getString("shareBy");
            // A blank shareBy leaves any earlier stored value in place.
            if (!AppUtils.isBlank(shareBy)) {
                PrefStore.putString("BOOKING_CODE_SHARE_BY_VALUE", shareBy);
            }
            addBookings(bookings, true);
        }
    }

    // 3: input too short, 4: ready to submit, 5: request in progress.
    public final void setButtonState(int state) {
        // States 3 and 4 differ only in text color and whether the button is enabled; any value
        // other than 3, 4 or 5 changes nothing.
        if (state != 3) {
            if (state != 4) {
                if (state == 5) {
                    this.buttonText.setText(getResources().getString(R.string.loading));
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.buttonText.setTextColor(Color.WHITE);
                    this.submitButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                    this.submitButton.setEnabled(false);
                    this.loading = true;
                    return;
                }
                return;
            } else if (!this.loading) {
                this.loadingView.setVisibility(View.GONE);
                this.buttonText.setText(getResources().getString(R.string.load_jalvedor));
                this.buttonText.setTextColor(Color.WHITE);
                this.submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                this.submitButton.setEnabled(true);
                return;
            } else {
                return;
            }
        }
        if (!this.loading) {
            this.loadingView.setVisibility(View.GONE);
            this.buttonText.setText(getResources().getString(R.string.load_jalvedor));
            this.buttonText.setTextColor(getResources().getColor(R.color.loginButtonColor));
            this.submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
            this.submitButton.setEnabled(false);
        }
    }

    public void addBookings(ArrayList<Booking> bookings, boolean asNew) {
        // asNew true keeps the current slip, which is how replies call it; false clears the slip
        // first.
        if (!asNew) {
            JalveDorManager.clearAll();
        }
        List<Match> matches = new ArrayList<>();
        // Each booking becomes a match holding one wrapper market, which holds one market with a
        // single outcome.
        for (Booking booking : bookings) {
            Outcome outcome = new Outcome();
            outcome.id = booking.outcomeId;
            outcome.odds = booking.odds;
            outcome.desc = booking.outcomeName;
            outcome.active = booking.active;
            Market market = new Market();
            market.id = booking.marketId;
            market.name = booking.marketName;
            market.specifiers = booking.specifiers;
            market.specifiersKeys = booking.specifierKeys;
            market.bestOdds = booking.bestOdds;
            market.outcomes.add(outcome);
            Market multiMarket = new Market();
            multiMarket.markets.add(market);
            Match match = new Match();
            match.active = true;
            match.id = booking.eventId;
            // betradarId reuses eventId.
            match.betradarId = match.id;
            match.homeTeamName = booking.homeTeamName;
            match.awayTeamName = booking.awayTeamName;
            match.categoryId = booking.categoryId;
            match.producer = booking.producer;
            match.name = booking.eventName;
            match.sportId = booking.sportId;
            match.marketList.add(multiMarket);
            // The duplicate check below reads outcome.betId after genBetId; selections whose betId
            // is already in the slip are left out.
            match.genBetId();
            if (!JalveDorManager.containsBet(outcome.betId)) {
                matches.add(match);
            }
        }
        JalveDorActivity activity = (JalveDorActivity) getActivity();
        // Only as many bets as still fit under the limit are added.
        if (JalveDorManager.getCount() + matches.size() > SportConfig.defaultLimit) {
            MaxOddsTipDialog.INSTANCE.show(activity);
            JalveDorManager.addBets(matches.subList(0, SportConfig.defaultLimit - JalveDorManager.getCount()));
        } else {
            JalveDorManager.addBets(matches);
        }
        String code = this.lastBookingCode;
        boolean multiple;
        // The code's first letter decides the mode; otherwise the slip's content does.
        if (code != null && code.length() > 0) {
            String prefix = this.lastBookingCode.toLowerCase().substring(0, 1);
            this.lastBookingCode = null;
            multiple = prefix.equals("m");
        } else {
            multiple = JalveDorManager.hasMultipleMatches();
        }
        activity.refreshJalvedor(multiple);
    }

    /**
     * The link is stored first so a tap on the image can open it.
     */
    public void showAdvert(String url, String link) {
        this.advertLink = link;
        Glide.with(getContext()).load(url).into(this.advertImage);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.submitButton)) {
            // Resets any error background left by a previous reply before the new request.
            this.inputContainer.setBackground(getResources().getDrawable(R.drawable.jalvedor_book_code_input));
            setButtonState(5);
            // No length check here; the button is enabled only once the code is longer than two
            // characters.
            this.lastBookingCode = this.codeInput.getText().toString();
            Api.queryBookingCodeV2(this.lastBookingCode, this.handler, "ApiHandleBookingCode");
        } else if (v.equals(this.closeButton)) {
            // State 4 is ignored while loading; clearing the text then runs the watcher, which
            // sets state 3 for the empty field.
            setButtonState(4);
            this.codeInput.setText("");
        } else if (v.equals(this.titleText)) {
            // Built on first tap and reused afterwards.
            if (this.helpDialog == null) {
                NormalDialog normalDialog = new NormalDialog(getContext(), this.dialogCancelListener);
                this.helpDialog = normalDialog;
                normalDialog.secondButton.setVisibility(View.GONE);
                this.helpDialog.setFirstButtonText(getResources().getString(R.string.ok_text));
                this.helpDialog.contentText.setGravity(Gravity.LEFT);
                this.helpDialog.firstButton.setBackgroundColor(Color.WHITE);
                this.helpDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
                this.helpDialog.setContentText(getResources().getString(R.string.book_code_help));
                this.helpDialog.setTitleLabel(getResources().getString(R.string.book_code_help_title));
            }
            this.helpDialog.show();
        } else if (v.equals(this.advertImage) && !TextUtils.isEmpty(this.advertLink)) {
            LinkNavigator.openWebPage(getActivity(), this.advertLink);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jalvedor_book_code, (ViewGroup) null);
        this.loadingView = (LoadingView) view.findViewById(R.id.login_btn_loading_iv);
        this.buttonText = (TextView) view.findViewById(R.id.login_btn_tv);
        this.submitButton = (LinearLayout) view.findViewById(R.id.login_btn_ll);
        this.inputError = (TextView) view.findViewById(R.id.jalvedor_input_error);
        this.codeInput = (EditText) view.findViewById(R.id.jalvedor_book_code_input);
        this.closeButton = view.findViewById(R.id.jalvedor_book_code_input_close);
        this.inputContainer = (RelativeLayout) view.findViewById(R.id.jalvedor_input_container);
        this.titleText = (TextView) view.findViewById(R.id.jalvedor_book_code_title);
        this.titleText.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.advertImage = (ImageView) view.findViewById(R.id.view_jalvedor_advert);
        this.advertImage.setOnClickListener(this);
        this.loadJalvedorLayout = (LinearLayout) view.findViewById(R.id.ll_load_jalvedor);
        // The field starts empty, so the button starts disabled; this needs the views bound above.
        setButtonState(3);
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This reads the text before the edit, so the length after the edit is worked out
                // from count and after.
                if (s.length() - count + after == 0) {
                    // Example: deleting both letters of "AB" gives 2 - 2 + 0 = 0, so the clear
                    // button hides.
                    JalvedorBookCodeFragment.this.closeButton.setVisibility(View.GONE);
                } else {
                    JalvedorBookCodeFragment.this.closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field uses the second input background, an empty one the plain
                // background.
                if (s.length() > 0) {
                    JalvedorBookCodeFragment.this.inputContainer.setBackground(JalvedorBookCodeFragment.this.getResources().getDrawable(R.drawable.jalvedor_book_code_input2));
                } else {
                    JalvedorBookCodeFragment.this.inputContainer.setBackground(JalvedorBookCodeFragment.this.getResources().getDrawable(R.drawable.jalvedor_book_code_input));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides an error shown by the last reply.
                if (JalvedorBookCodeFragment.this.inputError.getVisibility() == View.VISIBLE) {
                    JalvedorBookCodeFragment.this.inputError.setVisibility(View.GONE);
                }
                // Example: "AB" keeps state 3 and typing "C" moves to state 4; both are ignored
                // while a request is loading.
                if (JalvedorBookCodeFragment.this.codeInput.getText().toString().length() > 2) {
                    JalvedorBookCodeFragment.this.setButtonState(4);
                } else {
                    JalvedorBookCodeFragment.this.setButtonState(3);
                }
            }
        });
        this.handler.onTextReceived(getClass().getName());
        return view;
    }
}
