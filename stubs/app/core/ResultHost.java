// Stands in for Google Play services' internals: BaseGmsClient's connection state.
package app.core;

public class ResultHost {
    public int state;
    public Object service;

    public static void sendStatus(ResultHost host, int state, Object service) {
        host.state = state;
        host.service = service;
    }
}
