/*
 * Base type for parsers that each recognise one kind of leading shader statement, cut it off at
 * getAboveIndex and wrap it in a Command.
 */
package ly.img.android.processor.parser;

public abstract class AbstractParser {
    public static final String WHITE_SPACE_REGEX = "[\\s;]+";

    public abstract boolean match(String code);

    public final String getAboveCode(String code) {
        return code.substring(getAboveIndex(code));
    }

    public final String getRawCommandStr(String code) {
        return code.substring(0, getAboveIndex(code));
    }

    /**
     * Index just past the recognised statement; getRawCommandStr keeps the text before it and
     * getAboveCode the text after it.
     */
    public abstract int getAboveIndex(String code);

    public abstract Command getCommand(String code);

    public abstract String concatCommand(String code1, String code2);

    public abstract String getIdentifier(String code);
}
