/*
 * Serializable drawer entry with public mutable fields and no methods; by default it is neither
 * hot nor first, has a zero count and carries no hot-event bean.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BCDrawerBean implements Serializable{
	public boolean isHotEvents = false;//是否热门赛事
	public boolean isFirstItem=false;
	public String strID;
	public String strNum;
	public int cagegory;//冠军,等赛事id
	public int  nextCategory;//nextCategory为0则点击title显示对应的右侧列表，为1则点击title跳到对应的体育赛事type
	public String strSectionName;
	public String strImgUrl;
	public String strTitle;
	public int section;
	public int status; //这个分类的状态是否有变化生成的 点击分类Item之前的做的标记
	public int iCount=0;

	public HotEventBean hotEventBean=null;

}
