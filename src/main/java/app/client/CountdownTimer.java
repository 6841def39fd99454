/*
 * Turns the remaining tick count, end tick minus current tick, into whole minutes and seconds for
 * display.
 */
package app.client;

public final class CountdownTimer {
    private int endTick;
    private int currentTick;

    private final int getRemainingTicks() {
        return this.endTick - this.currentTick;
    }

    // 30 ticks per second, so 1800 ticks per minute.
    public final int getMinutes() {
        return Math.max(0, getRemainingTicks() / 1800);
    }

    public final int getSeconds() {
        // Negative remaining time shows as 0:00. With 2000 ticks left, minutes are 2000 / 1800 = 1
        // and seconds are 66 % 60 = 6.
        return Math.max(0, (getRemainingTicks() / 30) % 60);
    }

    public final void setEndTick(int endTick) {
        this.endTick = endTick;
    }

    public final void setCurrentTick(int currentTick) {
        this.currentTick = currentTick;
    }
}
