package app.debug;

import com.badlogic.gdx.graphics.Color;

import game.debug.DebugEntity;
import game.debug.DebugEntityFactory;
import game.debug.DebugEntityHolder;

import game.debug.DebugColors;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugLineAdder {
    private final DebugEntityFactory entityFactory;
    private final DebugEntityHolder entityHolder;
    private final float startLifetime;
    private final float activeLifetime;
    private final float inactiveLifetime;
    private final float lineWidth;

    public DebugLineAdder(DebugEntityFactory debugEntityFactory, DebugEntityHolder debugEntityHolder, float startLifetime, float activeLifetime, float inactiveLifetime, float lineWidth) {
        super();
        Intrinsics.checkNotNullParameter(debugEntityFactory, "debugEntityFactory");
        Intrinsics.checkNotNullParameter(debugEntityHolder, "debugEntityHolder");
        this.entityFactory = debugEntityFactory;
        this.entityHolder = debugEntityHolder;
        this.startLifetime = startLifetime;
        this.activeLifetime = activeLifetime;
        this.inactiveLifetime = inactiveLifetime;
        this.lineWidth = lineWidth;
    }

    /**
     * Inactive lines get blue and inactiveLifetime, and active lines get green and activeLifetime.
     * Each call appends a new entity to the holder, even for the same endpoints.
     */
    public final void addLine(Vector2 from, Vector2 to, boolean isActive) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");

        DebugColors colors = DebugColors.INSTANCE;
        Color color = (!isActive ? colors.getBlue() : colors.getGreen());
        float lifetime = (!isActive ? this.inactiveLifetime : this.activeLifetime);
        DebugEntityFactory factory = this.entityFactory;
        // Fails before the factory call if DebugColors returns null.
        Intrinsics.checkNotNull(color);
        DebugEntity entity = factory.create(from, to, color, lifetime, this.lineWidth);
        this.entityHolder.getEntities().add(entity);
    }

    // Биты маски указывают, какие параметры заменить значениями по умолчанию
    public DebugLineAdder(DebugEntityFactory debugEntityFactory, DebugEntityHolder debugEntityHolder, float startLifetime, float activeLifetime, float inactiveLifetime, float lineWidth, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 4, 8, 16 and 32 reset startLifetime, activeLifetime, inactiveLifetime and lineWidth. Bits
        // 1 and 2 are never read. Example: mask 40 (8|32) gives activeLifetime 0.5 and lineWidth 3
        // and keeps the rest.
        this(debugEntityFactory, debugEntityHolder, (mask & 4) != 0 ? 0.1f : startLifetime, (mask & 8) != 0 ? 0.5f : activeLifetime, (mask & 16) != 0 ? 0.5f : inactiveLifetime, (mask & 32) != 0 ? 3f : lineWidth);
    }
}
