/*
 * Draws a paged level-selection screen on a Canvas and maps touch coordinates back to its buttons
 * and level cells. Construction reads the saved level and the level count to pick the starting
 * page and the page count. init then loads colours, icons and typeface, and initViewInfo computes
 * every coordinate from the screen size before pre-rendering one cell bitmap per background type.
 * onDraw paints the icons, the passed/total counter, the level cells, the reset button and the
 * page arrows. Touch handlers reuse the same coordinates, and page changes clear the cached Grid
 * objects so the next draw rebuilds them with the new page's numbers.
 */
package com.norvolix.sumgo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.activity.MainActivity;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.domain.Grid;
import com.norvolix.sumgo.manager.LevelInfoManager;
import com.norvolix.sumgo.manager.ResourceManager;
import com.norvolix.sumgo.util.ShareFileUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectLevelView extends View {
	/** 绘制路径 */
	Path path = new Path();
	/** 需要画笔，才能画界面啊 */
	Paint paint = new Paint();
	Context context;
	/** 横纵坐标的个数  游戏界面，6*6 */
	private Grid gridArr[][] = new Grid[Constant.CELL_NUMS][Constant.CELL_NUMS];
	/** 每个小方格的边长 */
	private int cellSize = 0;
	/** 方格中字体的大小 */
	private float textSize = 0;
	/** 网格线宽度 */
	private int gridWidth = 0;
	/** 游戏视图四个点的坐标 */
	private int startingX, startingY, endingX, endingY;
	/** 上一布局的相关属性 */
	private int homeStartX, homeStartY, voiceStartX, voiceStartY, reStartX, reStartY, reEndX;
	/**
	 * paddingValue doubles as the top edge for the icons and the counter text; textStartX is the
	 * left edge of the three-cell counter.
	 */
	private int preStartX, preStartY, nextStartX, nextStartY, paddingValue, textStartX;
	
	/** 字体颜色 */
	private int textColor;
	private int levelTextColor; 
	private int resetBk;
	/** 分关对应的方格决议文本字体大小 */
	private float levelTextSize;
	/** 游戏背景框中心线位置 */
	private int middleX;
	/** 存储绘制关卡方格时需要用的资源  方格是保存为图片的 */
	private Map<Integer, BitmapDrawable> bitmapCellMap = new HashMap<Integer, BitmapDrawable>();
	/** 上一布局 */
	private Drawable homeDraw = null;
	private Drawable voiceDraw = null;
	Resources res;
	private String resetString;
	/** 当前关卡所处页数 */
	int curPage;
	/** 最大关卡数 */
	int maxLevel;
	/** 最大页数 */
	int maxPage;
	/** 每页显示关卡数 */
	int maxLevels = 36;

	public SelectLevelView(Context context) {
		super(context);
		// Opens on the page returned for the saved current level, falling back to DEFAULT_LEVEL;
		// maxPage is the page returned for the last level.
		curPage = LevelInfoManager.getInstance().getCurPage(ShareFileUtils.getInt(Constant.LEVEL_FLAG, Constant.DEFAULT_LEVEL));
		maxLevel = LevelInfoManager.getInstance().getLevelInfoMapSize();
		maxPage = LevelInfoManager.getInstance().getCurPage(maxLevel);
		init(context);
	}

	public SelectLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		curPage = LevelInfoManager.getInstance().getCurPage(ShareFileUtils.getInt(Constant.LEVEL_FLAG, Constant.DEFAULT_LEVEL));
		maxLevel = LevelInfoManager.getInstance().getLevelInfoMapSize();
		maxPage = LevelInfoManager.getInstance().getCurPage(maxLevel);
		init(context);
	}

	public SelectLevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		curPage = LevelInfoManager.getInstance().getCurPage(ShareFileUtils.getInt(Constant.LEVEL_FLAG, Constant.DEFAULT_LEVEL));
		maxLevel = LevelInfoManager.getInstance().getLevelInfoMapSize();
		maxPage = LevelInfoManager.getInstance().getCurPage(maxLevel);
		init(context);
	}
	/**
	 * getLayout must run first, because createBitmapCells sizes its bitmaps from cellSize, which
	 * is 0 until then, and Bitmap.createBitmap rejects a zero width.
	 */
	public void initViewInfo() {
		getLayout(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		createBitmapCells();
	}
	@Override
	public void onDraw(Canvas canvas) {
		//绘制上一布局
		drawHomeAndVoiceIcon(canvas);
		//绘制当前分关的总关卡数
		drawLevelInfo(canvas);
		//绘制当前关卡对应的方格
		drawCells(canvas);
		//绘制重置关卡进度
		drawResetTest(canvas);
		//绘制上一页下一页指示
		drawPreviousAndNext(canvas);
	}
	/**
	 * 绘制填充图片
	 * @param canvas 画布
	 * @param draw 填充内容
	 * @param startingX 起始位置x
	 * @param startingY 起始位置y
	 * @param endingX 结束位置x 
	 * @param endingY 结束位置y
	 */
	private void drawDrawable(Canvas canvas, Drawable draw,
			int startingX, int startingY, int endingX, int endingY) {
		draw.setBounds(startingX, startingY, endingX, endingY);
		draw.draw(canvas);
	}
	private void drawCellText(Canvas canvas, String value, int sX, int sY) {
		// centerText is half of ascent plus descent, negative for usual fonts, so subtracting it
		// lowers the baseline and centres the glyphs in the cellSize box at (sX, sY). It reads the
		// current text size, so that size must be set beforehand.
		int textShiftY = centerText();
		canvas.drawText(value, sX+(cellSize/2),
				 sY+(cellSize/2)-textShiftY, paint);
	}
	
	/** 绘制上一页下一页指示 */
	private void drawPreviousAndNext(Canvas canvas) {
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(levelTextColor);
		// The left arrow is drawn only when an earlier page exists; its apex sits at the middle of
		// the cell's left edge.
		if (curPage > 1) {
		    path.reset();
		    path.moveTo(preStartX+cellSize, preStartY);
		    path.lineTo(preStartX, preStartY+(cellSize/2));
		    path.lineTo(preStartX+cellSize, preStartY+cellSize);
		    path.close();
		    canvas.drawPath(path, paint);
		}
		
		// The right arrow is drawn only when a later page exists, with its apex at the middle of
		// the right edge.
		if (curPage < maxPage) {
		    path.reset();
		    path.moveTo(nextStartX, nextStartY);
		    path.lineTo(nextStartX, nextStartY+cellSize);
		    path.lineTo(nextStartX+cellSize, nextStartY+(cellSize/2));
		    path.close();
		    canvas.drawPath(path, paint);
		}
	}
	
	/** 绘制重置关卡进度按钮 */
	private void drawResetTest(Canvas canvas) {
		// The width reEndX*2 is three cells, centred on middleX; a corner radius of half the
		// height rounds both ends fully.
		RectF oval = new RectF(reStartX, reStartY, reStartX+ reEndX*2, reStartY + cellSize);
        paint.setColor(resetBk);
  	    canvas.drawRoundRect(oval, cellSize/2, cellSize/2, paint);
  	    paint.setTextSize(textSize);
  	    paint.setTextAlign(Paint.Align.CENTER);
  	    paint.setColor(levelTextColor);
  	    // Passing middleX-cellSize/2 as the box origin puts the text centre on middleX, on the
  	    // same row as the button.
  	    drawCellText(canvas, resetString, middleX-cellSize/2, endingY+cellSize);
	}
	
	/** 绘制当前分关的关卡信息 */
	private void drawLevelInfo(Canvas canvas) {
		paint.setTextSize(levelTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
  	    paint.setColor(levelTextColor);
  	    int passLevel = LevelInfoManager.getInstance().getPassLevelCount();
  	    // Reads the total afresh and shadows the field; the counter is drawn as passed, slash and
  	    // total in three adjacent cell-wide boxes centred on the screen's middle.
  	    int maxLevel = LevelInfoManager.getInstance().getLevelInfoMapSize();
  	    drawCellText(canvas, ""+passLevel, textStartX, paddingValue); 
  	    drawCellText(canvas, "/", textStartX+cellSize, paddingValue);
  	    drawCellText(canvas, ""+maxLevel, textStartX+cellSize*2, paddingValue);
	}
	
	/** 绘制菜单面板 */
	private void drawHomeAndVoiceIcon(Canvas canvas) {
		drawDrawable(canvas, homeDraw, 
	    		homeStartX, homeStartY, 
	    		homeStartX+cellSize, homeStartY+cellSize);
		drawDrawable(canvas, voiceDraw, 
	    		voiceStartX, voiceStartY, 
	    		voiceStartX+cellSize, voiceStartY+cellSize);
	}
	
	/** 绘制方格 */
	private void drawCells(Canvas canvas) {
		for (int xx = 0; xx < Constant.CELL_NUMS; xx++) {
	      for (int yy = 0; yy < Constant.CELL_NUMS; yy++) {
	    	  // Cells fill row by row. With six cells per row, page 2, row 1, column 2 gives
	    	  // (2-1)*36 + 1*6 + 3 = 45. Numbers above maxLevel are skipped, leaving the last page
	    	  // partly empty.
	    	  int levelValue = (curPage-1)*maxLevels+yy*Constant.CELL_NUMS+(xx+1);
	    	  if (levelValue <= maxLevel) {
	    		  // Created once per page; clearGridArr empties the array on a page change so the
	    		  // new page's numbers are created here.
	    		  if (gridArr[xx][yy] == null) {
	    			  Grid grid = new Grid(xx, yy, levelValue);
	    		      this.gridArr[xx][yy] = grid;
				  }
		    	  //每一个小方格的起始位置和结束位置
		          int sX = startingX + ((cellSize + gridWidth) * xx)
		             + gridWidth;
		          int eX = sX + cellSize;
		          int sY = startingY + ((cellSize + gridWidth) * yy)
		             + gridWidth;
		          int eY = sY + cellSize;
		          //得到当前背景图片
		          Drawable drawable = getDrawableByCellType(levelValue);
		          //画出对应小方格
		          drawDrawable(canvas, drawable, sX, sY, eX, eY);
		          //重新设置文字的大小
		          setTextPaintInfo(levelValue);
		          //画出小方格上的文字
		          drawCellText(canvas, ""+levelValue, sX, sY);
	    	  }
	      }
	    }
	}
	
	/** 根据关卡是否已通过获取方格背景 */
	private Drawable getDrawableByCellType(int level) {
		Drawable drawable;
		boolean isPass = LevelInfoManager.getInstance().isPassLevel(level);
		if (isPass) {
			// Both keys, passed and not passed, must be present in the map built by
			// createBitmapCells.
			drawable = bitmapCellMap.get(Constant.CELL_LEVEL_PASS);
		} else {
		    drawable = bitmapCellMap.get(Constant.CELL_LEVEL_FAIL);
		}
	    return drawable;
	}

	/** 重置方格值时重置字体大小  */
	private void setTextPaintInfo(int value) {
		paint.setTextSize(textSize);
		//重新设置字体大小，当字体大于方格边长 修改字体大小以适应
		float afterSize = textSize*cellSize*0.9f/Math.max(cellSize*0.9f, paint.measureText(String.valueOf(value)));
		paint.setTextSize(afterSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
	}
	
	/** 生成存储填充在方格中的图片 */
	private void createBitmapCells() {
	    Resources resources = getResources();
	    //得到存储填充资源id和图片位置
	    Map<Integer, Integer> idMap = ResourceManager.getInstance().getDrawIdMap(Constant.DRAW_TYPE_LEVEL);
	    paint.setTextAlign(Paint.Align.CENTER);
	    //为每种方格背景创建对应的BitmapDrawable
	    for (int id : idMap.keySet()) {
	    	 int index = idMap.get(id);
		     Bitmap bitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_8888);
		     Canvas canvas = new Canvas(bitmap);
		     drawDrawable(canvas, resources.getDrawable(index), 0, 0, cellSize, cellSize);
		     bitmapCellMap.put(id, new BitmapDrawable(resources, bitmap));
	    }
	}
	
	/** 游戏界面的布局，找到中心点便可确定 */
	private void getLayout(int width, int height) {
	    //由于游戏界面不是正方形，所以在绘图时应注意i和j表示的区别
	    cellSize = Math.min(width / 7, height / 9);
	    // Dividing the width by 7 and the height by 9 leaves room around the six-cell grid and for
	    // the rows above and below it. For example, a 1080x1920 screen gives min(154, 213) = 154
	    // and a gridWidth of 17.
	    gridWidth = cellSize / 9;
	    int screenMiddleX = width / 2;
	    int screenMiddleY = height / 2;
	    middleX = screenMiddleX;
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setTextSize(cellSize);
	    //根据字长与方格边长的比值重新设置绘制到各个方格的字长尺寸
	    textSize = cellSize * cellSize / Math.max(cellSize, paint.measureText("000"));
	    levelTextSize = cellSize * cellSize / Math.max(cellSize, paint.measureText("0"));
	    Paint.FontMetrics tmp = paint.getFontMetrics();
	    System.out.println(cellSize+" 1=======> "+paint.measureText("000")+"|"+paint.measureText("0"));
	    System.out.println(cellSize+" 2=======> "+tmp.top+"|"+tmp.bottom+"|"+tmp.descent+"|"+tmp.ascent);
	    //由于此处默认面板为正方形，即长和宽的中间网格数相同，默认为3*3 即i和j不需要区分大小
	    double halfNumSquaresX = 3.0, halfNumSquaresY = 3.0;
	    //下面开始计算 此游戏绘图边界区域 startingX  startingY  endingX  endingY   
	    /** 可以根据中间边线位置去找到其他四个边界的坐标 */ 
	    //因为是从中间向两边绘制所以是 - / +
	    startingX = (int) (screenMiddleX - (cellSize + gridWidth) * halfNumSquaresX - gridWidth);
	    endingX = (int) (screenMiddleX + (cellSize + gridWidth) * halfNumSquaresX + gridWidth);
	
	    startingY = (int) (screenMiddleY - (cellSize + gridWidth) * halfNumSquaresY - gridWidth);
	    endingY = (int) (screenMiddleY + (cellSize + gridWidth) * halfNumSquaresY + gridWidth);
	    //给文字相关的属性赋值
	    paddingValue = startingX;
	    int midCellSize = cellSize/2;
	    //到左边界的距离
	    textStartX = screenMiddleX-cellSize-midCellSize;
	    //给homeIcon voiceIcon重置的相关属性赋值
	    homeStartX = paddingValue + gridWidth;
	    homeStartY = paddingValue;
	    // The home and voice icons align with the grid's left and right edges.
	    voiceStartX = endingX - cellSize;
	    voiceStartY = paddingValue;
	    
	    reEndX = cellSize + cellSize/2;
	    reStartX = middleX - reEndX;
	    // The reset button and both arrows share the row one cell below the grid's bottom edge.
	    reStartY = endingY + cellSize;
	    //上一页下一页图片相关属性赋值
	    preStartX = startingX+gridWidth;
	    preStartY = endingY + cellSize;
	    nextStartX = endingX-gridWidth-cellSize;
	    nextStartY = endingY + cellSize;
	}
	
	/** 文字垂直居中时的偏移量 */
	private int centerText() {
		return (int)((paint.descent() + paint.ascent()) / 2.0f);
	}

	public void init(Context context) {
		res = context.getResources();
		this.context = context;
		// Any exception while loading resources is printed and the method continues, so the layout
		// is still computed.
		try {
			//设置背景色
			setBackgroundColor(res.getColor(R.color.background));
			//文字颜色
			textColor = res.getColor(R.color.textValue);
			levelTextColor = res.getColor(R.color.winTextColor);
			resetBk = res.getColor(R.color.resetColor);
			//上一布局和语音布局的图片资源文件
			homeDraw = res.getDrawable(R.drawable.home_icon);
			voiceDraw = res.getDrawable(ResourceManager.getInstance().getVoiceDrawableId());
			resetString = res.getString(R.string.reset_progress);
			//设置字体并去除锯齿效果
			paint.setTypeface(MainActivity.gameFace);
			paint.setAntiAlias(true);
		} catch (Exception e) {
			System.out.println("Error getting assets?");
		}
		initViewInfo();
	}

	/** 判断点击事件是否在上一布局的图标上 */
	public boolean isOnHomeIcon(int x, int y) {
		if (x>=homeStartX && x<=(homeStartX+cellSize) 
				&& y>=homeStartY && y<=(homeStartY+cellSize)) {
			return true;
		}
		return false;
	}
	
	/** 判断点击事件是否在语音布局的图标上 */
	public void isOnVoiceIcon(int x, int y) {
		if (x>=voiceStartX && x<=(voiceStartX+cellSize) 
				&& y>=voiceStartY && y<=(voiceStartY+cellSize)) {
			// Updates the voice icon choice through ResourceManager, then reloads the drawable and
			// redraws so the icon shows it.
			ResourceManager.getInstance().setVoiceDrawableId();
			voiceDraw = res.getDrawable(ResourceManager.getInstance().getVoiceDrawableId());
			invalidate();
		}
	}
	
	/** 判断点击事件到底点击到了哪一个关卡上面 */
	public boolean isOnLevelGrid(int x, int y) {
		//由于for循环分开搜索所有点代价大，此处进行一个筛选  如果点击的位置不在指定范围内 直接返回
	    if (x < startingX || x > endingX || y < startingY
	        || y > endingY) {
	      return false;
	    }
	    //根据x和y坐标找到对应的方格在数组中的位置
	    int xx = (x - startingX) / (cellSize + gridWidth);
	    int yy = (y - startingY) / (cellSize + gridWidth);
	    //边界处的点击可能超出方格数组范围
	    if (xx >= Constant.CELL_NUMS || yy >= Constant.CELL_NUMS) {
	      return false;
	    }
	    //得到这个方格
	    Grid grid = this.gridArr[xx][yy];
	    // Null means this cell has no level on the current page, or the grid has not been drawn
	    // again since the last page change.
	    if (grid != null) {
	    	int level = Integer.parseInt(grid.getValue());
	    	//已解锁的最大关卡
	    	int maxLevel = ShareFileUtils.getInt(Constant.MAX_LEVEL_FLAG, Constant.DEFAULT_LEVEL);
	    	if (level > maxLevel) {
	    		Toast.makeText(context, getResources().getString(R.string.no_challenge_tip), Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
	    	//保存当前关卡
	    	ShareFileUtils.setInt(Constant.LEVEL_FLAG, level);
	    	return true;
	    }
	    return false;
	}
	
	/** 判断点击事件是否在重置关卡的图标上  */
	public boolean isOnResetIcon(int x, int y) {
		if (x>=reStartX && x<=(reStartX+reEndX*2) 
				&& y>=reStartY && y<=(reStartY+cellSize)) {
			return true;
		}
		return false;
	}
	
	/** 点击上一页 */
	public void isOnPreviousIcon(int x, int y) {
		// The hit area still responds while the arrow is hidden on page 1, but setPreviousPage
		// clamps to 1, so nothing changes.
		if (x>=preStartX && x<=(preStartX+cellSize) 
				&& y>=preStartY && y<=(preStartY+cellSize)) {
			setPreviousPage();
			invalidate();
		}
	}
	
	private void setPreviousPage() {
		int prePage = curPage;
		if (--prePage <= 0) {
			prePage = 1;
		}
		// The grid cache is cleared only on a real page change, so clamped taps keep the cells
		// already built.
		if (curPage != prePage) {
			clearGridArr();
		}
		//修改当前页
		curPage = prePage;
	}
	
	private void setNextPage() {
		int nextPage = curPage;
		// Clamps at maxPage, so on the last page a tap on the hidden arrow's hit area leaves
		// curPage unchanged.
		if (++nextPage >= maxPage) {
			nextPage = maxPage;
		}
		if (curPage != nextPage) {
			clearGridArr();
		}
		//修改当前页
		curPage = nextPage;
	}
	
	/** 点击下一页 */
	public void isOnNextIcon(int x, int y) {
		if (x>=nextStartX && x<=(nextStartX+cellSize) 
				&& y>=nextStartY && y<=(nextStartY+cellSize)) {
			setNextPage();
			invalidate();
		}
	}
	
	/** 清除关卡集合 */
	private void clearGridArr() {
		for (int i = 0; i < Constant.CELL_NUMS; i++) {
			for (int j = 0; j < Constant.CELL_NUMS; j++) {
				gridArr[i][j] = null;
			}
		}
	}
}
