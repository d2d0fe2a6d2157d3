// Stand-in of Minecraft's Inventory: 36 slots (0-8 the hotbar) and the offhand (slot 40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(List.of(ItemStack.EMPTY));
    public int selected;

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public ItemStack getItem(int slot) {
        return slot == 40 ? offhand.get(0) : items.get(slot);
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    /** Tops up stacks of the same item first, then fills free slots; true when all of the stack went in. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && slot.getItem() == stack.getItem()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int free; !stack.isEmpty() && (free = getFreeSlot()) != -1; ) {
            items.set(free, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }
}
