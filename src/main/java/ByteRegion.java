/**
 * Describes a byte region with long position, offset and limit getters, int metadata getters, and
 * one read and five write methods that each take an int index, a byte array and a length.
 */
public interface ByteRegion {

	public long getPosition();

	public int getMode();

	public int getLength();

	public void readAt(int i, byte[] data, int len);

	public long getOffsetA();

	public int getVersion();

	public int getFlags();

	public int getTail();

	public int getId();

	public int getCursor();

	public long getLimitA();

	public void writeAt(int i, byte[] data, int len);

	public long getLimitB();

	public void writeAtB(int i, byte[] data, int len);

	public void writeAtC(int i, byte[] data, int len);

	public int getTotal();

	public void writeAtD(int i, byte[] data, int len);

	public void writeAtE(int i, byte[] data, int len);
}
