package unnamed;

/** The state of a storage volume (StorageInfo.status). */
public enum StorageStatus {
    UNMOUNTED,
    MOUNTED,
    UNKNOWN
}
