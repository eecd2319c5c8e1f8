/*
 * OutputStream that forwards writes and flush to a FileOutputStream but ignores close. Code that
 * closes this sink therefore leaves the underlying stream open.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileSink extends OutputStream
{
    public final FileOutputStream stream;
    
    public FileSink(final FileOutputStream stream) {
        this.stream = stream;
    }
    
    @Override
    public final void close() {
    }
    
    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }
    
    @Override
    public final void write(final int n) throws IOException {
        this.stream.write(n);
    }
    
    @Override
    public final void write(final byte[] array) throws IOException {
        // getClass() on the array throws NullPointerException for a null array before anything is
        // forwarded.
        array.getClass();
        this.stream.write(array);
    }
    
    @Override
    public final void write(final byte[] array, final int n, final int n2) throws IOException {
        array.getClass();
        this.stream.write(array, n, n2);
    }
}
