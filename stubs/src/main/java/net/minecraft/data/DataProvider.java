// Stand-in of Minecraft's DataProvider: writes one kind of generated resource.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
