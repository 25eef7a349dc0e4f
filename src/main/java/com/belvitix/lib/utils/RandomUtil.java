/*
 * Draws a random int from a half-open range using one shared Random.
 */
package com.belvitix.lib.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random int in [min, max); min when the range is empty.
     */
    public static int random(int min, int max) {
        if (max <= min) {
            return min;
        }
        // nextInt(n) returns 0 to n-1, so random(5, 8) gives 5, 6 or 7.
        return min + RANDOM.nextInt(max - min);
    }
}
