/*
 * Holds a position, speed and last seek; the default constructor sets sentinel values, and the int
 * one leaves zeros.
 */
package unnamed;

public final class PositionState {
    public long positionUs;
    public float playbackSpeed;
    public long lastSeekUs;

    public PositionState() {
        positionUs = -9223372036854775807L;
        playbackSpeed = -3.4028235E38f;
        lastSeekUs = -9223372036854775807L;
    }

    public PositionState(int unused) {
    }
}
