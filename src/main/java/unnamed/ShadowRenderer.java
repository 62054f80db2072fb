/*
 * Serves two roles, chosen by the constructor. The no-argument form holds a path, paints and three
 * alpha-graded colors for drawing a shadow. The ShadowConfig form uses the same Object fields as
 * 16-bit sample buffers for the SampleBufferOps methods. In that role, cornerPaint is the input
 * buffer filled by readShorts, and edgePaint is the output buffer drained by writeShorts.
 * backgroundPaint is a further buffer, and shadowPaint holds downsampled values. startAlpha,
 * midAlpha and endAlpha then hold period-match scores, not colors.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ShadowRenderer implements SampleBufferOps {
    /**
     * Gradient color and stop arrays for three- and four-stop gradients; the color arrays start
     * zeroed.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = {0.0F, 0.0F, 0.5F, 1.0F};
    public int startAlpha;
    public final Object shadowState;
    public Object cornerPaint;
    public int endAlpha;
    public Object backgroundPaint;
    public Object edgePaint;
    public int midAlpha;
    public final Object shadowPaint;

    public ShadowRenderer() {
        this.shadowState = new Path();
        Paint paint = new Paint();
        this.backgroundPaint = paint;
        this.shadowPaint = new Paint();
        // The same base color with alpha 68, 20 and 0 gives the start, middle and end shades.
        int startColor = ColorTools.withAlpha(-16777216, 68);
        this.startAlpha = startColor;
        this.midAlpha = ColorTools.withAlpha(-16777216, 20);
        this.endAlpha = ColorTools.withAlpha(-16777216, 0);
        ((Paint) this.shadowPaint).setColor(startColor);
        paint.setColor(0);
        Paint paint2 = new Paint(4);
        this.cornerPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        // The edge paint copies the corner paint, so both share the fill style.
        this.edgePaint = new Paint(paint2);
    }

    public ShadowRenderer(ShadowConfig shadowConfig) {
        this.shadowState = shadowConfig;
        // shadowPaint holds one value per row. The other three buffers each hold rowCount frames
        // of channelCount interleaved samples; for example, 100 rows of 2 channels give 200
        // shorts.
        this.shadowPaint = new short[shadowConfig.rowCount];
        int bufferSize = shadowConfig.rowCount * shadowConfig.channelCount;
        this.cornerPaint = new short[bufferSize];
        this.edgePaint = new short[bufferSize];
        this.backgroundPaint = new short[bufferSize];
    }

    @Override
    public int getChannelCount() {
        return 2;
    }

    @Override
    public void expandBackgroundBuffer(int count) {
        ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
        // Makes room for count more frames after backgroundRow; the field is replaced when
        // ensureCapacity copies.
        this.backgroundPaint = ensureCapacity((short[]) this.backgroundPaint, shadowConfig.backgroundRow, count);
    }

    @Override
    public void expandEdgeBuffer(int count) {
        ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
        this.edgePaint = ensureCapacity((short[]) this.edgePaint, shadowConfig.edgeRow, count);
    }

    /**
     * For each lag from fromPeriod to toPeriod, sums the absolute differences between the window
     * at position and the same window shifted by that lag. It keeps the lags with the smallest and
     * largest average difference, comparing averages by cross-multiplying. Example: diff 10 at lag
     * 2 and diff 12 at lag 3. 12*2=24 is less than 10*3=30, so lag 3 wins the minimum; lag 2 keeps
     * the maximum. That gives startAlpha 4 and midAlpha 5.
     */
    public int findPeriod(short[] samples, int position, int fromPeriod, int toPeriod) {
        int minDiff = 1;
        int maxDiff = 0;
        int worstPeriod = 255;
        int bestPeriod = 0;
        for (int period = fromPeriod; period <= toPeriod; period++) {
            int diff = 0;
            for (int k = 0; k < period; k++) {
                int offset = ((ShadowConfig) this.shadowState).channelCount * position;
                diff += Math.abs(samples[offset + k] - samples[offset + period + k]);
            }
            // With bestPeriod starting at 0, scaledDiff is 0 on the first lag, so the first lag
            // wins whenever the period is positive.
            int scaledDiff = diff * bestPeriod;
            int scaledMin = minDiff * period;
            if (scaledDiff < scaledMin) {
                minDiff = diff;
            }
            if (scaledDiff < scaledMin) {
                bestPeriod = period;
            }
            // maxDiff starts at 0, so the first nonzero difference becomes the maximum; if every
            // difference is 0, midAlpha ends as 0.
            int scaledWorstDiff = diff * worstPeriod;
            int scaledMax = maxDiff * period;
            if (scaledWorstDiff > scaledMax) {
                maxDiff = diff;
            }
            if (scaledWorstDiff > scaledMax) {
                worstPeriod = period;
            }
        }
        this.startAlpha = minDiff / bestPeriod;
        this.midAlpha = maxDiff / worstPeriod;
        return bestPeriod;
    }

    @Override
    public void readShorts(int byteCount, ByteBuffer byteBuffer) {
        ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
        int cornerRow = shadowConfig.cornerRow;
        int channelCount = shadowConfig.channelCount;
        // Copies byteCount/2 shorts into the input buffer, starting after its cornerRow frames. A
        // ShortBuffer view keeps its own position, so the byte buffer is advanced separately.
        byteBuffer.asShortBuffer().get((short[]) this.cornerPaint, cornerRow * channelCount, byteCount / 2);
        ((Buffer) byteBuffer).position(byteBuffer.position() + byteCount);
    }

    @Override
    public void writeShorts(int frames, ByteBuffer byteBuffer) {
        int channelCount = ((ShadowConfig) this.shadowState).channelCount;
        // Writes frames*channelCount shorts from the start of the output buffer, then advances the
        // byte buffer two bytes per short. For example, 10 frames of 2 channels write 20 shorts
        // and advance 40 bytes.
        byteBuffer.asShortBuffer().put((short[]) this.edgePaint, 0, frames * channelCount);
        ((Buffer) byteBuffer).position(byteBuffer.position() + ((frames + frames) * channelCount));
    }

    @Override
    public void clearRows(int start, int frames) {
        // start is a sample index, not a frame index; frames*channelCount samples from there are
        // zeroed.
        for (int k = 0; k < ((ShadowConfig) this.shadowState).channelCount * frames; k++) {
            ((short[]) this.cornerPaint)[start + k] = 0;
        }
    }

    @Override
    public void expandCornerBuffer(int count) {
        ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
        this.cornerPaint = ensureCapacity((short[]) this.cornerPaint, shadowConfig.cornerRow, count);
    }

    @Override
    public int detectCornerPeriod(int position, int fromPeriod, int toPeriod) {
        return findPeriod((short[]) this.cornerPaint, position, fromPeriod, toPeriod);
    }

    @Override
    public int detectBackgroundPeriod(int fromPeriod, int toPeriod) {
        return findPeriod((short[]) this.shadowPaint, 0, fromPeriod, toPeriod);
    }

    @Override
    public void saveState() {
        // Saves the last minimum score so hasConverged can compare the next detection against it.
        this.endAlpha = this.startAlpha;
    }

    @Override
    public void downsampleRows(int position, int factor) {
        // Averages each group of factor frames, across all channels, starting at frame position.
        // For example, factor 4 with 2 channels averages 8 samples per output and yields
        // rowCount/4 values.
        for (int index = 0; index < ((ShadowConfig) this.shadowState).rowCount / factor; index++) {
            int sum = 0;
            for (int k = 0; k < ((ShadowConfig) this.shadowState).channelCount * factor; k++) {
                ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
                sum += ((short[]) this.cornerPaint)[(index * factor * shadowConfig.channelCount) + (position * shadowConfig.channelCount) + k];
            }
            ShadowConfig shadowConfig2 = (ShadowConfig) this.shadowState;
            ((short[]) this.shadowPaint)[index] = (short) (sum / (shadowConfig2.channelCount * factor));
        }
    }

    @Override
    public void blendColumns(int frameCount, int stride, int outPosition, int downPosition, int upPosition) {
        short[] output = (short[]) this.edgePaint;
        short[] input = (short[]) this.cornerPaint;
        for (int channel = 0; channel < stride; channel++) {
            int downIndex = (downPosition * stride) + channel;
            int upIndex = (upPosition * stride) + channel;
            int outIndex = (outPosition * stride) + channel;
            for (int t = 0; t < frameCount; t++) {
                // Linear crossfade: the weight moves from the down input at t=0 toward the up
                // input. For example, frameCount 4, t 1, down 100 and up 200 give (300+200)/4=125.
                output[outIndex] = (short) ((((frameCount - t) * input[downIndex]) + (input[upIndex] * t)) / frameCount);
                outIndex += stride;
                downIndex += stride;
                upIndex += stride;
            }
        }
    }

    @Override
    public void interpolateRows(int position, long sourceStep, long targetStep) {
        for (int channel = 0; channel < ((ShadowConfig) this.shadowState).channelCount; channel++) {
            short[] output = (short[]) this.edgePaint;
            ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
            int edgeRow = shadowConfig.edgeRow;
            short[] input = (short[]) this.backgroundPaint;
            int channelCount = shadowConfig.channelCount;
            int index = (position * channelCount) + channel;
            short left = input[index];
            short right = input[index + channelCount];
            // Interpolates between the frame at position and the next frame. The weight is where
            // sourceOffset*sourceStep falls inside the target interval for sourceIndex. For
            // example, span 10, remaining 7, left 100 and right 200 give (3*200+7*100)/10=130,
            // written at output frame edgeRow.
            long sourceTime = shadowConfig.sourceOffset * sourceStep;
            int sourceIndex = shadowConfig.sourceIndex;
            long nextTime = (sourceIndex + 1) * targetStep;
            long span = nextTime - (sourceIndex * targetStep);
            long remaining = nextTime - sourceTime;
            output[(edgeRow * channelCount) + channel] = (short) (int) ((((span - remaining) * right) + (remaining * left)) / span);
        }
    }

    public short[] ensureCapacity(short[] buffer, int used, int extra) {
        ShadowConfig shadowConfig = (ShadowConfig) this.shadowState;
        int length = buffer.length;
        int channelCount = shadowConfig.channelCount;
        int frames = length / channelCount;
        // Returns the same array if used+extra frames fit; otherwise it returns a copy sized to
        // 1.5 times the current frames plus extra. For example, 100 frames of 2 channels with used
        // 90 and extra 20 grow to (150+20)*2=340 shorts.
        return used + extra <= frames ? buffer : Arrays.copyOf(buffer, ((frames * 3 / 2) + extra) * channelCount);
    }

    @Override
    public Object getBackgroundBuffer() {
        return (short[]) this.backgroundPaint;
    }

    @Override
    public Object getEdgeBuffer() {
        return (short[]) this.edgePaint;
    }

    @Override
    public Object getCornerBuffer() {
        return (short[]) this.cornerPaint;
    }

    @Override
    public boolean hasConverged() {
        int start = this.startAlpha;
        // True only if the minimum score is nonzero, convergeCount is nonzero, the maximum is at
        // most three times the minimum, and twice the minimum exceeds three times the saved score.
        // For example, scores 10, 25 and saved 6 pass, since 25≤30 and 20>18.
        return (start == 0 || ((ShadowConfig) this.shadowState).convergeCount == 0 || this.midAlpha > start * 3 || start + start <= this.endAlpha * 3) ? false : true;
    }

    @Override
    public void reset() {
        // With the saved score at 0, any positive minimum passes the last hasConverged test until
        // saveState runs.
        this.endAlpha = 0;
        this.startAlpha = 0;
        this.midAlpha = 0;
    }
}
