/*
 * Converts between playback time and byte offsets using a seek table. Entry i holds the byte
 * position at i percent of the duration, scaled so that 256 means the whole data size.
 * getSeekPoints turns a time into a percent, interpolates linearly between neighbouring entries
 * and rescales the result to bytes. getTimeUs reverses this by searching the table for the scaled
 * byte position. Without a table the stream is unseekable: every position reads as time zero and
 * every seek goes just past the header.
 */
package app.media.seek;

import extractor.SeekPoint;
import extractor.SeekPoints;

import util.Assertions;
import util.Util;

/** A {@link SeekMap} implementation using a table to provide seek points. */
@Deprecated
public final class SeekTableSeekMap implements SeekMap {
    public final long[] seekTable;
    public final long dataSize;
    public final long durationUs;
    public final long dataStart;
    public final long dataEndPosition;
    public final int headerSize;

    public SeekTableSeekMap(long dataStart, int headerSize, long durationUs, long dataSize,
                            long[] seekTable) {
        this.dataStart = dataStart;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.seekTable = seekTable;
        this.dataSize = dataSize;
        // An unknown data size of -1 leaves the end position unknown as -1 instead of adding it to
        // the start.
        this.dataEndPosition = dataSize != -1L ? dataStart + dataSize : -1L;
    }

    @Override
    public boolean isSeekable() {
        return seekTable != null;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getTimeUs(long bytePosition) {
        long position = bytePosition - dataStart;
        // Positions inside or before the header map to time zero.
        if (!isSeekable() || (position <= headerSize)) {
            return 0;
        }
        long[] seekTableLocal = seekTable;
        Assertions.checkNotNull(seekTableLocal);
        // Example: with a data size of 1000, a position 500 bytes into the data scales to 128 of
        // 256, and the floor search picks the table index for that value.
        double scaledPosition = (position * 256.0) / dataSize;
        int prevSeekTableIndex = Util.binarySearchFloor(seekTableLocal, (long) scaledPosition, true);
        // Index i stands for i percent of the duration, so with a duration of 200,000,000 us,
        // index 50 gives 100,000,000 us.
        long prevSeekTimeUs = (prevSeekTableIndex * durationUs) / 100;
        long prevSeekPosition = seekTableLocal[prevSeekTableIndex];
        int nextSeekTableIndex = prevSeekTableIndex + 1;
        long nextSeekTimeUs = (durationUs * nextSeekTableIndex) / 100;
        // After the last entry (index 99), the end of the data, scaled to 256, bounds the final
        // interval.
        long nextSeekPosition = nextSeekTableIndex == 100 ? 256 : seekTableLocal[nextSeekTableIndex];
        long positionSpan = nextSeekPosition == prevSeekPosition ? 0 : (nextSeekPosition - prevSeekPosition);
        // Equal neighbouring entries give a zero span, so the ratio is forced to 0 rather than
        // dividing by zero.
        double interpolatedRatio = positionSpan == 0 ? 0
                : ((scaledPosition - (double) prevSeekPosition) / (double) positionSpan);
        long timeUsDiff = nextSeekTimeUs - prevSeekTimeUs;
        return prevSeekTimeUs + Math.round(interpolatedRatio * timeUsDiff);
    }

    @Override
    public long getDataEndPosition() {
        return dataEndPosition;
    }

    @Override
    public SeekPoints.Pair getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // Stream is not seekable.
            SeekPoint startPoint = new SeekPoint(0, dataStart + headerSize);
            return new SeekPoints.Pair(startPoint, startPoint);
        }
        // Clamping sends any time before the start to the start and any time past the duration to
        // the end.
        timeUs = Util.constrainValue(timeUs, 0, durationUs);
        double percent = (timeUs * 100.0) / durationUs;
        double scaledPosition;
        if (percent <= 0.0) {
            scaledPosition = 0.0;
        } else if (percent >= 100.0) {
            scaledPosition = 256.0;
        } else {
            int prevSeekTableIndex = (int) percent;
            long[] seekTableLocal = seekTable;
            Assertions.checkNotNull(seekTableLocal);
            double prevScaledPosition = seekTableLocal[prevSeekTableIndex];
            double nextScaledPosition =
                    (prevSeekTableIndex == 99) ? 256.0 : seekTableLocal[prevSeekTableIndex + 1];
            // Example: a percent of 25.4, with entry 60 at index 25 and entry 70 at index 26,
            // gives 60 + 0.4 * 10 = 64 of 256.
            scaledPosition =
                    prevScaledPosition + ((percent - prevSeekTableIndex) * (nextScaledPosition - prevScaledPosition));
        }
        // The byte offset is kept between the end of the header and the last data byte, so a seek
        // never lands in the header or beyond the data.
        long position = Util.constrainValue(Math.round((scaledPosition / 256.0) * dataSize), headerSize, dataSize - 1);
        SeekPoint seekPoint = new SeekPoint(timeUs, dataStart + position);
        return new SeekPoints.Pair(seekPoint, seekPoint);
    }
}
