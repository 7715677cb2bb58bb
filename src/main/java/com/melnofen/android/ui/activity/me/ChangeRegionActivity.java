/*
 * Lists the countries from CountryUtil.loadCountryInfo() and lets the user pick a new session
 * region, which UserSession.logoutAndRestart applies after a confirm dialog. initArgs fills items
 * and marks as selected the country whose name equals UserSession.getAreaInfo(), and
 * initContentView builds the adapter over that same list. A row tap moves the selection flags and,
 * when the picked name differs from the stored area, opens the dialog. Cancel puts the flags back
 * on the stored area, and OK applies selectedRegion. Both listeners edit items in place and redraw
 * through setupRecyclerView.
 */
package com.melnofen.android.ui.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.me.ChangeRegionAdapter;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class ChangeRegionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;

    private ChangeRegionAdapter adapter;
    private RecyclerView         regionRv;

    /**
     * Name of the row now marked selected. OK hands it to logoutAndRestart, and showRestartDialog
     * looks it up for the dialog text.
     */
    private String selectedRegion;
    private NormalDialog dialog               = null;
    /**
     * Shared with the adapter: the CountryBean rows followed by one "bottom" string, which every
     * loop here skips through its instanceof check.
     */
    private ArrayList<Object>       items        = new ArrayList<>();
    /**
     * Rows are matched by name against the CountryBean in the clicked view's tag, so every bean
     * with that name becomes selected and all others are cleared. Example: with stored area "A",
     * tapping "B" selects B, sets selectedRegion to "B" and opens the dialog. Tapping "A"
     * afterwards reselects A without a dialog.
     */
    private View.OnClickListener    itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_change_region_rl) {
                for (Object o : items) {
                    if (o instanceof CountryInfo.CountryBean) {
                        CountryInfo.CountryBean item = (CountryInfo.CountryBean)o;
                        CountryInfo.CountryBean data = (CountryInfo.CountryBean)v.getTag();
                        if (item.getName().equals(data.getName())) {
                            item.setSelect(true);
                            selectedRegion = item.getName();
                            if (!selectedRegion.equals(UserSession.getAreaInfo())) {
                                showRestartDialog();
                            }
                        } else {
                            item.setSelect(false);
                        }
                    }
                }
                setupRecyclerView();
            }
        }
    };

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_normal_first_btn_tv) {
                dialog.dismiss();
                // Cleared first so that, if no country name equals the stored area, selectedRegion
                // stays null instead of keeping the rejected choice.
                selectedRegion = null;
                for (Object o : items) {
                    if (o instanceof CountryInfo.CountryBean) {
                        CountryInfo.CountryBean bean = (CountryInfo.CountryBean)o;
                        boolean current = bean.getName().equals(UserSession.getAreaInfo());
                        bean.setSelect(current);
                        if (current) {
                            selectedRegion = bean.getName();
                        }
                    }
                }
                setupRecyclerView();
            } else if (v.getId() == R.id.dialog_normal_second_btn_tv) {
                applyRegion();
            }
        }
    };

    private View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_change_region_title, null, false);
        backIv    = (ImageView)view.findViewById(R.id.activity_change_region_title_back_iv);
        backIv.setOnClickListener(this);
        return view;
    }

    private void setupRecyclerView() {
        if (null == adapter) {
            adapter = new ChangeRegionAdapter(this, itemClickListener, items);
            regionRv.setLayoutManager(new LinearLayoutManager(this));
            regionRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * OK is reachable only from the dialog opened after a row tap, and that tap has already set
     * selectedRegion to the tapped country's name.
     */
    private void applyRegion() {
        UserSession.logoutAndRestart(this, selectedRegion);
    }

    /**
     * Creates the dialog once and reuses it, setting the text again on each show. The text is the
     * restart message formatted with the country's alias, or a fixed sentence when CountryUtil
     * finds no country by that name.
     */
    private void showRestartDialog() {
        if (null == dialog) {
            dialog = new NormalDialog(this, dialogClickListener);
            dialog.setFirstButtonText("Cancel");
            dialog.setSecondButtonText("OK");
        }
        CountryInfo.CountryBean country = CountryUtil.findCountryByName(selectedRegion);
        if (country != null) {
            dialog.setContentText(String.format(getResources().getString(R.string.login_login_restart_content), country.getAlias()));
        } else {
            dialog.setContentText("Change region need restart Melnofen!");
        }
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity it
        // was attached to.
        if (null != dialog) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fills items before the adapter reads them. With no country info, a null list or an empty
     * list, the screen finishes instead. Example: countries A, B, C with stored area "B" give
     * items [A, B(selected), C, "bottom"] and selectedRegion "B".
     */
    @Override
    public void initArgs() {
        super.initArgs();

        CountryInfo countryInfo = CountryUtil.loadCountryInfo();
        if (null != countryInfo && null != countryInfo.getCountryList()) {
            if (countryInfo.getCountryList().size() <= 0) {
                finish();
            }
            else {
                items.addAll(countryInfo.getCountryList());

                for (Object o : items) {
                    if (o instanceof CountryInfo.CountryBean) {
                        CountryInfo.CountryBean bean = (CountryInfo.CountryBean)o;
                        if (bean.getName().equals(UserSession.getAreaInfo())) {
                            bean.setSelect(true);
                            selectedRegion = bean.getName();
                        } else {
                            bean.setSelect(false);
                        }
                    }
                }
                // Appended after the selection loop, so the marker is always the last element and
                // never a CountryBean.
                items.add("bottom");
            }

        } else {
            finish();
        }
    }

    /**
     * Creates the adapter as soon as the RecyclerView is found, over whatever items holds at that
     * moment.
     */
    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_change_region, null);
        regionRv  = (RecyclerView)view.findViewById(R.id.change_region_rv);
        setupRecyclerView();
        return view;
    }

    /**
     * Only the title's back arrow reaches this listener; rows and dialog buttons have their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_change_region_title_back_iv) {
            finish();
        }
    }

}
