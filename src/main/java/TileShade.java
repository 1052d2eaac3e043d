/**
 * Record of a rectangle's origin and size, three short values, a flag and a priority, all set once
 * in the constructor.
 */
public class TileShade
{
	int sizeY;
	int sizeX;
	int priority;
	int originX;
	short shortA;
	int originY;
	short shortC;
	boolean flag;
	short shortB;

	/**
	 * Three int arguments are cast to short, keeping only their low 16 bits. unusedA, unusedB and
	 * unusedFlag are not stored, and flag is taken from the last boolean argument.
	 */
	TileShade(int originX, int originY, int sizeX, int sizeY, int shortA, int shortB, int shortC, int unusedA, int unusedB, boolean unusedFlag, boolean flag, int priority)
	{
		this.originX = originX;
		this.originY = originY;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.shortA = (short)shortA;
		this.shortB = (short)shortB;
		this.shortC = (short)shortC;
		this.flag = flag;
		this.priority = priority;
	}
}
