package unnamed;

import java.util.Objects;

/**
 * One copy of a book found on the device: the book's sha1 (FileKeys.keyFor) and the copy's path.
 * Two entries are equal when both match.
 */
public final class DetailEntry {
    public final String sha1;
    public final String path;

    public DetailEntry(String sha1, String path) {
        this.sha1 = sha1;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailEntry)) return false;
        DetailEntry other = (DetailEntry) o;
        return sha1.equals(other.sha1) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sha1, path);
    }

    @Override
    public String toString() {
        return "DetailEntry(sha1=" + sha1 + ", path=" + path + ")";
    }
}
