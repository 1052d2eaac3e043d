/*
 * Builds a Direct3D vertex declaration from the flag sets passed to the constructor and keeps its
 * handle in declarationHandle. The constructor writes one 8-byte element into the renderer's
 * scratch buffer for each recognized chunk type. It then appends a terminating element, creates
 * the declaration on the renderer's device, and registers the holder with the renderer. The three
 * state callbacks release the handle at once with IUnknown.Release and unregister the holder.
 * releaseDeclaration, its wrappers and finalize instead pass the handle to renderer.releaseLater.
 * Every release path sets the handle to zero, so a second call does nothing.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class Direct3DFilterHolder extends FilterHolder {
    DirectXRenderer renderer;
    /**
     * Zero means no declaration is held; each release path tests for zero first and resets to zero
     * afterwards, so a handle is handed off only once.
     */
    long declarationHandle = 0L;

    @Override
    public void onStateB() {
        // Releases the declaration immediately instead of deferring it, then removes the holder
        // that the constructor registered.
        if (declarationHandle != 0L) {
            IUnknown.Release(declarationHandle);
            declarationHandle = 0L;
        }
        renderer.unregister(this);
    }

    // Writes one vertex element: stream, offset, type, method, usage, usage index.
    void writeElementOne(ByteBuffer bytebuffer, short stream, short offset,
                         byte type, byte method, byte usage, byte usageIndex) {
        // Each element takes 8 bytes: two shorts, then four single bytes, in the buffer's current
        // byte order.
        bytebuffer.putShort(stream);
        bytebuffer.putShort(offset);
        bytebuffer.put(type);
        bytebuffer.put(method);
        bytebuffer.put(usage);
        bytebuffer.put(usageIndex);
    }

    /**
     * Writes the same 8-byte layout as writeElementOne.
     */
    void writeElementTwo(ByteBuffer bytebuffer, short stream, short offset,
                         byte type, byte method, byte usage, byte usageIndex) {
        bytebuffer.putShort(stream);
        bytebuffer.putShort(offset);
        bytebuffer.put(type);
        bytebuffer.put(method);
        bytebuffer.put(usage);
        bytebuffer.put(usageIndex);
    }

    /**
     * Defers the release to the renderer instead of calling IUnknown.Release here; zeroing the
     * handle makes repeated calls, including the one from finalize, do nothing.
     */
    void releaseDeclaration() {
        if (declarationHandle != 0L) {
            renderer.releaseLater(declarationHandle);
            declarationHandle = 0L;
        }
    }

    @Override
    public void onStateA() {
        // Same steps as onStateB: immediate release, then unregister.
        if (declarationHandle != 0L) {
            IUnknown.Release(declarationHandle);
            declarationHandle = 0L;
        }
        renderer.unregister(this);
    }

    /**
     * Same layout as writeElementOne.
     */
    void writeElementThree(ByteBuffer bytebuffer, short stream, short offset,
                           byte type, byte method, byte usage, byte usageIndex) {
        bytebuffer.putShort(stream);
        bytebuffer.putShort(offset);
        bytebuffer.put(type);
        bytebuffer.put(method);
        bytebuffer.put(usage);
        bytebuffer.put(usageIndex);
    }

    @Override
    public void onStateC() {
        // Same steps as onStateB.
        if (declarationHandle != 0L) {
            IUnknown.Release(declarationHandle);
            declarationHandle = 0L;
        }
        renderer.unregister(this);
    }

    /**
     * Both of these simply delegate to releaseDeclaration.
     */
    void releaseOnRequest() {
        releaseDeclaration();
    }

    void releaseOnFinish() {
        releaseDeclaration();
    }

    /**
     * Same layout as writeElementOne.
     */
    void writeElementFour(ByteBuffer bytebuffer, short stream, short offset,
                          byte type, byte method, byte usage, byte usageIndex) {
        bytebuffer.putShort(stream);
        bytebuffer.putShort(offset);
        bytebuffer.put(type);
        bytebuffer.put(method);
        bytebuffer.put(usage);
        bytebuffer.put(usageIndex);
    }

    /**
     * Each stream is an index into flagSets, and byte offsets restart at zero for every stream.
     */
    Direct3DFilterHolder
    (DirectXRenderer d3dRenderer, PackedFlagSet[] iFlagSets) {
        super(iFlagSets);
        renderer = d3dRenderer;
        // Usage index shared across all streams; only CHUNK_3 to CHUNK_6 take it and then
        // increment it, so the first such element gets 0 and the next gets 1, while the other
        // types always use 0.
        byte iElement = 0;
        ByteBuffer bytebuffer = renderer.scratchBuffer;
        // clear() sets the position to zero, so the declaration begins at the start of the scratch
        // buffer.
        bytebuffer.clear();
        for (short iStream = 0; iStream < flagSets.length; iStream++) {
            short iByteOffset = 0;
            PackedFlagSet iFlagSet = flagSets[iStream];
            for (int iIndex = 0; iIndex < iFlagSet.getCount(); iIndex++) {
                ChunkType iType = iFlagSet.getValue(iIndex);
                // Each listed chunk type maps to fixed type and usage codes; a type not listed
                // here writes no element but still advances the offset below.
                if (iType == ChunkType.CHUNK_0)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 2, (byte) 0, (byte) 0,
                                    (byte) 0);
                else if (iType == ChunkType.CHUNK_1)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 2, (byte) 0, (byte) 3,
                                    (byte) 0);
                else if (iType == ChunkType.CHUNK_2)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 4, (byte) 0, (byte) 10,
                                    (byte) 0);
                else if (iType == ChunkType.CHUNK_3)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 0, (byte) 0, (byte) 5,
                                    iElement++);
                else if (iType == ChunkType.CHUNK_4)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 1, (byte) 0, (byte) 5,
                                    iElement++);
                else if (iType == ChunkType.CHUNK_5)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 2, (byte) 0, (byte) 5,
                                    iElement++);
                else if (iType == ChunkType.CHUNK_6)
                    writeElementOne((bytebuffer), iStream,
                                    iByteOffset, (byte) 3, (byte) 0, (byte) 5,
                                    iElement++);
                // Advances by totalSize whether or not an element was written; for example, types
                // of size 12 then 8 in one stream get offsets 0 and 12.
                iByteOffset += iType.totalSize;
            }
        }
        // Terminating element of the declaration.
        writeElementOne((bytebuffer), (short) 255, (short) 0, (byte) 17,
                        (byte) 0, (byte) 0, (byte) 0);
        // The device reads the elements written above from the scratch buffer's address, up to the
        // terminating element.
        declarationHandle = (IDirect3DDevice.CreateVertexDeclaration
                             (renderer.device,
                              renderer.scratchBufferAddress));
        renderer.register(this);
    }

    @Override
    public void finalize() {
        // Releases through releaseLater instead of calling IUnknown.Release directly.
        releaseDeclaration();
    }

    /**
     * Same steps as releaseDeclaration: the handle goes to renderer.releaseLater and is not
     * released here.
     */
    void releaseDeclarationNow() {
        if (declarationHandle != 0L) {
            renderer.releaseLater(declarationHandle);
            declarationHandle = 0L;
        }
    }
}
