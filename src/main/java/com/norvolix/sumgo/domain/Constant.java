/*
 * Shared integer and string codes for the game: cell, type and operation codes, keys for stored
 * settings, and screen size. The cell codes that ResourceManager puts into one drawable map all
 * differ from each other, so none overwrites another.
 */
package com.norvolix.sumgo.domain;

public class Constant {

    /**
     * Also the cellType that Grids treats as an initial cell, copying such cells into its undo
     * baseline.
     */
    public final static int CELL_INIT =0;

    /**
     * Negative, so the background codes stay apart from the cell number codes (0, 1–3, 11–13,
     * 21–23, 31–33) in the same drawable map.
     */
    public final static  int CELL_BG_INIT = -1;
    public final static  int CELL_BG_STALE = -2;

    /**
     * Side length of the square board array in Grids, so valid coordinates run from 0 to 5.
     */
    public final static int CELL_NUMS=6;

    public final static int LEVEL_CELL_NUMS=7;

    public final static int TYPE_INIT = 0;
    public final static int TYPE_WIN = -1;
    public final static int TYPE_NUM1 = 1;
    public final static int TYPE_NUM2 = 2;
    public final static int TYPE_NUM3 = 3;

    /**
     * Range kept by Grid.decreaseSubValue, which clamps its count at SUB_VALUE_0.
     */
    public final static int SUB_VALUE_0 = 0;
    public final static int SUB_VALUE_1 = 1;
    public final static int SUB_VALUE_2 = 2;
    public final static int SUB_VALUE_3 = 3;

    public final static int CAL_ADD = 0;
    public final static int CAL_MUL = 1;
    public final static int CAL_DIV = 2;
    public final static int CAL_SUB = -1;

    public final static String CAL_ADD_FLAG = "+";
    public final static String CAL_MUL_FLAG = "x";
    public final static String CAL_DIV_FLAG = "÷";
    public final static String CAL_SUB_FLAG = "-";

    /**
     * Grid.getValueFlag shows WIN_FLAG in place of a value equal to "0", the string Grid treats as
     * a sum result.
     */
    public final static String WIN_FLAG = "√";
    public final static String WIN_NUM = "0";

    public final static int OP_STEP_0 = 0;
    public final static int OP_STEP_1 = 1;
    public final static int OP_STEP_2 = 2;
    public final static int OP_STEP_3 = 3;

    public final static int CELL_INIT_WIN = -3;
    public final static int CELL_NUM_1 = 1;
    public final static int CELL_NUM_2 = 2;
    public final static int CELL_NUM_3 = 3;

    public final static int CELL_NUM_POSITIVE_1 = 11;
    public final static int CELL_NUM_POSITIVE_2 = 12;
    public final static int CELL_NUM_POSITIVE_3 = 13;

    public final static int CELL_NUM_MUL_1 = 21;
    public final static int CELL_NUM_MUL_2 = 22;
    public final static int CELL_NUM_MUL_3 = 23;

    public final static int CELL_NUM_DIV_1 = 31;
    public final static int CELL_NUM_DIV_2 = 32;
    public final static int CELL_NUM_DIV_3 = 33;

    public final static int GAME_STATE_COMMON = 0;
    public final static int GAME_STATE_INIT = 1;
    public final static int GAME_STATE_WIN = 2;

    public final static String DRAW_TYPE_GRID = "draw_type_grid";
    public final static String DRAW_TYPE_LEVEL = "draw_type_level";

    public final static int CELL_LEVEL_PASS = 100;
    public final static int CELL_LEVEL_FAIL = 101;

    public final static int POSITION_START = 1;
    public final static int POSITION_MID = 2;
    public final static int POSITION_END = 3;

    /**
     * Level written to LEVEL_FLAG when the selection screen is reset.
     */
    public final static int DEFAULT_LEVEL=1;

    /**
     * Keys for values stored through ShareFileUtils; VOICE_FLAG is read with true as its default.
     */
    public final static String SHARE_FLAG = "share_flag";
    public final static String LEVEL_FLAG = "level_flag";
    public final static String MAX_LEVEL_FLAG = "max_level_flag";
    public final static String SELECT_LEVEL_FLAG = "select_level_flag";
    public final static String PASS_FLAG = "pass_flag";
    public final static String MAIN_FLAG = "main_flag";
    public final static String VOICE_FLAG = "voice_flag";

    /**
     * Mutable, unlike the other fields, and 0 until assigned.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

}
