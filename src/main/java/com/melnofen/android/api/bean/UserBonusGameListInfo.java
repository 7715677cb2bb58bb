/*
 * Holds one game-list entry: texts such as names and picture references, a group of int flags and
 * type codes, and a playerNum typed as Object. Each field has a plain getter and setter and no
 * logic, so ints default to 0 and references to null. Serializing an instance succeeds only while
 * playerNum is null or holds a Serializable value.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class UserBonusGameListInfo implements Serializable {

    private String brief;
    private int gameId;
    private String gameMode;
    /**
     * gameTypeForClient and newGameTypeForClient are separate fields; setting one leaves the other
     * unchanged.
     */
    private int gameTypeForClient;
    private int hotGame;
    /**
     * isNew, isPick, isThird and hotGame are ints, not booleans. A test against 1 and a test
     * against non-zero give different results when any other number is set.
     */
    private int isNew;
    private int isPick;
    private int isThird;
    private int jackpotType;
    private String marqueeIcon;
    private String name;
    private int newGameTypeForClient;
    private String pickPicture;
    /**
     * picture and pickPicture are separate Strings, each null until its own setter runs.
     */
    private String picture;
    /**
     * playerNum is typed Object, so readers must check its runtime type before casting.
     * setPlayerNum accepts anything, including values that would later make serialization fail.
     */
    private Object playerNum;
    private String resource;
    /**
     * seq is stored as given; this class applies no ordering with it.
     */
    private int seq;
    /**
     * showName is a separate field from name, and neither getter falls back to the other when one
     * is null.
     */
    private String showName;
    private int status;
    private String superscript;
    /**
     * thirdChannel is an int independent of isThird; the class does not keep the two consistent.
     */
    private int thirdChannel;

    public String getBrief() {
        return brief;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameMode() {
        return gameMode;
    }

    public int getGameTypeForClient() {
        return gameTypeForClient;
    }

    public int getHotGame() {
        return hotGame;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsPick() {
        return isPick;
    }

    public int getIsThird() {
        return isThird;
    }

    public int getJackpotType() {
        return jackpotType;
    }

    public String getMarqueeIcon() {
        return marqueeIcon;
    }

    public String getName() {
        return name;
    }

    public int getNewGameTypeForClient() {
        return newGameTypeForClient;
    }

    public String getPickPicture() {
        return pickPicture;
    }

    public String getPicture() {
        return picture;
    }

    public Object getPlayerNum() {
        return playerNum;
    }

    public String getResource() {
        return resource;
    }

    public int getSeq() {
        return seq;
    }

    public String getShowName() {
        return showName;
    }

    public int getStatus() {
        return status;
    }

    public String getSuperscript() {
        return superscript;
    }

    public int getThirdChannel() {
        return thirdChannel;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameTypeForClient(int gameTypeForClient) {
        this.gameTypeForClient = gameTypeForClient;
    }

    public void setHotGame(int hotGame) {
        this.hotGame = hotGame;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsPick(int isPick) {
        this.isPick = isPick;
    }

    public void setIsThird(int isThird) {
        this.isThird = isThird;
    }

    public void setJackpotType(int jackpotType) {
        this.jackpotType = jackpotType;
    }

    public void setMarqueeIcon(String marqueeIcon) {
        this.marqueeIcon = marqueeIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewGameTypeForClient(int newGameTypeForClient) {
        this.newGameTypeForClient = newGameTypeForClient;
    }

    public void setPickPicture(String pickPicture) {
        this.pickPicture = pickPicture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlayerNum(Object playerNum) {
        this.playerNum = playerNum;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setThirdChannel(int thirdChannel) {
        this.thirdChannel = thirdChannel;
    }
}
