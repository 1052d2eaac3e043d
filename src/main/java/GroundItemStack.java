/**
 * The items on one tile, keyed by level (bits 28-29), x (bits 14-27) and y (bits 0-13).
 */
public class GroundItemStack extends RSBitsBuffer {
}
