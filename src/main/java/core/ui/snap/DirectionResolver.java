/*
 * Keeps a snap mode of 1 to 3 and maps every other value to 0; for example, resolve(5) gives 0.
 */
package core.ui.snap;

public final class DirectionResolver {

    /**
     * 1 snaps sideways, 2 up or down, 3 both; any other mode does not snap (0).
     */
    public static int resolve(int snapMode) {
        return snapMode >= 1 && snapMode <= 3 ? snapMode : 0;
    }
}
