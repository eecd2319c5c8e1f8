package unnamed;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;

/**
 * Saves edited metadata into the file of the copy that the editor shows
 * (activity.metaEditor.metaStore.save, from DialogClickListener 1 and 2 and MetaTimeListener).
 */
public final class MetaStore {
    public final DjvuMetaEditor editor;

    public MetaStore(DjvuMetaEditor editor) {
        this.editor = editor;
    }

    /**
     * Starts a MetaEditorTask for the entry. A value equal to the one shown writes nothing, and
     * so does a save while another one is running.
     */
    public void save(DjvuMetaData meta) {
        DjvuMetaEditor editor = this.editor;
        if (editor.detail == null || editor.task != null || meta.getValue() == null
                || meta.getValue().equals(editor.getValue(meta.getKey()))) {
            return;
        }
        editor.task = new MetaEditorTask(editor, meta, editor.detail.getFilepath());
        App.executor.execute(editor.task);
    }
}
