/*
 * Collects four choices for a PDF download (sport, league, period and match count), each shown in
 * a row that opens a CountrySelectPopup below it when tapped. Sports, periods and match counts are
 * filled locally in onCreateView, while leagues come from Api.querySportCategory, whose reply is
 * delivered to ApiHandleSportCategory and replaces sportCategories. Each item listener finds the
 * picked position by name, stores it in the matching index field, updates the row text and closes
 * its popup. A pick on the sport row also starts a new league query. The host calls
 * setButtonListener before the view is created and afterwards reads the choices through the
 * getters.
 */
package com.melnofen.android.widget.dialog;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class DownloadPdfDialog extends BaseDialogFragment {
    /**
     * Each index points into the list its own selector shows, and each starts at 0. leagueIndex is
     * also reset to 0 whenever a non-empty league list arrives.
     */
    public int leagueIndex;
    public int sportIndex;
    public int periodIndex;
    public int matchNumIndex;
    public ImageView closeButton;
    public RelativeLayout leagueLayout;
    public RelativeLayout sportLayout;
    public RelativeLayout periodLayout;
    public RelativeLayout matchNumLayout;
    public TextView sportText;
    public TextView leagueText;
    public TextView periodText;
    public TextView matchNumText;
    public ImageView sportAnchor;
    public ImageView leagueAnchor;
    public ImageView periodAnchor;
    public ImageView matchNumAnchor;
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;
    /**
     * onCreateView attaches this one listener to the close icon and to both action buttons, so it
     * must tell them apart by view. A value set after the view exists never reaches the buttons.
     */
    public View.OnClickListener buttonListener;
    /**
     * Holds the leagues of the current sport. It starts empty and ApiHandleSportCategory replaces
     * it whole, which is why the league row ignores taps until it has items.
     */
    public ArrayList<Country> sportCategories = new ArrayList<>();
    public ArrayList<Country> sports;
    public ArrayList<Country> periods;
    public ArrayList<Country> matchNums;
    /**
     * A popup is rebuilt on every tap of its row and kept here so that its item listener can
     * dismiss it.
     */
    public CountrySelectPopup leaguePopup;
    public CountrySelectPopup sportPopup;
    public CountrySelectPopup periodPopup;
    public CountrySelectPopup matchNumPopup;

    public static DownloadPdfDialog newInstance() {
        return new DownloadPdfDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The handler is inherited from the base class and is the same object passed to the query
        // below, whose reply is handled in ApiHandleSportCategory.
        handler.onCallback(getClass().getName());
        // Leagues for the default sport are requested up front, matching the sport preselected at
        // index 0 below.
        Api.querySportCategory("sr:sport:1", handler, "ApiHandleSportCategory");
        View view = inflater.inflate(R.layout.dialog_print_pdf, null);
        closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
        sportLayout = (RelativeLayout) view.findViewById(R.id.select_sport_rl);
        sportText = (TextView) view.findViewById(R.id.spinner01);
        sportAnchor = (ImageView) view.findViewById(R.id.sport_anchor);
        leagueLayout = (RelativeLayout) view.findViewById(R.id.select_league_rl);
        leagueText = (TextView) view.findViewById(R.id.spinner02);
        leagueAnchor = (ImageView) view.findViewById(R.id.league_anchor);
        periodLayout = (RelativeLayout) view.findViewById(R.id.select_period_rl);
        periodText = (TextView) view.findViewById(R.id.spinner03);
        periodAnchor = (ImageView) view.findViewById(R.id.period_anchor);
        matchNumLayout = (RelativeLayout) view.findViewById(R.id.select_num_rl);
        matchNumText = (TextView) view.findViewById(R.id.spinner04);
        matchNumAnchor = (ImageView) view.findViewById(R.id.match_num_anchor);
        firstButton = (AlphaTextView) view.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButton = (AlphaTextView) view.findViewById(R.id.dialog_normal_second_btn_tv);

        // The two sports are fixed in code, and their ids are what the league query receives when
        // a sport is picked.
        sports = new ArrayList<>();
        Country country = new Country();
        country.name = "Football";
        country.id = "sr:sport:1";
        Country country2 = new Country();
        country2.name = "Basketball";
        country2.id = "sr:sport:2";
        sports.add(country);
        sports.add(country2);
        sportIndex = 0;
        sportText.setText(sports.get(0).name);
        // Opening a selector highlights its row and swaps the arrow icon. The matching dismiss
        // listener undoes both, whether the popup closes by a pick or otherwise.
        sportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sportLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pdf_options_select_bg));
                sportAnchor.setImageResource(R.mipmap.expanded_bg);
                // The current index is passed so the popup opens on the present choice. The width
                // is 270 dp converted to pixels.
                sportPopup = new CountrySelectPopup(getContext(), sports, sportIndex, sportItemClickListener,
                        DensityUtils.dpToPx(MyApp.instance, 270.0F));
                sportPopup.setOnDismissListener(sportDismissListener);
                sportPopup.showBelow(sportLayout);
            }
        });
        leagueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no leagues are loaded (reply pending, failed or empty), there is nothing
                // to list, so the tap is ignored.
                if (sportCategories.size() <= 0) {
                    return;
                }
                leagueLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pdf_options_select_bg));
                leagueAnchor.setImageResource(R.mipmap.expanded_bg);
                leaguePopup = new CountrySelectPopup(getContext(), sportCategories, leagueIndex, leagueItemClickListener,
                        DensityUtils.dpToPx(MyApp.instance, 200.0F));
                leaguePopup.setOnDismissListener(leagueDismissListener);
                leaguePopup.showBelow(leagueLayout);
            }
        });
        // Period entries carry only a name from the sport_time string array. The array must not be
        // empty, or get(0) below throws.
        String[] stringArray = MyApp.instance.getResources().getStringArray(R.array.sport_time);
        periods = new ArrayList<>();
        for (String time : stringArray) {
            Country countryTime = new Country();
            countryTime.name = time;
            periods.add(countryTime);
        }
        periodIndex = 0;
        periodText.setText(periods.get(0).name);
        periodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pdf_options_select_bg));
                periodAnchor.setImageResource(R.mipmap.expanded_bg);
                periodPopup = new CountrySelectPopup(getContext(), periods, periodIndex, periodItemClickListener,
                        DensityUtils.dpToPx(MyApp.instance, 140.0F));
                periodPopup.setOnDismissListener(periodDismissListener);
                periodPopup.showBelow(periodLayout);
            }
        });
        // Each count option keeps its number in num, which getMatchNum returns. For example,
        // picking the third row gives 150.
        matchNums = new ArrayList<>();
        Country fifty = new Country();
        fifty.name = "50 Matches";
        fifty.num = 50;
        Country hund = new Country();
        hund.name = "100 Matches";
        hund.num = 100;
        Country hundAndFif = new Country();
        hundAndFif.name = "150 Matches";
        hundAndFif.num = 150;
        Country twohund = new Country();
        twohund.name = "200 Matches";
        twohund.num = 200;
        matchNums.add(fifty);
        matchNums.add(hund);
        matchNums.add(hundAndFif);
        matchNums.add(twohund);
        matchNumIndex = 0;
        matchNumText.setText(matchNums.get(0).name);
        matchNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchNumLayout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.pdf_options_select_bg));
                matchNumAnchor.setImageResource(R.mipmap.expanded_bg);
                matchNumPopup = new CountrySelectPopup(getContext(), matchNums, matchNumIndex, matchNumItemClickListener,
                        DensityUtils.dpToPx(MyApp.instance, 140.0F));
                matchNumPopup.setOnDismissListener(matchNumDismissListener);
                matchNumPopup.showBelow(matchNumLayout);
            }
        });
        // If setButtonListener has not been called yet, buttonListener is null here and these
        // views get no click handler.
        firstButton.setOnClickListener(buttonListener);
        secondButton.setOnClickListener(buttonListener);
        closeButton.setOnClickListener(buttonListener);
        return view;
    }

    public View.OnClickListener sportItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped item view carries its Country as its tag. The index is found by comparing
            // names, and the first match wins; if no name matches, the index stays 0. For example,
            // tapping Basketball sets sportIndex to 1.
            Country country = (Country) v.getTag();
            int index = 0;
            for (int i = 0; i < sports.size(); i++) {
                if (sports.get(i).name.equals(country.name)) {
                    index = (i);
                    break;
                }
            }
            sportIndex = index;
            sportText.setText(country.name);
            sportPopup.dismiss();
            // Reload the leagues of the newly selected sport
            Api.querySportCategory(country.id, handler, "ApiHandleSportCategory");
        }
    };
    /**
     * Restores the collapsed arrow and the normal row background. The other three dismiss
     * listeners do the same for their own rows.
     */
    public PopupWindow.OnDismissListener sportDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            sportAnchor.setImageResource(R.mipmap.collapsed_bg);
            sportLayout.setBackground(getContext().getResources().getDrawable(R.drawable.jalvedor_listview_stake_input_bg));
        }
    };
    public View.OnClickListener leagueItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Country country = (Country) v.getTag();
            int index = 0;
            for (int i = 0; i < sportCategories.size(); i++) {
                if (sportCategories.get(i).name.equals(country.name)) {
                    index = (i);
                    break;
                }
            }
            // The stored index only has meaning against the list that was current when it was set.
            leagueIndex = index;
            leagueText.setText(country.name);
            leaguePopup.dismiss();
        }
    };
    public PopupWindow.OnDismissListener leagueDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            leagueAnchor.setImageResource(R.mipmap.collapsed_bg);
            leagueLayout.setBackground(getContext().getResources().getDrawable(R.drawable.jalvedor_listview_stake_input_bg));
        }
    };
    public View.OnClickListener periodItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Country country = (Country) v.getTag();
            int index = 0;
            for (int i = 0; i < periods.size(); i++) {
                if (periods.get(i).name.equals(country.name)) {
                    index = (i);
                    break;
                }
            }
            periodIndex = index;
            periodText.setText(country.name);
            periodPopup.dismiss();
        }
    };
    public PopupWindow.OnDismissListener periodDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            periodAnchor.setImageResource(R.mipmap.collapsed_bg);
            periodLayout.setBackground(getContext().getResources().getDrawable(R.drawable.jalvedor_listview_stake_input_bg));
        }
    };
    public View.OnClickListener matchNumItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Country country = (Country) v.getTag();
            int index = 0;
            for (int i = 0; i < matchNums.size(); i++) {
                if (matchNums.get(i).name.equals(country.name)) {
                    index = (i);
                    break;
                }
            }
            matchNumIndex = index;
            matchNumText.setText(country.name);
            matchNumPopup.dismiss();
        }
    };
    public PopupWindow.OnDismissListener matchNumDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            matchNumAnchor.setImageResource(R.mipmap.collapsed_bg);
            matchNumLayout.setBackground(getContext().getResources().getDrawable(R.drawable.jalvedor_listview_stake_input_bg));
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Only the gravity is changed, so the window is centred and its size is left untouched.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Must run before onCreateView, which copies the listener onto the three buttons.
     */
    public void setButtonListener(View.OnClickListener onClickListener) {
        buttonListener = onClickListener;
    }

    // Invoked by name as the callback of Api.querySportCategory
    public void ApiHandleSportCategory(Message msg) {
        MelnofenResponse melnofenResponse = null;
        // A failed reply leaves the previous league list and selection untouched.
        if (msg.arg1 == Api.API_OK) {
            melnofenResponse = (MelnofenResponse) msg.obj;
            // A null data field becomes an empty list. With an empty list the method returns
            // early, so leagueText and leagueIndex keep the previous sport's values, while
            // getSportId and getLeagueBetradarId return "" because 0 <= leagueIndex.
            sportCategories = melnofenResponse.data != null
                    ? (ArrayList<Country>) melnofenResponse.data : new ArrayList<Country>();
            if (sportCategories == null || sportCategories.size() <= 0) {
                return;
            }
            // A non-empty list always selects its first league.
            Country country = sportCategories.get(0);
            leagueIndex = 0;
            leagueText.setText(country.name);
        }
    }

    /**
     * Returns the position in the sport_time array, not the period text.
     */
    public int getPeriodIndex() {
        return periodIndex;
    }

    public int getMatchNum() {
        // An index past the end yields 0 instead of throwing.
        if (matchNums.size() <= matchNumIndex) {
            return 0;
        }
        return matchNums.get(matchNumIndex).num;
    }

    // Empty while no league is selected
    public String getSportId() {
        // The guard checks the league list rather than sports. For example, with 0 leagues and
        // leagueIndex 0 the result is "" even though sportIndex points at a valid sport.
        if (sportCategories.size() <= leagueIndex) {
            return "";
        }
        return sports.get(sportIndex).id;
    }

    /**
     * Returns the betradarId of the chosen league, or "" when leagueIndex is past the end of the
     * list, as before any reply or after an empty one.
     */
    public String getLeagueBetradarId() {
        if (sportCategories.size() <= leagueIndex) {
            return "";
        }
        return sportCategories.get(leagueIndex).betradarId;
    }
}
