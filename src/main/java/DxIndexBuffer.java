/*
 * Manages one Direct3D index buffer through a native handle for a DirectXRenderer, and registers
 * with that renderer on construction. resize and ensureCapacity compute the needed byte size and
 * create a new buffer only when it exceeds the current allocation; lock, map, upload and write act
 * on that handle. Teardown comes in two forms. release, dispose and destroy free the handle at
 * once and unregister. releaseResources, discard and reset hand the handle to the renderer's
 * releaseLater and stay registered.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class DxIndexBuffer implements LockableIndexBuffer {

	int bufferSize;
	long handle = 0L;
	ScriptOpHandler kind;
	int allocatedSize;
	boolean dynamic;
	DirectXRenderer device;

	void releaseBuffer() {
		this.releaseResources();
	}

	void releaseResources() {
		if(this.handle != 0L) {
			this.device.releaseLater(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
	}

	@Override
	public void resize(int count) {
		// The requested size is the kind's per-index size times count. A smaller request keeps the
		// larger buffer, so allocatedSize only grows until the buffer is freed.
		this.bufferSize = this.kind.kindSize * -827344801 * count;
		if(this.bufferSize > this.allocatedSize) {
			if(this.handle != 0L) {
				// The old buffer is released before the new one is created, so its contents are
				// not carried over.
				IUnknown.Release(this.handle);
			}

			// write-only usage; dynamic buffers add the dynamic flag and use the default pool, others the managed pool
			int usage = 8;
			int pool;
			if(this.dynamic) {
				pool = 0;
				usage |= 512;
			} else {
				pool = 1;
			}

			// 101 and 102 are the 16-bit and 32-bit index formats
			this.handle = IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.kind == ScriptOpHandler.shortIndices?101:102, pool);
			this.allocatedSize = this.bufferSize;
		}

	}

	@Override
	public long lock(int offset, int length) {
		// Dynamic buffers lock with flag 8192, Direct3D's discard flag; other buffers lock with no
		// flags.
		return IDirect3DIndexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
	}

	DxIndexBuffer(DirectXRenderer toolkit, ScriptOpHandler indexKind, boolean isDynamic) {
		this.device = toolkit;
		this.kind = indexKind;
		this.dynamic = isDynamic;
		this.device.register(this);
	}

	@Override
	public boolean upload(int offset, int length, long source) {
		// Returns whether D3dResultCheck counts the native upload result as a success.
		return D3dResultCheck.succeeded(IDirect3DIndexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, source));
	}

	@Override
	public void release() {
		if(this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
		this.device.unregister(this);

	}

	@Override
	public int getSize() {
		return this.bufferSize;
	}

	@Override
	public void dispose() {
		if(this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
		this.device.unregister(this);
	}

	@Override
	public void destroy() {
		if(this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
		this.device.unregister(this);

	}

	@Override
	public int getLength() {
		return this.bufferSize;
	}

	void freeBuffer() {
		this.releaseResources();
	}

	@Override
	public void unlock() {
		IDirect3DIndexBuffer.Unlock(this.handle);
	}

	/**
	 * The handle goes to the renderer's releaseLater instead of being freed on the spot, and the
	 * buffer stays registered.
	 */
	void discard() {
		if(this.handle != 0L) {
			this.device.releaseLater(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
	}

	@Override
	public void unlockIndices() {
		IDirect3DIndexBuffer.Unlock(this.handle);
	}

	@Override
	public void endLock() {
		IDirect3DIndexBuffer.Unlock(this.handle);
	}

	@Override
	public int getCapacity() {
		return this.bufferSize;
	}

	@Override
	public boolean write(int offset, int length, long source) {
		return D3dResultCheck.succeeded(IDirect3DIndexBuffer.Upload(this.handle, offset, length, this.dynamic?8192:0, source));
	}

	@Override
	public void finishUpdate() {
		IDirect3DIndexBuffer.Unlock(this.handle);
	}

	@Override
	public void releaseLock() {
		IDirect3DIndexBuffer.Unlock(this.handle);
	}

	@Override
	public void ensureCapacity(int count) {
		this.bufferSize = this.kind.kindSize * -827344801 * count;
		if(this.bufferSize > this.allocatedSize) {
			if(this.handle != 0L) {
				IUnknown.Release(this.handle);
			}

			int usage = 8;
			int pool;
			if(this.dynamic) {
				pool = 0;
				usage |= 512;
			} else {
				pool = 1;
			}

			this.handle = IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.kind == ScriptOpHandler.shortIndices?101:102, pool);
			this.allocatedSize = this.bufferSize;
		}

	}

	@Override
	public long map(int offset, int length) {
		return IDirect3DIndexBuffer.Lock(this.handle, offset, length, this.dynamic?8192:0);
	}

	void reset() {
		if(this.handle != 0L) {
			this.device.releaseLater(this.handle);
			this.handle = 0L;
		}

		this.allocatedSize = 0;
		this.bufferSize = 0;
	}

	/**
	 * Finalization defers the free through the renderer's releaseLater and does not unregister.
	 */
	@Override
	public void finalize() {
		this.releaseResources();

	}

}
