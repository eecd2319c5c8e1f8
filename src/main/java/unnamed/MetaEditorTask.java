package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.quavilio.djvu.DjvuCore;
import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;
import ru.quavilio.pdfium.common.IDocument;

/**
 * Writes one metadata entry into a copy's file, on App.executor (MetaStore.save). An empty value
 * removes the key. The document is saved beside the file and then renamed over it, so a failed
 * save leaves the file as it was. The progress panel shows while it runs (DelayedActionRunnable
 * 0); it ends with TaskRunnable2 6 and the file's new key, or with DelayedActionRunnable 1 when
 * the file could not be written.
 */
public final class MetaEditorTask implements Runnable {
    public final DjvuMetaEditor editor;
    public final DjvuMetaData meta;
    public final String path;
    /** After a save: the file's new key (its content changed) and its metadata read back. */
    public String sha1;
    public final List<DjvuMetaData> saved = new ArrayList<>();

    public MetaEditorTask(DjvuMetaEditor editor, DjvuMetaData meta, String path) {
        this.editor = editor;
        this.meta = meta;
        this.path = path;
    }

    @Override
    public void run() {
        App.executor.post(new DelayedActionRunnable(this, 0));
        if (save()) {
            sha1 = FileKeys.keyFor(path);
            read(path, saved);
            App.executor.post(new TaskRunnable2(6, this, new DetailEntry(sha1, path)));
        } else {
            App.executor.post(new DelayedActionRunnable(this, 1));
        }
    }

    private boolean save() {
        File file = new File(path);
        File temp = new File(file.getParentFile(), "." + file.getName() + ".meta");
        DjvuCore core = new DjvuCore(App.instance);
        boolean ok = false;
        try {
            IDocument doc = core.openFile(file, "");
            try {
                if (doc.nativeDoc() != 0) {
                    String key = meta.getKey();
                    String value = meta.getValue();
                    if (TextUtils.isEmpty(value)) {
                        core.removeMetaText(doc, key);
                        ok = true;
                    } else {
                        ok = core.setMetaText(doc, key, value) != 0;
                    }
                    ok = ok && core.save(doc, temp.getPath()) == SaveResult.OK;
                }
            } finally {
                core.closeDocument(doc);
            }
        } catch (IOException e) {
            ok = false;
        }
        ok = ok && temp.renameTo(file);
        if (!ok) {
            temp.delete();
        }
        return ok;
    }

    /**
     * Adds a file's metadata to out, sorted by key, and returns its page count; 0 when the file
     * is not a DjVu document that can be read.
     */
    public static int read(String path, List<DjvuMetaData> out) {
        File file = new File(path);
        DjvuCore core = new DjvuCore(App.instance);
        IDocument doc;
        try {
            doc = core.openFile(file, "");
        } catch (IOException e) {
            return 0;
        }
        try {
            if (doc.nativeDoc() == 0) {
                return 0;
            }
            List<String> keys = new ArrayList<>(core.getMetaAllKeys(doc));
            Collections.sort(keys);
            for (String key : keys) {
                String value = core.getMetaText(doc, key);
                out.add(new DjvuMetaData(key, value == null ? "" : value));
            }
            return core.getPageCount(doc);
        } finally {
            core.closeDocument(doc);
        }
    }
}
