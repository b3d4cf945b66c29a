/*
 * Shared base for single declarations ending in ';', keyed by the last word before any '='.
 */
package ly.img.android.processor.parser;

public abstract class AbstractParserParam extends AbstractParser {

    @Override
    public int getAboveIndex(String code) {
        // The split is one past the first ';', so 'uniform vec2 texSize; x' gives 'uniform vec2
        // texSize;' and ' x'.
        return code.indexOf(";") + 1;
    }

    @Override
    public Command getCommand(String code) {
        return new CommandParam(this, getRawCommandStr(code));
    }

    @Override
    public String concatCommand(String code1, String code2) {
        return code1;
    }

    @Override
    public String getIdentifier(String code) {
        // For 'const float PI = 3.14;' the part before '=' splits into const, float, PI, giving
        // PI.
        String[] matches = code.split("=")[0].split(WHITE_SPACE_REGEX);
        return matches[matches.length - 1];
    }

    public String getType(String code) {
        String[] matches = code.split(WHITE_SPACE_REGEX);
        // The trailing ';' makes no final token, so 'uniform vec2 texSize;' yields vec2.
        return matches[matches.length - 2];
    }
}
