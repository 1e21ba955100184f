// Stands in for androidx.appcompat's internals: AppLocalesStorageHelper, which keeps the app's locales in a file.
package app.core;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Keeps the app's locale tags as plain UTF-8 text in this file, where androidx writes them to it
 * as an XML record; an empty list deletes the file, and a read error gives an empty string.
 */
public final class LocaleStore {
    private static final String FILE_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    public static String load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void save(Context context, String tags) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            if (tags.isEmpty()) {
                file.delete();
            } else {
                Files.write(file.toPath(), tags.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the locales stay unrecorded
        }
    }

    // Hands the recorded locales to the framework's LocaleManager.
    public static void store(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            String tags = load(context);
            if (!tags.isEmpty()) {
                context.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(tags));
            }
        }
    }

    // Runs its tasks one after another on the given executor.
    public static final class SequentialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private final Executor executor;
        private Runnable active;

        public SequentialExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(Runnable command) {
            tasks.add(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    public static final class ThreadPool implements Executor {
        @Override
        public void execute(Runnable command) {
            new Thread(command).start();
        }
    }
}
