/*
 * Holds one recommendation entry and, nested inside it, the user who made it, as serializable
 * beans whose getters return fields as last set and whose setters overwrite them unchecked. Most
 * content fields are typed Object, so whatever was assigned comes back unchanged and callers must
 * test its type before use. Primitive fields start at 0 or false and references at null until set.
 */
package app.betting;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, and no serialVersionUID is declared. The JVM
 * derives one from the field layout, so changing fields stops older serialized copies from being
 * read.
 */
public class Recommendation implements Serializable{

    /**
     * The Object fields below accept any value. Serialization succeeds only if each stored value
     * is itself Serializable; otherwise NotSerializableException is thrown.
     */
    private Object deadLine;
    private int fireNum;
    /**
     * isFocus is an int, not a boolean, and any int is accepted. Its getter is getIsFocus.
     */
    private int isFocus;
    private Object matchResultVos;
    private Object matchStatus;
    private Object matchVoList;
    private Object recommend;
    /**
     * recommendNum and fireNum are stored counts, not derived from the Object-typed lists in this
     * class.
     */
    private int recommendNum;
    private RecommendUser recommendUser;

    public Object getDeadLine() {
        return deadLine;
    }

    public int getFireNum() {
        return fireNum;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public Object getMatchResultVos() {
        return matchResultVos;
    }

    public Object getMatchStatus() {
        return matchStatus;
    }

    public Object getMatchVoList() {
        return matchVoList;
    }

    public Object getRecommend() {
        return recommend;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public RecommendUser getRecommendUser() {
        return recommendUser;
    }

    public void setDeadLine(Object deadLine) {
        this.deadLine = deadLine;
    }

    public void setFireNum(int fireNum) {
        this.fireNum = fireNum;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setMatchResultVos(Object matchResultVos) {
        this.matchResultVos = matchResultVos;
    }

    public void setMatchStatus(Object matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchVoList(Object matchVoList) {
        this.matchVoList = matchVoList;
    }

    public void setRecommend(Object recommend) {
        this.recommend = recommend;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public void setRecommendUser(RecommendUser recommendUser) {
        this.recommendUser = recommendUser;
    }

    /**
     * Static nested, so it holds no reference to an enclosing Recommendation and can be built or
     * serialized on its own.
     */
    public static class RecommendUser implements Serializable{

        private boolean expert;
        private int fansAmount;
        private String headPortrait;
        private int id;
        private String phone;
        private double recentTotalProfile;
        private String selfAccount;
        private String userAlias;
        /**
         * winProbability is a String, not a number, so any text is stored and nothing parses or
         * range-checks it.
         */
        private String winProbability;
        private int winStreakAmount;

        public boolean isExpert() {
            return expert;
        }

        public int getFansAmount() {
            return fansAmount;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public double getRecentTotalProfile() {
            return recentTotalProfile;
        }

        public String getSelfAccount() {
            return selfAccount;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public String getWinProbability() {
            return winProbability;
        }

        public int getWinStreakAmount() {
            return winStreakAmount;
        }

        public void setExpert(boolean expert) {
            this.expert = expert;
        }

        public void setFansAmount(int fansAmount) {
            this.fansAmount = fansAmount;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRecentTotalProfile(double recentTotalProfile) {
            this.recentTotalProfile = recentTotalProfile;
        }

        public void setSelfAccount(String selfAccount) {
            this.selfAccount = selfAccount;
        }

        public void setUserAlias(String userAlias) {
            this.userAlias = userAlias;
        }

        public void setWinProbability(String winProbability) {
            this.winProbability = winProbability;
        }

        public void setWinStreakAmount(int winStreakAmount) {
            this.winStreakAmount = winStreakAmount;
        }
    }
}
