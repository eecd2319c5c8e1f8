/*
 * One-shot message to a player. send may run only once, which the assertion checks, and then
 * either posts this message to the player's handler with code 14 or, when the player is released
 * or its playback thread is no longer alive, logs a warning and wakes every thread waiting on this
 * object.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final Looper looper;
    public final MessageTarget target;
    public final PlayerImpl playerImpl;
    public int messageType;
    public boolean sent;
    public Object payload;

    public PlayerMessage(PlayerImpl playerImpl, MessageTarget target, Looper looper) {
        this.playerImpl = playerImpl;
        this.target = target;
        this.looper = looper;
    }

    public final void send() {
        Assertions.checkState(!this.sent);
        this.sent = true;
        PlayerImpl player = this.playerImpl;
        if (player.released || !player.playbackThread.getThread().isAlive()) {
            FloatProperty.logWarning("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            this.wakeWaiters(false);
            return;
        }

        player.messageHandler.obtain(14, this).send();
    }

    public final synchronized void wakeWaiters(boolean payload) {
        this.notifyAll();
    }
}
