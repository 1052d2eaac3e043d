/** What the toolkits build the ground into; each toolkit's ground grid (TileGrid) is one. */
public class Terrain {
}
