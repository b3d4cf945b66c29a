package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * varying mediump vec2 v_inputTextureCoordinate0;
 * }</pre>
 */
public class ParserParamVarying extends AbstractParserParam {
    private static final String LINE_START = "varying";

    @Override
    public boolean match(String code) {
        // Prefix plus the ';'-before-'{' comparison, identical to the other declaration parsers.
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
