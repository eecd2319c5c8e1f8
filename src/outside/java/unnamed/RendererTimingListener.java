/*
 * Timing callback with two modes fixed by its constructor. Mode 0 holds a map from event type to
 * TimingEntry and reports the entry's start, error or end name to a ReportSink; event types absent
 * from the map report nothing. Mode 1 holds a TimingState and a TimingSink and acts only while the
 * TIMING_ENABLED flag lookup yields true. In that mode it records renderer start, error and end
 * times, plus load times for the preloaded-loader and server-transaction events, and forwards each
 * load time to the sink's executor.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

/**
 * Publishes timing data to backends.
 */
public final class RendererTimingListener implements TimingCallback {
  public final int mode;

  public final Object target;

  public final Object sink;

  public RendererTimingListener(ReportSink reportSink, Map paramMap) {
    this.mode = 0;

    this.target = paramMap;

    this.sink = reportSink;
  }

  public RendererTimingListener(TimingState timingState, TimingSink timingSink) {
    this.mode = 1;

    this.target = timingState;

    this.sink = timingSink;
  }

  private final void startStoreRecording(String paramString) {
  }


  private final void stopStoreRecording(String paramString) {
  }

  @Override
  public final void onStart(String paramString, TimingEventType paramTimingEventType) {
    switch (this.mode) {
      case 0: {
        Map map = (Map) this.target;
        if (map.containsKey(paramTimingEventType)) {
          ((ReportSink) this.sink).report(((TimingEntry) map.get(paramTimingEventType)).startName);
        }
        return;
      }
      default: {
        FlagKey timingEnabled = FlagKeys.TIMING_ENABLED;
        if ((Boolean) zzba.zzc().a(timingEnabled) && TimingEventType.RENDERER == paramTimingEventType) {
          TimingState timingState = (TimingState) this.target;
          // When the start time is 0 nothing changes; otherwise startTime is overwritten with the
          // time elapsed since it, e.g. a start of 1000 and a current time of 1500 store 500.
          if (timingState.getStartTime() != 0L) {
            ((SystemClockSource) zzt.zzk()).getClass();
            // The cast above only checks the type of the returned object; the time itself comes
            // from SystemClock.elapsedRealtime.
            long l = SystemClock.elapsedRealtime() - timingState.getStartTime();
            // Locks the TimingState first, then startLock; any code that takes both should keep
            // this order to avoid deadlock.
            synchronized (timingState) {
              synchronized (timingState.startLock) {
                timingState.startTime = l;
              }
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onFinish(String paramString) {
    int i = this.mode;
  }

  @Override
  public final void onError(TimingEventType paramTimingEventType, String paramString, Throwable paramThrowable) {
    switch (this.mode) {
      case 0: {
        Map map = (Map) this.target;
        if (map.containsKey(paramTimingEventType)) {
          ((ReportSink) this.sink).report(((TimingEntry) map.get(paramTimingEventType)).errorName);
        }
        return;
      }
      default: {
        FlagKey timingEnabled = FlagKeys.TIMING_ENABLED;
        if ((Boolean) zzba.zzc().a(timingEnabled) && TimingEventType.RENDERER == paramTimingEventType) {
          TimingState timingState = (TimingState) this.target;
          // Same update as in onStart, so an error also turns a recorded start time into an
          // elapsed duration.
          if (timingState.getStartTime() != 0L) {
            ((SystemClockSource) zzt.zzk()).getClass();
            long l = SystemClock.elapsedRealtime() - timingState.getStartTime();
            synchronized (timingState) {
              synchronized (timingState.startLock) {
                timingState.startTime = l;
              }
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onEnd(String paramString, TimingEventType paramTimingEventType) {
    switch (this.mode) {
      case 0: {
        Map map = (Map) this.target;
        if (map.containsKey(paramTimingEventType)) {
          ((ReportSink) this.sink).report(((TimingEntry) map.get(paramTimingEventType)).endName);
        }
        return;
      }
      default: {
        FlagKey timingEnabled = FlagKeys.TIMING_ENABLED;
        if ((Boolean) zzba.zzc().a(timingEnabled)) {
          if (TimingEventType.RENDERER == paramTimingEventType) {
            TimingState timingState = (TimingState) this.target;
            ((SystemClockSource) zzt.zzk()).getClass();
            // Unlike the start time, the end time is stored as the absolute elapsedRealtime value,
            // under endLock.
            long l = SystemClock.elapsedRealtime();
            synchronized (timingState) {
              synchronized (timingState.endLock) {
                timingState.endTime = l;
              }
            }
          } else if (TimingEventType.PRELOADED_LOADER == paramTimingEventType
              || TimingEventType.SERVER_TRANSACTION == paramTimingEventType) {
            TimingState timingState = (TimingState) this.target;
            ((SystemClockSource) zzt.zzk()).getClass();
            // The load time is recorded first and then read back with getLoadTime, and a
            // DeferredCall carrying it is queued on the sink's executor.
            timingState.recordLoadTime(SystemClock.elapsedRealtime());
            ExecutorHolder timingSink = (TimingSink) this.sink;
            long loadTime = timingState.getLoadTime();
            DeferredCall call = new DeferredCall(timingSink, loadTime, 5);
            ((TaskExecutor) timingSink.executor).execute(call);
          }
        }
        return;
      }
    }
  }
}
