/*
 * Small static helpers, each building one string or one StringBuilder step: plain concatenations,
 * builders started from one to three parts, appends of hex text or an XML parser's position, and
 * one helper that also logs. None keeps state. The methods that take a builder change the caller's
 * builder in place, so its earlier text stays in front of whatever they add.
 */
package app.text;

import android.util.Log;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds strings for log lines and messages: concatenations, and StringBuilders started with a prefix.
 */
public class StringHelper {
    /**
     * Subtracts, scales, then adds: value 10, offset 2, scale 3 and base 1 give (10 - 2) * 3 + 1 =
     * 25.
     */
    public static float subMulAdd(float value, float offset, float scale, float base) {
        return ((value - offset) * scale) + base;
    }

    /**
     * Hex is lower case with no prefix, so 255 gives "ff". The returned sum has nothing to do with
     * the builder and wraps on int overflow.
     */
    public static int appendHexAndSum(int value, StringBuilder sb, String text, int first, int second) {
        sb.append(Integer.toHexString(value));
        sb.append(text);
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns the builder's whole text, not only the two parts just added.
     */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder sb, String text) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * ("w=", 3, "px") builds "w=3px".
     */
    public static StringBuilder startBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder startBuilderWithTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder startBuilderWithThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static void appendHex(int value, StringBuilder sb, String text) {
        sb.append(Integer.toHexString(value));
        sb.append(text);
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    /**
     * A null obj appears as the text "null".
     */
    public static String concatObject(String text, Object obj) {
        return text + obj;
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
}
