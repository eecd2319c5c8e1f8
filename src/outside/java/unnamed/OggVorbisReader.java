/*
 * Reads Ogg Vorbis packets for a stream reader. The first packet seen builds a VorbisSetup and
 * publishes an audio/ogg Format in setupData.primary. A later packet whose first byte has low
 * seven bits equal to 3 adds comments and makes a fresh seek map, and a packet starting with byte
 * 0xFF publishes that seek map as secondary and returns false. onReset with header data clears the
 * setup and seek map, so the next packet starts setup over.
 */
package unnamed;

import java.util.Arrays;

public final class OggVorbisReader extends StreamReader {
    public VorbisSetup vorbisSetup;
    public VorbisSeekMap seekMap;

    @Override
    public final void onReset(boolean headerData) {
        super.onReset(headerData);
        if (headerData) {
            this.vorbisSetup = null;
            this.seekMap = null;
        }
    }

    @Override
    public final long readTimestamp(OggPacket packet) {
        byte[] data = packet.data;
        // Packets whose first byte is not 0xFF have no timestamp here and yield -1.
        if ((data[0] & 255) != 255) {
            return -1;
        }
        // The upper four bits of the third byte choose the mode, for example 0x65 shifted right by
        // 4 gives 6; modes 6 and 7 skip four bytes and compact the packet before the granule is
        // read.
        int i = (data[2] & 255) >> 4;
        if (i == 6) {
            packet.skip(4);
            packet.compact();
        } else if (i == 7) {
            packet.skip(4);
            packet.compact();
            i = 7;
        }
        int grannulePosition = OggUtil.readGranule(i, packet);
        // The position is reset to 0 after reading so the packet can be processed again from its
        // start.
        packet.setPosition(0);
        return grannulePosition;
    }

    @Override
    public final boolean processPacket(OggPacket packet, long grannulePosition, DispatchAdapter setupData) {
        byte[] data = packet.data;
        VorbisSetup currentSetup = this.vorbisSetup;
        if (currentSetup == null) {
            this.vorbisSetup = new VorbisSetup(17, data);
            Format parseHeader = this.vorbisSetup.parseHeader(
                    Arrays.copyOfRange(data, 9, packet.limit),
                    null);
            FormatBuilder formatBuilder = new FormatBuilder(parseHeader);
            formatBuilder.setMimeType("audio/ogg");
            setupData.primary = new Format(formatBuilder);
        } else if ((data[0] & 127) == 3) {
            VorbisComments comments = DocumentPathUtils.readComments(packet);
            VorbisSetup vorbisSetup = this.vorbisSetup;
            // Builds a new setup that copies every field of the old one and adds the parsed
            // comments.
            VorbisSetup newVorbisSetup = new VorbisSetup(
                    vorbisSetup.version, vorbisSetup.channels, vorbisSetup.sampleRate,
                    vorbisSetup.bitrateMaximum, vorbisSetup.bitrateNominal, vorbisSetup.bitrateMinimum,
                    vorbisSetup.blockSizeShort, vorbisSetup.blockSizeLong,
                    comments,
                    vorbisSetup.modes);
            this.vorbisSetup = newVorbisSetup;
            VorbisSeekMap newSeekMap = new VorbisSeekMap();
            newSeekMap.setup = newVorbisSetup;
            newSeekMap.comments = comments;
            // -1 marks granule and time as not yet known for the new seek map.
            newSeekMap.lastGranule = -1;
            newSeekMap.lastTimeUs = -1;
            this.seekMap = newSeekMap;
        } else if (data[0] == -1) {
            VorbisSeekMap newSeekMap = this.seekMap;
            if (newSeekMap != null) {
                newSeekMap.lastGranule = grannulePosition;
                setupData.secondary = newSeekMap;
            }
            ((Format) setupData.primary).getClass();
            return false;
        }
        return true;
    }
}
