/*
 * Callback for native reports about a document and for clearing documents.
 */
package ru.quavilio.pdfium.common;

public interface ReportListener {
    void clearDocs();

    void ndkReport(IDocument document, String message, boolean isdoClear);
}
