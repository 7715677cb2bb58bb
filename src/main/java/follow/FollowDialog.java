package follow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;

/**
 * Lets the user follow or unfollow the two teams of a match (dialog_follow). Taps on the home and
 * away containers go to the caller's listener, which sends the follow requests; the caller then
 * sets the new state and counts here.
 */
public class FollowDialog extends Dialog {

    public final View homeContainer;
    public final View awayContainer;
    public final TextView homeTeamName;
    public final TextView awayTeamName;
    public final TextView homeFollowCount;
    public final TextView awayFollowCount;

    public FollowDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_follow);
        homeContainer = findViewById(R.id.home_follow_container);
        awayContainer = findViewById(R.id.away_follow_container);
        homeTeamName = findViewById(R.id.follow_home_team_name);
        awayTeamName = findViewById(R.id.follow_away_team_name);
        homeFollowCount = findViewById(R.id.follow_home_count);
        awayFollowCount = findViewById(R.id.follow_away_count);
        homeContainer.setOnClickListener(clickListener);
        awayContainer.setOnClickListener(clickListener);
    }

    public void setHomeTeamName(String name) {
        homeTeamName.setText(name);
    }

    public void setAwayTeamName(String name) {
        awayTeamName.setText(name);
    }

    // The count is hidden while nobody follows either team.
    public void setHomeFollowCount(int count, boolean hidden) {
        homeFollowCount.setText(String.valueOf(count));
        homeFollowCount.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setAwayFollowCount(int count, boolean hidden) {
        awayFollowCount.setText(String.valueOf(count));
        awayFollowCount.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setHomeFollowed(boolean followed) {
        homeContainer.setSelected(followed);
    }

    public void setAwayFollowed(boolean followed) {
        awayContainer.setSelected(followed);
    }

    public void showHomeFollowResult(boolean followed) {
        ToastUtils.showToast(followed ? "Followed " + homeTeamName.getText() : "Unfollowed " + homeTeamName.getText());
    }

    public void showAwayFollowResult(boolean followed) {
        ToastUtils.showToast(followed ? "Followed " + awayTeamName.getText() : "Unfollowed " + awayTeamName.getText());
    }
}
