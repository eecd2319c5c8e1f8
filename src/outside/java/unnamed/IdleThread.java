/*
 * A thread that lowers its priority to 19, the lowest Android priority, then waits on its own
 * monitor until it is interrupted, staying alive without doing any work.
 */
package unnamed;

public final class IdleThread extends Thread {
   public IdleThread(ThreadGroup group, String name) {
      super(group, name);
   }

   @Override
   public final void run() {
      android.os.Process.setThreadPriority(19);
      synchronized(this) {
         try {
            // The loop waits again after any notify or spurious wakeup.
            while(true) {
               this.wait();
            }
         } catch (InterruptedException e) {
            // An interrupt ends the thread.
         }
      }
   }
}
