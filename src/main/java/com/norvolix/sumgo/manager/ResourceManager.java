/*
 * Singleton that maps cell and level-state codes to drawable ids and manages the background music
 * flag. initResource fills two maps stored under DRAW_TYPE_GRID and DRAW_TYPE_LEVEL. getDrawIdMap
 * returns them, and returns null before initResource runs. The voice methods read VOICE_FLAG from
 * ShareFileUtils with true as the default, so music counts as on when no value is stored.
 */
package com.norvolix.sumgo.manager;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.domain.Constant;
import com.norvolix.sumgo.util.ShareFileUtils;
import com.norvolix.sumgo.util.SoundPoolUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceManager {
    private static ResourceManager manager = new ResourceManager();

    /**
     * Static, so the maps are shared by all callers and outlive any one screen.
     */
    private static Map<String, Map<Integer, Integer>> drawIdMap = new HashMap<String, Map<Integer, Integer>>();


    private ResourceManager(){}

    public static ResourceManager getInstance() {
        return manager;
    }

    public void initResource() {
        //格子类型对应的图片
        Map<Integer, Integer> map = drawIdMap.get(Constant.DRAW_TYPE_GRID);
        // Reuses an existing map, so calling initResource again only writes the same ids under the
        // same keys.
        if(map == null) {
            map = new HashMap<Integer, Integer>();
            drawIdMap.put(Constant.DRAW_TYPE_GRID,map);
        }
        map.put(Constant.CELL_INIT, R.drawable.cell_rectangle_0);

        map.put(Constant.CELL_INIT_WIN, R.drawable.cell_rectangle_win);

        map.put(Constant.CELL_BG_INIT, R.drawable.cell_bg_init);
        map.put(Constant.CELL_BG_STALE, R.drawable.cell_bg_stale);
        map.put(Constant.CELL_NUM_1, R.drawable.cell_oval_1);
        map.put(Constant.CELL_NUM_2, R.drawable.cell_oval_2);
        map.put(Constant.CELL_NUM_3, R.drawable.cell_oval_3);
        map.put(Constant.CELL_NUM_POSITIVE_1, R.drawable.cell_oval_positive_1);
        map.put(Constant.CELL_NUM_POSITIVE_2, R.drawable.cell_oval_positive_2);
        map.put(Constant.CELL_NUM_POSITIVE_3, R.drawable.cell_oval_positive_3);

        map.put(Constant.CELL_NUM_MUL_1, R.drawable.cell_oval_mul_1);
        map.put(Constant.CELL_NUM_MUL_2, R.drawable.cell_oval_mul_2);
        map.put(Constant.CELL_NUM_MUL_3, R.drawable.cell_oval_mul_3);

        map.put(Constant.CELL_NUM_DIV_1, R.drawable.cell_oval_div_1);
        map.put(Constant.CELL_NUM_DIV_2, R.drawable.cell_oval_div_2);
        map.put(Constant.CELL_NUM_DIV_3, R.drawable.cell_oval_div_3);

        //选择关卡相关的内容
        Map<Integer, Integer> levelMap = drawIdMap.get(Constant.DRAW_TYPE_LEVEL);
        if(levelMap == null) {
            levelMap = new HashMap<Integer, Integer>();
            drawIdMap.put(Constant.DRAW_TYPE_LEVEL,levelMap);
        }
        levelMap.put(Constant.CELL_LEVEL_PASS, R.drawable.pass_rectangle);
        levelMap.put(Constant.CELL_LEVEL_FAIL, R.drawable.fail_rectangle);

    }

    public Map<Integer, Integer> getDrawIdMap(String flag) {
        return drawIdMap.get(flag);
    }


    public void setVoiceDrawableId() {
        // Toggles: when on, it stops R.raw.backmusic and stores false; when off, it plays the
        // music and stores true.
        boolean isOn = ShareFileUtils.getBoolean(Constant.VOICE_FLAG,true);

        if(isOn) {
            SoundPoolUtils.stopMedia(R.raw.backmusic);
            isOn = false;
        } else {
            SoundPoolUtils.playMedia(R.raw.backmusic);
            isOn = true;
        }
        ShareFileUtils.setBoolean(Constant.VOICE_FLAG, isOn);

    }

    /**
     * Reading the icon also starts the music whenever the flag is on, so each call made while on
     * calls playMedia again.
     */
    public int getVoiceDrawableId() {
        int rId = R.drawable.voice_icon;
        boolean isOn = ShareFileUtils.getBoolean(Constant.VOICE_FLAG,true);

        if(isOn) {
            SoundPoolUtils.playMedia(R.raw.backmusic);
        }

        // Example: with no stored flag, the default true keeps voice_icon; after one
        // setVoiceDrawableId the flag is false and voice_off_icon is returned.
        if(!isOn) {
            rId = R.drawable.voice_off_icon;
        }

        return rId;

    }

}
