package unnamed;

import android.view.View;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/** A tap on a book of a library list (its row, icon or preview; kind tells which): opens it. */
public final class FileActionListener implements View.OnClickListener {
    public final DispatchAdapter clickListener;
    public final BookFile file;
    public final int position;
    public final int kind;

    public FileActionListener(DispatchAdapter clickListener, BookFile file, int position, int kind) {
        this.clickListener = clickListener;
        this.file = file;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        clickListener.openBook(file, false);
    }
}
