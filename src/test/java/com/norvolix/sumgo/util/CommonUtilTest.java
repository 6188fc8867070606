/*
 * Checks CommonUtil.calCellValue, which combines a first cell's value with a second cell's value
 * by the second cell's operation type and returns the result as text.
 */
package com.norvolix.sumgo.util;

import static org.junit.Assert.assertEquals;

import com.norvolix.sumgo.domain.Grid;

import org.junit.Test;

public class CommonUtilTest {

    private static Grid cell(String value, int calType) {
        return new Grid("0", "0", value, "1", "" + calType, "1");
    }

    @Test
    public void eachOperationApplies() {
        Grid start = cell("6", 0);
        // Type -1 adds the signed value (6 + -4 = 2), 0 adds, 1 multiplies, 2 divides, and a null
        // second cell gives '0'.
        assertEquals("2", CommonUtil.calCellValue(start, cell("-4", -1)));
        assertEquals("9", CommonUtil.calCellValue(start, cell("3", 0)));
        assertEquals("18", CommonUtil.calCellValue(start, cell("3", 1)));
        assertEquals("3", CommonUtil.calCellValue(start, cell("2", 2)));
        assertEquals("0", CommonUtil.calCellValue(start, null));
    }

    @Test
    public void fractionsLoseTrailingZeros() {
        assertEquals("1.5", CommonUtil.calCellValue(cell("3", 0), cell("2", 2)));
        // 1.5 times 2 prints as '3', not '3.0'.
        assertEquals("3", CommonUtil.calCellValue(cell("1.5", 0), cell("2", 1)));
    }

    @Test
    public void inexactDivisionRounds() {
        // One third comes back as sixteen 3s, the text Java prints for the double 1.0 / 3.
        assertEquals("0.3333333333333333", CommonUtil.calCellValue(cell("1", 0), cell("3", 2)));
    }
}
