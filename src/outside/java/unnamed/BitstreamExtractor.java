/*
 * Extracts audio from three stream kinds chosen by type: 0 reads Ogg pages and picks a FLAC,
 * Vorbis or signature-based StreamReader from the first page, 1 reads raw AC-3, and any other
 * value reads raw AC-4. The untyped buffer and output fields change meaning with type. For type 0,
 * buffer holds the StreamReader chosen by sniffHeader and output holds the ExtractorOutput given
 * to init; types 1 and 2 keep a ParsableBytes scratch array in buffer and an AudioSyncReader in
 * output. For type 0, read needs init to have run first, and seek resets parsing state between
 * reads. read returns 0 to continue, 1 when seekPoint holds a position to jump to, and -1 at end
 * of input.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class BitstreamExtractor implements Extractor {
    /**
     * Fixed at construction; the constructor, sniff, seek, read and init all branch on it.
     */
    public final int type;
    public Object buffer;
    public Object output;
    /**
     * For type 0, set once the track is created and the StreamReader is wired to it. For types 1
     * and 2, set once the reader's timestamp has been reset to zero, and cleared by seek so that
     * the next read resets it again.
     */
    public boolean trackStarted;

    public BitstreamExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                // AC-3 reader with a 2786-byte scratch array; read fills at most that many bytes
                // per call.
                this.output = new AudioSyncReader(0, 0, null, "audio/ac3");
                this.buffer = new ParsableBytes(2786);
                return;
            case 2:
                this.output = new AudioSyncReader(0, 1, null, "audio/ac4");
                this.buffer = new ParsableBytes(16384);
                return;
            // Type 0 leaves both fields null until sniffHeader and init fill them.
            default:
                return;
        }
    }

    private final void clearFlags() { }

    private final void initSegment() { }

    private final void markStart() { }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        int i = this.type;
        boolean found = false;
        switch (i) {
            case 0:
                try {
                    // A ParserException while probing counts as not recognised instead of
                    // propagating; IOExceptions still propagate.
                    found = sniffHeader(input);
                } catch (ParserException ignored) {
                }
                return found;
            case 1: {
                // Ten bytes cover a tag header and any AC-3 header peeked below.
                ParsableBytes scratch = new ParsableBytes(10);
                int skipped = 0;
                while (true) {
                    PeekableInput peekInput = (PeekableInput) input;
                    peekInput.peek(scratch.data, 0, 10, false);
                    scratch.setPosition(0);
                    // 4801587 is the "ID3" tag marker; anything else starts the audio data.
                    if (scratch.readUnsignedInt24() != 4801587) {
                        // Rewinds the peek position and moves past all skipped tags, so the frame
                        // search starts at the first byte after them.
                        peekInput.peekPosition = 0;
                        peekInput.advancePeekPosition(skipped, false);
                        // skippedBytes is the absolute peek offset where the current sync attempt
                        // begins; it starts just after the tags.
                        int skippedBytes = skipped;
                        while (true) {
                            // The frame count restarts after every mismatch, so four frames have
                            // to be found back to back.
                            int validFrames = 0;
                            while (true) {
                                peekInput.peek(scratch.data, 0, 6, false);
                                scratch.setPosition(0);
                                // 2935 (0x0B77) is the AC-3 sync word.
                                if (scratch.readUnsignedShort() != 2935) {
                                    // On a mismatch the search restarts one byte further on, and
                                    // the input is rejected after 8192 failed offsets beyond the
                                    // tags. For example, with 20 tag bytes, offsets 20 through
                                    // 8211 are tried.
                                    peekInput.peekPosition = 0;
                                    skippedBytes++;
                                    if (skippedBytes - skipped < 8192) {
                                        peekInput.advancePeekPosition(skippedBytes, false);
                                        break;
                                    }
                                    return false;
                                }
                                // Four sync words, each found where the previous frame's size says
                                // the next frame starts, confirm the stream.
                                if (++validFrames >= 4) {
                                    return true;
                                }
                                byte[] header = scratch.data;
                                int frameSize;
                                if (header.length < 6) {
                                    frameSize = -1;
                                } else if ((header[5] & 0xf8) >> 3 > 10) {
                                    int highBits = header[2] & 7;
                                    int words = (header[3] & 0xff | highBits << 8) + 1;
                                    frameSize = words + words;
                                } else {
                                    byte sizeCode = header[4];
                                    frameSize = JsonHelper.frameSize((sizeCode & 0xc0) >> 6, sizeCode & 0x3f);
                                }
                                // A -1 from the short-header check or from frameSize ends the
                                // sniff as unrecognised.
                                if (frameSize == -1) {
                                    return false;
                                }
                                // The six header bytes have already been peeked, so only the rest
                                // of the frame is skipped to land on the next sync word.
                                frameSize -= 6;
                                peekInput.advancePeekPosition(frameSize, false);
                            }
                        }
                    }
                    // Skips the three bytes after the marker to reach the four-byte synchsafe size
                    // in bytes 6 to 9.
                    scratch.skipBytes(3);
                    // The size excludes the 10-byte header, so the running total grows by size
                    // plus 10, while the peek advances by size alone because the header was
                    // already peeked. For example, a size of 1000 adds 1010.
                    int tagSize = scratch.readSynchsafeInt();
                    skipped += tagSize + 10;
                    peekInput.advancePeekPosition(tagSize, false);
                }
            }
            default: {
                // Uses the same tag skipping and sync search as the AC-3 branch, but peeks a
                // 7-byte header and computes AC-4 frame sizes.
                ParsableBytes scratch = new ParsableBytes(10);
                int skipped = 0;
                while (true) {
                    PeekableInput peekInput = (PeekableInput) input;
                    peekInput.peek(scratch.data, 0, 10, false);
                    scratch.setPosition(0);
                    if (scratch.readUnsignedInt24() != 4801587) {
                        peekInput.peekPosition = 0;
                        peekInput.advancePeekPosition(skipped, false);
                        int skippedBytes = skipped;
                        while (true) {
                            int validFrames = 0;
                            while (true) {
                                peekInput.peek(scratch.data, 0, 7, false);
                                scratch.setPosition(0);
                                // 44096 and 44097 (0xAC40, 0xAC41) are the AC-4 sync words.
                                int syncWord = scratch.readUnsignedShort();
                                if (syncWord != 44096 && syncWord != 44097) {
                                    peekInput.peekPosition = 0;
                                    skippedBytes++;
                                    if (skippedBytes - skipped < 8192) {
                                        peekInput.advancePeekPosition(skippedBytes, false);
                                        break;
                                    }
                                    return false;
                                }
                                if (++validFrames >= 4) {
                                    return true;
                                }
                                byte[] header = scratch.data;
                                int frameSize;
                                if (header.length < 7) {
                                    frameSize = -1;
                                } else {
                                    // The payload size is the 16-bit value in bytes 2 and 3. The
                                    // value 65535 switches to a 24-bit size in bytes 4 to 6, with
                                    // a 7-byte header instead of 4.
                                    int highByte = header[2] & 0xff;
                                    int payloadSize = header[3] & 0xff | highByte << 8;
                                    int headerSize;
                                    if (payloadSize == 65535) {
                                        payloadSize = (header[4] & 0xff) << 16 | (header[5] & 0xff) << 8 | header[6] & 0xff;
                                        headerSize = 7;
                                    } else {
                                        headerSize = 4;
                                    }
                                    // Frames that start with the second sync word count two extra
                                    // bytes.
                                    if (syncWord == 44097) {
                                        headerSize += 2;
                                    }
                                    // For example, bytes 2 and 3 equal to 0x01 0x00 with sync word
                                    // 44096 give 256 + 4 = 260 bytes, so the peek then advances
                                    // 253 bytes past the 7 already read.
                                    frameSize = payloadSize + headerSize;
                                }
                                if (frameSize == -1) {
                                    return false;
                                }
                                frameSize -= 7;
                                peekInput.advancePeekPosition(frameSize, false);
                            }
                        }
                    }
                    scratch.skipBytes(3);
                    int tagSize = scratch.readSynchsafeInt();
                    skipped += tagSize + 10;
                    peekInput.advancePeekPosition(tagSize, false);
                }
            }
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        int i = this.type;
        switch (i) {
            case 0:
                // Before the first sniff there is no StreamReader, so seek does nothing for type
                // 0.
                StreamReader outputWriter = (StreamReader) this.buffer;
                if (outputWriter != null) {
                    OggPacket packet = outputWriter.packet;
                    OggPageHeader pageHeader = packet.pageHeader;
                    // Clears the current page header and packet buffer, so the next read starts a
                    // fresh page at the new position.
                    pageHeader.type = 0;
                    pageHeader.granulePosition = 0L;
                    pageHeader.pageSegmentCount = 0;
                    pageHeader.headerSize = 0;
                    pageHeader.bodySize = 0;
                    packet.packetArray.reset(0);
                    packet.currentSegmentIndex = -1;
                    packet.populated = false;
                    // Seeking to the start resets the reader, passing true only when no seek map
                    // has been set yet.
                    if (position == 0) {
                        outputWriter.reset(!outputWriter.seekMapSet);
                        return;
                    } else if (outputWriter.state != 0) {
                        // Converts the target time to a granule in samples; for example, 48000 Hz
                        // and 2,000,000 µs give 96000. The seeker then starts searching, and state
                        // 2 makes read drive it.
                        long targetGranule = (outputWriter.sampleRate * timeUs) / 1000000;
                        outputWriter.targetGranule = targetGranule;
                        OggSeeker seeker = outputWriter.oggSeeker;
                        String text = Strings.DEFAULT;
                        seeker.startSeek(targetGranule);
                        outputWriter.state = 2;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Types 1 and 2 publish an unseekable map in init, so here they only reset the
                // reader and clear trackStarted, which makes the next read restart the timestamp
                // at zero.
                this.trackStarted = false;
                ((AudioSyncReader) this.output).seek();
                return;
            default:
                this.trackStarted = false;
                ((AudioSyncReader) this.output).seek();
                return;
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPoint) throws IOException {
        boolean hasData = true;
        int i = this.type;
        int endOfInput = -1;
        switch (i) {
            case 0:
                ((ExtractorOutput) this.output).getClass();
                // If sniff never ran on this input, the stream type is determined here, and
                // failure raises a malformed-input ParserException.
                if (((StreamReader) this.buffer) == null) {
                    if (!sniffHeader(input)) {
                        throw ParserException.createMalformed(null, "Failed to determine bitstream type");
                    }
                    // The peek position is rewound so that the real read starts from the same
                    // bytes the sniff looked at.
                    input.resetPeekPosition();
                }
                if (!this.trackStarted) {
                    // Creates the single track with id 0 and type 1, ends track declaration, and
                    // hands both the output and the track to the StreamReader before any packet is
                    // parsed.
                    TrackOutput track = ((ExtractorOutput) this.output).track(0, 1);
                    ((ExtractorOutput) this.output).endTracks();
                    StreamReader outputWriter = (StreamReader) this.buffer;
                    outputWriter.extractorOutput = (ExtractorOutput) this.output;
                    outputWriter.trackOutput = track;
                    outputWriter.reset(true);
                    this.trackStarted = true;
                }
                StreamReader outputWriter = (StreamReader) this.buffer;
                OggPacket packet = outputWriter.packet;
                outputWriter.trackOutput.getClass();
                String text = Strings.DEFAULT;
                // StreamReader states as used here: 0 means reading header packets, 1 means
                // skipping to the payload start, 2 means seeking or reading payload packets, and
                // any other value means the stream has ended.
                int state = outputWriter.state;
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            return -1;
                        }
                        // A non-negative result is a file position to jump to, returned to the
                        // caller as 1 with seekPoint set. Values below -1 carry a granule as
                        // -(result + 2); for example, -5 means granule 3.
                        long seekResult = outputWriter.oggSeeker.read(input);
                        if (seekResult >= 0) {
                            seekPoint.position = seekResult;
                            return 1;
                        }
                        if (seekResult < -1) {
                            outputWriter.onSeekEnd(-(seekResult + 2));
                        }
                        // The seek map is published once, on the first payload read.
                        if (!outputWriter.seekMapSet) {
                            SeekMap seekMap = outputWriter.oggSeeker.createSeekMap();
                            seekMap.getClass();
                            outputWriter.extractorOutput.seekMap(seekMap);
                            TrackOutput trackOutput = outputWriter.trackOutput;
                            seekMap.getDurationUs();
                            trackOutput.getClass();
                            outputWriter.seekMapSet = true;
                        }
                        // A packet left over from header reading, shown by lengthOfReadPacket
                        // above zero, is used instead of reading a new one. If no packet can be
                        // read, the state becomes 3 and reading ends.
                        if (outputWriter.lengthOfReadPacket <= 0 && !packet.populate(input)) {
                            outputWriter.state = 3;
                            return -1;
                        }
                        outputWriter.lengthOfReadPacket = 0L;
                        ParsableBytes packetArray = packet.packetArray;
                        // preparePayload gives the packet's length in granules; a negative value
                        // skips the emit step.
                        long payloadSize = outputWriter.preparePayload(packetArray);
                        if (payloadSize >= 0) {
                            long granule = outputWriter.currentGranule;
                            // Packets that end before the seek target are dropped. Once one
                            // reaches the target, targetGranule becomes -1, so later packets pass
                            // this test.
                            if (granule + payloadSize >= outputWriter.targetGranule) {
                                // The timestamp comes from the granule at the packet start; for
                                // example, granule 48000 at 48000 Hz is 1,000,000 µs.
                                long sampleTimeUs = (granule * 1000000) / outputWriter.sampleRate;
                                outputWriter.trackOutput.sampleData(packetArray.limit, packetArray);
                                outputWriter.trackOutput.sampleMetadata(sampleTimeUs, 1, packetArray.limit, 0, null);
                                outputWriter.targetGranule = -1L;
                            }
                        }
                        outputWriter.currentGranule += payloadSize;
                        return 0;
                    }
                    // State 1 skips payloadStartPosition bytes, then switches to payload reading.
                    input.skipFully((int) outputWriter.payloadStartPosition);
                    outputWriter.state = 2;
                    return 0;
                }
                // Reads packets until readHeaders reports the headers complete; each header packet
                // moves payloadStartPosition past itself.
                while (true) {
                    if (!packet.populate(input)) {
                        outputWriter.state = 3;
                        break;
                    }
                    // Length of the packet just read, kept so that state 2 can use it as the first
                    // payload packet.
                    outputWriter.lengthOfReadPacket = input.getPosition() - outputWriter.payloadStartPosition;
                    if (outputWriter.readHeaders(packet.packetArray, outputWriter.payloadStartPosition, outputWriter.setupData)) {
                        outputWriter.payloadStartPosition = input.getPosition();
                    } else {
                        // The headers are done: the sample rate is fixed and the format is sent to
                        // the track only once.
                        TrackFormat format = (TrackFormat) outputWriter.setupData.format;
                        outputWriter.sampleRate = format.sampleRate;
                        if (!outputWriter.formatSet) {
                            outputWriter.trackOutput.format(format);
                            outputWriter.formatSet = true;
                        }
                        StreamOggSeeker providedSeeker = (StreamOggSeeker) outputWriter.setupData.seeker;
                        if (providedSeeker != null) {
                            outputWriter.oggSeeker = providedSeeker;
                        } else {
                            // With an unknown input length (-1), a FallbackSeeker is used.
                            // Otherwise DefaultOggSeeker gets the payload start, the total length,
                            // the size and granule of the current page, and whether bit 4 of the
                            // page type is set.
                            if (input.getLength() == -1) {
                                outputWriter.oggSeeker = new FallbackSeeker(11);
                            } else {
                                OggPageHeader pageHeader = packet.pageHeader;
                                boolean lastPage = (pageHeader.type & 4) != 0;
                                outputWriter.oggSeeker = new DefaultOggSeeker(outputWriter, outputWriter.payloadStartPosition, input.getLength(), pageHeader.headerSize + pageHeader.bodySize, pageHeader.granulePosition, lastPage);
                            }
                        }
                        outputWriter.state = 2;
                        ParsableBytes packetArray = packet.packetArray;
                        byte[] packetData = packetArray.data;
                        // Reallocates the packet buffer to at least 65025 bytes, or to the current
                        // limit if that is larger, keeping the existing data.
                        if (packetData.length != 65025) {
                            byte[] copyOf = Arrays.copyOf(packetData, Math.max(65025, packetArray.limit));
                            packetArray.setData(packetArray.limit, copyOf);
                        }
                        return 0;
                    }
                }
                return -1;
            case 1:
                AudioSyncReader reader = (AudioSyncReader) this.output;
                ParsableBytes scratch = (ParsableBytes) this.buffer;
                // Reads at most 2786 bytes, the size of the scratch array; -1 means the input is
                // exhausted.
                int read = input.read(scratch.data, 0, 2786);
                if (read != -1) {
                    scratch.setPosition(0);
                    scratch.setLimit(read);
                    // The first read after construction or seek restarts the reader's timestamp at
                    // zero.
                    if (!this.trackStarted) {
                        reader.timeUs = 0L;
                        this.trackStarted = true;
                    }
                    reader.consume(scratch);
                } else {
                    hasData = false;
                }
                if (hasData){
                    return 0;
                }
                return endOfInput;
            default:
                // Same as the AC-3 branch, but with 16384-byte chunks.
                AudioSyncReader ac4Reader = (AudioSyncReader) this.output;
                ParsableBytes ac4Scratch = (ParsableBytes) this.buffer;
                int ac4Read = input.read(ac4Scratch.data, 0, 16384);
                if (ac4Read != -1) {
                    ac4Scratch.setPosition(0);
                    ac4Scratch.setLimit(ac4Read);
                    if (!this.trackStarted) {
                        ac4Reader.timeUs = 0L;
                        this.trackStarted = true;
                    }
                    ac4Reader.consume(ac4Scratch);
                } else {
                    hasData = false;
                }
                if (hasData){
                    return 0;
                }
                return endOfInput;
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        int i = this.type;
        switch (i) {
            case 0:
                // Type 0 only stores the output; its track is created on the first read.
                this.output = output;
                return;
            case 1:
                // Types 1 and 2 create their tracks immediately, finish track declaration and
                // publish an unseekable seek map, so seek can only reset parsing.
                TrackIdGenerator trackIds = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
                ((AudioSyncReader) this.output).createTracks(output, trackIds);
                output.endTracks();
                output.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
                return;
            default:
                TrackIdGenerator ac4TrackIds = new TrackIdGenerator(Integer.MIN_VALUE, 0, 1);
                ((AudioSyncReader) this.output).createTracks(output, ac4TrackIds);
                output.endTracks();
                output.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
                return;
        }
    }

    /**
     * Checks that the input starts with an Ogg page whose type has bit 2 set. If so, it picks the
     * StreamReader for the codec shown by up to 8 body bytes and stores it in buffer as a side
     * effect; the FLAC test needs at least 5 of those bytes.
     */
    public boolean sniffHeader(ExtractorInput input) throws IOException {
        OggPageHeader pageHeader = new OggPageHeader();
        if (pageHeader.readHeader(input, true) && (pageHeader.type & 2) == 2) {
            int min = Math.min(pageHeader.bodySize, 8);
            ParsableBytes header = new ParsableBytes(min);
            input.peekFully(header.data, 0, min);
            header.setPosition(0);
            // 1179402563 is "FLAC" read as a big-endian integer.
            if (header.bytesLeft() >= 5 && header.readUnsignedByte() == 127 && header.readUnsignedInt() == 1179402563) {
                this.buffer = new FlacStreamReader();
                return true;
            }
            // Each test reads from the start of the peeked bytes, so the position is reset between
            // tests.
            header.setPosition(0);
            try {
                // A ParserException from the Vorbis check only means the stream is not Vorbis, and
                // the signature check still runs.
                if (ActiveCheck.verifyHeader(1, header, true)) {
                    this.buffer = new VorbisStreamReader();
                    return true;
                }
            } catch (ParserException ignored) {
            }
            header.setPosition(0);
            if (SignatureStreamReader.verifySignature(header, SignatureStreamReader.SIGNATURE)) {
                this.buffer = new SignatureStreamReader();
                return true;
            }
        }
        return false;
    }

    @Override
    public final List getDetails() {
        int i = this.type;
        ImmutableCollection emptyCollection = EmptyImmutable.INSTANCE;
        return ListInfo.EMPTY;
    }

    @Override
    public final void release() {
        // Nothing is held that needs freeing, so release does nothing for any type.
        int i = this.type;
    }
}
