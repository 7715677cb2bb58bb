/*
 * Stand-in routes of the push area: the Firebase messaging token each device reports (Api.reportFCMToken).
 */
package backend;

final class PushRoutes {
    static void install(StandInBackend b) {
        b.on("/api/sys/uploadFirebaseMsgToken", q -> {
            b.fcmTokens.put(StandInBackend.need(q, "deviceUid"), StandInBackend.need(q, "firebaseMsgToken"));
            b.say("firebase token of device " + q.p("deviceUid") + ", user " + q.p("userId"));
            return null;
        });
    }
}
