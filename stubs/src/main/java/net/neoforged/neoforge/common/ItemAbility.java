// Stand-in of NeoForge's ItemAbility: an action a tool can perform.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
