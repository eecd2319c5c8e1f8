/*
 * Holds a sha1 string and a BookFile detail together as one immutable record value.
 */
package ru.quavilio.djvureaderdocviewer.model;

public record ScannedFile(
        String sha1,
        BookFile.BookFileDetail detail
) {
}
