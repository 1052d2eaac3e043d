/*
 * Adds write calls to MappedBuffer: two copy from a Source at an offset, four write at an offset,
 * and each reports success as a boolean.
 */
import belrebex.memory.Source;

/**
 * A vertex buffer object that also records the stride of the vertices it holds.
 */
public interface VertexStore extends MappedBuffer {
	boolean writeFromA(int offset, int size, Source src);

	boolean writeFromB(int offset, int size, Source src);

	boolean writeStateA(int offset, int size);

	boolean writeStateB(int offset, int value);

	boolean writeStateC(int offset, int value);

	boolean writeStateD(int offset, int value);
}
