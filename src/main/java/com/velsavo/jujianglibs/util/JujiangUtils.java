/*
 * Hands out random ints not returned before in this process, remembering each one in a static set.
 */
package com.velsavo.jujianglibs.util;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class JujiangUtils {

    private static final Set<Integer> randoms = new HashSet<>();

    public static int getRandomInt() {
        Random random = new Random();
        int intValue = random.nextInt();
        if (intValue < 0) {
            intValue = -intValue;
        }
        // A value already in the set triggers a fresh draw.
        return randoms.add(intValue) ? intValue : getRandomInt();
    }

}
