/*
 * Plain tests of sport data helpers with no backend. One checks the icon map keyed by sport id.
 * The other checks that MatchGroup.transform turns one sport with several league groups into query
 * data with one entry per group, in group order.
 */
package app.sport;

import static org.junit.Assert.assertEquals;

import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportDataTest {

    /** Soccer keeps the soccer icon; e-football has its own. */
    @Test
    public void soccerKeepsItsOwnIcon() {
        // Ids sr:sport:1 and sr:sport:-1 must map to different icons; the cast unboxes the map's
        // value.
        assertEquals(R.mipmap.index_category_sport, (int) SportConfig.sportIcons.get("sr:sport:1"));
        assertEquals(R.mipmap.index_category_e_footbal, (int) SportConfig.sportIcons.get("sr:sport:-1"));
    }

    /** The matches of two leagues of one sport each keep their own league's name. */
    @Test
    public void eachMatchKeepsItsOwnGroupsName() {
        MatchGroup sport = new MatchGroup();
        sport.marketMenuVo = new MarketMenu();
        for (String name : new String[]{"Premier League", "La Liga"}) {
            Group group = new Group();
            group.groupName = name;
            // Each group holds one empty match, so the league name can only reach it from its
            // group.
            group.matchVoList.add(new Match());
            sport.matchGroups.add(group);
        }
        MatchQuery query = MatchGroup.transform(new ArrayList<>(List.of(sport)));
        // Each entry's match must carry, in its market menu, the name of the group it came from.
        assertEquals("Premier League", query.data.get(0).matchVoList.get(0).marketMenuVo.groupName);
        assertEquals("La Liga", query.data.get(1).matchVoList.get(0).marketMenuVo.groupName);
    }
}
