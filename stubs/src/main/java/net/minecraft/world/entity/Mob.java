// Stand-in of Minecraft's Mob: the no-AI flag, and an AI that walks to the nearest player.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final PathNavigation navigation = new PathNavigation(this);
    private boolean noAi;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public void tick() {
        super.tick();
        if (!noAi && isAlive()) serverAiStep();
    }

    /**
     * Every mob chases the nearest living player within 16 blocks; Minecraft instead runs each
     * mob's own goals.
     */
    protected void serverAiStep() {
        Player nearest = null;
        for (Player player : level().players()) {
            if (player.isAlive() && distanceTo(player) < 16 && (nearest == null || distanceTo(player) < distanceTo(nearest))) nearest = player;
        }
        if (nearest != null) navigation.moveTo(nearest);
        navigation.tick();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", noAi);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.getBoolean("NoAI");
    }
}
