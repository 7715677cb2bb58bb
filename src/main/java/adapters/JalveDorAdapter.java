/*
 * Renders the bet-slip items. Each item is looked up through JalveDorManager to find its match,
 * market and outcome. One keyboard row (an InputMethodView) can be spliced in directly below a
 * chosen item. insertPosition is the shared state: expandInsertAt and collapseInsert set it and
 * resize the ListView, and getCount, getItem, getItemViewType and getView all shift later
 * positions by one. onItemRemoved must be called on deletion so the keyboard stays below the same
 * item. Each bind recomputes the stake text, minimum-stake hint, odds-change direction and
 * colours, and the suspended or removed state, and it tags the delete and stake views with the
 * item's index for their click listeners.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodView;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.JalveDorCalculator;
import jalvedor.JalveDorHolder;
import jalvedor.JalveDorManager;
import input.InputEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class JalveDorAdapter extends BaseAdapter{
	public Context context;
    public ArrayList<JalveDorItem> items = new ArrayList<>();
	/**
	 * Maps a match id to a colour string for Color.parseColor; it is applied only when the map is
	 * set and the match id is not blank.
	 */
	public HashMap<String,String> sameMatchColors = null;
	/**
	 * In mode 0 each row shows a stake input and the special-bet check uses item.stake. Any other
	 * value hides the stake input and the minimum-stake hint, and the check compares
	 * mMultipleStakePerBet instead.
	 */
	public int mode;
	public View.OnClickListener deleteListener = null;
	public View.OnClickListener stakeClickListener = null;
	/**
	 * When true, every non-keyboard row uses view type 2, the quick-bet layout, and a keyboard
	 * view receives the negation of this flag when it is created.
	 */
	public boolean quickBet;
	public final ForegroundColorSpan grayColorSpan;
	public final ForegroundColorSpan whiteColorSpan;
	public final AbsoluteSizeSpan sizeSpan;
	/**
	 * Any other value is the list position of the keyboard row, which sits right after
	 * items[insertPosition - 1].
	 */
	public int insertPosition = -1;//-1表示没有使用键盘
	public ListView listView;
	/**
	 * Read only by quick-bet rows, where it switches the currency label to the bonus string
	 * instead of the calculator's currency unit.
	 */
	public boolean bonus;

	/**
	 * The spans are built once and shared by every row: 15sp is converted to pixels for the size
	 * span, and the colours come from fixed hex strings.
	 */
	public JalveDorAdapter(Context context,ListView listView) {
		this.context = context;
		this.listView = listView;
		sizeSpan = new AbsoluteSizeSpan(DensityUtils.spToPx(context,15.0F));
		grayColorSpan = new ForegroundColorSpan(Color.parseColor("#9CA0AB"));
		whiteColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffffff"));

	}

	/**
	 * Opens the keyboard row at list position pos, notifies the list, then recomputes the ListView
	 * height with autorefresh passed through.
	 */
	public void expandInsertAt(int pos, boolean autorefresh) {
		insertPosition = pos;
		notifyDataSetChanged();
		MelnofenUtils.setListViewHeightToContent(listView, autorefresh);

	}

	/**
	 * Closes the keyboard row and applies the same notify-then-resize steps as expandInsertAt.
	 */
	public void collapseInsert(boolean autorefresh) {
		insertPosition = -1;
		notifyDataSetChanged();
		MelnofenUtils.setListViewHeightToContent(listView, autorefresh);

	}

	/**
	 * Example: 4 items with insertPosition 2 give 5 rows, with the keyboard at position 2.
	 */
	public int getCount() {
		if (insertPosition == -1) {
			return items.size();
		} else {
			return items.size() + 1;
		}
	}

	/**
	 * Positions past the keyboard shift down by one: with insertPosition 2, position 3 returns
	 * items[2].
	 */
	public Object getItem(int position) {
		if (insertPosition == -1) {
			return this.items.get(position);
		} else {
			if (position < insertPosition) {
				return this.items.get(position);
			} else if (position == insertPosition) {
				// The keyboard row has no JalveDorItem, so its own position comes back as an
				// Integer. Callers must check the type before casting.
				return position;
			} else {
				return this.items.get(position - 1);
			}
		}
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * This must stay 3 to cover types 0, 1 and 2 from getItemViewType, since ListView recycles
	 * views per type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * The keyboard check comes first, so it wins even in quick-bet mode.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position==insertPosition){
			return 1;
		}else if(quickBet){
			return 2;
		}else{
			return 0;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder vh = null;
		InputViewHolder ih = null;
		// Views are built only here. The holder goes on the view as its tag, so a recycled view of
		// the same type skips the lookups. Only type 0 finds sportIcon, oddsContainer and
		// lockUnavailable, and only type 2 finds outcomeChangeLine and currencyText; fields not in
		// a layout stay null.
		if(convertView==null){
			if(type==0){
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_jalvedor, null);
				ViewHolder holder = new ViewHolder();
				holder.sameMatch = convertView.findViewById(R.id.listview_jalvedor_same_match);
				holder.sportIcon = convertView.findViewById(R.id.listview_jalvedor_sport_icon);
				holder.deleteBtn = convertView.findViewById(R.id.listview_jalvedor_delete);
				holder.oddChangeIcon = convertView.findViewById(R.id.listview_jalvedor_odd_change_icon);
				holder.homeTeam = (TextView) convertView.findViewById(R.id.listview_jalvedor_home_team);
				holder.liveTag = (TextView)convertView.findViewById(R.id.listview_jalvedor_live);
				holder.matchTeam = (TextView)convertView.findViewById(R.id.listview_jalvedor_match_team);
				holder.outcomeName = (TextView)convertView.findViewById(R.id.lisview_jalvedor_outcome_name);
				holder.oddsText = (TextView) convertView.findViewById(R.id.listview_jalvedor_odds);
				holder.stakeInput = (TextView)convertView.findViewById(R.id.listview_jalvedor_stake_input);
				holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.listview_jalvedor_item);
				//suspended 锁定图标
				holder.lockIcon =  convertView.findViewById(R.id.listview_jalvedor_lock);
				//unavailable 状态判断标识
				holder.lockUnavailable = convertView.findViewById(R.id.listview_jalvedor_lock_unavailable);
				holder.unavailableText = (TextView) convertView.findViewById(R.id.listview_jalvedor_unavailable);
				holder.oddsContainer = (LinearLayout) convertView.findViewById(R.id.listview_jalvedor_odds_container);
				//最小下注金额
				holder.minStakeError = (TextView) convertView.findViewById(R.id.listview_jalvedor_min_stake_error);
				//特殊投注 提示
				holder.specialBetRefund = (TextView)convertView.findViewById(R.id.special_bet_100_lost_refund);
				holder.bottomLine = convertView.findViewById(com.luck.picture.lib.R.id.bottom_line);
				convertView.setTag(holder);
			}else if(type==1){
				InputMethodView view = new InputMethodView(context);
				ih = new InputViewHolder();
				ih.inputView = view;
				view.setJalveDorAdapter(!quickBet);
				view.setTag(ih);
				convertView = view;
			}else if(type==2){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_jalvedor, null);
				ViewHolder holder = new ViewHolder();
				holder.sameMatch = convertView.findViewById(R.id.listview_jalvedor_same_match);
				holder.deleteBtn = convertView.findViewById(R.id.listview_jalvedor_delete);
				holder.liveTag = (TextView)convertView.findViewById(R.id.listview_jalvedor_live);
				holder.matchTeam = (TextView)convertView.findViewById(R.id.listview_jalvedor_match_team);
				holder.outcomeChangeLine = (TextView)convertView.findViewById(R.id.outcome_change_line_name);
				holder.outcomeName = (TextView)convertView.findViewById(R.id.lisview_jalvedor_outcome_name);
				holder.homeTeam = (TextView) convertView.findViewById(R.id.listview_jalvedor_home_team);
				holder.oddsText = (TextView) convertView.findViewById(R.id.listview_jalvedor_odds);
				holder.oddChangeIcon = convertView.findViewById(R.id.listview_jalvedor_odd_change_icon);
				holder.unavailableText = (TextView) convertView.findViewById(R.id.listview_jalvedor_unavailable);
				holder.stakeInput = (TextView)convertView.findViewById(R.id.listview_jalvedor_stake_input);
				holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.listview_jalvedor_item);
				//suspended 锁定图标
				holder.lockIcon =  convertView.findViewById(R.id.listview_jalvedor_lock);
				holder.minStakeError = (TextView) convertView.findViewById(R.id.listview_jalvedor_min_stake_error);
				holder.specialBetRefund = (TextView)convertView.findViewById(R.id.special_bet_100_lost_refund);
				holder.bottomLine = convertView.findViewById(com.luck.picture.lib.R.id.bottom_line);
				holder.currencyText = (TextView)convertView.findViewById(R.id.tv_currency);
				convertView.setTag(holder);
			}
		}
		// Recovers the holder for fresh and recycled views alike: types 0 and 2 share ViewHolder,
		// and type 1 uses InputViewHolder.
		if(type!=0&&type!=2){
			if(type==1){
				ih = (InputViewHolder) convertView.getTag();
			}
		}else{
			if(type==2){
				vh = (ViewHolder) convertView.getTag();
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
		}

		if (type == 0||type==2) {
			if(type==2){
				//设置现金货币
				if (bonus) {
					vh.currencyText.setText(MyApp.instance.getResources().getString(R.string.jalvedor_bonus));
				} else {
					JalveDorCalculator holder = JalveDorHolder.getInstance();
					vh.currencyText.setText(holder.getCurrencyUnit());
				}
			}

			// cursorLine marks the item directly above the open keyboard, and that item's stake
			// input is then shown as selected.
			boolean cursorLine = false;
			if(insertPosition!=-1){
				if((position+1)==insertPosition){
					cursorLine = true;
				}
			}
			// __position is the index into items, so rows after the keyboard subtract one: with
			// insertPosition 2, position 3 becomes 2.
			int __position = position;
			if(insertPosition!=-1){
				if(position>insertPosition){
					__position--;
				}
			}
			// A position with no item behind it gets its view back without rebinding.
			if(__position>=items.size()){
				return convertView;
			}

			final JalveDorItem item = items.get(__position);
			String betId = item.betId;
			//被选中的投注项所在的比赛
			Match match = JalveDorManager.getMatchMap().get(betId);
			//被选中的投注项所在的下注类型
			Market market = JalveDorManager.findMarket(betId);
			// If the market or the outcome is no longer found, the view keeps whatever it last
			// showed.
			if(market==null){
				return convertView;
			}
			Outcome outcome = JalveDorManager.findOutcomeInMarket(market,betId);
			if(outcome==null){
				return convertView;
			}
			// The refund hint shows when the stake is at or under the special-bet maximum and
			// specialBetUser is not set. The outcome's own data is used if it has any; otherwise
			// the match's special outcome for this betId is used. Example: stake "5,5" parses as
			// 5.5, and with a maximum of 10 the hint is visible. A stake that fails to parse hides
			// the hint.
			try {
				//处理特殊投注提示
				/**
				 * 如果outcome本身带有特殊投注信息，则直接使用，不用查找对应比赛的特殊投注项
				 */
				if (outcome.specialMarket == 1 && !outcome.specialBetUser) {
					if (mode == 0) {
						if (Double.parseDouble(item.stake.replace(",",".")) <= outcome.specialBetMaxAmount) {
							vh.specialBetRefund.setVisibility(View.VISIBLE);
						} else {
							vh.specialBetRefund.setVisibility(View.GONE);
						}
					} else {
						if (item.mMultipleStakePerBet <= outcome.specialBetMaxAmount ) {
							vh.specialBetRefund.setVisibility(View.VISIBLE);
						} else {
							vh.specialBetRefund.setVisibility(View.GONE);
						}
					}
				} else {
					Match.SpecialOutcome specialOutcome = JalveDorManager.findSpecialOutcome(match.specialOutcomeList,betId);
					if (specialOutcome != null && !specialOutcome.specialBetUser) {
						if (mode == 0) {
							if (Double.parseDouble(item.stake.replace(",",".")) <= specialOutcome.specialBetMaxAmount) {
								vh.specialBetRefund.setVisibility(View.VISIBLE);
							} else {
								vh.specialBetRefund.setVisibility(View.GONE);
							}
						} else {
							if (item.mMultipleStakePerBet <= specialOutcome.specialBetMaxAmount) {
								vh.specialBetRefund.setVisibility(View.VISIBLE);
							} else {
								vh.specialBetRefund.setVisibility(View.GONE);
							}
						}
					} else {
						vh.specialBetRefund.setVisibility(View.GONE);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				vh.specialBetRefund.setVisibility(View.GONE);
			}

			if(mode==1){
				vh.stakeInput.setVisibility(View.GONE);
				/**
				 * mode为1时不显示投注金额和最小金额提示
				 */
				vh.minStakeError.setVisibility(View.GONE);
			}else{
				vh.stakeInput.setVisibility(View.VISIBLE);
				// The stake input carries the item index as its plain tag and the raw stake under
				// R.id.textview_value, which gives the click listener set below both values.
				vh.stakeInput.setTag(__position);
				vh.stakeInput.setSelected(cursorLine);
				vh.stakeInput.setTag(R.id.textview_value,item.stake);

				// The stake text has three cases: a blank stake shows the grey minimum
				// placeholder, a lone "." shows the placeholder plus the minimum error, and
				// anything else is parsed as a number.
				if(MelnofenUtils.isBlank(item.stake)){
					/**
					 *  金额为空时显示默认提示
					 */
					vh.stakeInput.setTextColor(context.getResources().getColor(R.color.appTextSecondColor));
					vh.stakeInput.setText("min."+item.countryInstance.getBetAmountLimits()[0]);
					/**
					 * 默认状态下不提示
					 */
					vh.minStakeError.setVisibility(View.GONE);
				}else if (!item.stake.equals(".")){

					// The comma is rewritten in item.stake itself, so "2,5" is stored back as
					// "2.5" on the first bind.
					if (item.stake.contains(",")){
						item.stake = item.stake.replace(",",".");
					}
					// A negative stake falls back to the grey placeholder with the first
					// bet-amount limit.
					if (Float.parseFloat(item.stake) >=0){
						if(type==2){
							vh.stakeInput.setTextColor(context.getResources().getColor(R.color.white));
						}else{
							vh.stakeInput.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
						}

						vh.stakeInput.setText(""+item.stake);
					} else {
						vh.stakeInput.setTextColor(context.getResources().getColor(R.color.appTextSecondColor));
						vh.stakeInput.setText(context.getResources().getString(R.string.min)+ item.countryInstance.getBetAmountLimits()[0]);
					}

					/**
					 * 金额为"0."时按正常颜色显示
					 */
					if (item.stake.equals("0.")){
						if(type==2){
							vh.stakeInput.setTextColor(context.getResources().getColor(R.color.white));
						}else{
							vh.stakeInput.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
						}
						vh.stakeInput.setText(""+item.stake);
					}

					/**
					 * 单注投注最小投注金额提示
					 */
					if ((Float.parseFloat(item.stake) < item.countryInstance.getBetAmountLimits()[0])&&type==0){
						// 只有isUpdateErrorTips为true时才会显示
						if (item.isUpdateErrorTips)
							vh.minStakeError.setVisibility(View.VISIBLE);

						// The message text is written even when isUpdateErrorTips is false, while
						// visibility changes only when it is true. Example: stake "0.5" against a
						// first limit of 1 in a type 0 row gives the no-less-than text with 1.
						vh.minStakeError.setText(String.format(context.getResources().getString(R.string.tip_no_less_than),String.valueOf(item.countryInstance.getBetAmountLimits()[0])));
					} else {
						if (item.isUpdateErrorTips)
							vh.minStakeError.setVisibility(View.GONE);
					}
				}else {
					// A lone "." counts as no amount yet.
					vh.stakeInput.setTextColor(context.getResources().getColor(R.color.appTextSecondColor));
					vh.stakeInput.setText(context.getResources().getString(R.string.min)+ item.countryInstance.getBetAmountLimits()[0]);
					if (type==0){
						// 只有isUpdateErrorTips为true时才会显示
						if (item.isUpdateErrorTips)
							vh.minStakeError.setVisibility(View.VISIBLE);
						vh.minStakeError.setText(String.format(context.getResources().getString(R.string.tip_no_less_than),String.valueOf(item.countryInstance.getBetAmountLimits()[0])));
					}
				}
				vh.stakeInput.setOnClickListener(stakeClickListener);
			}
			// Team names inside the outcome description become Home and Away; see
			// replaceTeamNames.
			String oucometeam = replaceTeamNames(match,outcome.desc);
			if (type==0) {
				vh.bottomLine.setVisibility(View.VISIBLE);
				vh.sportIcon.setBackground(context.getResources().getDrawable(getSportIcon(match.sportId)));
				// The Match object itself is changed, so "A vs. B" becomes "A VS  B" for later
				// readers as well. Only the first "VS" gets the grey span in normal rows, or the
				// white span in quick rows.
				if (match.name.contains("vs.")){
					match.name = match.name.replace("vs.","VS ");
				}

				SpannableString spannableString1 = new SpannableString(match.name);
				if (match.name.indexOf("VS") >= 0) {
					spannableString1.setSpan(grayColorSpan, match.name.indexOf("VS"), match.name.indexOf("VS") + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				vh.matchTeam.setText(spannableString1);
			} else {
				vh.bottomLine.setVisibility(View.GONE);
				if (match.name.contains("vs.")){
					match.name = match.name.replace("vs.","VS ");
				}

				SpannableString spannableString1 = new SpannableString(match.name);
				if (match.name.indexOf("VS") >= 0) {
					spannableString1.setSpan(whiteColorSpan, match.name.indexOf("VS"), match.name.indexOf("VS") + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				vh.matchTeam.setText(spannableString1);


				// Quick-bet rows move the market name to its own line when it or the outcome text
				// is blank, or when the combined length would pass 18. Odds above 9 take one more
				// character. Example: an 8-character outcome and a 7-character market give 8 + 7 +
				// 4 = 19 at odds 12, so the name wraps; at odds 2 the sum is 18 and the name stays
				// inline.
				if (outcome.odds > 9 ){
					if (MelnofenUtils.isBlank(oucometeam) || MelnofenUtils.isBlank(market.name) || oucometeam.length() + market.name.length() + 4 > 18){
						vh.outcomeName.setVisibility(View.GONE);
						vh.outcomeChangeLine.setVisibility(View.VISIBLE);
						vh.outcomeChangeLine.setText(market.name);
					}else {
						vh.outcomeChangeLine.setVisibility(View.GONE);
						vh.outcomeName.setVisibility(View.VISIBLE);
					}
				}else{
					if (MelnofenUtils.isBlank(oucometeam) || MelnofenUtils.isBlank(market.name) || oucometeam.length() + market.name.length() + 3 > 18){
						vh.outcomeName.setVisibility(View.GONE);
						vh.outcomeChangeLine.setVisibility(View.VISIBLE);
						vh.outcomeChangeLine.setText(market.name);
					}else {
						vh.outcomeChangeLine.setVisibility(View.GONE);
						vh.outcomeName.setVisibility(View.VISIBLE);
					}
				}


			}

			vh.homeTeam.setText(oucometeam);
			vh.outcomeName.setText(market.name);
			// item.odds is the stored value, and outcome.odds is the current one. On a difference,
			// the direction is judged against the text still in oddsText when this view last showed
			// the same item, else against item.odds. The text must be read before it is overwritten below.
			if (outcome.odds!=item.odds){
				vh.oddChangeIcon.setVisibility(View.VISIBLE);
				String oddsString = vh.oddsText.getTag() == item ? vh.oddsText.getText().toString() : String.valueOf(item.odds);
				if (!MelnofenUtils.isBlank(oddsString)){
					// For text holding "@", the part after the first "@" is taken as the earlier
					// odds, with any decimal comma turned into a dot first.
					if (oddsString.contains("@")){
						String[] beforeOddsString = oddsString.split("@");
						if (!MelnofenUtils.isBlank(beforeOddsString[1])){
							if (beforeOddsString[1].contains(",")){
								beforeOddsString[1] = beforeOddsString[1].replace(",",".");
							}
						}
						float beforeOdds = Float.parseFloat(beforeOddsString[1]);
						if (outcome.odds!=beforeOdds){
							/* 赔率上升 */
							if (outcome.odds>beforeOdds){
								vh.oddChangeIcon.setBackground(context.getResources().getDrawable(R.mipmap.odds_up));
								// 快速投注赔率变化不需要改变背景
								if (type==0){
									vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.odds_green_up_bg));
								}
								/* 赔率下降 */
							}else {
								vh.oddChangeIcon.setBackground(context.getResources().getDrawable(R.mipmap.odds_down));
								if (type==0){
									vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.odds_red_down_bg));
								}
							}
						}
					}else {
						if (!MelnofenUtils.isBlank(oddsString)){
							if (oddsString.contains(",")){
								oddsString = oddsString.replace(",",".");
							}
						}

						float beforeOddsFloat = Float.parseFloat(oddsString);
						if (outcome.odds!=beforeOddsFloat){
							/* 赔率上升 */
							if (outcome.odds>Float.parseFloat(oddsString)){
								vh.oddChangeIcon.setBackground(context.getResources().getDrawable(R.mipmap.odds_up));
								// 快速投注赔率变化不需要改变背景
								if (type==0){
									vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.odds_green_up_bg));
								}
								/* 赔率下降 */
							}else {
								vh.oddChangeIcon.setBackground(context.getResources().getDrawable(R.mipmap.odds_down));
								if (type==0){
									vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.odds_red_down_bg));
								}
							}
						}
					}
				}
			}else{
				//赔率没有变化
				if (type==0) {
					// With no odds change the background is reset, because a recycled row may
					// still carry the up or down colour: white when match and outcome are both
					// active, the unavailable colour otherwise.
					if (match.active && outcome.active){
						vh.itemLayout.setBackgroundColor(Color.WHITE);
					}else{
						vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.odds_unavailable_bg));
					}
				}
				vh.oddChangeIcon.setVisibility(View.GONE);
			}
			// This is written only after the comparison above. Tagging the view with the item lets
			// the next bind of this view know the text belongs to the same item.
			vh.oddsText.setText(MelnofenUtils.formatOddsValue(outcome.odds));
			vh.oddsText.setTag(item);

			if (match.producer == 1){
				vh.liveTag.setVisibility(View.VISIBLE);
			}else{
				vh.liveTag.setVisibility(View.GONE);
			}

			if (sameMatchColors != null && !MelnofenUtils.isBlank(match.id)) {
				vh.sameMatch.setBackgroundColor(Color
						.parseColor(sameMatchColors.get(match.id)));
			}

			// The delete button carries the items index, not the list position, so a handler can
			// index items directly.
			vh.deleteBtn.setTag(__position);
			if (deleteListener != null) {
				vh.deleteBtn.setOnClickListener(deleteListener);
			}

			//比赛 和 投注项 均处于可用状态
			if (match.active && outcome.active)	{
				if(type==0){
					vh.oddsContainer.setVisibility(View.VISIBLE);
				}
				vh.oddsText.setVisibility(View.VISIBLE);
				if(mode==1){
					vh.stakeInput.setVisibility(View.GONE);
				}else{
					vh.stakeInput.setVisibility(View.VISIBLE);
				}
				vh.lockIcon.setVisibility(View.GONE);
			} else {
				// When the match or the outcome is inactive, the odds and the stake are hidden,
				// the lock shows and the suspended text is set. Whether unavailableText is visible
				// is decided by the removed-market check that follows.
				if(type==0){
					vh.oddsContainer.setVisibility(View.GONE);
				}else{
					vh.oddsText.setVisibility(View.GONE);
				}

				vh.oddChangeIcon.setVisibility(View.GONE);
				vh.minStakeError.setVisibility(View.GONE);
				vh.sameMatch.clearAnimation();
				vh.stakeInput.setVisibility(View.INVISIBLE);
				vh.lockIcon.setVisibility(View.VISIBLE);
				vh.unavailableText.setText(context.getResources().getString(R.string.suspended));
			}

			// 该market已被移除
			if ((market.removeMarketTime > 0L)) {
				// A removed market (removeMarketTime above 0) is checked last, so it overrides
				// both the active and suspended states and swaps the lock icon for the unavailable
				// marker and text. lockUnavailable exists only in the type 0 layout, hence the
				// null checks.
				if(type==0){
					vh.oddsContainer.setVisibility(View.GONE);
				}else{
					vh.oddsText.setVisibility(View.GONE);
				}

				vh.oddChangeIcon.setVisibility(View.GONE);
				vh.unavailableText.setVisibility(View.VISIBLE);
				vh.minStakeError.setVisibility(View.GONE);
				vh.sameMatch.clearAnimation();
				vh.stakeInput.setVisibility(View.INVISIBLE);
				if (vh.lockUnavailable!=null){
					vh.lockUnavailable.setVisibility(View.VISIBLE);
				}
				vh.lockIcon.setVisibility(View.GONE);
				// unavailable
				vh.unavailableText.setText(context.getResources().getString(R.string.unavailable));
			} else {
				if (vh.lockUnavailable!=null){
					vh.lockUnavailable.setVisibility(View.GONE);
				}
				vh.unavailableText.setVisibility(View.GONE);
			}
		}else if (type==1) {
			// The keyboard gets setFrom(5) when the session country code equals "gh", and
			// setFrom(0) otherwise. It binds to the item just above it: position - 1 is that
			// item's list position and, because it comes before the keyboard, also its items
			// index.
			if ("gh".equals(UserSession.getCountryCode())) {
				ih.inputView.setFrom(5);
			} else {
				ih.inputView.setFrom(0);
			}
			ih.inputView.setiInputEvent(this.inputEventListener);
			ih.inputView.bindItem(this.items.get(position-1),position-1);

		}
		return convertView;
	}


	/**
	 * Takes an items index and keeps the keyboard attached to the same item. Example: with
	 * insertPosition 3, removing items[2] closes the keyboard, removing items[0] moves it to 2,
	 * and removing items[3] or later leaves it unchanged.
	 */
	public void onItemRemoved(int __position) {
		if (insertPosition != -1) {
			if (__position == insertPosition - 1) {
				insertPosition = -1;
			} else if (__position < insertPosition - 1) {
				insertPosition--;
			}
		}
	}
	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged.
	 */
	public void setItems(ArrayList<JalveDorItem> items) {
		this.items = items;
	}

	public void setQuickBet(boolean value){
		this.quickBet = value;
	}

	public void setSameMatchColors(HashMap<String,String> colors) {
		this.sameMatchColors = colors;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOnDeleteClickListener(View.OnClickListener listner) {
		this.deleteListener = listner;
	}

	public void setStakeClickListener(View.OnClickListener stakeClickListener) {
		this.stakeClickListener = stakeClickListener;
	}

	public void setBonus(boolean bonus){
		this.bonus = bonus;
	}

	/**
	 * Handed to the keyboard row on every bind, so a new listener takes effect at that row's next
	 * bind.
	 */
	public InputEventListener inputEventListener = null;

	public void setInputEventListener(InputEventListener inputEventListener){
		this.inputEventListener = inputEventListener;
	}

	/**
	 * Uses plain substring replacement, so a team name inside a longer word is also replaced. Any
	 * exception, such as from a null name or description, gives an empty string.
	 */
	public final String replaceTeamNames(Match match,String value) {
		String string = "";
		try{
			string = value.replace(match.homeTeamName, "Home");
			string = string.replace(match.awayTeamName, "Away");
		}catch (Exception e){
			string = "";
		}
		return string;
	}

	/**
	 * A blank or unrecognised sport id falls back to the football icon.
	 */
	public final int getSportIcon(String sportId){
		if (TextUtils.isEmpty(sportId)){
			return R.mipmap.jalvedor_football;
		}else if (sportId.equals("sr:sport:1")){
			return R.mipmap.jalvedor_football;
		}else if (sportId.equals("sr:sport:2")){
			return R.mipmap.jalvedor_basketball;
		}else if (sportId.equals("sr:sport:21")){
			return R.mipmap.jalvedor_cricket;
		} else if(sportId.equals("sr:sport:12")){
			return R.mipmap.jalvedor_rugby;
		}else if (sportId.equals("sr:sport:5")){
			return R.mipmap.jalvedor_tennis;
		}else if (sportId.equals("sr:sport:20")){
			return R.mipmap.jalvedor_table_tennis;
		}else if (sportId.equals("sr:sport:22")){
			return R.mipmap.jalvedor_darts;
		}else if (sportId.equals("sr:sport:4")){
			return R.mipmap.jalvedor_ice_hockey;
		}else if (sportId.equals("sr:sport:23")){
			return R.mipmap.jalvedor_volleyball;
		}else if (sportId.equals("sr:sport:137")){
			return R.mipmap.jalvedor_category_e_soccer;
		}else {
			return R.mipmap.jalvedor_football;
		}
	}

	// ViewHolder，普通投注和快速投注界面共用
	public class  ViewHolder {
		public TextView outcomeChangeLine; // Outcome过长时换行显示
		public TextView outcomeName;
		public TextView homeTeam;

		public View sameMatch;
		public View sportIcon;

		public View deleteBtn;
		public View oddChangeIcon; //赔率变化
		public TextView liveTag;
		public TextView matchTeam;
		public TextView oddsText;
		public TextView stakeInput;
		public LinearLayout itemLayout; //item背景
		//suspended 锁定图标
		public View lockIcon;
		//unavailable状态提示标识
		public View lockUnavailable;
		//unavailable提示文字
		public TextView unavailableText;
		public LinearLayout oddsContainer;
		//最小金额限制提示
		public TextView minStakeError;
		//特殊投注提示
		public TextView specialBetRefund;
		public TextView currencyText;
		/**
		 * item的下划线
		 */
		public View bottomLine;

	}

	/**
	 * Holder for the keyboard row, stored as the InputMethodView's own tag.
	 */
	public class InputViewHolder{
		public InputMethodView inputView;
	}
}
