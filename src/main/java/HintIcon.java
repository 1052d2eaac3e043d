/**
 * A hint arrow the server places over an npc, a player or a tile. Int fields are stored scaled.
 */
public class HintIcon {
	/** What it points at: 1 npc, 10 player, 2-6 a tile (read with 799011485). */
	int type;
	/** Which head-icon sprite to draw; read with -491303587. */
	int spriteIndex;
	/** The tile, in scene units. */
	int x;
	/**
	 * The tile's second coordinate, in the same scene units as x.
	 */
	int y;
	/** Stored scaled, read with 1239796571. */
	int level;
	/** Height above the tile; read with -554082273. */
	int height;
	/** Range it is drawn within; read with -1255367339. */
	int distance;
	/** The npc or player pointed at; read with -1992943851. */
	int targetIndex;
	/** Blink period of the overhead arrow in ticks, 0 for a steady one; read with -218261421. */
	int arrowId;
	/** Model drawn at the tile; read with -1826590699. */
	int modelId;
}
