/*
 * Produces string IDs from the current millisecond time, written in a 64-character alphabet. When
 * several IDs fall in the same millisecond, a dotted counter suffix is added. All state is static,
 * and nextId is synchronized, so lastId and counter are updated by one caller at a time.
 */
package app.ids;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class TimeIdGenerator {

    public static char[] alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    public static int alphabetLength = alphabet.length;
    //记录最后一次生成ID时的毫秒数编码
    public static String lastId = null;
    //记录单个毫秒内生成ID的数量，避免碰撞
    public static int counter = 0;
    //编码字典：字符到数值的映射
    public static Map<Character, Integer> charValues = new HashMap<Character, Integer>(alphabetLength);

    static {
        //初始化编码使用的字典
        for (int i = 0; i < alphabetLength; i++) {
            charValues.put(alphabet[i], i);
        }
    }


    //进行进制转换
    public static String encode(long num) {
        // To store the encoded character
        StringBuilder sb = new StringBuilder();

        // Base transformation algorithm
        do {
            // Digits come out least significant first, so each one is inserted at the front. For
            // example, 130 gives 130 % 64 = 2 and then 2, yielding "22". Zero still yields "0"
            // because the do-while runs once.
            sb.insert(0, alphabet[(int) (num % alphabetLength)]);
            num = num / alphabetLength;
        } while (num > 0);
        return sb.toString();
    }

    public static synchronized String nextId() {
        //获取当前毫秒数
        String id = encode(new Date().getTime());
        //用新的毫秒数重新生成ID，重置counter
        if (!id.equals(lastId)) {
            counter = 0;
            lastId = id;
            return id;
        }
        //在同一个毫秒数内碰撞自增序列号，确保唯一性
        else {
            // The first ID in a millisecond has no suffix; later ones get ".0", ".1" and so on.
            // The counter resets when the encoded millisecond changes.
            return id + "." + encode(counter++);
        }
    }
}
