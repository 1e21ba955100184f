/*
 * For each response, maps the session and the config's current value through the mapper and emits
 * the result to the sink.
 */
package app.core;

public final class ResponseHandler implements ResponseListener {
    public final Config config;
    public final Mapper mapper;
    public final Sink sink;
    public final SessionContext session;

    public ResponseHandler(SessionContext session, Sink sink, Mapper mapper) {
        this.session = session;
        this.sink = sink;
        this.mapper = mapper;
        // The config object is captured once here. Replacing session.settings.config later is not
        // seen, but changes to value on this object are.
        this.config = session.settings.config;
    }

    @Override
    public final void onResponse(Response response) {
        this.sink.emit(this.mapper.map(this.session, null, this.config.value));
    }
}
