/*
 * Parses a function definition: it recognises code holding all four bracket characters, finds the
 * body's end by pairing braces, and keys each function by its second token.
 */
package ly.img.android.processor.parser;

/**
 * For example:
 * <pre>{@code
 * float fetchInputTexture() {...}
 * }</pre>
 */
public class ParserFunctions extends AbstractParser {

    /**
     * Only presence is checked, anywhere in the code, not order.
     */
    private static final char[] CHAR_MATCH_ORDER = new char[]{'(', ')', '{', '}'};

    @Override
    public String concatCommand(String code1, String code2) {
        // Keeps each body from its first '{' up to, not including, its first '}'.
        code1 = code1.substring(code1.indexOf('{'), code1.indexOf('}'));
        code2 = code2.substring(code2.indexOf('{'), code2.indexOf('}'));
        return code1 + "\n" + code2;
    }

    @Override
    public int getAboveIndex(String code) {
        // Trace for 'f(){a{b}c}d': start moves to '}' at 7 while the next '{' is at 5, so it
        // continues; start moves to '}' at 9, no '{' is left, and 10 is returned.
        int start = 0;
        int innerCount = 1000;
        int idxStart = code.indexOf('{');
        while (start < code.length()) {
            // Math.max keeps start when no further '}' exists and indexOf gives -1.
            start = Math.max(code.indexOf('}', start + 1), start);
            // The next '{' after the last one counted.
            idxStart = code.indexOf('{', idxStart + 1);

            if (idxStart == -1 || idxStart > start) {
                break;
            }

            // Caps the walk at about 1000 steps and then throws instead of looping.
            if (innerCount-- <= 0) {
                throw new RuntimeException("GL-Function endless loop");
            }
        }
        return start + 1;
    }

    @Override
    public Command getCommand(String code) {
        return new CommandParam(this, getRawCommandStr(code));
    }

    @Override
    public boolean match(String code) {
        for (char charTarget : CHAR_MATCH_ORDER) {
            if (code.indexOf(charTarget, 0) < 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String getIdentifier(String code) {
        try {
            // Limit 3 keeps the second token whole: 'float fetchInputTexture() {...}' yields
            // fetchInputTexture(), and with parameters the token ends at the first space.
            return code.split(WHITE_SPACE_REGEX, 3)[1];
        } catch (Exception e) {
            // One-token input has no index 1; the failure is rethrown with the offending code.
            throw new RuntimeException("Error while parsing function name: " + code);
        }
    }

    public String getType(String code) {
        // The return type is the first token, such as float.
        return code.split(WHITE_SPACE_REGEX, 2)[0];
    }

}
