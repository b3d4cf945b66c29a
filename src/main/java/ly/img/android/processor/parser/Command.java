/*
 * Holds one parsed statement's text and the parser that produced it; subclasses decide which
 * commands count as duplicates.
 */
package ly.img.android.processor.parser;

public abstract class Command {
    protected AbstractParser parser;
    protected String commandCode;
    public Command(AbstractParser parser, String commandCode) {
        this.parser = parser;
        this.commandCode = commandCode;
    }

    public String getCommandCode() {
        return commandCode;
    }

    /**
     * CommandSet calls this with the duplicate being replaced; this class does nothing with it.
     */
    void concat(Command command) {
    }

}
