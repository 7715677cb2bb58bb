/*
 * Row of navigation menu entries whose children line up by index with the current country's
 * navigation bar menu list. A tap reads the child's index tag. If the menu name starts with
 * "Gift", the tap stores a click time in preferences and hides the gift total; unless the menu id
 * is OddsFilter, it opens the menu's target URL through DeepLinkRouter. setGiftTotalAmount shows a
 * compact gift total on the Gifts entry unless that entry was already tapped today, judged by the
 * same stored time.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.links.DeepLinkRouter;

import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

public class NavMenuContainer extends LinearLayout {
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be an Integer index into getNavigationBarMenus(); unboxing a null tag
            // throws.
            int index = (int) v.getTag();

            if (CountryUtil.getCurrentCountry() != null){
                if (CountryUtil.getCurrentCountry().getNavigationBarMenus().get(index).getName().startsWith("Gift")){
                    // The key ends in the user id, or in 0 when no user is logged in;
                    // setGiftTotalAmount reads the same key.
                    String key = "todayClickGiftsTime" +(UserSession.isLoggedIn() && UserSession.getUserInfo() != null ? UserSession.getUserInfo().userId : 0);
                    PrefStore.putString(key, System.currentTimeMillis()+"");
                    hideGiftTotal();
                }
                if(!CountryUtil.getCurrentCountry().getNavigationBarMenus().get(index).getId().equals("OddsFilter"))
                {
                    Uri url = Uri.parse(CountryUtil.getCurrentCountry().getNavigationBarMenus().get(index).getTargetUrl());
                    // The link is routed through the MainActivity instance found in the activity
                    // stack, not through this view's context.
                    DeepLinkRouter.handleUri((MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class),url);
                }
            }
        }
    };

    public NavMenuContainer(Context context) {
        super(context);
    }

    public final void hideGiftTotal(){
        if (CountryUtil.getCurrentCountry() != null){
            for (int i = 0; i < CountryUtil.getCurrentCountry().getNavigationBarMenus().size(); i++)  {
                if (CountryUtil.getCurrentCountry().getNavigationBarMenus().get(i).getName().equals("Gifts")){
                    // The badge lives in the child at the same index as the Gifts menu; a missing
                    // child lets the search continue, and a found one ends it.
                    View view = getChildAt(i);
                    if (view != null){
                        TextView giftTotalView = view.findViewById(R.id.tv_gift_total);
                        giftTotalView.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
    }

    public void setGiftTotalAmount(float amount) {
        String giftTotalStr = AppUtils.formatCompactNumber(amount);
        if (CountryUtil.getCurrentCountry() != null){
            for (int i = 0; i < CountryUtil.getCurrentCountry().getNavigationBarMenus().size(); i++)  {
                if (CountryUtil.getCurrentCountry().getNavigationBarMenus().get(i).getName().equals("Gifts")){
                    View view = getChildAt(i);
                    if (view != null){
                        TextView giftTotalView = view.findViewById(R.id.tv_gift_total);
                        // A blank formatted amount hides the badge.
                        if (TextUtils.isEmpty(giftTotalStr)) {
                            giftTotalView.setVisibility(View.GONE);
                            break;
                        } else {
                            String key = "todayClickGiftsTime" + (UserSession.isLoggedIn() && UserSession.getUserInfo() != null ? UserSession.getUserInfo().userId : 0);
                            // The badge stays hidden when the stored click time falls on the same
                            // day as now, so tapping Gifts hides it for the rest of that day; the
                            // text is set either way.
                            if (AppUtils.isSameDay(PrefStore.getString(key, ""), System.currentTimeMillis() + "")) {
                                giftTotalView.setVisibility(View.GONE);
                            } else {
                                giftTotalView.setVisibility(View.VISIBLE);
                            }
                            giftTotalView.setText(giftTotalStr);
                            break;
                        }
                    }
                }
            }
        }
    }

    public NavMenuContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NavMenuContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
