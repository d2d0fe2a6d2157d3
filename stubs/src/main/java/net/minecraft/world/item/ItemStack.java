// Stand-in of Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.common.ItemAbility;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Only an item and a count, where Minecraft's stack also carries data components such as
     * damage and a custom name.
     */
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item item) {
        return !isEmpty() && this.item == item;
    }

    public int getMaxStackSize() {
        return item.getMaxStackSize();
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        shrink(taken);
        return new ItemStack(item, taken);
    }

    public Component getHoverName() {
        return item.getName(this);
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        return isEmpty() ? ItemAttributeModifiers.EMPTY : item.getDefaultAttributeModifiers();
    }

    public boolean canPerformAction(ItemAbility itemAbility) {
        return !isEmpty() && item.canPerformAction(this, itemAbility);
    }

    public void hurtEnemy(LivingEntity target, Player attacker) {
        if (!isEmpty()) item.hurtEnemy(this, target, attacker);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
