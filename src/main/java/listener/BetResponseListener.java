package listener;

import com.melnofen.android.api.bean.BetResponse;

/**
 * Told the bet result that the push socket sends after a bet is placed.
 */
public interface BetResponseListener {
    void onBetResponse(BetResponse response);
}
