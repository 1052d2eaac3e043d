/**
 * The shapes a location can take on a tile: walls, wall decorations, diagonal walls, scenery,
 * roofs and ground decorations, by id 0 to 22. The named fields give the shapes the code treats
 * apart.
 */
public class GameMode implements Identifiable {
	/** All shapes, by id. */
	static final GameMode[] shapes = new GameMode[23];

	/** Maps a 16-bit colour before the palette lookup (Vibrato); the code doesn't show a remapping, so it is kept. */
	static int remapIndex(int colour, int dummy) {
		return colour;
	}

	static {
		// The array must be filled here, above the named fields, because static initialisers run
		// in textual order. Moved below them, modeA and the others would read null.
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = new GameMode(i);
		}
	}

	/** A straight wall along one edge of the tile. */
	public static GameMode modeA = shapes[0];
	/**
	 * modeA and wallMode are the same object, shapes[0]. The groups below likewise give one shape
	 * several names, so == between them is true.
	 */
	public static GameMode wallMode = shapes[0];
	/** A corner made of two walls, on two edges of the tile. */
	public static GameMode modeB = shapes[2];
	public static GameMode doorMode = shapes[2];
	public static GameMode gameModeA = shapes[2];
	/** The post at the corner of two walls, one pixel on the minimap. */
	public static GameMode modeC = shapes[3];
	public static GameMode decorationMode = shapes[3];
	/**
	 * firstAlternateMode is shape 1, the only name for it. secondAlternateMode is shape 3 again.
	 */
	public static GameMode firstAlternateMode = shapes[1];
	public static GameMode secondAlternateMode = shapes[3];
	/** A straight wall decoration; its other forms (5 to 8) share its models. */
	public static GameMode gameModeB = shapes[4];
	public static GameMode rangeLowest = shapes[4];
	/**
	 * rangeLowest and rangeHighest bound ids 4 to 8, the shapes of layer 1.
	 */
	public static GameMode rangeHighest = shapes[8];
	/** A diagonal wall across the tile. */
	public static GameMode modeD = shapes[9];
	public static GameMode floorDecorationMode = shapes[9];
	/** Scenery in the middle of the tile; diagonal scenery (11) uses its models turned. */
	public static GameMode gameModeC = shapes[10];
	public static GameMode MODE_TYPE_B = shapes[10];
	public static GameMode current = shapes[10];
	public static GameMode MODE_TYPE_A = shapes[11];
	/** A decoration on the ground, hidden at low detail unless it can be used. */
	public static GameMode groundDecoration = shapes[22];

	public int id;
	/**
	 * The tile layer the shape sits in: 0 walls (0-3), 1 wall decorations (4-8), 2 scenery and
	 * roofs (9-21), 3 ground decorations (22). Stored scrambled: read as width * -1791097185.
	 */
	public int width;

	GameMode(int id) {
		this.id = id * -355215743;
		// For id 11, diagonal scenery, the chain passes 3 and 8 and lands on layer 2. Only 22
		// reaches layer 3.
		int layer = id <= 3 ? 0 : id <= 8 ? 1 : id <= 21 ? 2 : 3;
		this.width = layer * 1027577183;
	}

	public int getId() {
		// getId and getValue compute the same expression from the field, so they always agree.
		return id * -1589220991;
	}

	public int getValue(int dummy) {
		return id * -1589220991;
	}
}
