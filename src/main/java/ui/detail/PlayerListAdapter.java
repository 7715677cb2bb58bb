/*
 * Binds a list of MatchItem records to the rows of an AdapterView. Each row shows a user's avatar,
 * nickname, win streak, recent profit and quoted description above a bet card with title, hot
 * icons, sport icon, event name, amount and odds. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, then sets the row's widgets from the item at that position.
 * The public keyword field feeds highlightKeyword, which colors the first case-insensitive match
 * in the event name. Data arrives through setItems, and one click listener receives taps on two
 * regions of each row, each region tagged with its row position.
 */
package ui.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.betting.MatchItem;

public class PlayerListAdapter extends BaseAdapter
{
  /**
   * Used to inflate rows, start Glide loads and read string resources, so it must stay valid while
   * rows are being bound.
   */
  public Context context;
  /**
   * Starts empty, so getCount is 0 until setItems is called; getItem throws for a position outside
   * the list.
   */
  public ArrayList<MatchItem> items = new ArrayList<>();
  /**
   * Read on each bind, so a change shows only after rows are bound again; null or empty turns
   * highlighting off.
   */
  public String keyword;
  /**
   * The same listener instance is attached to both clickable regions of every row.
   */
  public final View.OnClickListener clickListener;

  public PlayerListAdapter(Context context, View.OnClickListener clickListener)
  {
    this.context = context;
    this.clickListener = clickListener;
  }

  /**
   * Builds a span-styled copy of text with the first case-insensitive occurrence of keyword
   * colored; null text gives an empty string, and with no keyword the text stays plain. For "Red
   * vs Blue" and keyword "BLU", both strings are lowercased, the match starts at 7 and ends at 10,
   * and so "Blu" is colored.
   */
  public final SpannableString highlightKeyword(String text) {
    if (text == null)
    {
      return new SpannableString("");
    }
    SpannableString spannable = new SpannableString(text);
    if ((this.keyword != null) && (this.keyword.length() != 0))
    {
      int i = text.toLowerCase().indexOf(this.keyword.toLowerCase());
      int j = this.keyword.toLowerCase().length() + i;
      if (i >= 0)
      {
        ForegroundColorSpan span = new ForegroundColorSpan(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
        spannable.setSpan(span, i, j, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
    }
    return spannable;
  }

  /**
   * Maps a sport id string to the icon drawn on the bet card; null, empty and unrecognized ids all
   * fall back to the football icon, the same one used for sr:sport:1.
   */
  public final int getSportIconRes(String sportId)
  {
    int iconRes = R.mipmap.jalvedor_football;
    if (TextUtils.isEmpty(sportId))
    {
      iconRes=R.mipmap.jalvedor_football;
    }
    else {
      if (sportId.equals("sr:sport:1"))
      {
        iconRes = R.mipmap.jalvedor_football;
      }
      else if (sportId.equals("sr:sport:2"))
      {
        iconRes = R.mipmap.jalvedor_basketball;
      }
      else if (sportId.equals("sr:sport:21"))
      {
        iconRes = R.mipmap.jalvedor_cricket;
      }
      else if (sportId.equals("sr:sport:12"))
      {
        iconRes = R.mipmap.jalvedor_rugby;
      }
      else if (sportId.equals("sr:sport:5"))
      {
        iconRes = R.mipmap.jalvedor_tennis;
      }
      else if (sportId.equals("sr:sport:20"))
      {
        iconRes = R.mipmap.jalvedor_table_tennis;
      }
      else if (sportId.equals("sr:sport:22"))
      {
        iconRes = R.mipmap.jalvedor_darts;
      }
      else if (sportId.equals("sr:sport:4"))
      {
        iconRes = R.mipmap.jalvedor_ice_hockey;
      }
      else if (sportId.equals("sr:sport:23"))
      {
        iconRes = R.mipmap.jalvedor_volleyball;
      }
      else if (sportId.equals("sr:sport:6"))
      {
        iconRes = R.mipmap.jalvedor_handball;
      }
      else if (sportId.equals("sr:sport:16"))
      {
        iconRes = R.mipmap.jalvedor_americanfootball;
      }
      else if (sportId.equals("sr:sport:137"))
      {
        iconRes = R.mipmap.jalvedor_category_e_soccer;
      }
      else
      {
        iconRes=R.mipmap.jalvedor_football;
      }
    }

    return iconRes;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  /**
   * Uses the position as the id, so an item's id changes when items before it are inserted or
   * removed.
   */
  @Override
  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Binds the item at position into a row, reusing convertView and its tagged ViewHolder when one
   * is given. In every branch, each shown-or-hidden widget gets an explicit visible or gone state,
   * because a recycled row still carries the state of the item it showed before.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    View view;
    if (convertView != null)
    {
      view = convertView;
      holder = (ViewHolder)view.getTag();
    }
    else{
       // A new row is inflated without a parent, and each child view is looked up once and stored
       // in the holder, which is then kept in the view's tag for reuse.
       view =  LayoutInflater.from(this.context).inflate(R.layout.details_pd_major_listview_item_layout, null);
       holder = new ViewHolder();
      ViewHolder.setAvatar(holder, (ImageView)view.findViewById(R.id.iv_pdli_avatar));
      ViewHolder.setNickName(holder, (TextView)view.findViewById(R.id.tv_pdli_nick_name));
      ViewHolder.setWinsInARowFrame(holder, (LinearLayout)view.findViewById(R.id.ll_pdli_wins_in_a_row_frame));
      ViewHolder.setWinsInARowText(holder, (TextView)view.findViewById(R.id.tv_pdli_wins_in_a_row));
      ViewHolder.setWinningRateText(holder, (TextView)view.findViewById(R.id.tv_pdli_winning_rate));
      ViewHolder.setWinningRateFrame(holder, (LinearLayout)view.findViewById(R.id.tv_pdli_winning_rate_ll));
      ViewHolder.setDescriptionText(holder,(TextView)view.findViewById(R.id.tv_pdli_description));
      ViewHolder.setBetRegion(holder,(LinearLayout)view.findViewById(R.id.ll_pdli_bet_region));
      ViewHolder.setBetPopular(holder, (TextView)view.findViewById(R.id.tv_pdli_bet_popular));
      ViewHolder.setBetTitle(holder, (TextView)view.findViewById(R.id.tv_pdli_bet_title));
      ViewHolder.setBetNoCommission(holder,(TextView)view.findViewById(R.id.tv_pdli_bet_no_commission));
      ViewHolder.setBetHotFrame(holder,(LinearLayout)view.findViewById(R.id.ll_pdli_bet_hot));
      ViewHolder.setHotIcon1(holder, (ImageView)view.findViewById(R.id.iv_pdli_bet_hot1));
      ViewHolder.setHotIcon2(holder,(ImageView)view.findViewById(R.id.iv_pdli_bet_hot2));
      ViewHolder.setHotIcon3(holder, (ImageView)view.findViewById(R.id.iv_pdli_bet_hot3));
      ViewHolder.setHotIcon4(holder, (ImageView)view.findViewById(R.id.iv_pdli_bet_hot4));
      ViewHolder.setHotIcon5(holder, (ImageView)view.findViewById(R.id.iv_pdli_bet_hot5));
      ViewHolder.setSportIcon(holder, (ImageView)view.findViewById(R.id.iv_pdli_bet_sport_icon));
      ViewHolder.setBetSportName(holder, (TextView)view.findViewById(R.id.tv_pdli_bet_sport_name));
      ViewHolder.setBetAmount(holder, (TextView)view.findViewById(R.id.tv_pdli_bet_amount));
      ViewHolder.setBetOddsRegion(holder, (LinearLayout)view.findViewById(R.id.ll_pdli_bet_odds_region));
      ViewHolder.setBetOdds(holder, (TextView)view.findViewById(R.id.tv_pdli_bet_odds));
      ViewHolder.setBetButtonFrame(holder, (LinearLayout)view.findViewById(R.id.ll_pdli_bet_btn_frame));
      ViewHolder.setFollowedButtonFrame(holder, (LinearLayout)view.findViewById(R.id.ll_pdli_bet_btn_followed_frame));
      ViewHolder.setFirstRegion(holder, (LinearLayout)view.findViewById(R.id.ll_pdli_first_region));
      view.setTag(holder);
    }

    MatchItem item = this.items.get( position);
    // Follow type 1 shows the followed frame and hides the bet button frame; any other value does
    // the reverse.
    if (item.iFollowType == 1)
    {
      ViewHolder.getFollowedButtonFrame(holder).setVisibility(View.VISIBLE);
      ViewHolder.getBetButtonFrame(holder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getFollowedButtonFrame(holder).setVisibility(View.GONE);
      ViewHolder.getBetButtonFrame(holder).setVisibility(View.VISIBLE);
    }

    Glide.with(this.context).load(item.strAvatar).placeholder(R.mipmap.pd_img_nophoto_120).circleCrop().into(ViewHolder.getAvatar(holder));
    ViewHolder.getFirstRegion(holder).setTag(Integer.valueOf(position));
    ViewHolder.getFirstRegion(holder).setOnClickListener(this.clickListener);
    ViewHolder.getBetRegion(holder).setTag(Integer.valueOf(position));
    ViewHolder.getBetRegion(holder).setOnClickListener(this.clickListener);
    ViewHolder.getNickName(holder).setText(item.strNickName);
    // A streak of 0 hides the streak frame, though the streak text is still set below.
    if (item.iWinsInARow == 0)
    {
      ViewHolder.getWinsInARowFrame(holder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getWinsInARowFrame(holder).setVisibility(View.VISIBLE);
    }
    // Only a streak of exactly 1 uses the singular format resource; a streak of 3, for example, is
    // formatted with letter_d_wins.
    if (item.iWinsInARow == 1)
    {
      ViewHolder.getWinsInARowText(holder).setText(String.format(this.context.getResources().getString(R.string.letter_d_win), new Object[] { Integer.valueOf(item.iWinsInARow) }));
    }
    else
    {
      ViewHolder.getWinsInARowText(holder).setText(String.format(this.context.getResources().getString(R.string.letter_d_wins), new Object[] { Integer.valueOf(item.iWinsInARow) }));
    }

    // A zero profit hides the winning-rate frame, though its text is still built.
    if (item.longRecentTotalProfile == 0.0D)
    {
      ViewHolder.getWinningRateFrame(holder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getWinningRateFrame(holder).setVisibility(View.VISIBLE);
    }
    String profitText;
    // Values above one million are divided into millions with an M suffix, and values above ten
    // thousand into thousands with a K suffix, both with #,##0. So 3,000,000 becomes 3 with M,
    // 50,000 becomes 50 with K, exactly 1,000,000 falls to the K branch as 1,000 with K, and
    // 10,000 is formatted unscaled.
    if (item.longRecentTotalProfile > 1000000.0D)
    {
      profitText = FormatUtils.formatDoubleWithPattern(item.longRecentTotalProfile / 1000000.0D, "#,##0") + "M";
    }
    else if (item.longRecentTotalProfile > 10000.0D)
    {
      profitText = FormatUtils.formatDoubleWithPattern(item.longRecentTotalProfile / 1000.0D, "#,##0") + "K";
    }
    else
    {
      profitText = FormatUtils.formatDoubleWithPattern(item.longRecentTotalProfile, "#,##0");
    }
    ViewHolder.getWinningRateText(holder).setText("Last 7 days won " + profitText);


    // A null or empty description clears the text, so a recycled row does not keep the previous
    // item's description.
    if ((item.strDescrption == null) || (item.strDescrption.length() <= 0))
    {
      ViewHolder.getDescriptionText(holder).setText("");
    }
    else
    {
      // The description is wrapped in double quotes and colored with three spans: opening quote,
      // body and closing quote, where the two quotes share one color. For "Nice", the quoted text
      // has length 6, so the spans cover 0 to 1, 1 to 5 and 5 to 6.
      String quotedDescription = "\"" + item.strDescrption + "\"";
      SpannableString spannable = new SpannableString(quotedDescription);
      ForegroundColorSpan textSpan = new ForegroundColorSpan(-6973020);
      ForegroundColorSpan openQuoteSpan = new ForegroundColorSpan(-15686896);
      ForegroundColorSpan closeQuoteSpan = new ForegroundColorSpan(-15686896);
      spannable.setSpan(openQuoteSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannable.setSpan(textSpan, 1, quotedDescription.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      spannable.setSpan(closeQuoteSpan, quotedDescription.length() - 1, quotedDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ViewHolder.getDescriptionText(holder).setText( spannable);
    }


    // A positive weight shows the popular label and, just below, switches the bet region to the
    // orange background; a zero or negative weight hides the label and uses the grey background.
    if (item.iWeight > 0)
    {
      ViewHolder.getBetPopular(holder).setVisibility(View.VISIBLE);
    }
    else
    {
      ViewHolder.getBetPopular(holder).setVisibility(View.GONE);
    }

    Drawable betBackground;
    if (item.iWeight > 0)
    {
      betBackground = MyApp.instance.getResources().getDrawable(R.drawable.pd_item_bet_orange_bg);
    }
    else
    {
      betBackground = MyApp.instance.getResources().getDrawable(R.drawable.pd_item_bet_grey_bg);
    }
    ViewHolder.getBetRegion(holder).setBackground(betBackground);
    ViewHolder.getBetTitle(holder).setText(item.strBetTitle);

    // The no-commission tag is shown only when it has text; otherwise it is hidden and its old
    // text is left in place.
    if ((item.strNoCommissionTag == null) || (item.strNoCommissionTag.length() <= 0))
    {
      ViewHolder.getBetNoCommission(holder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getBetNoCommission(holder).setVisibility(View.VISIBLE);
      ViewHolder.getBetNoCommission(holder).setText(item.strNoCommissionTag);
    }

    ArrayList hotIcons = new ArrayList();
    if (hotIcons.size() == 0)
    {
      hotIcons.add(ViewHolder.getHotIcon1(holder));
      hotIcons.add(ViewHolder.getHotIcon2(holder));
      hotIcons.add(ViewHolder.getHotIcon3(holder));
      hotIcons.add(ViewHolder.getHotIcon4(holder));
      hotIcons.add(ViewHolder.getHotIcon5(holder));
    }

    // The first iHotNum icons are shown and the rest hidden: with 3, icons one to three show and
    // four and five are gone. Values of 5 or more show all five, and 0 or less show none.
    for (int i = 0; i < hotIcons.size(); i++)
    {
      if (i < item.iHotNum)
      {
        ((ImageView)hotIcons.get(i)).setVisibility(View.VISIBLE);
      }
      else
      {
        ((ImageView)hotIcons.get(i)).setVisibility(View.GONE);
      }
    }

    ViewHolder.getSportIcon(holder).setImageResource(getSportIconRes(item.strSportID));

    String sportName = item.strSportName;
    // When the event name contains " vs " after its first character, the keyword highlight is
    // applied first and the four-character separator then gets its own color. For "Red vs Blue", i
    // is 3, so characters 3 to 7 are colored. A name without the separator, or one starting with
    // it, gets only the keyword highlight.
    int i = item.strSportName.indexOf(" vs ");
    if (i > 0) {
      SpannableString spannable = highlightKeyword(sportName);
      spannable.setSpan(new ForegroundColorSpan(-6973020), i, i + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ViewHolder.getBetSportName(holder).setText(spannable);
    } else {
      ViewHolder.getBetSportName(holder).setText(highlightKeyword(sportName));
    }
    // A blank amount is treated as "0.0"; any other text goes to Float.parseFloat, which throws
    // NumberFormatException if the text is not a number.
    float betAmount=Float.parseFloat(!FormatUtils.isBlank(item.strAmount)?item.strAmount:"0.0");
    ViewHolder.getBetAmount(holder).setText(CountryUtil.getCurrencyUnit() + " " + FormatUtils.formatMoneyFloat(betAmount));
    // Zero total odds hide the odds region; otherwise the double is shown by string concatenation,
    // so 2.5 shows as 2.5 and 3 shows as 3.0.
    if (item.dTotalOdds == 0.0D) {
      ViewHolder.getBetOddsRegion(holder).setVisibility(View.GONE);
    } else {
      ViewHolder.getBetOddsRegion(holder).setVisibility(View.VISIBLE);
      ViewHolder.getBetOdds(holder).setText(item.dTotalOdds + "");
    }

    return view;
  }

  /**
   * Stores the given list by reference, without copying it and without calling
   * notifyDataSetChanged, so the adapter sees the caller's later changes to that list on its next
   * bind.
   */
  public void setItems(ArrayList<MatchItem> items)
  {
    this.items = items;
  }

  /**
   * Holds the child views of one inflated row so a recycled row can be bound again without
   * searching its view tree; the static setters and getters only write and read these fields.
   */
  public class ViewHolder{
    public ImageView avatar;
    public TextView nickName;
    public LinearLayout winsInARowFrame;
    public TextView winsInARowText;
    public TextView winningRateText;
    public LinearLayout winningRateFrame;
    public TextView descriptionText;
    public LinearLayout betRegion;
    public TextView betPopular;
    public TextView betTitle;
    public TextView betNoCommission;
    public LinearLayout betHotFrame;
    public ImageView hotIcon1;
    public ImageView hotIcon2;
    public ImageView hotIcon3;
    public ImageView hotIcon4;
    public ImageView hotIcon5;
    public ImageView sportIcon;
    public TextView betSportName;
    public TextView betAmount;
    public LinearLayout betOddsRegion;
    public TextView betOdds;
    public LinearLayout betButtonFrame;
    public LinearLayout followedButtonFrame;
    public LinearLayout firstRegion;

    public ViewHolder(){}
    public static void setAvatar(ViewHolder v,ImageView a){v.avatar=a;}
    public static void setNickName(ViewHolder v,TextView a){v.nickName=a;}
    public static void setWinsInARowFrame(ViewHolder v,LinearLayout a){v.winsInARowFrame=a;}
    public static void setWinsInARowText(ViewHolder v,TextView a){v.winsInARowText=a;}
    public static void setWinningRateText(ViewHolder v,TextView a){v.winningRateText=a;}
    public static void setWinningRateFrame(ViewHolder v,LinearLayout a){v.winningRateFrame=a;}
    public static void setDescriptionText(ViewHolder v,TextView a){v.descriptionText=a;}
    public static void setBetRegion(ViewHolder v,LinearLayout a){v.betRegion=a;}
    public static void setBetPopular(ViewHolder v,TextView a){v.betPopular=a;}
    public static void setBetTitle(ViewHolder v,TextView a){v.betTitle=a;}
    public static void setBetNoCommission(ViewHolder v,TextView a){v.betNoCommission=a;}
    public static void setBetHotFrame(ViewHolder v,LinearLayout a){v.betHotFrame=a;}
    public static void setHotIcon1(ViewHolder v,ImageView a){v.hotIcon1=a;}
    public static void setHotIcon2(ViewHolder v,ImageView a){v.hotIcon2=a;}
    public static void setHotIcon3(ViewHolder v,ImageView a){v.hotIcon3=a;}
    public static void setHotIcon4(ViewHolder v,ImageView a){v.hotIcon4=a;}
    public static void setHotIcon5(ViewHolder v,ImageView a){v.hotIcon5=a;}
    public static void setSportIcon(ViewHolder v,ImageView a){v.sportIcon=a;}
    public static void setBetSportName(ViewHolder v,TextView a){v.betSportName=a;}
    public static void setBetAmount(ViewHolder v,TextView a){v.betAmount=a;}
    public static void setBetOddsRegion(ViewHolder v,LinearLayout a){v.betOddsRegion=a;}
    public static void setBetOdds(ViewHolder v,TextView a){v.betOdds=a;}
    public static void setBetButtonFrame(ViewHolder v,LinearLayout a){v.betButtonFrame=a;}
    public static void setFollowedButtonFrame(ViewHolder v,LinearLayout a){v.followedButtonFrame=a;}
    public static void setFirstRegion(ViewHolder v,LinearLayout a){v.firstRegion=a;}

    public static ImageView getAvatar(ViewHolder v){return v.avatar;}
    public static TextView getNickName(ViewHolder v){return v.nickName;}
    public static LinearLayout getWinsInARowFrame(ViewHolder v){return v.winsInARowFrame;}
    public static TextView getWinsInARowText(ViewHolder v){return v.winsInARowText;}
    public static TextView getWinningRateText(ViewHolder v){return v.winningRateText;}
    public static LinearLayout getWinningRateFrame(ViewHolder v){return v.winningRateFrame;}
    public static TextView getDescriptionText(ViewHolder v){return v.descriptionText;}
    public static LinearLayout getBetRegion(ViewHolder v){return v.betRegion;}
    public static TextView getBetPopular(ViewHolder v){return v.betPopular;}
    public static TextView getBetTitle(ViewHolder v){return v.betTitle;}
    public static TextView getBetNoCommission(ViewHolder v){return v.betNoCommission;}
    public static ImageView getHotIcon1(ViewHolder v){return v.hotIcon1;}
    public static ImageView getHotIcon2(ViewHolder v){return v.hotIcon2;}
    public static ImageView getHotIcon3(ViewHolder v){return v.hotIcon3;}
    public static ImageView getHotIcon4(ViewHolder v){return v.hotIcon4;}
    public static ImageView getHotIcon5(ViewHolder v){return v.hotIcon5;}
    public static ImageView getSportIcon(ViewHolder v){return v.sportIcon;}
    public static TextView getBetSportName(ViewHolder v){return v.betSportName;}
    public static TextView getBetAmount(ViewHolder v){return v.betAmount;}
    public static LinearLayout getBetOddsRegion(ViewHolder v){return v.betOddsRegion;}
    public static TextView getBetOdds(ViewHolder v){return v.betOdds;}
    public static LinearLayout getBetButtonFrame(ViewHolder v){return v.betButtonFrame;}
    public static LinearLayout getFollowedButtonFrame(ViewHolder v){return v.followedButtonFrame;}
    public static LinearLayout getFirstRegion(ViewHolder v){return v.firstRegion;}
  }
}
