/*
 * Recognises 'void main()' when no ';' comes before its '{', uses the inherited brace walk to cut
 * it off, and stores it as a CommandConst.
 */
package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * void main() {...}
 * }</pre>
 */
public class ParserMainFunction extends ParserFunctions {
    private static final String LINE_START = "void main()";

    @Override
    public Command getCommand(String code) {
        return new CommandConst(this, getRawCommandStr(code));
    }

    @Override
    public boolean match(String code) {
        return code.startsWith(LINE_START) && code.indexOf("{") >= 0 && !code.substring(0, code.indexOf("{")).contains(";");
    }
}
