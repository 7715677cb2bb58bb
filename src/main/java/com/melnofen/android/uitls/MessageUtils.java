package com.melnofen.android.uitls;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Random;

/**
 * Hands a number, code, text or address to the phone's dialer, SMS or mail app.
 */
public class MessageUtils {

    /**
     * Opens the dialer with the number filled in; "#" in USSD codes is encoded so it is kept.
     */
    public static void dial(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        activity.startActivity(intent);
    }

    public static void callPhone(Activity activity, String number) {
        dial(activity, number);
    }

    public static void showMessage(Activity activity, String number) {
        dial(activity, number);
    }

    public static void showAlert(Activity activity, String ussdCode) {
        dial(activity, ussdCode);
    }

    /**
     * Opens the SMS app with the recipient and the text filled in.
     */
    public static void showTip(Activity activity, String to, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /**
     * Opens the mail app with the address and the subject filled in.
     */
    public static void showDialog(Activity activity, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    /**
     * Six random digits, such as "048213".
     */
    public static String generateRandomCode() {
        return String.format("%06d", new Random().nextInt(1000000));
    }

    public static String getKeyPrefix() {
        return generateRandomCode();
    }
}
