package sidebar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.MarketSidebarAdapter;

/**
 * The market sidebar of the details screen: one MarketSidebarView per market group. A market
 * picked there is posted as message 49, which the details screen handles and then cancels this
 * dialog. Follow containers in the layout, if any, go to the caller's listener.
 */
public class SidebarDialog extends Dialog {

    public SidebarDialog(Activity activity, View.OnClickListener clickListener, Match match, ArrayList<MarketSidebar> sidebars) {
        super(activity, R.style.dialog);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_market_sidebar, null);
        ListView listView = new ListView(activity);
        listView.setAdapter(new MarketSidebarAdapter(activity, match, sidebars));
        root.addView(listView);
        setContentView(root);
        View home = root.findViewById(R.id.home_follow_container);
        if (home != null) {
            home.setOnClickListener(clickListener);
        }
        View away = root.findViewById(R.id.away_follow_container);
        if (away != null) {
            away.setOnClickListener(clickListener);
        }
    }
}
