/*
 * Wraps one native Direct3D vertex buffer handle that belongs to a DirectXRenderer. The
 * constructor registers the buffer with the renderer, and each onState callback unregisters it.
 * The allocate variants record the requested count and format, but they create a new native buffer
 * only when the count exceeds the capacity already held, so shrinking reuses the old buffer. Data
 * goes in through Lock/Unlock pairs or through Upload calls, and the dynamic flag decides the
 * pool, the usage bits and the 8192 lock flag. Release paths either free the handle at once or
 * pass it to the renderer's releaseLater.
 */
import belrebex.memory.Source;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class DirectXVertexBuffer implements LockableVertexBuffer {
   /**
    * Fixed at construction; true means pool 0 with usage bit 512 and lock/upload flag 8192, false
    * means pool 1 and flag 0.
    */
   boolean dynamic;
   DirectXRenderer renderer;
   /**
    * The count from the last allocate call; it can be below allocatedCount, because shrinking
    * never reallocates.
    */
   int vertexCount;
   byte vertexFormat;
   /**
    * Capacity of the current native buffer; release paths reset it to zero so that the next
    * allocate creates a new buffer.
    */
   int allocatedCount;
   /**
    * Native pointer, 0 when no buffer exists; release paths check it so that a second release does
    * nothing.
    */
   long handle = 0L;

   /**
    * Frees the handle at once, zeroes both counts and drops this object from the renderer's
    * registry; onStateA and onStateC do exactly the same.
    */
   @Override
   public void onStateB() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }
      this.allocatedCount = 0;
      this.vertexCount = 0;
      this.renderer.unregister(this);
   }

   @Override
   public int getCount() {
      return this.vertexCount;
   }

   /**
    * Deferred release, the same as releaseBuffer; unlike the onState methods it leaves the object
    * registered.
    */
   void releaseBufferA() {
      this.releaseBuffer();
   }

   /**
    * Pairs with a preceding lockA or lockB on the same handle; every unlock variant makes the same
    * call.
    */
   @Override
   public void unlockA() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   /**
    * The two ints reach allocateD as count and vertex format, not as a write position. On success,
    * the upload starts at 0 and copies vertexCount units from the source address, so
    * uploadSource(100, 3, s) sizes the buffer to 100 with format 3. If allocation fails, it
    * returns false and nothing is uploaded.
    */
   @Override
   public boolean uploadSource(int offset, int size, Source source) {
      return this.allocateD(offset, size) ? D3dResultCheck.succeeded(IDirect3DVertexBuffer.Upload(this.handle, 0, this.vertexCount, this.dynamic?8192:0, source.getAddress())) : false;
   }

   /**
    * Returns the address that Lock maps for the range; for dynamic buffers, flag 8192 asks for the
    * earlier contents to be discarded.
    */
   @Override
   public long lockA(int offset, int size) {
      return IDirect3DVertexBuffer.Lock(this.handle, offset, size, this.dynamic?8192:0);
   }

   @Override
   public int getVertexCount() {
      return this.vertexCount;
   }

   @Override
   public void unlockB() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public void onStateA() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }
      this.allocatedCount = 0;
      this.vertexCount = 0;
      this.renderer.unregister(this);
   }

   /**
    * Grows only. With capacity 100, allocate(60, f) keeps the buffer and sets vertexCount to 60,
    * while allocate(150, f) replaces the buffer and sets allocatedCount to 150. If creation
    * returns 0, allocatedCount still takes the new count, so later calls at or below it return
    * false until a release path zeroes it.
    */
   @Override
   public boolean allocate(int count, int vertexFormat) {
      this.vertexCount = count;
      this.vertexFormat = (byte)vertexFormat;
      if(this.vertexCount > this.allocatedCount) {
         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;	// D3DUSAGE_DYNAMIC
         } else {
            pool = 1;	// D3DPOOL_MANAGED
         }

         // The old buffer is released before its replacement is created, so contents never carry
         // over to the new buffer.
         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.vertexCount, flags, 0, pool);
         this.allocatedCount = this.vertexCount;
      }

      if(this.handle != 0L) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * When the object is collected, any remaining handle goes to the renderer's releaseLater and is
    * not released immediately.
    */
   @Override
   public void finalize() {
      this.releaseBuffer();
   }

   /**
    * The format is kept as a byte, so a format of 200 comes back as -56.
    */
   int getVertexFormat() {
      return this.vertexFormat;
   }

   @Override
   public void onStateC() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }
      this.allocatedCount = 0;
      this.vertexCount = 0;
      this.renderer.unregister(this);
   }

   void releaseBufferB() {
      this.releaseBuffer();
   }

   /**
    * Writes from a raw native address into the current handle without allocating, so an allocate
    * call must have made the buffer first.
    */
   @Override
   public boolean uploadRaw(int offset, int size, long address) {
      return D3dResultCheck.succeeded(IDirect3DVertexBuffer.Upload(this.handle, offset, size, this.dynamic?8192:0, address));
   }

   /**
    * Same grow-only logic as allocate.
    */
   @Override
   public boolean allocateB(int count, int vertexFormat) {
      this.vertexCount = count;
      this.vertexFormat = (byte)vertexFormat;
      if(this.vertexCount > this.allocatedCount) {
         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;	// D3DUSAGE_DYNAMIC
         } else {
            pool = 1;	// D3DPOOL_MANAGED
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.vertexCount, flags, 0, pool);
         this.allocatedCount = this.vertexCount;
      }

      if(this.handle != 0L) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * When no handle exists, this does nothing and leaves the counts untouched; otherwise it defers
    * the release and zeroes both counts.
    */
   void releaseBufferC() {
      if(this.handle != 0L) {
         this.renderer.releaseLater(this.handle);
         this.handle = 0L;
         this.allocatedCount = 0;
         this.vertexCount = 0;
      }

   }

   @Override
   public boolean uploadRawB(int offset, int size, long address) {
      return D3dResultCheck.succeeded(IDirect3DVertexBuffer.Upload(this.handle, offset, size, this.dynamic?8192:0, address));
   }

   /**
    * Same steps as uploadSource: the ints size the buffer through allocateD, then the whole source
    * is uploaded from position 0.
    */
   @Override
   public boolean uploadSourceB(int count, int vertexFormat, Source source) {
      return this.allocateD(count, vertexFormat)?D3dResultCheck.succeeded(IDirect3DVertexBuffer.Upload(this.handle, 0, this.vertexCount, this.dynamic?8192:0, source.getAddress())):false;
   }

   /**
    * Registration happens here, before any native buffer exists; handle stays 0 until an allocate
    * call succeeds.
    */
   DirectXVertexBuffer(DirectXRenderer renderer, boolean dynamic) {
      this.renderer = renderer;
      this.dynamic = dynamic;
      this.renderer.register(this);
   }

   @Override
   public long lockB(int offset, int size) {
      return IDirect3DVertexBuffer.Lock(this.handle, offset, size, this.dynamic?8192:0);	// D3DLOCK_DISCARD
   }

   @Override
   public void unlockC() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public void unlockD() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   void releaseBufferD() {
      if(this.handle != 0L) {
         this.renderer.releaseLater(this.handle);
         this.handle = 0L;
         this.allocatedCount = 0;
         this.vertexCount = 0;
      }

   }

   @Override
   public void unlockE() {
      IDirect3DVertexBuffer.Unlock(this.handle);
   }

   @Override
   public int getCountB() {
      return this.vertexCount;
   }

   int getVertexFormatB() {
      return this.vertexFormat;
   }

   /**
    * Same grow-only logic as allocate.
    */
   @Override
   public boolean allocateC(int count, int vertexFormat) {
      this.vertexCount = count;
      this.vertexFormat = (byte)vertexFormat;
      if(this.vertexCount > this.allocatedCount) {
         int flags = 8;	// D3DUSAGE_WRITEONLY
         int pool;
         if(this.dynamic) {
            pool = 0;	// D3DPOOL_DEFAULT
            flags |= 512;	// D3DUSAGE_DYNAMIC
         } else {
            pool = 1;	// D3DPOOL_MANAGED
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.vertexCount, flags, 0, pool);
         this.allocatedCount = this.vertexCount;
      }

      if(this.handle != 0L) {
         return true;
      } else {
         return false;
      }
   }

   int getVertexFormatC() {
      return this.vertexFormat;
   }

   /**
    * Does not call Release itself: the renderer receives the handle through releaseLater, and this
    * object stays registered.
    */
   void releaseBuffer() {
      if(this.handle != 0L) {
         this.renderer.releaseLater(this.handle);
         this.handle = 0L;
         this.allocatedCount = 0;
         this.vertexCount = 0;
      }

   }

   /**
    * Both source-upload methods go through this variant.
    */
   @Override
   public boolean allocateD(int count, int vertexFormat) {
      this.vertexCount = count;
      this.vertexFormat = (byte)vertexFormat;
      if(this.vertexCount > this.allocatedCount) {
         int flags = 8;	// D3DUSAGE_WRITEONLY
         int pool;
         if(this.dynamic) {
            pool = 0;	// D3DPOOL_DEFAULT
            flags |= 512;	// D3DUSAGE_DYNAMIC
         } else {
            pool = 1;	// D3DPOOL_MANAGED
         }

         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         this.handle = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.vertexCount, flags, 0, pool);
         this.allocatedCount = this.vertexCount;
      }

      if(this.handle != 0L) {
         return true;
      } else {
         return false;
      }
   }
}
