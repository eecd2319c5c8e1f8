/*
 * Callback that receives a result object together with a DataReader.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object obj, DataReader reader);
}
