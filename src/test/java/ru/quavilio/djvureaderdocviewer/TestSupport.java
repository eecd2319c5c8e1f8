package ru.quavilio.djvureaderdocviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import unnamed.AppPrefs;
import unnamed.BookDataStore;

/** What the app's tests share: sample books and starting the activity. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A copy of src/test/resources/samples/NAME in the folder. */
    public static File sample(TemporaryFolder folder, String name) throws IOException {
        File file = new File(folder.getRoot(), name);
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
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(BookDataStore.class, "instance", null);
        Intent intent = book == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets background work (executor, coroutines, rendering) finish and post its results. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
