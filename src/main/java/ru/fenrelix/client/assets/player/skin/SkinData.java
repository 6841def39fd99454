/*
 * Holds one skin entry parsed from skins.json: its name, leg sheets not split by team, and body
 * and death animations per Team. SkinAssets reads all three maps to load and unload textures, and
 * reads legs to serve leg sheets by state.
 */
package ru.fenrelix.client.assets.player.skin;

import java.util.Map;

import app.physics2.Team;

public final class SkinData {
    private final String name;
    private final LegsAnimationData legs;
    private final Map<Team, BodyAnimationData> body;
    private final Map<Team, DeathAnimationData> death;

    public SkinData(
            String name,
            LegsAnimationData legs,
            Map<Team, BodyAnimationData> body,
            Map<Team, DeathAnimationData> death
    ) {
        this.name = name;
        this.legs = legs;
        this.body = body;
        this.death = death;
    }

    public Map<Team, BodyAnimationData> getBody() {
        return body;
    }

    public Map<Team, DeathAnimationData> getDeath() {
        return death;
    }

    public LegsAnimationData getLegs() {
        return legs;
    }

    public String getName() {
        return name;
    }
}
