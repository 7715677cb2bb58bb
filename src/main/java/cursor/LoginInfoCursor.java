/*
 * Exposes the current session as a read-only cursor with columns token and secretKey.
 * fillLoginInfo snapshots the session into row and resets the position. AbstractCursor then serves
 * reads from that array, with one row when logged in and none otherwise.
 */
package cursor;

import android.database.AbstractCursor;

import com.melnofen.android.uitls.UserSession;

/**
 * The logged-in account that LoginInfoProvider hands to a trusted app: one row of token and
 * secretKey while logged in, no row otherwise. fillLoginInfo reads the current session.
 */
public class LoginInfoCursor extends AbstractCursor {
    private static final String[] COLUMNS = {"token", "secretKey"};
    private String[] row;

    /**
     * Must run before the cursor is read. Until then row is null and getCount reports no rows.
     */
    public void fillLoginInfo() {
        row = UserSession.isLoggedIn() ? new String[]{UserSession.getToken(), UserSession.getSecretKey()} : null;
        // Puts the position before the first row so a caller's moveToNext or moveToFirst lands on
        // it.
        moveToPosition(-1);
    }

    @Override
    public int getCount() {
        return row == null ? 0 : 1;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String getString(int column) {
        // Column 0 is the token and column 1 the secretKey, indexed straight into the snapshot.
        return row[column];
    }

    @Override
    public short getShort(int column) {
        // The numeric getters parse the stored string and throw NumberFormatException on text that
        // is not a number.
        return Short.parseShort(row[column]);
    }

    @Override
    public int getInt(int column) {
        return Integer.parseInt(row[column]);
    }

    @Override
    public long getLong(int column) {
        return Long.parseLong(row[column]);
    }

    @Override
    public float getFloat(int column) {
        return Float.parseFloat(row[column]);
    }

    @Override
    public double getDouble(int column) {
        return Double.parseDouble(row[column]);
    }

    @Override
    public boolean isNull(int column) {
        return row[column] == null;
    }
}
