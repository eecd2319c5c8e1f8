/*
 * Writes a flags message into a config builder. It creates a fresh FlagsMessage builder and sets
 * enabled from isChecked and the count from playbackMode. The built message is then set as the
 * config's flags.
 */
package unnamed;

public final class SettingsApplier implements ConfigMutator {
    public final boolean isChecked;
    public final int playbackMode;

    public SettingsApplier(int playbackMode, boolean isChecked) {
        this.isChecked = isChecked;
        this.playbackMode = playbackMode;
    }

    @Override
    public final void applyTo(ConfigProtoBuilder builder) {
        int state = SettingsOwner.initMarker;
        z04 builder2 = FlagsMessage.newBuilder();
        boolean isChecked = this.isChecked;
        FlagsMessage flagsMessage = (FlagsMessage) builder2.h;
        // The enabled field is written only when it differs from isChecked, whereas the count is
        // always written.
        if (flagsMessage.isEnabled() != isChecked) {
            builder2.b();
            flagsMessage = (FlagsMessage) builder2.h;
            flagsMessage.setEnabled(isChecked);
        }
        int i = playbackMode;
        builder2.b();
        flagsMessage = (FlagsMessage) builder2.h;
        flagsMessage.setCount(i);
        flagsMessage = (FlagsMessage) builder2.c();
        builder.b();
        ((ConfigProto) builder.h).setFlags(flagsMessage);
    }
}
