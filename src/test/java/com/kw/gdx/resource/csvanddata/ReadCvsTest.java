package com.kw.gdx.resource.csvanddata;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.io.StringReader;

import kw.artpuzzle.csv.CsvUtils1;
import kw.artpuzzle.csv.LevelOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReadCvsTest {

    @Test
    public void rowsBecomeBeansByHeaderName() {
        // Columns in any order and letter case; unknown columns and blank lines are skipped,
        // empty and missing cells keep the defaults.
        String csv = "\uFEFFlevel_num,Version,extra,premium,level_id,mystery\n"
                + "3,v2,x,1,\"id,3\",0\n"
                + "\n"
                + "4,,y,1\n";
        Array<LevelOrder> orders = CsvUtils1.common(new StringReader(csv), LevelOrder.class);
        assertEquals(2, orders.size);
        assertEquals(3, orders.get(0).getLevel_num());
        assertEquals("v2", orders.get(0).getVersion());
        assertEquals("id,3", orders.get(0).getLevel_id());
        assertTrue(orders.get(0).getPremium());
        assertFalse(orders.get(0).getMystery());
        assertEquals(4, orders.get(1).getLevel_num());
        assertNull(orders.get(1).getVersion());
        assertNull(orders.get(1).getLevel_id());
    }
}
