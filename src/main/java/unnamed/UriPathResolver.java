/*
 * Turns a Uri into a file-system path and hands it to the attached activity, or parks it in the
 * pending fields until an activity is attached. resolveUri tries document-provider rules first
 * (external storage, downloads, media), then plain file URIs, then any other content provider
 * asked for its data column. If no path is found for a content URI, or the path's extension
 * disagrees with the extension for the resolver's MIME type, it calls loadUriAsync instead.
 * loadUriAsync fills a ResolveTask and runs a DownloadTask on App.executor. deleteRecursively is a
 * standalone helper for removing a directory tree.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.lang.ref.WeakReference;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class UriPathResolver {

    /**
     * While null, resolveUri and deliverPath store results in pendingPath, pendingFlag and
     * hasPendingPath instead of delivering them.
     */
    public MainActivity activity;
    public boolean isRunning;
    public boolean isCancelled;
    /**
     * The latest background task; loadUriAsync clears its context reference before replacing it.
     */
    public ResolveTask task;
    public int requestCode;
    public String pendingPath;
    public boolean pendingFlag;
    /**
     * Set together with pendingPath and pendingFlag whenever a result arrives with no activity;
     * nothing in this class resets it.
     */
    public boolean hasPendingPath;

    /**
     * Returns without delivering anything when uri is null. The mime argument is only forwarded to
     * loadUriAsync; the extension check below uses the content resolver's own type for the uri.
     */
    public final void resolveUri(Context context, Uri uri, String mime) {
        if (uri == null) return;

        String result = null;
        String displayName = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // Document ids have the form volume:relative/path, so "primary:Books/a.djvu"
                // becomes the external storage root plus "/Books/a.djvu", and a bare "primary"
                // yields the root with a trailing slash.
                if ("primary".equalsIgnoreCase(split[0])) {
                    result = split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1]
                            : Environment.getExternalStorageDirectory() + "/";
                } else {
                    // Other volumes keep the whole id with colons turned into slashes, so
                    // "SDCARD:dir/a.djvu" gives "storage/SDCARD/dir/a.djvu", with no leading
                    // slash.
                    result = "storage/" + docId.replace(":", "/");
                }

            } else if (String.valueOf(uri).contains("com.android.providers.downloads.documents/document/raw")) {
                String fileName = UriUtils.getDownloadFileName(context, uri);
                // Only slashes, spaces and colons are decoded so the raw path can be split into
                // segments; other escapes stay encoded.
                String uriString = String.valueOf(uri)
                        .replace("%2F", "/").replace("%20", " ").replace("%3A", ":");
                String[] parts = uriString.split("/");

                // подкаталоги внутри Download, в которых лежит файл
                String subDir = "";
                // Looks for "Download" two to five segments from the end and keeps the folders
                // between it and the last segment. For ".../Download/Books/Old/a.djvu" the match
                // is at parts.length - 4, giving subDir "Books/Old/".
                if (parts[parts.length - 6].equals("Download")) {
                    subDir = parts[parts.length - 5] + "/" + parts[parts.length - 4] + "/"
                            + parts[parts.length - 3] + "/" + parts[parts.length - 2] + "/";
                } else if (parts[parts.length - 5].equals("Download")) {
                    subDir = parts[parts.length - 4] + "/" + parts[parts.length - 3] + "/"
                            + parts[parts.length - 2] + "/";
                } else if (parts[parts.length - 4].equals("Download")) {
                    subDir = parts[parts.length - 3] + "/" + parts[parts.length - 2] + "/";
                } else if (parts[parts.length - 3].equals("Download")) {
                    subDir = parts[parts.length - 2] + "/";
                }

                // The name comes from the provider rather than the last segment, and the path is
                // rebuilt under the public Download folder.
                if (fileName != null) {
                    result = Environment.getExternalStorageDirectory().toString() + "/Download/" + subDir + fileName;
                } else {
                    // Falls back to treating the document id as a row in the public downloads
                    // table; a non-numeric id makes parseLong throw and leaves result null.
                    String id = DocumentsContract.getDocumentId(uri);
                    try {
                        Uri publicUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                        result = UriUtils.getDataColumn(context, publicUri, null, null);
                    } catch (NumberFormatException e) {
                        result = null;
                    }
                }

            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String fileName = UriUtils.getDownloadFileName(context, uri);
                if (fileName != null) {
                    result = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                } else {
                    String id = DocumentsContract.getDocumentId(uri);
                    boolean exists = false;
                    // Ids with a "raw:" prefix carry a path; after stripping the prefix it is used
                    // directly only if that file exists.
                    if (id.startsWith("raw:")) {
                        id = id.replaceFirst("raw:", "");
                        exists = new File(id).exists();
                    }
                    // The URL-encoded prefix is tried only when the first form did not produce an
                    // existing file.
                    if (!exists && id.startsWith("raw%3A%2F")) {
                        id = id.replaceFirst("raw%3A%2F", "");
                        exists = new File(id).exists();
                    }
                    if (exists) {
                        result = id;
                    } else {
                        // If neither raw form exists, the id is parsed as a row number. An id that
                        // still carries a path text fails parseLong and yields null.
                        try {
                            Uri publicUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                            result = UriUtils.getDataColumn(context, publicUri, null, null);
                        } catch (NumberFormatException e) {
                            result = null;
                        }
                    }
                }

            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Media ids look like "image:42". The prefix picks the MediaStore table and the
                // number is matched against _id; any other prefix leaves contentUri null.
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = null;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                result = UriUtils.getDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
            // Only file URIs have their path taken as-is; other non-content schemes give null.
            if ("file".equalsIgnoreCase(uri.getScheme()))
                result = uri.getPath();
            else result = null;
        } else {
            // ---------- content scheme не DocumentsContract ----------
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this authority the last path segment itself is used as the path.
                result = uri.getLastPathSegment();
            } else if (uri.getAuthority() != null && uri.getAuthority().contains("com.microsoft.skydrive.content")) {
                // путь для этого провайдера не определяется
            } else if (uri.getAuthority() != null && uri.getAuthority().contains("content://com.dropbox.")) {
                // путь для этого провайдера не определяется
            } else {
                // Any other content authority is asked for its data column with no selection.
                result = UriUtils.getDataColumn(context, uri, null, null);
            }
        }

        // ---------- Сверка расширения пути с MIME-типом URI ----------
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // String.valueOf lets this run while result is still null; the value is only read after
        // the check below. "/sdcard/a.djvu" gives "djvu", while a path with no dot yields the
        // whole path.
        String resultExtSub = String.valueOf(result).substring(String.valueOf(result).lastIndexOf(".") + 1);
        // This is null when the type is unknown, and then the comparison below counts as a
        // mismatch.
        String uriExt = mimeTypeMap.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (result != null && !result.isEmpty()) {
            // A content URI whose resolved path has a different extension is loaded in the
            // background under the path's last segment as its name, and no path is delivered.
            if (!resultExtSub.equals(uriExt) && uri.getScheme() != null && uri.getScheme().equals("content")) {
                int index = result.lastIndexOf("/");
                displayName = result.substring(index + 1);
                loadUriAsync(context, uri, mime, displayName);
                return;
            }
            // A path that passed the check is delivered, or parked, with the flag true.
            if (activity != null) {
                activity.deliverPath(result, true);
            } else {
                hasPendingPath = true;
                pendingPath = result;
                pendingFlag = true;
            }
        } else {
            // Путь неизвестен: для content-URI пытаемся узнать имя и загрузить содержимое
            if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                    // Asks the provider for its display name. An empty cursor leaves displayName
                    // null, and a missing column or any other failure is absorbed by the catch.
                    try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            displayName = cursor.getString(
                                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        String name = String.valueOf(uri).replace("%2F", "/")
                                .replace("%20", " ").replace("%3A", "/");
                        int index = name.lastIndexOf("/");
                        name = name.substring(index + 1);
                        int firstIndex = name.indexOf(".");
                        if (firstIndex > 0) {
                            int lastIndex = name.lastIndexOf(".");
                            displayName = name.substring(0, lastIndex);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Uses the uri's last path segment when the provider gave no display name.
                loadUriAsync(context, uri, mime, displayName == null ? uri.getLastPathSegment() : displayName);
                return;
            }
            // A null or empty result from a non-content URI is still delivered, with the flag
            // false.
            if (activity != null) {
                activity.deliverPath(result, false);
            } else {
                hasPendingPath = true;
                pendingPath = result;
                pendingFlag = false;
            }
        }
    }

    /**
     * Запускает фоновую загрузку содержимого URI; предыдущая задача теряет ссылку на контекст.
     */
    public final void loadUriAsync(Context context, Uri uri, String mime, String name) {
        // After clear, the old task's WeakReference returns null.
        if (task != null) task.contextRef.clear();
        TaskExecutor executor = App.executor;
        // All task fields are set before execute, so the runnable starts with a fully filled task
        // that points back to this resolver.
        task = new ResolveTask(executor);
        task.cancelled = false;
        task.path = null;
        task.contextRef = new WeakReference<>(context);
        task.uri = uri;
        task.mimeType = mime;
        task.resolver = this;
        task.fileName = name;
        // The task runs on the same executor it was built with.
        executor.execute(new DownloadTask(task, 0));
    }

    /**
     * Если activity ещё не получила путь, сохраняем его во временных полях.
     */
    public final void deliverPath(String path, boolean isDjvu) {
        // Same routing that resolveUri performs inline.
        if (activity != null) {
            activity.deliverPath(path, isDjvu);
        } else {
            pendingPath = path;
            pendingFlag = isDjvu;
            hasPendingPath = true;
        }
    }

    /**
     * Удаление директории рекурсивно.
     */
    public static boolean deleteRecursively(File file) {
        // listFiles gives null for a regular file or on an I/O error, so such a file is not
        // deleted and false is returned.
        if (file.exists()) {
            final File[] files = file.listFiles();
            if (files == null) return false;
            for (final File child : files) {
                if (child.isDirectory()) {
                    // Results for nested entries are ignored; success depends only on deleting the
                    // top entry, which fails if any child remains.
                    deleteRecursively(child);
                } else if (child.delete()) {
                    Log.i("Deleted ", "successfully");
                }
            }
        }
        // Also reached when the file does not exist, in which case delete returns false.
        return file.delete();
    }
}
