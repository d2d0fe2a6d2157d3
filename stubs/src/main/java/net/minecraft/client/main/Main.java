// Stand-in of Minecraft's client entry point: a single-player game in one process, driven by one command a line.
package net.minecraft.client.main;

import com.mojang.datafixers.util.Either;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.lwjgl.glfw.GLFW;

public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final Minecraft client;
    public ServerPlayer actor;

    /**
     * The mods load for the client side in this one process, and the client plays the server
     * player Dev. The real game instead gives its client a separate local player.
     */
    public Main() throws Exception {
        ModLoader.load(Dist.CLIENT);
        actor = join("Dev");
        client = new Minecraft(actor);
    }

    /**
     * Reads commands from standard input until the input ends or a line reads quit. Minecraft's
     * real Main instead parses launch options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) game.run(line);
    }

    /** Runs one command; one given wrongly is answered, and the game goes on. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return;
        try {
            command(a);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print("Incorrect argument for " + a[0] + ": " + e.getMessage());
        }
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "/give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "/summon" -> summon(a);
            case "/ride" -> print(entity(a[1]).startRiding(entity(a[3])) ? a[1] + " now rides " + a[3] : a[1] + " can't ride " + a[3]);
            case "/kill" -> {
                Entity target = entity(a[1]);
                target.kill();
                print("Killed " + name(target));
            }
            // Moves only the acting player, while vanilla /tp also accepts a target entity and a
            // rotation.
            case "/tp" -> {
                if (NeoForge.EVENT_BUS.post(new EntityTeleportEvent.TeleportCommand(actor)).isCanceled()) {
                    print("Teleport of " + name(actor) + " canceled");
                } else {
                    actor.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    print("Teleported " + name(actor) + " to " + a[1] + " " + a[2] + " " + a[3]);
                }
            }
            case "/damage" -> {
                Entity target = entity(a[1]);
                // The attacker is read from the fifth word, and the fourth word is not checked.
                // Vanilla /damage instead expects a damage type before by.
                boolean hurt = target.hurt(new DamageSource(a.length > 4 ? entity(a[4]) : null), Float.parseFloat(a[2]));
                print(hurt ? "Applied " + a[2] + " damage to " + name(target) : name(target) + " took no damage");
            }
            case "/gamemode" -> {
                actor.setGameMode(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
                print("Set " + name(actor) + "'s game mode to " + a[1]);
            }
            case "player" -> player(a[1]);
            case "select" -> actor.getInventory().selected = Objects.checkIndex(Integer.parseInt(a[1]), 9);
            case "sneak", "unsneak" -> actor.setShiftKeyDown(a[0].equals("sneak"));
            case "use" -> {
                ItemStack stack = actor.getMainHandItem();
                boolean ready = !stack.isEmpty() && !actor.getCooldowns().isOnCooldown(stack.getItem());
                print("use " + stack + ": " + (ready ? interact(new PlayerInteractEvent.RightClickItem(actor),
                        () -> stack.getItem().use(level, actor, InteractionHand.MAIN_HAND).getResult()) : InteractionResult.PASS));
            }
            case "useon" -> {
                ItemStack stack = actor.getMainHandItem();
                BlockPos pos = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                String held = stack.toString();
                print("useon " + held + ": " + interact(new PlayerInteractEvent.RightClickBlock(actor),
                        () -> stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(actor, InteractionHand.MAIN_HAND, pos))));
            }
            case "interact" -> {
                ItemStack stack = actor.getMainHandItem();
                Entity target = entity(a[1]);
                print("interact " + stack + ": " + interact(new PlayerInteractEvent.EntityInteract(actor), () -> target instanceof LivingEntity living
                        && !stack.isEmpty() ? stack.getItem().interactLivingEntity(stack, actor, living, InteractionHand.MAIN_HAND) : InteractionResult.PASS));
            }
            case "attack" -> {
                actor.attack(entity(a[1]));
                print(name(actor) + " attacked " + a[1]);
            }
            case "drop" -> drop();
            case "key" -> key(a[1]);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "list" -> list();
            case "inv" -> inventory();
            case "creative" -> creative();
            case "tooltip" -> tooltip(actor.getInventory().getItem(Integer.parseInt(a[1])));
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics(320, 240);
                NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(VanillaGuiLayers.HOTBAR, graphics));
                drawn("hotbar", graphics);
            }
            case "screen" -> {
                InventoryScreen screen = new InventoryScreen(client.player);
                screen.init(320, 240);
                GuiGraphics graphics = new GuiGraphics(320, 240);
                NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
                drawn("inventory screen", graphics);
            }
            case "bossbar" -> {
                if (client.bossOverlay.isEmpty()) print("No boss bars");
                client.bossOverlay.forEach(bar -> print(String.format("Boss bar %s%s %s progress %.3f",
                        bar.getName().getString(), colours(bar.getName()), bar.getColor(), bar.getProgress())));
            }
            case "particles" -> print("Particles: " + client.particleEngine.countParticles());
            case "reload" -> reload();
            default -> print("Unknown command " + a[0]);
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The server tick and then the client tick run in turn on one thread. The real game
            // ticks its integrated server on a thread of its own.
            server.tickServer();
            client.tick();
        }
    }

    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        server.getPlayerList().placeNewPlayer(player);
        print(name + " joined the game (id " + player.getId() + ")");
        return player;
    }

    private void player(String name) {
        actor = server.getPlayerList().getPlayers().stream().filter(p -> name(p).equals(name)).findFirst().orElseGet(() -> join(name));
        print("Acting as " + name);
    }

    /** An entity by its id, or a player by name. */
    private Entity entity(String ref) {
        Entity found = ref.chars().allMatch(Character::isDigit) ? level.getEntity(Integer.parseInt(ref))
                : server.getPlayerList().getPlayers().stream().filter(p -> name(p).equals(ref)).findFirst().orElse(null);
        if (found == null) throw new IllegalArgumentException("No entity was found: " + ref);
        return found;
    }

    private InteractionResult interact(PlayerInteractEvent event, Supplier<InteractionResult> action) {
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? event.getCancellationResult() : action.get();
    }

    private void give(String id, int count) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) {
            print("Unknown item '" + id + "'");
            return;
        }
        ItemStack stack = new ItemStack(item, count);
        // An overflow is only reported here. Vanilla /give instead drops whatever does not fit as
        // an item entity at the player.
        actor.getInventory().add(stack);
        print("Gave " + count + " [" + item + "] to " + name(actor) + (stack.isEmpty() ? "" : "; " + stack.getCount() + " did not fit"));
    }

    private void summon(String[] a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1]));
        if (type == null) throw new IllegalArgumentException("Unknown entity " + a[1]);
        Entity entity = type.create(level);
        if (entity != null) {
            entity.setPos(a.length > 4 ? Double.parseDouble(a[2]) : actor.getX(), a.length > 4 ? Double.parseDouble(a[3]) : actor.getY(),
                    a.length > 4 ? Double.parseDouble(a[4]) : actor.getZ());
        }
        print(entity != null && level.addFreshEntity(entity) ? "Summoned new " + name(entity) + " (id " + entity.getId() + ")" : "Unable to summon entity");
    }

    /** Q: the selected stack leaves the inventory and enters the world unless the toss is canceled. */
    private void drop() {
        // Always drops the whole selected stack, as Ctrl+Q does in the game, whereas plain Q drops
        // a single item.
        Inventory inventory = actor.getInventory();
        ItemStack stack = inventory.getSelected();
        if (stack.isEmpty()) return;
        inventory.items.set(inventory.selected, ItemStack.EMPTY);
        ItemEntity item = new ItemEntity(level, actor.getX(), actor.getY() + 1.32, actor.getZ(), stack);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(item, actor)).isCanceled()) print("Toss of " + stack + " canceled");
        else print(level.addFreshEntity(item) ? "Dropped " + stack + " (id " + item.getId() + ")" : stack + " did not enter the world");
    }

    private void key(String name) {
        // The GLFW constants are compiled in; loading the GLFW class would need its native library.
        Integer code = Map.of("F6", GLFW.GLFW_KEY_F6, "F7", GLFW.GLFW_KEY_F7, "G", GLFW.GLFW_KEY_G).get(name.toUpperCase(Locale.ROOT));
        if (code == null) throw new IllegalArgumentException("Unknown key " + name);
        KeyMapping mapping = ModLoader.KEY_MAPPINGS.stream().filter(k -> k.getKey() == code).findFirst().orElse(null);
        if (mapping == null) {
            print("No key mapping on " + name);
        } else {
            mapping.click();
            print("Pressed " + name + " (" + mapping.getName() + ")");
        }
        // Ticks once right after the press, so the press is handled within the same command rather
        // than on a later game frame.
        tick(1);
    }

    private void list() {
        for (Entity e : level.getEntities().getAll()) {
            EntityRenderer<?> renderer = client.renderers.get(e.getType());
            print(String.format("%d %s '%s' at %.2f %.2f %.2f health %s noAi %b noGravity %b removed %b renderer %s", e.getId(), e.getType(), name(e),
                    e.getX(), e.getY(), e.getZ(), e instanceof LivingEntity l ? l.getHealth() + "/" + l.getMaxHealth() : "-",
                    e instanceof Mob mob && mob.isNoAi(), e.isNoGravity(), e.isRemoved(), renderer == null ? "-" : renderer.getClass().getSimpleName()));
        }
    }

    private void inventory() {
        print(String.format("%s health %s/%s mayfly %b flying %b gamemode %s", name(actor), actor.getHealth(), actor.getMaxHealth(),
                actor.getAbilities().mayfly, actor.getAbilities().flying, actor.isCreative() ? "creative" : "survival"));
        IntStream.concat(IntStream.range(0, 36), IntStream.of(40)).filter(i -> !actor.getInventory().getItem(i).isEmpty()).forEach(i ->
                print("slot " + i + ": " + actor.getInventory().getItem(i) + (i == actor.getInventory().selected ? " (selected)" : "")));
    }

    private void creative() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.values()) {
            print("Tab " + tab.getDisplayName().getString() + " (icon " + tab.getIconItem().getItem() + ")");
            tab.getDisplayItems().forEach(stack -> print("  " + stack.getItem() + " " + stack.getHoverName().getString()));
        }
    }

    /** The lines (name and hover text) as gathered, then the colours and what is drawn before the tooltip. */
    private void tooltip(ItemStack stack) {
        if (stack.isEmpty()) {
            print("Empty slot");
            return;
        }
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        List<ClientTooltipComponent> components = new ArrayList<>();
        // Only text elements are handled here. The game's tooltip renderer also turns image
        // components into drawable ones.
        for (Either<FormattedText, TooltipComponent> element : elements) {
            FormattedText text = element.left().orElseThrow();
            components.add(new ClientTextTooltip(text));
            print("  " + text.getString() + colours(text));
        }
        GuiGraphics graphics = new GuiGraphics(320, 240);
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack, graphics, 100, 120, components));
        RenderTooltipEvent.Color color = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(stack, graphics, 100, 120, components, 0xF0100010, 0x505000FF, 0x5028007F));
        print(String.format("Background #%08x-#%08x border #%08x-#%08x, %d stars drawn", color.getBackgroundStart(), color.getBackgroundEnd(),
                color.getBorderStart(), color.getBorderEnd(), graphics.fills.size()));
    }

    /** Saves each non-player entity, takes it out as a chunk unload does, and loads it back. */
    private void reload() {
        for (Entity entity : level.getEntities().getAll()) {
            if (entity instanceof Player) continue;
            CompoundTag tag = new CompoundTag();
            entity.save(tag);
            entity.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            Entity loaded = EntityType.create(tag, level);
            print("Reloaded " + entity.getId() + " as " + loaded.getId() + (level.addFreshEntity(loaded) ? "" : ", which was refused"));
        }
    }

    private void drawn(String where, GuiGraphics graphics) {
        print(graphics.items.size() + " drawn over the " + where);
        graphics.items.forEach(item -> print("  " + item));
    }

    private static String colours(FormattedText text) {
        Set<Integer> colours = new LinkedHashSet<>();
        collectColours(text, colours);
        return colours.isEmpty() ? "" : " (" + colours.size() + " colours)";
    }

    private static void collectColours(FormattedText text, Set<Integer> colours) {
        if (!(text instanceof Component component)) return;
        if (component.getStyle().getColor() != null) colours.add(component.getStyle().getColor());
        component.getSiblings().forEach(sibling -> collectColours(sibling, colours));
    }

    private static String name(Entity entity) {
        return entity.getName().getString().replaceAll("§.", "");
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
