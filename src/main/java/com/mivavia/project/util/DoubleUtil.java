package com.mivavia.project.util;

import java.math.BigDecimal;

/**
 * Money arithmetic through BigDecimal, so 0.1 * 3 gives 0.3.
 */
public class DoubleUtil {
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** Half up to scale decimals: round(2.345, 2) is 2.35. */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
