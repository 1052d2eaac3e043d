/**
 * Entries are addressed by two ints and hold long values. setEntry and updateEntry report success
 * as a boolean.
 */
public interface EntryTable {

	public int getCapacity();

	public boolean setEntry(int i, int j, long l);

	public long getEntry(int i, int j);

	public void clear();

	public long getTimestamp(int i, int j);

	public int getLimit();

	public void reset();

	public boolean updateEntry(int i, int j, long l);

	public void flush();

	public void open();

	public void close();

	public int getState();
}
