// Stand-in of Minecraft's Player: inventory, abilities, cooldowns, chat, crouching and attacking.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbilities;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    private boolean shiftKeyDown;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** The client shares this object, so there is nothing to send. */
    public void onUpdateAbilities() {
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public void sendSystemMessage(Component message) {
        // Prints to standard output with section-sign format codes stripped, where Minecraft sends
        // the message to the player's chat.
        System.out.println("[" + name + "] " + message.getString().replaceAll("§.", ""));
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand.get(0);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public HumanoidArm getMainArm() {
        // Always right here, where Minecraft takes the main arm from the player's settings.
        return HumanoidArm.RIGHT;
    }

    /**
     * Deals 1 plus the held item's attack damage. Only a hit that lands sweeps the living entities within 1 block of
     * the target (1 damage each) when the item can sweep, and then calls the item's hurtEnemy.
     */
    public void attack(Entity target) {
        ItemStack stack = getMainHandItem();
        DamageSource source = new DamageSource(this);
        // Damage is only 1 plus the item's attack damage, with no attack-strength charge, critical
        // hit or enchantment bonus as in Minecraft.
        if (!target.hurt(source, 1.0F + (float) stack.getAttributeModifiers().attackDamage())) return;
        if (stack.canPerformAction(ItemAbilities.SWORD_SWEEP)) {
            for (LivingEntity near : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0))) {
                if (near != this && near != target) near.hurt(source, 1.0F);
            }
        }
        if (target instanceof LivingEntity living) stack.hurtEnemy(living, this);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
