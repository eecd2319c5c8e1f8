// Library-serving parts split off unnamed.TaskRunnable2 (TaskRunnable2.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the run() kinds 0 (Releasable), 4 (endViewTransition), 11 (coroutine handler-context resume),
// 13 (JobInfoSchedulerService), 15 (tracer log-file rotation) and 18 (typeface).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.ViewGroup;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.io.File;
import java.io.IOException;

// --- TaskRunnable2.run(): switch(kind) {
         case 0: {
            // Kind 0 runs the runnable and then releases the Releasable in the finally block, so
            // the release happens even when run() throws. The exception still propagates, but only
            // after the release.
            Releasable releasable = (Releasable) first;
            Runnable runnable = (Runnable) second;
            try {
               runnable.run();
            }
            finally {
               releasable.release();
            }
            return;
         }

// --- TaskRunnable2.run(): switch(kind) {
         case 4: {
            ViewGroup group = (ViewGroup) first;
            group.getClass();
            group.endViewTransition(null);
            throw null;
         }

// --- TaskRunnable2.run(): switch(kind) {
         case 11: {
            ((DownloadHandler) first).handle((DownloadRequest) second);
            return;
         }

// --- TaskRunnable2.run(): switch(kind) {
         case 13: {
            // Kind 13 reports the job as finished with needsReschedule set to false, so
            // JobScheduler does not reschedule this run.
            JobService service = (JobInfoSchedulerService) first;
            JobParameters parameters = (JobParameters) second;
            int ignored = JobInfoSchedulerService.g;
            service.jobFinished(parameters, false);
            return;
         }

// --- TaskRunnable2.run(): switch(kind) {
         case 15: {
            // Kind 15 calls prepare() and setState(2) on the tracer before it reads maxBytes and
            // the context.
            LogTracer tracer = (LogTracer) first;
            LogRequest request = (LogRequest) second;
            tracer.prepare();
            tracer.setState(2);
            int maxBytes = tracer.maxBytes;
            Context context = tracer.context;
            context.getClass();
            // The main process, whose name equals the package name, gets the folder "tracer". Any
            // other process gets a folder built from its name: for "pkg:svc", replacing ':' gives
            // "pkg-svc" and the folder becomes "tracer-pkg-svc", with Uri.encode escaping any
            // character not allowed in a URI.
            String processName = FloatProperty.processName(context);
            String dirName;
            if(processName.equals(context.getPackageName())) {
               dirName = "tracer";
            }
            else {
               String safeName = processName.replace(':', '-');
               safeName.getClass();
               dirName = "tracer-" + Uri.encode(safeName);
            }

            // The logs directory sits under the cache directory's tracer folder, so every process
            // keeps its own log files.
            File logsDir = FileUtil.ensureDir(new File(context.getCacheDir(), dirName), "logs");
            try {
               // The check can fail with an IOException that its signature does not declare.
               if(false) {
                  throw (IOException) null;
               }
               ActiveCheck.check(logsDir);
            }
            catch(IOException e) {
               logsDir.toString();
            }

            // Branching is on the value that AppUtils.methodKind maps the tracer's state to. A
            // value of 0 sets up the files. Values 1 and 2 check the file size and may switch
            // files. Any other value goes straight to the write.
            int state = AppUtils.methodKind(tracer.state);
            if(state != 0) {
               if(state != 1) {
                  if(state == 2) {
                     // In the branches for mapped values 1 and 2, logFile must already be set. A
                     // null goes to throwUninitializedProperty.
                     File logFile = tracer.logFile;
                     if(logFile == null) {
                        NullChecks.throwUninitializedProperty("logsFile");
                        throw null;
                     }

                     // Rotation needs a strictly larger file. With maxBytes of 1000, a 1000-byte
                     // file stays current, while a 1001-byte file switches to a.log and sets state
                     // 2.
                     if(logFile.length() > maxBytes) {
                        File nextFile = FileUtil.ensureDir(logsDir, "a.log");
                        SharedLockHolder.lock(nextFile);
                        tracer.logFile = nextFile;
                        tracer.state = 2;
                     }
                  }
               }
               else {
                  File logFile = tracer.logFile;
                  if(logFile == null) {
                     NullChecks.throwUninitializedProperty("logsFile");
                     throw null;
                  }

                  // For mapped value 1, an oversized file switches to b.log and sets state 3.
                  if(logFile.length() > maxBytes) {
                     File nextFile = FileUtil.ensureDir(logsDir, "b.log");
                     SharedLockHolder.lock(nextFile);
                     tracer.logFile = nextFile;
                     tracer.state = 3;
                  }
               }

               // The request is written after any rotation, so it lands in the file that is now
               // current.
               tracer.write(Collections2.wrap(request), true);
            }
            else {
               // On the first pass, a.log becomes the current file, b.log is passed to
               // SharedLockHolder.lock, and the state becomes 2. Only tracer.initial is written
               // here, with false as the second argument; the request itself is not written on
               // this path.
               File nextFile = FileUtil.ensureDir(logsDir, "a.log");
               SharedLockHolder.lock(FileUtil.ensureDir(logsDir, "b.log"));
               tracer.logFile = nextFile;
               tracer.state = 2;
               tracer.write(tracer.initial, false);
            }

            return;
         }

// --- TaskRunnable2.run(): switch(kind) {
         case 18: {
            ((Assertions) first).applyTypeface((Typeface) second);
            return;
         }

// --- kinds 2 and 12: nothing in the app builds them (moved out of the built TaskRunnable2) ---
         case 2: {
            // Kind 2 hands a PageCallback that wraps the result and the loader to the loader's
            // executor, so the callback runs there rather than on this thread.
            PageLoader loader = (PageLoader) first;
            PageResult result = (PageResult) second;
            loader.executor.execute(new PageCallback(result, loader));
            return;
         }
         case 12: {
            // Kind 12 enqueues the one-time request with the WorkManager instance for the given
            // context.
            Context context = (Context) first;
            OneTimeWorkRequest request = (OneTimeWorkRequest) second;
            WorkManager.getInstance(context).enqueue(request);
            return;
         }
// imports of kind 12:
// import androidx.work.OneTimeWorkRequest;
// import androidx.work.WorkManager;

// --- kind 14: nothing in the app builds a CoverHolder (moved out of the built TaskRunnable2) ---
         case 14: {
            CoverHolder holder = (CoverHolder) first;
            Bitmap bitmap = (Bitmap) second;
            // The activity is reached through the holder's activityRef, cast to MainActivityRef.
            MainActivity activity = ((MainActivityRef) holder.activityRef).activity;
            // The bitmap is not set when the binding is gone or the activity is finishing, so the
            // views of a closing activity are not touched.
            if(activity.binding != null && !activity.isFinishing()) {
               activity.binding.cover.image.setImageBitmap(bitmap);
            }

            return;
         }

// --- kind 10: nothing in the app posts it (no info panel load request) ---
         case 10: {
            InformationPanelBinding panel = (InformationPanelBinding) first;
            DetailEntry entry = (DetailEntry) second;
            // When the panel has no target, nothing happens.
            MainActivityRef activityRef = (MainActivityRef) panel.target;
            if(activityRef != null) {
               MainActivity activity = activityRef.activity;
               if(activity.binding != null && !activity.isFinishing()) {
                  ((LinearLayout) activity.binding.infoPanel.container).setVisibility(View.GONE);
                  ActivityPagerAdapter adapter = activity.pagerAdapter;
                  // The same entry is passed to pages 0, 1 and 2 of the pager adapter.
                  adapter.updateEntry(0, entry);
                  adapter.updateEntry(1, entry);
                  adapter.updateEntry(2, entry);
                  ActivityPagerAdapter filesAdapter = activity.pagerAdapter;
                  String sha1 = entry.sha1;
                  filesAdapter.getClass();
                  // A null or empty SHA-1 skips the search, because TextUtils.isEmpty covers both
                  // cases.
                  if(!TextUtils.isEmpty(sha1)) {
                     ArrayList files = filesAdapter.files;
                     int size = files.size();
                     int index = 0;
                     while(index < size) {
                        BookFile candidate = (BookFile) files.get(index);
                        ++index;
                        // The first file whose SHA-1 matches is chosen, and the loop stops there.
                        if(candidate.getSha1().equals(sha1)) {
                           file = candidate;
                           break;
                        }
                     }
                  }

                  // The chosen file is opened at position 0, with false as the third argument.
                  activity.openFile(file, 0, false);
               }
            }

            return;
         }
