/*
 * Carries three strings about server level data: the current level version, the previous level
 * version and a standard table name. It has plain getters, setters and a toString that lists all
 * three.
 */
package kw.artpuzzle.bean;

public class ServerLevelVersionBean {

    private String levelVersion;
    private String levelPreVersion;
    private String stdTable;

    public String getStdTable() {
        return stdTable;
    }

    public void setStdTable(String stdTable) {
        this.stdTable = stdTable;
    }

    public void setLevelPreVersion(String levelPreVersion) {
        this.levelPreVersion = levelPreVersion;
    }

    public void setLevelVersion(String levelVersion) {
        this.levelVersion = levelVersion;
    }

    public String getLevelPreVersion() {
        return levelPreVersion;
    }

    public String getLevelVersion() {
        return levelVersion;
    }

    @Override
    public String toString() {
        return "ServerLevelVersionBean{" +
                "levelVersion='" + levelVersion + '\'' +
                ", levelPreVersion='" + levelPreVersion + '\'' +
                ", stdTable='" + stdTable + '\'' +
                '}';
    }
}
