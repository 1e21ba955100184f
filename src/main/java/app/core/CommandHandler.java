/*
 * Base class for command handlers: subclasses build commands through createCommand, and
 * executeCommand here only rejects names. A name whose CommandNames entry is in commands raises
 * UnsupportedOperationException, and any other name raises IllegalArgumentException.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {
    public final List commands = new ArrayList<>();

    public abstract ScriptValue createCommand(String command, ExecutionContext executionContext, List commandArguments);

    public final ScriptValue executeCommand(String commandName) {
        if (commands.contains(CommandNames.fromName(commandName))) {
            throw new UnsupportedOperationException("Command not implemented: " + commandName);
        }
        throw new IllegalArgumentException("Command not supported");
    }
}
