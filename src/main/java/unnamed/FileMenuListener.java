package unnamed;

import android.view.View;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/** The menu button of a book in a library list: the book's popup menu for that list. */
public final class FileMenuListener implements View.OnClickListener {
    public final DispatchAdapter clickListener;
    public final BookFile file;
    public final int position;
    public final int kind;

    public FileMenuListener(DispatchAdapter clickListener, BookFile file, int position, int kind) {
        this.clickListener = clickListener;
        this.file = file;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The click listener's kind is the list (types/DjvuFilesType) the book is shown in.
        clickListener.showBookMenu(file, view, clickListener.kind);
    }
}
