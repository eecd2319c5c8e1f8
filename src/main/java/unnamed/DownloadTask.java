/*
 * Runs one step of a file import: type 0 does the work, posting new DownloadTask instances of
 * other types to the event bus to report each stage. Type 1 starts the progress display, types 2,
 * 3 and 5 report failure, type 4 reports the result, and any type above 5 handles cancellation.
 * Every instance shares one ResolveTask, whose path and success fields carry the outcome from the
 * worker to the type 4 step.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class DownloadTask implements Runnable {
   public final int type;
   public final ResolveTask task;

   public DownloadTask(ResolveTask task, int type) {
      this.type = type;
      this.task = task;
   }

   @Override
   public final void run() {
      File target;
      switch (type) {
         case 0:
            EventBus eventBus = (EventBus)task.eventBus;
            // Posted first, so the progress bar is shown before any file work starts.
            eventBus.post(new DownloadTask(task, 1));
            // The context is held weakly; if it has been collected, type 2 is posted and nothing
            // is written.
            Context context = (Context)((WeakReference)task.contextRef).get();
            if (context == null) {
               eventBus.post(new DownloadTask(task, 2));
            } else {
               File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DjVu Reader Downloads");
               // A folder that is missing and cannot be created gives type 3.
               if (!folder.exists() && !folder.mkdirs()) {
                  eventBus.post(new DownloadTask(task, 3));
               } else {
                  MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                  // The task's mime type wins; otherwise the content resolver's type is used, and
                  // a URI containing ".djvu" falls back to "djvu".
                  String extension = (String)task.mimeType;
                  if (extension != null) {
                     extension = mimeTypeMap.getExtensionFromMimeType(extension);
                  } else {
                     extension = mimeTypeMap.getExtensionFromMimeType(context.getContentResolver().getType((Uri)task.uri));
                     if (extension == null && ((Uri)task.uri).toString().contains(".djvu")) {
                        extension = "djvu";
                     }
                  }

                  try {
                     // The extension is appended only when the name has no dot, so "book" with
                     // "djvu" becomes "book.djvu", while "book.pdf" stays as it is.
                     if (extension != null && ((String)task.fileName).lastIndexOf(".") == -1) {
                        target = new File(folder + "/" + (String)task.fileName + "." + extension);
                     } else {
                        target = new File(folder + "/" + (String)task.fileName);
                     }

                     // A name that resolves outside the folder, such as "../x", fails this check;
                     // the IOException is caught below and posts type 5.
                     if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name");
                     }

                     // The path is recorded before copying, so type 4 can deliver it, and it is
                     // cleared again if the copy fails.
                     task.path = target.getAbsolutePath();
                     // An existing file is not fetched again and counts as success.
                     if (!target.exists()) {
                        // Only http and https go through downloadFile; any other scheme, or none,
                        // is read through the content resolver.
                        if (((Uri)task.uri).getScheme() != null && (((Uri)task.uri).getScheme().equals("http") || ((Uri)task.uri).getScheme().equals("https"))) {
                           task.downloadFile(target);
                        } else {
                           try {
                              InputStream stream = context.getContentResolver().openInputStream((Uri)task.uri);

                              try {
                                 task.copyStream(stream, target, stream.available());
                              } catch (Throwable e) {
                                 // Closes the stream on a failed copy, attaching any close error
                                 // as suppressed, then rethrows, the same way try-with-resources
                                 // would.
                                 if (stream != null) {
                                    try {
                                       stream.close();
                                    } catch (Throwable closeError) {
                                       e.addSuppressed(closeError);
                                    }
                                 }

                                 throw e;
                              }

                              stream.close();
                           } catch (IOException e) {
                              // A read failure is handled here rather than by the outer catch, so
                              // type 4 is still posted and then delivers a null path.
                              task.path = null;
                              task.success = false;
                           }
                        }
                     } else {
                        task.success = true;
                     }

                     // Type 4 is posted for both success and a handled read failure; any other
                     // exception posts type 5 instead.
                     eventBus.post(new DownloadTask(task, 4));
                  } catch (Exception e) {
                     eventBus.post(new DownloadTask(task, 5));
                  }
               }
            }
            break;
         case 1:
            UriPathResolver startResolver = (UriPathResolver)task.resolver;
            // With no activity attached, isRunning is set instead of touching the UI.
            if (startResolver != null) {
               MainActivity activity = startResolver.activity;
               if (activity != null) {
                  // Orientation is locked while the progress bar, reset to 0, is shown.
                  ProgressHelper.lockCurrentOrientation(activity);
                  activity.binding.progressBar.setProgress(0);
                  activity.binding.progressBar.setVisibility(View.VISIBLE);
                  activity.binding.progressLayout.root.setVisibility(View.VISIBLE);
               } else {
                  startResolver.isRunning = true;
               }
            }
            break;
         case 2:
            UriPathResolver failedResolver = (UriPathResolver)task.resolver;
            if (failedResolver != null) {
               failedResolver.deliverPath((String)null, false);
            }
            break;
         case 3:
            failedResolver = (UriPathResolver)task.resolver;
            if (failedResolver != null) {
               failedResolver.deliverPath((String)null, false);
            }
            break;
         case 4:
            UriPathResolver doneResolver = (UriPathResolver)task.resolver;
            if (doneResolver != null) {
               if (!task.success) {
                  // A path is delivered only when task.success is true; otherwise null with false.
                  doneResolver.deliverPath((String)null, false);
               } else {
                  doneResolver.deliverPath(task.path, true);
               }
            }
            break;
         case 5:
            failedResolver = (UriPathResolver)task.resolver;
            if (failedResolver != null) {
               failedResolver.deliverPath((String)null, false);
            }
            break;
         default:
            // Cancellation unlocks orientation on a live activity, or otherwise marks the resolver
            // cancelled and resets requestCode to -1.
            UriPathResolver cancelResolver = (UriPathResolver)task.resolver;
            if (cancelResolver != null) {
               MainActivity cancelActivity = cancelResolver.activity;
               if (cancelActivity != null) {
                  cancelActivity.unlockOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
               } else {
                  cancelResolver.isCancelled = true;
                  cancelResolver.requestCode = -1;
               }
            }
      }

   }
}
