/*
 * Forwards ad video start, pause and end events from VideoController lifecycle callbacks to the
 * callback object of the delegate's video controller. Each handler repeats the same steps. It gets
 * the controller and asks it for its callback object. It stops silently if either is missing or
 * the lookup throws RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

public final class VideoEventForwarder extends VideoController.VideoLifecycleCallbacks {
    public final VideoHolder delegate;
    
    public VideoEventForwarder(final VideoHolder delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void onVideoEnd() {
        // A RemoteException while fetching the callbacks is swallowed and treated like missing
        // callbacks, so the event is dropped.
        final zzea videoController = this.delegate.getVideoController();
        zzed callbacks = null;
        if (videoController != null) {
            try {
                callbacks = videoController.zzo();
            }
            catch (RemoteException ex) {}
        }
        if (callbacks == null) {
            return;
        }
        try {
            callbacks.zzh();
        }
        catch (RemoteException ex2) {
            final int ignored = zze.zza;
            zzo.zzj("Unable to call onVideoEnd()", ex2);
        }
    }
    
    @Override
    public final void onVideoPause() {
        final zzea videoController = this.delegate.getVideoController();
        zzed callbacks = null;
        if (videoController != null) {
            try {
                callbacks = videoController.zzo();
            }
            catch (RemoteException ex) {}
        }
        if (callbacks == null) {
            return;
        }
        try {
            callbacks.zzg();
        }
        catch (RemoteException ex2) {
            final int ignored = zze.zza;
            zzo.zzj("Unable to call onVideoEnd()", ex2);
        }
    }
    
    @Override
    public final void onVideoStart() {
        final zzea videoController = this.delegate.getVideoController();
        zzed callbacks = null;
        if (videoController != null) {
            try {
                callbacks = videoController.zzo();
            }
            catch (RemoteException ex) {}
        }
        if (callbacks == null) {
            return;
        }
        try {
            callbacks.zze();
        }
        catch (RemoteException ex2) {
            final int ignored = zze.zza;
            zzo.zzj("Unable to call onVideoEnd()", ex2);
        }
    }
}
