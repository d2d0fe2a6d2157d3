// Stand-in of NeoForge's PlayerInteractEvent: right-clicks, which a handler may cancel with a result.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * These events carry only the player, unlike NeoForge's, which also give the hand and, for blocks
 * or entities, the position, face or target.
 */
public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player) {
        super(player);
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player) {
            super(player);
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Player player) {
            super(player);
        }
    }
}
