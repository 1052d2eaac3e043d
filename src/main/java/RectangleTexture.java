/*
 * Wraps one GL texture object, created under target 34037, whose constructors bind it, allocate a
 * single level at a fixed width and height, and optionally upload int, byte or float pixels. The
 * region methods rebind the texture and overwrite a sub-rectangle from int or byte arrays. The
 * read-back methods download the whole level and copy a region out with its rows reversed.
 * Pixel-store row length and alignment are changed around each transfer and restored afterwards,
 * because every later transfer on the context reads them. The coordinate-mapping and
 * sampler-setting methods leave values and state unchanged, and the lifecycle methods delegate to
 * the superclass.
 */
import prinevio.OpenGL;

public class RectangleTexture extends Texture implements TextureSurface {
    
    /**
     * Texture size in texels, set once by each constructor; the region methods have parameters
     * with the same names that shadow these fields.
     */
    int width;
    int height;
    
    @Override
    public PixelBuffer createPixelBuffer(int usage) {
	// Each call returns a new buffer tied to this texture; createReadBuffer, createWriteBuffer,
	// createStreamBuffer and createCopyBuffer do the same.
	return new PixelBufferImpl(this, usage);
    }
    
    RectangleTexture
	(OpenGLToolkit gl, int width, int height, int[] pixels,
	 int offset, int scanlength) {
	// The superclass receives width * height as its size argument, so a 256 by 128 texture passes
	// 32768.
	super(gl, 34037, TextureFormat.RGBA,
	      ScriptOpHandler.DEFAULT, width * height, false);
	this.width = width;
	this.height = height;
	// Binding first makes the following GL calls act on this texture object.
	renderer.bindTexture(this);
	// 3314: GL_UNPACK_ROW_LENGTH
	OpenGL.glPixelStorei(3314, scanlength);
	// The int offset is multiplied by 4 before the call, so an offset of 10 ints is passed as 40;
	// the float constructor scales its start the same way, while the byte constructor passes its
	// offset as is.
	OpenGL.glTexImage2Di
	    (target, 0, 6408, this.width, this.height, 0, 32993,
	     renderer.intPixelType, pixels, offset * 4);
	// Row length goes back to 0 so that later uploads on the same context read tightly packed rows
	// again.
	OpenGL.glPixelStorei(3314, 0);
    }
    
    RectangleTexture(OpenGLToolkit gl, TextureFormat internalFormat,
		     int width, int height, byte[] bytes,
		     int offset, int scanlength) {
	super(gl, 34037, internalFormat, ScriptOpHandler.DEFAULT,
	      width * height, false);
	this.width = width;
	this.height = height;
	renderer.bindTexture(this);
	// 3317: GL_UNPACK_ALIGNMENT, byte rows are tightly packed
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexImage2Dub
	    (target, 0, OpenGLToolkit.getInternalFormat(textureFormat,
							 textureDataType),
	     width, height, 0,
	     OpenGLToolkit.getPixelFormat(textureFormat), 5121, bytes,
	     offset);
	// Both pixel-store values are restored after the upload: row length to 0 and alignment to 4,
	// the GL default, so other transfers are unaffected.
	OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }
    
    RectangleTexture(OpenGLToolkit gl, TextureFormat internalFormat,
		     int width, int height, float[] floats, int start,
		     int scanlength) {
	super(gl, 34037, internalFormat, ScriptOpHandler.FLOAT,
	      width * height, false);
	this.width = width;
	this.height = height;
	renderer.bindTexture(this);
	// Alignment is left at its default of 4 here, which suits rows of 4-byte floats.
	OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexImage2Df
	    (target, 0, OpenGLToolkit.getInternalFormat(textureFormat,
							 textureDataType),
	     width, height, 0,
	     OpenGLToolkit.getPixelFormat(textureFormat), 5126, floats,
	     start * 4);
	OpenGL.glPixelStorei(3314, 0);
    }
    
    @Override
    public int getWidth() {
	return width;
    }
    
    @Override
    public int getHeight() {
	return height;
    }
    
    @Override
    public float filterU(float x) {
	// Texture coordinates pass through unchanged; filterV, clampMin, clampMax, normalizeU and
	// normalizeV also return their argument.
	return x;
    }
    
    @Override
    public void bind() {
	super.bind();
    }
    
    @Override
    public boolean isImmutable() {
	return false;
    }
    
    /**
     * Mipmap state is ignored, and setRepeat, setClampU and setClampV are empty too, so these
     * calls never change how the texture samples.
     */
    @Override
    public void setMipmapEnabled(boolean enabled, boolean bindOnChanged) {
	/* empty */
    }
    
    /**
     * Overwrites the sub-rectangle at (x, y) from int pixels; width and height here are the region
     * size, not the texture fields. replaceRegionInts has the same body.
     */
    @Override
    public void updateRegionInts(int x, int y, int width, int height,
				 int[] pixels, int offset, int scanlength) {
	// A scanlength of 0 means the rows are tightly packed, so the source stride becomes the region
	// width.
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	// Row length is set only when the stride differs: width 16 with scanlength 64 sets 64 for the
	// upload and clears it afterwards, while width 16 with scanlength 0 or 16 makes no pixel-store
	// calls.
	if (width != scanlength)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993,
				renderer.intPixelType, pixels,
				offset);
	if (width != scanlength)
	    OpenGL.glPixelStorei(3314, 0);
    }
    
    /**
     * Follows the same flow as updateRegionInts for bytes, but the given format picks the pixel
     * format. Alignment is always set to 1 and restored to 4, whatever the stride.
     * replaceRegionBytes, writeRegionBytes and patchRegionBytes repeat this body.
     */
    @Override
    public void updateRegionBytes(int x, int y, int width, int height,
				  byte[] bytes, TextureFormat format,
				  int offset, int scanlength) {
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height,
				 OpenGLToolkit.getPixelFormat(format), 5121,
				 bytes, offset);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }
    
    @Override
    public void setRepeat(boolean repeatU, boolean repeatV) {
	/* empty */
    }
    
    @Override
    public PixelBuffer createReadBuffer(int usage) {
	return new PixelBufferImpl(this, usage);
    }
    
    @Override
    public boolean isBound() {
	// isBound, isComplete, isValid and isAllocated all report the superclass allocation state.
	return super.isAllocated();
    }
    
    @Override
    public void detach() {
	// detach, invalidate, dispose and recycle all delegate to the superclass detach; attach,
	// attachSampler and attachTo all delegate to its attach.
	super.detach();
    }
    
    @Override
    public void attach(RenderListener listener) {
	super.attach(listener);
    }
    
    /**
     * Downloads the whole level into a width * height array, even when the region is small. It
     * then copies regionHeight rows of regionWidth texels into dest, using regionWidth as the dest
     * stride. copyImageFlipped, fetchImageFlipped and downloadImageFlipped share this body.
     */
    @Override
    public void readImageFlipped(int x, int y, int regionWidth,
				 int regionHeight, int[] dest,
				 int destOffset) {
	int[] texels = new int[width * height];
	renderer.bindTexture(this);
	// Dest row r takes source row y + regionHeight - 1 - r. With width 10, x 1, y 2 and
	// regionHeight 3, dest row 0 starts at source index 41 and dest row 2 at index 21. The region
	// must fit inside the texture: a row past the end makes arraycopy throw, and an x +
	// regionWidth above width runs into the next source row.
	OpenGL.glGetTexImagei
	    (target, 0, 32993, 5121, texels, 0);
	// rows are copied in reverse order
	for (int row = 0; row < regionHeight; row++)
	    System.arraycopy(texels, ((y + regionHeight - 1 - row) * width + x),
			     dest, destOffset + row * regionWidth,
			     regionWidth);
    }
    
    @Override
    public float filterV(float x) {
	return x;
    }
    
    @Override
    public void release() {
	super.bind();
    }
    
    @Override
    public int getLevelWidth() {
	return width;
    }
    
    @Override
    public int getBaseWidth() {
	return width;
    }
    
    @Override
    public int getMaxWidth() {
	return width;
    }
    
    @Override
    public float clampMin(float x) {
	return x;
    }
    
    @Override
    public float clampMax(float x) {
	return x;
    }
    
    @Override
    public float normalizeU(float x) {
	return x;
    }
    
    @Override
    public float normalizeV(float y) {
	return y;
    }
    
    @Override
    public boolean isRenderable() {
	return false;
    }
    
    @Override
    public boolean isFloat() {
	return false;
    }
    
    RectangleTexture
	(OpenGLToolkit gl, TextureFormat internalFormat,
	 ScriptOpHandler dataType, int width, int height) {
	// Unlike the other constructors, the caller chooses the data type here, and getPixelType
	// derives the upload pixel type from it.
	super(gl, 34037, internalFormat, dataType, width * height, false);
	this.width = width;
	this.height = height;
	renderer.bindTexture(this);
	// allocates storage without uploading pixels
	OpenGL.glTexImage2Dub
	    (target, 0, OpenGLToolkit.getInternalFormat(textureFormat,
							 textureDataType),
	     width, height, 0,
	     OpenGLToolkit.getPixelFormat(textureFormat),
	     OpenGLToolkit.getPixelType(textureDataType), null, 0);
    }
    
    @Override
    public void replaceRegionBytes(int x, int y, int width, int height,
				   byte[] bytes, TextureFormat format,
				   int offset, int scanlength) {
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height,
				 OpenGLToolkit.getPixelFormat(format), 5121,
				 bytes, offset);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }
    
    @Override
    public void setClampU(boolean enabled, boolean bindOnChanged) {
	/* empty */
    }
    
    @Override
    public boolean isComplete() {
	return super.isAllocated();
    }
    
    @Override
    public void setClampV(boolean enabled, boolean bindOnChanged) {
	/* empty */
    }
    
    @Override
    public void attachSampler(RenderListener listener) {
	super.attach(listener);
    }
    
    /**
     * Same download and reversed row copy as readImageFlipped, with the same bounds requirements.
     */
    @Override
    public void copyImageFlipped
	(int x, int y, int regionWidth, int regionHeight, int[] dest,
	 int destOffset) {
	int[] texels = new int[width * height];
	renderer.bindTexture(this);
	OpenGL.glGetTexImagei
	    (target, 0, 32993, 5121, texels, 0);
	for (int row = 0; row < regionHeight; row++)
	    System.arraycopy(texels, ((y + regionHeight - 1 - row) * width + x),
			     dest, destOffset + row * regionWidth,
			     regionWidth);
    }
    
    @Override
    public void fetchImageFlipped
	(int x, int y, int regionWidth, int regionHeight, int[] dest,
	 int destOffset) {
	int[] texels = new int[width * height];
	renderer.bindTexture(this);
	OpenGL.glGetTexImagei
	    (target, 0, 32993, 5121, texels, 0);
	for (int row = 0; row < regionHeight; row++)
	    System.arraycopy(texels, ((y + regionHeight - 1 - row) * width + x),
			     dest, destOffset + row * regionWidth,
			     regionWidth);
    }
    
    @Override
    public void downloadImageFlipped
	(int x, int y, int regionWidth, int regionHeight, int[] dest,
	 int destOffset) {
	int[] texels = new int[width * height];
	renderer.bindTexture(this);
	OpenGL.glGetTexImagei
	    (target, 0, 32993, 5121, texels, 0);
	for (int row = 0; row < regionHeight; row++)
	    System.arraycopy(texels, ((y + regionHeight - 1 - row) * width + x),
			     dest, destOffset + row * regionWidth,
			     regionWidth);
    }
    
    @Override
    public boolean isSigned() {
	return false;
    }
    
    @Override
    public void invalidate() {
	super.detach();
    }
    
    @Override
    public boolean isValid() {
	return super.isAllocated();
    }
    
    @Override
    public void dispose() {
	super.detach();
    }
    
    /**
     * Same stride handling as updateRegionInts: row length is touched only when scanlength differs
     * from the region width.
     */
    @Override
    public void replaceRegionInts(int x, int y, int width, int height,
				  int[] pixels, int offset, int scanlength) {
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	if (width != scanlength)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993,
				renderer.intPixelType, pixels,
				offset);
	if (width != scanlength)
	    OpenGL.glPixelStorei(3314, 0);
    }
    
    @Override
    public void recycle() {
	super.detach();
    }
    
    @Override
    public PixelBuffer createWriteBuffer(int usage) {
	return new PixelBufferImpl(this, usage);
    }
    
    @Override
    public PixelBuffer createStreamBuffer(int usage) {
	return new PixelBufferImpl(this, usage);
    }
    
    @Override
    public boolean isAllocated() {
	return super.isAllocated();
    }
    
    @Override
    public int getLevelHeight() {
	return height;
    }
    
    @Override
    public void unbind() {
	super.bind();
    }
    
    @Override
    public void attachTo(RenderListener listener) {
	super.attach(listener);
    }
    
    @Override
    public boolean isSRGB() {
	return false;
    }
    
    @Override
    public PixelBuffer createCopyBuffer(int usage) {
	return new PixelBufferImpl(this, usage);
    }
    
    @Override
    public void writeRegionBytes(int x, int y, int width, int height,
				 byte[] bytes, TextureFormat format,
				 int offset, int scanlength) {
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height,
				 OpenGLToolkit.getPixelFormat(format), 5121,
				 bytes, offset);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }
    
    /**
     * Same as updateRegionBytes, including the final alignment reset to 4 that the following
     * transfers rely on.
     */
    @Override
    public void patchRegionBytes(int x, int y, int width, int height,
				 byte[] bytes, TextureFormat format,
				 int offset, int scanlength) {
	if (scanlength == 0)
	    scanlength = width;
	renderer.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, scanlength);
	OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height,
				 OpenGLToolkit.getPixelFormat(format), 5121,
				 bytes, offset);
	if (scanlength != width)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }
}
