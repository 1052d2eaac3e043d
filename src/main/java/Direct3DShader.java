/*
 * Holds one Direct3D shader program, made of a vertex shader, a pixel shader or both, together
 * with a CPU-side copy of each stage's float constant registers. The constructor loads each
 * stage's bytecode through the renderer context. A compile method then creates the device shaders,
 * points every variable in the shared ShaderTable at this program, and sizes one float row per
 * stage from the highest register the variables reach. Setters write into those rows at four
 * floats per register and mark the stage dirty; they address a register either through a variable,
 * whose opcode is checked, or through a packed stage-and-register index. A flush copies each dirty
 * row into the context's native scratch buffer and uploads it from register 0, and the release
 * methods hand the shader handles back either at once or through the context's deferred release.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * Most behaviours exist as several copies with the same effect (the A, B, C… suffixes), and the
 * overrides at the end map the base class's method names onto them, so a change in behaviour has
 * to be repeated in every copy.
 */
public final class Direct3DShader extends AbstractRenderer {
    /**
     * Supplies the device pointer, the native scratch buffer address and the unsafe accessor used
     * by the flush methods; only the three-argument constructor assigns this field.
     */
    DirectXRenderer context;
    /**
     * Set at the end of a successful compile; while it is true, all three compile methods return
     * true at once without touching the device or the tables.
     */
    boolean initialized;
    /**
     * Native vertex shader pointer; 0 means there is none, because there was no bytecode, creation
     * failed or the handle has already been released.
     */
    long vertexShaderHandle;
    /**
     * Pixel shader bytecode read by the constructor; it is null when the definition names no
     * fragment shader, and compile then leaves pixelShaderHandle at 0.
     */
    byte[] pixelBytecode;
    /**
     * Vertex shader bytecode, null when the definition names no vertex shader.
     */
    byte[] vertexBytecode;
    /** The program file names the definition gave, null for a stage it lacks. */
    String vertexProgramName;
    String pixelProgramName;
    /**
     * Table shared between programs and their variables; compile searches it for this instance and
     * reads each variable's per-program registers through the index it returns for this object.
     */
    ShaderTable shaderTable;
    /**
     * One flag per stage, indexed by VERTEX_SLOT and PIXEL_SLOT; every setter raises its stage's
     * flag and a flush clears it after uploading, so a stage nobody wrote to costs no device call.
     */
    boolean[] constantsDirty;
    /**
     * One row per stage, four floats per register; both rows stay null until a compile allocates
     * them, so every setter and flush needs a successful compile first or it throws a
     * NullPointerException.
     */
    float[][] constantData;
    /**
     * Row index for vertex constants, and the value the high 16 bits of a packed index must hold
     * to reach them.
     */
    static final int VERTEX_SLOT = 0;
    /**
     * Row index for pixel constants; a packed index such as 0x00010000 selects this row.
     */
    static final int PIXEL_SLOT = 1;
    /**
     * Shared by every instance as the target of packRows2 and packRows4; each caller copies out of
     * it straight after packing, so its contents never need to survive between calls.
     */
    static float[] matrixScratch;
    /**
     * Native pixel shader pointer, 0 when there is none.
     */
    long pixelShaderHandle;

    /**
     * Uploads each dirty stage in full rather than only the registers that changed. Every float of
     * the row goes through putFloat into the context's native scratch buffer at 4 bytes apiece,
     * then one device call loads length/4 registers starting at register 0. For example, a vertex
     * row of 24 floats writes 96 bytes and uploads registers 0 to 5. The scratch buffer must
     * therefore hold at least four times the length of the longer row in bytes.
     */
    void uploadShaderConstants() {
        // The vertex row is copied and uploaded before the pixel loop below reuses the same
        // scratch memory from offset 0.
        if (this.constantsDirty[VERTEX_SLOT]) {
            for (int i = 0; i < this.constantData[VERTEX_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[VERTEX_SLOT][i]
                );
            // Register count is the float count divided by 4; compile always allocates a multiple
            // of four floats, so no float is left over.
            IDirect3DDevice.SetVertexShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[VERTEX_SLOT].length / 4
            );
            // Cleared only after the upload, so the next flush skips this stage until a setter
            // writes to it again.
            this.constantsDirty[VERTEX_SLOT] = false;
        }

        // The pixel stage overwrites the scratch bytes the vertex upload just used, and the two
        // stages are handled independently: either, both or neither may be dirty.
        if (this.constantsDirty[PIXEL_SLOT]) {
            for (int i = 0; i < this.constantData[PIXEL_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[PIXEL_SLOT][i]
                );
            // Same start register 0 and length/4 count as the vertex upload, taken from the pixel
            // row.
            IDirect3DDevice.SetPixelShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[PIXEL_SLOT].length / 4
            );
            this.constantsDirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Neither device shaders nor constant storage are created here; that waits for a compile. This
     * constructor uses its context parameter, and the context and shaderTable fields are assigned
     * by the three-argument constructor after this one returns.
     */
    Direct3DShader(DirectXRenderer context, ShaderDefinition definition) {
        // Two flags, both false, so nothing is uploaded until a setter runs.
        constantsDirty = new boolean[2];
        // Rows stay null until compile knows how many registers the variables need.
        constantData = new float[2][];
        initialized = false;
        name = definition.name;
        // Without a vertex shader name, vertexBytecode stays null and compile turns that into a 0
        // handle.
        if (definition.vertexShaderName != null) {
            vertexProgramName = definition.vertexShaderName;
            vertexBytecode = context.loadShaderFile(vertexProgramName);
        }

        // Same for the pixel stage, named fragment in the definition.
        if (definition.fragmentShaderName != null) {
            pixelProgramName = definition.fragmentShaderName;
            pixelBytecode = context.loadShaderFile(pixelProgramName);
        }

        // Registration happens only after both stages are loaded; if loadShaderFile throws, the
        // object is never registered.
        context.register(this);
    }

    /**
     * Writes a scalar to component x of the variable's register in each stage that uses it. The
     * variable must be an IndexedShaderVariable or the cast throws, and its opcode must be FLOAT
     * or FLOAT_B or ShaderArgumentException is thrown. A negative register means that stage does
     * not use the variable, so it is skipped. Example: pixel register 3 stores x at pixel float 12
     * and leaves floats 13 to 15 as they were.
     */
    @Override
    void setFloatA(UniformTarget variable, float x) {
        // Both registers are read before the opcode check, so the cast runs even when the method
        // then throws.
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        // Either scalar opcode is accepted; a variable of any other type falls through to the
        // exception.
        if (variable.getOpcode(369091126) == ScriptOpcode.FLOAT || variable.getOpcode(455336984) == ScriptOpcode.FLOAT_B) {
            if (vertexRegister >= 0) {
                // Register number to float offset, four floats per register: register 3 becomes
                // 12.
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister] = x;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister] = x;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        // Thrown with an empty message; no row or flag has been changed at this point.
        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same checks and writes as setFloatA; the base class reaches it as setScalar.
     */
    @Override
    void setFloatB(UniformTarget variable, float x) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1565495068) == ScriptOpcode.FLOAT || variable.getOpcode(830824577) == ScriptOpcode.FLOAT_B) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister] = x;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister] = x;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Writes x and y to components 0 and 1 of the variable's register in each stage that uses it,
     * for VEC2 variables only; components 2 and 3 keep their old values. Example: vertex register
     * 1 stores x at float 4 and y at float 5.
     */
    @Override
    void setFloat2A(UniformTarget variable, float x, float y) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        // A variable of any type other than VEC2 throws below without writing anything.
        if (variable.getOpcode(260414328) == ScriptOpcode.VEC2) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Writes x, y and z to components 0 to 2 of the register in each stage that uses the variable,
     * for VEC3 variables only; component 3 is left untouched. Example: pixel register 2 fills
     * floats 8, 9 and 10.
     */
    @Override
    void setFloat3A(UniformTarget variable, float x, float y, float z) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(921382118) == ScriptOpcode.VEC3) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Fills all four components of the variable's register in each stage that uses it, for VEC4
     * variables only. Example: vertex register 2 covers floats 8 to 11.
     */
    @Override
    void setFloat4A(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(445532683) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * For a MATRIX_HALF variable, packs the matrix with packRows2 and copies 8 floats, two
     * registers, starting at the variable's register in each stage that uses it. packRows2 runs
     * once per stage, both times into the shared matrixScratch, and each result is copied before
     * the next pack.
     */
    @Override
    void setMatrixHalfA(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1078808267) == ScriptOpcode.MATRIX_HALF) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows2(matrixScratch), 8);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows2(matrixScratch), 8);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Writes a full register addressed by a packed index instead of a variable, with no opcode
     * check. Example: index 0x00010005 gives slot 1 (pixel) and register 5, so x to w land in
     * pixel floats 20 to 23.
     */
    @Override
    void setFloat4AtA(int index, float x, float y, float z, float w) {
        // The high 16 bits pick the vertex or pixel constants, the low 16 bits the register.
        int slot = index >> 16;
        // The mask keeps register numbers 0 to 65535, and times four gives the float offset; a
        // slot other than 0 or 1 is outside the two-row constantData and throws.
        index = (index & 0xFFFF) * 4;
        constantData[slot][index + 0] = x;
        constantData[slot][index + 1] = y;
        constantData[slot][index + 2] = z;
        constantData[slot][index + 3] = w;
        constantsDirty[slot] = true;
    }

    /**
     * Copies the 8 floats packRows2 writes into two registers at the packed index. If the row is
     * shorter than the offset plus 8, arraycopy throws before the dirty flag is set.
     */
    @Override
    void setMatrixHalfAtA(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows2(matrixScratch),
            0,
            constantData[slot],
            index,
            8
        );
        constantsDirty[slot] = true;
    }

    /**
     * Passes subSlot and source to the context, calling bindSlot before bindSource; the variable
     * argument is not used, so the result depends only on subSlot and source.
     */
    @Override
    void bindSourceA(UniformTarget variable, int subSlot, ConstantSource source) {
        context.bindSlot(subSlot);
        context.bindSource(source);
    }

    /**
     * Writes three components at the packed register, leaving the fourth as it was. Example: index
     * 2 (vertex) stores at floats 8, 9 and 10.
     */
    @Override
    void setFloat3AtA(int index, float x, float y, float z) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        constantData[slot][index + 0] = x;
        constantData[slot][index + 1] = y;
        constantData[slot][index + 2] = z;
        constantsDirty[slot] = true;
    }

    /**
     * Copies count floats, not registers, from the start of floats into the row at the packed
     * register. Example: count 8 at register 2 fills floats 8 to 15, which are registers 2 and 3.
     */
    @Override
    void setFloatArrayAtA(int index, float[] floats, int count) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(floats, 0, constantData[slot], index, count);
        constantsDirty[slot] = true;
    }

    /**
     * Copies only the first 12 floats packRows4 writes, three registers; the fourth register after
     * the start keeps its old contents.
     */
    @Override
    void setMatrix3x4AtA(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            12
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same as setMatrixHalfAtA: 8 packed floats into two registers at the packed index.
     */
    @Override
    void setMatrixHalfAtB(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows2(matrixScratch),
            0,
            constantData[slot],
            index,
            8
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same as setMatrix3x4AtA: 12 packed floats into three registers at the packed index.
     */
    @Override
    void setMatrix3x4AtB(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            12
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same checks and writes as setFloatA; the base class reaches it as setScalarAlt.
     */
    @Override
    void setFloatC(UniformTarget variable, float x) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(857383265) == ScriptOpcode.FLOAT || variable.getOpcode(1229889503) == ScriptOpcode.FLOAT_B) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister] = x;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister] = x;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Copies count floats through ArrayUtil.copyFloats into the vertex row at slot*4. Here slot is
     * a register number, not the VERTEX_SLOT/PIXEL_SLOT selector. The matrix and array setters
     * above call this.
     */
    final void setVertexConstants(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[VERTEX_SLOT], slot * 4, count);
        constantsDirty[VERTEX_SLOT] = true;
    }

    /**
     * Pixel-row counterpart of setVertexConstants: count floats at register slot.
     */
    final void setPixelConstants(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[PIXEL_SLOT], slot * 4, count);
        constantsDirty[PIXEL_SLOT] = true;
    }

    /**
     * Ignores the packed index; only subSlot and source reach the context, bindSlot first.
     */
    @Override
    void bindSourceAtA(int index, int subSlot, ConstantSource source) {
        context.bindSlot(subSlot);
        context.bindSource(source);
    }

    /**
     * Same upload as uploadShaderConstants: whole dirty rows through the scratch buffer, vertex
     * stage before pixel stage.
     */
    void flushConstantsCopyA() {
        if (this.constantsDirty[VERTEX_SLOT]) {
            for (int i = 0; i < this.constantData[VERTEX_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[VERTEX_SLOT][i]
                );
            IDirect3DDevice.SetVertexShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[VERTEX_SLOT].length / 4
            );
            this.constantsDirty[VERTEX_SLOT] = false;
        }

        if (this.constantsDirty[PIXEL_SLOT]) {
            for (int i = 0; i < this.constantData[PIXEL_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[PIXEL_SLOT][i]
                );
            IDirect3DDevice.SetPixelShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[PIXEL_SLOT].length / 4
            );
            this.constantsDirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Copies all 16 packed floats, four registers, at the packed index. Example: index 3 (vertex)
     * fills floats 12 to 27, which are registers 3 to 6.
     */
    @Override
    void setMatrixFullAtA(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            16
        );
        constantsDirty[slot] = true;
    }

    /**
     * Queues each live handle with context.releaseLater and then zeroes it, so a second call or a
     * later onState call finds 0 and does nothing. Unlike onStateA, onStateB and onStateC it does
     * not unregister from the context.
     */
    void releaseShaders() {
        if (vertexShaderHandle != 0) {
            context.releaseLater(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            context.releaseLater(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }
    }

    /**
     * Runs when the object is collected and goes through the deferred releaseShaders path rather
     * than calling IUnknown.Release directly.
     */
    @Override
    public void finalize() {
        releaseShaders();
    }

    /**
     * Releases each live handle at once through IUnknown.Release, zeroes it so finalize will not
     * queue it again, then unregisters from the context. initialized is left true, so a later
     * compile returns true without creating new shaders.
     */
    @Override
    public void onStateB() {
        if (vertexShaderHandle != 0) {
            IUnknown.Release(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            IUnknown.Release(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }

        // Unregistering happens even when both handles were already 0.
        context.unregister(this);
    }

    /**
     * Same immediate release and unregister as onStateB.
     */
    @Override
    public void onStateC() {
        if (vertexShaderHandle != 0) {
            IUnknown.Release(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            IUnknown.Release(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }

        context.unregister(this);
    }

    /**
     * Deferred release with the same effect as releaseShaders.
     */
    void releaseShadersA() {
        releaseShaders();
    }

    /**
     * Deferred release with the same effect as releaseShaders.
     */
    void releaseShadersB() {
        releaseShaders();
    }

    /**
     * Same VEC4 check and four-component writes as setFloat4A; the base class reaches it as
     * setVector4Alt.
     */
    @Override
    void setFloat4B(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1491009207) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Creates the device shaders and sizes the constant rows, once. It returns true at once after
     * an earlier success. It returns false when neither stage yields a non-zero handle, leaving
     * initialized false so a later call tries again. A program whose other stage is missing or
     * fails still compiles. It then hands this program's table slot to every variable and measures
     * how far each variable's registers reach to size each stage's row.
     */
    @Override
    public boolean compileA() {
        if (initialized)
            return true;

        // Missing bytecode gives handle 0 without a device call.
        vertexShaderHandle = vertexBytecode == null ? 0L : IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode);
        pixelShaderHandle = pixelBytecode == null ? 0L : IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode);

        // When only one creation fails, the other handle is kept and compile carries on.
        if (vertexShaderHandle == 0 && pixelShaderHandle == 0)
            return false;
        // Linear search for this instance among the table's slots; slot stays -1 when it is
        // absent, and that -1 is what every selectProgram call below then receives.
        int slot = -1;
        for (int i = 0; i < shaderTable.getSlotCount((byte) 108); i++) {
            if (shaderTable.getSlot(i, (byte) 1) == this) {
                slot = i;
                break;
            }
        }
        int vertexVariableCount = shaderTable.getVertexVariableCount(1579792323);
        int pixelVariableCount = shaderTable.getPixelVariableCount(-436009437);
        // Every vertex variable and then every pixel variable in the table is given this program's
        // slot through selectProgram before any register is read.
        for (int vertexVariableIdx = 0; vertexVariableIdx < vertexVariableCount; vertexVariableIdx++) {
            UniformTarget variable = shaderTable.getVertexVariable(vertexVariableIdx, 1991094357);
            variable.selectProgram(slot);
        }
        for (int pixelVariableIdx = 0; pixelVariableIdx < pixelVariableCount; pixelVariableIdx++) {
            UniformTarget variable = shaderTable.getPixelVariable(pixelVariableIdx, -1084292951);
            variable.selectProgram(slot);
        }
        int maxVertexSlot = 0;
        int maxPixelSlot = 0;
        // Index of this program into each variable's vertexSlots and pixelSlots arrays, obtained
        // from indexOf separately from the slot search above.
        int table = shaderTable.indexOf(this, -1060157070);
        // One loop over both lists: indexes below vertexVariableCount take vertex variables, the
        // rest take pixel variables at i - vertexVariableCount. Each variable is measured against
        // both stages, whichever list it came from.
        for (int i = 0; i < vertexVariableCount + pixelVariableCount; i++) {
            IndexedShaderVariable variable = (IndexedShaderVariable) (i < vertexVariableCount ? shaderTable.getVertexVariable(
                i,
                2020483214
            ) : shaderTable.getPixelVariable(i - vertexVariableCount, -1084292951));
            ScriptOpcode opcode = variable.getOpcode(1041932657);
            int length = 1;
            // For INDIRECT, the element opcode and getIndirectComponents replace the opcode and
            // the starting length of 1.
            if (opcode == ScriptOpcode.INDIRECT) {
                opcode = variable.getIndirectOpcode(-2057292210);
                length = variable.getIndirectComponents((byte) 64);
            }

            // Scale the element count by the number of components of the opcode's type.
            switch (opcode.opcodeNumber * -533634611) {
                // Opcodes outside the listed cases give length 0, so such a variable adds only its
                // start register to the maximum.
                default:
                    length = 0;
                    break;
                case 13:
                case 18:
                case 43:
                case 100:
                    length *= 4;
                    break;
                case 21:
                case 35:
                case 51:
                case 71:
                    length *= 3;
                    break;
                case 36:
                case 54:
                case 69:
                case 80:
                    length *= 2;
                    break;
                case 5:
                case 17:
                case 84:
                case 96:
                    break;
            }

            // The end is the start register plus length, and the largest end over all variables,
            // times four floats, sizes the row. Example: a non-INDIRECT variable in the times-4
            // group at vertex register 2 gives end 2 + 4 = 6, so the vertex row gets 24 floats. A
            // negative register means the stage does not use the variable.
            if (variable.vertexSlots[table] >= 0) {
                int vertexSlotCount = variable.vertexSlots[table] + length;
                if (maxVertexSlot < vertexSlotCount)
                    maxVertexSlot = vertexSlotCount;
            }

            if (variable.pixelSlots[table] >= 0) {
                int pixelSlotCount = variable.pixelSlots[table] + length;
                if (maxPixelSlot < pixelSlotCount)
                    maxPixelSlot = pixelSlotCount;
            }
        }

        // New zero-filled rows replace any earlier ones. The dirty flags are not raised, so these
        // zeros are not uploaded until a setter writes.
        constantData[VERTEX_SLOT] = new float[maxVertexSlot * 4];
        constantData[PIXEL_SLOT] = new float[maxPixelSlot * 4];
        // Set only here, after both rows exist, so a false return above leaves the object ready
        // for another attempt.
        initialized = true;
        return true;
    }

    /**
     * Same steps and results as compileA; the base class reaches it as isEnabled.
     */
    @Override
    public boolean compileB() {
        if (initialized)
            return true;

        vertexShaderHandle = vertexBytecode == null ? 0L : IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode);
        pixelShaderHandle = pixelBytecode == null ? 0L : IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode);

        if (vertexShaderHandle == 0 && pixelShaderHandle == 0)
            return false;
        int slot = -1;
        for (int i = 0; i < shaderTable.getSlotCount((byte) 50); i++) {
            if (shaderTable.getSlot(i, (byte) 1) == this) {
                slot = i;
                break;
            }
        }
        int vertexVariableCount = shaderTable.getVertexVariableCount(-1596397947);
        int pixelVariableCount = shaderTable.getPixelVariableCount(-826907961);
        for (int vertexVariableIdx = 0; vertexVariableIdx < vertexVariableCount; vertexVariableIdx++) {
            UniformTarget variable = shaderTable.getVertexVariable(vertexVariableIdx, 2096041700);
            variable.selectProgram(slot);
        }
        for (int pixelVariableIdx = 0; pixelVariableIdx < pixelVariableCount; pixelVariableIdx++) {
            UniformTarget variable = shaderTable.getPixelVariable(pixelVariableIdx, -1084292951);
            variable.selectProgram(slot);
        }
        int maxVertexSlot = 0;
        int maxPixelSlot = 0;
        int table = shaderTable.indexOf(this, 1704598864);
        for (int i = 0; i < vertexVariableCount + pixelVariableCount; i++) {
            IndexedShaderVariable variable = (IndexedShaderVariable) (i < vertexVariableCount ? shaderTable.getVertexVariable(
                i,
                1947629734
            ) : shaderTable.getPixelVariable(i - vertexVariableCount, -1084292951));
            ScriptOpcode opcode = variable.getOpcode(1791989840);
            int length = 1;
            if (opcode == ScriptOpcode.INDIRECT) {
                opcode = variable.getIndirectOpcode(-428851197);
                length = variable.getIndirectComponents((byte) 64);
            }

            // Same scaling as in compileA: times 4, 3, 2 or 1 for the listed values, and 0 for any
            // other value.
            switch (opcode.opcodeNumber * -533634611) {
                default:
                    length = 0;
                    break;
                case 13:
                case 18:
                case 43:
                case 100:
                    length *= 4;
                    break;
                case 21:
                case 35:
                case 51:
                case 71:
                    length *= 3;
                    break;
                case 36:
                case 54:
                case 69:
                case 80:
                    length *= 2;
                    break;
                case 5:
                case 17:
                case 84:
                case 96:
                    break;
            }

            if (variable.vertexSlots[table] >= 0) {
                int vertexSlotCount = variable.vertexSlots[table] + length;
                if (maxVertexSlot < vertexSlotCount)
                    maxVertexSlot = vertexSlotCount;
            }

            if (variable.pixelSlots[table] >= 0) {
                int pixelSlotCount = variable.pixelSlots[table] + length;
                if (maxPixelSlot < pixelSlotCount)
                    maxPixelSlot = pixelSlotCount;
            }
        }

        constantData[VERTEX_SLOT] = new float[maxVertexSlot * 4];
        constantData[PIXEL_SLOT] = new float[maxPixelSlot * 4];
        initialized = true;
        return true;
    }

    /**
     * Ignores the packed index and binds exactly as bindSourceAtA does.
     */
    @Override
    void bindSourceAtB(int index, int subSlot, ConstantSource source) {
        context.bindSlot(subSlot);
        context.bindSource(source);
    }

    /**
     * Same VEC2 check and two-component writes as setFloat2A.
     */
    @Override
    void setFloat2B(UniformTarget variable, float x, float y) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(884121432) == ScriptOpcode.VEC2) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * For MATRIX_FULL variables only, packs with packRows4 and copies all 16 floats, four
     * registers, for each stage that uses the variable. Example: pixel register 4 fills pixel
     * floats 16 to 31.
     */
    @Override
    void setMatrixFullA(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1028523720) == ScriptOpcode.MATRIX_FULL) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows4(matrixScratch), 16);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows4(matrixScratch), 16);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC3 check and three-component writes as setFloat3A.
     */
    @Override
    void setFloat3B(UniformTarget variable, float x, float y, float z) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1947297819) == ScriptOpcode.VEC3) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * For INDIRECT variables only, copies count floats to the variable's register in each stage
     * that uses it. count is in floats, so filling three registers takes count 12, and the row
     * must extend that far or the copy throws.
     */
    @Override
    void setFloatArrayA(UniformTarget variable, float[] values, int count) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1835635180) == ScriptOpcode.INDIRECT) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, values, count);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, values, count);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC3 check and writes as setFloat3A; the base class reaches it as setVector3Third.
     */
    @Override
    void setFloat3C(UniformTarget variable, float x, float y, float z) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1382380765) == ScriptOpcode.VEC3) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC2 check and writes as setFloat2A; the base class reaches it as setVector2Beta.
     */
    @Override
    void setFloat2C(UniformTarget variable, float x, float y) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(892491112) == ScriptOpcode.VEC2) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same INDIRECT check and float copy as setFloatArrayA.
     */
    @Override
    void setFloatArrayB(UniformTarget variable, float[] values, int count) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(551369315) == ScriptOpcode.INDIRECT) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, values, count);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, values, count);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same INDIRECT check and float copy as setFloatArrayA; the base class reaches it as
     * setFloatArrayTargetAlt.
     */
    @Override
    void setFloatArrayC(UniformTarget variable, float[] values, int count) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(790228961) == ScriptOpcode.INDIRECT) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, values, count);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, values, count);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same MATRIX_HALF check and 8-float copy as setMatrixHalfA.
     */
    @Override
    void setMatrixHalfB(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(316721856) == ScriptOpcode.MATRIX_HALF) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows2(matrixScratch), 8);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows2(matrixScratch), 8);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same MATRIX_HALF check and 8-float copy as setMatrixHalfA; the base class reaches it as
     * setMatrixTargetFour.
     */
    @Override
    void setMatrixHalfC(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1405454721) == ScriptOpcode.MATRIX_HALF) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows2(matrixScratch), 8);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows2(matrixScratch), 8);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same MATRIX_FULL check and 16-float copy as setMatrixFullA.
     */
    @Override
    void setMatrixFullB(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1339201711) == ScriptOpcode.MATRIX_FULL) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows4(matrixScratch), 16);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows4(matrixScratch), 16);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same copy into the vertex row as setVertexConstants.
     */
    final void setVertexConstantsA(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[VERTEX_SLOT], slot * 4, count);
        constantsDirty[VERTEX_SLOT] = true;
    }

    /**
     * Same MATRIX_FULL check and 16-float copy as setMatrixFullA; the base class reaches it as
     * uploadTargetMatrix.
     */
    @Override
    void setMatrixFullC(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1115681659) == ScriptOpcode.MATRIX_FULL) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows4(matrixScratch), 16);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows4(matrixScratch), 16);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same binding as bindSourceA; the variable is not used.
     */
    @Override
    void bindSourceB(UniformTarget variable, int subSlot, ConstantSource source) {
        context.bindSlot(subSlot);
        context.bindSource(source);
    }

    /**
     * Same binding as bindSourceA; the variable is not used.
     */
    @Override
    void bindSourceC(UniformTarget variable, int subSlot, ConstantSource source) {
        context.bindSlot(subSlot);
        context.bindSource(source);
    }

    /**
     * Same three-component packed write as setFloat3AtA.
     */
    @Override
    void setFloat3AtB(int index, float x, float y, float z) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        constantData[slot][index + 0] = x;
        constantData[slot][index + 1] = y;
        constantData[slot][index + 2] = z;
        constantsDirty[slot] = true;
    }

    /**
     * Same four-component packed write as setFloat4AtA.
     */
    @Override
    void setFloat4AtB(int index, float x, float y, float z, float w) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        constantData[slot][index + 0] = x;
        constantData[slot][index + 1] = y;
        constantData[slot][index + 2] = z;
        constantData[slot][index + 3] = w;
        constantsDirty[slot] = true;
    }

    /**
     * Same packed float copy as setFloatArrayAtA; count is in floats.
     */
    @Override
    void setFloatArrayAtB(int index, float[] floats, int count) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(floats, 0, constantData[slot], index, count);
        constantsDirty[slot] = true;
    }

    /**
     * Same packed float copy as setFloatArrayAtA.
     */
    @Override
    void setFloatArrayAtC(int index, float[] floats, int count) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(floats, 0, constantData[slot], index, count);
        constantsDirty[slot] = true;
    }

    /**
     * Same packed float copy as setFloatArrayAtA; the base class reaches it as setFloatArrayAlt2.
     */
    @Override
    void setFloatArrayAtD(int index, float[] floats, int count) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(floats, 0, constantData[slot], index, count);
        constantsDirty[slot] = true;
    }

    /**
     * Same MATRIX_HALF check and 8-float copy as setMatrixHalfA; the base class reaches it as
     * setMatrixTargetFive.
     */
    @Override
    void setMatrixHalfD(UniformTarget variable, Matrix4 matrix) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1621779171) == ScriptOpcode.MATRIX_HALF) {
            if (vertexRegister >= 0)
                setVertexConstants(vertexRegister, matrix.packRows2(matrixScratch), 8);
            if (pixelRegister >= 0)
                setPixelConstants(pixelRegister, matrix.packRows2(matrixScratch), 8);

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same 16-float packed copy as setMatrixFullAtA.
     */
    @Override
    void setMatrixFullAtB(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            16
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same immediate release, zeroing and unregister as onStateB; initialized stays as it was.
     */
    @Override
    public void onStateA() {
        if (vertexShaderHandle != 0) {
            IUnknown.Release(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            IUnknown.Release(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }

        context.unregister(this);
    }

    /**
     * Same steps and results as compileA; the base class reaches it as isSupportedFlag.
     */
    @Override
    public boolean compileC() {
        if (initialized)
            return true;

        vertexShaderHandle = vertexBytecode == null ? 0L : IDirect3DDevice.CreateVertexShader(context.device, vertexBytecode);
        pixelShaderHandle = pixelBytecode == null ? 0L : IDirect3DDevice.CreatePixelShader(context.device, pixelBytecode);

        if (vertexShaderHandle == 0 && pixelShaderHandle == 0)
            return false;
        int slot = -1;
        for (int i = 0; i < shaderTable.getSlotCount((byte) 75); i++) {
            if (shaderTable.getSlot(i, (byte) 1) == this) {
                slot = i;
                break;
            }
        }
        int vertexVariableCount = shaderTable.getVertexVariableCount(-54009506);
        int pixelVariableCount = shaderTable.getPixelVariableCount(-390933114);
        for (int vertexVariableIdx = 0; vertexVariableIdx < vertexVariableCount; vertexVariableIdx++) {
            UniformTarget variable = shaderTable.getVertexVariable(vertexVariableIdx, 2034069076);
            variable.selectProgram(slot);
        }
        for (int pixelVariableIdx = 0; pixelVariableIdx < pixelVariableCount; pixelVariableIdx++) {
            UniformTarget variable = shaderTable.getPixelVariable(pixelVariableIdx, -1084292951);
            variable.selectProgram(slot);
        }
        int maxVertexSlot = 0;
        int maxPixelSlot = 0;
        int table = shaderTable.indexOf(this, -798802153);
        for (int i = 0; i < vertexVariableCount + pixelVariableCount; i++) {
            IndexedShaderVariable variable = (IndexedShaderVariable) (i < vertexVariableCount ? shaderTable.getVertexVariable(
                i,
                1922989598
            ) : shaderTable.getPixelVariable(i - vertexVariableCount, -1084292951));
            ScriptOpcode opcode = variable.getOpcode(1435555228);
            int length = 1;
            if (opcode == ScriptOpcode.INDIRECT) {
                opcode = variable.getIndirectOpcode(1483855972);
                length = variable.getIndirectComponents((byte) 64);
            }

            // Same scaling as in compileA: times 4, 3, 2 or 1 for the listed values, and 0 for any
            // other value.
            switch (opcode.opcodeNumber * -533634611) {
                default:
                    length = 0;
                    break;
                case 13:
                case 18:
                case 43:
                case 100:
                    length *= 4;
                    break;
                case 21:
                case 35:
                case 51:
                case 71:
                    length *= 3;
                    break;
                case 36:
                case 54:
                case 69:
                case 80:
                    length *= 2;
                    break;
                case 5:
                case 17:
                case 84:
                case 96:
                    break;
            }

            if (variable.vertexSlots[table] >= 0) {
                int vertexSlotCount = variable.vertexSlots[table] + length;
                if (maxVertexSlot < vertexSlotCount)
                    maxVertexSlot = vertexSlotCount;
            }

            if (variable.pixelSlots[table] >= 0) {
                int pixelSlotCount = variable.pixelSlots[table] + length;
                if (maxPixelSlot < pixelSlotCount)
                    maxPixelSlot = pixelSlotCount;
            }
        }

        constantData[VERTEX_SLOT] = new float[maxVertexSlot * 4];
        constantData[PIXEL_SLOT] = new float[maxPixelSlot * 4];
        initialized = true;
        return true;
    }

    /**
     * Same whole-row upload of dirty stages as uploadShaderConstants.
     */
    void flushConstantsCopyB() {
        if (this.constantsDirty[VERTEX_SLOT]) {
            for (int i = 0; i < this.constantData[VERTEX_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[VERTEX_SLOT][i]
                );
            IDirect3DDevice.SetVertexShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[VERTEX_SLOT].length / 4
            );
            this.constantsDirty[VERTEX_SLOT] = false;
        }

        if (this.constantsDirty[PIXEL_SLOT]) {
            for (int i = 0; i < this.constantData[PIXEL_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[PIXEL_SLOT][i]
                );
            IDirect3DDevice.SetPixelShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[PIXEL_SLOT].length / 4
            );
            this.constantsDirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Same deferred release and zeroing as releaseShaders, without unregistering.
     */
    void releaseShadersC() {
        if (vertexShaderHandle != 0) {
            context.releaseLater(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            context.releaseLater(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }
    }

    /**
     * Same VEC4 check and writes as setFloat4A; the base class reaches it as setVector4Other.
     */
    @Override
    void setFloat4C(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(920808655) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same 16-float packed copy as setMatrixFullAtA.
     */
    @Override
    void setMatrixFullAtC(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            16
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same VEC3 check and writes as setFloat3A; the base class reaches it as setVector3Fourth.
     */
    @Override
    void setFloat3D(UniformTarget variable, float x, float y, float z) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(863228072) == ScriptOpcode.VEC3) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC4 check and writes as setFloat4A; the base class reaches it as setVector4Beta.
     */
    @Override
    void setFloat4D(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(699067651) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC4 check and writes as setFloat4A; the base class reaches it as setVector4Gamma.
     */
    @Override
    void setFloat4E(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1479558017) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same VEC3 check and writes as setFloat3A; the base class reaches it as setVector3Fifth.
     */
    @Override
    void setFloat3E(UniformTarget variable, float x, float y, float z) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(2016889323) == ScriptOpcode.VEC3) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same copy into the vertex row as setVertexConstants.
     */
    final void setVertexConstantsB(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[VERTEX_SLOT], slot * 4, count);
        constantsDirty[VERTEX_SLOT] = true;
    }

    /**
     * Same 16-float packed copy as setMatrixFullAtA; the base class reaches it as bindMatrixSlot.
     */
    @Override
    void setMatrixFullAtD(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            16
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same VEC4 check and writes as setFloat4A; the base class reaches it as setVector4Delta.
     */
    @Override
    void setFloat4F(UniformTarget variable, float x, float y, float z, float w) {
        int vertexRegister = ((IndexedShaderVariable) variable).getVertexRegister();
        int pixelRegister = ((IndexedShaderVariable) variable).getPixelRegister();

        if (variable.getOpcode(1645000940) == ScriptOpcode.VEC4) {
            if (vertexRegister >= 0) {
                vertexRegister *= 4;
                constantData[VERTEX_SLOT][vertexRegister + 0] = x;
                constantData[VERTEX_SLOT][vertexRegister + 1] = y;
                constantData[VERTEX_SLOT][vertexRegister + 2] = z;
                constantData[VERTEX_SLOT][vertexRegister + 3] = w;
                constantsDirty[VERTEX_SLOT] = true;
            }

            if (pixelRegister >= 0) {
                pixelRegister *= 4;
                constantData[PIXEL_SLOT][pixelRegister + 0] = x;
                constantData[PIXEL_SLOT][pixelRegister + 1] = y;
                constantData[PIXEL_SLOT][pixelRegister + 2] = z;
                constantData[PIXEL_SLOT][pixelRegister + 3] = w;
                constantsDirty[PIXEL_SLOT] = true;
            }

            return;
        }

        throw new ShaderArgumentException(variable, "");
    }

    /**
     * Same copy into the pixel row as setPixelConstants.
     */
    final void setPixelConstantsA(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[PIXEL_SLOT], slot * 4, count);
        constantsDirty[PIXEL_SLOT] = true;
    }

    /**
     * Same 16-float packed copy as setMatrixFullAtA; the base class reaches it as
     * setMatrixIndexed.
     */
    @Override
    void setMatrixFullAtE(int index, Matrix4 matrix) {
        int slot = index >> 16;
        index = (index & 0xFFFF) * 4;
        System.arraycopy(
            matrix.packRows4(matrixScratch),
            0,
            constantData[slot],
            index,
            16
        );
        constantsDirty[slot] = true;
    }

    /**
     * Same copy into the pixel row as setPixelConstants.
     */
    final void setPixelConstantsB(int slot, float[] values, int count) {
        ArrayUtil.copyFloats(values, 0, constantData[PIXEL_SLOT], slot * 4, count);
        constantsDirty[PIXEL_SLOT] = true;
    }

    /**
     * Same whole-row upload of dirty stages as uploadShaderConstants.
     */
    void flushConstantsCopyC() {
        if (this.constantsDirty[VERTEX_SLOT]) {
            for (int i = 0; i < this.constantData[VERTEX_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[VERTEX_SLOT][i]
                );
            IDirect3DDevice.SetVertexShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[VERTEX_SLOT].length / 4
            );
            this.constantsDirty[VERTEX_SLOT] = false;
        }

        if (this.constantsDirty[PIXEL_SLOT]) {
            for (int i = 0; i < this.constantData[PIXEL_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[PIXEL_SLOT][i]
                );
            IDirect3DDevice.SetPixelShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[PIXEL_SLOT].length / 4
            );
            this.constantsDirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Same whole-row upload of dirty stages as uploadShaderConstants.
     */
    void flushConstantsCopyD() {
        if (this.constantsDirty[VERTEX_SLOT]) {
            for (int i = 0; i < this.constantData[VERTEX_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[VERTEX_SLOT][i]
                );
            IDirect3DDevice.SetVertexShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[VERTEX_SLOT].length / 4
            );
            this.constantsDirty[VERTEX_SLOT] = false;
        }

        if (this.constantsDirty[PIXEL_SLOT]) {
            for (int i = 0; i < this.constantData[PIXEL_SLOT].length; i++)
                this.context.unsafe.putFloat(
                    this.context.scratchBufferAddress + (i * 4),
                    this.constantData[PIXEL_SLOT][i]
                );
            IDirect3DDevice.SetPixelShaderConstantF(
                this.context.device,
                0,
                this.context.scratchBufferAddress,
                this.constantData[PIXEL_SLOT].length / 4
            );
            this.constantsDirty[PIXEL_SLOT] = false;
        }
    }

    /**
     * Same deferred release and zeroing as releaseShaders.
     */
    void releaseShadersD() {
        if (vertexShaderHandle != 0) {
            context.releaseLater(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            context.releaseLater(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }
    }

    /**
     * Same deferred release and zeroing as releaseShaders.
     */
    void releaseShadersE() {
        if (vertexShaderHandle != 0) {
            context.releaseLater(vertexShaderHandle);
            vertexShaderHandle = 0L;
        }

        if (pixelShaderHandle != 0) {
            context.releaseLater(pixelShaderHandle);
            pixelShaderHandle = 0L;
        }
    }

    /**
     * The two-argument constructor runs first, loading bytecode and registering with the context,
     * and then this one assigns the context and shaderTable fields that compile, the setters and
     * the flushes read. Because registration happens inside this(...), the context already holds
     * the object while these two fields are still null.
     */
    Direct3DShader(
            DirectXRenderer context, ShaderTable table, ShaderDefinition shader
    ) {
        this(context, shader);
        this.context = context;
        shaderTable = table;
    }

    static {
        // 16 floats, the most that any copy in this class reads from a packed matrix.
        matrixScratch = new float[16];
    }

	// The uniform setters under the names the base class declares.

	@Override
	public boolean isReady() {
		// Compiles on the first successful call; afterwards it returns true without doing any
		// work.
		return compileA();
	}

	@Override
	public boolean isEnabled() {
		return compileB();
	}

	@Override
	public boolean isSupportedFlag() {
		return compileC();
	}

	@Override
	void setMatrixTarget(UniformTarget target, Matrix4 matrix4) {
		// Routes to the MATRIX_FULL setter, so a variable of another type throws
		// ShaderArgumentException.
		setMatrixFullA(target, matrix4);
	}

	@Override
	void setMatrixTargetAlt(UniformTarget target, Matrix4 matrix4) {
		setMatrixFullB(target, matrix4);
	}

	@Override
	void uploadTargetMatrix(UniformTarget target, Matrix4 matrix4) {
		setMatrixFullC(target, matrix4);
	}

	@Override
	void setMatrixTargetTwo(UniformTarget target, Matrix4 matrix4) {
		// Routes to the MATRIX_HALF setter, which writes two registers per stage.
		setMatrixHalfA(target, matrix4);
	}

	@Override
	void setMatrixTargetThree(UniformTarget target, Matrix4 matrix4) {
		setMatrixHalfB(target, matrix4);
	}

	@Override
	void setMatrixTargetFour(UniformTarget target, Matrix4 matrix4) {
		setMatrixHalfC(target, matrix4);
	}

	@Override
	void setMatrixTargetFive(UniformTarget target, Matrix4 matrix4) {
		setMatrixHalfD(target, matrix4);
	}

	@Override
	void applyScalar(UniformTarget target, float f) {
		// Routes to the scalar setter, which accepts FLOAT or FLOAT_B variables.
		setFloatA(target, f);
	}

	@Override
	void setScalar(UniformTarget target, float f) {
		setFloatB(target, f);
	}

	@Override
	void setScalarAlt(UniformTarget target, float f) {
		setFloatC(target, f);
	}

	@Override
	void setVector2(UniformTarget target, float x, float y) {
		// Routes to the VEC2 setter.
		setFloat2A(target, x, y);
	}

	@Override
	void setVector2Alt(UniformTarget target, float x, float y) {
		setFloat2B(target, x, y);
	}

	@Override
	void setVector2Beta(UniformTarget target, float x, float y) {
		setFloat2C(target, x, y);
	}

	@Override
	void setVector3(UniformTarget target, float x, float y, float z) {
		// Routes to the VEC3 setter.
		setFloat3A(target, x, y, z);
	}

	@Override
	void setVector3Other(UniformTarget target, float x, float y, float z) {
		setFloat3B(target, x, y, z);
	}

	@Override
	void setVector3Third(UniformTarget target, float x, float y, float z) {
		setFloat3C(target, x, y, z);
	}

	@Override
	void setVector3Fourth(UniformTarget target, float x, float y, float z) {
		setFloat3D(target, x, y, z);
	}

	@Override
	void setVector3Fifth(UniformTarget target, float x, float y, float z) {
		setFloat3E(target, x, y, z);
	}

	@Override
	void setVector4(UniformTarget target, float x, float y, float z, float w) {
		// Routes to the VEC4 setter.
		setFloat4A(target, x, y, z, w);
	}

	@Override
	void setVector4Alt(UniformTarget target, float x, float y, float z, float w) {
		setFloat4B(target, x, y, z, w);
	}

	@Override
	void setVector4Other(UniformTarget target, float x, float y, float z, float w) {
		setFloat4C(target, x, y, z, w);
	}

	@Override
	void setVector4Beta(UniformTarget target, float x, float y, float z, float w) {
		setFloat4D(target, x, y, z, w);
	}

	@Override
	void setVector4Gamma(UniformTarget target, float x, float y, float z, float w) {
		setFloat4E(target, x, y, z, w);
	}

	@Override
	void setVector4Delta(UniformTarget target, float x, float y, float z, float w) {
		setFloat4F(target, x, y, z, w);
	}

	@Override
	void setFloatArray(UniformTarget target, float[] values, int count) {
		// Routes to the INDIRECT setter; count stays a number of floats.
		setFloatArrayA(target, values, count);
	}

	@Override
	void setFloatArrayTarget(UniformTarget target, float[] values, int count) {
		setFloatArrayB(target, values, count);
	}

	@Override
	void setFloatArrayTargetAlt(UniformTarget target, float[] values, int count) {
		setFloatArrayC(target, values, count);
	}

	@Override
	void bindBufferTarget(UniformTarget target, int i, TextureHandle buffer) {
		// The cast to ConstantSource throws ClassCastException for a TextureHandle of any other
		// kind.
		bindSourceA(target, i, (ConstantSource) buffer);
	}

	@Override
	void bindBufferTargetAlt(UniformTarget target, int i, TextureHandle buffer) {
		bindSourceB(target, i, (ConstantSource) buffer);
	}

	@Override
	void bindBufferGamma(UniformTarget target, int i, TextureHandle buffer) {
		bindSourceC(target, i, (ConstantSource) buffer);
	}

	@Override
	void setMatrixSlot(int i, Matrix4 matrix4) {
		// Packed-index setters start here and need no opcode check: the high 16 bits pick the
		// stage row.
		setMatrixFullAtA(i, matrix4);
	}

	@Override
	void setMatrixSlotAlt(int i, Matrix4 matrix4) {
		setMatrixFullAtB(i, matrix4);
	}

	@Override
	void uploadMatrix(int i, Matrix4 matrix4) {
		setMatrixFullAtC(i, matrix4);
	}

	@Override
	void bindMatrixSlot(int i, Matrix4 matrix4) {
		setMatrixFullAtD(i, matrix4);
	}

	@Override
	void setMatrixIndexed(int i, Matrix4 matrix4) {
		setMatrixFullAtE(i, matrix4);
	}

	@Override
	void bindMatrixRef(int i, Matrix4 matrix4) {
		// Routes to the three-register copy, which keeps only 12 of the packed floats.
		setMatrix3x4AtA(i, matrix4);
	}

	@Override
	void bindMatrixTwo(int i, Matrix4 matrix4) {
		setMatrix3x4AtB(i, matrix4);
	}

	@Override
	void setMatrixSlotBeta(int i, Matrix4 matrix4) {
		// Routes to the two-register packRows2 copy.
		setMatrixHalfAtA(i, matrix4);
	}

	@Override
	void setMatrixSlotGamma(int i, Matrix4 matrix4) {
		setMatrixHalfAtB(i, matrix4);
	}

	@Override
	void setVector3Slot(int i, float x, float y, float z) {
		// Routes to the three-component packed write.
		setFloat3AtA(i, x, y, z);
	}

	@Override
	void setVector3Indexed(int i, float x, float y, float z) {
		setFloat3AtB(i, x, y, z);
	}

	@Override
	void setUniform4f(int i, float x, float y, float z, float w) {
		// Routes to the four-component packed write.
		setFloat4AtA(i, x, y, z, w);
	}

	@Override
	void setUniform4fAlt(int i, float x, float y, float z, float w) {
		setFloat4AtB(i, x, y, z, w);
	}

	@Override
	void setFloatArraySlot(int i, float[] values, int count) {
		// Routes to the packed float copy, which writes count floats starting at the register.
		setFloatArrayAtA(i, values, count);
	}

	@Override
	void setFloatArrayIndexed(int i, float[] values, int count) {
		setFloatArrayAtB(i, values, count);
	}

	@Override
	void setFloatArrayIndexedAlt(int i, float[] values, int count) {
		setFloatArrayAtC(i, values, count);
	}

	@Override
	void setFloatArrayAlt2(int i, float[] values, int count) {
		setFloatArrayAtD(i, values, count);
	}

	@Override
	void bindBuffer(int i, int index, TextureHandle buffer) {
		// The index argument is passed through but not used by the binding; the same
		// ConstantSource cast rule applies.
		bindSourceAtA(i, index, (ConstantSource) buffer);
	}

	@Override
	void bindBufferIndexed(int i, int index, TextureHandle buffer) {
		bindSourceAtB(i, index, (ConstantSource) buffer);
	}
}
