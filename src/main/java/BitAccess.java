/**
 * Reads of a variable store: whole words by index, and bit fields of them named by a varbit id.
 */
public interface BitAccess {
	/** The bit field of varbit id. */
	int getBits(int id, byte unused);

	/** The whole word at index id. */
	int getRaw(int id, int unused);

	/** The whole word at index id. */
	int getRawValue(int id);

	/** The whole word at index id. */
	int getRawValueB(int id);

	/** The bit field of varbit id. */
	int getBitField(int id);

	/** The bit field of varbit id. */
	int getBitFieldB(int id);

	/** The bit field of varbit id. */
	int getBitFieldC(int id);
}
