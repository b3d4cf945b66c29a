/*
 * Parses a struct: it matches code containing 'struct', '{' and '}' anywhere, cuts just past the
 * first '}', and keys the struct by its name.
 */
package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * struct Line {
 *   vec2 start; vec2 end; float r; float alpha;
 * };
 * }</pre>
 */
public class ParserStruct extends AbstractParser {

    /**
     * Checked for presence only, not order or position.
     */
    private static final String[] MATCH_ORDER = new String[]{"struct", "{", "}"};

    @Override
    public String concatCommand(String code1, String code2) {
        code1 = code1.substring(code1.indexOf('{'), code1.indexOf('}'));
        code2 = code2.substring(code2.indexOf('{'), code2.indexOf('}'));
        return code1 + "\n" + code2;
    }

    @Override
    public int getAboveIndex(String code) {
        // For the example the closing ';' is left at the start of the remaining code.
        return code.indexOf("}") + 1;
    }

    @Override
    public Command getCommand(String code) {
        return new CommandParam(this, getRawCommandStr(code));
    }

    @Override
    public boolean match(String code) {
        for (String strTarget : MATCH_ORDER) {
            if (code.indexOf(strTarget, 0) < 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String getIdentifier(String code) {
        // 'struct Line {' splits into struct, Line and the rest, so Line is the key.
        return code.split(WHITE_SPACE_REGEX, 3)[1];
    }

}
