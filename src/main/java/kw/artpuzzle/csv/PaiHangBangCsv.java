/*
 * Loads PhbBean rows from csv/data.csv through the library CsvUtils, with its asset flag set.
 */
package kw.artpuzzle.csv;

import com.badlogic.gdx.utils.Array;
import com.kw.gdx.resource.csvanddata.demo.CsvUtils;

public class PaiHangBangCsv {

    public Array<PhbBean> readPhb(){
        return CsvUtils.common("csv/data.csv", PhbBean.class, true);
    }
}
