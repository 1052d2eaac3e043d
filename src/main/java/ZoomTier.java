/**
 * A zoom level the minimap and world map offer for a screen scale (see MobSyncManager).
 */
public class ZoomTier {
}
