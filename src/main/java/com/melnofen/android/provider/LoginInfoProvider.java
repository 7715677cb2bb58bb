/*
 * Serves login data to other apps through a content provider whose only matched URI is the user
 * path. Each query first checks two things: the calling app's package must be listed with a
 * signature digest in the country info, and its current digest must match that entry. Only then is
 * the shared cursor, created in onCreate, refilled and returned. Insert, update and delete do
 * nothing and report no change.
 */
package com.melnofen.android.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SignatureUtils;

import java.util.List;

import cursor.LoginInfoCursor;

public class LoginInfoProvider extends ContentProvider {
    /**
     * Maps the user path under this provider's authority to code 1; any other URI yields -1.
     */
    public static final UriMatcher uriMatcher;
    public LoginInfoCursor loginStore;

    static {
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("com.melnofen.android.LoginInfoProvider", "/user", 1);
    }

    public LoginInfoProvider() {
        this.loginStore = null;
    }

    /**
     * Takes the first package name for the calling UID, then scans the allowed list. If several
     * entries share that name, the last one's uppercased sign wins. Returns false when there is no
     * package name or no matching entry.
     */
    public final boolean isCallerSignatureValid() {
        List<CountryInfo.AuthLogin> authLoginList = CountryUtil.loadCountryInfo().getAppPackageVOList();
        String callerPkgName = null;
        PackageManager pm = getContext().getPackageManager();
        String[] pns = pm.getPackagesForUid(Binder.getCallingUid());
        if (pns != null && pns.length > 0) {
            callerPkgName = pns[0];
        }
        if (!TextUtils.isEmpty(callerPkgName)) {
            String rightMD5 = "";
            int index = -1;
            for (int i = 0; i < authLoginList.size(); i++) {
                if (callerPkgName.equals(authLoginList.get(i).packageName)) {
                    rightMD5 = authLoginList.get(i).sign.toUpperCase();

                    index = i;
                }
            }

            if (index == -1)
                return false;
            // 验签通过
            return rightMD5.equals(SignatureUtils.getMd5ForPackage(callerPkgName));
        }
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/vnd.loginprovider.user";
            default:
                throw new IllegalArgumentException("UnKnown URI" + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // A single cursor is reused by every query, so query relies on this having run first.
        this.loginStore = new LoginInfoCursor();
        return true;
    }

    @Override
    public @Nullable
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (!isCallerSignatureValid()) {
            return null;
        }
        // The cursor is still returned when the URI is not the user path, just without being
        // refilled.
        if (uriMatcher.match(uri) == 1)
            this.loginStore.fillLoginInfo();
        return this.loginStore;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
