/*
 * WebView client that passes a lost renderer's exit priority and crash flag to renderCallback and
 * returns its verdict. On Android, returning false lets the system end the app.
 */
package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

public final class RenderProcessGoneClient extends BaseWebViewClient
{
    @Override
    public final boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail) {
        return renderCallback.handleRenderProcessGone(renderProcessGoneDetail.rendererPriorityAtExit(), renderProcessGoneDetail.didCrash());
    }
    
    public RenderProcessGoneClient(final WebViewOwner owner, final WebViewEventListener listener, final boolean enabled, final WebViewReporter reporter) {
        super(owner, listener, enabled, reporter);
    }
}
