/*
 * Handler.Callback that forwards every Message to MessageDispatcher.dispatchMessage for its owner.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallback implements Handler.Callback
{
    public final MessageDispatcher owner;
    
    public HandlerCallback(final MessageDispatcher owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final boolean handleMessage(final Message message) {
        MessageDispatcher.dispatchMessage(this.owner, message);
        // Returning true marks the message as handled, so Handler does not also call its own
        // handleMessage.
        return true;
    }
}
