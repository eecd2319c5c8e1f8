/*
 * Immutable value describing one listed entry by name, path and type. Equality and hashing use all
 * three fields, so items with the same fields are interchangeable, and the adapter's stable row
 * IDs come from this hash.
 */
package unnamed;

public final class FileItem {
    public final String name;
    public final String path;
    public final FileType type;

    public FileItem(String name, String path, FileType type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FileItem) {
                FileItem other = (FileItem) obj;
                // Types are compared by identity, which is enough for enum constants; names and
                // paths are compared by content.
                if (!this.name.equals(other.name) || !this.path.equals(other.path) || this.type != other.type) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode() + AppUtils.combineHash(this.name.hashCode() * 31, 31, this.path);
    }

    @Override
    public final String toString() {
        return "FileItem(name=" + this.name + ", path=" + this.path + ", type=" + this.type + ")";
    }
}
