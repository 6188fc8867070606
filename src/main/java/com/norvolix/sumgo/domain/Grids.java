/*
 * Keeps a 6×6 board of Grid cells loaded from a LevelInfoManager level string, plus initGrids,
 * which holds copies of cells whose cellType is CELL_INIT. saveGridsRecord pushes the board and
 * those copies as one string onto opList. undoGridsRecord pops the last string and parses it with
 * the same parsers used at load. Undo writes only the cells in the record and appends to
 * initGrids, so an exact restore needs clearCacheInfo(false) first.
 */
package com.norvolix.sumgo.domain;

import com.norvolix.sumgo.manager.LevelInfoManager;

import java.util.ArrayList;
import java.util.List;

public class Grids  {

    /**
     * Indexed [x][y]; empty positions stay null.
     */
    private Grid[][] grids;
    private List<Grid> initGrids;
    /**
     * Undo stack of records shaped "grid|grid...=init|init...", newest last.
     */
    private List<String> opList;

    public Grids(int level) {
        grids = new Grid[Constant.CELL_NUMS][Constant.CELL_NUMS];
        initGrids = new ArrayList<Grid>();
        opList=new ArrayList<String>();
        //初始化网格矩阵
        String levelInfo = LevelInfoManager.getInstance().getLevelInfoByLevel(level);
        initGridsInfo(levelInfo, true);

    }

    /**
     * 初始化游戏信息
     * @param levelInfo
     */
    private void initGridsInfo(String levelInfo, boolean isClone) {
        // Empty or missing level text leaves the board unchanged.
        if(levelInfo == null || "".equals(levelInfo.trim())) {
            return;
        }
        //levelInfo.x_level.y_level.value_level.subValue_level.calType_level.cellType_level
        String [] gridArr = levelInfo.split("\\|");
        for(String gridStr : gridArr) {
            String[] infoArr = gridStr.split("_");
            // Example: "0_1_3_1_0_0" gives x 0, y 1, value "3", subValue 1, calType 0 and cellType
            // 0. That cellType equals CELL_INIT, so a copy goes into initGrids when isClone is
            // set. Coordinates outside 0–5 throw ArrayIndexOutOfBoundsException.
            Grid grid = new Grid(infoArr[0], infoArr[1], infoArr[2], infoArr[3], infoArr[4], infoArr[5]);
            grids[grid.getX()][grid.getY()] = grid;

            if(isClone) {
                if(grid.getCellType() == Constant.CELL_INIT) {

                    try {
                        initGrids.add(grid.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void initInitGridsInfo(String initLevelInfo) {
        if(initLevelInfo == null || "".equals(initLevelInfo.trim())) {
            return;
        }
        //levelInfo.x_level.y_level.value_level.subValue_level.calType_level.cellType_level
        String [] gridArr = initLevelInfo.split("\\|");
        for(String gridStr : gridArr) {
            String[] infoArr = gridStr.split("_");
            Grid grid = new Grid(infoArr[0], infoArr[1], infoArr[2], infoArr[3], infoArr[4], infoArr[5]);
            // Appends without clearing, whereas initGridsInfo replaces board cells by position.
            initGrids.add(grid);
        }
    }

    public void clearCacheInfo(boolean isClearQueue) {
        if(isClearQueue) {
            opList.clear();
        }

        initGrids.clear();
        for(int x = 0 ; x < Constant.CELL_NUMS; x++) {
            for(int y = 0; y < Constant.CELL_NUMS; y++) {
                grids[x][y] = null;
            }
        }
    }

    public List<Grid> getInitGrid(){
        return initGrids;
    }

    /**
     * Returns the first initial copy at (x, y), or null if there is none.
     */
    public Grid getInitGrid(int x, int y) {
        for(Grid grid: initGrids) {
            if(grid.getX() == x && grid.getY() == y) {
                return grid;
            }
        }
        return null;
    }

    public Grid getCellContent(int x, int y) {
        return isCellWithinBounds(x, y)? grids[x][y]:null;
    }

    public boolean isCellWithinBounds(int x, int y) {
        // Checking grids[0] is enough because every row has length CELL_NUMS.
        return x >= 0 && x < grids.length && y >= 0 && y < grids[0].length;
    }

    /**
     * 统计还没有消除的格子数量
     * @return 未消除的格子数量
     */
    public int getNoClearGrids() {
        int count = 0;

        for(int x = 0 ; x < Constant.CELL_NUMS; x++) {
            for(int y = 0; y < Constant.CELL_NUMS; y++) {
                Grid grid =  grids[x][y];
                if(grid != null) {
                    // A cell counts only while its subValue is above 0; null positions are
                    // skipped.
                    if(grid.getSubValue()>0) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public boolean isUndo(){
        return opList.size()>0;
    }

    public Grids undoGridsRecord(){
       // Callers check isUndo first, because on an empty list remove(-1) throws
       // IndexOutOfBoundsException.
       String levelInfo= opList.remove(opList.size()-1);

        if(levelInfo == null || "".equals(levelInfo.trim())) {
            return this;
        }

        // 保留末尾的空串，以便初始格子为空的记录也能拆成两段
        String infos[]=levelInfo.split("=", -1);
        // Example: the record "0_1_3_1_0_0=" splits into "0_1_3_1_0_0" and "", and the empty init
        // part makes initInitGridsInfo return at once.
        String gridString=infos[0];
        String initString=infos[1];
        // Passing false limits initGrids to what the record holds instead of cloning board cells
        // again.
        initGridsInfo(gridString,false);
        initInitGridsInfo(initString);
        System.out.println("undoGridsRecord----->"+gridString+"----"+initString);

        return this;
    }

    public void saveGridsRecord(){
        StringBuffer gridsSb = new StringBuffer();

        // Walks by x, then y, so records list cells in a fixed order; the trailing '|' is removed
        // afterwards.
        for(int x = 0 ; x < Constant.CELL_NUMS; x++) {
            for(int y = 0; y < Constant.CELL_NUMS; y++) {
                Grid grid=  grids[x][y];
                if(grid !=null) {
                    gridsSb.append(grid.transfer()).append("|");
                }
            }
        }
        if(gridsSb.length() >0) {
            gridsSb.deleteCharAt(gridsSb.length()-1);
        }

        StringBuffer initSb = new StringBuffer();
        for(Grid initGrid : initGrids) {
            initSb.append(initGrid.transfer()).append("|");
        }

        if(initSb.length() >0) {
            initSb.deleteCharAt(initSb.length()-1);
        }
        // An empty board still gives a record that starts with "=", which undo parses as no cells.
        gridsSb.append("=").append(initSb.toString());
        System.out.println("saveGridsRecord----->"+gridsSb.toString());
        opList.add(gridsSb.toString());

    }
}
