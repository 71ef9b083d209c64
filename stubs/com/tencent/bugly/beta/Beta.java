package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's upgrade settings: the five fields the app sets, read by nothing.
 */
public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static boolean showInterruptedStrategy;
}
