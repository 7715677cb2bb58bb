/*
 * Holds message text keyed by numeric code strings as they arrive in JSON. LangInfo keeps every
 * code in one String-to-String map, so any key in the payload survives, while the nested
 * ErrorCodeBean binds a fixed set of codes to separate String fields. ErrorCodeBean binds each
 * code twice: Gson reads the @SerializedName on the field, and fastjson reads the @JSONField on
 * the getter and setter. Both annotations carry the same digit string, so either library fills the
 * same field from the same JSON member. Neither class checks or changes any value, and a code
 * missing from the payload reads back as null.
 */
package com.melnofen.android.api.bean;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable lets a filled instance be written with Java serialization as a whole. Writing it
 * also writes the map held in error_code, so that only succeeds if the map object stored there is
 * itself serializable.
 */
public class LangInfo implements Serializable {

    /**
     * Map from code string to text. Keys are the JSON member names exactly as sent, so a lookup
     * must use the string form, for example get("1001") and not an Integer 1001. With Gson's
     * default field naming, the field name error_code is also the JSON key it reads. The field
     * stays null until a setter call or a parser that found the key fills it.
     */
    private Map<String, String> error_code;

    /**
     * Returns the stored reference itself rather than a copy, so entries added or removed through
     * the result change this bean. It returns null when nothing was ever set.
     */
    public Map<String, String> getError_code() {
        return error_code;
    }

    /**
     * Stores the caller's reference without copying or checking. Passing null clears the codes,
     * and later changes to the caller's map are seen through this bean.
     */
    public void setError_code(Map<String, String> error_code) {
        this.error_code = error_code;
    }


    /**
     * Fixed-shape holder in which each supported code has its own String field instead of a map
     * entry. Java identifiers cannot begin with a digit, so code N becomes a field named _$N, and
     * the annotations restore the plain digit string as the JSON name. A payload member with no
     * matching field has nowhere to go here; "1003", for example, has no field, so its text is not
     * kept by this class.
     */
    public static class ErrorCodeBean  implements Serializable {
        @SerializedName(value = "0")
        private String _$0;
        /**
         * Keys range from one to five digits. Matching is by exact string, so "1" binds only a
         * member named "1"; a member "01" or " 1" would not bind here even though it reads as the
         * same number.
         */
        @SerializedName(value = "1")
        private String _$1;
        /**
         * "100" follows "1" and comes before "10001" because each is a prefix of the next, and in
         * string order a prefix sorts first.
         */
        @SerializedName(value = "100")
        private String _$100;
        /**
         * Fields, getters and setters are each listed in string order of their keys, not numeric
         * order. That is why the five-digit "10001" to "10007" come before "1001": the first three
         * characters match, and at the fourth character '0' precedes '1'.
         */
        @SerializedName(value = "10001")
        private String _$10001;
        @SerializedName(value = "10002")
        private String _$10002;
        @SerializedName(value = "10003")
        private String _$10003;
        @SerializedName(value = "10004")
        private String _$10004;
        @SerializedName(value = "10005")
        private String _$10005;
        @SerializedName(value = "10006")
        private String _$10006;
        @SerializedName(value = "10007")
        private String _$10007;
        /**
         * The run "1001" to "1061" skips "1003". A "1003" member in a payload has no field, getter
         * or setter here, so this class drops it.
         */
        @SerializedName(value = "1001")
        private String _$1001;
        @SerializedName(value = "1002")
        private String _$1002;
        @SerializedName(value = "1004")
        private String _$1004;
        @SerializedName(value = "1005")
        private String _$1005;
        @SerializedName(value = "1006")
        private String _$1006;
        @SerializedName(value = "1007")
        private String _$1007;
        @SerializedName(value = "1008")
        private String _$1008;
        @SerializedName(value = "1009")
        private String _$1009;
        /**
         * "101" sits between "1009" and "1010". "1009" sorts first because its third character '0'
         * precedes '1', and "101" precedes "1010" because it is a prefix of it.
         */
        @SerializedName(value = "101")
        private String _$101;
        @SerializedName(value = "1010")
        private String _$1010;
        @SerializedName(value = "1011")
        private String _$1011;
        @SerializedName(value = "1012")
        private String _$1012;
        @SerializedName(value = "1013")
        private String _$1013;
        @SerializedName(value = "1014")
        private String _$1014;
        @SerializedName(value = "1015")
        private String _$1015;
        @SerializedName(value = "1016")
        private String _$1016;
        @SerializedName(value = "1017")
        private String _$1017;
        @SerializedName(value = "1018")
        private String _$1018;
        @SerializedName(value = "1019")
        private String _$1019;
        /**
         * The same placement repeats for "102", "103", "104", "105" and "106". Each follows the
         * last key of the run before it, for example "1019" then "102" then "1020", since "102" is
         * a prefix of "1020".
         */
        @SerializedName(value = "102")
        private String _$102;
        @SerializedName(value = "1020")
        private String _$1020;
        @SerializedName(value = "1021")
        private String _$1021;
        @SerializedName(value = "1022")
        private String _$1022;
        @SerializedName(value = "1023")
        private String _$1023;
        @SerializedName(value = "1024")
        private String _$1024;
        @SerializedName(value = "1025")
        private String _$1025;
        @SerializedName(value = "1026")
        private String _$1026;
        @SerializedName(value = "1027")
        private String _$1027;
        @SerializedName(value = "1028")
        private String _$1028;
        @SerializedName(value = "1029")
        private String _$1029;
        @SerializedName(value = "103")
        private String _$103;
        @SerializedName(value = "1030")
        private String _$1030;
        @SerializedName(value = "1031")
        private String _$1031;
        @SerializedName(value = "1032")
        private String _$1032;
        @SerializedName(value = "1033")
        private String _$1033;
        @SerializedName(value = "1034")
        private String _$1034;
        @SerializedName(value = "1035")
        private String _$1035;
        @SerializedName(value = "1036")
        private String _$1036;
        @SerializedName(value = "1037")
        private String _$1037;
        @SerializedName(value = "1038")
        private String _$1038;
        @SerializedName(value = "1039")
        private String _$1039;
        @SerializedName(value = "104")
        private String _$104;
        @SerializedName(value = "1040")
        private String _$1040;
        @SerializedName(value = "1041")
        private String _$1041;
        @SerializedName(value = "1042")
        private String _$1042;
        @SerializedName(value = "1043")
        private String _$1043;
        @SerializedName(value = "1044")
        private String _$1044;
        @SerializedName(value = "1045")
        private String _$1045;
        @SerializedName(value = "1046")
        private String _$1046;
        @SerializedName(value = "1047")
        private String _$1047;
        @SerializedName(value = "1048")
        private String _$1048;
        @SerializedName(value = "1049")
        private String _$1049;
        @SerializedName(value = "105")
        private String _$105;
        @SerializedName(value = "1050")
        private String _$1050;
        @SerializedName(value = "1051")
        private String _$1051;
        @SerializedName(value = "1052")
        private String _$1052;
        @SerializedName(value = "1053")
        private String _$1053;
        @SerializedName(value = "1054")
        private String _$1054;
        @SerializedName(value = "1055")
        private String _$1055;
        @SerializedName(value = "1056")
        private String _$1056;
        @SerializedName(value = "1057")
        private String _$1057;
        @SerializedName(value = "1058")
        private String _$1058;
        @SerializedName(value = "1059")
        private String _$1059;
        /**
         * After "106" come only "1060" and "1061"; no four-digit key above "1061" exists in this
         * class.
         */
        @SerializedName(value = "106")
        private String _$106;
        @SerializedName(value = "1060")
        private String _$1060;
        @SerializedName(value = "1061")
        private String _$1061;
        /**
         * "107" follows "1061" because at the third character '6' precedes '7'. From "107" to
         * "115" no four-digit keys fall in between, because none of them start with those three
         * digits.
         */
        @SerializedName(value = "107")
        private String _$107;
        @SerializedName(value = "108")
        private String _$108;
        @SerializedName(value = "109")
        private String _$109;
        @SerializedName(value = "110")
        private String _$110;
        @SerializedName(value = "111")
        private String _$111;
        @SerializedName(value = "112")
        private String _$112;
        @SerializedName(value = "113")
        private String _$113;
        @SerializedName(value = "114")
        private String _$114;
        @SerializedName(value = "115")
        private String _$115;
        /**
         * The 2xxxx keys "20001" to "20026" interleave with the four-digit "2001" to "2011". They
         * follow the same string-order rule as the 1xxxx keys.
         */
        @SerializedName(value = "20001")
        private String _$20001;
        @SerializedName(value = "20002")
        private String _$20002;
        @SerializedName(value = "20003")
        private String _$20003;
        @SerializedName(value = "20004")
        private String _$20004;
        @SerializedName(value = "20005")
        private String _$20005;
        @SerializedName(value = "20006")
        private String _$20006;
        @SerializedName(value = "20007")
        private String _$20007;
        @SerializedName(value = "20008")
        private String _$20008;
        @SerializedName(value = "20009")
        private String _$20009;
        /**
         * "2001" lands between "20009" and "20010". "20009" sorts first because its fourth
         * character '0' precedes '1', and "2001" precedes "20010" as its prefix.
         */
        @SerializedName(value = "2001")
        private String _$2001;
        @SerializedName(value = "20010")
        private String _$20010;
        @SerializedName(value = "20011")
        private String _$20011;
        @SerializedName(value = "20012")
        private String _$20012;
        @SerializedName(value = "20013")
        private String _$20013;
        @SerializedName(value = "20014")
        private String _$20014;
        @SerializedName(value = "20015")
        private String _$20015;
        @SerializedName(value = "20016")
        private String _$20016;
        @SerializedName(value = "20017")
        private String _$20017;
        @SerializedName(value = "20018")
        private String _$20018;
        @SerializedName(value = "20019")
        private String _$20019;
        @SerializedName(value = "2002")
        private String _$2002;
        @SerializedName(value = "20020")
        private String _$20020;
        @SerializedName(value = "20021")
        private String _$20021;
        @SerializedName(value = "20022")
        private String _$20022;
        @SerializedName(value = "20023")
        private String _$20023;
        @SerializedName(value = "20024")
        private String _$20024;
        @SerializedName(value = "20025")
        private String _$20025;
        @SerializedName(value = "20026")
        private String _$20026;
        /**
         * "2003" follows "20026" because the first three characters match and at the fourth
         * character '2' precedes '3'. From here the four-digit keys "2003" to "2011" run without
         * further five-digit keys.
         */
        @SerializedName(value = "2003")
        private String _$2003;
        @SerializedName(value = "2004")
        private String _$2004;
        @SerializedName(value = "2005")
        private String _$2005;
        @SerializedName(value = "2006")
        private String _$2006;
        @SerializedName(value = "2007")
        private String _$2007;
        @SerializedName(value = "2008")
        private String _$2008;
        @SerializedName(value = "2009")
        private String _$2009;
        @SerializedName(value = "2010")
        private String _$2010;
        @SerializedName(value = "2011")
        private String _$2011;
        /**
         * The 3xxxx block "30001" to "30034" interleaves with "3001" to "3007" in the same way as
         * the 2xxxx block.
         */
        @SerializedName(value = "30001")
        private String _$30001;
        @SerializedName(value = "30002")
        private String _$30002;
        @SerializedName(value = "30003")
        private String _$30003;
        @SerializedName(value = "30004")
        private String _$30004;
        @SerializedName(value = "30005")
        private String _$30005;
        @SerializedName(value = "30006")
        private String _$30006;
        @SerializedName(value = "30007")
        private String _$30007;
        @SerializedName(value = "30008")
        private String _$30008;
        @SerializedName(value = "30009")
        private String _$30009;
        /**
         * "3001" sits between "30009" and "30010", the same prefix placement as "2001" between
         * "20009" and "20010".
         */
        @SerializedName(value = "3001")
        private String _$3001;
        @SerializedName(value = "30010")
        private String _$30010;
        @SerializedName(value = "30011")
        private String _$30011;
        @SerializedName(value = "30012")
        private String _$30012;
        @SerializedName(value = "30013")
        private String _$30013;
        @SerializedName(value = "30014")
        private String _$30014;
        @SerializedName(value = "30015")
        private String _$30015;
        @SerializedName(value = "30016")
        private String _$30016;
        @SerializedName(value = "30017")
        private String _$30017;
        @SerializedName(value = "30018")
        private String _$30018;
        @SerializedName(value = "30019")
        private String _$30019;
        @SerializedName(value = "3002")
        private String _$3002;
        @SerializedName(value = "30020")
        private String _$30020;
        @SerializedName(value = "30021")
        private String _$30021;
        @SerializedName(value = "30022")
        private String _$30022;
        @SerializedName(value = "30023")
        private String _$30023;
        @SerializedName(value = "30024")
        private String _$30024;
        @SerializedName(value = "30025")
        private String _$30025;
        @SerializedName(value = "30026")
        private String _$30026;
        @SerializedName(value = "30027")
        private String _$30027;
        @SerializedName(value = "30028")
        private String _$30028;
        @SerializedName(value = "30029")
        private String _$30029;
        /**
         * "3003" follows "30029" because at the fourth character '2' precedes '3'. It comes before
         * "30030", since "3003" is a prefix of "30030".
         */
        @SerializedName(value = "3003")
        private String _$3003;
        @SerializedName(value = "30030")
        private String _$30030;
        @SerializedName(value = "30031")
        private String _$30031;
        @SerializedName(value = "30032")
        private String _$30032;
        @SerializedName(value = "30033")
        private String _$30033;
        @SerializedName(value = "30034")
        private String _$30034;
        /**
         * "3004" follows the last 3xxxx key, "30034", because at the fourth character '3' precedes
         * '4'.
         */
        @SerializedName(value = "3004")
        private String _$3004;
        @SerializedName(value = "3005")
        private String _$3005;
        /**
         * There is no "3006" field, so a "3006" member in a payload is not kept by this class.
         * "3007" follows "3005" directly.
         */
        @SerializedName(value = "3007")
        private String _$3007;
        /**
         * "40001" to "40004" have no four-digit 4xxx keys between them.
         */
        @SerializedName(value = "40001")
        private String _$40001;
        @SerializedName(value = "40002")
        private String _$40002;
        @SerializedName(value = "40003")
        private String _$40003;
        @SerializedName(value = "40004")
        private String _$40004;
        /**
         * "500" is the only three-digit key beginning with 5. It comes before "50001" because it
         * is a prefix of it.
         */
        @SerializedName(value = "500")
        private String _$500;
        /**
         * "50001" to "50003" close the 5-prefixed keys.
         */
        @SerializedName(value = "50001")
        private String _$50001;
        @SerializedName(value = "50002")
        private String _$50002;
        @SerializedName(value = "50003")
        private String _$50003;
        /**
         * "60001" and "60002" come before "6004" because at the fourth character '0' precedes '4'.
         * No fields exist for "6001" to "6003", so those keys are not kept here.
         */
        @SerializedName(value = "60001")
        private String _$60001;
        @SerializedName(value = "60002")
        private String _$60002;
        /**
         * "6004" to "6023" form a continuous run with no five-digit keys between them.
         */
        @SerializedName(value = "6004")
        private String _$6004;
        @SerializedName(value = "6005")
        private String _$6005;
        @SerializedName(value = "6006")
        private String _$6006;
        @SerializedName(value = "6007")
        private String _$6007;
        @SerializedName(value = "6008")
        private String _$6008;
        @SerializedName(value = "6009")
        private String _$6009;
        @SerializedName(value = "6010")
        private String _$6010;
        @SerializedName(value = "6011")
        private String _$6011;
        @SerializedName(value = "6012")
        private String _$6012;
        @SerializedName(value = "6013")
        private String _$6013;
        @SerializedName(value = "6014")
        private String _$6014;
        @SerializedName(value = "6015")
        private String _$6015;
        @SerializedName(value = "6016")
        private String _$6016;
        @SerializedName(value = "6017")
        private String _$6017;
        @SerializedName(value = "6018")
        private String _$6018;
        @SerializedName(value = "6019")
        private String _$6019;
        @SerializedName(value = "6020")
        private String _$6020;
        @SerializedName(value = "6021")
        private String _$6021;
        @SerializedName(value = "6022")
        private String _$6022;
        @SerializedName(value = "6023")
        private String _$6023;
        /**
         * "70001" to "70003" are the only keys beginning with 7.
         */
        @SerializedName(value = "70001")
        private String _$70001;
        @SerializedName(value = "70002")
        private String _$70002;
        @SerializedName(value = "70003")
        private String _$70003;
        /**
         * The 8xxxx run starts at "80004"; "80001" to "80003" have no fields. It continues
         * unbroken to "80013", and "80009" precedes "80010" because at the fourth character '0'
         * precedes '1'.
         */
        @SerializedName(value = "80004")
        private String _$80004;
        @SerializedName(value = "80005")
        private String _$80005;
        @SerializedName(value = "80006")
        private String _$80006;
        @SerializedName(value = "80007")
        private String _$80007;
        @SerializedName(value = "80008")
        private String _$80008;
        @SerializedName(value = "80009")
        private String _$80009;
        @SerializedName(value = "80010")
        private String _$80010;
        @SerializedName(value = "80011")
        private String _$80011;
        @SerializedName(value = "80012")
        private String _$80012;
        @SerializedName(value = "80013")
        private String _$80013;
        /**
         * "9000" is the only key beginning with 9, so it sorts last of all the keys.
         */
        @SerializedName(value = "9000")
        private String _$9000;

        @JSONField(name = "0")
        public String get_$0() {
            // Returns the raw field with no default text substituted. A payload that lacked the
            // key, or sent it as null, yields null, so callers must handle that case.
            return _$0;
        }

        @JSONField(name = "1")
        public String get_$1() {
            return _$1;
        }

        @JSONField(name = "100")
        public String get_$100() {
            return _$100;
        }

        @JSONField(name = "10001")
        public String get_$10001() {
            return _$10001;
        }

        @JSONField(name = "10002")
        public String get_$10002() {
            return _$10002;
        }

        @JSONField(name = "10003")
        public String get_$10003() {
            return _$10003;
        }

        @JSONField(name = "10004")
        public String get_$10004() {
            return _$10004;
        }

        @JSONField(name = "10005")
        public String get_$10005() {
            return _$10005;
        }

        @JSONField(name = "10006")
        public String get_$10006() {
            return _$10006;
        }

        @JSONField(name = "10007")
        public String get_$10007() {
            return _$10007;
        }

        /**
         * Getters exist only for keys that have a field, so there is no accessor for "1003". Text
         * for such a code is available only where the whole map is kept, as in LangInfo's
         * error_code.
         */
        @JSONField(name = "1001")
        public String get_$1001() {
            return _$1001;
        }

        @JSONField(name = "1002")
        public String get_$1002() {
            return _$1002;
        }

        @JSONField(name = "1004")
        public String get_$1004() {
            return _$1004;
        }

        @JSONField(name = "1005")
        public String get_$1005() {
            return _$1005;
        }

        @JSONField(name = "1006")
        public String get_$1006() {
            return _$1006;
        }

        @JSONField(name = "1007")
        public String get_$1007() {
            return _$1007;
        }

        @JSONField(name = "1008")
        public String get_$1008() {
            return _$1008;
        }

        @JSONField(name = "1009")
        public String get_$1009() {
            return _$1009;
        }

        /**
         * Java callers use the escaped name get_$101() in code, while JSON written by fastjson
         * through this getter carries the plain key "101".
         */
        @JSONField(name = "101")
        public String get_$101() {
            return _$101;
        }

        @JSONField(name = "1010")
        public String get_$1010() {
            return _$1010;
        }

        @JSONField(name = "1011")
        public String get_$1011() {
            return _$1011;
        }

        @JSONField(name = "1012")
        public String get_$1012() {
            return _$1012;
        }

        @JSONField(name = "1013")
        public String get_$1013() {
            return _$1013;
        }

        @JSONField(name = "1014")
        public String get_$1014() {
            return _$1014;
        }

        @JSONField(name = "1015")
        public String get_$1015() {
            return _$1015;
        }

        @JSONField(name = "1016")
        public String get_$1016() {
            return _$1016;
        }

        @JSONField(name = "1017")
        public String get_$1017() {
            return _$1017;
        }

        @JSONField(name = "1018")
        public String get_$1018() {
            return _$1018;
        }

        @JSONField(name = "1019")
        public String get_$1019() {
            return _$1019;
        }

        @JSONField(name = "102")
        public String get_$102() {
            return _$102;
        }

        @JSONField(name = "1020")
        public String get_$1020() {
            return _$1020;
        }

        @JSONField(name = "1021")
        public String get_$1021() {
            return _$1021;
        }

        @JSONField(name = "1022")
        public String get_$1022() {
            return _$1022;
        }

        @JSONField(name = "1023")
        public String get_$1023() {
            return _$1023;
        }

        @JSONField(name = "1024")
        public String get_$1024() {
            return _$1024;
        }

        @JSONField(name = "1025")
        public String get_$1025() {
            return _$1025;
        }

        @JSONField(name = "1026")
        public String get_$1026() {
            return _$1026;
        }

        @JSONField(name = "1027")
        public String get_$1027() {
            return _$1027;
        }

        @JSONField(name = "1028")
        public String get_$1028() {
            return _$1028;
        }

        @JSONField(name = "1029")
        public String get_$1029() {
            return _$1029;
        }

        @JSONField(name = "103")
        public String get_$103() {
            return _$103;
        }

        @JSONField(name = "1030")
        public String get_$1030() {
            return _$1030;
        }

        @JSONField(name = "1031")
        public String get_$1031() {
            return _$1031;
        }

        @JSONField(name = "1032")
        public String get_$1032() {
            return _$1032;
        }

        @JSONField(name = "1033")
        public String get_$1033() {
            return _$1033;
        }

        @JSONField(name = "1034")
        public String get_$1034() {
            return _$1034;
        }

        @JSONField(name = "1035")
        public String get_$1035() {
            return _$1035;
        }

        @JSONField(name = "1036")
        public String get_$1036() {
            return _$1036;
        }

        @JSONField(name = "1037")
        public String get_$1037() {
            return _$1037;
        }

        @JSONField(name = "1038")
        public String get_$1038() {
            return _$1038;
        }

        @JSONField(name = "1039")
        public String get_$1039() {
            return _$1039;
        }

        @JSONField(name = "104")
        public String get_$104() {
            return _$104;
        }

        @JSONField(name = "1040")
        public String get_$1040() {
            return _$1040;
        }

        @JSONField(name = "1041")
        public String get_$1041() {
            return _$1041;
        }

        @JSONField(name = "1042")
        public String get_$1042() {
            return _$1042;
        }

        @JSONField(name = "1043")
        public String get_$1043() {
            return _$1043;
        }

        @JSONField(name = "1044")
        public String get_$1044() {
            return _$1044;
        }

        @JSONField(name = "1045")
        public String get_$1045() {
            return _$1045;
        }

        @JSONField(name = "1046")
        public String get_$1046() {
            return _$1046;
        }

        @JSONField(name = "1047")
        public String get_$1047() {
            return _$1047;
        }

        @JSONField(name = "1048")
        public String get_$1048() {
            return _$1048;
        }

        @JSONField(name = "1049")
        public String get_$1049() {
            return _$1049;
        }

        @JSONField(name = "105")
        public String get_$105() {
            return _$105;
        }

        @JSONField(name = "1050")
        public String get_$1050() {
            return _$1050;
        }

        @JSONField(name = "1051")
        public String get_$1051() {
            return _$1051;
        }

        @JSONField(name = "1052")
        public String get_$1052() {
            return _$1052;
        }

        @JSONField(name = "1053")
        public String get_$1053() {
            return _$1053;
        }

        @JSONField(name = "1054")
        public String get_$1054() {
            return _$1054;
        }

        @JSONField(name = "1055")
        public String get_$1055() {
            return _$1055;
        }

        @JSONField(name = "1056")
        public String get_$1056() {
            return _$1056;
        }

        @JSONField(name = "1057")
        public String get_$1057() {
            return _$1057;
        }

        @JSONField(name = "1058")
        public String get_$1058() {
            return _$1058;
        }

        @JSONField(name = "1059")
        public String get_$1059() {
            return _$1059;
        }

        @JSONField(name = "106")
        public String get_$106() {
            return _$106;
        }

        @JSONField(name = "1060")
        public String get_$1060() {
            return _$1060;
        }

        @JSONField(name = "1061")
        public String get_$1061() {
            return _$1061;
        }

        @JSONField(name = "107")
        public String get_$107() {
            return _$107;
        }

        @JSONField(name = "108")
        public String get_$108() {
            return _$108;
        }

        @JSONField(name = "109")
        public String get_$109() {
            return _$109;
        }

        @JSONField(name = "110")
        public String get_$110() {
            return _$110;
        }

        @JSONField(name = "111")
        public String get_$111() {
            return _$111;
        }

        @JSONField(name = "112")
        public String get_$112() {
            return _$112;
        }

        @JSONField(name = "113")
        public String get_$113() {
            return _$113;
        }

        @JSONField(name = "114")
        public String get_$114() {
            return _$114;
        }

        @JSONField(name = "115")
        public String get_$115() {
            return _$115;
        }

        /**
         * When fastjson writes this bean, it reads values through the getters. By default, both
         * fastjson and Gson leave out members whose value is null, so an unset code such as this
         * one is absent from the output rather than written as null.
         */
        @JSONField(name = "20001")
        public String get_$20001() {
            return _$20001;
        }

        @JSONField(name = "20002")
        public String get_$20002() {
            return _$20002;
        }

        @JSONField(name = "20003")
        public String get_$20003() {
            return _$20003;
        }

        @JSONField(name = "20004")
        public String get_$20004() {
            return _$20004;
        }

        @JSONField(name = "20005")
        public String get_$20005() {
            return _$20005;
        }

        @JSONField(name = "20006")
        public String get_$20006() {
            return _$20006;
        }

        @JSONField(name = "20007")
        public String get_$20007() {
            return _$20007;
        }

        @JSONField(name = "20008")
        public String get_$20008() {
            return _$20008;
        }

        @JSONField(name = "20009")
        public String get_$20009() {
            return _$20009;
        }

        /**
         * "2001" and "20010" differ only by the trailing digit, and each has its own accessor
         * pair. Mistyping one for the other in the annotation would bind the wrong member without
         * any error.
         */
        @JSONField(name = "2001")
        public String get_$2001() {
            return _$2001;
        }

        @JSONField(name = "20010")
        public String get_$20010() {
            return _$20010;
        }

        @JSONField(name = "20011")
        public String get_$20011() {
            return _$20011;
        }

        @JSONField(name = "20012")
        public String get_$20012() {
            return _$20012;
        }

        @JSONField(name = "20013")
        public String get_$20013() {
            return _$20013;
        }

        @JSONField(name = "20014")
        public String get_$20014() {
            return _$20014;
        }

        @JSONField(name = "20015")
        public String get_$20015() {
            return _$20015;
        }

        @JSONField(name = "20016")
        public String get_$20016() {
            return _$20016;
        }

        @JSONField(name = "20017")
        public String get_$20017() {
            return _$20017;
        }

        @JSONField(name = "20018")
        public String get_$20018() {
            return _$20018;
        }

        @JSONField(name = "20019")
        public String get_$20019() {
            return _$20019;
        }

        @JSONField(name = "2002")
        public String get_$2002() {
            return _$2002;
        }

        @JSONField(name = "20020")
        public String get_$20020() {
            return _$20020;
        }

        @JSONField(name = "20021")
        public String get_$20021() {
            return _$20021;
        }

        @JSONField(name = "20022")
        public String get_$20022() {
            return _$20022;
        }

        @JSONField(name = "20023")
        public String get_$20023() {
            return _$20023;
        }

        @JSONField(name = "20024")
        public String get_$20024() {
            return _$20024;
        }

        @JSONField(name = "20025")
        public String get_$20025() {
            return _$20025;
        }

        @JSONField(name = "20026")
        public String get_$20026() {
            return _$20026;
        }

        @JSONField(name = "2003")
        public String get_$2003() {
            return _$2003;
        }

        @JSONField(name = "2004")
        public String get_$2004() {
            return _$2004;
        }

        @JSONField(name = "2005")
        public String get_$2005() {
            return _$2005;
        }

        @JSONField(name = "2006")
        public String get_$2006() {
            return _$2006;
        }

        @JSONField(name = "2007")
        public String get_$2007() {
            return _$2007;
        }

        @JSONField(name = "2008")
        public String get_$2008() {
            return _$2008;
        }

        @JSONField(name = "2009")
        public String get_$2009() {
            return _$2009;
        }

        @JSONField(name = "2010")
        public String get_$2010() {
            return _$2010;
        }

        @JSONField(name = "2011")
        public String get_$2011() {
            return _$2011;
        }

        /**
         * The getters are listed in the same string order as the fields, so the getter for a field
         * added at its sorted position can be found at the matching position in this list.
         */
        @JSONField(name = "30001")
        public String get_$30001() {
            return _$30001;
        }

        @JSONField(name = "30002")
        public String get_$30002() {
            return _$30002;
        }

        @JSONField(name = "30003")
        public String get_$30003() {
            return _$30003;
        }

        @JSONField(name = "30004")
        public String get_$30004() {
            return _$30004;
        }

        @JSONField(name = "30005")
        public String get_$30005() {
            return _$30005;
        }

        @JSONField(name = "30006")
        public String get_$30006() {
            return _$30006;
        }

        @JSONField(name = "30007")
        public String get_$30007() {
            return _$30007;
        }

        @JSONField(name = "30008")
        public String get_$30008() {
            return _$30008;
        }

        @JSONField(name = "30009")
        public String get_$30009() {
            return _$30009;
        }

        /**
         * Like every getter here, this one has no side effect. Calling it any number of times, or
         * before anything was parsed, simply returns the current field value or null.
         */
        @JSONField(name = "3001")
        public String get_$3001() {
            return _$3001;
        }

        @JSONField(name = "30010")
        public String get_$30010() {
            return _$30010;
        }

        @JSONField(name = "30011")
        public String get_$30011() {
            return _$30011;
        }

        @JSONField(name = "30012")
        public String get_$30012() {
            return _$30012;
        }

        @JSONField(name = "30013")
        public String get_$30013() {
            return _$30013;
        }

        @JSONField(name = "30014")
        public String get_$30014() {
            return _$30014;
        }

        @JSONField(name = "30015")
        public String get_$30015() {
            return _$30015;
        }

        @JSONField(name = "30016")
        public String get_$30016() {
            return _$30016;
        }

        @JSONField(name = "30017")
        public String get_$30017() {
            return _$30017;
        }

        @JSONField(name = "30018")
        public String get_$30018() {
            return _$30018;
        }

        @JSONField(name = "30019")
        public String get_$30019() {
            return _$30019;
        }

        @JSONField(name = "3002")
        public String get_$3002() {
            return _$3002;
        }

        @JSONField(name = "30020")
        public String get_$30020() {
            return _$30020;
        }

        @JSONField(name = "30021")
        public String get_$30021() {
            return _$30021;
        }

        @JSONField(name = "30022")
        public String get_$30022() {
            return _$30022;
        }

        @JSONField(name = "30023")
        public String get_$30023() {
            return _$30023;
        }

        @JSONField(name = "30024")
        public String get_$30024() {
            return _$30024;
        }

        @JSONField(name = "30025")
        public String get_$30025() {
            return _$30025;
        }

        @JSONField(name = "30026")
        public String get_$30026() {
            return _$30026;
        }

        @JSONField(name = "30027")
        public String get_$30027() {
            return _$30027;
        }

        @JSONField(name = "30028")
        public String get_$30028() {
            return _$30028;
        }

        @JSONField(name = "30029")
        public String get_$30029() {
            return _$30029;
        }

        @JSONField(name = "3003")
        public String get_$3003() {
            return _$3003;
        }

        @JSONField(name = "30030")
        public String get_$30030() {
            return _$30030;
        }

        @JSONField(name = "30031")
        public String get_$30031() {
            return _$30031;
        }

        @JSONField(name = "30032")
        public String get_$30032() {
            return _$30032;
        }

        @JSONField(name = "30033")
        public String get_$30033() {
            return _$30033;
        }

        @JSONField(name = "30034")
        public String get_$30034() {
            return _$30034;
        }

        @JSONField(name = "3004")
        public String get_$3004() {
            return _$3004;
        }

        @JSONField(name = "3005")
        public String get_$3005() {
            return _$3005;
        }

        /**
         * The getter list matches the field list exactly, so the absence of "3006" shows here as
         * well: there is no get_$3006().
         */
        @JSONField(name = "3007")
        public String get_$3007() {
            return _$3007;
        }

        /**
         * Java serialization of this bean writes every field, including nulls. A round trip
         * therefore keeps exactly the codes that were set, independent of these getters.
         */
        @JSONField(name = "40001")
        public String get_$40001() {
            return _$40001;
        }

        @JSONField(name = "40002")
        public String get_$40002() {
            return _$40002;
        }

        @JSONField(name = "40003")
        public String get_$40003() {
            return _$40003;
        }

        @JSONField(name = "40004")
        public String get_$40004() {
            return _$40004;
        }

        /**
         * Returns the text for key "500", which binds only that exact three-digit string. "50001"
         * and the other five-digit keys sharing its prefix have separate fields.
         */
        @JSONField(name = "500")
        public String get_$500() {
            return _$500;
        }

        @JSONField(name = "50001")
        public String get_$50001() {
            return _$50001;
        }

        @JSONField(name = "50002")
        public String get_$50002() {
            return _$50002;
        }

        @JSONField(name = "50003")
        public String get_$50003() {
            return _$50003;
        }

        /**
         * "60001" and "6004" are unrelated keys despite the shared leading "600". Each getter
         * returns only its own field.
         */
        @JSONField(name = "60001")
        public String get_$60001() {
            return _$60001;
        }

        @JSONField(name = "60002")
        public String get_$60002() {
            return _$60002;
        }

        /**
         * fastjson uses this getter's annotation when writing "6004". Renaming the method alone
         * keeps the JSON key stable, because the annotation fixes the name.
         */
        @JSONField(name = "6004")
        public String get_$6004() {
            return _$6004;
        }

        @JSONField(name = "6005")
        public String get_$6005() {
            return _$6005;
        }

        @JSONField(name = "6006")
        public String get_$6006() {
            return _$6006;
        }

        @JSONField(name = "6007")
        public String get_$6007() {
            return _$6007;
        }

        @JSONField(name = "6008")
        public String get_$6008() {
            return _$6008;
        }

        @JSONField(name = "6009")
        public String get_$6009() {
            return _$6009;
        }

        @JSONField(name = "6010")
        public String get_$6010() {
            return _$6010;
        }

        @JSONField(name = "6011")
        public String get_$6011() {
            return _$6011;
        }

        @JSONField(name = "6012")
        public String get_$6012() {
            return _$6012;
        }

        @JSONField(name = "6013")
        public String get_$6013() {
            return _$6013;
        }

        @JSONField(name = "6014")
        public String get_$6014() {
            return _$6014;
        }

        @JSONField(name = "6015")
        public String get_$6015() {
            return _$6015;
        }

        @JSONField(name = "6016")
        public String get_$6016() {
            return _$6016;
        }

        @JSONField(name = "6017")
        public String get_$6017() {
            return _$6017;
        }

        @JSONField(name = "6018")
        public String get_$6018() {
            return _$6018;
        }

        @JSONField(name = "6019")
        public String get_$6019() {
            return _$6019;
        }

        @JSONField(name = "6020")
        public String get_$6020() {
            return _$6020;
        }

        @JSONField(name = "6021")
        public String get_$6021() {
            return _$6021;
        }

        @JSONField(name = "6022")
        public String get_$6022() {
            return _$6022;
        }

        @JSONField(name = "6023")
        public String get_$6023() {
            return _$6023;
        }

        /**
         * Returns the value bound from "70001". A payload that sends the member with a number
         * rather than a string still targets this String property, and how that value is converted
         * is up to the parsing library.
         */
        @JSONField(name = "70001")
        public String get_$70001() {
            return _$70001;
        }

        @JSONField(name = "70002")
        public String get_$70002() {
            return _$70002;
        }

        @JSONField(name = "70003")
        public String get_$70003() {
            return _$70003;
        }

        /**
         * "80004" begins the 8xxxx getters, matching the field list, in which "80001" to "80003"
         * have no accessors.
         */
        @JSONField(name = "80004")
        public String get_$80004() {
            return _$80004;
        }

        @JSONField(name = "80005")
        public String get_$80005() {
            return _$80005;
        }

        @JSONField(name = "80006")
        public String get_$80006() {
            return _$80006;
        }

        @JSONField(name = "80007")
        public String get_$80007() {
            return _$80007;
        }

        @JSONField(name = "80008")
        public String get_$80008() {
            return _$80008;
        }

        @JSONField(name = "80009")
        public String get_$80009() {
            return _$80009;
        }

        @JSONField(name = "80010")
        public String get_$80010() {
            return _$80010;
        }

        @JSONField(name = "80011")
        public String get_$80011() {
            return _$80011;
        }

        @JSONField(name = "80012")
        public String get_$80012() {
            return _$80012;
        }

        @JSONField(name = "80013")
        public String get_$80013() {
            return _$80013;
        }

        @JSONField(name = "9000")
        public String get_$9000() {
            return _$9000;
        }

        @JSONField(name = "0")
        public void set_$0(String _$0) {
            // The parameter has the same name as the field, so this. is what makes the assignment
            // reach the field. Without it, the parameter would be assigned to itself and the field
            // would stay unchanged.
            this._$0 = _$0;
        }

        @JSONField(name = "1")
        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        @JSONField(name = "100")
        public void set_$100(String _$100) {
            this._$100 = _$100;
        }

        @JSONField(name = "10001")
        public void set_$10001(String _$10001) {
            this._$10001 = _$10001;
        }

        @JSONField(name = "10002")
        public void set_$10002(String _$10002) {
            this._$10002 = _$10002;
        }

        @JSONField(name = "10003")
        public void set_$10003(String _$10003) {
            this._$10003 = _$10003;
        }

        @JSONField(name = "10004")
        public void set_$10004(String _$10004) {
            this._$10004 = _$10004;
        }

        @JSONField(name = "10005")
        public void set_$10005(String _$10005) {
            this._$10005 = _$10005;
        }

        @JSONField(name = "10006")
        public void set_$10006(String _$10006) {
            this._$10006 = _$10006;
        }

        @JSONField(name = "10007")
        public void set_$10007(String _$10007) {
            this._$10007 = _$10007;
        }

        /**
         * A later call replaces the earlier value for "1001" with no history kept. During parsing,
         * if a payload repeats a key, the value applied last is the one that remains.
         */
        @JSONField(name = "1001")
        public void set_$1001(String _$1001) {
            this._$1001 = _$1001;
        }

        @JSONField(name = "1002")
        public void set_$1002(String _$1002) {
            this._$1002 = _$1002;
        }

        @JSONField(name = "1004")
        public void set_$1004(String _$1004) {
            this._$1004 = _$1004;
        }

        @JSONField(name = "1005")
        public void set_$1005(String _$1005) {
            this._$1005 = _$1005;
        }

        @JSONField(name = "1006")
        public void set_$1006(String _$1006) {
            this._$1006 = _$1006;
        }

        @JSONField(name = "1007")
        public void set_$1007(String _$1007) {
            this._$1007 = _$1007;
        }

        @JSONField(name = "1008")
        public void set_$1008(String _$1008) {
            this._$1008 = _$1008;
        }

        @JSONField(name = "1009")
        public void set_$1009(String _$1009) {
            this._$1009 = _$1009;
        }

        /**
         * Setting "101" affects only that field, not "1010" or "1011", whose names merely start
         * with the same characters.
         */
        @JSONField(name = "101")
        public void set_$101(String _$101) {
            this._$101 = _$101;
        }

        @JSONField(name = "1010")
        public void set_$1010(String _$1010) {
            this._$1010 = _$1010;
        }

        @JSONField(name = "1011")
        public void set_$1011(String _$1011) {
            this._$1011 = _$1011;
        }

        @JSONField(name = "1012")
        public void set_$1012(String _$1012) {
            this._$1012 = _$1012;
        }

        @JSONField(name = "1013")
        public void set_$1013(String _$1013) {
            this._$1013 = _$1013;
        }

        @JSONField(name = "1014")
        public void set_$1014(String _$1014) {
            this._$1014 = _$1014;
        }

        @JSONField(name = "1015")
        public void set_$1015(String _$1015) {
            this._$1015 = _$1015;
        }

        @JSONField(name = "1016")
        public void set_$1016(String _$1016) {
            this._$1016 = _$1016;
        }

        @JSONField(name = "1017")
        public void set_$1017(String _$1017) {
            this._$1017 = _$1017;
        }

        @JSONField(name = "1018")
        public void set_$1018(String _$1018) {
            this._$1018 = _$1018;
        }

        @JSONField(name = "1019")
        public void set_$1019(String _$1019) {
            this._$1019 = _$1019;
        }

        @JSONField(name = "102")
        public void set_$102(String _$102) {
            this._$102 = _$102;
        }

        @JSONField(name = "1020")
        public void set_$1020(String _$1020) {
            this._$1020 = _$1020;
        }

        @JSONField(name = "1021")
        public void set_$1021(String _$1021) {
            this._$1021 = _$1021;
        }

        @JSONField(name = "1022")
        public void set_$1022(String _$1022) {
            this._$1022 = _$1022;
        }

        @JSONField(name = "1023")
        public void set_$1023(String _$1023) {
            this._$1023 = _$1023;
        }

        @JSONField(name = "1024")
        public void set_$1024(String _$1024) {
            this._$1024 = _$1024;
        }

        @JSONField(name = "1025")
        public void set_$1025(String _$1025) {
            this._$1025 = _$1025;
        }

        @JSONField(name = "1026")
        public void set_$1026(String _$1026) {
            this._$1026 = _$1026;
        }

        @JSONField(name = "1027")
        public void set_$1027(String _$1027) {
            this._$1027 = _$1027;
        }

        @JSONField(name = "1028")
        public void set_$1028(String _$1028) {
            this._$1028 = _$1028;
        }

        @JSONField(name = "1029")
        public void set_$1029(String _$1029) {
            this._$1029 = _$1029;
        }

        @JSONField(name = "103")
        public void set_$103(String _$103) {
            this._$103 = _$103;
        }

        @JSONField(name = "1030")
        public void set_$1030(String _$1030) {
            this._$1030 = _$1030;
        }

        @JSONField(name = "1031")
        public void set_$1031(String _$1031) {
            this._$1031 = _$1031;
        }

        @JSONField(name = "1032")
        public void set_$1032(String _$1032) {
            this._$1032 = _$1032;
        }

        @JSONField(name = "1033")
        public void set_$1033(String _$1033) {
            this._$1033 = _$1033;
        }

        @JSONField(name = "1034")
        public void set_$1034(String _$1034) {
            this._$1034 = _$1034;
        }

        @JSONField(name = "1035")
        public void set_$1035(String _$1035) {
            this._$1035 = _$1035;
        }

        @JSONField(name = "1036")
        public void set_$1036(String _$1036) {
            this._$1036 = _$1036;
        }

        @JSONField(name = "1037")
        public void set_$1037(String _$1037) {
            this._$1037 = _$1037;
        }

        @JSONField(name = "1038")
        public void set_$1038(String _$1038) {
            this._$1038 = _$1038;
        }

        @JSONField(name = "1039")
        public void set_$1039(String _$1039) {
            this._$1039 = _$1039;
        }

        @JSONField(name = "104")
        public void set_$104(String _$104) {
            this._$104 = _$104;
        }

        @JSONField(name = "1040")
        public void set_$1040(String _$1040) {
            this._$1040 = _$1040;
        }

        @JSONField(name = "1041")
        public void set_$1041(String _$1041) {
            this._$1041 = _$1041;
        }

        @JSONField(name = "1042")
        public void set_$1042(String _$1042) {
            this._$1042 = _$1042;
        }

        @JSONField(name = "1043")
        public void set_$1043(String _$1043) {
            this._$1043 = _$1043;
        }

        @JSONField(name = "1044")
        public void set_$1044(String _$1044) {
            this._$1044 = _$1044;
        }

        @JSONField(name = "1045")
        public void set_$1045(String _$1045) {
            this._$1045 = _$1045;
        }

        @JSONField(name = "1046")
        public void set_$1046(String _$1046) {
            this._$1046 = _$1046;
        }

        @JSONField(name = "1047")
        public void set_$1047(String _$1047) {
            this._$1047 = _$1047;
        }

        @JSONField(name = "1048")
        public void set_$1048(String _$1048) {
            this._$1048 = _$1048;
        }

        @JSONField(name = "1049")
        public void set_$1049(String _$1049) {
            this._$1049 = _$1049;
        }

        @JSONField(name = "105")
        public void set_$105(String _$105) {
            this._$105 = _$105;
        }

        @JSONField(name = "1050")
        public void set_$1050(String _$1050) {
            this._$1050 = _$1050;
        }

        @JSONField(name = "1051")
        public void set_$1051(String _$1051) {
            this._$1051 = _$1051;
        }

        @JSONField(name = "1052")
        public void set_$1052(String _$1052) {
            this._$1052 = _$1052;
        }

        @JSONField(name = "1053")
        public void set_$1053(String _$1053) {
            this._$1053 = _$1053;
        }

        @JSONField(name = "1054")
        public void set_$1054(String _$1054) {
            this._$1054 = _$1054;
        }

        @JSONField(name = "1055")
        public void set_$1055(String _$1055) {
            this._$1055 = _$1055;
        }

        @JSONField(name = "1056")
        public void set_$1056(String _$1056) {
            this._$1056 = _$1056;
        }

        @JSONField(name = "1057")
        public void set_$1057(String _$1057) {
            this._$1057 = _$1057;
        }

        @JSONField(name = "1058")
        public void set_$1058(String _$1058) {
            this._$1058 = _$1058;
        }

        @JSONField(name = "1059")
        public void set_$1059(String _$1059) {
            this._$1059 = _$1059;
        }

        @JSONField(name = "106")
        public void set_$106(String _$106) {
            this._$106 = _$106;
        }

        @JSONField(name = "1060")
        public void set_$1060(String _$1060) {
            this._$1060 = _$1060;
        }

        @JSONField(name = "1061")
        public void set_$1061(String _$1061) {
            this._$1061 = _$1061;
        }

        @JSONField(name = "107")
        public void set_$107(String _$107) {
            this._$107 = _$107;
        }

        @JSONField(name = "108")
        public void set_$108(String _$108) {
            this._$108 = _$108;
        }

        @JSONField(name = "109")
        public void set_$109(String _$109) {
            this._$109 = _$109;
        }

        @JSONField(name = "110")
        public void set_$110(String _$110) {
            this._$110 = _$110;
        }

        @JSONField(name = "111")
        public void set_$111(String _$111) {
            this._$111 = _$111;
        }

        @JSONField(name = "112")
        public void set_$112(String _$112) {
            this._$112 = _$112;
        }

        @JSONField(name = "113")
        public void set_$113(String _$113) {
            this._$113 = _$113;
        }

        @JSONField(name = "114")
        public void set_$114(String _$114) {
            this._$114 = _$114;
        }

        @JSONField(name = "115")
        public void set_$115(String _$115) {
            this._$115 = _$115;
        }

        /**
         * Setters can also fill a bean by hand, for example set_$20001("text"). A later
         * get_$20001() then returns that same reference.
         */
        @JSONField(name = "20001")
        public void set_$20001(String _$20001) {
            this._$20001 = _$20001;
        }

        @JSONField(name = "20002")
        public void set_$20002(String _$20002) {
            this._$20002 = _$20002;
        }

        @JSONField(name = "20003")
        public void set_$20003(String _$20003) {
            this._$20003 = _$20003;
        }

        @JSONField(name = "20004")
        public void set_$20004(String _$20004) {
            this._$20004 = _$20004;
        }

        @JSONField(name = "20005")
        public void set_$20005(String _$20005) {
            this._$20005 = _$20005;
        }

        @JSONField(name = "20006")
        public void set_$20006(String _$20006) {
            this._$20006 = _$20006;
        }

        @JSONField(name = "20007")
        public void set_$20007(String _$20007) {
            this._$20007 = _$20007;
        }

        @JSONField(name = "20008")
        public void set_$20008(String _$20008) {
            this._$20008 = _$20008;
        }

        @JSONField(name = "20009")
        public void set_$20009(String _$20009) {
            this._$20009 = _$20009;
        }

        /**
         * "2001" and "20010" have separate setters placed next to each other. Their annotation
         * names must stay distinct for each key to keep its own field.
         */
        @JSONField(name = "2001")
        public void set_$2001(String _$2001) {
            this._$2001 = _$2001;
        }

        @JSONField(name = "20010")
        public void set_$20010(String _$20010) {
            this._$20010 = _$20010;
        }

        @JSONField(name = "20011")
        public void set_$20011(String _$20011) {
            this._$20011 = _$20011;
        }

        @JSONField(name = "20012")
        public void set_$20012(String _$20012) {
            this._$20012 = _$20012;
        }

        @JSONField(name = "20013")
        public void set_$20013(String _$20013) {
            this._$20013 = _$20013;
        }

        @JSONField(name = "20014")
        public void set_$20014(String _$20014) {
            this._$20014 = _$20014;
        }

        @JSONField(name = "20015")
        public void set_$20015(String _$20015) {
            this._$20015 = _$20015;
        }

        @JSONField(name = "20016")
        public void set_$20016(String _$20016) {
            this._$20016 = _$20016;
        }

        @JSONField(name = "20017")
        public void set_$20017(String _$20017) {
            this._$20017 = _$20017;
        }

        @JSONField(name = "20018")
        public void set_$20018(String _$20018) {
            this._$20018 = _$20018;
        }

        @JSONField(name = "20019")
        public void set_$20019(String _$20019) {
            this._$20019 = _$20019;
        }

        @JSONField(name = "2002")
        public void set_$2002(String _$2002) {
            this._$2002 = _$2002;
        }

        @JSONField(name = "20020")
        public void set_$20020(String _$20020) {
            this._$20020 = _$20020;
        }

        @JSONField(name = "20021")
        public void set_$20021(String _$20021) {
            this._$20021 = _$20021;
        }

        @JSONField(name = "20022")
        public void set_$20022(String _$20022) {
            this._$20022 = _$20022;
        }

        @JSONField(name = "20023")
        public void set_$20023(String _$20023) {
            this._$20023 = _$20023;
        }

        @JSONField(name = "20024")
        public void set_$20024(String _$20024) {
            this._$20024 = _$20024;
        }

        @JSONField(name = "20025")
        public void set_$20025(String _$20025) {
            this._$20025 = _$20025;
        }

        @JSONField(name = "20026")
        public void set_$20026(String _$20026) {
            this._$20026 = _$20026;
        }

        @JSONField(name = "2003")
        public void set_$2003(String _$2003) {
            this._$2003 = _$2003;
        }

        @JSONField(name = "2004")
        public void set_$2004(String _$2004) {
            this._$2004 = _$2004;
        }

        @JSONField(name = "2005")
        public void set_$2005(String _$2005) {
            this._$2005 = _$2005;
        }

        @JSONField(name = "2006")
        public void set_$2006(String _$2006) {
            this._$2006 = _$2006;
        }

        @JSONField(name = "2007")
        public void set_$2007(String _$2007) {
            this._$2007 = _$2007;
        }

        @JSONField(name = "2008")
        public void set_$2008(String _$2008) {
            this._$2008 = _$2008;
        }

        @JSONField(name = "2009")
        public void set_$2009(String _$2009) {
            this._$2009 = _$2009;
        }

        @JSONField(name = "2010")
        public void set_$2010(String _$2010) {
            this._$2010 = _$2010;
        }

        @JSONField(name = "2011")
        public void set_$2011(String _$2011) {
            this._$2011 = _$2011;
        }

        /**
         * Passing null here makes the getter return null again. By default, fastjson and Gson then
         * leave "30001" out when writing JSON.
         */
        @JSONField(name = "30001")
        public void set_$30001(String _$30001) {
            this._$30001 = _$30001;
        }

        @JSONField(name = "30002")
        public void set_$30002(String _$30002) {
            this._$30002 = _$30002;
        }

        @JSONField(name = "30003")
        public void set_$30003(String _$30003) {
            this._$30003 = _$30003;
        }

        @JSONField(name = "30004")
        public void set_$30004(String _$30004) {
            this._$30004 = _$30004;
        }

        @JSONField(name = "30005")
        public void set_$30005(String _$30005) {
            this._$30005 = _$30005;
        }

        @JSONField(name = "30006")
        public void set_$30006(String _$30006) {
            this._$30006 = _$30006;
        }

        @JSONField(name = "30007")
        public void set_$30007(String _$30007) {
            this._$30007 = _$30007;
        }

        @JSONField(name = "30008")
        public void set_$30008(String _$30008) {
            this._$30008 = _$30008;
        }

        @JSONField(name = "30009")
        public void set_$30009(String _$30009) {
            this._$30009 = _$30009;
        }

        /**
         * The setters follow the same string order as the fields and getters, so "3001" appears
         * between "30009" and "30010" here too.
         */
        @JSONField(name = "3001")
        public void set_$3001(String _$3001) {
            this._$3001 = _$3001;
        }

        @JSONField(name = "30010")
        public void set_$30010(String _$30010) {
            this._$30010 = _$30010;
        }

        @JSONField(name = "30011")
        public void set_$30011(String _$30011) {
            this._$30011 = _$30011;
        }

        @JSONField(name = "30012")
        public void set_$30012(String _$30012) {
            this._$30012 = _$30012;
        }

        @JSONField(name = "30013")
        public void set_$30013(String _$30013) {
            this._$30013 = _$30013;
        }

        @JSONField(name = "30014")
        public void set_$30014(String _$30014) {
            this._$30014 = _$30014;
        }

        @JSONField(name = "30015")
        public void set_$30015(String _$30015) {
            this._$30015 = _$30015;
        }

        @JSONField(name = "30016")
        public void set_$30016(String _$30016) {
            this._$30016 = _$30016;
        }

        @JSONField(name = "30017")
        public void set_$30017(String _$30017) {
            this._$30017 = _$30017;
        }

        @JSONField(name = "30018")
        public void set_$30018(String _$30018) {
            this._$30018 = _$30018;
        }

        @JSONField(name = "30019")
        public void set_$30019(String _$30019) {
            this._$30019 = _$30019;
        }

        @JSONField(name = "3002")
        public void set_$3002(String _$3002) {
            this._$3002 = _$3002;
        }

        @JSONField(name = "30020")
        public void set_$30020(String _$30020) {
            this._$30020 = _$30020;
        }

        @JSONField(name = "30021")
        public void set_$30021(String _$30021) {
            this._$30021 = _$30021;
        }

        @JSONField(name = "30022")
        public void set_$30022(String _$30022) {
            this._$30022 = _$30022;
        }

        @JSONField(name = "30023")
        public void set_$30023(String _$30023) {
            this._$30023 = _$30023;
        }

        @JSONField(name = "30024")
        public void set_$30024(String _$30024) {
            this._$30024 = _$30024;
        }

        @JSONField(name = "30025")
        public void set_$30025(String _$30025) {
            this._$30025 = _$30025;
        }

        @JSONField(name = "30026")
        public void set_$30026(String _$30026) {
            this._$30026 = _$30026;
        }

        @JSONField(name = "30027")
        public void set_$30027(String _$30027) {
            this._$30027 = _$30027;
        }

        @JSONField(name = "30028")
        public void set_$30028(String _$30028) {
            this._$30028 = _$30028;
        }

        @JSONField(name = "30029")
        public void set_$30029(String _$30029) {
            this._$30029 = _$30029;
        }

        @JSONField(name = "3003")
        public void set_$3003(String _$3003) {
            this._$3003 = _$3003;
        }

        @JSONField(name = "30030")
        public void set_$30030(String _$30030) {
            this._$30030 = _$30030;
        }

        @JSONField(name = "30031")
        public void set_$30031(String _$30031) {
            this._$30031 = _$30031;
        }

        @JSONField(name = "30032")
        public void set_$30032(String _$30032) {
            this._$30032 = _$30032;
        }

        @JSONField(name = "30033")
        public void set_$30033(String _$30033) {
            this._$30033 = _$30033;
        }

        @JSONField(name = "30034")
        public void set_$30034(String _$30034) {
            this._$30034 = _$30034;
        }

        @JSONField(name = "3004")
        public void set_$3004(String _$3004) {
            this._$3004 = _$3004;
        }

        @JSONField(name = "3005")
        public void set_$3005(String _$3005) {
            this._$3005 = _$3005;
        }

        /**
         * No set_$3006 exists, so fastjson finds no target for a "3006" member and this class does
         * not keep it.
         */
        @JSONField(name = "3007")
        public void set_$3007(String _$3007) {
            this._$3007 = _$3007;
        }

        /**
         * Each setter writes its own field only, so filling "40001" has no effect on any other
         * code's value.
         */
        @JSONField(name = "40001")
        public void set_$40001(String _$40001) {
            this._$40001 = _$40001;
        }

        @JSONField(name = "40002")
        public void set_$40002(String _$40002) {
            this._$40002 = _$40002;
        }

        @JSONField(name = "40003")
        public void set_$40003(String _$40003) {
            this._$40003 = _$40003;
        }

        @JSONField(name = "40004")
        public void set_$40004(String _$40004) {
            this._$40004 = _$40004;
        }

        /**
         * Only the exact key "500" reaches this setter. A member named "500.0" or "0500" has no
         * matching name and goes unbound.
         */
        @JSONField(name = "500")
        public void set_$500(String _$500) {
            this._$500 = _$500;
        }

        @JSONField(name = "50001")
        public void set_$50001(String _$50001) {
            this._$50001 = _$50001;
        }

        @JSONField(name = "50002")
        public void set_$50002(String _$50002) {
            this._$50002 = _$50002;
        }

        @JSONField(name = "50003")
        public void set_$50003(String _$50003) {
            this._$50003 = _$50003;
        }

        /**
         * "60001" and "60002" precede "6004" in the setter list as well, since at the fourth
         * character '0' precedes '4'.
         */
        @JSONField(name = "60001")
        public void set_$60001(String _$60001) {
            this._$60001 = _$60001;
        }

        @JSONField(name = "60002")
        public void set_$60002(String _$60002) {
            this._$60002 = _$60002;
        }

        /**
         * The "6004" to "6023" setters form one unbroken run, one per field, with no key skipped
         * inside that range.
         */
        @JSONField(name = "6004")
        public void set_$6004(String _$6004) {
            this._$6004 = _$6004;
        }

        @JSONField(name = "6005")
        public void set_$6005(String _$6005) {
            this._$6005 = _$6005;
        }

        @JSONField(name = "6006")
        public void set_$6006(String _$6006) {
            this._$6006 = _$6006;
        }

        @JSONField(name = "6007")
        public void set_$6007(String _$6007) {
            this._$6007 = _$6007;
        }

        @JSONField(name = "6008")
        public void set_$6008(String _$6008) {
            this._$6008 = _$6008;
        }

        @JSONField(name = "6009")
        public void set_$6009(String _$6009) {
            this._$6009 = _$6009;
        }

        @JSONField(name = "6010")
        public void set_$6010(String _$6010) {
            this._$6010 = _$6010;
        }

        @JSONField(name = "6011")
        public void set_$6011(String _$6011) {
            this._$6011 = _$6011;
        }

        @JSONField(name = "6012")
        public void set_$6012(String _$6012) {
            this._$6012 = _$6012;
        }

        @JSONField(name = "6013")
        public void set_$6013(String _$6013) {
            this._$6013 = _$6013;
        }

        @JSONField(name = "6014")
        public void set_$6014(String _$6014) {
            this._$6014 = _$6014;
        }

        @JSONField(name = "6015")
        public void set_$6015(String _$6015) {
            this._$6015 = _$6015;
        }

        @JSONField(name = "6016")
        public void set_$6016(String _$6016) {
            this._$6016 = _$6016;
        }

        @JSONField(name = "6017")
        public void set_$6017(String _$6017) {
            this._$6017 = _$6017;
        }

        @JSONField(name = "6018")
        public void set_$6018(String _$6018) {
            this._$6018 = _$6018;
        }

        @JSONField(name = "6019")
        public void set_$6019(String _$6019) {
            this._$6019 = _$6019;
        }

        @JSONField(name = "6020")
        public void set_$6020(String _$6020) {
            this._$6020 = _$6020;
        }

        @JSONField(name = "6021")
        public void set_$6021(String _$6021) {
            this._$6021 = _$6021;
        }

        @JSONField(name = "6022")
        public void set_$6022(String _$6022) {
            this._$6022 = _$6022;
        }

        @JSONField(name = "6023")
        public void set_$6023(String _$6023) {
            this._$6023 = _$6023;
        }

        /**
         * "70001" to "70003" are the only setters whose keys begin with 7, matching the three
         * fields.
         */
        @JSONField(name = "70001")
        public void set_$70001(String _$70001) {
            this._$70001 = _$70001;
        }

        @JSONField(name = "70002")
        public void set_$70002(String _$70002) {
            this._$70002 = _$70002;
        }

        @JSONField(name = "70003")
        public void set_$70003(String _$70003) {
            this._$70003 = _$70003;
        }

        /**
         * The 8xxxx setters start at "80004", as the fields do. A payload member "80001" to
         * "80003" finds no setter and goes unbound.
         */
        @JSONField(name = "80004")
        public void set_$80004(String _$80004) {
            this._$80004 = _$80004;
        }

        @JSONField(name = "80005")
        public void set_$80005(String _$80005) {
            this._$80005 = _$80005;
        }

        @JSONField(name = "80006")
        public void set_$80006(String _$80006) {
            this._$80006 = _$80006;
        }

        @JSONField(name = "80007")
        public void set_$80007(String _$80007) {
            this._$80007 = _$80007;
        }

        @JSONField(name = "80008")
        public void set_$80008(String _$80008) {
            this._$80008 = _$80008;
        }

        @JSONField(name = "80009")
        public void set_$80009(String _$80009) {
            this._$80009 = _$80009;
        }

        @JSONField(name = "80010")
        public void set_$80010(String _$80010) {
            this._$80010 = _$80010;
        }

        @JSONField(name = "80011")
        public void set_$80011(String _$80011) {
            this._$80011 = _$80011;
        }

        @JSONField(name = "80012")
        public void set_$80012(String _$80012) {
            this._$80012 = _$80012;
        }

        @JSONField(name = "80013")
        public void set_$80013(String _$80013) {
            this._$80013 = _$80013;
        }

        /**
         * The final setter binds "9000", the last key in string order, since no other key begins
         * with 9.
         */
        @JSONField(name = "9000")
        public void set_$9000(String _$9000) {
            // Stores the given reference as is. Strings are immutable, so keeping the reference
            // without a copy cannot let a caller change the stored text afterwards.
            this._$9000 = _$9000;
        }


    }
}
