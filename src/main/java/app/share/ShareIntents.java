/*
 * Builds ACTION_SEND intents pinned to one app's package and starts them from the application
 * context, showing a toast when no matching activity exists. toContentUri turns a file path into
 * the Uri put in the stream extra, the install checks delegate to InstallUtils.canLaunchApp,
 * buildBookingLink formats a link from Api.LINK_HOST, and openWhatsappChat opens a chat link for a
 * phone number in the pinned app.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.ToastUtils;

import java.io.File;

public class ShareIntents {

 public static Uri toContentUri(String pathname) {
  Uri photoUri;
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
   photoUri = FileProvider.getUriForFile(MyApp.instance, MyApp.instance.getPackageName()+".fileprovider", new File(pathname));
  } else {
   photoUri = Uri.fromFile(new File(pathname));
  }
  return photoUri;
 }

 public static void shareToFacebook(String text, String pathname) {
  Uri photoUri = toContentUri(pathname);
  Intent intent = new Intent();

  intent.setAction(Intent.ACTION_SEND);
  intent.setPackage("com.facebook.katana");
  if (!TextUtils.isEmpty(text)) {
   intent.setType("text/plain");
   intent.putExtra(Intent.EXTRA_TEXT, text);
  }
  if (!TextUtils.isEmpty(pathname)){
   intent.setType("image/*");
   intent.putExtra(Intent.EXTRA_STREAM, photoUri);
  }
  // NEW_TASK is required because MyApp.instance is not an Activity context.
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  // If the pinned package is absent or has no matching activity, startActivity throws
  // ActivityNotFoundException and a toast is shown instead.
  try {
   MyApp.instance.startActivity(intent);
  }catch (ActivityNotFoundException e){
   ToastUtils.showToast("Facebook have not been installed.");
  }
 }

 public static void shareToWhatsapp(String text, String pathname) {
  Uri photoUri = toContentUri(pathname);
  Intent intent = new Intent();

  intent.setAction(Intent.ACTION_SEND);
  intent.setPackage("com.whatsapp");
  if (!TextUtils.isEmpty(text)) {
   intent.setType("text/plain");
   intent.putExtra(Intent.EXTRA_TEXT, text);
  }
  if (!TextUtils.isEmpty(pathname)){
   intent.setType("image/jpeg");
   intent.putExtra(Intent.EXTRA_STREAM, photoUri);
  }
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  try {
   MyApp.instance.startActivity(intent);
  }catch (ActivityNotFoundException e){
   ToastUtils.showToast("Whatsapp have not been installed.");
  }
 }

 public static void shareToTelegram(String text, String pathname) {
  Uri photoUri = toContentUri(pathname);
  Intent intent = new Intent();
  intent.setAction(Intent.ACTION_SEND);
  intent.setPackage("org.telegram.messenger");
  if (!TextUtils.isEmpty(text)) {
   intent.setType("text/plain");
   intent.putExtra(Intent.EXTRA_TEXT, text);
  }
  if (!TextUtils.isEmpty(pathname)){
   intent.setType("image/*");
   intent.putExtra(Intent.EXTRA_STREAM, photoUri);
  }
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  try {
   MyApp.instance.startActivity(intent);
  }catch (ActivityNotFoundException e){
   ToastUtils.showToast("Telegram have not been installed.");
  }
 }



 public static void shareToTwitter(String text, String pathname) {
  Uri photoUri = toContentUri(pathname);
  Intent intent = new Intent();
  intent.setAction(Intent.ACTION_SEND);
  intent.setPackage("com.twitter.android");
  if (!TextUtils.isEmpty(text)) {
   intent.setType("text/plain");
   intent.putExtra(Intent.EXTRA_TEXT, text);
  }
  if (!TextUtils.isEmpty(pathname)){
   intent.setType("image/*");
   intent.putExtra(Intent.EXTRA_STREAM, photoUri);
  }
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  try {
   MyApp.instance.startActivity(intent);
  }catch (ActivityNotFoundException e){
   ToastUtils.showToast("Twitter have not been installed.");
  }
 }



 /**
  * Whether WhatsApp is installed.
  */
 public static boolean isWhatsappInstalled() {
  String packageName = "com.whatsapp";

  // The result is whatever InstallUtils.canLaunchApp returns for this package name.
  return InstallUtils.canLaunchApp(MyApp.instance, packageName);
 }

 /**
  * Same check as isWhatsappInstalled, applied to the business app's package.
  */
 public static boolean isWhatsappBusinessInstalled() {
  String packageName = "com.whatsapp.w4b";
  return InstallUtils.canLaunchApp(MyApp.instance, packageName);
 }

 /**
  * Whether Twitter is installed.
  */
 public static boolean isTwitterInstalled() {
  String packageName = "com.twitter.android";
  return InstallUtils.canLaunchApp(MyApp.instance, packageName);
 }

 /**
  * Whether Telegram is installed.
  */
 public static boolean isTelegramInstalled() {
  String packageName = "org.telegram.messenger";

  return InstallUtils.canLaunchApp(MyApp.instance, packageName);
 }

 /**
  * bookingCode replaces %s, so "X1" gives LINK_HOST + "?bookingCode=X1".
  */
 public static String buildBookingLink(String bookingCode) {
  return String.format(Api.LINK_HOST + "?bookingCode=%s", bookingCode);
 }

 /**
  * Sends ACTION_VIEW with the chat link built from phone as data, and the same link as EXTRA_TEXT,
  * to the pinned package.
  */
 public static void openWhatsappChat(String phone) {
  try {
   Intent intent = new Intent(Intent.ACTION_VIEW);
   intent.setPackage("com.whatsapp");

   intent.putExtra(Intent.EXTRA_TEXT, "https://api.whatsapp.com/send?phone="+phone);
   intent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+phone));

   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   MyApp.instance.startActivity(intent);
  }catch (ActivityNotFoundException e){
   ToastUtils.showToast("Whatsapp have not been installed.");
  }

 }
}
