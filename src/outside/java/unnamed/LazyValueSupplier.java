/*
 * Defers work until get is called: kind 0 fetches a response and parses its body as a JSONObject,
 * giving null when the body is not valid JSON, and any other kind wraps the fetched response in a
 * ResponseWrapper. Each call fetches again, and this class keeps no result between calls.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LazyValueSupplier implements ContextProvider {
    public final int kind;
    public final ValueSource source;

    public LazyValueSupplier(ValueSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        Object result;
        int kind = this.kind;
        ValueSource source = this.source;
        switch (kind) {
            case 0: {
                ResponseData responseData = source.fetch();
                try {
                    result = new JSONObject(responseData.body);
                } catch(JSONException ex) {
                    result = null;
                }

                return result;
            }
            default: {
                return new ResponseWrapper(source.fetch());
            }
        }
    }
}
