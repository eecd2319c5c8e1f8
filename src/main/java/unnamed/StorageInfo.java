/*
 * Immutable value that describes one storage volume: its path, status, removability, and total and
 * available sizes. Equality and hashing cover all five fields.
 */
package unnamed;

public final class StorageInfo {
    public final String path;
    public final StorageStatus status;
    public final boolean removable;
    public final long totalSize;
    public final long availableSize;

    public StorageInfo(final String path, final StorageStatus status, final boolean removable, final long totalSize, final long availableSize) {
        this.path = path;
        this.status = status;
        this.removable = removable;
        this.totalSize = totalSize;
        this.availableSize = availableSize;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageInfo)) return false;
        final StorageInfo storageBean = (StorageInfo) o;
        // Two instances are equal only when every field matches; a null path throws here.
        return path.equals(storageBean.path) && status == storageBean.status && removable == storageBean.removable && totalSize == storageBean.totalSize && availableSize == storageBean.availableSize;
    }

    @Override
    public final int hashCode() {
        final int hashCode = path.hashCode();
        final int hashCode2 = status.hashCode();
        final boolean removable = this.removable;
        final long totalSize = this.totalSize;
        final long availableSize = this.availableSize;
        // Uses the usual 31-multiplier scheme. The boolean contributes 1231 or 1237, as
        // Boolean.hashCode does, and each long XORs its upper and lower 32 bits, as Long.hashCode
        // does; for example, a totalSize of 2^32 + 5 contributes 1 ^ (2^32 + 5) cast to int, which
        // is 4.
        return (((((((hashCode * 31 + hashCode2) * 31 + (removable ? 1231 : 1237)) * 31) + (int) (totalSize ^ totalSize >>> 32)) * 31) + (int) (availableSize ^ availableSize >>> 32)));
    }

    @Override
    public final String toString() {
        return "StorageBean(path=" + path + ", status=" + status + ", isRemovable=" + removable + ", totalSize=" + totalSize + ", availableSize=" + availableSize + ")";
    }
}
