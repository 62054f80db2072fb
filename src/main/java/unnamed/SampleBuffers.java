/*
 * Keeps interleaved float audio in input, output and pitch buffers sized in frames times the
 * channel count from ShadowConfig, which also gives the frame offsets each call writes at. Bytes
 * are read in as 4-byte floats, and the input may be averaged into a mono buffer. Either buffer
 * can be searched for the period with the smallest average difference. Frames are mixed or
 * interpolated into the output and written back as bytes. The diff fields carry search results
 * between calls for usePreviousPeriod.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleBuffers implements AudioProcessor {
    public final ShadowConfig layout;
    public float[] inputBuffer;
    public float[] outputBuffer;
    public float[] pitchBuffer;
    public final float[] downSampleBuffer;
    public double minDiff;
    public double maxDiff;
    public double prevMinDiff;

    public SampleBuffers(ShadowConfig layout) {
        this.layout = layout;
        int maxRequired = layout.maxRequired;
        // Holds maxRequired mono samples and, unlike the other buffers, never grows.
        this.downSampleBuffer = new float[maxRequired];
        int i = maxRequired * layout.channelCount;
        this.inputBuffer = new float[i];
        this.outputBuffer = new float[i];
        this.pitchBuffer = new float[i];
    }

    @Override // AudioProcessor
    public final void ensureOutputCapacity(int i) {
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.layout.outputCount, i);
    }

    // Searches periods i2..i3 for the smallest average difference, recording the smallest and largest differences.
    public final int findPitchPeriod(float[] fArr, int i, int i2, int i3) {
        double d;
        double d2;
        int i5 = 0;
        double d3 = 0.0d;
        // With these starting values, the first tested period becomes best whenever the period is
        // positive, and becomes worst whenever its sum is positive.
        int i6 = 255;
        double d4 = 1.0d;
        while (true) {
            d = i6;
            d2 = i5;
            if (i2 > i3) {
                break;
            }
            double d5 = 0.0d;
            for (int i7 = 0; i7 < i2; i7++) {
                // Compares each sample from frame i with the sample i2 positions later; the offset
                // counts samples, not frames.
                int i8 = this.layout.channelCount * i;
                d5 += Math.abs(fArr[i8 + i7] - fArr[i8 + i2 + i7]);
            }
            double d6 = i2;
            // Averages are compared by cross-multiplying sum times bestPeriod against bestSum
            // times period, so the loop never divides. Example: period 10 with sum 5, then period
            // 20 with sum 8: 10*8=80 is below 5*20=100, so 20 becomes best.
            double d7 = d2 * d5;
            double d8 = d4 * d6;
            if (d7 < d8) {
                d4 = d5;
            }
            if (d7 < d8) {
                i5 = i2;
            }
            double d9 = d * d5;
            double d10 = d6 * d3;
            if (d9 > d10) {
                d3 = d5;
            }
            if (d9 > d10) {
                i6 = i2;
            }
            i2++;
        }
        // With an empty range the best period stays 0, so minDiff becomes positive infinity and 0
        // is returned.
        this.minDiff = d4 / d2;
        this.maxDiff = d3 / d;
        return i5;
    }

    @Override // AudioProcessor
    public final void ensureInputCapacity(int i) {
        this.inputBuffer = ensureCapacity(this.inputBuffer, this.layout.inputCount, i);
    }

    @Override // AudioProcessor
    public final int findPeriodInInput(int i, int i2, int i3) {
        return findPitchPeriod(this.inputBuffer, i, i2, i3);
    }

    @Override // AudioProcessor
    public final void interpolateFrame(int i, long j, long j2) {
        for (int i2 = 0; i2 < this.layout.channelCount; i2++) {
            int channelCount = this.layout.channelCount;
            float[] fArr = this.outputBuffer;
            int i3 = this.layout.outputCount;
            float[] fArr2 = this.pitchBuffer;
            int i4 = (i * channelCount) + i2;
            float f3 = fArr2[i4];
            float f4 = fArr2[i4 + channelCount];
            // Blends pitch frames i and i+1 linearly, and j6 reduces to j2. Example: j2=4,
            // oldPosition 2 and newPosition*j=10 give j5=2, so each frame weighs one half.
            long j3 = this.layout.newPosition * j;
            int i5 = this.layout.oldPosition;
            long j4 = (i5 + 1) * j2;
            long j5 = j4 - j3;
            long j6 = j4 - (i5 * j2);
            fArr[(i3 * channelCount) + i2] = ((j5 * f3) + ((j6 - j5) * f4)) / j6;
        }
    }

    @Override // AudioProcessor
    public final void ensurePitchCapacity(int i) {
        this.pitchBuffer = ensureCapacity(this.pitchBuffer, this.layout.pitchCount, i);
    }

    @Override // AudioProcessor
    public final void overlapAdd(int i, int i2, int i3, int i4, int i5) {
        float[] fArr = this.outputBuffer;
        float[] fArr2 = this.inputBuffer;
        for (int i6 = 0; i6 < i2; i6++) {
            // Fades the input from frame i4 out and from frame i5 in over i frames, writing from
            // output frame i3, with i2 as the stride. At step k the weights are (i-k)/i and k/i.
            int i7 = (i4 * i2) + i6;
            int i8 = (i5 * i2) + i6;
            int i9 = (i3 * i2) + i6;
            for (int i10 = 0; i10 < i; i10++) {
                float f = fArr2[i7] * (i - i10);
                fArr[i9] = ((fArr2[i8] * i10) + f) / i;
                i9 += i2;
                i7 += i2;
                i8 += i2;
            }
        }
    }

    @Override // AudioProcessor
    public final void downSample(int i, int i2) {
        int i3 = 0;
        while (i3 < this.layout.maxRequired / i2) {
            double d = 0.0d;
            // Each downsampled value is the mean of i2 whole frames across all channels; with
            // stereo and i2=2 it averages four samples.
            int i5 = this.layout.channelCount * i2;
            for (int i4 = 0; i4 < i5; i4++) {
                d += this.inputBuffer[(i5 * i3) + (this.layout.channelCount * i) + i4];
            }
            this.downSampleBuffer[i3] = (float) (d / i5);
            i3++;
        }
    }

    @Override // AudioProcessor
    public final void readInput(int i, ByteBuffer byteBuffer) {
        // The float view has its own position, so the byte buffer is advanced by i bytes by hand.
        // The values land after the inputCount frames already stored.
        byteBuffer.asFloatBuffer().get(this.inputBuffer, this.layout.inputCount * this.layout.channelCount, i / 4);
        ((Buffer) byteBuffer).position(byteBuffer.position() + i);
    }

    @Override // AudioProcessor
    public final void clearInput(int i, int i2) {
        for (int i3 = 0; i3 < this.layout.channelCount * i2; i3++) {
            // Here i is a sample index, not a frame index, and i2 frames are zeroed.
            this.inputBuffer[i + i3] = 0.0f;
        }
    }

    @Override // AudioProcessor
    public final int findPeriodInDownSampled(int i, int i2) {
        return findPitchPeriod(this.downSampleBuffer, 0, i, i2);
    }

    @Override // AudioProcessor
    public final void writeOutput(int i, ByteBuffer byteBuffer) {
        int i2 = this.layout.channelCount;
        byteBuffer.asFloatBuffer().put(this.outputBuffer, 0, i * i2);
        ((Buffer) byteBuffer).position((i * 4 * i2) + byteBuffer.position());
    }

    public final float[] ensureCapacity(float[] fArr, int i, int i2) {
        int length = fArr.length;
        int i3 = this.layout.channelCount;
        int i4 = length / i3;
        // Keeps the array when offset i plus i2 more frames fit. Otherwise it grows to one and a
        // half times the current frames plus i2 and copies the contents. Example: 100 stereo
        // frames with i=90 and i2=20 give (150+20)*2 = 340 floats.
        if (i + i2 <= i4) {
            return fArr;
        }
        return Arrays.copyOf(fArr, (((i4 * 3) / 2) + i2) * i3);
    }

    @Override // AudioProcessor
    public final int bytesPerSample() {
        return 4;
    }

    @Override // AudioProcessor
    public final boolean usePreviousPeriod() {
        double e = this.minDiff;
        // True only when the last search found a nonzero minimum, quality is nonzero, maxDiff is
        // at most three times minDiff, and twice minDiff exceeds three times prevMinDiff.
        return e != 0.0d && this.layout.quality != 0 && !(this.maxDiff > e * 3.0d) && !(e + e <= this.prevMinDiff * 3.0d);
    }

    @Override // AudioProcessor
    public final void resetDiffs() {
        this.prevMinDiff = 0.0d;
        this.minDiff = 0.0d;
        this.maxDiff = 0.0d;
    }

    @Override // AudioProcessor
    public final void rememberMinDiff() {
        this.prevMinDiff = this.minDiff;
    }

    @Override // AudioProcessor
    public final Object pitchArray() {
        return this.pitchBuffer;
    }

    @Override // AudioProcessor
    public final Object outputArray() {
        return this.outputBuffer;
    }

    @Override // AudioProcessor
    public final Object inputArray() {
        return this.inputBuffer;
    }
}
