/*
 * Draws the game board and its icon bars on a custom Android View and runs the small frame-driven
 * animations around them. getLayout derives every pixel size and position from the screen size,
 * and createBitmapCells then renders each cell image once into a cellSize cache. onDraw paints the
 * icons, the level number, the cells and finally a state overlay. curState and opStep form a state
 * machine that advances one step per frame, and the next frame is scheduled by posting runnable1
 * or runnable2 to the view's handler. The public hit-test and update methods change grids and
 * startGridList, which drawing reads on the next invalidate.
 */
package com.norvolix.sumgo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.activity.GameActivity;
import com.norvolix.sumgo.activity.MainActivity;
import com.norvolix.sumgo.domain.Cell;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.domain.Grid;
import com.norvolix.sumgo.domain.Grids;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.manager.ResourceManager;
import com.norvolix.sumgo.util.CommonUtil;
import com.norvolix.sumgo.util.ShareFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps both the board model reference (grids, startGridList) and all pixel geometry, so any touch
 * method can convert between screen coordinates and board indices.
 */
public class GameView extends View {
    public final static float MERGING_ACCELERATION = -0.5f;                    //融合动画加速度
    /**
     * With MERGING_ACCELERATION at -0.5 this works out to (1 + 0.5) / 4 = 0.375.
     */
    public final static float INITIAL_VELOCITY = (1 - MERGING_ACCELERATION) / 4;// 初始速度
    public final static int   BASE_ANIMATION_TIME = 100000000;                  // 基准动画时间
    /**
     * Static, so the count is shared by every GameView in the process and survives recreating the
     * view; handlerNextLevel increments it and shows an ad on every third win.
     */
    private static     int   gameWinNum           = 0;                          // 赢得比赛数目
    /**
     * Assigned through setGameActivity; handlerNextLevel and isSelectIcon call into it, so it has
     * to be set before a level can be won or a navigation icon tapped.
     */
    GameActivity         gameActivity;
    //<editor-fold defaultstate="collapsed" desc="变量设置">
    MainGame mainGame = null;
    //数据：整个程序的模型，装载游戏的数据信息，同时用来产生，管理新的Grid
    Grids                grids        = null;
    //画笔类通过画笔对图形和文字进行一些设置
    Paint                paint        = new Paint();
    //动画Grid
    private Grid         aniGrid;

    /**
     * Both are filled by getLayout; screenWidth is used to centre the level number horizontally.
     */
    private int screenWidth  = 0;
    private int screenHeight = 0;

    /**
     * Replaced in init by the level saved through ShareFileUtils, and advanced by
     * handlerNextLevel.
     */
    private int curLevel = Constant.DEFAULT_LEVEL;

    /**
     * 整个游戏的界面
     */
    public  int startingX; // 判断切换的区分点：整个方格左上角X
    /**
     * The outer border is one gridWidth outside the first and last cell edges: startingX =
     * gridStartX - gridWidth and endingX = gridEndX + gridWidth.
     */
    public  int endingX;   // 判断切换的区分点：整个方格右下角X
    public  int startingY; // 判断切换的区分点：整个方格左上角Y
    public  int endingY;   // 判断切换的区分点：整个方格右下角Y

    /**
     * 每个小格的左上角位置
     */
    private int gridStartX;  // 左上角X
    /**
     * The origin of board cell (x, y) is (gridStartX + unitCellSize * x, gridStartY + unitCellSize
     * * y); drawing, hit tests and guide positions all use this rule.
     */
    private int gridStartY;  // 左上角Y
    private int gridEndX;    // 右下角X
    private int gridEndY;    // 右下角Y

    /**
     * 开始单元结构
     */
    private List<Grid> startGridList   = new ArrayList<>();
    /**
     * 选中的开始点
     */
    private Grid       curStartGrid    = null;
    /**
     * 控制显示状态：0 一般状态，1 开局闪动，2 合并动画
     */
    private volatile int curState             = Constant.GAME_STATE_COMMON;
    /**
     * 显示的步骤
     */
    private volatile int opStep               = Constant.OP_STEP_0;
    /**
     * 得到提示信息的索引
     */
    private volatile int opIndex              = 0;
    /**
     * 引导位置信息索引
     */
    private volatile int opCellIndex          = 0;
    /**
     * 格子的宽度
     */
    private          int gridWidth            = 0;
    /**
     * 控制画方格
     */
    private boolean    isDrawGrid             = true;
    /**
     * 其它的非开始单元格
     */
    private boolean    isDrawOtherGrid        = true;
    /**
     * 控制指南显示
     */
    private volatile boolean isGuide          = false;
    /**
     * 有引导内容
     */
    private volatile boolean isGuideContent   = false;
    /**
     * 每个方格实际绘制的尺寸
     */
    private          int unitCellSize;
    /**
     * 每个格子的实际大小
     */
    public           int cellSize             = 0;
    /**
     * 每个方格主要不移动的尺寸
     */
    public           int endCellSize          = 0;
    /**
     * 角标
     */
    private          int markSize             = 0;
    /**
     * 格子之间的缝隙
     */
    private          int spaceSize            = 0;
    /**
     * 判断滑动和点击的距离值
     */
    public           int minDistance;
    /**
     * 文字大小
     */
    private          float textSize            = 0.0f;
    /**
     * 级别数字大小
     */
    private          float levelTextSize       = 0.0f;
    /**
     * 角标文字大小
     */
    private          float textSubSize         = 0.0f;
    /**
     * 获胜文字大小
     */
    private          float winTextSize         = 0.0f;
    /**
     * 本程序用的基本图,程序执行中不变化的部分
     */
    private Bitmap background = null;

    /**
     * 文字的颜色
     */
    private int textColor;
    /**
     * 获胜文字颜色
     */
    private int winTextColor;
    /**
     * 角标的颜色
     */
    private int markColor;

    /**
     * 主页图标
     */
    private Drawable homeDrawable;
    /**
     * 引导图标
     */
    private Drawable guideDrawable;
    /**
     * 级别选择图标
     */
    private Drawable levelDrawable;
    /**
     * 语音图标
     */
    private Drawable voiceDrawable;
    /**
     * 动画图标
     */
    private Drawable ani1Drawable;
    /**
     * 动画2图标
     */
    private Drawable ani2Drawable;
    /**
     * 重新开始图标
     */
    private Drawable restartDrawable;
    /**
     * 撤退图标
     */
    private Drawable undoDrawable;
    /**
     * 分享图标
     */
    private Drawable shareDrawable;

    /**
     * 保存已有画好的Bitmap,map的key值为图片类型id
     */
    private Map<Integer, BitmapDrawable> bitmapCellMap = new HashMap<>();

    /**
     * Taken from the context in init; isSelectIcon reloads the voice icon through it after the
     * voice state is toggled.
     */
    Resources resources;

    // 动画效果的节点
    private Runnable runnable1 = new Runnable() {

        // Only requests a redraw. Each delayed post therefore produces exactly one more frame, and
        // onDraw advances opStep on that frame, so a chain of posts plays an animation step by
        // step.
        @Override
        public void run() {
            System.out.println("-----runnable1 run-------");
            GameView.this.invalidate();
        }
    };

    private Runnable runnable2 = new Runnable() {

        @Override
        public void run() {
            System.out.println("-----runnable2 run-------");
            // Switches the guide on before the redraw, and the common-state branch of
            // handlerCanvasWinState then starts drawing guide text and the pointer.
            GameView.this.isGuide = true;
            GameView.this.invalidate();
        }
    };

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="构造器">
    public GameView(Context context) {
        super(context);
        // Every constructor calls init, so a view inflated from XML and one built in code start
        // with the same resources, layout, level and grids.
        init(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="画图部分">
    /**
     * 初始化需要绘制的图像文件
     */
    public void initViewInfo() {
        // 设置尺寸位置信息
        getLayout(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
        // 创建Bitmap Cell图片
        createBitmapCells();
    }

    /**
     * Icons and the level number are drawn before the cells, and the state overlay is drawn last
     * so the guide pointer and the win flash appear above the board.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // This must run before drawCells, because it sets isDrawGrid and isDrawOtherGrid for the
        // frame being drawn.
        handlerCanvasState();
        // 画出图标信息
        drawHomeIcon(canvas);
        drawLevelIcon(canvas);
        drawVoiceIcon(canvas);
        drawCurLevel(canvas);
        drawRestartIcon(canvas);
        drawUndoIcon(canvas);
        drawShareIcon(canvas);
        //画List中的所有格子
        drawCells(canvas);
        // 处理获取胜利之后的逻辑显示效果
        handlerCanvasWinState(canvas);
    }

    /**
     * 处理一般画面切换状态
     */
    private void handlerCanvasState() {
        // Plays the opening blink of a new level. Step 0 hides the whole board, step 1 shows only
        // the start grids, and step 2 shows everything and returns to the common state; 200 ms
        // separate the frames, so a level loaded at time t is fully visible at about t + 400 ms.
        switch (curState) {
            case Constant.GAME_STATE_COMMON:
                break;
            case Constant.GAME_STATE_INIT:
                switch (opStep) {
                    case Constant.OP_STEP_0:
                        isDrawGrid = false;
                        opStep = Constant.OP_STEP_1;
                        /* 方格闪动效果 */
                        getHandler().postDelayed(runnable1, 200);
                        break;
                    case Constant.OP_STEP_1:
                        isDrawGrid = true;
                        isDrawOtherGrid = false;
                        opStep = Constant.OP_STEP_2;
                        /* 方格闪动效果 */
                        getHandler().postDelayed(runnable1, 200);
                        break;
                    case Constant.OP_STEP_2:
                        isDrawOtherGrid = true;
                        /* 初始化所有的参数信息 */
                        curState = Constant.GAME_STATE_COMMON;
                        opStep = Constant.OP_STEP_0;
                        opIndex = 0;
                        opCellIndex = 0;
                        // Zero in guideCellX or guideCellY acts as "pointer not yet placed";
                        // handlerCanvasWinState recomputes the pointer from its first cell when it
                        // sees it.
                        guideCellX = 0;
                        guideCellY = 0;
                        // 判断是否需要显示提示信息，显示提示信息
                        if (LevelInfoManager.getInstance().isGuideInfoLevel(curLevel)) {
                            // On guide levels the guide starts 500 ms after the blink ends;
                            // runnable2 sets isGuide and triggers the first guide frame.
                            getHandler().postDelayed(runnable2, 500);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 引导块的位置x
     */
    private int guideCellX = 0;
    /**
     * 引导块的位置y
     */
    private int guideCellY = 0;

    /**
     * 处理获胜之后画布的flash显示信息
     *
     * @param canvas 操作画布
     */
    private void handlerCanvasWinState(Canvas canvas) {
        // In the common state this method animates the guide, and in the win state it plays the
        // merge flash. isUpdate records whether anything guide-related was drawn this frame, and
        // it decides whether another frame is scheduled.
        boolean isUpdate;
        switch (curState) {
            case Constant.GAME_STATE_COMMON:
                // Cleared on every common-state frame and set again only while guide content is
                // being drawn, so setNoGuide reacts only when the guide was on screen in the most
                // recent frame.
                isGuideContent = false;
                if (isGuide) {
                    isGuideContent = true;
                    isUpdate = false;
                    // 设置指南信息
                    paint.setTextSize(winTextSize);
                    paint.setTextAlign(Align.LEFT);
                    paint.setColor(winTextColor);
                    // Draws one text line per step from 0 to opStep, each one row (cellSize +
                    // gridWidth) lower than the last. Earlier steps are fetched with a fixed index
                    // of 100. The current step uses opIndex, which grows by one every frame, so
                    // its text changes frame by frame.
                    for (int i = 0; i <= opStep; i++) {
                        // 文字信息闪动效果
                        String content;
                        if (i < opStep) {
                            content = LevelInfoManager.getInstance().
                                    getGuideInfoByLevelAndStep(curLevel, i, 100);
                        } else {
                            content = LevelInfoManager.getInstance().
                                    getGuideInfoByLevelAndStep(curLevel, i, opIndex);
                            opIndex++;
                        }
                        if (drawGuideText(canvas, content, guideStartX, guideStartY + (cellSize + gridWidth) * i)) {
                            isUpdate = true;
                        }
                    }
                    // 判断是否有引导标示位置
                    if (LevelInfoManager.getInstance().isGuidePosition(curLevel, opStep, opIndex)) {
                        Cell cell = LevelInfoManager.getInstance().
                                getGuidePositionCellByIndex(curLevel, opStep, opCellIndex);
                        Cell nextCell = LevelInfoManager.getInstance().
                                getGuidePositionCellByIndex(curLevel, opStep, opCellIndex + 1);
                        if (cell != null) {
                            // On the first frame of a path the pointer is placed at the cell's
                            // left edge plus spaceSize + gridWidth, and at the cell's vertical
                            // middle.
                            if (guideCellX == 0 || guideCellY == 0) {
                                guideCellX = getCellPositionX(cell.getX(), Constant.POSITION_START) + spaceSize + gridWidth;
                                guideCellY = getCellPositionY(cell.getY(), Constant.POSITION_MID);
                            }
                            // If no next cell exists, the target is the same cell, so the pointer
                            // moves past its own start and the index then advances.
                            if (nextCell == null) {
                                nextCell = cell;
                            }
                            int cellGuiX = getCellPositionX(nextCell.getX(), Constant.POSITION_START) + spaceSize + gridWidth;
                            int cellGuiY = getCellPositionY(nextCell.getY(), Constant.POSITION_MID);
                            // The pointer moves 20 px per frame and stops aiming at this segment
                            // once it passes the target strictly. For example, moving right from
                            // 100 toward 160 goes 120, 140, 160, 180, and opCellIndex advances at
                            // 180. guideCellX is not reset then, so the next segment continues
                            // from where the pointer stopped.
                            int unit = 20;
                            // 0 向上，1 向右，2 向下
                            switch (cell.getDirect()) {
                                case 0:
                                    guideCellY -= unit;
                                    if (guideCellY < cellGuiY) {
                                        opCellIndex++;
                                    }
                                    break;
                                case 1:
                                    guideCellX += unit;
                                    if (guideCellX > cellGuiX) {
                                        opCellIndex++;
                                    }
                                    break;
                                case 2:
                                    guideCellY += unit;
                                    if (guideCellY > cellGuiY) {
                                        opCellIndex++;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // When no cell exists at the new opCellIndex, the path for this step is
                        // finished. The method moves to the next step and resets the text index,
                        // the cell index and the pointer sentinel; otherwise the pointer is drawn
                        // as a cellSize square shifted left by spaceSize.
                        if (LevelInfoManager.getInstance().getGuidePositionCellByIndex(curLevel, opStep, opCellIndex) == null) {
                            opIndex = 0;
                            opCellIndex = 0;
                            opStep += 1;
                            guideCellX = 0;
                            guideCellY = 0;
                        } else {
                            isUpdate = true;
                            drawDrawable(canvas, guideDrawable, guideCellX - spaceSize, guideCellY,
                                    guideCellX + cellSize - spaceSize, guideCellY + cellSize - spaceSize);
                        }
                        // This is checked after the possible opStep increment, so finishing the
                        // last step's path switches the guide off in the same frame.
                        if (LevelInfoManager.getInstance().isStopGuide(curLevel, opStep)) {
                            isGuide = false;
                        }
                    }
                    // Another frame is requested only while the guide is active and something was
                    // drawn. Once both text and pointer stop, the animation rests until some other
                    // invalidate.
                    if (isGuide && isUpdate) {
                        getHandler().postDelayed(runnable1, 100);
                    }
                }
                break;
            case Constant.GAME_STATE_INIT:
                break;
            case Constant.GAME_STATE_WIN:
                // aniGrid is the start grid that reached its sum result in updateStartGridInfo.
                if (aniGrid != null) {
                    int xx = aniGrid.getX();
                    int yy = aniGrid.getY();
                    // The flash covers a square three cells wide centred on the grid. For example,
                    // with gridStartX 40, cellSize 100, gridWidth 9 and column 2: startX = 40 +
                    // 109 * 2 - 9 = 249, and the flash spans 149 to 449.
                    int startX = gridStartX + unitCellSize * xx - gridWidth;
                    int startY = gridStartY + unitCellSize * yy - gridWidth;
                    // The sequence is a 100 ms pause, then ani1, then ani2, each held 100 ms. Step
                    // 3 returns to the common state and hands over to handlerNextLevel.
                    switch (opStep) {
                        case Constant.OP_STEP_0:
                            opStep = Constant.OP_STEP_1;
                            /* 动画停留100ms */
                            getHandler().postDelayed(runnable1, 100);
                            break;
                        case Constant.OP_STEP_1:
                            opStep = Constant.OP_STEP_2;
                            /* 动画一 */
                            drawDrawable(canvas, ani1Drawable, startX - cellSize, startY - cellSize,
                                    startX + cellSize * 2, startY + cellSize * 2);
                            /* 动画停留100ms */
                            getHandler().postDelayed(runnable1, 100);
                            break;
                        case Constant.OP_STEP_2:
                            opStep = Constant.OP_STEP_3;
                            /* 动画二 */
                            drawDrawable(canvas, ani2Drawable, startX - cellSize, startY - cellSize,
                                    startX + cellSize * 2, startY + cellSize * 2);
                            /* 动画停留100ms */
                            getHandler().postDelayed(runnable1, 100);
                            break;
                        case Constant.OP_STEP_3:
                            curState = Constant.GAME_STATE_COMMON;
                            opStep = Constant.OP_STEP_0;
                            /* 处理下一个级别 */
                            handlerNextLevel();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绘制当前级别
     */
    private void drawCurLevel(Canvas canvas) {
        // Fake bold is switched back off afterwards because the same paint is used for all later
        // text in the frame.
        paint.setFakeBoldText(true);
        paint.setTextSize(levelTextSize);
        paint.setTextAlign(Align.CENTER);
        paint.setColor(winTextColor);
        drawCellText(canvas, "" + curLevel, screenWidth / 2, homeStartX);
        paint.setFakeBoldText(false);
    }

    /**
     * 开始位置信息
     */
    private int homeStartX;
    private int homeStartY;
    private int levelStartX;
    private int levelStartY;
    private int voiceStartX;
    private int voiceStartY;
    private int restartAndUndoY;
    private int restartStartX;
    private int undoStartX;

    /**
     * 指南位置
     */
    private int guideStartX;
    private int guideStartY;

    /**
     * 画图标信息
     *
     * @param canvas
     */
    private void drawHomeIcon(Canvas canvas) {
        // Every icon is a cellSize square whose top-left corner comes from the positions computed
        // in getLayout.
        drawDrawable(canvas, homeDrawable, homeStartX, homeStartY, homeStartX + cellSize, homeStartY + cellSize);
    }

    private void drawLevelIcon(Canvas canvas) {
        drawDrawable(canvas, levelDrawable, levelStartX, levelStartY, levelStartX + cellSize, levelStartY + cellSize);
    }

    private void drawVoiceIcon(Canvas canvas) {
        drawDrawable(canvas, voiceDrawable, voiceStartX, voiceStartY, voiceStartX + cellSize, voiceStartY + cellSize);
    }

    private void drawRestartIcon(Canvas canvas) {
        drawDrawable(canvas, restartDrawable, restartStartX, restartAndUndoY,
                restartStartX + cellSize, restartAndUndoY + cellSize);
    }

    private void drawUndoIcon(Canvas canvas) {
        drawDrawable(canvas, undoDrawable, undoStartX, restartAndUndoY,
                undoStartX + cellSize, restartAndUndoY + cellSize);
    }

    private void drawShareIcon(Canvas canvas) {
        drawDrawable(canvas, shareDrawable, homeStartX, restartAndUndoY,
                homeStartX + cellSize, restartAndUndoY + cellSize);
    }

    /**
     * A linear search over startGridList by board coordinates that returns the first match, or
     * null when no start grid is at (x, y).
     */
    private Grid getStartGridByPosition(int x, int y) {
        Grid cell = null;
        for (Grid startCell : startGridList) {
            if (startCell.getX() == x && startCell.getY() == y) {
                cell = startCell;
                break;
            }
        }
        return cell;
    }

    /**
     * 画图方法
     */
    public void drawDrawable(Canvas canvas, Drawable draw, int startingX,
                             int startingY, int endingX, int endingY) {
        // setBounds changes the drawable itself, so a cached drawable shared by many cells is
        // re-bounded right before each draw.
        draw.setBounds(startingX, startingY, endingX, endingY);
        draw.draw(canvas);
    }

    /**
     * 绘制方格内的数字和文字
     */
    private void drawCellText(Canvas canvas, String value, int sX, int sY) {
        // centerText is negative because ascent is negative. Subtracting it moves the baseline
        // down so the glyphs sit centred on cellSize / 2; for example, ascent -30 and descent 8
        // give -11, which puts the baseline 11 px below the centre.
        int textShiftY = centerText();
        canvas.drawText(value, cellSize / 2 + sX, cellSize / 2 + sY - textShiftY,
                paint);
    }

    /**
     * 绘制方格内的数字和文字
     */
    private boolean drawGuideText(Canvas canvas, String value, int sX, int sY) {
        boolean result = false;
        // Null or blank strings draw nothing and return false, which lets the guide loop know
        // whether that line produced any output.
        if (value != null && !"".equals(value.trim())) {
            int textShiftY = centerText();
            canvas.drawText(value, sX, cellSize / 2 + sY - textShiftY, paint);
            result = true;
        }
        return result;
    }

    /**
     * 绘制方格内的数字和文字信息
     */
    private void drawCellText(Canvas canvas, Grid grid, int sX, int sY) {
        // By default the text is the grid's value flag. Non-init grids with an add, multiply or
        // divide calculation type show that operator's flag followed by the value; every other
        // case keeps the value flag.
        String printString = grid.getValueFlag();
        int textShiftY = centerText();
        // 判断是否是动态的开始方格，主要不是结果方格
        if (grid.getCellType() != Constant.CELL_INIT) {
            switch (grid.getCalType()) {
                case Constant.CAL_ADD:
                    printString = Constant.CAL_ADD_FLAG + grid.getValue();
                    break;
                case Constant.CAL_MUL:
                    printString = Constant.CAL_MUL_FLAG + grid.getValue();
                    break;
                case Constant.CAL_DIV:
                    printString = Constant.CAL_DIV_FLAG + grid.getValue();
                    break;
                default:
                    break;
            }
        }
        canvas.drawText(printString, cellSize / 2 + sX, cellSize / 2 + sY - textShiftY, paint);
    }

    /**
     * 绘制方格角标信息
     */
    private void drawCellSubText(Canvas canvas, int value, int sX, int sY) {
        // Sub-values of 0 and 1 draw no corner label; only counts above 1 are shown.
        String printString;
        if (value > 1) {
            printString = "" + value;
        } else {
            return;
        }
        int textShiftY = centerText();
        // The paint is right-aligned by setMarkPaintInfo, and drawCells passes cellSize + sX -
        // markSize as sX, so the label's right edge lands at cellSize + sX - markSize / 2.
        canvas.drawText(printString, markSize / 2 + sX, markSize / 2 + sY - textShiftY, paint);
    }

    /**
     * 绘制方格背景信息
     */
    private void drawBackgroundGrid(Canvas canvas) {
        // Lays a background tile at each of the CELL_NUMS by CELL_NUMS positions, stepping by
        // cellSize + gridWidth from the inner edge of the border.
        Drawable backgroundCell = getResources().getDrawable(R.drawable.cell_rectangle_0);
        //循环列，代表X轴坐标
        for (int xx = 0; xx < Constant.CELL_NUMS; xx++) {
            //循环行，代表Y轴坐标
            for (int yy = 0; yy < Constant.CELL_NUMS; yy++) {
                int sX = startingX + gridWidth + (cellSize + gridWidth) * xx;
                int eX = sX + cellSize;
                int sY = startingY + gridWidth + (cellSize + gridWidth) * yy;
                int eY = sY + cellSize;
                drawDrawable(canvas, backgroundCell, sX, sY, eX, eY);
            }
        }
    }

    /**
     * 画所有的方格
     *
     * @param canvas
     */
    private void drawCells(Canvas canvas) {
        // Board positions whose content is null are skipped entirely, so a start grid is drawn
        // only where the board also has a grid.
        if (isDrawGrid) {
            //循环列，代表X轴坐标
            for (int xx = 0; xx < Constant.CELL_NUMS; xx++) {
                //循环行，代表Y轴坐标
                for (int yy = 0; yy < Constant.CELL_NUMS; yy++) {
                    Grid grid = grids.getCellContent(xx, yy);
                    if (grid != null) {
                        boolean isInitGrid = false;
                        // A start grid at this position replaces the board content. When
                        // isDrawOtherGrid is false, only start grids are drawn.
                        Grid sGrid = getStartGridByPosition(xx, yy);
                        if (sGrid != null) {
                            grid = sGrid;
                            isInitGrid = true;
                        }
                        if (isInitGrid || isDrawOtherGrid) {
                            int unitX = gridStartX + unitCellSize * xx;
                            int unitY = gridStartY + unitCellSize * yy;
                            int sX, eX, sY, eY;
                            // Grids with no remaining sub-value are drawn smaller, inset by
                            // endCellSize on each side; with cellSize 100 they cover 25 to 75
                            // instead of the 5 to 95 used for active grids.
                            if (grid.getSubValue() <= 0) {
                                sX = unitX + endCellSize;
                                eX = unitX + cellSize - endCellSize;
                                sY = unitY + endCellSize;
                                eY = unitY + cellSize - endCellSize;
                            } else {
                                sX = unitX + spaceSize;
                                eX = unitX + cellSize - spaceSize;
                                sY = unitY + spaceSize;
                                eY = unitY + cellSize - spaceSize;
                            }
                            // getDrawableByCellType returns null for combinations it does not map,
                            // and drawDrawable then throws. The catch logs that grid and lets the
                            // rest of the frame draw.
                            try {
                                Drawable drawable = getDrawableByCellType(grid);
                                drawDrawable(canvas, drawable, sX, sY, eX, eY);
                            } catch (Exception e) {
                                System.out.println("exception----->" + grid.transfer());
                            }
                            //画图标
                            if (grid.getSubValue() > 0) {
                                setTextPaintInfo(grid.getValueFlag());
                                // Subtracting spaceSize brings the origin back to the full cell so
                                // the text centres within cellSize.
                                drawCellText(canvas, grid, sX - spaceSize, sY - spaceSize);
                            }
                            setMarkPaintInfo();
                            drawCellSubText(canvas, grid.getSubValue(), cellSize + sX - markSize, sY);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据Grid对象得到Bitmap
     *
     * @param grid
     *
     * @return
     */
    private Drawable getDrawableByCellType(final Grid grid) {
        // Looks up a cached cell bitmap. Cell type 1 is split by sub-value 0 to 3 and, for 1 to 3,
        // by calculation type. Init cells use the win image when complete, the init background
        // when the sub-value is 0 or less, and the plain init image otherwise. Any other
        // combination yields null.
        int subValue = grid.getSubValue();
        int cellType = grid.getCellType();
        int calType = grid.getCalType();
        Drawable drawable = null;
        switch (cellType) {
            case 1:
                switch (subValue) {
                    case Constant.SUB_VALUE_0:
                        drawable = bitmapCellMap.get(Constant.CELL_BG_STALE);
                        break;
                    case Constant.SUB_VALUE_1:
                        switch (calType) {
                            case Constant.CAL_SUB:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_1);
                                break;
                            case Constant.CAL_ADD:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_POSITIVE_1);
                                break;
                            case Constant.CAL_MUL:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_MUL_1);
                                break;
                            case Constant.CAL_DIV:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_DIV_1);
                                break;
                        }
                        break;
                    case Constant.SUB_VALUE_2:
                        switch (calType) {
                            case Constant.CAL_SUB:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_2);
                                break;
                            case Constant.CAL_ADD:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_POSITIVE_2);
                                break;
                            case Constant.CAL_MUL:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_MUL_2);
                                break;
                            case Constant.CAL_DIV:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_DIV_2);
                                break;
                        }
                        break;
                    case Constant.SUB_VALUE_3:
                        switch (calType) {
                            case Constant.CAL_SUB:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_3);
                                break;
                            case Constant.CAL_ADD:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_POSITIVE_3);
                                break;
                            case Constant.CAL_MUL:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_MUL_3);
                                break;
                            case Constant.CAL_DIV:
                                drawable = bitmapCellMap.get(Constant.CELL_NUM_DIV_3);
                                break;
                        }
                        break;
                }
                break;
            case Constant.CELL_INIT:
                drawable = bitmapCellMap.get(Constant.CELL_INIT);
                if (grid.isSumResult()) {
                    drawable = bitmapCellMap.get(Constant.CELL_INIT_WIN);
                } else if (subValue <= 0) {
                    drawable = bitmapCellMap.get(Constant.CELL_BG_INIT);
                }
                break;
            default:
                break;
        }
        return drawable;
    }

    /**
     * 设置字体大小和颜色，文字宽度超过格子的0.9倍时按比例缩小
     */
    private void setTextPaintInfo(String value) {
        // The text is measured at its base size and shrunk only if it is wider than 90% of the
        // cell. For example, with textSize 40 and cellSize 100 the limit is 90: a measured width
        // of 120 gives 40 * 90 / 120 = 30, and a width of 60 keeps 40.
        if (value.equals(Constant.WIN_FLAG)) {
            paint.setTextSize(winTextSize);
            float afterSize = winTextSize * cellSize * 0.9f / Math.max(cellSize * 0.9f, paint.measureText(value));
            paint.setTextSize(afterSize);
            paint.setTextAlign(Align.CENTER);
            paint.setColor(winTextColor);
        } else {
            paint.setTextSize(textSize);
            float afterSize = textSize * cellSize * 0.9f / Math.max(cellSize * 0.9f, paint.measureText(value));
            paint.setTextSize(afterSize);
            paint.setTextAlign(Align.CENTER);
            paint.setColor(textColor);
        }
    }

    /**
     * 设置角标字体
     */
    private void setMarkPaintInfo() {
        // Right alignment anchors the corner number by its right edge, so labels of any width end
        // at the same x.
        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(textSubSize);
        paint.setColor(markColor);
    }

    /**
     * 创建背景图片
     */
    private void createBackgroundBitmap(int width, int height) {
        // ARGB_8888 keeps transparency, so only the drawn tiles cover the view's background
        // colour.
        background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        drawBackgroundGrid(canvas);
    }

    /**
     * 创建不同类别的bitmap图片信息
     */
    private void createBitmapCells() {
        // Each id in the resource map is rendered once, inset by spaceSize, into a cellSize bitmap
        // and cached under that id. cellSize must already be positive, because Bitmap.createBitmap
        // rejects zero sizes, so getLayout has to run first.
        Resources resources = getResources();
        // 1.得到所有的数字类型位置
        Map<Integer, Integer> idMap = ResourceManager.getInstance().getDrawIdMap(Constant.DRAW_TYPE_GRID);
        Iterator<Integer> iterator = idMap.keySet().iterator();
        paint.setTextAlign(Align.CENTER);
        int index;
        Bitmap bitmap;
        Canvas canvas;
        while (iterator.hasNext()) {
            int id = iterator.next();
            index = idMap.get(id);
            bitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // 画背景
            drawDrawable(canvas, resources.getDrawable(index), spaceSize, spaceSize, cellSize - spaceSize, cellSize - spaceSize);
            bitmapCellMap.put(id, new BitmapDrawable(resources, bitmap));
        }
    }

    /**
     * 得到一个数字的以二为底的对数（向下取整）
     */
    private static int log2(int n) {
        // Floor of log base 2: for 8 the leading-zero count is 28, giving 3, and 10 also gives 3.
        // Zero and negative input throw.
        if (n <= 0) throw new IllegalArgumentException();
        return 31 - Integer.numberOfLeadingZeros(n);
    }

    /**
     * 得到左上角和右下角座标，基础块的尺寸，切换判断距离等信息
     */
    private void getLayout(int width, int height) {
        // Derives every size from the screen. For example, 1080x1920 gives cellSize min(154, 213)
        // = 154, markSize, minDistance and endCellSize 38, spaceSize 7, inner width 140, gridWidth
        // 15 and unitCellSize 169.
        screenWidth = width;
        screenHeight = height;
        // 绘制每个块的最小单位：横向7块，纵向9块
        int minUnit = Math.min(width / 7, height / 9);
        // 得到基础块的实际尺寸
        cellSize = minUnit;
        // 得到角标
        markSize = cellSize / 4;
        // 得到间隙
        spaceSize = cellSize / 20;
        // 得到换位置的最小距离
        minDistance = cellSize / 4;
        // 位置不变的大小
        endCellSize = cellSize / 4;
        // 去掉两边间隙后的格子尺寸，线宽为其1/9
        int mGridWidth = cellSize - spaceSize * 2;
        gridWidth = mGridWidth / 9;
        // 计算真实的尺寸 = 小块的尺寸 + 间隙尺寸
        unitCellSize = cellSize + gridWidth;
        // 计算出方格中心点座标，纵向下移半个格子
        int middleX = width / 2;
        // The board centre is shifted down by half the inner cell width; in the 1080x1920 example
        // middleY = 960 + 70 = 1030.
        int middleY = height / 2 + mGridWidth / 2;

        // 设置计算的文字字体＝每个小格得尺寸大小
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(mGridWidth);
        // 按文字宽度得到字体大小
        textSize = mGridWidth * mGridWidth / Math.max(mGridWidth, paint.measureText("0000"));
        winTextSize = mGridWidth * mGridWidth / Math.max(mGridWidth, paint.measureText("00"));
        levelTextSize = cellSize * cellSize / Math.max(cellSize, paint.measureText("0"));
        // Corner labels use a text size equal to the corner area size.
        textSubSize = markSize;

        // 6x6方格，中心点两侧各3格
        double halfNumSquaresX = 3.0;
        double halfNumSquaresY = 3.0;

        // 设置方格的左上角和右下角的X和Y的值
        gridStartX = (int) (middleX - (cellSize + gridWidth) * halfNumSquaresX);
        startingX = gridStartX - gridWidth;
        gridEndX = (int) (middleX + (cellSize + gridWidth) * halfNumSquaresX);
        endingX = gridEndX + gridWidth;

        gridStartY = (int) (middleY - (cellSize + gridWidth) * halfNumSquaresY);

        startingY = gridStartY - gridWidth;
        gridEndY = (int) (middleY + (cellSize + gridWidth) * halfNumSquaresY);

        endingY = gridEndY + gridWidth;
        // 开始位置信息
        homeStartX = gridStartX;
        homeStartY = gridStartX;
        levelStartX = homeStartX + cellSize + gridWidth;
        levelStartY = homeStartY;
        voiceStartX = gridEndX - cellSize;
        voiceStartY = homeStartY;

        // The bottom icon row ends gridStartX above the bottom edge; in the example this is 1920 -
        // 154 - 33 = 1733.
        restartAndUndoY = height - cellSize - gridStartX;
        undoStartX = gridEndX - cellSize;
        // Undo is right-aligned with the board, and restart sits one cell plus a gridWidth gap to
        // its left.
        restartStartX = undoStartX - gridWidth - cellSize;
        // 得到引导的位置信息
        guideStartX = homeStartX;
        // Guide text starts one row below the top icon row.
        guideStartY = homeStartY + cellSize + gridWidth;
    }

    /**
     * 处理文字对准
     *
     * @return
     */
    private int centerText() {
        // Half the sum of descent and ascent is the offset from the baseline to the vertical
        // middle of the glyphs at the paint's current size, so the caller must set the size before
        // calling.
        return (int) ((paint.descent() + paint.ascent()) / 2);
    }

    /**
     * 初始化游戏的界面元素
     */
    private void init(Context context) {
        // The order matters. Resources and paint come first, then layout and bitmap cache (which
        // need cellSize), then the saved level, its grids, the game model and finally the touch
        // listener.
        resources = context.getResources();
        // Any failure loading a colour or icon is only logged, and initialization continues with
        // whatever fields were assigned before the failure.
        try {
            //设置背景颜色
            setBackgroundColor(resources.getColor(R.color.background));
            textColor = resources.getColor(R.color.textValue);
            winTextColor = resources.getColor(R.color.winTextColor);
            markColor = resources.getColor(R.color.markValue);
            homeDrawable = resources.getDrawable(R.drawable.home_icon);
            levelDrawable = resources.getDrawable(R.drawable.level_icon);
            ani1Drawable = resources.getDrawable(R.drawable.ani1);
            ani2Drawable = resources.getDrawable(R.drawable.ani2);
            restartDrawable = resources.getDrawable(R.drawable.restart_icon);
            guideDrawable = resources.getDrawable(R.drawable.guide_icon);
            undoDrawable = resources.getDrawable(R.drawable.undo_icon);
            shareDrawable = resources.getDrawable(R.drawable.share);
            voiceDrawable = resources.getDrawable(ResourceManager.getInstance().getVoiceDrawableId());
            paint.setTypeface(MainActivity.mainFace);
            paint.setAntiAlias(true);
        } catch (Exception e) {
            System.out.println("Error getting assets?");
        }
        initViewInfo();
        // 当前级别
        curLevel = ShareFileUtils.getInt(Constant.LEVEL_FLAG, Constant.DEFAULT_LEVEL);
        // create grids by level
        createGridsByLevel(curLevel);
        // 游戏数据管理初始化
        mainGame = new MainGame(context, this);
        //设置触屏事件
        setOnTouchListener(new InputListener(this));
    }

    public void setGameActivity(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * Does nothing when LevelInfoManager reports no such level. Otherwise it starts the opening
     * blink from step 0, clears the old grids' cache and replaces both grids and startGridList, so
     * the next onDraw draws the new level.
     */
    private void createGridsByLevel(int level) {
        // check is has this level
        boolean isNext = LevelInfoManager.getInstance().isHasNextLevel(level);

        if (isNext) {
            // 根据当前级别创建方格
            curState = Constant.GAME_STATE_INIT;
            opStep = Constant.OP_STEP_0;
            if (grids != null) {
                grids.clearCacheInfo(true);
            }
            grids = new Grids(level);
            startGridList = grids.getInitGrid();
        }
    }

    //</editor-fold>

    /**
     * 判断是否在界面内部
     *
     * @param x
     * @param y
     *
     * @return
     */
    private boolean isBoundCell(float x, float y) {
        // The bounds are inclusive, so touches exactly on the board's outer cell edges count as
        // inside.
        if ((x < gridStartX || x > gridEndX) || (y < gridStartY || y > gridEndY)) {
            return false;
        }
        return true;
    }

    //<editor-fold defaultstate="collapsed" desc="获取或设置相关参数信息">
    public Grid getCurStartGrid() {
        return curStartGrid;
    }

    public void setCurStartGrid(Grid curStartGrid) {
        this.curStartGrid = curStartGrid;
    }

    /**
     * 判断是否获胜
     *
     * @return
     */
    private boolean isGameWin() {
        // Any start grid that is not yet a sum result makes this false at once; null entries are
        // ignored. After that, the number of board grids that are not cleared must equal the
        // number of start grids. An empty list wins only when no uncleared grid remains.
        boolean isWin = false;
        for (Grid grid : startGridList) {
            if (grid != null) {
                if (!grid.isSumResult()) {
                    return isWin;
                }
            }
        }
        // 等比较一下未使用方格的数量等于起始点的数量
        int count = grids.getNoClearGrids();
        if (count == startGridList.size()) {
            isWin = true;
        }
        return isWin;
    }

    /**
     * 处理下一个级别
     */
    private void handlerNextLevel() {
        boolean isWin = isGameWin();
        if (isWin) {
            // The level is recorded as passed even when no later level exists.
            LevelInfoManager.getInstance().addLevelToPassSet(curLevel);
            int level = curLevel + 1;
            // check is has this level
            boolean isNext = LevelInfoManager.getInstance().isHasNextLevel(level);
            if (isNext) {
                curLevel = level;
                // 保存当前过的级别
                ShareFileUtils.setInt(Constant.LEVEL_FLAG, curLevel);
                // The stored maximum only ever rises: replaying an earlier level leaves it
                // unchanged.
                int maxLevel = ShareFileUtils.getInt(Constant.MAX_LEVEL_FLAG, Constant.DEFAULT_LEVEL);
                if (curLevel > maxLevel) {
                    ShareFileUtils.setInt(Constant.MAX_LEVEL_FLAG, curLevel);
                }
                // create grids by level
                createGridsByLevel(level);
                invalidate();
                // 每赢三局显示一次广告
                gameWinNum++;
                if (gameWinNum > 0 && gameWinNum % 3 == 0) {
                    gameActivity.showAd();
                }
            }
        }
    }

    /**
     * 更新开始点或者update未选中的点数据信息
     *
     * @param cell 未选中的点信息
     */
    public void updateStartGridInfo(Cell cell) {
        // A null cell changes nothing. curStartGrid must already be set. The board is saved before
        // any change, so undo returns to the state before this move.
        if (cell != null) {
            grids.saveGridsRecord();
            Grid curGrid = getCurStartGrid();
            Grid cellGrid = grids.getCellContent(curGrid.getX(), curGrid.getY());
            // The sub-value is decreased on the board grid under the start grid's current
            // position, before the start grid moves away.
            cellGrid.decreaseSubValue();
            Grid nextGrid = grids.getCellContent(cell.getX(), cell.getY());
            // The new value is computed while curGrid still holds its old value, and only then is
            // it moved onto the target cell.
            String value = CommonUtil.calCellValue(curGrid, nextGrid);
            curGrid.setPosition(cell.getX(), cell.getY());
            curGrid.setValue(value);
            // 判断curCell是否是结果元素，如果是，那么进入合并动画
            if (curGrid.isSumResult()) {
                // Completing a sum enters the win state at step 0, and the next onDraw begins the
                // flash around aniGrid.
                aniGrid = curGrid;
                // 停留到Merging状态
                curState = Constant.GAME_STATE_WIN;
                opStep = Constant.OP_STEP_0;
            }
        }
    }
    //</editor-fold>

    /**
     * 获取当前点击的点的位置信息
     *
     * @param x
     * @param y
     *
     * @return
     */
    public Cell getCellPositionInfo(int x, int y) {
        // Converts screen pixels to board indices by integer division by unitCellSize. For
        // example, with gridStartX 33 and unitCellSize 169, x = 400 gives 367 / 169 = column 2;
        // the gap after a cell maps to that cell. Outside the board the result is null.
        Cell result;
        if (isBoundCell(x, y)) {
            int leftX = x - gridStartX;
            int leftY = y - gridStartY;
            int cX = leftX / unitCellSize;
            int cY = leftY / unitCellSize;
            result = new Cell(cX, cY);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 通过点击的X,Y座标确定是否选择的方格，如果选择了那么设置为选中状态
     *
     * @param x 画布上X位置
     * @param y 画布上Y位置
     *
     * @return 方格信息
     */
    public Grid isSelectedStartCell(int x, int y) {
        // Checks the touch against each start grid's cellSize square, inclusive of its edges, and
        // skips grids that already reached their sum; the first match is returned, or null.
        Grid grid = null;
        for (Grid cell : startGridList) {
            int sX = gridStartX + unitCellSize * cell.getX();  // X轴的起始位置
            int sY = gridStartY + unitCellSize * cell.getY();  // Y轴的起始位置

            if (x >= sX && x <= sX + cellSize && y >= sY && y <= sY + cellSize && !cell.isSumResult()) {
                grid = cell;
                break;
            }
        }
        return grid;
    }


    /**
     * 得到X轴方向上得画块的位置信息
     *
     * @param cellX    当前画块上的Ｘ座标
     * @param position 需要得到画块的位置信息 1表示开始位置；2表示中间位置；3表示结束位置
     *
     * @return 画块的X轴值
     */
    public int getCellPositionX(int cellX, int position) {
        // Position codes other than start, middle or end return 0.
        int unit = gridStartX + unitCellSize * cellX;
        int result = 0;
        switch (position) {
            case Constant.POSITION_START:
                result = unit;
                break;
            case Constant.POSITION_MID:
                result = unit + cellSize / 2;
                break;
            case Constant.POSITION_END:
                result = unit + cellSize;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 得到Y轴方向上得画块的位置信息
     *
     * @param cellY    当前画块上的Y座标
     * @param position 需要得到画块的位置信息 1表示开始位置；2表示中间位置；3表示结束位置
     *
     * @return 画块的Ｙ轴值
     */
    public int getCellPositionY(int cellY, int position) {
        int unit = gridStartY + unitCellSize * cellY;
        int result = 0;
        switch (position) {
            case Constant.POSITION_START:
                result = unit;
                break;
            case Constant.POSITION_MID:
                result = unit + cellSize / 2;
                break;
            case Constant.POSITION_END:
                result = unit + cellSize;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns null where a start grid sits. Otherwise it returns the board grid only if that grid
     * still has a sub-value and is not a completed sum.
     */
    public Grid getGridByPosition(int x, int y) {
        Grid grid = null;
        Grid cellGrid = getStartGridByPosition(x, y);
        if (cellGrid == null) {
            cellGrid = grids.getCellContent(x, y);
            if (cellGrid != null && cellGrid.getSubValue() > 0 && !cellGrid.isSumResult()) {
                grid = cellGrid;
            }
        }
        return grid;
    }

    /**
     * 判断是否选择功能图标
     *
     * @param x
     * @param y
     */
    public void isSelectIcon(int x, int y) {
        // The regions are tested in a fixed order (voice, restart, undo, home, level, share) and
        // only the first match acts. Voice toggles the state in ResourceManager and reloads the
        // icon from it. Restart rebuilds the current level and replays the opening blink.
        if ((x >= voiceStartX && x <= voiceStartX + cellSize) && (y >= voiceStartY && y <= voiceStartY + cellSize)) {
            // 改变音频状态
            ResourceManager.getInstance().setVoiceDrawableId();
            voiceDrawable = resources.getDrawable(ResourceManager.getInstance().getVoiceDrawableId());
            invalidate();
        } else {
            if ((x >= restartStartX && x <= restartStartX + cellSize)
                    && (y >= restartAndUndoY && y <= restartAndUndoY + cellSize)) {
                createGridsByLevel(curLevel);
                invalidate();
            } else if ((x >= undoStartX && x <= undoStartX + cellSize)
                    && (y >= restartAndUndoY && y <= restartAndUndoY + cellSize)) {
                // Undo applies only when a saved record exists; the current grids' cache is
                // cleared, and the board and start list are replaced by the previous record.
                if (grids.isUndo()) {
                    grids.clearCacheInfo(false);
                    /* 更新List，刷新界面 */
                    grids = grids.undoGridsRecord();
                    startGridList = grids.getInitGrid();
                    invalidate();
                }
            } else if ((x >= homeStartX && x <= homeStartX + cellSize)
                    && (y >= homeStartY && y <= homeStartX + cellSize)) {
                // 返回到主界面
                gameActivity.turnToOtherActivity(Constant.MAIN_FLAG);
            } else if ((x >= levelStartX && x <= levelStartX + cellSize)
                    && (y >= levelStartY && y <= levelStartY + cellSize)) {
                // 到级别选择界面
                gameActivity.turnToOtherActivity(Constant.LEVEL_FLAG);
            } else if ((x > homeStartX && x <= homeStartX + cellSize)
                    && (y >= restartAndUndoY && y <= restartAndUndoY + cellSize)) {
                // 分享出去
                gameActivity.turnToOtherActivity(Constant.SHARE_FLAG);
            }
        }
    }

    /**
     * 取消提示信息
     */
    public void setNoGuide() {
        // Acts only when guide content was drawn in the most recent frame; turning isGuide off
        // stops the guide frames from being rescheduled.
        if (isGuideContent) {
            isGuide = false;
            isGuideContent = false;
            invalidate();
        }
    }
}
