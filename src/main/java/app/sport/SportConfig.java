/*
 * Holds static lookup tables for the sport list: sport keys mapped to drawable resource ids for
 * category icons, bet type ids mapped to display labels, a default limit, an enabled flag, and two
 * bet type ids grouped as set-and-game ids. The static blocks fill both maps when the class is
 * first loaded, so any reader sees them already populated.
 */
package app.sport;

import com.melnofen.androidgsavvggplay.R;

import java.util.HashMap;

public class SportConfig {

    public static boolean enabled = false;
    /**
     * Keys are sport identifier strings; a key that is absent makes get return null, so callers
     * that unbox the result into an int must check for it first.
     */
    public static HashMap<String, Integer> sportIcons = new HashMap<>();

    /**
     * Both ids are also keys in betTypeNames, where 202 maps to "Set" and 245 to "Game".
     */
    public static final String[] setAndGameIds = new String[]{
            "202",
            "245",
    };

    static {
        sportIcons.put("sr:sport:1", R.mipmap.index_category_sport);
        sportIcons.put("sr:sport:-1", R.mipmap.index_category_e_footbal);//E-football
        sportIcons.put("sr:sport:2", R.mipmap.index_category_basketball);
        sportIcons.put("sr:sport:5", R.mipmap.index_category_tennis);
        sportIcons.put("sr:sport:12", R.mipmap.index_category_rugby);
        sportIcons.put("sr:sport:21", R.mipmap.index_category_cricket);
        sportIcons.put("sr:sport:20", R.mipmap.index_category_table_tennis);
        sportIcons.put("sr:sport:22", R.mipmap.index_category_darts);
        sportIcons.put("sr:sport:19", R.mipmap.index_category_snooker);
        sportIcons.put("sr:sport:23", R.mipmap.index_category_volleyball);
        sportIcons.put("sr:sport:4", R.mipmap.index_category_ice_hockey);
        sportIcons.put("sr:sport:6", R.mipmap.index_category_handball);
        sportIcons.put("sr:sport:16", R.mipmap.index_category_americanfootball);
        sportIcons.put("sr:sport:137", R.mipmap.index_category_e_soccer);
    }

    public static int defaultLimit = 50;

    public static HashMap<String, String> betTypeNames = new HashMap<>();

    static {
        // Labels repeat across ids (Goals for 18 and 189, 1-handicap for 187 and 237, Points,
        // Runs), so a label alone does not identify one bet type.
        betTypeNames.put("18", "Goals");
        betTypeNames.put("16", "1-Points");
        betTypeNames.put("202", "Set");
        betTypeNames.put("187", "1-handicap");
        betTypeNames.put("245", "Game");
        betTypeNames.put("238", "Points");
        betTypeNames.put("237", "1-handicap");
        betTypeNames.put("189", "Goals");
        betTypeNames.put("258", "Runs");
        betTypeNames.put("256", "Runs");
        betTypeNames.put("225", "Points");

    }
}
