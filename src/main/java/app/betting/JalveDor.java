/*
 * Plain serializable holder of one bet's tournament, schedule, commission, stake, team names, type
 * and number, with no behavior.
 */
package app.betting;

import java.io.Serializable;

public class JalveDor implements Serializable {

    public String tournamentName;
    public Long scheduledTime;
    public double betCommission; //投注注金double格式
    public String betStake;
    public String betHomeName;
    public String betAwayName;
    public int betType;
    public int betNumber;

}
