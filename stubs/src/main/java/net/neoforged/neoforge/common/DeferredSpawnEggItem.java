// Stand-in of NeoForge's DeferredSpawnEggItem: right-clicking a block spawns the egg's entity type on it.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Both colours are ignored here, and the entity is placed on top of the clicked block whatever
 * face was hit, unlike NeoForge's spawn egg.
 */
public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        Entity entity = type.get().create(context.getLevel());
        entity.setPos(pos.x() + 0.5, pos.y() + 1, pos.z() + 0.5);
        if (context.getLevel().addFreshEntity(entity) && !context.getPlayer().isCreative()) context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
