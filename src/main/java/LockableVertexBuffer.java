/*
 * Declares calls only; nothing here keeps state or enforces an order between them. Source,
 * imported from belrebex.memory, is the one parameter type that is not primitive, and only the two
 * Source uploads take it; every other upload reads from a raw long address. The allocate variants
 * all share one signature, as do the lock, unlock and count variants.
 */
import belrebex.memory.Source;

/**
 * A vertex buffer of the Direct3D toolkit: allocated for a count of vertices of a format, locked
 * to be written through a native address or filled from native memory, and released. Several
 * calls stand under more than one name.
 */
public interface LockableVertexBuffer {
	boolean allocate(int count, int vertexFormat);

	boolean allocateB(int count, int vertexFormat);

	boolean allocateC(int count, int vertexFormat);

	boolean allocateD(int count, int vertexFormat);

	int getCount();

	int getCountB();

	int getVertexCount();

	long lockA(int offset, int size);

	long lockB(int offset, int size);

	void unlockA();

	void unlockB();

	void unlockC();

	void unlockD();

	void unlockE();

	boolean uploadRaw(int offset, int size, long address);

	boolean uploadRawB(int offset, int size, long address);

	boolean uploadSource(int offset, int size, Source source);

	boolean uploadSourceB(int count, int vertexFormat, Source source);

	void onStateA();

	void onStateB();

	void onStateC();
}
