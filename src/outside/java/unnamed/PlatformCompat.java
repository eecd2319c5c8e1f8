/*
 * Static wrappers over Android APIs for notification channels, broadcast receivers and audio
 * focus. Every registerReceiver call passes flag 4, Context.RECEIVER_NOT_EXPORTED, so the receiver
 * gets no broadcasts from other apps. createOfflineChannel and getOfflineChannel share the channel
 * id "offline_notification_channel", so a lookup finds only a channel created with that id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class PlatformCompat {
    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static void doNothing() {
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter filter) {
        // A null receiver registers nothing and returns the current sticky intent that matches the
        // filter, or null if there is none.
        return context.registerReceiver((BroadcastReceiver)null, filter, 4);
    }

    public static Intent registerStickyReceiverCompat(Context context, IntentFilter intentFilter) {
        return context.registerReceiver((BroadcastReceiver)null, intentFilter, 4);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // 1 is AudioManager.AUDIOFOCUS_GAIN, a request for lasting focus.
        return new AudioFocusRequest.Builder(1);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void registerBroadcastReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void registerCallbackReceiver(Context context, ReceiverCallbackAlt receiverCallbackAlt, IntentFilter intentFilter) {
        context.registerReceiver(receiverCallbackAlt, intentFilter, 4);
    }

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest audioFocusRequest) {
        manager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static AudioFocusRequest.Builder acceptDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // The builder helpers return the same builder, so calls can be chained before build.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static AudioFocusRequest.Builder withoutDuckPause(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static void registerListenerReceiver(Context context, ReceiverCallback listener, IntentFilter intentFilter) {
        context.registerReceiver(listener, intentFilter, 4);
    }

    public static void registerListenerReceiverCompat(Context context, ReceiverCallback listener, IntentFilter intentFilter) {
        context.registerReceiver(listener, intentFilter, 4);
    }
}
