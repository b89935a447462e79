/*
 * Main Fabric entrypoint; on initialisation it only logs one line, which a test then looks for.
 */
package pelleria.hopperframe;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HopperFrame implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("hopperframe");

    @Override
    public void onInitialize() {
        LOGGER.info("hopperframe loaded");
    }
}
