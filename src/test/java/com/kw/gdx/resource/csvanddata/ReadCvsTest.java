package com.kw.gdx.resource.csvanddata;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.io.StringReader;

import kw.artpuzzle.bean.StdBean;
import kw.artpuzzle.csv.CsvUtils1;
import kw.artpuzzle.csv.LevelOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReadCvsTest {

    @Test
    public void rowsBecomeBeansByHeaderName() {
        // Columns in any order and letter case; unknown columns and blank lines are skipped.
        String csv = "\uFEFFlevel_num,Version,extra,premium,level_id,mystery\n"
                + "3,v2,x,1,\"id,3\",0\n"
                + "\n"
                + "4,v2,y,0,id4,1\n";
        Array<LevelOrder> orders = CsvUtils1.common(new StringReader(csv), LevelOrder.class);
        assertEquals(2, orders.size);
        assertEquals(3, orders.get(0).getLevel_num());
        assertEquals("v2", orders.get(0).getVersion());
        assertEquals("id,3", orders.get(0).getLevel_id());
        assertTrue(orders.get(0).getPremium());
        assertFalse(orders.get(1).getPremium());
        assertTrue(orders.get(1).getMystery());
    }

    @Test
    public void emptyAndMissingCellsKeepTheDefaults() {
        String csv = "id,date,std_table,daily_level_file,daily_levelpre_file\n"
                + ",2023-01-02,,dl1\n";
        Array<StdBean> beans = CsvUtils1.common(new StringReader(csv), StdBean.class);
        assertEquals(1, beans.size);
        StdBean bean = beans.get(0);
        assertEquals(0, bean.getId());
        assertEquals("2023-01-02", bean.getDate());
        assertNull(bean.getStd_table());
        assertEquals("dl1", bean.getDaily_level_file());
        assertNull(bean.getDaily_levelpre_file());
    }
}
