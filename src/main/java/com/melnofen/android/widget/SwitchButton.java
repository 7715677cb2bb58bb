/*
 * Wraps SwitchCompat so its change listener receives this SwitchButton rather than a plain
 * CompoundButton. The two effect flags are only stored here, and nothing in this class reads them.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch whose listener receives this view. Shadow and effect flags are kept for the
 * callers that set them.
 */
public class SwitchButton extends SwitchCompat {

    public boolean shadowEffect;
    public boolean enableEffect;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
    }

    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    /**
     * This overload takes a different listener type from the inherited one, but both fill the same
     * single listener slot, so whichever is set last replaces the other. Passing null clears it.
     */
    public void setOnCheckedChangeListener(final CheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }
}
