/*
 * Holds a navigation target as five Strings and one int, each read and written through a plain
 * getter and setter. It does not implement Serializable, unlike the other beans in this package.
 * Putting it inside a serialized object graph therefore fails with NotSerializableException.
 */
package com.melnofen.android.api.bean;

public class SportsNavigationBean {

    private String targetUrl;
    private String period;
    private String name;
    private String tournamentId;
    private String sportCategoryId;
    /**
     * type defaults to 0 when never set, so an explicit 0 cannot be told apart from an unset
     * value.
     */
    private int type;

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public int getType() {
        return type;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
