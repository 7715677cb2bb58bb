/*
 * Binds a dialog whose root is a RoundCornerLayout to typed fields for a close frame, a loading
 * layout and a WebView. bind looks these up by resource ID in that order. It returns a binding
 * only when all three exist, otherwise it throws with the name of the first missing ID. getRoot
 * returns the root that was passed in.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.RoundCornerLayout;
import com.melnofen.androidgsavvggplay.R;
import com.ruffian.library.widget.RFrameLayout;

public final class DialogEuroCupRadarBinding implements ViewBinding {
  @NonNull
  public final RoundCornerLayout rootView;

  @NonNull
  public final RFrameLayout closeFrame;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final WebView webView;

  public DialogEuroCupRadarBinding(@NonNull RoundCornerLayout rootView,
      @NonNull RFrameLayout closeFrame, @NonNull LinearLayout loadingLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeFrame = closeFrame;
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RoundCornerLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the RoundCornerLayout root of the inflated layout. It is cast without a check
   * after the three lookups, so a different root type fails with ClassCastException at that point.
   */
  @NonNull
  public static DialogEuroCupRadarBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to that view's resource ID, so
    // the error path below can name it.
    missingId: {
      id = R.id.fl_close;
      RFrameLayout closeFrame = ViewBindings.findChildViewById(rootView, id);
      if (closeFrame == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DialogEuroCupRadarBinding((RoundCornerLayout) rootView, closeFrame, loadingLayout,
          webView);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // ll_loading means fl_close was found and webview was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
