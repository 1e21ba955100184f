// Stands in for Play services' internals: the owner of the callbacks a lifecycle adapter forwards to.
package app.core;

public interface PlaybackController {
    interface Callbacks {
        void onStart();

        void onStop();

        void onFinish();

        void onCancel();

        void onResult(boolean success);
    }
}
