/*
 * Matches 'attribute' declarations only while some '{' follows the first ';'; with no '{' left,
 * indexOf gives -1 and the test fails.
 */
package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * attribute vec4 a_position;
 * }</pre>
 */
final public class ParserParamAttribute extends AbstractParserParam {
    private static final String LINE_START = "attribute";

    @Override
    public boolean match(String code) {
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
