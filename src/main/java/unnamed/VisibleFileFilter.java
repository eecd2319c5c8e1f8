/*
 * Accepts only files that File.isHidden reports as not hidden.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public final class VisibleFileFilter implements FileFilter, Serializable {
   @Override
   public final boolean accept(File file) {
      return !file.isHidden();
   }
}
