/*
 * Holds one shared SoundPool and a map from sound name to loaded sound id, both static. loadSounds
 * must run before playSound, which looks a name up in that map. Playback volume follows the
 * device's notification volume. getScreenSize also lives here and reports the display size in
 * pixels.
 */
package app.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class SoundManager {
    /**
     * Static so every screen plays through the same pool; playSound uses both fields, so they are
     * null until loadSounds runs.
     */
    public static SoundPool soundPool;
    public static HashMap<String, Integer> soundIds;

    public static void loadSounds(Context context, String[] soundNames) {
        soundIds = new HashMap<>();
        // SoundPool.Builder exists from API 21; older devices use the deprecated constructor,
        // which the class-level warning suppression covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        for (int i = 0; i < soundNames.length; i++) {
            // Each name is resolved as a raw resource of this package; SoundPool loads
            // asynchronously, so a sound played right after loading may not be ready.
            soundIds.put(soundNames[i], soundPool.load(context,
                    context.getResources().getIdentifier(soundNames[i],
                            "raw", context.getPackageName()),1));
        }
    }

    public static Point getScreenSize(){
        // Uses the system resources' metrics, so no Context is needed.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        return new Point(width,height);
    }

    public static void playSound(Context context, String soundName) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume is the notification stream's level as a fraction of its maximum; clicks play 0.3
        // quieter, e.g. 10 of 15 gives 0.67 and a click gets 0.37.
        float volume = audioManager.getStreamVolume(
                AudioManager.STREAM_NOTIFICATION);
        float maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_NOTIFICATION);
        if(soundName.equals("click")) {
            volume = volume / maxVolume - .3f;
        }
        else {
            volume = volume / maxVolume;
        }
        soundPool.play(soundIds.get(soundName), volume, volume, 1, 0, 1f);
    }
}
