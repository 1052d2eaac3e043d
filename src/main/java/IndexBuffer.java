/**
 * Index store backed by a GlBuffer created with target 34963, holding a ScriptOpHandler whose
 * kindSize scales seek offsets. Each interface method forwards to one GlBuffer call: release,
 * invalidate, flush, discard and unmap call unmap; the three state hooks call onStateA; count,
 * capacity and getCount return getCount; storeLong and readLong mirror putLong and getLong.
 * setFormat and upload are package-level entry points over seek and putLong.
 */
public class IndexBuffer extends GlBuffer implements IndexStore
{
	ScriptOpHandler settings;
	
	IndexBuffer(OpenGLToolkit context,ScriptOpHandler st,boolean immutable)
	{ 
		// 34963 = GL_ELEMENT_ARRAY_BUFFER
		super(context,34963,immutable);
		// settings must be non-null before seek, seekScaled or setFormat run, since all three read
		// settings.kindSize.
		settings=st;
	}

	@Override
	public void release()
	{
		super.unmap();
	}

	ScriptOpHandler getSettings()
	{
		return settings;
	}


	@Override
	public void seek(int offset)
	{
		// The offset is multiplied by settings.kindSize and by -827344801 in int arithmetic, which
		// wraps on overflow; seekScaled does the same, so change the two together.
		super.seek(offset*(settings.kindSize*-827344801));
	}

	@Override
	public void onStateA()
	{
		super.onStateA();
	}

	@Override
	public boolean putLong(int x, int y, long value)
	{
		return super.putLong(x, y, value);
	}

	@Override
	public long getLong(int x, int y)
	{
		return super.getLong(x, y);
	}

	@Override
	public void unmap()
	{
		super.unmap();
	}

	
	@Override
	public void seekScaled(int bytes)
	{
		super.seek(bytes*(settings.kindSize*-827344801));
	}

	@Override
	public int getCount()
	{
		return super.getCount();
	}


	@Override
	public void onStateB()
	{
		super.onStateA();
	}

	@Override
	public long readLong(int x, int y)
	{
		return super.getLong(x, y);
	}

	ScriptOpHandler getSettingsView()
	{
		return settings;
	}

	@Override
	public void invalidate()
	{
		super.unmap();
	}

	@Override
	public void flush()
	{
		super.unmap();
	}

	@Override
	public void discard()
	{
		super.unmap();
	}

	@Override
	public boolean storeLong(int x, int y, long value)
	{
		return super.putLong(x, y, value);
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

	@Override
	public void onStateC()
	{
		super.onStateA();
	}


	/** Allocates storage for count indices of the buffer's type. */
	void setFormat(int count)
	{
		seek(count);
	}

	/** Copies length bytes of indices from native memory at address to offset in the buffer. */
	boolean upload(int offset, int length, long address)
	{
		return super.putLong(offset, length, address);
	}
}
