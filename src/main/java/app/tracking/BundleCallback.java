/*
 * Fills the Bundle handed in; EventTracker.logEventWithParams uses it to add event parameters.
 */
package app.tracking;

import android.os.Bundle;

public interface BundleCallback {
    void populate(Bundle bundle);
}
