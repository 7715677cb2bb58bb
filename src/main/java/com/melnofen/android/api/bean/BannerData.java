/*
 * Holds one banner's display and navigation data in private fields behind plain getters and
 * setters. The template string picks the kind of jump, targetUrl or appTargetUrl carry the
 * destination, and seq, the start and end times and the two pop-up periods steer ordering and
 * timing. Only isNewGame derives a value from a field; isLoadFailed is a caller-set flag.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BannerData implements Serializable{

	/**
	 * 模板 : card("card", "Card Game") horse("horse", "Horse Racing")
	 * Video("Video", "Video Game") Casino("Casino", "Casino")
	 * Sport("Sport", "Sport")"pay":跳转到银行卡充值;"invite":跳转到活动详情(DRAWER)
	 * "promo":跳转到活动详情;"none":无数据;"game":跳转到游戏，使用appTargetUrl中的信息，跳第三方或者内部的游戏信息
	 */
	private String template;

	/**
	 * 跳转到第三方的链接
	 */
	private String appTargetUrl;

	/**
	 * 主标题
	 */
	private String subject;

	/**
	 * 状态值：1可用，0弃用
	 */
	private int status;

	/**
	 * 客户端点击banner跳转地址
	 */
	private String targetUrl;

	/**
	 * 国家编码
	 */
	private String country;

	/**
	 * banner图片上显示的小字
	 */
	private String description;

	/**
	 * 结束时间
	 */
	private long endTime;

	/**
	 * 优先级
	 */
	private int seq;

	/**
	 * 客户端显示banner地址
	 */
	private String showUrl;

	/**
	 * 开始时间
	 */
	private long startTime;

	/**
	 * 活动id
	 */
	private int activityId;

	/**
	 * banner弹层显示间隔
	 */
	private int popPeriod;
	
	/**
	 * banner弹层关闭后的显示间隔
	 */
	private int closePopPeriod;

	/**
	 * 是否是新游戏，1新游戏，0旧游戏
	 */
	private int newGame;

	/**
	 * 显示在banner上的小字
	 */
	private String avatar;
	
	/**
	 * Starts false on a new instance and changes only through setLoadFailed.
	 */
	private boolean isLoadFailed;

	public int getActivityId() {
		return activityId;
	}

	public String getAppTargetUrl() {
		return appTargetUrl;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Pairs with getPopPeriod: one interval is for the pop-up layer, the other for showing it
	 * again after it was closed; both are returned as stored.
	 */
	public int getClosePopPeriod() {
		return closePopPeriod;
	}


	public String getCountry() {
		return country;
	}

	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getNewGame() {
		return newGame;
	}

	public int getPopPeriod() {
		return popPeriod;
	}

	public int getSeq() {
		return seq;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Returns the raw status code; nothing here filters out banners with status 0, so any
	 * filtering is left to callers.
	 */
	public int getStatus() {
		return status;
	}

	public String getSubject() {
		return subject;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	/**
	 * Returns the template string exactly as received, with no check against the known values, so
	 * an unexpected or null template reaches the caller unchanged.
	 */
	public String getTemplate() {
		return template;
	}


	public boolean isLoadFailed() {
		return isLoadFailed;
	}

	/**
	 * True only for a newGame of exactly 1: 0, 2 or any other value gives false, whereas
	 * getNewGame returns the raw code.
	 */
	public boolean isNewGame() {
		return newGame == 1;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setAppTargetUrl(String appTargetUrl) {
		this.appTargetUrl = appTargetUrl;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setClosePopPeriod(int closePopPeriod) {
		this.closePopPeriod = closePopPeriod;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setLoadFailed(boolean isLoadFailed) {
		this.isLoadFailed = isLoadFailed;
	}

	public void setNewGame(int newGame) {
		this.newGame = newGame;
	}

	public void setPopPeriod(int popPeriod) {
		this.popPeriod = popPeriod;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTemplate(String template) {
		this.template = template;
	}



}
