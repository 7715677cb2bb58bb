package listener;

import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;

/**
 * Told the match notices that WebSocketReceiver receives from the push socket.
 */
public interface MatchNoticeListener {
    void onMatchStatus(MatchStatusProto.MatchStatus matchStatus);

    void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList);

    void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeNoticeList);

    void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventNoticeList);

    /** The socket connected again; listeners refresh what they show. */
    void onConnected();
}
