/*
 * Holds a text string and leaves the rule for matching a query to subclasses.
 */
package app.text;

import androidx.annotation.NonNull;

public abstract class TextHolder {
    public String text;
    @NonNull
    public String getText(){
        return text;
    }
    public abstract boolean matches(@NonNull CharSequence assetNo, boolean isCaseSensitive);
}
