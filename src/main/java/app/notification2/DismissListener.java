/*
 * Declares a single no-argument callback, onDismiss, for code reacting to a dismissal.
 */
package app.notification2;

public interface DismissListener {

    void onDismiss();
}
