/*
 * Equality and hash depend only on the parser, so two CommandMethod instances from the same parser
 * collapse into one entry in a hash-based collection.
 */
package ly.img.android.processor.parser;

public class CommandMethod extends Command {
    public CommandMethod(final AbstractParser parser, final String commandCode) {
        super(parser, commandCode);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class check, so subclasses never compare equal.
        if (o == null || CommandMethod.class != o.getClass()) {
            return false;
        }
        CommandMethod command = (CommandMethod) o;
        return parser.equals(command.parser);
    }

    @Override
    public int hashCode() {
        return parser.hashCode();
    }
}
