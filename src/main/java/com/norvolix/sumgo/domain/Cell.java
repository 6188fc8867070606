package com.norvolix.sumgo.domain;

/**
 * A position on the board. Cells of a guide path also carry the direction the pointer moves
 * from them: 0 up, 1 right, 2 down.
 */
public class Cell {

    private int x;
    private int y;
    private int direct;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Cell(int x, int y, int direct) {
        this(x, y);
        this.direct = direct;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getDirect() {
        return direct;
    }
}
