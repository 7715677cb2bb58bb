// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the titles, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, whose bounds the indicator is drawn against. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
