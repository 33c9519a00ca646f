/*
 * Describes one standard-table release record: an integer id plus string fields for the release
 * date, the table name, the daily level file and the daily level-pre file. All fields have plain
 * getters and setters.
 */
package kw.artpuzzle.bean;

public class StdBean {

    private int id;
    //发行时间
    private String date;
    //Std_Table
    private String std_table;
    //Daily_Level_File
    private String daily_level_file;
    //Daily_LevelPre_File
    private String daily_levelpre_file;

    public String getStd_table() {
        return std_table;
    }

    public void setStd_table(String std_table) {
        this.std_table = std_table;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDaily_level_file() {
        return daily_level_file;
    }

    public void setDaily_level_file(String daily_level_file) {
        this.daily_level_file = daily_level_file;
    }

    public String getDaily_levelpre_file() {
        return daily_levelpre_file;
    }

    public void setDaily_levelpre_file(String daily_levelpre_file) {
        this.daily_levelpre_file = daily_levelpre_file;
    }

    /**
     * The output starts with "DataBean{" and lists id, date and the two daily file fields.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", daily_level_file='" + daily_level_file + '\'' +
                ", daily_levelpre_file='" + daily_levelpre_file + '\'' +
                '}';
    }
}
