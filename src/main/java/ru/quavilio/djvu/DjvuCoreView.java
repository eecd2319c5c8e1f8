/*
 * Keeps one current document: newDocument hands back the held document when its Uri equals the
 * requested one, otherwise closes it through DjvuCore and opens a new one that becomes the held
 * document.
 */
package ru.quavilio.djvu;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import ru.quavilio.pdfium.common.IDocument;

public class DjvuCoreView extends DjvuCore {
    private IDocument currentDoc;
    public DjvuCoreView(Context context) {
        super(context);
        currentDoc = null;
    }

    public IDocument currentDoc() {
        return currentDoc;
    }

    public void setCurrentDoc(IDocument document) {
        currentDoc = document;
    }

    @Override
    public IDocument newDocument(String name, Uri fileuri, ParcelFileDescriptor pfdInput, String pass) {
        // On a Uri match, the name, pfdInput and pass of this call are not used. setCurrentDoc
        // replaces the held document without closing it.
        if (currentDoc != null) {
            boolean equals = ((DjvuDocument) currentDoc).uri().equals(fileuri);
            if (equals) {
                return currentDoc;
            } else {
                super.closeDocument(currentDoc);
                currentDoc = null;
            }
        }
        currentDoc = super.newDocument(name, fileuri, pfdInput, pass);
        return currentDoc;
    }
}
