// Stands in for MPAndroidChart's internals: Renderer, the base of the chart renderers, with the view port it draws in.
package app.core;

public abstract class ChartRenderer {
    public final ViewPortHandler viewPortHandler;

    public ChartRenderer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
