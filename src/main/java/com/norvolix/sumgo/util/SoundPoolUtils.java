/*
 * Static holder for the game's audio. initSoundResource builds a SoundPool once and loads each
 * listed raw resource. playSound and stopSound start and pause looping pool streams keyed by
 * resource id, while playMedia and stopMedia create, start and release looping MediaPlayers. Both
 * play paths read the VOICE_FLAG preference, which defaults to on, and do nothing when it is off.
 * The shared context must be stored by initSoundResource or setMediaContent before loading or
 * creating players.
 */
package com.norvolix.sumgo.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.norvolix.sumgo.R;
import com.norvolix.sumgo.domain.Constant;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SoundPoolUtils {

    private static SoundPool soundPool;
    /**
     * Starts true and is cleared on the first initSoundResource call, so later calls do nothing.
     */
    private static volatile boolean isInit = true; // 是否初始化
    private static volatile boolean isBgInit = false;
    /**
     * Maps a raw resource id to the sample id that SoundPool returned when loading it.
     */
    private static Map<Integer, Integer> soundPlayMap = new HashMap<>();
    private static Map<Integer, MediaPlayer> mediaPlayMap = new HashMap<>();
    /**
     * Maps a raw resource id to its currently playing stream id; an entry means that sound is
     * treated as playing.
     */
    private static Map<Integer, Integer> playMap = new HashMap<>();
    private static Context soundContext;

    private static int[] soundIdArr = new int[]{
            R.raw.backmusic};

    /**
     * 初始化sound资源
     */
    public static void initSoundResource(Context context) {
        if (isInit) {
            isInit = false;
            // The context is stored before setContent because load reads it.
            soundContext = context;
            setContent(soundIdArr);
        }
    }

    /**
     * 根据版本创建SoundPool，并加载音效
     *
     * @param soundIdArr 设置sound资源文件
     */
    private static void setContent(int[] soundIdArr) {

        // On API 21 and later the builder allows up to 3 streams on the legacy system stream type;
        // older versions use the constructor with 2 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }

        // Each newly loaded resource gets the next priority, so the first gets 1 and the second
        // gets 2.
        int priority = 1;
        for (int soundId : soundIdArr) {
            Integer id = soundPlayMap.get(soundId);
            // Ids that are already loaded are skipped, so a repeated id is loaded only once.
            if (id == null) {
                id = soundPool.load(soundContext, soundId, priority++);
                soundPlayMap.put(soundId, id);
            }
        }
    }

    /**
     * 根据resource id循环播放音效
     *
     * @param soundId 资源id
     */
    public static void playSound(int soundId) {

        boolean isOn = ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true);
        if (isOn) {
            Integer id = soundPlayMap.get(soundId);
            Integer playId = null;
            // Resources not loaded by initSoundResource have no sample id and are ignored.
            if (id != null) {
                playId = playMap.get(soundId);
                // A resource already in playMap is not started again, so each resource has at most
                // one stream.
                if (playId == null) {
                    System.out.println("sound----->play=" + soundId);
                    // Full volume on both channels, priority 0, loop -1 to repeat until stopped,
                    // and normal rate 1.
                    playId = soundPool.play(id, 1, 1, 0, -1, 1);
                    playMap.put(soundId, playId);
                }
            }
        }
    }

    /**
     * 根据resouces id停止播放
     */
    public static void stopSound(int soundId) {
        Integer pId = playMap.get(soundId);
        if (pId != null) {
            System.out.println("sound----->stop=" + soundId);
            // The stream is paused rather than stopped. Removing its entry lets the next playSound
            // start a fresh stream.
            soundPool.pause(pId);
            playMap.remove(soundId);
        }
    }

    /**
     * Only the first call stores the context. It replaces a context stored earlier by
     * initSoundResource.
     */
    public static void setMediaContent(Context context) {
        if (!isBgInit) {
            isBgInit = true;
            soundContext = context;
        }
    }

    /**
     * 根据mediaId初始化media资源
     */
    private static MediaPlayer initMedia(int mediaId) {
        // MediaPlayer.create returns an already prepared player, or null if creation fails.
        MediaPlayer mediaPlayer = MediaPlayer.create(soundContext, mediaId);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        return mediaPlayer;
    }

    /**
     * 根据resource id播放 背景音乐
     */
    public static void playMedia(int resId) {
        // Any exception here is swallowed. If creation fails before the put, nothing is stored and
        // a later call tries again.
        try {
            boolean isOn = ShareFileUtils.getBoolean(Constant.VOICE_FLAG, true);
            if (isOn) {
                MediaPlayer mediaPlayer = mediaPlayMap.get(resId);
                if (mediaPlayer == null) {
                    // The second lookup under the lock stops two callers that both saw no player
                    // from each creating one.
                    synchronized (mediaPlayMap) {
                        mediaPlayer = mediaPlayMap.get(resId);
                        if (mediaPlayer == null) {
                            mediaPlayer = initMedia(resId);
                            mediaPlayMap.put(resId, mediaPlayer);
                            // The player is started explicitly once it is stored.
                            mediaPlayer.start();
                        }
                    }
                }
            }
        }catch (Exception e) {

        }

    }

    /**
     * 根据resource id 停止播放
     */
    public static void stopMedia(int resId) {
        MediaPlayer mediaPlayer = mediaPlayMap.get(resId);
        if (mediaPlayer != null) {
            try {
                // The lookup is repeated under the same lock playMedia uses, so a stop cannot
                // interleave with a creation for that map.
                synchronized (mediaPlayMap) {
                    mediaPlayer = mediaPlayMap.get(resId);
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        // Dropping the entry makes the next playMedia for this id build a new
                        // player.
                        mediaPlayMap.remove(resId);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
