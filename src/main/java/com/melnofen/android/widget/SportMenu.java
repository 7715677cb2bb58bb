/*
 * A menu tab built from an inflated layout. setData fills the name and loads the icon URL into the
 * icon with Glide, and setOnlyTitle hides the icon. setNormal and setHighlighted mark the chosen
 * tab by switching the name's selected state and the bottom line. sportId is only stored for
 * callers.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class SportMenu extends RelativeLayout {
	public TextView name;
	public ImageView icon;
	public TextView liveNum;
	public final Context context;
	public View bottomLine;
	public View crazyBadge;
	public TextView cornerFlag;
	public String sportId;


	public SportMenu(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public final void initViews(){
		// Inflates with this view as the root, so the layout's views become its children and the
		// lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.home_sports_menu, this);

		bottomLine=findViewById(R.id.v_sport_menu_bottom_line);
		cornerFlag=findViewById(R.id.tv_corner_flag);
		icon = findViewById(R.id.sport_menu_icon);
		name = findViewById(R.id.sport_menu_name);
		liveNum = findViewById(R.id.tv_live_num);
		crazyBadge = findViewById(R.id.view_crazy_has);
		name.setTypeface(Typeface.DEFAULT);
	}


	public void setImageBackground(Drawable drawable){
		if(icon!=null) {
			icon.setBackground(drawable);
		}
	}

	public void setOnlyTitle(String _name){
		icon.setVisibility(GONE);
		name.setText(_name);
	}

	public String getMenuName(){
		return name.getText().toString();
	}

	public String getSportId() {
		return sportId;
	}

	public void setSportId(String sportId) {
		this.sportId = sportId;
	}

	public void setData(String iconUrl, String _name) {
		name.setText(_name);
		Glide.with(context).load(iconUrl).into(icon);
	}

	public void setNormal() {
		name.setSelected(false);
		// INVISIBLE rather than GONE keeps the line's space, so the tab's layout stays the same
		// when the selection moves.
		bottomLine.setVisibility(INVISIBLE);
	}

	public void setHighlighted() {
		name.setSelected(true);
		bottomLine.setVisibility(VISIBLE);
	}

	// The neighbours of the selected tab keep the normal look.
	public void setBeforeSelected() {
		setNormal();
	}

	public void setAfterSelected() {
		setNormal();
	}
}
