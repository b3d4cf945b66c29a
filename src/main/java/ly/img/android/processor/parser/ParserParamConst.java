/*
 * Matches 'const' declarations, which AbstractParserParam splits at the first ';' and keys by the
 * name before '='.
 */
package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * const float PI = 3.1415926536;
 * }</pre>
 */
public class ParserParamConst extends AbstractParserParam {
    private static final String LINE_START = "const";

    @Override
    public boolean match(String code) {
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
