/*
 * Draws a menu screen: a full-screen background, a voice icon at the top right, the game name, and
 * four outlined rounded buttons stacked below it. It also reports which of these a touch point
 * falls in. init loads colours, drawables, strings and paint settings, then calls getLayout
 * through initViewInfo. getLayout derives every position from Constant.SCREEN_WIDTH and
 * SCREEN_HEIGHT, so those values must be set before the view is built. onDraw only reads the
 * computed positions, and each button hit test uses the same rectangle that its draw method
 * outlines.
 */
package com.norvolix.sumgo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.activity.MainActivity;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.manager.ResourceManager;

public class MainView extends View {
    Paint paint = new Paint();
    Paint paint1 = new Paint();
    Resources resources;
    private int middleX;
    private int homeStartX;
    private int homeStartY;
    private int voiceStartX;
    private int voiceStartY;
    private int cellSize = 0;
    private int gridWidth = 0;
    private int gameNameStartX;
    private int gameNameStartY;
    private int levelStartX;
    private int levelStartY;
    private int playStartX;
    private int playStartY;
    private int shareAppStartX;
    private int shareAppStartY;
    private int rateUsStartX;
    private int rateUsStartY;
    private int gameY;
    private int levelY;
    private int playY;
    private int shareAppY;
    private int rateUsY;
    private int startingX;
    private int endingX;
    private int startingY;
    private int endingY;
    private int textColor;
    private int otherTextColor;
    /**
     * spaceWidth widens each button outline on both sides, spaceHeight shifts the outline down
     * from the text, and coreSize is the corner radius.
     */
    private int spaceWidth = 100;
    private int spaceHeight = 40;
    private int coreSize = 30;
    private float levelWidth;
    private float playWidth;
    private float shareAppWidth;
    private float rateUsWidth;
    private float gameNameWidth;
    private float moreGameWidth;
    private float linkWidth;
    private float textSize;
    private float bigTextSize;
    private float gameNameTextSize;
    private float levelHeight;
    private float playHeight;
    private float shareAppHeight;
    private float rateUsHeight;
    private float gameNameHeight;
    private String levelText;
    private String playText;
    private String shareAppText;
    private String rateUsText;
    private String gameNameText;
    private Drawable homeDraw = null;
    private Drawable voiceDraw = null;
    private Drawable bgDraw = null;

    public MainView(Context context) {
        super(context);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void initViewInfo() {
        getLayout(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBgPic(canvas);
        drawHomeAndVoiceIcon(canvas);
        drawGameNameText(canvas);
        drawLevelText(canvas);
        drawPlayText(canvas);
        drawShareAppText(canvas);
        drawRateUsText(canvas);
    }

    private void drawPlayText(Canvas canvas) {
        // Every button borrows the level label's x extent, so all outlines are the same width.
        // With levelStartX 300 and levelWidth 200, the box runs from x 200 to 590. Vertically it
        // spans from the baseline minus the text height plus spaceHeight down to the baseline plus
        // spaceHeight.
        RectF rect = new RectF(levelStartX - spaceWidth, playStartY
                - playHeight + spaceHeight, levelStartX + levelWidth
                + spaceWidth - 10, playStartY + spaceHeight);
        canvas.drawRoundRect(rect, coreSize, coreSize, paint1);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        drawCellText(canvas, playText, playStartX, playStartY);
    }

    private void drawRateUsText(Canvas canvas) {
        RectF rect = new RectF(levelStartX - spaceWidth, rateUsStartY
                - rateUsHeight + spaceHeight, levelStartX + levelWidth
                + spaceWidth - 10, rateUsStartY + spaceHeight);
        canvas.drawRoundRect(rect, coreSize, coreSize, paint1);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        drawCellText(canvas, rateUsText, rateUsStartX, rateUsStartY);
    }

    private void drawShareAppText(Canvas canvas) {
        RectF rect = new RectF(levelStartX - spaceWidth, shareAppStartY
                - shareAppHeight + spaceHeight, levelStartX + levelWidth
                + spaceWidth - 10, shareAppStartY + spaceHeight);
        canvas.drawRoundRect(rect, coreSize, coreSize, paint1);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        drawCellText(canvas, shareAppText, shareAppStartX, shareAppStartY);
    }

    private void drawLevelText(Canvas canvas) {
        RectF rect = new RectF(levelStartX - spaceWidth, levelStartY
                - levelHeight + spaceHeight, levelStartX + levelWidth
                + spaceWidth - 10, levelStartY + spaceHeight);
        canvas.drawRoundRect(rect, coreSize, coreSize, paint1);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        drawCellText(canvas, levelText, levelStartX, levelStartY);
    }

    private void drawGameNameText(Canvas canvas) {
        paint.setTextSize(gameNameTextSize);
        paint.setColor(textColor);
        drawCellText(canvas, gameNameText, gameNameStartX, gameNameStartY);
    }

    private void drawDrawable(Canvas canvas, Drawable draw, int startingX,
            int startingY, int endingX, int endingY) {
        draw.setBounds(startingX, startingY, endingX, endingY);
        draw.draw(canvas);
    }

    private void drawCellText(Canvas canvas, String value, int sX, int sY) {
        canvas.drawText(value, sX, sY, paint);
    }

    private void drawBgPic(Canvas canvas) {
        drawDrawable(canvas, bgDraw, 0, 0, Constant.SCREEN_WIDTH,
                Constant.SCREEN_HEIGHT);
    }

    private void drawHomeAndVoiceIcon(Canvas canvas) {
        // The icon is drawn as a cellSize square from its stored corner.
        drawDrawable(canvas, voiceDraw, voiceStartX, voiceStartY, voiceStartX
                + cellSize, voiceStartY + cellSize);
    }

    private void setTextPaintInfo(int textNum) {
        paint.setTextSize(textSize);
        // The size is scaled so the measured text fits in 90% of a cell: textSize * 0.9*cellSize /
        // max(0.9*cellSize, width). Text that already fits keeps textSize. With cellSize 100,
        // textSize 80 and a width of 120, the size becomes 60.
        float desiredTextWidth = cellSize * 0.9f;
        float desiredTextHeight = textSize * cellSize * 0.9f;
        final float desiredTextSize = desiredTextHeight
                / Math.max(desiredTextWidth,
                        paint.measureText(String.valueOf(textNum)));
        paint.setTextSize(desiredTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    private void getLayout(int width, int height) {
        // The cell size is chosen so 7 cells fit across and 9 down. For 1080x1920, that is
        // min(154, 213) = 154, and gridWidth is 17.
        cellSize = Math.min(width / 7, height / 9);
        gridWidth = cellSize / 9;
        int middleX = width / 2;
        int middleY = height / 2;
        this.middleX = middleX;
        this.bigTextSize = cellSize / 10;
        System.out.println(width + "1------------------" + this.middleX);
        double space = 3.0;
        // The board spans three cells plus gaps on each side of the middle, plus one gap. For 1080
        // wide this gives 540 - 171*3 - 17 = 10, and endingX is 1070.
        startingX = (int) (middleX - (cellSize + gridWidth) * space - gridWidth);
        endingX = (int) (middleX + (cellSize + gridWidth) * space + gridWidth);
        startingY = (int) (middleY - (cellSize + gridWidth) * space - gridWidth);
        endingY = (int) (middleY + (cellSize + gridWidth) * space + gridWidth);

        homeStartX = startingX + gridWidth;
        // Both icon tops use startingX, so the icons sit as far below the top edge as the board's
        // left edge is from the left side; that is 10 in the example above.
        homeStartY = startingX;
        voiceStartX = endingX - cellSize - gridWidth;
        voiceStartY = startingX;

        // Button text is four fifths of a cell, which is 124 for a cell of 154.
        textSize = cellSize - cellSize / 5;

        // 计算游戏名
        paint.setTextAlign(Paint.Align.LEFT);
        gameNameTextSize = cellSize + cellSize / 8;
        paint.setTextSize(gameNameTextSize);
        gameNameWidth = paint.measureText(gameNameText);
        gameNameHeight = HeightText();
        gameNameStartX = (int) (this.middleX - (gameNameWidth / 2));
        gameY = (int) (voiceStartY + cellSize + gridWidth + gameNameHeight);
        // centerText is negative because ascent is negative. Subtracting it puts the text's
        // vertical middle at gameY minus half the text height.
        gameNameStartY = (int) (gameY - (gameNameHeight / 2) - centerText());

        // 计算 level
        paint.setTextSize(textSize);
        levelWidth = paint.measureText(levelText);
        levelHeight = HeightText();
        levelStartX = (int) (this.middleX - (levelWidth / 2));
        // Each row's reference y is the previous row's plus half a cell plus its own text height,
        // so the rows stack downward in the order they are drawn.
        levelY = (int) (gameY + cellSize / 2 + levelHeight);
        levelStartY = (int) (levelY - (levelHeight / 2) - centerText());

        // 计算 play
        paint.setTextSize(textSize);
        playWidth = paint.measureText(playText);
        playHeight = HeightText();
        playStartX = (int) (this.middleX - (playWidth / 2));
        playY = (int) (levelY + cellSize / 2 + playHeight);
        playStartY = (int) (playY - (playHeight / 2) - centerText());

        // 计算 share app
        paint.setTextSize(textSize);
        shareAppWidth = paint.measureText(shareAppText);
        shareAppHeight = HeightText();
        shareAppStartX = (int) (this.middleX - (shareAppWidth / 2));
        shareAppY = (int) (playY + cellSize / 2 + shareAppHeight);
        shareAppStartY = (int) (shareAppY - (shareAppHeight / 2) - centerText());

        // 计算 rate us
        paint.setTextSize(textSize);
        rateUsWidth = paint.measureText(rateUsText);
        rateUsHeight = HeightText();
        rateUsStartX = (int) (this.middleX - (rateUsWidth / 2));
        rateUsY = (int) (shareAppY + cellSize / 2 + rateUsHeight);
        rateUsStartY = (int) (rateUsY - (rateUsHeight / 2) - centerText());

        paint.getFontMetrics();
    }

    private int centerText() {
        // This is the offset from the baseline to the vertical centre of the text at the current
        // paint size.
        return (int) ((paint.descent() + paint.ascent()) / 2);
    }

    private int HeightText() {
        // This is the full height from ascent to descent at the current paint size.
        return (int) (paint.descent() - paint.ascent());
    }

    public void init(Context context) {
        resources = context.getResources();
        try {
            // loading resources
            textColor = resources.getColor(R.color.selectItemColor);

            otherTextColor = resources.getColor(R.color.otherColor);

            homeDraw = resources.getDrawable(R.drawable.home_icon);

            bgDraw = resources.getDrawable(R.drawable.bg_pic);

            voiceDraw = resources.getDrawable(ResourceManager.getInstance()
                    .getVoiceDrawableId());

            gameNameText = resources.getString(R.string.app_name);
            levelText = resources.getString(R.string.level_name);
            playText = resources.getString(R.string.play);
            shareAppText = resources.getString(R.string.share_app);
            rateUsText = resources.getString(R.string.rate_us);

            paint.setFakeBoldText(true);
            // The typeface is read once here, so a typeface set later on the activity is not
            // picked up by this view.
            paint.setTypeface(MainActivity.gameFace);
            paint.setAntiAlias(true);

            paint1.setAntiAlias(true);
            // paint1 only outlines the buttons, using a 2px stroke in the text colour.
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(2);
            paint1.setColor(textColor);

        } catch (Exception e) {
            System.out.println("Error getting assets?");
        }// try ...catch ends

        // Layout runs after loading because it measures the loaded strings with the configured
        // paint.
        initViewInfo();
    }// init ends

    public boolean isOnHomeIcon(int x, int y) {
        return false;
    }

    public void isOnVoiceIcon(int x, int y) {
        // The bounds are inclusive and match the drawn icon square. On a hit it calls
        // setVoiceDrawableId, reloads the drawable for the id ResourceManager now reports, and
        // redraws.
        if (x >= voiceStartX
                && x <= voiceStartX + cellSize
                && y >= voiceStartY
                && y <= voiceStartY + cellSize) {
            ResourceManager.getInstance().setVoiceDrawableId();
            voiceDraw = resources.getDrawable(ResourceManager.getInstance()
                    .getVoiceDrawableId());
            invalidate();
        }
    }

    public boolean isOnLevelItem(int x, int y) {
        // This matches the rectangle in drawLevelText. Here eY is the top edge and sY the bottom,
        // and both bounds are inclusive.
        int sX = levelStartX - spaceWidth;
        int eX = (int) (levelStartX + levelWidth + spaceWidth - 10);

        int eY = (int) (levelStartY - levelHeight + spaceHeight);
        int sY = levelStartY + spaceHeight;
        if (x >= sX && x <= eX && y >= eY
                && y <= sY) {
            return true;
        }
        return false;
    }

    public boolean isOnPlayItem(int x, int y) {
        // This is the same box as the level button, shifted to the play row's baseline.
        int sX = levelStartX - spaceWidth;
        int eX = (int) (levelStartX + levelWidth + spaceWidth - 10);

        int eY = (int) (playStartY - playHeight + spaceHeight);
        int sY = playStartY + spaceHeight;
        if (x >= sX && x <= eX && y >= eY
                && y <= sY) {
            return true;
        }
        return false;
    }

    public boolean isOnShareAppItem(int x, int y) {
        // This is the same box, shifted to the share row's baseline.
        int sX = levelStartX - spaceWidth;
        int eX = (int) (levelStartX + levelWidth + spaceWidth - 10);

        int eY = (int) (shareAppStartY - shareAppHeight + spaceHeight);
        int sY = shareAppStartY + spaceHeight;
        if (x >= sX && x <= eX && y >= eY
                && y <= sY) {
            return true;
        }
        return false;
    }

    public boolean isOnRateUsItem(int x, int y) {
        // This is the same box, shifted to the rate row's baseline.
        int sX = levelStartX - spaceWidth;
        int eX = (int) (levelStartX + levelWidth + spaceWidth - 10);

        int eY = (int) (rateUsStartY - rateUsHeight + spaceHeight);
        int sY = rateUsStartY + spaceHeight;
        if (x >= sX && x <= eX && y >= eY
                && y <= sY) {
            return true;
        }
        return false;
    }
}// class ends
