// Stands in for Firebase's internals: the datatransport CCT ClientInfo.
package app.core;

public abstract class ClientInfoBase {
    public enum ClientType {
        UNKNOWN, ANDROID_FIREBASE
    }

    public abstract ClientType getClientType();

    public abstract AndroidClientInfo getAndroidClientInfo();

    public abstract static class Builder {
        public abstract Builder setAndroidClientInfo(AndroidClientInfo androidClientInfo);

        public abstract Builder setClientType(ClientType clientType);

        public abstract ClientInfoBase build();
    }
}
