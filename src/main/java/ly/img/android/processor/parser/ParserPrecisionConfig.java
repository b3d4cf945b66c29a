package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * precision highp float;
 * }</pre>
 */
final public class ParserPrecisionConfig extends AbstractParserParam {
    /**
     * One CommandConst per parser, so only one precision statement is kept.
     */
    private static final String LINE_START = "precision";

    @Override
    public String concatCommand(String code1, String code2) {
        return "precision highp " + getIdentifier(code1);
    }

    @Override
    public Command getCommand(String code) {
        // Stores only the leading statement, up to and including its ';'.
        int end = code.indexOf(';');
        return new CommandConst(this, end < 0 ? code : code.substring(0, end + 1));
    }

    @Override
    public boolean match(String code) {
        // Text with no '{' after it is not matched.
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
