/*
 * Holds one casino banner in private fields with plain getters and setters; the start and end
 * times stay as the raw strings received, and nothing here parses or compares them.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class CasinoBannerBean implements Serializable{
	/**
	 * endTime:"2017-11-09T00:00:00","gameId":3018,"icon":
	 * "/key/file/fetch?key=tmp/1a21d19e-4b94-48dd-e1e0-957c92539fd8.png",
	 *  * "startTime":"2017-11-06T00:00:00","status":1,"type":0,
	 *  * "urlType":1
	 */
	private String  endTime;
	private int gameId;
	private String icon;
	private String startTime;
	private int type;
	private String url;
	private int urlType;
	private int topPick;

	/**
	 * topPick is absent from the sample above but is read and written like the other fields.
	 */
	public int getTopPick() {
		return topPick;
	}

	public void setTopPick(int topPick) {
		this.topPick = topPick;
	}

	/**
	 * Any check of whether the banner is currently active has to parse this string and startTime
	 * itself.
	 */
	public String getEndTime() {
		return endTime;
	}

	public int getGameId() {
		return gameId;
	}

	public String getIcon() {
		return icon;
	}

	public String getStartTime() {
		return startTime;
	}



	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}



	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

}
