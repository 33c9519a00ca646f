/*
 * Bean for one row of level data: its sort order, database id, level number, version folder,
 * category and several 0/1 flags. The premium, mystery and newest flags are stored as ints but
 * read back as booleans, while categories and abandoned are returned as raw ints.
 */
package kw.artpuzzle.csv;

/**
 * 对应原型中的levelOrder.csv
 */
public class LevelOrder {
    /**
     *
     * "categories": 0是常规，1是季节，2是凑热闹(常规或季节需要解锁)
     *
     * "premium": 0是免费，1是收费
     *
     * "mystery": 0是常规，1是神秘（需要解锁）
     *
     * "newest": 0是常规，1是最新（需要解锁）
     *
     * "abandoned": 0是常规、1是已废弃
     */
    private int game_sort;
    private String level_id; //数据库关卡ID
    private int level_num; //start from 1
    /**
     * Used by CheckLevelAndDownLoad as the first path segment of the local level folder, as in
     * version + "/level/level" + level_num.
     */
    private String version;
    private int categories;
    private int premium;
    private int mystery;
    private int newest;
    private int abandoned;

    public void setAbandoned(int abandoned) {
        this.abandoned = abandoned;
    }

    /**
     * Returned as the raw int, unlike the boolean flag getters, so callers compare it against 1
     * themselves.
     */
    public int getAbandoned() {
        return abandoned;
    }


    /**
     * True only when the stored value is exactly 1; any other value, such as 2 or -1, reads as
     * false.
     */
    public boolean getPremium() {
        return premium==1;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public boolean getMystery() {
        return mystery==1;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public boolean getNewest() {
        return newest ==1;
    }

    public void setNewest(int newest) {
        this.newest = newest;
    }

    public int getCategories() {
        return categories;
    }

    public void setCategories(int categories) {
        this.categories = categories;
    }

    public int getGame_sort() {
        return game_sort;
    }

    public void setGame_sort(int game_sort) {
        this.game_sort = game_sort;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public int getLevel_num() {
        return level_num;
    }

    public void setLevel_num(int level_num) {
        this.level_num = level_num;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Prints the raw int values of every flag, not the boolean forms the getters return.
        return "LevelOrder{" +
                "game_sort=" + game_sort +
                ", level_id='" + level_id + '\'' +
                ", level_num=" + level_num +
                ", version='" + version + '\'' +
                ", categories=" + categories +
                ", premium=" + premium +
                ", mystery=" + mystery +
                ", newest=" + newest +
                ", abandoned=" + abandoned +
                '}';
    }
}
