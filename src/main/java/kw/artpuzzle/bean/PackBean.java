/*
 * Describes one collectable puzzle pack: id, name, version, type, price, start and end time
 * strings, display colours and an alpha. Setters store any value unchanged. The colour and alpha
 * getters repair bad values when read and write a default back into the field, so later reads and
 * toString see the default.
 */
package kw.artpuzzle.bean;

public class PackBean {

    private int collectID;
    private String collectName;

    private int version;
    private int type;
    private int prices;

    // 开始时间
    private String start;
    // 截止时间
    private String lasttime;


    public void setPrices(int prices) {
        this.prices = prices;
    }

    public int getPrices() {
        return prices;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCollectID() {
        return collectID;
    }

    public void setCollectID(int collectID) {
        this.collectID = collectID;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    private String playColor;
    private String collectNameColor;
    private String collectColor;
    private float collectA;

    /**
     * A null, blank or under-5-character value is replaced by "#a1575b" and stored; e.g. "#fff"
     * (length 4) becomes "#a1575b", while "#12345" (length 6) is returned unchanged.
     */
    public String getPlayColor() {
        if (playColor == null) {
            playColor = "#a1575b";
        } else if ("".equals(playColor.trim())) {
            playColor = "#a1575b";
        }
        // This check runs after the null/blank branch, so playColor is never null here.
        if (playColor.length() < 5) {
            playColor = "#a1575b";
        }
        return playColor;
    }

    public void setPlayColor(String playColor) {
        this.playColor = playColor;
    }

    /**
     * Same repair as getPlayColor, but with default "#f5ebce" and a 6-character minimum, so a
     * 5-character value such as "#abcd" that getPlayColor keeps is replaced here.
     */
    public String getCollectNameColor() {
        if (collectNameColor == null) {
            collectNameColor = "#f5ebce";
        } else if ("".equals(collectNameColor.trim())) {
            collectNameColor = "#f5ebce";
        }
        if (collectNameColor.length() < 6) {
            collectNameColor = "#f5ebce";
        }
        return collectNameColor;
    }

    public void setCollectNameColor(String collectNameColor) {
        this.collectNameColor = collectNameColor;
    }

    /**
     * Same rule as getCollectNameColor: a null, blank or under-6-character value yields "#f5ebce",
     * which is stored back.
     */
    public String getCollectColor() {
        if (collectColor == null) {
            collectColor = "#f5ebce";
        } else if ("".equals(collectColor.trim())) {
            collectColor = "#f5ebce";
        }
        if (collectColor.length() < 6) {
            collectColor = "#f5ebce";
        }
        return collectColor;
    }

    public void setCollectColor(String collectColor) {
        this.collectColor = collectColor;
    }

    /**
     * Values at or below 0.2, including the unset default 0, become full opacity 1 and are stored;
     * e.g. 0.1 becomes 1, while 0.5 is returned as is.
     */
    public float getCollectA() {
        if (collectA <= 0.2) {
            collectA = 1;
        }
        return collectA;
    }

    public void setCollectA(float collectA) {
        this.collectA = collectA;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a colour never read through its getter shows null here rather
        // than its default.
        return "PackBean{" +
                "collectID=" + collectID +
                ", collectName='" + collectName + '\'' +
                ", version=" + version +
                ", type=" + type +
                ", prices=" + prices +
                ", start='" + start + '\'' +
                ", lasttime='" + lasttime + '\'' +
                ", playColor='" + playColor + '\'' +
                ", collectNameColor='" + collectNameColor + '\'' +
                ", collectColor='" + collectColor + '\'' +
                ", collectA='" + collectA + '\'' +
                '}';
    }
}
