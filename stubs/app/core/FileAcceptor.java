// Stands in for the Google Mobile Ads SDK's internals: accepts or rejects a file.
package app.core;

import java.io.File;

public interface FileAcceptor {
    boolean accept(File file);
}
