/*
 * Shows a bet order's progress in a centered, full-width dialog with three states: processing,
 * failed and success. The constructor inflates the layout, keeps every view in a final field and
 * wires the close, more-predictions and open-bets buttons. Each of those buttons posts an
 * event-bus message and then cancels the dialog. Callers call showProcessingState first, then
 * showFailedState or showSuccessState. Processing and success fill the order summary from a
 * JalveDor through showBetDetails, while failure hides the summary and shows only a reason.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.betting.JalveDor;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaceOrderDialog extends Dialog {
    /**
     * The context cast to Activity, so any other Context throws ClassCastException here. It is
     * used only to read the display width for the window.
     */
    public final Activity activity;

    public final TextView betTypeLabel;
    public final TextView betTypeValue;
    public final TextView moreMatchesView;
    public final View statusIconView;
    public final TextView statusText;
    public final LoadingView loadingView;
    public final LinearLayout bottomButtonContainer;
    public final ImageView statusIcon;
    public final AlphaTextView openBetsButton;
    public final View paddingView;
    public final AlphaTextView morePredictionsButton;
    public final TextView errorInfoView;
    public final TextView stakeTaxValue;
    public final TextView commissionValue;
    public final TextView stakeTaxLabel;
    public final TextView commissionLabel;

    public final TextView homeNameView;
    public final TextView awayNameView;
    public final TextView outcomeNameView;
    public final TextView gameTimeView;
    public final LinearLayout sportsInfoLayout;

    public PlaceOrderDialog(Context context) {
        super(context, R.style.dialog);
        activity = (Activity) context;
        // Inflated with a null parent, so the root's layout_* attributes are dropped and the
        // window parameters set below decide the dialog's size.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pd_dialog_place_order, null, false);
        setContentView(rootView);

        // The close-icon id is also stored as statusIcon, and the same view gets the close click
        // listener further down.
        statusIcon = (ImageView) rootView.findViewById(R.id.dialog_cre_pd_close_iv);
        loadingView = (LoadingView) rootView.findViewById(R.id.pd_bet_order_loading);
        statusIconView = rootView.findViewById(R.id.pd_bet_order_dialog_icon);
        statusText = (TextView) rootView.findViewById(R.id.pd_bet_order_status);

        sportsInfoLayout = (LinearLayout) rootView.findViewById(R.id.pd_ll_sports_info);
        homeNameView = (TextView) rootView.findViewById(R.id.outcome_match_name_home);
        awayNameView = (TextView) rootView.findViewById(R.id.outcome_match_name_away);
        outcomeNameView = (TextView) rootView.findViewById(R.id.outcome_name);
        gameTimeView = (TextView) rootView.findViewById(R.id.game_times);

        betTypeLabel = (TextView) rootView.findViewById(R.id.tv_pd_bet_type);
        betTypeValue = (TextView) rootView.findViewById(R.id.tv_pd_bet_type_value);
        moreMatchesView = (TextView) rootView.findViewById(R.id.tv_pd_details_bet_match_more);

        stakeTaxLabel = (TextView) rootView.findViewById(R.id.tv_pd_bet_order_stake_tax);
        stakeTaxValue = (TextView) rootView.findViewById(R.id.tv_pd_bet_order_stake_tax_value);
        commissionLabel = (TextView) rootView.findViewById(R.id.tv_pd_bet_order_commission);
        commissionValue = (TextView) rootView.findViewById(R.id.tv_pd_bet_order_commission_value);

        errorInfoView = (TextView) rootView.findViewById(R.id.pd_bet_order_error_info);
        openBetsButton = (AlphaTextView) rootView.findViewById(R.id.pd_bet_order_open_bets);
        morePredictionsButton = (AlphaTextView) rootView.findViewById(R.id.pd_bet_order_more_predictions);
        bottomButtonContainer = (LinearLayout) rootView.findViewById(R.id.pd_ll_bottom_btn_container);
        paddingView = rootView.findViewById(R.id.view_padding_10);

        // Each button builds a new Message with only what set, sends it before cancel(), and so
        // reaches listeners even though the dialog closes in the same click.
        rootView.findViewById(R.id.dialog_cre_pd_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_PREDICTION_TRANSPARENT_DIALOG_ACTIVITY_CLOSE;
                EventBusUtils.sendEvent(msg);
                cancel();
            }
        });

        rootView.findViewById(R.id.pd_bet_order_more_predictions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_PREDICTION_MORE_PREDICTIONS;
                EventBusUtils.sendEvent(msg);
                cancel();
            }
        });

        rootView.findViewById(R.id.pd_bet_order_open_bets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_PREDICTION_OPEN_BETS;
                EventBusUtils.sendEvent(msg);
                cancel();
            }
        });

        // Back key and outside touches cannot close the dialog, so the three buttons above are the
        // only way out. None of them is visible in the processing state.
        setCancelable(false);
        Window window = getWindow();
        // Every final field is already assigned, so this early return compiles and only skips the
        // width and gravity setup.
        if (window == null) {
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width in pixels, so the dialog spans the screen edge to edge.
        lp.width = (int) (display.getWidth()); //设置宽度
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    /**
     * Fills the order summary. A null order leaves every summary view as it was, and blank team or
     * tournament names are shown as empty text.
     */
    public final void showBetDetails(JalveDor betOrderData) {
        if (betOrderData != null) {
            this.homeNameView.setText(!MelnofenUtils.isBlank(betOrderData.betHomeName) ? betOrderData.betHomeName : "");
            this.awayNameView.setText(!MelnofenUtils.isBlank(betOrderData.betAwayName) ? betOrderData.betAwayName : "");
            this.outcomeNameView.setText(!MelnofenUtils.isBlank(betOrderData.tournamentName) ? betOrderData.tournamentName : "");
            // scheduledTime is read as epoch milliseconds and formatted in the device's default
            // time zone. For example, a kickoff at 18:30 local time on 7 March shows as "07/03
            // 18:30".
            Date date = new Date(betOrderData.scheduledTime);
            String strTime = String.format("%s", new SimpleDateFormat("dd/MM HH:mm").format(date));
            this.gameTimeView.setText(strTime);

            // Only betType 0 counts as a single; any other value is shown as a multiple. Example:
            // betNumber 3 shows "3" as the value and passes 2 to the other-matches string.
            if (betOrderData.betType == 0) {
                this.betTypeLabel.setText(MyApp.instance.getResources().getString(R.string.single));
                this.betTypeValue.setVisibility(View.GONE);
                this.moreMatchesView.setVisibility(View.GONE);
            } else {
                this.betTypeLabel.setText(MyApp.instance.getResources().getString(R.string.multiple));
                this.betTypeValue.setVisibility(View.VISIBLE);
                this.betTypeValue.setText(String.valueOf(betOrderData.betNumber));
                this.moreMatchesView.setVisibility(View.VISIBLE);
                this.moreMatchesView.setText(String.format(MyApp.instance.getResources().getString(R.string.and_d_other_matches), betOrderData.betNumber - 1));
            }

            // The resource string gets two arguments, the currency unit and the raw stake, so the
            // stake's rendering depends on that resource's format specifier.
            String stakeTaxWithUnit = String.format(MyApp.instance.getResources().getString(R.string.details_total_odds), CountryUtil.getCurrencyUnit(), betOrderData.betStake);
            this.stakeTaxValue.setText(stakeTaxWithUnit);

            // The commission fraction is scaled to a percentage and passed as text, so 0.5 becomes
            // "50.0". The first format argument is left empty.
            String adminCommission = String.format(MyApp.instance.getResources().getString(R.string.commission_value), "", String.valueOf(betOrderData.betCommission * 100.0));
            this.commissionValue.setText(adminCommission);

        }
    }

    /**
     * The spinner and the order summary are shown while the order is pending. The status icon,
     * error line and bottom buttons are hidden, so the user cannot leave this state alone.
     */
    public void showProcessingState(JalveDor order) {
        statusIconView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        sportsInfoLayout.setVisibility(View.VISIBLE);
        statusText.setText(MyApp.instance.getResources().getString(R.string.follow_up_bet_process));
        errorInfoView.setVisibility(View.GONE);
        bottomButtonContainer.setVisibility(View.GONE);
        showBetDetails(order);
    }

    /**
     * The summary and spinner are hidden and the failure icon and bottom buttons are shown, but
     * without open bets. A blank reason falls back to the match-cancelled string.
     */
    public void showFailedState(String orderFailureReason) {
        statusIconView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        sportsInfoLayout.setVisibility(View.GONE);
        statusIconView.setBackground(getContext().getResources().getDrawable(R.mipmap.order_failed));
        statusText.setText(MyApp.instance.getResources().getString(R.string.follow_up_bet_unsuccessful));
        errorInfoView.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.VISIBLE);
        openBetsButton.setVisibility(View.GONE);
        // paddingView is visible exactly when openBetsButton is hidden; showSuccessState sets the
        // opposite pair.
        paddingView.setVisibility(View.VISIBLE);
        if (!MelnofenUtils.isBlank(orderFailureReason)) {
            errorInfoView.setText(orderFailureReason);
        } else {
            errorInfoView.setText(MyApp.instance.getResources().getString(R.string.the_match_was_cancelled));
        }
    }

    /**
     * The success icon, summary and every bottom button are shown. The info line ends up with
     * orderId when it is not blank, otherwise with the open-bets hint.
     */
    public void showSuccessState(String orderId, JalveDor order) {
        statusIconView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        sportsInfoLayout.setVisibility(View.VISIBLE);
        statusIconView.setBackground(getContext().getResources().getDrawable(R.mipmap.order_success));
        statusText.setText(MyApp.instance.getResources().getString(R.string.follow_up_bet_successful));
        errorInfoView.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.VISIBLE);
        openBetsButton.setVisibility(View.VISIBLE);
        paddingView.setVisibility(View.GONE);
        errorInfoView.setText(MyApp.instance.getResources().getString(R.string.the_match_was_cancelled));
        if (!MelnofenUtils.isBlank(orderId)) {
            errorInfoView.setText(orderId);
        } else {
            errorInfoView.setText(MyApp.instance.getResources().getString(R.string.you_can_go_to_the_open_bets));
        }

        // Called after the state views are set. A null order keeps whatever summary an earlier
        // showProcessingState filled in.
        showBetDetails(order);
    }
}
