/*
 * Binds a user profile screen. A UserInfo item gets the full profile row, and any other item gets
 * an empty placeholder view. The profile row takes its data from UserSession.getUserInfo(), not
 * from the item. It fills name, first and last name, gender, email, BVN and birthday, showing each
 * value or an "edit" prompt. The BVN section is shown only when the session country code is "ng".
 * Every tappable row and the verify button share the one click listener given to the constructor.
 * setBvnState lets the host restyle the verify button of the most recently bound profile row.
 */
package com.melnofen.android.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.UserInfoViewHolder> {
    public Context context;
    /**
     * These fields are final and initialised with constants, so they count as constant expressions
     * and can serve as switch case labels. getItemViewType returns them, and the holder
     * constructor receives them to decide whether to look up child views.
     */
    public final int TYPE_INFO = 0;
    public final int TYPE_OTHER = 1;
    /**
     * Only the runtime class of each element is read, through getItemViewType; a UserInfo
     * element's own fields are never displayed.
     */
    public ArrayList<Object> items;
    /**
     * Attached in the holder constructor, so each holder keeps the listener this field held when
     * the holder was created.
     */
    public View.OnClickListener clickListener;

    /**
     * Set on every TYPE_INFO bind, so it points at the last profile holder bound. While it is
     * null, setBvnState does nothing.
     */
    public UserInfoViewHolder boundHolder;
    /**
     * Once state 5 sets this, states 3 and 4 leave the button alone. That includes the
     * setBvnState(4) issued by onBindViewHolder, so a rebind cannot overwrite the in-progress
     * look.
     */
    public boolean bvnVerifying = false;

    public UserInfoAdapter(Context context, View.OnClickListener listener, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
    }

    /**
     * Changes the holder's views directly, with no adapter notification. State codes other than 3,
     * 4 and 5 fall through the switch with no effect. For example, setBvnState(4) before any bind
     * returns at the null check.
     */
    public void setBvnState(int state) {
        if (boundHolder == null) {
            return;
        }

        switch (state) {
            // verify button shown but disabled
            case 3: {
                // States 3 and 4 differ only in text colour and the enabled flag; both also hide
                // the loading view left by state 5.
                if (!bvnVerifying) {
                    boundHolder.bvnLoadingView.setVisibility(View.GONE);
                    boundHolder.bvnVerifyText.setText(context.getResources().getString(R.string.string_user_info_bvn_verify));
                    boundHolder.bvnVerifyText.setTextColor(context.getResources().getColor(R.color.login_btn_no_check));
                    boundHolder.bvnVerifyButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    boundHolder.bvnVerifyButton.setEnabled(false);
                }
            }
            break;
            // verify button enabled
            case 4: {
                if (!bvnVerifying) {
                    boundHolder.bvnLoadingView.setVisibility(View.GONE);
                    boundHolder.bvnVerifyText.setText(context.getResources().getString(R.string.string_user_info_bvn_verify));
                    boundHolder.bvnVerifyText.setTextColor(context.getResources().getColor(R.color.white));
                    boundHolder.bvnVerifyButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    boundHolder.bvnVerifyButton.setEnabled(true);
                }
            }
            break;
            // verification in progress
            case 5: {
                // State 5 does not check bvnVerifying, so repeated calls just reapply the loading
                // look.
                boundHolder.bvnVerifyText.setText(context.getResources().getString(R.string.string_user_info_bvn_verifying));
                boundHolder.bvnVerifyText.setTextColor(context.getResources().getColor(R.color.white));
                boundHolder.bvnLoadingView.setVisibility(View.VISIBLE);
                boundHolder.bvnVerifyButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                boundHolder.bvnVerifyButton.setEnabled(false);
                bvnVerifying = true;
            }
            break;
        }
    }


    @NonNull
    @Override
    public UserInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For viewTypes other than TYPE_INFO, a bare View with no children is created, and the
        // holder skips all findViewById calls for it.
        switch (viewType) {
            case TYPE_INFO: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_info, parent, false);
                return new UserInfoViewHolder(itemView, TYPE_INFO);
            }
        }

        // The placeholder is built from the stored context, not from parent, and has no layout
        // params from a layout file.
        return new UserInfoViewHolder(new View(context), TYPE_OTHER);
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_INFO: {
                // Recorded before the fields are filled so that the setBvnState(4) at the end of
                // this bind acts on this same holder.
                boundHolder = holder;
                UserInfo info = UserSession.getUserInfo();
                // A non-empty username is shown after normalizePhoneNumber; if username is empty,
                // the nickname is shown unchanged.
                String name = TextUtils.isEmpty(info.username) ? info.nickname : AppUtils.normalizePhoneNumber(info.username);
                holder.nameText.setText(name);
                // Compares the session country code with lower-case "ng" by exact, case-sensitive
                // match, calling equals on the returned value.
                if (UserSession.getCountryCode().equals("ng")) {
                    holder.ngTipsLayout.setVisibility(View.VISIBLE);
                    holder.bvnLayout.setVisibility(View.VISIBLE);
                    holder.bvnVerifyButton.setVisibility(View.VISIBLE);

                } else {
                    holder.ngTipsLayout.setVisibility(View.GONE);
                    holder.bvnLayout.setVisibility(View.GONE);
                    holder.bvnVerifyButton.setVisibility(View.GONE);

                }
                // Each field follows the same pattern: if empty, grey text with the edit prompt;
                // if set, dark text with the value. Both colour and text are set in each branch,
                // so a recycled view does not keep the previous user's styling.
                if (TextUtils.isEmpty(info.firstName)) {
                    holder.firstNameText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.firstNameText.setText(R.string.string_user_info_edit);
                } else {
                    holder.firstNameText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    holder.firstNameText.setText(info.firstName);
                }

                if (TextUtils.isEmpty(info.lastName)) {
                    holder.lastNameText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.lastNameText.setText(R.string.string_user_info_edit);
                } else {
                    holder.lastNameText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    holder.lastNameText.setText(info.lastName);
                }

                // A gender of -1 shows the edit prompt. Of the remaining values, 0 shows male and
                // any other value, such as 1 or 2, shows female.
                if (info.gender == -1) {
                    holder.genderText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.genderText.setText(R.string.string_user_info_edit);
                } else {
                    holder.genderText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    holder.genderText.setText(info.gender == 0 ? context.getResources().getString(R.string.string_user_info_gender_male) : context.getResources().getString(R.string.string_user_info_gender_female));
                }

                if (TextUtils.isEmpty(info.email)) {
                    holder.emailText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.emailText.setText(R.string.string_user_info_edit);
                } else {
                    holder.emailText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    holder.emailText.setText(info.email);
                }

                // Unverified BVN and birthday values are shown in green when present. When one is
                // empty, that field gets the grey edit prompt.
                if (!info.bvnVerified) {
                    if (TextUtils.isEmpty(info.bvn)) {
                        holder.bvnText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                        holder.bvnText.setText(R.string.string_user_info_edit);
                    } else {
                        holder.bvnText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                        holder.bvnText.setText(info.bvn);
                    }

                    if (TextUtils.isEmpty(info.birthday)) {
                        holder.birthdayText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                        holder.birthdayText.setText(R.string.string_user_info_edit);
                    } else {
                        holder.birthdayText.setTextColor(context.getResources().getColor(R.color.base_font_color_10A310));
                        holder.birthdayText.setText(info.birthday);
                    }

                } else {
                    // bvn verified
                    holder.bvnVerifiedText.setVisibility(View.VISIBLE);
                    // A verified user sees both values in grey with the verified labels and no
                    // arrows. The verify button is hidden regardless of the country check above.
                    holder.bvnArrow.setVisibility(View.GONE);
                    holder.bvnText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.bvnText.setText(info.bvn);

                    holder.birthdayVerifiedText.setVisibility(View.VISIBLE);
                    holder.birthdayArrow.setVisibility(View.GONE);
                    holder.birthdayText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    holder.birthdayText.setText(info.birthday);

                    holder.bvnVerifyButton.setVisibility(View.GONE);
                }

                // Runs whether or not the user is verified. With both values present it restyles
                // and enables the button through state 4, unless a verification is already in
                // progress.
                if (!TextUtils.isEmpty(info.bvn) && !TextUtils.isEmpty(info.birthday)) {
                    setBvnState(4);
                }

            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so getItemViewType is never reached with a null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only UserInfo items map to TYPE_INFO here; any other item maps to TYPE_OTHER.
        if (items.get(position) instanceof UserInfo) {
            return TYPE_INFO;
        }
        return TYPE_OTHER;
    }

    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public TextView nameText;
        public LinearLayout ngTipsLayout;

        public RelativeLayout firstNameLayout;
        public TextView firstNameText;
        public ImageView firstNameArrow;

        public RelativeLayout lastNameLayout;
        public TextView lastNameText;
        public ImageView lastNameArrow;

        public RelativeLayout birthdayLayout;
        public TextView birthdayVerifiedText;
        public TextView birthdayText;
        public ImageView birthdayArrow;

        public RelativeLayout genderLayout;
        public TextView genderText;
        public ImageView genderArrow;

        public RelativeLayout emailLayout;
        public TextView emailText;
        public ImageView emailArrow;

        public RelativeLayout bvnLayout;
        public TextView bvnVerifiedText;
        public TextView bvnText;
        public ImageView bvnArrow;
        public LinearLayout bvnVerifyButton;
        public LoadingView bvnLoadingView;
        public TextView bvnVerifyText;

        /**
         * Only TYPE_INFO looks up child views. For TYPE_OTHER every field stays null, which is
         * safe only because onBindViewHolder touches them just in its TYPE_INFO case.
         */
        public UserInfoViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            switch (type) {
                case TYPE_INFO: {
                    headerImage = itemView.findViewById(R.id.item_user_info_header_iv);
                    nameText = itemView.findViewById(R.id.item_user_info_name_tv);

                    ngTipsLayout = itemView.findViewById(R.id.item_user_info_ng_tips_ll);

                    firstNameLayout = itemView.findViewById(R.id.item_user_info_first_name_rl);
                    firstNameText = itemView.findViewById(R.id.item_user_info_first_name_tv);
                    firstNameArrow = itemView.findViewById(R.id.item_user_info_first_name_enter_iv);

                    lastNameLayout = itemView.findViewById(R.id.item_user_info_last_name_rl);
                    lastNameText = itemView.findViewById(R.id.item_user_info_last_name_tv);
                    lastNameArrow = itemView.findViewById(R.id.item_user_info_last_name_enter_iv);

                    birthdayLayout = itemView.findViewById(R.id.item_user_info_date_of_birth_rl);
                    birthdayVerifiedText = itemView.findViewById(R.id.item_user_info_date_of_birth_verified_tv);
                    birthdayText = itemView.findViewById(R.id.item_user_info_date_of_birth_tv);
                    birthdayArrow = itemView.findViewById(R.id.item_user_info_date_of_birth_enter_iv);

                    genderLayout = itemView.findViewById(R.id.item_user_info_gender_rl);
                    genderText = itemView.findViewById(R.id.item_user_gender_name_tv);
                    genderArrow = itemView.findViewById(R.id.item_user_info_gender_enter_iv);

                    emailLayout = itemView.findViewById(R.id.item_user_info_email_rl);
                    emailText = itemView.findViewById(R.id.item_user_info_email_tv);
                    emailArrow = itemView.findViewById(R.id.item_user_info_email_enter_iv);

                    bvnLayout = itemView.findViewById(R.id.item_user_info_ng_bvn_rl);
                    bvnVerifiedText = itemView.findViewById(R.id.item_user_info_ng_bvn_verified_tv);
                    bvnText = itemView.findViewById(R.id.item_user_info_ng_bvn_tv);
                    bvnArrow = itemView.findViewById(R.id.item_user_info_ng_bvn_enter_iv);
                    bvnVerifyButton = itemView.findViewById(R.id.bvn_verify_btn_ll);
                    bvnLoadingView = itemView.findViewById(R.id.bvn_verify_btn_loading_iv);
                    bvnVerifyText = itemView.findViewById(R.id.bvn_verify_btn_tv);


                    // Listeners are set once per holder, not on each bind. The header image, name
                    // text and arrow icons get no listener.
                    firstNameLayout.setOnClickListener(clickListener);
                    lastNameLayout.setOnClickListener(clickListener);
                    birthdayLayout.setOnClickListener(clickListener);
                    genderLayout.setOnClickListener(clickListener);
                    emailLayout.setOnClickListener(clickListener);
                    bvnLayout.setOnClickListener(clickListener);
                    bvnVerifyButton.setOnClickListener(clickListener);

                }
                break;
            }
        }
    }

}
