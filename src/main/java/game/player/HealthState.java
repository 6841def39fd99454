/*
 * Tracks a player's hit points against a fixed maximum, along with a respawn countdown. A new
 * instance starts at full health with the countdown at its full length. reset restores both
 * values, while restoreHealth restores only health. Callers count the countdown down themselves
 * through setRespawnTicksLeft.
 */
package game.player;

public final class HealthState {

    private int health;
    private final int maxHealth;
    private final int respawnTicks;
    private int respawnTicksLeft;

    public HealthState(int maxHealth, int respawnTicks) {
        this.maxHealth = maxHealth;
        this.respawnTicks = respawnTicks;
        this.respawnTicksLeft = respawnTicks;
        this.health = maxHealth;
    }

    public final void takeDamage(int damage) {
        // Clamps at zero, so excess damage never drives health negative; for example, 30 health
        // taking 50 damage gives 0.
        this.health = Math.max(0, this.health - damage);
    }

    public final int getHealth() {
        return this.health;
    }

    public final int getRespawnTicksLeft() {
        return this.respawnTicksLeft;
    }

    public final boolean isDead() {
        return this.health <= 0;
    }

    public final boolean isFullHealth() {
        return this.health == this.maxHealth;
    }

    public final boolean isRespawning() {
        // True for a new instance whenever respawnTicks is positive, because the constructor sets
        // the countdown to its full length.
        return this.respawnTicksLeft > 0;
    }

    public final void reset() {
        this.health = this.maxHealth;
        this.respawnTicksLeft = this.respawnTicks;
    }

    /**
     * Health only; the spawn-protection countdown is left as it is.
     */
    public final void restoreHealth() {
        this.health = this.maxHealth;
    }

    public final void setRespawnTicksLeft(int respawnTicksLeft) {
        this.respawnTicksLeft = respawnTicksLeft;
    }
}
