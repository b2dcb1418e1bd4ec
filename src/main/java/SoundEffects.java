/*
 * Holds one shared Nokia Sound, built from an embedded byte array when the class loads; play and
 * stop both act on that single instance. isSoftKey reports whether a key code is either of the two
 * soft key codes.
 */
import com.nokia.mid.sound.Sound;

public class SoundEffects {
    public static final boolean soundEnabled = true;
    public static final boolean musicEnabled = true;
    public static final boolean vibrationEnabled = true;

    public static final int LOOP_COUNT = 1;
    public static final int PLAY_ONCE = 1;
    public static final int PLAY_MODE_REPEAT = 1;
    public static final int STOP_MODE = 1;

    /**
     * Created in a static initializer, so an exception here stops the whole class from
     * initializing.
     */
    private static final Sound sound = new Sound((new byte[] {2,74,58,109,37,-111,-107,-124,-128,-60,-127,-115,-67,-63,-28,4,0,-105,34,-106,91,52,-62,12,52,-62,12,52,-62,12,52,-62,12,52,-62,12,52,-30,19,51,34,20,45,18,23,43,34,20,45,19,71,33,83,39,33,3,9,33,114,-25,33,2,-52,42,-46,13,52,-62,18,52,-62,12,52,-62,18,52,-62,12,53,3,48,45,2,-80,39,2,-80,45,2,-80,51,2,-48,43,2,112,43,4,28,-127,-88,16,-78,74,-80,-125,10,-80,-124,-118,-80,-124,-118,-80,-124,-118,-80,-124,-118,-80,0,0,0}), PLAY_MODE_REPEAT);

    // Nokia soft key codes.
    public static boolean isSoftKey(final int keyCode) {
        return keyCode == -6 || keyCode == -7;
    }

    public static void play() {
       sound.play(0);
    }

    public static void stop() {
      sound.stop();
    }
}
