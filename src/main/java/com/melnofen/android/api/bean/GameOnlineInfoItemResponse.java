/*
 * Serializable per-game record of three strings (game id, player count and jackpot) with accessors
 * and a toString that prints all three quoted.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class GameOnlineInfoItemResponse implements Serializable {

    /**
     * gameId : String
     * playerNum : String
     * jackpot : String
     */

    private String gameId;
    /**
     * Player count and jackpot are kept as text, so callers must parse them before doing
     * arithmetic.
     */
    private String playerNum;
    private String jackpot;

    public String getGameId() {
        return gameId;
    }

    public String getJackpot() {
        return jackpot;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    /**
     * A null field prints as the word null inside the quotes, e.g. gameId='null', because string
     * concatenation renders null that way.
     */
    @Override
    public String toString() {
        return "GameOnlineInfoItemResponse{" +
                "gameId='" + gameId + '\'' +
                ", playerNum='" + playerNum + '\'' +
                ", jackpot='" + jackpot + '\'' +
                '}';
    }
}
