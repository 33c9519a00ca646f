/*
 * Loads Username rows from csv/name.csv through the library CsvUtils, with its asset flag set.
 */
package kw.artpuzzle.csv;

import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.demo.CsvUtils;

public class ReadUserName {
    public Array<Username> readUserName(){
        return CsvUtils.common("csv/name.csv", Username.class, true);
    }
}
