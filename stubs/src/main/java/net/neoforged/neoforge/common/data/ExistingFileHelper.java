// Stand-in of NeoForge's ExistingFileHelper, handed to data providers.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
