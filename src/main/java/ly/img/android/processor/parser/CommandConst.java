/*
 * Equal to any other CommandConst from the same parser, so a CommandSet keeps one such statement
 * per parser, such as one main function or one precision line.
 */
package ly.img.android.processor.parser;

public class CommandConst extends Command {
    public CommandConst(final AbstractParser parser, final String commandCode) {
        super(parser, commandCode);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class check, so instances of other Command classes never compare equal.
        if (o == null || CommandConst.class != o.getClass()) {
            return false;
        }
        CommandConst command = (CommandConst) o;
        return parser.equals(command.parser);
    }

    @Override
    public int hashCode() {
        return parser.hashCode();
    }
}
