// Stands in for an unidentified library's internals: the owner a Handler callback hands messages to.
package app.core;

import android.os.Message;

public final class MessageDispatcher {
    public Listener listener;

    public static void dispatchMessage(MessageDispatcher owner, Message message) {
        if (owner.listener != null) {
            owner.listener.onMessage(message);
        }
    }

    public interface Listener {
        void onMessage(Message message);
    }
}
