/*
 * Holds what DjvuCore keeps for each opened DjVu file: the native handle, the ParcelFileDescriptor
 * with a stream and FileChannel over its descriptor, a cache of page sizes, and the metadata map
 * filled at open and written at save. nativeOpenDocument receives this object itself. read and
 * tell give access to the file through the channel, whose position moves with each read. close
 * releases the descriptor, channel and stream, and DjvuCore then zeroes the handle.
 */
package ru.quavilio.djvu;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import ru.quavilio.util.Size;

import unnamed.Logger;
import ru.quavilio.pdfium.common.IDocument;

public class DjvuDocument implements IDocument {
    private ParcelFileDescriptor pfd;
    private Uri uri;
    /**
     * Native handle set by DjvuCore; 0 means the document was never opened or has been closed.
     */
    private long djvu=0;
    /**
     * Page sizes by page index, filled by DjvuCore.getPageSize; a missing page reads as null.
     */
    private Map<Integer, Size> mSizes = new HashMap<Integer, Size>();
    private Map<String, String> mMeta = new HashMap<String, String>();
    private boolean mIsMeta = true;
    private boolean mIsDelete = false;

    /**
     * The stream and channel are built on the descriptor taken from pfd, and the channel shares
     * its position with the stream. pfd must not be null.
     */
    public DjvuDocument(Uri u, ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        fd = pfd.getFileDescriptor();
        is = new FileInputStream(fd);
        fc = is.getChannel();
        uri = u;
    }

    private FileInputStream is;
    private FileDescriptor fd;
    private FileChannel fc;

    /**
     * Returns what one channel read gave, which may be fewer bytes than size: with 10 bytes left
     * and size 4096 it returns 10. End of stream and IOException both give null.
     */
    public byte[] read(int size) {
        ByteBuffer buf = ByteBuffer.allocate(size);
        int bytesRead;
        byte[] result;
        try {
            bytesRead = fc.read(buf);
            if (bytesRead == -1) return null;
            ((Buffer) buf).flip();
            result = new byte[bytesRead];
            buf.get(result, 0, bytesRead);
            return result;
        } catch (IOException ex) {
            Logger.d(ex);
        }
        return null;
    }

    /**
     * Gives 0 on IOException, which cannot be told apart from position 0.
     */
    public long tell() {
        try {
            return fc.position();
        } catch (IOException ex) {
            Logger.d(ex);
        }
        return 0;
    }
    public void addSize(int pageIndex, Size size) {
        mSizes.put(pageIndex, size);
    }

    public Size size(int pageIndex) {
        return mSizes.get(pageIndex);
    }

    @Override
    public long nativeDoc() {
        return djvu;
    }

    @Override
    public void close() {
        // pfd is closed first, then the channel and the stream. An IOException from one close
        // skips the closes after it and is dropped.
        try {
            if (pfd != null) {
                pfd.close();
                pfd = null;
            }
            if (fc != null) {
                fc.close();
                fc = null;
            }
            if (is != null) {
                is.close();
                is = null;
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void setNativeDoc(long nativeDoc) {
        djvu = nativeDoc;
    }

    public Uri uri() {
        return uri;
    }

    public Map<String, String> meta() {
        return mMeta;
    }

    public boolean isMeta() {
        return true;
    }

    public void resetMeta() {
        mIsMeta = false;
    }

    public boolean isDeleted() {
        return mIsDelete;
    }

    public void setDeleted(boolean deleted) {
        mIsDelete = deleted;
    }
}
