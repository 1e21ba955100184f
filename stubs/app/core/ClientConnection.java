// Stands in for Google Play services' internals: a connection holding its API client.
package app.core;

import com.google.android.gms.common.api.Api;

public class ClientConnection {
    public Api.Client client;

    public static Api.Client getClient(ClientConnection connection) {
        return connection.client;
    }
}
