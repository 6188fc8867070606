/*
 * Combines two grid values with exact decimal arithmetic. The second grid's calculation type
 * selects multiply or divide, and any other type adds. The result comes back as a string with
 * trailing fractional zeros trimmed, and "0" is returned when either grid is null.
 */
package com.norvolix.sumgo.util;

import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.domain.Grid;

import java.math.BigDecimal;
import java.math.MathContext;

public class CommonUtil {
    public static String calCellValue(Grid baseGrid, Grid calGrid) {
        // Stays "0" if either grid is null.
        String calValue = "0";
        if (baseGrid != null && calGrid != null) {
            BigDecimal b1 = new BigDecimal(baseGrid.getValue());
            BigDecimal b2 = new BigDecimal(calGrid.getValue());

            switch (calGrid.getCalType()) {
                case Constant.CAL_MUL:
                    calValue = b1.multiply(b2).toString();
                    break;
                case Constant.CAL_DIV:
                    // Exact where the quotient fits 16 digits; 1/3 rounds to 0.3333333333333333.
                    // A zero divisor throws ArithmeticException.
                    calValue = b1.divide(b2, MathContext.DECIMAL64).toString();
                    break;
                default:
                    calValue = b1.add(b2).toString();
                    break;
            }
            // 去掉小数部分末尾的0
            if (calValue.indexOf(".") > -1) {
                String[] calValueArr = calValue.split("\\.");
                StringBuffer tail = new StringBuffer(calValueArr[1]);
                while (tail.length() > 0 && tail.charAt(tail.length() - 1) == '0') {
                    tail.deleteCharAt(tail.length() - 1);
                }
                calValue = calValueArr[0];
                if (tail.length() > 0) {
                    calValue = calValueArr[0] + "." + tail.toString();
                }
            }
        }
        return calValue;
    }
}
