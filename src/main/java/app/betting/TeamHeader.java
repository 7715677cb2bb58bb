/*
 * Serializable holder of four public fields, with no methods or defaults.
 */
package app.betting;

import java.io.Serializable;

public class TeamHeader implements Serializable {
    public String strTeamID;
    public String strTitle;
    public String strRedTitle;
    public boolean isChangeTextViewColor;

}
