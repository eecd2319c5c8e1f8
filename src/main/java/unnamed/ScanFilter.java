package unnamed;

import java.io.File;
import java.io.FileFilter;

/** What a directory scan lists: its subdirectories and the files of a known format. */
public final class ScanFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() || FormatDetector.detect(file.getName()) != FileFormat.UNKNOWN;
    }
}
