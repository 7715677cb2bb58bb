/*
 * Fills in and wires a country-specific footer and license panel for a sports list screen. Texts,
 * images, link targets and contact entries are chosen from the code returned by
 * CountryPrefs.getCountryByDefault(). bindCountryFooter first runs bindFooterClicks for listeners
 * and shared visibility, then overwrites labels, contact lines and social tags for one country,
 * with a default set for unmatched codes. Contact listeners parse the number or address out of the
 * label text at click time. The companion handlers and the intent helpers at the end turn clicks
 * into navigation or system intents against the current activity.
 */
package com.melnofen.android.uitls

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melnofen.android.MyApp
import com.melnofen.android.api.Api
import com.melnofen.android.databinding.LayoutMyLicenseBinding
import com.melnofen.android.databinding.SportsListFooterNewBinding
import com.melnofen.android.ui.fragment.SportsActivity
import com.melnofen.android.uitls.getString
import com.melnofen.androidgsavvggplay.R

import net.aihelp.config.ConversationConfig
import net.aihelp.config.UserConfig
import net.aihelp.init.AIHelpSupport

import app.links.DeepLinkRouter
import locale.LocaleContextWrapper
import app.navigation.LinkNavigator
import app.share.ShareIntents
import app.sport.SportConfig

/**
 * The class has no fields, so it keeps no state of its own. Every method works only on the views
 * it receives and on app-wide objects such as MyApp and CountryPrefs, so one instance can bind any
 * number of footers.
 */
class SportsFooterHelper {

    /**
     * Decides which promotional and guide links show, then attaches a listener to each footer
     * entry. Listeners that read a label split it on spaces when tapped, not now, so they use
     * whatever text bindCountryFooter writes afterwards. A label with too few space-separated
     * words makes the index lookup throw IndexOutOfBoundsException inside that listener.
     */
    fun bindFooterClicks(binding: SportsListFooterNewBinding) {
        // The seven links are hidden only when all three checks hold: a special package, betting
        // disabled in CountryPrefs, and a country that is not restricted. In every other case they
        // are shown, and a later country branch can still hide one of them again, as the "ug"
        // branch does with tvCsr.
        if (RegionMenuUtils.isSpecialPackage() && !CountryPrefs.isBettingEnabled() && !RegionMenuUtils.isRestrictedCountry()) {
            binding.tvCasino.visibility = View.GONE
            binding.tvFastGame.visibility = View.GONE
            binding.tvRewardsClub.visibility = View.GONE
            binding.tvSportsNews.visibility = View.GONE
            binding.tvBettingGuide.visibility = View.GONE
            binding.tvCasinoGuide.visibility = View.GONE
            binding.tvCsr.visibility = View.GONE
        } else {
            binding.tvCasino.visibility = View.VISIBLE
            binding.tvFastGame.visibility = View.VISIBLE
            binding.tvRewardsClub.visibility = View.VISIBLE
            binding.tvSportsNews.visibility = View.VISIBLE
            binding.tvBettingGuide.visibility = View.VISIBLE
            binding.tvCasinoGuide.visibility = View.VISIBLE
            binding.tvCsr.visibility = View.VISIBLE
        }
        // These handlers delegate to the private companion functions. Those open their screens
        // against MyApp.globalApp.currentActivity(), not the clicked view's context.
        binding.tvSportsGuide.setOnClickListener {
            openSportsSection(it)
        }
        binding.tvLiveGuide.setOnClickListener {
            openLivePage(it)
        }
        binding.tvCasino.setOnClickListener {
            openPromoDialog(it)
        }
        binding.tvFastGame.setOnClickListener {
            openSportDeepLink(it)
        }
        binding.tvRewardsClub.setOnClickListener {
            openPromotions(it)
        }
        binding.tvBonusAndPromotions.setOnClickListener {
            openRules(it)
        }
        binding.tvResponsibleGambling.setOnClickListener {
            openResponsibleGaming(it)
        }
        binding.tvTermsUse.setOnClickListener {
            openTermsOfUse(it)
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            openPrivacyLink(it)
        }
        binding.tvHelpCenter.setOnClickListener {
            openContactUs(it)
        }
        binding.tvOnlineChat.setOnClickListener {
            openSupportChat(it)
        }
        binding.tvCall.setOnClickListener {
            // The number is the last space-separated word of the label. For example, "Call X: 555"
            // splits into "Call", "X:" and "555", and "555" is dialled, so the prefix before the
            // number may have any length.
            val numberText = binding.tvCall.text.toString()
            val phoneNumber = numberText.split(" ").last()
            dialPhone(phoneNumber)
        }
        binding.tvCallSecond.setOnClickListener {
            val numberText = binding.tvCallSecond.text.toString()
            // Unlike tvCall, this takes the second word, so the label must have the form "prefix
            // value". For example, "USSD: *12#" yields "*12#", which dialPhone then
            // percent-encodes.
            val phoneNumber = numberText.split(" ")[1]
            dialPhone(phoneNumber)
        }
        binding.tvCallThird.setOnClickListener {
            val numberText = binding.tvCallThird.text.toString()
            val phoneNumber = numberText.split(" ").last()
            dialPhone(phoneNumber)
        }
        binding.tvEmail.setOnClickListener {
            // The address is the second word, so "Email: a@b" gives "a@b", and any words after it
            // are ignored.
            val emailAddress = binding.tvEmail.text.toString().split(" ")[1]
            sendEmail(emailAddress)
        }
        binding.tvWhatsApp.setOnClickListener {
            // The second word of the label is appended to the string from
            // CountryPrefs.getNationalPhone(), so the label carries only the part after that
            // value. For example, "WhatsApp1: 200" opens a chat for that value followed by "200".
            val whatsAppNumber = binding.tvWhatsApp.text.toString().split(" ")[1]
            ShareIntents.openWhatsappChat(CountryPrefs.getNationalPhone() + whatsAppNumber)
        }
        binding.tvWhatsAppSecond.setOnClickListener {
            val whatsAppNumber = binding.tvWhatsAppSecond.text.toString().split(" ")[1]
            ShareIntents.openWhatsappChat(CountryPrefs.getNationalPhone() + whatsAppNumber)
        }
        binding.tvSmsTo.setOnClickListener {
            // Word index 3 relies on a four-word label. For example, "SMS: “code” To 555" splits
            // into "SMS:", "“code”", "To" and "555", so "555" is used. The message body is the
            // app_name string resolved through me.jessyan.autosize.R.
            val smsNumber = binding.tvSmsTo.text.toString().split(" ")[3]
            sendSmsTo(smsNumber, getString(me.jessyan.autosize.R.string.app_name))
        }

        binding.ivFacebook.setOnClickListener {
            // The target URL is the view's tag, which bindCountryFooter sets. If no tag was ever
            // set, the null-safe chain skips openUrl and the tap does nothing.
            binding.ivFacebook.getTag()?.toString()?.let {
                openUrl(it)
            }
        }
        binding.ivTwitter.setOnClickListener {
            binding.ivTwitter.getTag()?.toString()?.let {
                openUrl(it)
            }
        }
        binding.ivInstagram.setOnClickListener {
            binding.ivInstagram.getTag()?.toString()?.let {
                openUrl(it)
            }
        }
        binding.ivYoutube.setOnClickListener {
            binding.ivYoutube.getTag()?.toString()?.let {
                openUrl(it)
            }
        }
        binding.ivTiktok.setOnClickListener {
            binding.ivTiktok.getTag()?.toString()?.let {
                openUrl(it)
            }
        }
        // The remaining links get no click handling for Uganda
        if ("ug".equals(CountryPrefs.getCountryByDefault(), true)) {
            return
        }
        // The listeners for tvAboutUs, tvSportsNews, tvBettingGuide, tvCasinoGuide and tvCsr each
        // open a page through LinkNavigator. Their fixed URLs and titles live in the companion
        // functions.
        binding.tvAboutUs.setOnClickListener {
            openAboutPage(it)
        }
        binding.tvSportsNews.setOnClickListener {
            openNewsPage(it)
        }
        binding.tvBettingGuide.setOnClickListener {
            openBettingGuides(it)
        }
        binding.tvCasinoGuide.setOnClickListener {
            openCasinoGuides(it)
        }
        binding.tvCsr.setOnClickListener {
            openCsrPage(it)
        }
    }

    /**
     * Entry point for a full footer. bindFooterClicks runs first so its shared visibility settings
     * are in place, then exactly one country block overrides texts, images, tags and visibilities.
     * The "ng", "tz", "gh" and "ug" blocks are matched case-insensitively and each returns early.
     * Any other code falls through to the final block.
     */
    fun bindCountryFooter(binding: SportsListFooterNewBinding) {
        bindFooterClicks(binding)
        val country = CountryPrefs.getCountryByDefault()
        if (country.equals("ng", true)) {
            binding.ivLogo.setImageResource(R.drawable.sports_list_footer_logo3)
            // The "ng" labels are literal strings. Hiding tvCallSecond, tvWhatsApp and tvSmsTo
            // leaves one call line, the email line and all five social icons, while tvCallThird
            // keeps whatever visibility the layout gives it.
            binding.tvContactUs.text = "Acme Nigeria"
            binding.tvCasino.text = "Games"
            binding.tvCasinoGuide.text = "Games Guides"
            binding.tvCall.text = "Call: 02000000001"
            binding.tvEmail.text = "Email: support@acme-ng.example"
            binding.tvCallSecond.visibility = View.GONE
            binding.tvWhatsApp.visibility = View.GONE
            binding.tvSmsTo.visibility = View.GONE
            binding.ivInstagram.visibility = View.VISIBLE
            binding.ivYoutube.visibility = View.VISIBLE
            binding.ivTiktok.visibility = View.VISIBLE
            binding.tvResponsibleGambling.visibility = View.VISIBLE
            binding.ivFacebook.tag = "https://www.facebook.com/acme.ng/"
            binding.ivTwitter.tag = "https://twitter.com/acme_ng"
            binding.ivInstagram.tag = "https://www.instagram.com/acme.ng/"
            binding.ivYoutube.tag = "https://www.youtube.com/@acme-ng"
            binding.ivTiktok.tag = "https://www.tiktok.com/@acme.ng"
            binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
            // The license text is the statement, a blank line, then the information, taken from
            // two string resources. Every country block builds it the same way from its own pair.
            binding.tvLicense.text = getString(R.string.license_statement_ng) + "\n\n" + getString(R.string.license_information_ng)
            binding.ivAwards.setImageResource(R.drawable.sports_list_footer_partners_ng)
            binding.clOtherPartner.visibility = View.GONE
            binding.tvLicenseReserved.text = getString(R.string.license_reserved_ng)
            return
        }
        if (country.equals("tz", true)) {
            binding.ivLogo.setImageResource(R.drawable.sports_list_footer_logo3)
            binding.tvContactUs.text = "Acme Tanzania"
            // "tz" takes its game labels and its call and email lines from string resources. The
            // tvCall and tvEmail listeners therefore depend on those resource texts having the
            // expected space-separated shape: the number as the last word, and the address as the
            // second word.
            binding.tvCasino.text = getString(R.string.games)
            binding.tvCasinoGuide.text = getString(R.string.games_guides)
            binding.tvCall.text = getString(R.string.call_tz)
            binding.tvEmail.text = getString(R.string.email_tz)
            binding.tvWhatsApp.text = "WhatsApp: 0600000002"
            binding.tvWhatsApp.visibility = View.VISIBLE
            binding.tvCallSecond.visibility = View.GONE
            binding.tvSmsTo.visibility = View.GONE
            binding.ivInstagram.visibility = View.VISIBLE
            binding.ivYoutube.visibility = View.VISIBLE
            binding.ivTiktok.visibility = View.VISIBLE
            binding.tvResponsibleGambling.visibility = View.VISIBLE
            binding.ivFacebook.tag = "https://www.facebook.com/acme.tz/"
            binding.ivTwitter.tag = "https://twitter.com/acme_tz"
            binding.ivInstagram.tag = "https://www.instagram.com/acme.tz/"
            binding.ivYoutube.tag = "https://www.youtube.com/@acme-tz"
            binding.ivTiktok.tag = "https://www.tiktok.com/@acme.tz"
            binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
            binding.tvLicense.text = getString(R.string.license_statement_tz) + "\n\n" + getString(R.string.license_information_tz)
            binding.ivAwards.setImageResource(R.drawable.sports_list_footer_partners_tz)
            binding.clOtherPartner.visibility = View.GONE
            binding.tvLicenseReserved.text = getString(R.string.license_reserved_tz)
            return
        }
        if (country.equals("gh", true)) {
            binding.ivLogo.setImageResource(R.drawable.sports_list_footer_logo3)
            binding.tvContactUs.text = "Acme Ghana"
            binding.tvCasino.text = "Games"
            binding.tvCasinoGuide.text = "Games Guides"
            binding.tvCall.text = "Call: 233500000003"
            binding.tvEmail.text = "Email: support@acme-gh.example"
            // "gh" is the only block that shows tvWhatsAppSecond. Both WhatsApp labels must put
            // the number second, because their listeners read word index 1.
            binding.tvWhatsApp.text = "WhatsApp1: 200000004"
            binding.tvWhatsAppSecond.text = "WhatsApp2: 500000005"
            binding.tvWhatsApp.visibility = View.VISIBLE
            binding.tvWhatsAppSecond.visibility = View.VISIBLE
            binding.tvCallSecond.visibility = View.GONE
            binding.tvSmsTo.visibility = View.GONE
            binding.ivInstagram.visibility = View.VISIBLE
            // ivYoutube and ivTiktok are hidden here and get no tag, so they keep whatever tag the
            // views already carried.
            binding.ivYoutube.visibility = View.GONE
            binding.ivTiktok.visibility = View.GONE
            binding.tvResponsibleGambling.visibility = View.VISIBLE
            binding.ivFacebook.tag = "https://www.facebook.com/acme.gh/"
            binding.ivTwitter.tag = "https://twitter.com/acme_gh"
            binding.ivInstagram.tag = "https://www.instagram.com/acme.gh"
            binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
            binding.tvLicense.text = getString(R.string.license_statement_gh) + "\n\n" + getString(R.string.license_information_gh)
            binding.ivAwards.setImageResource(R.drawable.sports_list_footer_partners_gh)
            binding.clOtherPartner.visibility = View.GONE
            binding.tvLicenseReserved.text = getString(R.string.license_reserved_gh)
            return
        }
        if (country.equals("ug", true)) {
            // "ug" uses the sports_list_footer_logo2 and sports_list_footer_25 images and hides
            // tvCsr, tvResponsibleGambling and viewExtraLinks. Setting tvCsr to GONE here
            // overrides the VISIBLE that bindFooterClicks may just have applied.
            binding.ivLogo.setImageResource(R.drawable.sports_list_footer_logo2)
            binding.tvContactUs.text = "Orbit"
            binding.tvCasino.text = "Casino"
            binding.tvCasinoGuide.text = "Casino Games Guides"
            binding.tvCall.text = "Call MTN: 0700000006"
            // Only this block shows tvCallThird. Its listener dials the last word, so a three-word
            // label such as "Call X: 555" still yields "555".
            binding.tvCallThird.text = "Call Airtel: 0700000007"
            binding.tvEmail.text = "Email: support@orbit.example"
            binding.tvWhatsApp.text = "WhatsApp: 0700000007"
            binding.tvCallThird.visibility = View.VISIBLE
            binding.tvWhatsApp.visibility = View.VISIBLE
            binding.tvCallSecond.visibility = View.GONE
            binding.tvSmsTo.visibility = View.GONE
            binding.ivInstagram.visibility = View.VISIBLE
            binding.ivYoutube.visibility = View.GONE
            binding.ivTiktok.visibility = View.GONE
            binding.tvCsr.visibility = View.GONE
            binding.tvResponsibleGambling.visibility = View.GONE
            binding.viewExtraLinks.visibility = View.GONE
            binding.ivFacebook.tag = "https://www.facebook.com/orbit.ug/"
            binding.ivTwitter.tag = "https://twitter.com/orbit_ug"
            binding.ivInstagram.tag = "https://www.instagram.com/orbit.ug/"
            binding.ivAge.setImageResource(R.drawable.sports_list_footer_25)
            binding.tvLicense.text = getString(R.string.license_statement_ug) + "\n\n" + getString(R.string.license_information_ug)
            binding.ivAwards.setImageResource(R.drawable.sports_list_footer_partners_ug)
            binding.clOtherPartner.visibility = View.GONE
            binding.tvLicenseReserved.text = getString(R.string.license_reserved_ug)
            return
        }
        // Fallback for every code not matched above. It shows all contact lines, including the
        // USSD line on tvCallSecond and the SMS line, and it is the only path that makes
        // clOtherPartner visible. tvWhatsAppSecond and tvCallThird are left as they are.
        binding.ivLogo.setImageResource(R.drawable.sports_list_footer_logo1)
        binding.tvContactUs.text = "Acme Kenya"
        binding.tvCasino.text = "Casino"
        binding.tvCasinoGuide.text = "Casino Games Guides"
        binding.tvCall.text = "Call: 0700000008"
        binding.tvEmail.text = "Email: support@acme-ke.example"
        binding.tvWhatsApp.text = "WhatsApp: 0700000008"
        // The tvCallSecond listener dials the second word of this text, and dialPhone
        // percent-encodes its trailing # before building the tel URI.
        binding.tvCallSecond.text = "USSD: *123#"
        // The SMS listener reads word index 3. This label must keep exactly this four-word shape
        // for the number to be found.
        binding.tvSmsTo.text = "SMS: “acme” To 20000"
        binding.tvWhatsApp.visibility = View.VISIBLE
        binding.tvCallSecond.visibility = View.VISIBLE
        binding.tvSmsTo.visibility = View.VISIBLE
        binding.ivInstagram.visibility = View.VISIBLE
        binding.ivYoutube.visibility = View.VISIBLE
        binding.ivTiktok.visibility = View.VISIBLE
        binding.tvResponsibleGambling.visibility = View.VISIBLE
        binding.ivFacebook.tag = "https://www.facebook.com/acme.ke/"
        binding.ivTwitter.tag = "https://twitter.com/acme_ke"
        binding.ivInstagram.tag = "https://www.instagram.com/acme.ke/"
        binding.ivYoutube.tag = "https://www.youtube.com/@acme-ke"
        binding.ivTiktok.tag = "https://www.tiktok.com/@acme.ke"
        binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
        binding.tvLicense.text = getString(R.string.license_statement_ke) + "\n\n" + getString(R.string.license_information_ke)
        binding.ivAwards.setImageResource(R.drawable.sports_list_footer_partners_ke)
        binding.clOtherPartner.visibility = View.VISIBLE
        binding.tvLicenseReserved.text = getString(R.string.license_reserved_ke)
    }

    /**
     * Sets the logo, age image, partner image and two texts on an already inflated license view,
     * looked up by id. Each !! throws NullPointerException if rootView lacks that id. Codes other
     * than the four matched ones (matched case-insensitively) get the sports_list_footer_logo1
     * image and the license_info_ke and license_reserved_ke resources.
     */
    fun bindLicenseImages(rootView: View) {
        val ivLicense = rootView.findViewById<ImageView>(R.id.iv_lic_license)!!
        val ivAge = rootView.findViewById<ImageView>(R.id.iv_age)!!
        val tvLicenseInfo = rootView.findViewById<TextView>(R.id.tv_info)!!
        val tvLicenseReserved = rootView.findViewById<TextView>(R.id.tv_reserved)!!
        val ivLicPartners = rootView.findViewById<ImageView>(R.id.iv_lic_partners)!!
        val country = CountryPrefs.getCountryByDefault()

        if (country.equals("ng", true)) {
            ivLicense.setImageResource(R.drawable.sports_list_footer_logo3)
            ivAge.setImageResource(R.drawable.sports_list_footer_18)
            ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ng)
            tvLicenseInfo.setText(R.string.license_info_ng)
            tvLicenseReserved.setText(R.string.license_reserved_ng)
        } else if (country.equals("tz", true)) {
            ivLicense.setImageResource(R.drawable.sports_list_footer_logo3)
            ivAge.setImageResource(R.drawable.sports_list_footer_18)
            ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_tz)
            tvLicenseInfo.setText(R.string.license_info_tz)
            tvLicenseReserved.setText(R.string.license_reserved_tz)
        } else if (country.equals("gh", true)) {
            ivLicense.setImageResource(R.drawable.sports_list_footer_logo3)
            ivAge.setImageResource(R.drawable.sports_list_footer_18)
            ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_gh)
            tvLicenseInfo.setText(R.string.license_info_gh)
            tvLicenseReserved.setText(R.string.license_reserved_gh)
        } else if (country.equals("ug", true)) {
            ivLicense.setImageResource(R.drawable.sports_list_footer_logo2)
            ivAge.setImageResource(R.drawable.sports_list_footer_25)
            ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ug)
            tvLicenseInfo.setText(R.string.license_info_ug)
            tvLicenseReserved.setText(R.string.license_reserved_ug)
        } else {
            ivLicense.setImageResource(R.drawable.sports_list_footer_logo1)
            ivAge.setImageResource(R.drawable.sports_list_footer_18)
            ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ke)
            tvLicenseInfo.setText(R.string.license_info_ke)
            tvLicenseReserved.setText(R.string.license_reserved_ke)
        }
    }

    /**
     * lowercase() makes the match case-insensitive, as equals(…, true) does elsewhere. The when
     * has no else branch, so a code outside ng, tz, ke, gh and ug leaves the images and texts as
     * the layout defines them, unlike bindLicenseImages, which falls back to the ke set.
     */
    fun setupLicenseLayout(rootView: View) {
        val binding = LayoutMyLicenseBinding.bind(rootView)
        when (CountryPrefs.getCountryByDefault().lowercase()) {
            "ng" -> {
                binding.ivLicLicense.setImageResource(R.drawable.sports_list_footer_logo3)
                binding.tvInfo.text = getString(R.string.license_information_ng)
                // Here the information and statement strings go to separate views, tvInfo and
                // tvInfo2, instead of being joined into one text as in bindCountryFooter.
                binding.tvInfo2.text = getString(R.string.license_statement_ng)
                binding.ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ng)
                binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
                binding.tvReserved.setText(R.string.license_reserved_ng)
            }

            "tz" -> {
                binding.ivLicLicense.setImageResource(R.drawable.sports_list_footer_logo3)
                binding.tvInfo.text = getString(R.string.license_information_tz)
                binding.tvInfo2.text = getString(R.string.license_statement_tz)
                binding.ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_tz)
                binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
                binding.tvReserved.setText(R.string.license_reserved_tz)
            }

            "ke" -> {
                binding.ivLicLicense.setImageResource(R.drawable.sports_list_footer_logo1)
                binding.tvInfo.text = getString(R.string.license_information_ke)
                binding.tvInfo2.text = getString(R.string.license_statement_ke)
                binding.ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ke)
                binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
                binding.tvReserved.setText(R.string.license_reserved_ke)
            }

            "gh" -> {
                binding.ivLicLicense.setImageResource(R.drawable.sports_list_footer_logo3)
                binding.tvInfo.text = getString(R.string.license_information_gh)
                binding.tvInfo2.text = getString(R.string.license_statement_gh)
                binding.ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_gh)
                binding.ivAge.setImageResource(R.drawable.sports_list_footer_18)
                binding.tvReserved.setText(R.string.license_reserved_gh)
            }

            "ug" -> {
                binding.ivLicLicense.setImageResource(R.drawable.sports_list_footer_logo2)
                binding.tvInfo.text = getString(R.string.license_information_ug)
                binding.tvInfo2.text = getString(R.string.license_statement_ug)
                binding.ivLicPartners.setImageResource(R.drawable.sports_list_footer_partners_ug)
                binding.ivAge.setImageResource(R.drawable.sports_list_footer_25)
                binding.tvReserved.setText(R.string.license_reserved_ug)
            }
        }

        // When SportConfig.enabled is set, a version line is prepended to tvReserved. It is built
        // from the version string resource, the full version name, ". " and the channel name,
        // followed by a newline and the existing text. This must run after the when, because it
        // reads the tvReserved text that the when just set. For an unmatched code, it prepends to
        // the layout's own text.
        if (SportConfig.enabled) {
            "${getString(R.string.version)}${AppUtils.getFullVersionName(MyApp.globalApp)}. ${AppUtils.getSystemChannelName()}".let {
                binding.tvReserved.text = "${it}\n${binding.tvReserved.text}"
            }
        }
        // tvSettings and tvPrivacyPolicy lead to LinkNavigator's about-us and terms-and-conditions
        // pages. tvShare opens the FAQ page, and tvLiveChat opens the help center.
        binding.tvSettings.setOnClickListener { openSettings(it) }
        binding.tvShare.setOnClickListener { shareApp(it) }
        binding.tvPrivacyPolicy.setOnClickListener { openPrivacyPolicy(it) }
        binding.tvLiveChat.setOnClickListener { openLiveChat(it) }
    }

    /**
     * Click targets shared by the footer and license bindings. Each one resolves its host through
     * MyApp.globalApp.currentActivity() at tap time, so whichever activity is current then is the
     * one used.
     */
    companion object {
        private fun openSportDeepLink(v: View) {
            // Sends an app-scheme URI with a fixed sportId query value through DeepLinkRouter, the
            // same path openLivePage uses.
            DeepLinkRouter.handleUri(
                MyApp.globalApp.currentActivity(),
                Uri.parse("melnofen://sport?sportId=League")
            )
        }

        private fun openPromotions(v: View) {
            // Opens the relative path "/promotions.html" in a web screen titled with the
            // sport_menu_promotions string.
            DeepLinkRouter.openWebWithTitle(
                MyApp.globalApp.currentActivity(),
                "/promotions.html",
                getString(R.string.sport_menu_promotions)
            )
        }

        private fun openSettings(v: View) {
            LinkNavigator.openAboutUs()
        }

        private fun shareApp(v: View) {
            // Appends the current language from LocaleContextWrapper to LinkNavigator.faqUrl, so
            // the language code becomes the end of the URL.
            LinkNavigator.openWebPage(
                MyApp.globalApp.currentActivity(),
                LinkNavigator.faqUrl + LocaleContextWrapper.getInstance().getLanguage()
            )
        }

        private fun openPrivacyPolicy(v: View) {
            LinkNavigator.openTermsAndConditions()
        }

        private fun openLiveChat(v: View) {
            LinkNavigator.openHelpCenter()
        }

        private fun openRules(v: View) {
            LinkNavigator.openAboutUs()
        }

        private fun openResponsibleGaming(v: View) {
            LinkNavigator.openWinners()
        }

        private fun openTermsOfUse(v: View) {
            LinkNavigator.openTermsAndConditions()
        }

        private fun openPrivacyLink(v: View) {
            LinkNavigator.openPrivacy()
        }

        private fun openSupportChat(v: View) {
            // The chat opens only when the country code is non-null. That code becomes the user
            // tag in UserConfig, which is pushed with updateUserInfo before show is called with a
            // default ApiConfig.
            CountryPrefs.getCountryByDefault()?.let {
                val userConfig = UserConfig.Builder().setUserTags(it).build()
                AIHelpSupport.updateUserInfo(userConfig)
                val conversationConfig =
                    ConversationConfig.Builder().setAlwaysShowHumanSupportButtonInBotPage(true)
                        .build()
                AIHelpSupport.show(net.aihelp.config.ApiConfig.Builder().build())
            }
        }

        private fun openContactUs(v: View) {
            LinkNavigator.openHelpCenter()
        }

        private fun openAboutPage(v: View) {
            LinkNavigator.openHelp()
        }

        private fun openNewsPage(v: View) {
            // The news and guide pages open through LinkNavigator.openWebView with a fixed title,
            // the flag false and an absolute URL.
            LinkNavigator.openWebView(
                MyApp.globalApp.currentActivity(),
                false,
                "Acme Play",
                "https://www.acme.example/news/"
            )
        }

        private fun openBettingGuides(v: View) {
            LinkNavigator.openWebView(
                MyApp.globalApp.currentActivity(),
                false,
                "Acme Play",
                "https://www.acme.example/news/category/betting-guides/"
            )
        }

        private fun openCasinoGuides(v: View) {
            LinkNavigator.openWebView(
                MyApp.globalApp.currentActivity(),
                false,
                "Acme Play",
                "https://www.acme.example/news/category/casino-games/"
            )
        }

        private fun openCsrPage(v: View) {
            // Unlike the other web pages, this URL is Api.LINK_HOST plus "/CSR", and the title
            // comes from the csr string resource.
            LinkNavigator.openWebView(
                MyApp.globalApp.currentActivity(),
                false,
                getString(R.string.csr),
                Api.LINK_HOST + "/CSR"
            )
        }

        private fun openSportsSection(v: View) {
            // Launches SportsActivity with the fixed id "sr:sport:1" and an empty second argument.
            SportsActivity.launchWithSid(
                MyApp.globalApp.currentActivity(),
                "sr:sport:1",
                ""
            )
        }

        private fun openLivePage(v: View) {
            DeepLinkRouter.handleUri(
                MyApp.globalApp.currentActivity(),
                Uri.parse("melnofen://live")
            )
        }

        private fun openPromoDialog(v: View) {
            // Passes the current activity to ExternalSiteOpener.openCasinoSite; no deep link is
            // involved.
            ExternalSiteOpener.openCasinoSite(MyApp.globalApp.currentActivity())
        }
    }

    /**
     * Opens a mail composer through a mailto URI; stringArg, when given, becomes EXTRA_TEXT. Any
     * exception, such as no app handling the intent, is printed and swallowed, so the tap has no
     * visible effect.
     */
    fun sendEmail(email: String, stringArg: String? = null) {
        try {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SENDTO
                data = Uri.parse("mailto:$email")
                putExtra(Intent.EXTRA_TEXT, stringArg)
                // The activity is started from the application when no activity is current.
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            (MyApp.globalApp.currentActivity() ?: MyApp.globalApp).startActivity(sendIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call. It uses the
     * same context fallback and exception handling as sendEmail.
     */
    fun dialPhone(phoneNumber: String) {
        try {
            val callIntent = Intent().apply {
                action = Intent.ACTION_DIAL
                // 对电话号码中的 # 号进行编码
                val encodedPhoneNumber = phoneNumber.replace("#", Uri.encode("#", "+*"))
                // Uri.encode("#", "+*") yields "%23", so "*12#" becomes "*12%23". Unencoded, the #
                // would start the URI fragment and be cut from the number.
                data = Uri.parse("tel:$encodedPhoneNumber")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            (MyApp.globalApp.currentActivity() ?: MyApp.globalApp).startActivity(callIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The smsto URI sets the recipient, and the "sms_body" extra fills in the text; messageBody
     * may be null. It uses the same context fallback and exception handling as sendEmail.
     */
    fun sendSmsTo(smsNumber: String, messageBody: String?) {
        try {
            val smsIntent = Intent().apply {
                action = Intent.ACTION_SENDTO
                data = Uri.parse("smsto:$smsNumber")
                putExtra("sms_body", messageBody)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            (MyApp.globalApp.currentActivity() ?: MyApp.globalApp).startActivity(smsIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW for it. Inside this class, it is reached
     * only from the social icons' tags.
     */
    fun openUrl(link: String?) {
        try {
            val browserIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(link)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            (MyApp.globalApp.currentActivity() ?: MyApp.globalApp).startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
