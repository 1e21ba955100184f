/*
 * Holds a response together with its source, request and status code. The ResponseBase getters
 * return the stored response and the source, which is typed as SourceBase.
 */
package app.core;

public final class ResponseHolder extends ResponseBase {
    public final RequestData request;
    public final ResponseSource source;
    public final ResponseData response;
    public final Integer code;

    public ResponseHolder(ResponseSource source, RequestData request, ResponseData response, Integer code, HolderToken token) {
        this.source = source;
        this.request = request;
        this.response = response;
        this.code = code;
    }

    @Override
    public final ResponseData getResponse() {
        return this.response;
    }

    @Override
    public final SourceBase getSource() {
        return this.source;
    }
}
