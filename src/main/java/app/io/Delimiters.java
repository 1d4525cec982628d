/*
 * Precompiled regex patterns for semicolon, newline and angle-bracket delimiters, shared as static
 * fields for reuse.
 */
package app.io;

import java.util.regex.Pattern;

public abstract class Delimiters {
    public static Pattern semicolon = Pattern.compile(";");
    public static Pattern newline = Pattern.compile("\n");
    public static Pattern closeTag = Pattern.compile(">");
    public static Pattern openTag = Pattern.compile("<");
}
