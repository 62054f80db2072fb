/*
 * Mutable description of a track's index, offsets, timing, flags, format, entries and ranges. The
 * copy constructor takes all fourteen fields from a TrackFormatSource, sharing its entries array
 * and objects by reference. The no-argument one sets index, offsets and limit to -1, both times to
 * one sentinel, flags to 0 and enabled to true, and leaves the object fields null.
 */
package unnamed;

public final class TrackSampleInfo {
    public int index;
    public long startOffset;
    public long endOffset;
    public long startTimeUs;
    public long durationUs;
    public int flags;
    public boolean enabled;
    public int limit;
    public int type;
    public FormatInfo format;
    public EntryInfo[] entries;
    public int entryCount;
    public RangeInfo firstRange;
    public RangeInfo secondRange;

    public TrackSampleInfo(TrackFormatSource source) {
        type = source.type;
        index = source.index;
        startOffset = source.startOffset;
        endOffset = source.endOffset;
        startTimeUs = source.startTimeUs;
        durationUs = source.durationUs;
        format = source.format;
        flags = source.flags;
        entries = source.entries;
        entryCount = source.entryCount;
        firstRange = source.firstRange;
        secondRange = source.secondRange;
        enabled = source.enabled;
        limit = source.limit;
    }

    public TrackSampleInfo() {
        index = -1;
        startOffset = -1;
        endOffset = -1;
        startTimeUs = -9223372036854775807L;
        durationUs = -9223372036854775807L;
        flags = 0;
        enabled = true;
        limit = -1;
    }
}
