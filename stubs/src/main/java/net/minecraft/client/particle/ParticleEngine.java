// Stand-in of Minecraft's ParticleEngine: the particles the client shows.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    /**
     * Particles here are never removed by age, unlike Minecraft's, which expire.
     */
    private final List<ParticleOptions> particles = new ArrayList<>();

    public void add(ParticleOptions type, int count) {
        particles.addAll(Collections.nCopies(count, type));
    }

    public void clearParticles() {
        particles.clear();
    }

    public int countParticles() {
        return particles.size();
    }
}
