/*
 * A helper that appends three strings to a builder and returns its content.
 */
package strings;

public final class StringUtils {

    public static String concat(StringBuilder builder, String a, String b, String c) {
        // The builder is not cleared, so any earlier content is part of the result.
        return builder.append(a).append(b).append(c).toString();
    }
}
