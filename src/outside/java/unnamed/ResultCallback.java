/*
 * Receives an event name, an integer value, an extra string and a flag.
 */
package unnamed;

public interface ResultCallback {
    void onEvent(String name, int value, String extra, boolean flag);
}
