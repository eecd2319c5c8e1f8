/*
 * Creates the main-thread coroutine dispatcher once, when the class loads, and stores it in
 * mainDispatcher. The factory is chosen from a fixed one-element candidate list, and a Handler on
 * the main Looper is wrapped in a DownloadRequest. When there is no factory or no main Looper,
 * ThrowHelpers receives the message instead.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final DownloadRequest mainDispatcher;

    static {
        Object obj;
        int version = VersionInfo2.version;
        Object systemProperty = null;
        try {
            systemProperty = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (systemProperty != null) {
            Boolean.parseBoolean((String) systemProperty);
        }
        Iterator iterator;
        try {
            // The candidate list holds a single DispatcherFactoryImpl; any failure while building
            // it is rethrown as ServiceConfigurationError with the original cause.
            iterator = Arrays.asList(new DispatcherFactoryImpl[]{new DispatcherFactoryImpl()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
        iterator.getClass();
        ServiceIterator serviceIterator = new ServiceIterator(1, iterator);
        // The candidates are wrapped as a sequence and collected into a list before the choice is
        // made.
        Iterator candidates = SequenceUtils.toList(new IteratorSequence(serviceIterator)).iterator();
        if (candidates.hasNext()) {
            Object next = candidates.next();
            if (candidates.hasNext()) {
                DispatcherFactoryImpl first = (DispatcherFactoryImpl) next;
                do {
                    DispatcherFactoryImpl other = (DispatcherFactoryImpl) candidates.next();
                } while (candidates.hasNext());
            }
            // The first candidate is kept however many others follow it.
            obj = next;
        } else {
            obj = null;
        }
        DispatcherFactoryImpl factory = (DispatcherFactoryImpl) obj;
        // Stays null only if the error helper below returns instead of throwing.
        DownloadRequest dispatcher = null;
        if (factory != null) {
            // The dispatcher is bound to the main Looper through a Handler created by
            // HandlerFactory.
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new DownloadRequest(HandlerFactory.create(mainLooper), false);
            } else {
                ThrowHelpers.throwIllegalStateMessage("The main looper is not available");
            }
        } else {
            ThrowHelpers.throwIllegalStateMessage("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
