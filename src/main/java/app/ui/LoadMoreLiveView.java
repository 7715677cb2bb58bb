/*
 * Builds a live match list's load-more footer that also carries a brand footer: app name, an icon,
 * a country-specific license text, and about, terms and privacy links. getRootView inflates the
 * layout, keeps its binding, picks the license text from the session country and language, and
 * wires the top button and link clicks; the state getters then look up their views in that layout.
 * The top button is shown only in the end state, and only when endEnabled is true.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnofen.android.MyApp;
import com.melnofen.android.databinding.MatchlistViewLoadMoreLiveBinding;
import com.melnofen.android.uitls.UserSession;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import locale.LocaleContextWrapper;
import app.navigation.LinkNavigator;
import me.jessyan.autosize.R;

public class LoadMoreLiveView extends BaseLoadMoreView {

    /**
     * Assigned in getRootView, so it stays null until the root view has been inflated.
     */
    public MatchlistViewLoadMoreLiveBinding binding;
    public View.OnClickListener clickListener;


    /**
     * Read each time the end state is bound, so a change through setEndEnabled shows on the next
     * end-state bind.
     */
    public boolean endEnabled = false;

    public LoadMoreLiveView(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void bindFooter(MatchlistViewLoadMoreLiveBinding binding, int resId, String copyRight) {

        binding.ivSports18.setImageResource(resId);
        // With language 1, the texts are rewritten, in Swahili, only when the country is tz; for
        // any other country under language 1, tvApp and tvLicense keep what the layout supplies.
        if (LocaleContextWrapper.getInstance().getLanguage() == 1) {
            if ("tz".equals(UserSession.getCountry())) {
                String appName = "Programu ya " + MyApp.instance.getString(R.string.app_name);
                binding.tvApp.setText(appName);
                binding.tvLicense.setText(copyRight + "\n© 2024 " + MyApp.instance.getString(R.string.app_name) + ". Haki zote zimehifadhiwa.");
            }

        } else {
            binding.tvApp.setText(MyApp.instance.getString(R.string.app_name) + " App");
            binding.tvLicense.setText(copyRight + "\n© 2024 " + MyApp.instance.getString(R.string.app_name) + ". All Rights reserved.");
        }
    }

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        // Each state other than end hides the top button, so a button shown in the end state does
        // not stay visible after the footer moves to loading, complete or fail.
        setTopButtonVisible(baseViewHolder, false);
        return baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {

        setTopButtonVisible(baseViewHolder, endEnabled);
        View ret = baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.load_more_load_end_view);
        ret.setOnClickListener(clickListener);
        return ret;
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        setTopButtonVisible(baseViewHolder, false);
        return baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        setTopButtonVisible(baseViewHolder, false);
        return baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.melnofen.androidgsavvggplay.R.layout.matchlist_view_load_more_live, viewGroup, false);

        binding = MatchlistViewLoadMoreLiveBinding.bind(view);
        // The tz branch handles only languages 0 and 1; for tz with any other language bindFooter
        // is not called, and the icon and texts stay as the layout defines them.
        int language = LocaleContextWrapper.getInstance().getLanguage();
        // getCountry() is dereferenced here, so it must not return null; the later branches call
        // equals on the constant instead.
        if (UserSession.getCountry().equals("ug")) {//uganda
            bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_25, "Oddway is permitted under Bookmaker's License no. NLGRB-GB-82-022 and no. NLGRB-C-82-021.");

        } else if ("gh".equals(UserSession.getCountry())) {//ghana
            bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_18, "Playstar is licensed by the Gaming Commission of Ghana under the Gaming Act, 2006 (Act, 721). Sportsbetting License No. GCSB24V3193T, Casino License No. GCCA24H2276K.");

        } else if ("ng".equals(UserSession.getCountry())) {//nigeria
            bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_18, "Playstar is registered under the Laws of Nigeria. Which has a National License No. 0001033.");

        } else if ("tz".equals(UserSession.getCountry())) {//tanzania english 0  swahili 1
            if (language == 0) {
                bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_18, "Playstar is licensed by Gaming board of Tanzania  under License number:SBI000000049.");
            } else if (language == 1) {
                bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_18, "Playstar imesajiliwa na Bodi ya Michezo ya Kubahatisha ya Tanzania chini ya  Leseni namba: SBI000000049.");
            }
        } else {
            // Any country other than ug, gh, ng and tz gets this default text.
            bindFooter(binding, com.melnofen.androidgsavvggplay.R.drawable.sports_list_footer_18, "Playstar is permitted under Bookmaker's License no.0000560 and Public Gaming License no.0000344.");
        }


        // The top button and the end view share the constructor's listener, so one listener
        // handles both and can tell them apart by the clicked view.
        binding.btnTop.setOnClickListener(this.clickListener);
        // about us
        binding.tvAboutus.setOnClickListener((v -> {
                    onFirstFooterClick(v);
                }
        ));
        // tcs
        binding.tvTcs.setOnClickListener((v -> {
                    onSecondFooterClick(v);
                }
        ));
        // privacy
        binding.tvPrivacy.setOnClickListener((v -> {
                    onThirdFooterClick(v);
                }
        ));
        return this.binding.getRoot();
    }

    /**
     * btn_top is looked up in the holder on every call, so the holder must wrap the view from
     * getRootView; GONE rather than INVISIBLE means the hidden button takes up no space.
     */
    public final void setTopButtonVisible(BaseViewHolder baseViewHolder, boolean visible) {
        if (visible)
            baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.btn_top).setVisibility(View.VISIBLE);
        else
            baseViewHolder.findView(com.melnofen.androidgsavvggplay.R.id.btn_top).setVisibility(View.GONE);
    }


    /**
     * The footer link handlers are static and ignore the clicked view; each one only opens its
     * page through LinkNavigator.
     */
    public static void onFirstFooterClick(View view) {
        LinkNavigator.openAboutUs();
    }

    public static void onSecondFooterClick(View view) {
        LinkNavigator.openTermsAndConditions();
    }

    public static void onThirdFooterClick(View view) {
        LinkNavigator.openPrivacy();
    }

    /**
     * The new value takes effect only when the adapter next binds the end state.
     */
    public void setEndEnabled(boolean enabled) {
        endEnabled = enabled;
    }
}
