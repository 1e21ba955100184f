/*
 * An I/O failure tied to a request, carrying an error code and a failure type. Each constructor
 * passes its code through resolveErrorCode before handing it to SourceException. wrap picks a code
 * from the class and message of an IOException and builds the matching exception.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends SourceException {
    public final int failureType;
    public final RequestSpec request;

    public NetworkException(String message, RequestSpec spec, int errorCode, int type) {
        super(message, resolveErrorCode(errorCode, type));
        this.request = spec;
        this.failureType = type;
    }

    public NetworkException(String message, IOException iOException, RequestSpec spec, int errorCode, int type) {
        super(message, iOException, resolveErrorCode(errorCode, type));
        this.request = spec;
        this.failureType = type;
    }

    public NetworkException(IOException iOException, RequestSpec spec, int errorCode, int type) {
        super(iOException, resolveErrorCode(errorCode, type));
        this.request = spec;
        this.failureType = type;
    }

    public NetworkException(RequestSpec spec, int errorCode, int type) {
        super(resolveErrorCode(2008, 1));
        this.request = spec;
        this.failureType = 1;
    }

    /**
     * Only 2000 is changed: with type 1 it becomes 2001, otherwise it stays 2000. Any other code
     * passes through, so (2002, 1) gives 2002.
     */
    public static int resolveErrorCode(int errorCode, int type) {
        if (errorCode != 2000) {
            return errorCode;
        }
        return type != 1 ? 2000 : 2001;
    }

    public static NetworkException wrap(IOException iOException, RequestSpec spec, int type) {
        int errorCode;
        String message = iOException.getMessage();
        // Checked before InterruptedIOException because SocketTimeoutException is a subclass of
        // it; swapping the two checks would report timeouts as 1004.
        if (iOException instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else {
            // matches must cover the whole string from TextUtil.lowerCase, so the message has to
            // begin with "cleartext". A null message gives 2001.
            errorCode = (message == null || !TextUtil.lowerCase(message).matches("cleartext.*not permitted.*")) ? 2001 : 2007;
        }
        // Code 2007 builds a CleartextException, which takes no type argument.
        return errorCode == 2007 ? new CleartextException(iOException, spec) : new NetworkException(iOException, spec, errorCode, type);
    }
}
