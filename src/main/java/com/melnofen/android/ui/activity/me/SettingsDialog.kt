/*
 * Shows a right-hand settings panel whose rows either start another screen or hand control back to
 * the caller through the onUpdate and onLogout callbacks, closing the panel after each action.
 * Which rows appear is decided once, when the panel is first shown, from the login state, the
 * country code, the package type and the ugAllowed flag. Callers normally go through show(), which
 * builds a fresh panel each time, so the rows match the session at the moment the panel opens.
 */
package com.melnofen.android.ui.activity.me

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.navigation.LinkNavigator
import com.melnofen.android.databinding.DialogSetingsBinding
import com.melnofen.android.ui.activity.NGKycDialogActivity
import com.melnofen.android.ui.activity.login.SetPasswordActivity
import com.melnofen.android.uitls.RegionMenuUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.getScreenWidth
import com.melnofen.androidgsavvggplay.R
import locale.LocaleContextWrapper

class SettingsDialog
    (
    private val activity: Activity,
    private val ugAllowed : Boolean,
    private val onUpdate: () -> Unit,
    private val onLogout: () -> Unit
) : Dialog(activity, R.style.dialog) {


    // Inflated on first access, which happens in onCreate, so the views exist only once the dialog
    // has been shown.
    private val binding: DialogSetingsBinding by lazy {
        DialogSetingsBinding.bind(View.inflate(activity, R.layout.dialog_setings, null))
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSetPasswordClick(view: View) {
        activity.startActivity(Intent(context, SetPasswordActivity::class.java))
        dismiss()
    }

    private fun onUpdateClick(view: View) {
        // The caller's callback runs while the panel is still showing, and dismissal follows it.
        onUpdate()
        dismiss()
    }

    private fun onKycClick(view: View) {
        val kyc = Intent(activity, NGKycDialogActivity::class.java)
        kyc.putExtra("CAN_NOT_FINISH", false)
        // The country match ignores case, so both "ng" and "NG" turn the flag on; every other
        // country sends false.
        kyc.putExtra("SHOW_BVN", UserSession.getCountryCode().equals("ng", true))
        activity.startActivity(kyc)
        dismiss()
    }

    private fun onShareClick(view: View) {
        // The language code is appended straight after faqUrl with no separator, so faqUrl must
        // end where a language code can follow.
        LinkNavigator.openWebPage(activity, LinkNavigator.faqUrl + LocaleContextWrapper.getInstance().getLanguageCode())
        dismiss()
    }

    private fun onLogoutClick(view: View) {
        onLogout()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Full-height panel sliding in from the right, 80% of the screen width
        val params = window?.attributes
        // For example, a 1080-pixel-wide screen gives an 864-pixel panel. Changing the attribute
        // object here takes effect because onCreate runs inside show() before the window is added.
        params?.width = (getScreenWidth() * 0.80f).toInt()
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.END
        window?.setWindowAnimations(R.style.RightDialogAnim)

        binding.closeButton.setOnClickListener { onCancelClick(it) }
        binding.changePasswordLayout.setOnClickListener { onSetPasswordClick(it) }
        binding.checkUpdatesLayout.setOnClickListener { onUpdateClick(it) }
        binding.kycLayout.setOnClickListener { onKycClick(it) }
        binding.faqLayout.setOnClickListener { onShareClick(it) }
        binding.logoutText.setOnClickListener { onLogoutClick(it) }

        // Check updates is hidden whenever RegionMenuUtils reports a special package, whether or
        // not anyone is logged in.
        if (RegionMenuUtils.isSpecialPackage()) {
            binding.checkUpdatesLayout.visibility = View.GONE
        } else {
            binding.checkUpdatesLayout.visibility = View.VISIBLE
        }
        if (UserSession.isLoggedIn()) {
            binding.changePasswordLayout.visibility = View.VISIBLE
            binding.logoutText.visibility = View.VISIBLE
            // KYC is offered in Nigeria, and in Uganda only when allowed
            if (UserSession.getCountryCode().equals("ng", true) ||
                (UserSession.getCountryCode().equals("ug", true) && ugAllowed)
            )
                binding.kycLayout.visibility = View.VISIBLE
            else
                binding.kycLayout.visibility = View.GONE
        } else {
            // When logged out, every account row is hidden, including KYC, whatever the country or
            // the ugAllowed flag.
            binding.changePasswordLayout.visibility = View.GONE
            binding.logoutText.visibility = View.GONE
            binding.kycLayout.visibility = View.GONE
        }


    }

    companion object {


        fun show(
            context: Activity,
            ugAllowed: Boolean,
            update: () -> Unit,
            logout: () -> Unit) {
            // Each call makes a new dialog, so onCreate and its visibility checks run again every
            // time.
            val dialog = SettingsDialog(context, ugAllowed, update, logout)
            dialog.show()
        }
    }
}
