/*
 * Implements RequestHandler by starting work on RequestClient instances and recording each started
 * future with eventRecorder under a numeric code. Initialization runs on the primary client's
 * executor; single-key fetches use the secondary client, while two-key fetches also take a client
 * from clientSupplier on each call. Fetch futures get a RequestContinuation as their failure
 * handler, tagged 0 for one key and 1 for two, run through DirectExecutor.INSTANCE.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ProtectedRequestHandler implements RequestHandler {

    public final RequestClient primaryClient;
    public final RequestClient secondaryClient;
    public final InstanceSupplier clientSupplier;
    public final ExecutorService executor;
    public final EventRecorder eventRecorder;

    public ProtectedRequestHandler(RequestClient primaryClient, RequestClient secondaryClient, InstanceSupplier clientSupplier,
            ExecutorService executor, EventRecorder eventRecorder) {
        this.primaryClient = primaryClient;
        this.secondaryClient = secondaryClient;
        this.clientSupplier = clientSupplier;
        this.eventRecorder = eventRecorder;
        this.executor = executor;
    }

    @Override
    public final AsyncFuture initializeClient() {
        RequestClient client = this.primaryClient;
        AsyncFuture future = ReaderUtils.submitCallable(new SignalAdapter(6, client), client.executor);
        eventRecorder.record(20302, future);
        return future;
    }

    @Override
    public final AdResponse fetchWithKey(RequestParams params, byte[] key) {
        AsyncFuture future = this.secondaryClient.fetch(key);
        eventRecorder.record(20305, future);
        AdResponse catchFuture = ReaderUtils.onFailureFuture(FutureWrapper.from(future), new RequestContinuation(this, params, 0), DirectExecutor.INSTANCE);
        return catchFuture;
    }

    @Override
    public final AdResponse fetchWithTwoKeys(RequestParams params, byte[] key1, byte[] key2) {
        AsyncFuture client1 = ((RequestClient) clientSupplier.get()).fetch(key1);
        eventRecorder.record(20307, client1);

        AsyncFuture client2 = secondaryClient.fetch(key2);
        eventRecorder.record(20305, client2);

        AdResponse[] futures = {client1, client2};
        // Both fetches are joined into one CollectingFuture, and the failure continuation is
        // attached to that combined future rather than to each fetch.
        CollectingFuture combined = new CollectingFuture(EmptyImmutable.fromArray(futures), true);
        RequestContinuation continuation = new RequestContinuation(this, params, 1);
        AdResponse futureBuilder = ReaderUtils.onFailureFuture(FutureWrapper.from(combined), continuation, DirectExecutor.INSTANCE);
        return futureBuilder;
    }

    @Override
    public final AdResponse getTrueFuture() {
        // Needs no client call; it returns ReaderUtils' wrapping of Boolean.TRUE.
        return ReaderUtils.wrapNullable(Boolean.TRUE);
    }
}
