package ui.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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

/**
 * Rows are recycled, so each bind sets both states of every conditional view, not only the
 * non-default one.
 */
public class PlayerListAdapter extends BaseAdapter
{
  public Context context;
  /**
   * Position indexes this list directly. setItems replaces it wholesale.
   */
  public ArrayList<MatchItem> items = new ArrayList<>();
  /**
   * Null or empty means no highlighting.
   */
  public String keyword;
  /**
   * Shared by the first region and bet region of every row. The view's Integer tag tells which
   * position was clicked.
   */
  public final View.OnClickListener clickListener;

  public PlayerListAdapter(Context paramContext, View.OnClickListener paramOnClickListener)
  {
    this.context = paramContext;
    this.clickListener = paramOnClickListener;
  }

  /**
   * Colors only the first case-insensitive match. Example: keyword "ars" in "Arsenal" gives i=0
   * and j=3, coloring "Ars". Null text yields an empty string.
   */
  public final SpannableString highlightKeyword(String paramString) {
    if (paramString == null)
    {
      return new SpannableString("");
    }
    SpannableString localSpannableString = new SpannableString(paramString);
    if ((this.keyword != null) && (this.keyword.length() != 0))
    {
      int i = paramString.toLowerCase().indexOf(this.keyword.toLowerCase());
      int j = this.keyword.toLowerCase().length() + i;
      // j is computed before this check but used only when a match exists.
      if (i >= 0)
      {
        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
        localSpannableString.setSpan(localForegroundColorSpan, i, j, 34);
      }
    }
    return localSpannableString;
  }

  /**
   * Matching is exact and case-sensitive. Null, empty and unlisted IDs all fall back to the
   * football icon.
   */
  public final int getSportIconRes(String paramString)
  {
    int i = R.mipmap.jalvedor_football;
    if (TextUtils.isEmpty(paramString))
    {
      i=R.mipmap.jalvedor_football;
    }
    else {
      if (paramString.equals("sr:sport:1"))
      {
        i = R.mipmap.jalvedor_football;
      }
      else if (paramString.equals("sr:sport:2"))
      {
        i = R.mipmap.jalvedor_basketball;
      }
      else if (paramString.equals("sr:sport:21"))
      {
        i = R.mipmap.jalvedor_cricket;
      }
      else if (paramString.equals("sr:sport:12"))
      {
        i = R.mipmap.jalvedor_rugby;
      }
      else if (paramString.equals("sr:sport:5"))
      {
        i = R.mipmap.jalvedor_tennis;
      }
      else if (paramString.equals("sr:sport:20"))
      {
        i = R.mipmap.jalvedor_table_tennis;
      }
      else if (paramString.equals("sr:sport:22"))
      {
        i = R.mipmap.jalvedor_darts;
      }
      else if (paramString.equals("sr:sport:4"))
      {
        i = R.mipmap.jalvedor_ice_hockey;
      }
      else if (paramString.equals("sr:sport:23"))
      {
        i = R.mipmap.jalvedor_volleyball;
      }
      else if (paramString.equals("sr:sport:6"))
      {
        i = R.mipmap.jalvedor_handball;
      }
      else if (paramString.equals("sr:sport:16"))
      {
        i = R.mipmap.jalvedor_americanfootball;
      }
      else if (paramString.equals("sr:sport:137"))
      {
        i = R.mipmap.jalvedor_category_e_soccer;
      }
      else
      {
        i=R.mipmap.jalvedor_football;
      }
    }

    return i;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Ids are positions, so they change whenever items are reordered or replaced.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup parent)
  {
    ViewHolder localViewHolder;
    View localView;
    // A recycled view already carries the ViewHolder set below.
    if (paramView != null)
    {
      localView = paramView;
      localViewHolder = (ViewHolder)localView.getTag();
    }
    else{
       localView =  LayoutInflater.from(this.context).inflate(R.layout.details_pd_major_listview_item_layout, null);
       localViewHolder = new ViewHolder();
      ViewHolder.setAvatar(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_avatar));
      ViewHolder.setNickName(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_nick_name));
      ViewHolder.setWinsInARowFrame(localViewHolder, (LinearLayout)localView.findViewById(R.id.ll_pdli_wins_in_a_row_frame));
      ViewHolder.setWinsInARowText(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_wins_in_a_row));
      ViewHolder.setWinningRateText(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_winning_rate));
      ViewHolder.setWinningRateFrame(localViewHolder, (LinearLayout)localView.findViewById(R.id.tv_pdli_winning_rate_ll));
      ViewHolder.setDescriptionText(localViewHolder,(TextView)localView.findViewById(R.id.tv_pdli_description));
      ViewHolder.setBetRegion(localViewHolder,(LinearLayout)localView.findViewById(R.id.ll_pdli_bet_region));
      ViewHolder.setBetPopular(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_bet_popular));
      ViewHolder.setBetTitle(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_bet_title));
      ViewHolder.setBetNoCommission(localViewHolder,(TextView)localView.findViewById(R.id.tv_pdli_bet_no_commission));
      ViewHolder.setBetHotFrame(localViewHolder,(LinearLayout)localView.findViewById(R.id.ll_pdli_bet_hot));
      ViewHolder.setHotIcon1(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_bet_hot1));
      ViewHolder.setHotIcon2(localViewHolder,(ImageView)localView.findViewById(R.id.iv_pdli_bet_hot2));
      ViewHolder.setHotIcon3(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_bet_hot3));
      ViewHolder.setHotIcon4(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_bet_hot4));
      ViewHolder.setHotIcon5(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_bet_hot5));
      ViewHolder.setSportIcon(localViewHolder, (ImageView)localView.findViewById(R.id.iv_pdli_bet_sport_icon));
      ViewHolder.setBetSportName(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_bet_sport_name));
      ViewHolder.setBetAmount(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_bet_amount));
      ViewHolder.setBetOddsRegion(localViewHolder, (LinearLayout)localView.findViewById(R.id.ll_pdli_bet_odds_region));
      ViewHolder.setBetOdds(localViewHolder, (TextView)localView.findViewById(R.id.tv_pdli_bet_odds));
      ViewHolder.setBetButtonFrame(localViewHolder, (LinearLayout)localView.findViewById(R.id.ll_pdli_bet_btn_frame));
      ViewHolder.setFollowedButtonFrame(localViewHolder, (LinearLayout)localView.findViewById(R.id.ll_pdli_bet_btn_followed_frame));
      ViewHolder.setFirstRegion(localViewHolder, (LinearLayout)localView.findViewById(R.id.ll_pdli_first_region));
      // Without this tag, the recycled branch above would read null and fail on first use.
      localView.setTag(localViewHolder);
    }

    MatchItem localMatchItem = (MatchItem)this.items.get( paramInt);
    // Only 1 shows the followed frame. Any other value shows the bet button.
    if (localMatchItem.iFollowType == 1)
    {
      ViewHolder.getFollowedButtonFrame(localViewHolder).setVisibility(View.VISIBLE);
      ViewHolder.getBetButtonFrame(localViewHolder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getFollowedButtonFrame(localViewHolder).setVisibility(View.GONE);
      ViewHolder.getBetButtonFrame(localViewHolder).setVisibility(View.VISIBLE);
    }

    Glide.with(this.context).load(localMatchItem.strAvatar).placeholder(R.mipmap.pd_img_nophoto_120).circleCrop().into(ViewHolder.getAvatar(localViewHolder));
    // The position is rewritten on every bind, since a recycled row may have held another index.
    ViewHolder.getFirstRegion(localViewHolder).setTag(Integer.valueOf(paramInt));
    ViewHolder.getFirstRegion(localViewHolder).setOnClickListener(this.clickListener);
    ViewHolder.getBetRegion(localViewHolder).setTag(Integer.valueOf(paramInt));
    ViewHolder.getBetRegion(localViewHolder).setOnClickListener(this.clickListener);
    ViewHolder.getNickName(localViewHolder).setText(localMatchItem.strNickName);
    // The text below is still set while the frame is hidden.
    if (localMatchItem.iWinsInARow == 0)
    {
      ViewHolder.getWinsInARowFrame(localViewHolder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getWinsInARowFrame(localViewHolder).setVisibility(View.VISIBLE);
    }
    // 1 uses the singular string. 0 and higher counts use the plural.
    if (localMatchItem.iWinsInARow == 1)
    {
      ViewHolder.getWinsInARowText(localViewHolder).setText(String.format(this.context.getResources().getString(R.string.letter_d_win), new Object[] { Integer.valueOf(localMatchItem.iWinsInARow) }));
    }
    else
    {
      ViewHolder.getWinsInARowText(localViewHolder).setText(String.format(this.context.getResources().getString(R.string.letter_d_wins), new Object[] { Integer.valueOf(localMatchItem.iWinsInARow) }));
    }

    // Only exact zero hides the frame. Negative values still show.
    if (localMatchItem.longRecentTotalProfile == 0.0D)
    {
      ViewHolder.getWinningRateFrame(localViewHolder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getWinningRateFrame(localViewHolder).setVisibility(View.VISIBLE);
    }
    String str;
    // Thresholds are strict. 25,000 gives "25K", 9,500 stays "9,500", and exactly 1,000,000 gives
    // "1,000K", not "1M".
    if (localMatchItem.longRecentTotalProfile > 1000000.0D)
    {
      str = FormatUtils.formatDoubleWithPattern(localMatchItem.longRecentTotalProfile / 1000000.0D, "#,##0") + "M";
    }
    else if (localMatchItem.longRecentTotalProfile > 10000.0D)
    {
      str = FormatUtils.formatDoubleWithPattern(localMatchItem.longRecentTotalProfile / 1000.0D, "#,##0") + "K";
    }
    else
    {
      str = FormatUtils.formatDoubleWithPattern(localMatchItem.longRecentTotalProfile, "#,##0");
    }
    ViewHolder.getWinningRateText(localViewHolder).setText("Last 7 days won " + str);


    // Cleared explicitly so a recycled row never keeps a previous description.
    if ((localMatchItem.strDescrption == null) || (localMatchItem.strDescrption.length() <= 0))
    {
      ViewHolder.getDescriptionText(localViewHolder).setText("");
    }
    else
    {
      // Quotes are added around the text, so the string has at least three characters and the
      // spans below stay in range.
      String localObject3 = "\"" + localMatchItem.strDescrption + "\"";
      SpannableString localSpannableString = new SpannableString(localObject3);
      ForegroundColorSpan localForegroundColorSpan1 = new ForegroundColorSpan(-6973020);
      ForegroundColorSpan localForegroundColorSpan2 = new ForegroundColorSpan(-15686896);
      ForegroundColorSpan localForegroundColorSpan3 = new ForegroundColorSpan(-15686896);
      // The opening and closing quotes share one color. The text between them gets another.
      localSpannableString.setSpan(localForegroundColorSpan2, 0, 1, 18);
      localSpannableString.setSpan(localForegroundColorSpan1, 1, localObject3.length() - 1, 18);
      localSpannableString.setSpan(localForegroundColorSpan3, localObject3.length() - 1, localObject3.length(), 18);
      ViewHolder.getDescriptionText(localViewHolder).setText( localSpannableString);
    }


    // A positive weight shows the popular tag and the orange background. Zero or negative hides
    // the tag and uses grey.
    if (localMatchItem.iWeight > 0)
    {
      ViewHolder.getBetPopular(localViewHolder).setVisibility(View.VISIBLE);
    }
    else
    {
      ViewHolder.getBetPopular(localViewHolder).setVisibility(View.GONE);
    }

    Drawable localDrawable;
    if (localMatchItem.iWeight > 0)
    {
      localDrawable = MyApp.instance.getResources().getDrawable(R.drawable.pd_item_bet_orange_bg);
    }
    else
    {
      localDrawable = MyApp.instance.getResources().getDrawable(R.drawable.pd_item_bet_grey_bg);
    }
    ViewHolder.getBetRegion(localViewHolder).setBackground(localDrawable);
    ViewHolder.getBetTitle(localViewHolder).setText(localMatchItem.strBetTitle);

    if ((localMatchItem.strNoCommissionTag == null) || (localMatchItem.strNoCommissionTag.length() <= 0))
    {
      ViewHolder.getBetNoCommission(localViewHolder).setVisibility(View.GONE);
    }
    else
    {
      ViewHolder.getBetNoCommission(localViewHolder).setVisibility(View.VISIBLE);
      ViewHolder.getBetNoCommission(localViewHolder).setText(localMatchItem.strNoCommissionTag);
    }

    // Icons are listed in order, so index i is hot icon i+1.
    ArrayList localObject = new ArrayList();
    if (((ArrayList)localObject).size() == 0)
    {
      ((ArrayList)localObject).add(ViewHolder.getHotIcon1(localViewHolder));
      ((ArrayList)localObject).add(ViewHolder.getHotIcon2(localViewHolder));
      ((ArrayList)localObject).add(ViewHolder.getHotIcon3(localViewHolder));
      ((ArrayList)localObject).add(ViewHolder.getHotIcon4(localViewHolder));
      ((ArrayList)localObject).add(ViewHolder.getHotIcon5(localViewHolder));
    }

    for (int i = 0; i < ((ArrayList)localObject).size(); i++)
    {
      // Shows the first iHotNum icons. 3 shows icons 1 to 3, 5 or more shows all five, and zero or
      // less shows none.
      if (i < localMatchItem.iHotNum)
      {
        ((ImageView)((ArrayList)localObject).get(i)).setVisibility(View.VISIBLE);
      }
      else
      {
        ((ImageView)((ArrayList)localObject).get(i)).setVisibility(View.GONE);
      }
    }

    ViewHolder.getSportIcon(localViewHolder).setImageResource(getSportIconRes(localMatchItem.strSportID));

    String sportName = localMatchItem.strSportName;
    // Only a " vs " after the first character counts. Example: "A vs B" gives i=1, so characters 1
    // to 4 get the muted color.
    int i = localMatchItem.strSportName.indexOf(" vs ");
    if (i > 0) {
      SpannableString localSpannableString = highlightKeyword(sportName);
      localSpannableString.setSpan(new ForegroundColorSpan(-6973020), i, i + 4, 18);
      ViewHolder.getBetSportName(localViewHolder).setText(localSpannableString);
    } else {
      ViewHolder.getBetSportName(localViewHolder).setText(highlightKeyword(sportName));
    }
    // A blank amount shows as zero. Non-numeric text throws NumberFormatException here.
    float betAmount=Float.parseFloat(!FormatUtils.isBlank(localMatchItem.strAmount)?localMatchItem.strAmount:"0.0");
    ViewHolder.getBetAmount(localViewHolder).setText(CountryUtil.getCurrencyUnit() + " " + FormatUtils.formatMoneyFloat(betAmount));
    // Zero odds hide the region. Other values show Java's default double text, so 3.0 stays "3.0".
    if (localMatchItem.dTotalOdds == 0.0D) {
      ViewHolder.getBetOddsRegion(localViewHolder).setVisibility(View.GONE);
    } else {
      ViewHolder.getBetOddsRegion(localViewHolder).setVisibility(View.VISIBLE);
      ViewHolder.getBetOdds(localViewHolder).setText(localMatchItem.dTotalOdds + "");
    }

    return localView;
  }

  public void setItems(ArrayList<MatchItem> paramArrayList)
  {
    // Keeps the caller's list itself, not a copy.
    this.items = paramArrayList;
  }

  /**
   * Caches child views so findViewById runs once per inflated row, not on each bind.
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
