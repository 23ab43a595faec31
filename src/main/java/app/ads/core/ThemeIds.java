/*
 * Exposes five constant integer values through a single public static array.
 */
package app.ads.core;

public final class ThemeIds {

    public static final int[] attrIds = {2130968708,
                                                                2130968857, 2130969369,
                                                                2130969370, 2130969371};
}
