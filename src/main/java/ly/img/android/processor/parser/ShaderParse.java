/*
 * Splits shader source into statements and groups them by kind. addToMap strips comments, then
 * repeatedly takes the first parser in COMMAND_PARSERS that matches the start of the remaining
 * code, files its Command under that parser and continues with the rest. Several sources can be
 * added to one instance, and equal Commands merge into one entry. getCode reassembles the
 * collected text, and getCommandSetByParser exposes one parser's entries.
 */
package ly.img.android.processor.parser;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class ShaderParse {

    /**
     * Shared parser instances, also usable as keys for getCommandSetByParser.
     */
    public static final ParserPrecisionConfig PRECISION_CONFIG = new ParserPrecisionConfig();
    public static final ParserParamAttribute PARAM_ATTRIBUTE = new ParserParamAttribute();
    public static final ParserParamVarying PARSER_PARAM_VARYING = new ParserParamVarying();
    public static final ParserParamUniform PARAM_UNIFORM = new ParserParamUniform();
    public static final ParserParamConst PARAM_CONST = new ParserParamConst();
    public static final ParserMainFunction MAIN_FUNCTION = new ParserMainFunction();
    public static final ParserFunctions FUNCTIONS = new ParserFunctions();

    private static final String presision = "precision highp float;";
    private static final String TARGET_PLACEHOLDER = "#INPUT_TYPE";

    /**
     * The first match wins, and FUNCTIONS matches any code holding the four bracket characters
     * anywhere, so declarations and MAIN_FUNCTION must be tried before it.
     */
    private static final AbstractParser[] COMMAND_PARSERS = new AbstractParser[]{
        PRECISION_CONFIG,
        PARAM_ATTRIBUTE,
        PARAM_UNIFORM,
        PARSER_PARAM_VARYING,
        PARAM_CONST,

        MAIN_FUNCTION,
        FUNCTIONS,
    };


    /**
     * Keys are the static parser instances, compared by identity because no parser overrides
     * equals.
     */
    private HashMap<AbstractParser, CommandSet> commandsMap = new LinkedHashMap<AbstractParser, CommandSet>();

    public void addToMap(String code) {
        // Remove comments
        code = code.replaceAll("(/\\*([^*]|(\\*+[^*/]))*\\*+/)|(//.*)", "");
        // Trimming here and after each statement lets every match test use startsWith on the
        // leading keyword.
        code = code.trim();

        // Each matched parser must cut off a non-empty prefix for this loop to advance.
        while (code.length() > 0) {
            boolean foundParser = false;
            for (AbstractParser parserInstance : COMMAND_PARSERS) {
                if (parserInstance.match(code)) {
                    foundParser = true;
                    Command command = parserInstance.getCommand(code);

                    // The set is created the first time a parser matches, which fixes that
                    // parser's section position.
                    CommandSet commandSet = commandsMap.get(parserInstance);
                    if (commandSet == null) {
                        commandSet = new CommandSet();
                        commandsMap.put(parserInstance, commandSet);
                    }

                    commandSet.add(command);
                    code = parserInstance.getAboveCode(code);
                    break;
                }
            }
            if (foundParser) {
                code = code.trim();
            } else {
                // Any leftover text that no parser recognises aborts the call, and statements
                // filed before it stay in the map.
                throw new RuntimeException("No parser found for the rest of code '" + code + "'");
            }
        }
    }

    /**
     * Sections come out in the order their first command was added, and each section's commands
     * in the order they were first added.
     */
    public String getCode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CommandSet commandSet : commandsMap.values()) {
            for (Command command : commandSet.values()) {
                // The stored raw statement text, one per line.
                stringBuilder.append(command.commandCode);
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    public Collection<Command> getCommandSetByParser(AbstractParser parser) {
        CommandSet commandSet = commandsMap.get(parser);
        if (commandSet != null) {
            return commandSet.values();
        } else {
            // Returns an empty set for a parser that never matched, so callers need no null check.
            return new HashSet<Command>();
        }
    }

    private static class CommandSet extends LinkedHashMap<Command, Command> {
        public void add(Command c) {
            // With an equal key, LinkedHashMap.put keeps the old key and its position, stores c as
            // the value and returns the old value, so values() yields the newest statement.
            Command old = put(c, c);
            if (null != old) {
                // Passes the displaced duplicate to the new command, whose base concat does
                // nothing.
                c.concat(old);
            }
        }
    }
}
