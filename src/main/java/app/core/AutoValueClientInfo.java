/*
 * Immutable value type holding a ClientType and an AndroidClientInfo, either of which may be null.
 * The nested Builder fills both fields through the ClientInfoBase setters, and build copies them
 * into a new instance. equals, hashCode and toString all work from just these two fields.
 */
package app.core;

public final class AutoValueClientInfo extends ClientInfoBase {
    public final ClientType clientType;

    public final AndroidClientInfo androidClientInfo;

    public AutoValueClientInfo(
            ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public ClientInfoBase.ClientType getClientType() {
        return clientType;
    }

    @Override
    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType + ", "
                + "androidClientInfo=" + androidClientInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ClientInfoBase can be equal, compared through its getters, and field by field a null
        // matches only another null.
        if (o instanceof ClientInfoBase) {
            ClientInfoBase that = (ClientInfoBase) o;
            return (this.clientType == null ? that.getClientType() == null : this.clientType.equals(that.getClientType()))
                    && (this.androidClientInfo == null ? that.getAndroidClientInfo() == null : this.androidClientInfo.equals(that.getAndroidClientInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 1000003 * 1000003, which overflows int to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (clientType == null) ? 0 : clientType.hashCode();
        h$ *= 1000003;
        h$ ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h$;
    }

    public static final class Builder extends ClientInfoBase.Builder {
        public ClientType clientType;

        public AndroidClientInfo androidClientInfo;

        @Override
        public ClientInfoBase.Builder setAndroidClientInfo(AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public ClientInfoBase.Builder setClientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public ClientInfoBase build() {
            return new AutoValueClientInfo(
                    this.clientType,
                    this.androidClientInfo);
        }
    }

}
