package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * uniform mediump sampler2D samplerImage;
 * uniform vec2 texSize;
 * }</pre>
 */
public class ParserParamUniform extends AbstractParserParam {
    private static final String LINE_START = "uniform";

    @Override
    public boolean match(String code) {
        // As with the other parsers, a following '{' is required by the comparison.
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
