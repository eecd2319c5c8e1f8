/*
 * A Service that reports its lifecycle through a FrameDispatcher, whose store is returned as the
 * Lifecycle. onCreate posts ON_CREATE before calling super. Both onStart and onBind post ON_START.
 * onDestroy posts ON_STOP and then ON_DESTROY before calling super.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
   private final FrameDispatcher dispatcher;

   public LifecycleService() {
      super();
      FrameDispatcher dispatcher = new FrameDispatcher(this);
      this.dispatcher = dispatcher;
   }

   @Override
   public Lifecycle getLifecycle() {
      return this.dispatcher.store;
   }

   @Override
   public IBinder onBind(Intent intent) {
      // getClass() makes a null intent throw NullPointerException.
      intent.getClass();
      FrameDispatcher dispatcher = this.dispatcher;
      dispatcher.getClass();
      dispatcher.post(PostRequest.ON_START);
      // Returning null means clients get no binding interface.
      return null;
   }

   @Override
   public void onCreate() {
      FrameDispatcher dispatcher = this.dispatcher;
      dispatcher.getClass();
      dispatcher.post(PostRequest.ON_CREATE);
      super.onCreate();
   }

   @Override
   public void onDestroy() {
      FrameDispatcher dispatcher = this.dispatcher;
      dispatcher.getClass();
      dispatcher.post(PostRequest.ON_STOP);
      // ON_STOP is posted before ON_DESTROY, so observers see the stop first.
      dispatcher.post(PostRequest.ON_DESTROY);
      super.onDestroy();
   }

   @Override
   public void onStart(Intent intent, int startId) {
      FrameDispatcher dispatcher = this.dispatcher;
      dispatcher.getClass();
      dispatcher.post(PostRequest.ON_START);
      super.onStart(intent, startId);
   }
}
