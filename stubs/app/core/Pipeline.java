// Stands in for the Google Mobile Ads SDK's internals: a processing pipeline over a source.
package app.core;

public class Pipeline {
    public final PipelineSource source;

    public Pipeline(PipelineSource source) {
        this.source = source;
    }
}
