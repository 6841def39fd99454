/*
 * Immutable holder for one integer entity identifier, set once at construction.
 */
package app.physics2;

public final class EntityId {
    private final int entityId;

    public EntityId(int entityId) {
        this.entityId = entityId;
    }

    public final int getEntityId() {
        return this.entityId;
    }
}
