package com.melnofen.android.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.androidgsavvggplay.R;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Match details screen. fillScores renders the header scores and a per-period table into
 * statsLayout and eventLayout, choosing the table shape by match.sportId.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {
	public View dividerTop;
	/**
	 * Gets exactly the same rows as eventLayout in every branch of fillScores. A change to how one
	 * table is built must be mirrored for the other.
	 */
	public LinearLayout statsLayout;
	/**
	 * Filled in step with statsLayout. Both are emptied together before parsing and hidden
	 * together for sport:21 and the sport:12/1/6/137 group.
	 */
	public LinearLayout eventLayout;
	/**
	 * Must be set before fillScores runs. Its sportId selects the table shape, and its score
	 * strings feed the header and the sport:20/23 total row.
	 */
	public Match match;
	public TextView clockText;
	public TextView firstHalfScoreLeft;
	public TextView firstHalfScoreRight;
	public TextView halfText;
	public TextView awayTeamText2;
	public LinearLayout awayLayout;
	public TextView homeScoreText;
	public TextView awayScoreText;
	public TextView statusText2;
	public ImageView awayFlag;
	public TextView balanceText;
	public TextView homeScoreText2;
	public TextView awayScoreText2;

	/**
	 * Refreshes the header scores and rebuilds both score tables from match.periodScores. This is
	 * a JSON array of objects read for "period", "periodDescription", "homeScore" and "awayScore".
	 * It touches views, so it must run on the UI thread. isGoAway matters only where periods won
	 * are counted: true counts every entry, false skips the last.
	 */
	public final void fillScores(boolean isGoAway) {
		//填充比分信息
		homeScoreText2.setText(!CommonUtils.isBlank(match.homeScore) ? match.homeScore : "0");
		awayScoreText2.setText(!CommonUtils.isBlank(match.awayScore) ? match.awayScore : "0");
		homeScoreText.setText(!CommonUtils.isBlank(match.homeScore) ? match.homeScore : "0");
		awayScoreText.setText(!CommonUtils.isBlank(match.awayScore) ? match.awayScore : "0");

		// A blank periodScores skips everything below. The tables, clock and balance visibility
		// and first-half labels keep whatever the previous call left; only the four header scores
		// are refreshed.
		if (!CommonUtils.isBlank(match.periodScores)) {
			try {
				// Both tables are emptied before the JSON is parsed. A malformed periodScores
				// string therefore leaves them empty rather than showing the previous state, and
				// the JSONException is only logged below.
				statsLayout.removeAllViews();
				eventLayout.removeAllViews();
				JSONArray periodScores = new JSONArray(match.periodScores);
				// The branch order fixes which table each sportId gets: sport:5, then sport:2,
				// sport:22, sport:21, the group sport:12/1/6/137, then any other id with the set
				// tally, then sport:16/4, and finally sport:20/23. Every branch makes clockText
				// and balanceText visible.
				if ("sr:sport:5".equals(match.sportId)) {
					clockText.setVisibility(View.VISIBLE);
					balanceText.setVisibility(View.VISIBLE);

					//统计双方赢得的局数
					int home = 0;
					int away = 0;

					for (int i = 0; i < periodScores.length(); i++) {
						// Inflating with a null parent drops the root element's layout_ attributes
						// from the XML. The row takes the parent's default params when added. Each
						// table gets its own freshly inflated rows, because a view can have only
						// one parent.
						View itemView = LayoutInflater.from(this)
								.inflate(R.layout.details_score_view, null);
						// The title falls back to the first space-separated word of
						// periodDescription, so "2nd half" gives "2nd". If both fields are blank,
						// the title keeps the layout's own default text. Every row builder in this
						// method repeats this rule.
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}

						((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						// The last entry is highlighted in color_FF5B4C, separator included.
						// Placeholder rows are added after the loop and never get this colour, so
						// the highlight always sits on the last real period.
						if (i == periodScores.length() - 1) {
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						}
						// With isGoAway false, the last entry is still drawn as a row but left out
						// of the tally. For example, entries 6-4, 3-6, 2-1 give 1 : 1 when false
						// and 2 : 1 when true.
						if (!isGoAway) {
							if (i != periodScores.length() - 1) {
								// Only a strict home win increments home, so a drawn entry counts
								// for away. optInt reads a missing or non-numeric score as 0, so
								// an entry without scores also counts for away.
								if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
										"awayScore")) {
									home++;
								} else {
									away++;
								}
							}
						} else {
							if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
								home++;
							} else {
								away++;
							}
						}
						statsLayout.addView(itemView);
					}
					View itemView = LayoutInflater.from(this)
							.inflate(R.layout.details_score_view, null);
					((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
					((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
					// The match row is built after the loop because its texts are the finished
					// tallies. Index 0 then moves it ahead of the period rows.
					statsLayout.addView(itemView, 0);

					int home2 = 0;
					int away2 = 0;
					for (int i = 0; i < periodScores.length(); i++) {
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						}
						// Same tally as the statsLayout loop with the branches written in the
						// other order. Both must keep producing the same numbers, since the two
						// tables show the same data.
						if (isGoAway) {
							if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
								home2++;
							} else {
								away2++;
							}
						} else {
							if (i != periodScores.length() - 1) {
								if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
										"awayScore")) {
									home2++;
								} else {
									away2++;
								}
							}
						}

						eventLayout.addView(itemView2);

					}

					View itemView3 = LayoutInflater.from(this)
							.inflate(R.layout.details_score_view, null);
					((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
					((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
					// The event table's match row also goes first, carrying the same tallies as
					// the stats table.
					eventLayout.addView(itemView3, 0);

				} else if (!"sr:sport:20".equals(match.sportId) && !"sr:sport:23".equals(match.sportId)) {
					if ("sr:sport:2".equals(match.sportId)) {
						clockText.setVisibility(View.VISIBLE);
						balanceText.setVisibility(View.VISIBLE);
						// totalPeriodNumber equal to 2 picks the two-part table with no half row.
						// Any other value takes the four-part path with a half row.
						if (match.totalPeriodNumber == 2) { //2节制
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
								int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
								statsLayout.addView(itemView);
							}
							// A one-entry array gets one placeholder so two rows still show. Entry
							// counts of two or more get no padding and every entry is shown.
							if (periodScores.length() == 1) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_2q));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}

							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
								int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
								eventLayout.addView(itemView);
							}
							// Mirrors the statsLayout placeholder. Only a one-entry array is
							// padded in the two-part table.
							if (periodScores.length() == 1) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_2q));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						} else {//4节制
							//前两节比分之和为半场比分
							int home = 0;
							int away = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								// Only entries 0 and 1 feed the half sum. With one entry, the half
								// row shows that period alone. For example, 20-18 and 22-25 give a
								// half row of 42 : 43.
								if (i == 0 || i == 1) {
									home += periodScores.optJSONObject(i).optInt("homeScore");
									away += periodScores.optJSONObject(i).optInt("awayScore");
								}
								statsLayout.addView(itemView);

							}
							// The padding fills the table up to four period rows. One entry adds
							// period_title_q rows numbered 2 to 4, two entries add 3 and 4, and
							// three add 4. Four or more entries add nothing.
							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 3) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								statsLayout.addView(itemView);
							}
							// The half row sets color_383943 on the title and both scores but not
							// the separator. It is added after the padding so the padding's row
							// count can be relied on for index 2.
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
							// Index 2 puts the half row right after the second row. The padding
							// above leaves at least four rows whenever the array has an entry, so
							// the index is in range. With one entry, the half row lands after the
							// first placeholder, giving real, placeholder, half, placeholder,
							// placeholder.
							statsLayout.addView(itemView, 2);

							int home2 = 0;
							int away2 = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								if (i == 0 || i == 1) {
									home2 += periodScores.optJSONObject(i).optInt("homeScore");
									away2 += periodScores.optJSONObject(i).optInt("awayScore");
								}

								eventLayout.addView(itemView2);

							}

							// The padding here must match the statsLayout padding above, or index
							// 2 would point at a different row in the two tables.
							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 3) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								eventLayout.addView(itemView2);
							}
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
							// The event table gets its half row at the same index as statsLayout,
							// so the two tables stay row-for-row identical.
							eventLayout.addView(itemView2, 2);
						}
					} else if (!"sr:sport:16".equals(match.sportId) && !"sr:sport:4".equals(match.sportId)) {
						if (!"sr:sport:16".equals(match.sportId) && !"sr:sport:4".equals(match.sportId)) {
							if ("sr:sport:22".equals(match.sportId)) {
								clockText.setVisibility(View.VISIBLE);
								balanceText.setVisibility(View.VISIBLE);
								int home = 0;
								int away = 0;

								for (int i = 0; i < periodScores.length(); i++) {
									View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
											null);
									if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
										((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
												"period"));
									} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
										((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
									}
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
											"homeScore"));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
											"awayScore"));
									if (i == periodScores.length() - 1) {
										((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
									}
									// This branch (sport:22) and the default branch count periods
									// won exactly like sport:5: ties go to away, and the last
									// entry is skipped unless isGoAway is true.
									if (isGoAway) {
										if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
											home++;
										} else {
											away++;
										}
									} else {
										if (i != periodScores.length() - 1) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
													"awayScore")) {
												home++;
											} else {
												away++;
											}
										}
									}

									statsLayout.addView(itemView);
								}
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_match));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
								statsLayout.addView(itemView, 0);

								int home2 = 0;
								int away2 = 0;
								for (int i = 0; i < periodScores.length(); i++) {
									View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
											null);
									if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
										((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
												"period"));
									} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
										((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
									}
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
											"homeScore"));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
											"awayScore"));
									if (i == periodScores.length() - 1) {
										((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
									}
									if (isGoAway) {
										if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
											home2++;
										} else {
											away2++;
										}
									} else {
										if (i != periodScores.length() - 1) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
													"awayScore")) {
												home2++;
											} else {
												away2++;
											}
										}
									}

									eventLayout.addView(itemView2);
								}

								View itemView3 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
								((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_match));
								((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
								((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
								eventLayout.addView(itemView3, 0);
							} else if (!"sr:sport:12".equals(match.sportId) && !"sr:sport:1".equals(match.sportId)
									&& !"sr:sport:6".equals(match.sportId) && !"sr:sport:137".equals(match.sportId)) {
								if ("sr:sport:21".equals(match.sportId)) {
									// sport:21 hides both tables and builds no rows. They were
									// already emptied before parsing, so no stale rows remain
									// under the hidden views.
									statsLayout.setVisibility(View.GONE);
									eventLayout.setVisibility(View.GONE);
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);
								} else {
									// Any sportId not named in the chain lands here and gets the
									// periods-won table with a match row at index 0.
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);
									int home = 0;
									int away = 0;

									for (int i = 0; i < periodScores.length(); i++) {
										View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
												null);
										if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
											((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
													"period"));
										} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
											((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
										}
										((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
												"homeScore"));
										((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
												"awayScore"));
										if (i == periodScores.length() - 1) {
											((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
										}
										if (isGoAway) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
												home++;
											} else {
												away++;
											}
										} else {
											if (i != periodScores.length() - 1) {
												if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
														"awayScore")) {
													home++;
												} else {
													away++;
												}
											}
										}

										statsLayout.addView(itemView);
									}
									View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
											R.string.period_title_match));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
									statsLayout.addView(itemView, 0);
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);

									int home2 = 0;
									int away2 = 0;
									for (int i = 0; i < periodScores.length(); i++) {
										View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
												null);
										if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
											((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
													"period"));
										} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
											((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
										}
										((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
												"homeScore"));
										((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
												"awayScore"));
										if (i == periodScores.length() - 1) {
											((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
										}
										if (isGoAway) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
												home2++;
											} else {
												away2++;
											}
										} else {
											if (i != periodScores.length() - 1) {
												if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
														"awayScore")) {
													home2++;
												} else {
													away2++;
												}
											}
										}

										eventLayout.addView(itemView2);
									}

									View itemView3 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
									((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
											R.string.period_title_match));
									((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
									((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
									eventLayout.addView(itemView3, 0);
								}
							} else {
								// Both tables are hidden here and nothing in this method sets them
								// back to VISIBLE. A later call that takes a table-building branch
								// on the same views still leaves them hidden.
								statsLayout.setVisibility(View.GONE);
								eventLayout.setVisibility(View.GONE);
								// For sport:1, eventClock is dereferenced directly, so it must be
								// non-null whenever periodScores is non-blank. The other ids in
								// this group never read it.
								if ("sr:sport:1".equals(match.sportId) && !CommonUtils.isBlank(match.eventClock.stoppageTimeAnnounced)) {
									// The current clock text is reused as the first format
									// argument, so clockText must hold the plain clock text when
									// this runs. Otherwise the stoppage time is formatted onto
									// text that already contains it.
									String s = clockText.getText().toString();
									String m;
									if (match.eventClock.stoppageTimeAnnounced.contains(":")) {
										// Only the part before the first ':' is used as the
										// minutes. For example, "4:00" gives "4", and a value with
										// no ':' is used whole.
										m = match.eventClock.stoppageTimeAnnounced.split(":")[0];
									} else {
										m = match.eventClock.stoppageTimeAnnounced;
									}
									String time = String.format(MyApp.instance.getResources().getString(R.string.stoppage_time), s, m);
									clockText.setText(time);
								}
								clockText.setVisibility(View.VISIBLE);
								balanceText.setVisibility(View.VISIBLE);

								// Exactly one entry hides both first-half labels. Any other count,
								// including zero, shows them. With zero entries the loop below
								// sets nothing, so they keep their earlier text.
								if (periodScores.length() == 1) {
									firstHalfScoreLeft.setVisibility(View.GONE);
									firstHalfScoreRight.setVisibility(View.GONE);
								} else {
									firstHalfScoreLeft.setVisibility(View.VISIBLE);
									firstHalfScoreRight.setVisibility(View.VISIBLE);
									// Only entry 0 is read, and both labels get the same string.
									// Later entries never change them.
									for (int i = 0; i < periodScores.length(); i++) {
										if (i == 0) {
											firstHalfScoreLeft.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
											firstHalfScoreRight.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
										}
									}
								}
								if (periodScores.length() == 1) {
									firstHalfScoreLeft.setVisibility(View.GONE);
									firstHalfScoreRight.setVisibility(View.GONE);
								} else {
									firstHalfScoreLeft.setVisibility(View.VISIBLE);
									firstHalfScoreRight.setVisibility(View.VISIBLE);
									for (int i = 0; i < periodScores.length(); i++) {
										if (i == 0) {
											firstHalfScoreLeft.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
											firstHalfScoreRight.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
										}
									}
								}
							}
						} else {
							clockText.setVisibility(View.VISIBLE);
							balanceText.setVisibility(View.VISIBLE);
							int home = 0;
							int away = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								// Same half rule as the four-part sport:2 table: only entries 0
								// and 1 are summed, and missing scores add 0.
								if (i == 0 || i == 1) {
									home += periodScores.optJSONObject(i).optInt("homeScore");
									away += periodScores.optJSONObject(i).optInt("awayScore");
								}
								statsLayout.addView(itemView);

							}
							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 3) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								statsLayout.addView(itemView);
							}
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
							// Same index rule as the sport:2 half row. The padding guarantees at
							// least four rows when the array has an entry.
							statsLayout.addView(itemView, 2);

							int home2 = 0;
							int away2 = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								if (i == 0 || i == 1) {
									home2 += periodScores.optJSONObject(i).optInt("homeScore");
									away2 += periodScores.optJSONObject(i).optInt("awayScore");
								}

								eventLayout.addView(itemView2);

							}

							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 3) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								eventLayout.addView(itemView2);
							}
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
							eventLayout.addView(itemView2, 2);
						}
					} else {
						// sport:16 and sport:4 use the same four-part table with a half row. Their
						// placeholder titles come from period_title_2period/3period/4period and
						// period_title_period instead of numbered period_title_q rows.
						clockText.setVisibility(View.VISIBLE);
						balanceText.setVisibility(View.VISIBLE);
						int home = 0;
						int away = 0;
						for (int i = 0; i < periodScores.length(); i++) {
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
								((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
										"period"));
							} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
								((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
							}
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
									"homeScore"));
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
									"awayScore"));
							if (i == periodScores.length() - 1) {
								((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
							}
							if (i == 0 || i == 1) {
								home += periodScores.optJSONObject(i).optInt("homeScore");
								away += periodScores.optJSONObject(i).optInt("awayScore");
							}
							statsLayout.addView(itemView);

						}
						if (periodScores.length() == 1) {
							for (int i = 0; i < 3; i++) {
								View itemView = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								// With one entry the three placeholders take fixed title resources
								// by index: 0 gives the second, 1 the third and 2 the fourth.
								if (i == 0) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_2period);
								} else if (i == 1) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_3period);
								} else {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_4period);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}
						}
						if (periodScores.length() == 2) {
							for (int i = 0; i < 2; i++) {
								View itemView = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
										.getResources().getString(R.string.period_title_period), i == 0 ? "3rd" : "4th"));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}
						}
						if (periodScores.length() == 3) {
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
							((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
									.getString(R.string.period_title_period), "4th"));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							statsLayout.addView(itemView);
						}
						View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
						((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
								R.string.period_title_half));
						((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
						// The half row goes at index 2, after the first two period rows. With one
						// entry it sits after the first placeholder.
						statsLayout.addView(itemView, 2);

						int home2 = 0;
						int away2 = 0;
						for (int i = 0; i < periodScores.length(); i++) {
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
								((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
										"period"));
							} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
								((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
							}
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
									"homeScore"));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
									"awayScore"));
							if (i == periodScores.length() - 1) {
								((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
							}
							if (i == 0 || i == 1) {
								home2 += periodScores.optJSONObject(i).optInt("homeScore");
								away2 += periodScores.optJSONObject(i).optInt("awayScore");
							}

							eventLayout.addView(itemView2);

						}

						if (periodScores.length() == 1) {
							for (int i = 0; i < 3; i++) {
								View itemView2 = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								if (i == 0) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_2period);
								} else if (i == 1) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_3period);
								} else {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_4period);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						}
						if (periodScores.length() == 2) {
							for (int i = 0; i < 2; i++) {
								View itemView2 = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
										.getResources().getString(R.string.period_title_period), i == 0 ? "3rd" : "4th"));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						}
						if (periodScores.length() == 3) {
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
							((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
									.getString(R.string.period_title_period), "4th"));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							eventLayout.addView(itemView2);
						}
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
						((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
								R.string.period_title_half));
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
						eventLayout.addView(itemView2, 2);
					}
				} else {
					// sport:20 and sport:23 get no tally, half row or padding. Every row, the
					// total included, is narrowed to 41 dp, and the total comes straight from the
					// match scores.
					clockText.setVisibility(View.VISIBLE);
					balanceText.setVisibility(View.VISIBLE);
					for (int i = 0; i < periodScores.length(); i++) {
						View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						LinearLayout container = itemView.findViewById(R.id.ll_container);
						ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
						// dp2px converts 41 dp by screen density, for example about 123 px at
						// density 3. setLayoutParams is needed so the changed width is applied to
						// ll_container.
						layoutParams.width = DensityUtils.dp2px(this, 41.0F);
						container.setLayoutParams(layoutParams);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						} else {
							int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
							int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
						}
						statsLayout.addView(itemView);
					}
					View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
					LinearLayout container = itemView.findViewById(R.id.ll_container);
					ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
					layoutParams.width = DensityUtils.dp2px(this, 41.0F);
					container.setLayoutParams(layoutParams);
					((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView.findViewById(R.id.score_home_team)).setText(match.homeScore);
					((TextView) itemView.findViewById(R.id.score_away_team)).setText(match.awayScore);
					// Index 0 puts the total ahead of the period rows, as in the tally branches.
					statsLayout.addView(itemView, 0);

					for (int i = 0; i < periodScores.length(); i++) {
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						LinearLayout container2 = itemView2.findViewById(R.id.ll_container);
						ViewGroup.LayoutParams layoutParams2 = container2.getLayoutParams();
						layoutParams2.width = DensityUtils.dp2px(this, 41.0F);
						container2.setLayoutParams(layoutParams2);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						} else {
							int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
							int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
						}
						eventLayout.addView(itemView2);
					}
					View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
					LinearLayout container2 = itemView2.findViewById(R.id.ll_container);
					ViewGroup.LayoutParams layoutParams2 = container2.getLayoutParams();
					layoutParams2.width = DensityUtils.dp2px(this, 41.0F);
					container2.setLayoutParams(layoutParams2);
					((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView2.findViewById(R.id.score_home_team)).setText(match.homeScore);
					((TextView) itemView2.findViewById(R.id.score_away_team)).setText(match.awayScore);
					// Same total row and 41 dp width as in statsLayout, placed first.
					eventLayout.addView(itemView2, 0);
				}
			} catch (JSONException e) {
				// The exception is only logged. The header scores set at the top stay, and both
				// tables stay as they were cleared before parsing.
				CommonUtils.logException(e, 238);
			}
		}
	}

}
