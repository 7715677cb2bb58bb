/*
 * Serializable list of win broadcasts, started empty, plus a show-amount flag; Broadcast is an
 * inner class, so each instance needs an enclosing BroadcastAd.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BroadcastAd implements Serializable {

	public ArrayList<Broadcast> broadcasts;
	public int showWinAmount;// 1展示,0不展示

	public BroadcastAd() {
		broadcasts = new ArrayList<BroadcastAd.Broadcast>();
	}

	public class Broadcast implements Serializable  {
		public String country;
		public String game;
		public String phone;
		public float win;
		public String source;
		public long cts;
	}
}
