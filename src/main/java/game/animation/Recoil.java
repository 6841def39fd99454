package game.animation;

public final class Recoil {
    private float secondsLeft;

    public final float getSecondsLeft() {
        return this.secondsLeft;
    }

    /**
     * Reset puts the secondsLeft back to 4, not to zero.
     */
    public final void reset() {
        this.secondsLeft = 4.0f;
    }

    public final void setSecondsLeft(float seconds) {
        this.secondsLeft = seconds;
    }
}
