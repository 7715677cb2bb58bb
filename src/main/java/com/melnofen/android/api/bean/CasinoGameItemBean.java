/*
 * Holds one casino game entry as private fields with plain getters and setters, and orders entries
 * by seq through compareTo so a list can be sorted. Flags such as hotGame, isNew, isPick and
 * isThird stay as raw ints with no boolean helpers, and values like jackpot, playerNum, gameMode
 * and tag stay as the strings received. isHeader is the only public field and is not among the
 * sample keys.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class CasinoGameItemBean implements Serializable, Comparable<CasinoGameItemBean> {
    /**
     * Defaults to false; it is the only field not reached through a getter or setter.
     */
    public boolean isHeader = false;
    /**
     * brief : ELS,BB,Fruit
     * demoId : S46_CNY
     * gameId : S46
     * gameMode : -1
     * gameTypeForClient : BB
     * hotGame : 0
     * isNew : 0
     * isPick : 0
     * isThird : 0
     * jackpot : 2388929.40
     * jackpotType : 2
     * marqueeIcon : /key/file/fetch?key=tmp/32cca65b-ca39-4c14-829e-7b27ec0a8e4f.png
     * name : Bubble Shot
     * newGameTypeForClient : 0
     * pickPicture : /key/file/fetch?key=tmp/a60cfa4f-dfd8-4cd9-c0ef-2fafd7416f03.png
     * picture : /key/file/fetch?key=68196801
     * playerNum : 0
     * seq : -1
     * showName : Bubble Shot
     * status : 0
     * superscript : /key/file/fetch?key=6803cd8a
     * tag : 0,57,0,2
     * thirdChannel : 0
     */

    private String brief;
    /**
     * demoId and gameId are separate strings; the sample shows the demo id as the game id plus a
     * suffix, but nothing here derives one from the other.
     */
    private String demoId;
    private String gameId;
    /**
     * Kept as a String even though the sample value is numeric, so comparisons need parsing or
     * string matching.
     */
    private String gameMode;
    private String gameTypeForClient;
    private int hotGame;
    /**
     * Raw int flag, like hotGame, isPick and isThird; unlike BannerData.isNewGame there is no
     * boolean accessor here.
     */
    private int isNew;
    private int isPick;
    private int isThird;
    /**
     * Kept as text, so any arithmetic or reformatting has to parse it first.
     */
    private String jackpot;
    //1.jackpot子游戏彩池-分离 2 共享
    private int jackpotType;
    private String marqueeIcon;
    private String name;
    private int newGameTypeForClient;
    private String pickPicture;
    private String picture;
    /**
     * A String despite holding a count in the sample.
     */
    private String playerNum;
    /**
     * Not among the sample keys; it is stored and returned like the others.
     */
    private String resource;
    private int seq;
    private String showName;
    private int status;
    private String superscript;
    /**
     * Several comma-separated values in one string; nothing here splits it.
     */
    private String tag;
    private int thirdChannel;

    public String getBrief() {
        return brief;
    }

    public String getDemoId() {
        return demoId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameTypeForClient() {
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

    public String getJackpot() {
        return jackpot;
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

    public String getPlayerNum() {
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

    public String getTag() {
        return tag;
    }

    public int getThirdChannel() {
        return thirdChannel;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDemoId(String demoId) {
        this.demoId = demoId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameTypeForClient(String gameTypeForClient) {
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

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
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

    public void setPlayerNum(String playerNum) {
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

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThirdChannel(int thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    @Override
    public int compareTo(CasinoGameItemBean o) {
        // Sorts ascending by seq, e.g. seq -1 comes before seq 3 because -1 - 3 = -4; equal seq
        // gives 0, so a stable sort keeps input order and a sorted set would keep only one of the
        // two. The sign is only reliable while the difference fits in an int.
        return this.getSeq() - o.getSeq();
    }
}
