/*
 * Routes log lines to a settable sink and, when that sink is enabled, also to Logcat under the tag
 * LoggerUtils. With no sink set, both log and logDefault do nothing. Long Logcat output is split
 * into 3000-character pieces.
 */
package app.notification2;

import android.util.Log;

/**
 * 日志工具
 */
public final class Logger {

    public static LogSink sink;

    public static void log(Object tag, String msg) {
        if (sink == null) {
            return;
        }
        // The tag is prefixed with a space. A null tag leaves just a leading space, and
        // logDefault's tag gives "LoggerUtils msg".
        msg = (tag != null ? tag.toString() : "") + " " + msg;
        // The sink always receives the whole prefixed message. Only the Logcat copy depends on
        // isEnabled.
        sink.write(msg);
        if (sink.isEnabled()) {
            if (msg.length() > 3000) {
                // 过长的日志分段输出
                int length = msg.length();
                // Ceiling division: a length of 7000 gives 2 with a remainder, so count is 3. The
                // pieces are 0–3000 and 3000–6000, and the last one runs from 6000 to the end.
                int count = length / 3000;
                if (length % 3000 != 0) {
                    count++;
                }
                for (int index = 0; index < count; index++) {
                    if (index == count - 1) {
                        Log.d("LoggerUtils", msg.substring(3000 * index));
                    } else {
                        Log.d("LoggerUtils", msg.substring(3000 * index, 3000 * (index + 1)));
                    }
                }
            } else {
                Log.d("LoggerUtils", msg);
            }
        }
    }

    public static void logDefault(String msg) {
        if (sink == null) {
            return;
        }
        log("LoggerUtils", msg);
    }

    public static void setSink(LogSink logSink) {
        sink = logSink;
    }


    public interface LogSink {

        void write(String log);

        boolean isEnabled();
    }
}
