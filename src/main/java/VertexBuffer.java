/*
 * Vertex store backed by a GlBuffer created with target 34962, which keeps one extra byte,
 * stateByte, that the write and upload methods overwrite with a narrowed int. The writeState
 * methods store their second argument in stateByte and then seek to offset. writeFromA, writeFromB
 * and the native upload store size or stride and then call writeFrom. The byte-array upload binds
 * the buffer, replaces its data through glBufferDataARBub, and adjusts the toolkit's bufferMemory
 * total by the size change, while other interface methods forward straight to GlBuffer.
 */
import belrebex.memory.Source;

public class VertexBuffer extends GlBuffer implements VertexStore
{
	byte stateByte;
	
	@Override
	public int getCount()
	{
		return super.getCount();
	}

	VertexBuffer(OpenGLToolkit context,boolean immutable)
	{ 
		// 34962 = GL_ARRAY_BUFFER
		super(context,34962,immutable);
	}

	int getStateByte()
	{
		return stateByte;
	}


	@Override
	public boolean writeStateB(int offset, int value)
	{
		// The byte cast keeps only the low 8 bits, so 300 is stored as 44 and 200 as -56; the
		// getters return that signed value widened back to int.
		stateByte=(byte)value;
		super.seek(offset);
		return true;
	}

	@Override
	public boolean writeFromA(int offset, int size, Source src)
	{
		stateByte=(byte)size;
		super.writeFrom(offset, src);
		return true;
	}

	@Override
	public void onStateA()
	{
		super.onStateA();
	}

	@Override
	public boolean writeStateC(int offset, int value)
	{
		stateByte=(byte)value;
		super.seek(offset);
		return true;
	}

	@Override
	public boolean putLong(int x, int y, long value)
	{
		return super.putLong(x, y, value);
	}

	@Override
	public void unmap()
	{
		super.unmap();
	}

	@Override
	public long getLong(int x, int y)
	{
		return super.getLong(x, y);
	}

	@Override
	public boolean writeStateA(int offset, int size)
	{
		stateByte=(byte)size;
		super.seek(offset);
		return true;
	}

	@Override
	public void onStateC()
	{
		super.onStateA();
	}

	@Override
	public boolean writeStateD(int offset, int value)
	{
		stateByte=(byte)value;
		super.seek(offset);
		return true;
	}

	@Override
	public void flush()
	{
		super.unmap();
	}

	@Override
	public boolean writeFromB(int offset, int size, Source src)
	{
		stateByte=(byte)size;
		super.writeFrom(offset, src);
		return true;
	}

	@Override
	public boolean storeLong(int x, int y, long value)
	{
		return super.putLong(x, y, value);
	}

	@Override
	public long readLong(int x, int y)
	{
		return super.getLong(x, y);
	}

	@Override
	public void release()
	{
		super.unmap();
	}

	@Override
	public void invalidate()
	{
		super.unmap();
	}

	@Override
	public void onStateB()
	{
		super.onStateA();
	}

	@Override
	public void discard()
	{
		super.unmap();
	}

	@Override
	public int count()
	{
		return super.getCount();
	}


	@Override
	public int capacity()
	{
		return super.getCount();
	}

	int getStateByteCopy()
	{
		return stateByte;
	}

	int getStateByteView()
	{
		return stateByte;
	}

	/** Allocates size bytes of storage for vertices stride bytes apart. */
	void setLayout(int size, int stride)
	{
		stateByte=(byte)stride;
		super.seek(size);
	}

	/** Allocates bytes of storage. */
	void allocate(int bytes)
	{
		super.seek(bytes);
	}

	/** Replaces the contents with length bytes of vertices stride bytes apart. */
	void upload(int stride, byte[] data, int length)
	{
		stateByte=(byte)stride;
		// Binding first makes the data call that follows act on this buffer's target.
		bind();
		// Sends length bytes of data starting at index 0, using the buffer's target and usage.
		prinevio.OpenGL.glBufferDataARBub(target, length, data, 0, usage());
		// bufferMemory changes by the difference between the new and old sizes: uploading 64 bytes
		// over a 256-byte buffer takes 192 off the total.
		context.bufferMemory += length - size;
		// size is updated only after the total is adjusted, because the adjustment needs the old
		// size.
		size = length;
	}

	/** Replaces the contents with bytes bytes of vertices stride bytes apart from native memory. */
	void upload(int bytes, int stride, belrebex.memory.heap.NativeHeapBuffer source)
	{
		stateByte=(byte)stride;
		super.writeFrom(bytes, source);
	}

	/** Copies length bytes from native memory at address to offset in the buffer. */
	boolean upload(int offset, int length, long address)
	{
		return super.putLong(offset, length, address);
	}
}
