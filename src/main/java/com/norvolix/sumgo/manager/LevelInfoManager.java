package com.norvolix.sumgo.manager;

import android.content.Context;

import com.norvolix.sumgo.domain.Cell;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.util.ShareFileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The levels and the tutorial guide, read from the app's assets, and the passed levels, kept
 * under Constant.PASS_FLAG.
 * <p>
 * assets/levels.txt holds one level a line in the format Grids parses. assets/guides.txt holds
 * one guide line a line, as level;text;path, the lines of a level in the order they are shown;
 * path is the pointer's cells as x_y_direct joined by "|" (direct: 0 up, 1 right, 2 down).
 */
public class LevelInfoManager {
    /** Levels on one page of level select, 6 by 6. */
    private static final int PAGE_LEVELS = 36;

    private static LevelInfoManager manager = new LevelInfoManager();

    private Map<Integer, String> levelInfoMap = new HashMap<Integer, String>();
    private Map<Integer, List<GuideStep>> guideMap = new HashMap<Integer, List<GuideStep>>();
    private Set<Integer> passSet = new HashSet<Integer>();

    private LevelInfoManager() {}

    public static LevelInfoManager getInstance() {
        return manager;
    }

    /**
     * Loads the levels, the guide and the passed levels; ShareFileUtils must be set up first.
     */
    public void initLevelInfo(Context context) {
        levelInfoMap.clear();
        List<String> levels = readLines(context, "levels.txt");
        for (int i = 0; i < levels.size(); i++) {
            levelInfoMap.put(i + 1, levels.get(i));
        }
        guideMap.clear();
        for (String line : readLines(context, "guides.txt")) {
            String[] parts = line.split(";", -1);
            List<Cell> path = new ArrayList<Cell>();
            for (String cellInfo : parts[2].split("\\|")) {
                if (!cellInfo.isEmpty()) {
                    String[] xyd = cellInfo.split("_");
                    path.add(new Cell(Integer.parseInt(xyd[0]), Integer.parseInt(xyd[1]), Integer.parseInt(xyd[2])));
                }
            }
            int level = Integer.parseInt(parts[0]);
            if (!guideMap.containsKey(level)) {
                guideMap.put(level, new ArrayList<GuideStep>());
            }
            guideMap.get(level).add(new GuideStep(parts[1], path));
        }
        passSet.clear();
        for (String level : ShareFileUtils.getString(Constant.PASS_FLAG, "").split(",")) {
            if (!level.isEmpty()) {
                passSet.add(Integer.parseInt(level));
            }
        }
    }

    private List<String> readLines(Context context, String fileName) {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + fileName, e);
        }
        return lines;
    }

    public String getLevelInfoByLevel(int level) {
        return levelInfoMap.get(level);
    }

    public int getLevelInfoMapSize() {
        return levelInfoMap.size();
    }

    public boolean isHasNextLevel(int level) {
        return levelInfoMap.containsKey(level);
    }

    /** The page of level select that shows the level, from 1. */
    public int getCurPage(int level) {
        return (level - 1) / PAGE_LEVELS + 1;
    }

    public void addLevelToPassSet(int level) {
        passSet.add(level);
        savePassSet();
    }

    public boolean isPassLevel(int level) {
        return passSet.contains(level);
    }

    public int getPassLevelCount() {
        return passSet.size();
    }

    public void clearPassLevels() {
        passSet.clear();
        savePassSet();
    }

    private void savePassSet() {
        StringBuilder sb = new StringBuilder();
        for (int level : passSet) {
            sb.append(level).append(",");
        }
        ShareFileUtils.setString(Constant.PASS_FLAG, sb.toString());
    }

    public boolean isGuideInfoLevel(int level) {
        return guideMap.containsKey(level);
    }

    private GuideStep getGuideStep(int level, int step) {
        List<GuideStep> steps = guideMap.get(level);
        return steps != null && step < steps.size() ? steps.get(step) : null;
    }

    /**
     * The first index characters of guide line step, or null past the last line.
     */
    public String getGuideInfoByLevelAndStep(int level, int step, int index) {
        GuideStep guideStep = getGuideStep(level, step);
        if (guideStep == null) {
            return null;
        }
        return guideStep.text.substring(0, Math.min(index, guideStep.text.length()));
    }

    /**
     * True when guide line step has a pointer path and index has reached the end of its text.
     */
    public boolean isGuidePosition(int level, int step, int index) {
        GuideStep guideStep = getGuideStep(level, step);
        return guideStep != null && !guideStep.path.isEmpty() && index >= guideStep.text.length();
    }

    /** The cellIndex-th cell of line step's pointer path, or null past its end. */
    public Cell getGuidePositionCellByIndex(int level, int step, int cellIndex) {
        GuideStep guideStep = getGuideStep(level, step);
        if (guideStep == null || cellIndex >= guideStep.path.size()) {
            return null;
        }
        return guideStep.path.get(cellIndex);
    }

    public boolean isStopGuide(int level, int step) {
        return getGuideStep(level, step) == null;
    }

    private static class GuideStep {
        private final String text;
        private final List<Cell> path;

        GuideStep(String text, List<Cell> path) {
            this.text = text;
            this.path = path;
        }
    }
}
