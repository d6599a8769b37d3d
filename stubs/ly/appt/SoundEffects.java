// Stand-in for the maker's sound library (not served): this app plays no sounds of its own.
package ly.appt;

public class SoundEffects {

    public static void stopSound() {
    }
}
