/*
 * Wraps a PopupWindow around an inflated layout whose text view shows a label next to an anchor
 * view. The constructor makes the window unfocusable and untouchable, showAt positions it, and
 * show and hide only toggle the content's visibility while the window stays up.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

public class KeyboardPressPopup extends PopupWindow {

 public final View contentView;
 public final TextView textView;


 public KeyboardPressPopup(Context context) {
  // WRAP_CONTENT for both sizes lets the window take the measured size of the inflated layout.
  super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  setFocusable(false);
  contentView = LayoutInflater.from(context).inflate(R.layout.keyboard_press_popmenu_layout, null);
  textView = contentView.findViewById(R.id.tv_keyboard_press_popup_bg);
  View bgLyt = contentView.findViewById(R.id.popup_bg);
  bgLyt.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dismiss();
   }
  });

  setContentView(contentView);
  setOutsideTouchable(false);
  setTouchable(false);
 }

 public void setText(String text) {
  if (textView!=null) textView.setText(text);
 }

 public void showAt(View anchorView, int offset) {
  int[] location = new int[2];
  anchorView.getLocationOnScreen(location);
  // Drops the window below the anchor with bottom gravity, shifted right by offset pixels and up
  // by 96 dp converted to pixels through AppUtils.dpToPx.
  showAsDropDown(anchorView, offset, -AppUtils.dpToPx(MyApp.instance, 96.0F), Gravity.BOTTOM);
 }

 public void show() {
  // Only an INVISIBLE view is made visible; a GONE view is left as it is.
  if (contentView!=null&&contentView.getVisibility() == View.INVISIBLE) {
   contentView.setVisibility(View.VISIBLE);
  }
 }

 public void hide() {
  if (contentView!=null) {
   contentView.setVisibility(View.INVISIBLE);
  }
 }
}
