/*
 * Network request that decodes its response body to a String, logs it and passes it to a callback.
 * It also supplies its own optional headers and body. Parsing picks the charset from the response
 * headers. Delivery reads the callback under a lock and invokes it after releasing the lock.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.zzbl;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class StringRequest extends BaseRequest
{
    public final ResponseCallback responseCallback;
    public final Object lock;
    public final Map headers;
    public final byte[] body;
    public final zzl logger;
    
    public StringRequest(final zzbl requestHelper, final int n, final String s, final ResponseCallback responseCallback, final PopupBinding popupBinding, final byte[] body, final Map headers, final zzl logger) {
        super(n, s, popupBinding);
        this.lock = new Object();
        this.body = body;
        this.headers = headers;
        this.logger = logger;
        this.responseCallback = responseCallback;
    }
    
    @Override
    public final ParsedResponse parseNetworkResponse(final RawResponse networkResponse) {
        final byte[] data = networkResponse.data;
        String string;
        try {
            final Map headers = networkResponse.headers;
            // charset from the Content-Type header, ISO-8859-1 when none is given
            String s = "ISO-8859-1";
            if (headers != null) {
                final String s2 = (String)headers.get("Content-Type");
                if (s2 != null) {
                    final String[] split = s2.split(";", 0);
                    // Part 0 is the media type, so the scan of ';'-separated parts starts at 1.
                    // For "text/html; charset=utf-8", part 1 trims and splits into "charset" and
                    // "utf-8", and the first matching part wins.
                    int n = 1;
                    while (true) {
                        final int length = split.length;
                        if (n >= length) {
                            break;
                        }
                        final String[] split2 = split[n].trim().split("=", 0);
                        if (split2.length == 2 && split2[0].equals("charset")) {
                            s = split2[1];
                            break;
                        }
                        ++n;
                    }
                }
            }
            string = new String(data, s);
        }
        catch (UnsupportedEncodingException ex) {
            string = new String(data);
        }
        // The text is paired with cache data that JsonHelper.parseCacheHeaders builds from the
        // same raw response.
        return new ParsedResponse(string, JsonHelper.parseCacheHeaders(networkResponse));
    }
    
    @Override
    public final void deliverResponse(final Object o) {
        final String s = (String)o;
        this.logger.zze(s);
        ResultListener callback;
        // The callback is only read while holding the lock and is called after the lock is
        // released, so a slow callback never blocks other holders.
        synchronized (this.lock) {
            callback = this.responseCallback;
        }
        callback.accept(s);
    }
    
    @Override
    public final Map getHeaders() {
        final Map headers = this.headers;
        Map<Object, Object> emptyMap;
        // A null header map is replaced by an immutable empty map, so callers get a non-null map.
        if (headers == null) {
            emptyMap = Collections.emptyMap();
        }
        else {
            emptyMap = (Map<Object, Object>)headers;
        }
        return (Map)emptyMap;
    }
    
    @Override
    public final byte[] getBody() {
        // A null body stays null; otherwise the stored array itself is returned.
        final byte[] body = this.body;
        byte[] empty;
        if (body == null) {
            empty = null;
        }
        else {
            empty = body;
        }
        return empty;
    }
}
