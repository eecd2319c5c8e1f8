// Library-serving parts split off unnamed.DetailRunnable (DetailRunnable.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the default branch of run(), a tracer crash-log upload (TraceRequest/TraceClient/TracerService).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.os.ConditionVariable;
import android.util.Log;
import java.util.List;

// --- DetailRunnable.run(): switch (this.type) {
            default: {
                final TraceRequest request = (TraceRequest)this.first;
                final TraceTask task = (TraceTask)this.second;
                final List list = (List)this.third;
                final ConditionVariable conditionVariable = (ConditionVariable)this.fourth;
                try {
                    final TraceResponse response = ((TraceClient)TracerService.clientHolder.getValue()).execute(request);
                    try {
                        final int code = response.code;
                        final String body = new String((byte[])response.body.bytes, CharsetHolder.charset);
                        SharedStatics.logMessage(body, ViewFinder.config.tag, null);
                        if (code == 200) {
                            ((TraceListener)task.listener).onSuccess();
                        }
                        else {
                            Log.e("Tracer", "HTTP " + code + ", " + body);
                        }
                    }
                    catch (Throwable t) {
                        ViewFinder.closeFinally(response, t);
                        throw t;
                    }
                }
                catch (Exception ex) {
                    // the request failed: the events are passed to the storage
                    TracerService.getStorage().save(list);
                }
                finally {
                    conditionVariable.open();
                }
            }
