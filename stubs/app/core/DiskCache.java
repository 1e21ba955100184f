// Stands in for Coil's internals: DiskCache with its Editor.
package app.core;

public interface DiskCache {
    interface Editor {
        void abort();
    }
}
