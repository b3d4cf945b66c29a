package ly.img.android.processor.parser;

/**
 * Keeps its whole input as one CommandConst, not just the leading statement.
 */
final public class ParserBlockComment extends AbstractParserParam {
    private static final String LINE_START = "/*";

    @Override
    public String concatCommand(String code1, String code2) {
        return code1 + code2;
    }

    @Override
    public Command getCommand(String code) {
        return new CommandConst(this, code);
    }

    @Override
    public boolean match(String code) {
        // indexOf gives -1 when there is no '{', so a ';' must come before a brace and one must
        // exist.
        return code.startsWith(LINE_START) && (code.indexOf(';') < code.indexOf("{"));
    }
}
