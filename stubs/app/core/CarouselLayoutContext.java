// Stands in for Material's internals: Carousel, what a carousel strategy lays out for.
package app.core;

public interface CarouselLayoutContext {
}
