package ru.quavilio.djvureaderdocviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import unnamed.AppPrefs;
import unnamed.BookDataStore;

/** What the app's tests share: sample books and starting the activity. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A copy of src/test/resources/samples/NAME in the folder. */
    public static File sample(TemporaryFolder folder, String name) throws IOException {
        return sample(folder.getRoot(), name, name);
    }

    /** A copy of src/test/resources/samples/NAME, named copyName, in dir (made when missing). */
    public static File sample(File dir, String name, String copyName) throws IOException {
        dir.mkdirs();
        File file = new File(dir, copyName);
        try (InputStream in = TestSupport.class.getResourceAsStream("/samples/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Starts MainActivity, with the book handed to it as ACTION_VIEW when it is not null. The app's
     * stores are dropped first: a test gets a new application, but the static singletons would keep
     * the preferences and the library of the tests before (e.g. paths in their deleted folders).
     */
    public static MainActivity start(File book) {
        restart();
        Intent intent = book == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Drops the app's singletons (AppPrefs, BookDataStore), as a new process of the app starts:
     * they read the stored preferences again, and none of an earlier test's state is left in them.
     */
    public static void restart() {
        try {
            for (Class<?> type : new Class<?>[] {AppPrefs.class, BookDataStore.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // FileProvider keeps the roots it resolved (each test has its own storage folders).
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets background work (executor, coroutines, rendering) finish and post its results: runs the
     * main looper until it and the app's worker threads have been idle for a while (at most 20 s).
     */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            quiet = workersBusy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            if ((name.startsWith("app-task") || name.startsWith("PDF renderer") || name.startsWith("DefaultDispatcher"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }
}
