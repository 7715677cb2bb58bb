/*
 * Binds a ConstraintLayout item made of a ViewPager2, a LinearLayout, a CustomHorizontalScrollView
 * and a nested ConstraintLayout, each found by id. bind checks home_recommend_viewpager,
 * ll_match_tab_container, match_tab_scroll and root_cl in that order and returns a binding only
 * when all four exist. Otherwise the labeled block is left early and a NullPointerException names
 * the first missing id.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.androidgsavvggplay.R;

public final class ItemHomeTopmatchesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 homeRecommendViewpager;

  @NonNull
  public final LinearLayout llMatchTabContainer;

  @NonNull
  public final CustomHorizontalScrollView matchTabScroll;

  /**
   * findChildViewById searches only descendants, so rootCl is a distinct nested view and never the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public ItemHomeTopmatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 homeRecommendViewpager, @NonNull LinearLayout llMatchTabContainer,
      @NonNull CustomHorizontalScrollView matchTabScroll, @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.homeRecommendViewpager = homeRecommendViewpager;
    this.llMatchTabContainer = llMatchTabContainer;
    this.matchTabScroll = matchTabScroll;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopmatchesBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; for example, if the pager and tab container resolve but
    // match_tab_scroll does not, the throw names match_tab_scroll.
    int id;
    missingId: {
      id = R.id.home_recommend_viewpager;
      ViewPager2 homeRecommendViewpager = ViewBindings.findChildViewById(rootView, R.id.home_recommend_viewpager);
      if (homeRecommendViewpager == null) {
        break missingId;
      }

      id = R.id.ll_match_tab_container;
      LinearLayout llMatchTabContainer = ViewBindings.findChildViewById(rootView, R.id.ll_match_tab_container);
      if (llMatchTabContainer == null) {
        break missingId;
      }

      id = R.id.match_tab_scroll;
      CustomHorizontalScrollView matchTabScroll = ViewBindings.findChildViewById(rootView, R.id.match_tab_scroll);
      if (matchTabScroll == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, R.id.root_cl);
      if (rootCl == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root cast requires a ConstraintLayout top element.
      return new ItemHomeTopmatchesBinding((ConstraintLayout) rootView, homeRecommendViewpager,
          llMatchTabContainer, matchTabScroll, rootCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
