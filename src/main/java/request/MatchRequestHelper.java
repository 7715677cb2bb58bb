package request;

import org.json.JSONObject;

import app.push.WebsocketManager;

/**
 * Tells the push socket which match list or match a screen shows, so the odds of those matches
 * are pushed to it: "enter_page" with the page's key when a list or a match is loaded,
 * "leave_page" when the screen drops it, and "enter_page" again after the socket reconnects.
 */
public class MatchRequestHelper {

    private String page;

    public void start(String page) {
        stop();
        this.page = page;
        resubscribe();
    }

    /**
     * A list's key is its query, so the same query from two screens names the same page.
     */
    public void setParams(JSONObject params) {
        start(params.toString());
    }

    public void resubscribe() {
        if (page != null) {
            WebsocketManager.getInstance().sendMessage("enter_page", page);
        }
    }

    public void stop() {
        if (page != null) {
            WebsocketManager.getInstance().sendMessage("leave_page", page);
            page = null;
        }
    }
}
