/*
 * Builds one description for each storage volume that holds one of the app's external files
 * folders, in the order getExternalFilesDirs returns them. Each folder path is cut at
 * "/Android/data/" to get the volume root. The root's state maps to a StorageStatus. Its
 * removability and its total and free bytes are then read, falling back to false and 0 when the
 * platform rejects the path.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's storage volumes. */
public final class StorageVolumes {
    private StorageVolumes() {
    }

    /**
     * One StorageInfo for each volume that holds a files folder of the app (primary first): the
     * volume's root is the part of that folder's path before "/Android/data/".
     */
    public static List<StorageInfo> getStorageInfos(Context context) {
        List<StorageInfo> volumes = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            // A volume that is not available gives null.
            if (dir == null) {
                continue;
            }
            String dirPath = dir.getAbsolutePath();
            int end = dirPath.indexOf("/Android/data/");
            // A path without the segment gives -1, and one that starts with it gives 0; both are
            // skipped because neither leaves a non-empty root. For example,
            // "/storage/emulated/0/Android/data/x/files" gives the root "/storage/emulated/0".
            if (end <= 0) {
                continue;
            }
            File root = new File(dirPath.substring(0, end));
            String state = Environment.getExternalStorageState(root);
            StorageStatus status;
            // Read-only media still counts as MOUNTED, and any state other than the four tested
            // here becomes UNKNOWN.
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                status = StorageStatus.MOUNTED;
            } else if (Environment.MEDIA_UNMOUNTED.equals(state) || Environment.MEDIA_REMOVED.equals(state)) {
                status = StorageStatus.UNMOUNTED;
            } else {
                status = StorageStatus.UNKNOWN;
            }
            boolean removable;
            long totalSize;
            long availableSize;
            try {
                removable = Environment.isExternalStorageRemovable(root);
            } catch (IllegalArgumentException e) {
                removable = false;
            }
            try {
                StatFs stat = new StatFs(root.getAbsolutePath());
                totalSize = stat.getTotalBytes();
                availableSize = stat.getAvailableBytes();
            } catch (IllegalArgumentException e) {
                totalSize = 0;
                availableSize = 0;
            }
            volumes.add(new StorageInfo(root.getAbsolutePath(), status, removable, totalSize, availableSize));
        }
        return volumes;
    }
}
