/*
 * Holds one board cell: a string value, a remaining count, an operation type and a cell type, on
 * top of Cell's coordinates. The six-string constructor and transfer() share the field order
 * x_y_value_subValue_calType_cellType, so Grids can parse a transferred Grid back.
 */
package com.norvolix.sumgo.domain;

public class Grid extends Cell implements Cloneable{

    private static final String SUM_RESULT = "0";

    /**当前值*/
    private String value;

    /**标识一个格子需要被划几次*/
    private int subValue;

    /**当前单元格的类型*/
    private int cellType;

    /**具体格子的计算类型，加减乘除*/
    private int calType;

    /**
     * Integer.parseInt throws NumberFormatException for any non-numeric field.
     */
    public Grid(String x, String y, String value, String subValue, String calType, String cellType) {
        super(Integer.parseInt(x), Integer.parseInt(y));
        this.value = value;
        this.subValue =Integer.parseInt(subValue);
        this.calType = Integer.parseInt(calType);
        this.cellType = Integer.parseInt(cellType);
    }

    /**
     * subValue, calType and cellType stay 0 here.
     */
    public Grid(int x, int y, int value) {
        super(x, y);
        this.value =""+value;
    }

    /**
     * Field copy via Object.clone. value is an immutable String, so setValue on the copy leaves
     * the original unchanged.
     */
    @Override
    public Grid clone() throws CloneNotSupportedException {
        return (Grid)super.clone();
    }

    public void decreaseSubValue() {
        this.subValue--;
        // Clamps at 0: from 1 the count becomes 0, and from 0 it would reach -1 and is reset to 0.
        if(subValue <=0) {
            subValue = Constant.SUB_VALUE_0;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * 判断当前格子的值是否是运算结果
     * @return true,结果<br>false,非结果
     */
    public  boolean isSumResult() {
        return this.value.equals(SUM_RESULT);
    }

    public String getValueFlag() {
        return this.value.equals(SUM_RESULT)?Constant.WIN_FLAG:this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSubValue() {
        return subValue;
    }

    public int getCalType() {
        return calType;
    }

    public int getCellType() {
        return cellType;
    }

    /**
     * value must not contain '_', '|' or '=', because Grids splits records on those characters.
     */
    public String transfer() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getX()).append("_");//x
        sb.append(this.getY()).append("_");//y
        sb.append(this.value).append("_");//当前值
        sb.append(this.subValue).append("_");
        sb.append(this.calType).append("_");//计算类型
        sb.append(this.cellType);//单元格类型
        return sb.toString();

    }
}
