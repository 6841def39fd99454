package game.animation;

public final class Recoil {
    private float offset;

    public final float getOffset() {
        return this.offset;
    }

    /**
     * Reset puts the offset back to 4, not to zero.
     */
    public final void reset() {
        this.offset = 4.0f;
    }

    public final void setOffset(float f) {
        this.offset = f;
    }
}
