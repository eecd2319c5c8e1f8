package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Carries out the compare-and-set and ordered-write operations of AbstractSyncQueue through five
 * AtomicReferenceFieldUpdater instances supplied by the caller: one each for a future's listeners,
 * value and waiters, and one each for a waiter node's thread and next link. The updaters must
 * target the matching fields of FutureBase and WaiterNode, or each call throws ClassCastException.
 */
public final class ReferenceUpdaterQueue extends AbstractSyncQueue {
   public final AtomicReferenceFieldUpdater listenersUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;

   public ReferenceUpdaterQueue(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater valueUpdater, AtomicReferenceFieldUpdater listenersUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.valueUpdater = valueUpdater;
      this.listenersUpdater = listenersUpdater;
   }

   @Override
   public final boolean casListeners(FutureBase future, Object expect, Object update) {
      AtomicReferenceFieldUpdater updater;
      // Retries only while the field still holds expect; once another thread has changed it, false
      // is returned without writing.
      do {
         updater = this.listenersUpdater;
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while (updater.get(future) == expect);

      return false;
   }

   @Override
   public final boolean casValue(FutureBase future, ValueHolder expect, ValueHolder update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.valueUpdater;
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while (updater.get(future) == expect);

      return false;
   }

   @Override
   public final boolean casWaiters(FutureBase future, WaiterNode expect, WaiterNode update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.waitersUpdater;
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while (updater.get(future) == expect);

      return false;
   }

   @Override
   public final void setNext(WaiterNode waiter, WaiterNode next) {
      // lazySet orders this write after earlier writes but without a full volatile fence, so other
      // threads may see it later.
      this.nextUpdater.lazySet(waiter, next);
   }

   @Override
   public final void setThread(WaiterNode waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }
}
