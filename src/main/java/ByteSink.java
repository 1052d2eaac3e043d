/**
 * Declares five indexed write methods, each taking an int, a byte array and a length, plus
 * position, offset, mode and id getters.
 */
public interface ByteSink {

	public void writeAt2(int i, byte[] data, int len);

	public long getPosition2();

	public void writeAt3(int i, byte[] data, int len);

	public int getMode2();

	public long getOffsetB();

	public void writeAt4(int i, byte[] data, int len);

	public int getId2();

	public void writeAt5(int i, byte[] data, int len);

	public void writeAt6(int i, byte[] data, int len);
}
