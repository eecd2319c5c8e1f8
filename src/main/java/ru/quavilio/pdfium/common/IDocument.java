/*
 * Document handle: a native long value, a deleted flag, and close.
 */
package ru.quavilio.pdfium.common;

public interface IDocument {
    void close();

    boolean isDeleted();

    long nativeDoc();

    void setDeleted(boolean deleted);

    void setNativeDoc(long nativeDoc);
}
