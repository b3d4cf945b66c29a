/*
 * Identified by its parser plus the name that parser extracts, so same-named declarations from one
 * parser count as duplicates while differently named ones coexist.
 */
package ly.img.android.processor.parser;

public class CommandParam extends Command {

    protected String identifier;

    public CommandParam(final AbstractParser parser, final String commandCode) {
        super(parser, commandCode);
        // Computed once from the raw statement; for 'uniform vec2 texSize;' this is texSize.
        this.identifier = parser.getIdentifier(commandCode);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CommandParam.class != o.getClass()) {
            return false;
        }
        CommandParam command = (CommandParam) o;
        return parser.equals(command.parser) && identifier.equals(command.identifier);
    }

    @Override
    public int hashCode() {
        int result = parser.hashCode();
        // Combines both fields with the usual 31 multiplier, matching equals.
        result = 31 * result + identifier.hashCode();
        return result;
    }
}
