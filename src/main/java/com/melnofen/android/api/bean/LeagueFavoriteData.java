/*
 * Serializable record of a tournament entry with its user-specific favorite state, order and
 * weight, exposed only through getters and setters. Primitive fields default to zero or false when
 * a value is absent, while the string fields default to null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class LeagueFavoriteData implements Serializable{
    private String aliasName;
    /**
     * Held as a raw string; this class neither parses nor validates it.
     */
    private String cts;
    /**
     * Read through isFavorite(), the boolean getter form, not getFavorite().
     */
    private boolean favorite;
    private int id;
    private int num;
    /**
     * Plain int with no ordering logic in this class; any sorting by it happens in callers.
     */
    private int seq;
    /**
     * Category and tournament ids are text while id and userId are ints, so comparing across these
     * fields needs a conversion.
     */
    private String sportCategoryId;
    private int status;
    private String tournamentId;
    private String tournamentName;
    private int tournamentWeight;
    /**
     * An absent user id reads as 0, which cannot be told apart from a real id of 0.
     */
    private int userId;
    private String uts;

    public String getAliasName() {
        return aliasName;
    }

    public String getCts() {
        return cts;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getSeq() {
        return seq;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public int getStatus() {
        return status;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public int getTournamentWeight() {
        return tournamentWeight;
    }

    public int getUserId() {
        return userId;
    }

    public String getUts() {
        return uts;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public void setTournamentWeight(int tournamentWeight) {
        this.tournamentWeight = tournamentWeight;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUts(String uts) {
        this.uts = uts;
    }
}
