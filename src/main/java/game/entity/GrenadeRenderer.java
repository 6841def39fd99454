/*
 * Draws every grenade in the registry with its own sprite. Each sprite is turned by the body's
 * physics angle and placed by its origin at the grenade's render position.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.List;

public final class GrenadeRenderer {

    private final EntityRegistry gameEntityHolder;

    private final SpriteBatch spriteBatch;

    public GrenadeRenderer(EntityRegistry entityRegistry, SpriteBatch spriteBatch) {
        this.gameEntityHolder = entityRegistry;
        this.spriteBatch = spriteBatch;
    }
    public void render() {
        List<FragGrenadeEntity> ents = this.gameEntityHolder.getGrenades();
        for(FragGrenadeEntity f : ents) {
            Sprite s = f.getSprite();
            s.setRotation(s.getRotation() + f.getBody().getAngle());
            s.setOriginBasedPosition(f.getRenderPosition().x, f.getRenderPosition().y);
            // Draws into the caller's batch, so render must run between that batch's begin and
            // end.
            s.draw(this.spriteBatch);
        }
    }
}
