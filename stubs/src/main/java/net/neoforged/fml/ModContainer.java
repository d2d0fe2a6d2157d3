// Stand-in of FML's ModContainer: handed to the mod's constructor.
package net.neoforged.fml;

public class ModContainer {
}
