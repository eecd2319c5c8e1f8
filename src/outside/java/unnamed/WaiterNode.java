package unnamed;

public final class WaiterNode {
    /**
     * Built with the int constructor, so it has no waiter thread.
     */
    public static final WaiterNode SENTINEL = new WaiterNode(0);

    public volatile WaiterNode next;
    public volatile Thread waiter;

    /**
     * Stores the creating thread as this node's waiter.
     */
    public WaiterNode() {
        DebugFlags.helper.putThread(this, Thread.currentThread());
    }

    // Creates a node without registering the current thread.
    public WaiterNode(int i) {
    }
}
