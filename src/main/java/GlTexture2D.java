/*
 * Creates OpenGL textures from int, byte or float pixels, from a framebuffer region, or empty, and
 * records the image size and texture-coordinate extents they hold. The static factories pick a
 * target with chooseTarget and pad the texture to powers of two when the toolkit lacks
 * non-power-of-two support. They then build it through a constructor that binds and uploads, and
 * then call setImageSize, which needs width, height and target already set. Callers count rows
 * from the top; sub-image uploads and framebuffer copies turn them into bottom-up rows by
 * subtracting from the texture or framebuffer height. Pixel-store settings changed for an upload
 * are reset to fixed values after it.
 */
import prinevio.OpenGL;

public class GlTexture2D extends Texture {
   /**
    * The allocated texture size in texels, set by each constructor. createTexture2D and
    * createTexture2DFromInts may pad it past the image size, and sub-image uploads count rows down
    * from height.
    */
   int height;
   int width;
   /** The size of the image the texture holds, which may be smaller than the texture. */
   int width2;
   int height2;
   /** The texture coordinates of the image's far edges. */
   float maxU;
   float maxV;
   /** Whether the image can be drawn repeated by wrapping texture coordinates. */
   boolean supportsRepeat;

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   /**
    * A texture for an image of this size: a 2D texture where its size allows, else a rectangle
    * texture, else a power-of-two texture with the image in its corner.
    */
   static int chooseTarget(OpenGLToolkit toolkit, int width, int height) {
      // x & (x - 1) clears the lowest set bit, so it is zero only for powers of two and for zero:
      // 8 & 7 is 0, but 6 & 5 is 4.
      boolean powerOfTwo = (width & width - 1) == 0 && (height & height - 1) == 0;
      // The 2D target is kept when both sides are powers of two, when the toolkit takes
      // non-power-of-two textures, or when it has no rectangle textures, in which case callers pad
      // the 2D texture. A 300 by 200 image therefore gets a rectangle texture only when
      // non-power-of-two support is missing and rectangle support is present.
      return powerOfTwo || toolkit.supportsNpotTextures || !toolkit.supportsRectangleTextures ? 3553 : 34037;
   }

   /** Records the image size and its texture coordinate extents. */
   void setImageSize(int imageWidth, int imageHeight) {
      this.width2 = imageWidth;
      this.height2 = imageHeight;
      if(this.target == 34037) {
         // rectangle textures are addressed in texels
         this.maxU = (float)imageWidth;
         this.maxV = (float)imageHeight;
         this.supportsRepeat = false;
      } else {
         // For a 300 by 200 image in a 512 by 256 texture, maxU is 300/512, about 0.586, and maxV
         // is 200/256, about 0.781.
         this.maxU = (float)imageWidth / (float)this.width;
         this.maxV = (float)imageHeight / (float)this.height;
         // Repeat is offered only when the image fills the texture, since wrapping a padded
         // texture would repeat the padding too.
         this.supportsRepeat = imageWidth == this.width && imageHeight == this.height;
      }
   }

   /**
    * Doubles from 1 until reaching value, giving the smallest power of two not below it: 300 gives
    * 512, 256 stays 256, and 0 or a negative value gives 1.
    */
   static int nextPowerOfTwo(int value) {
      int power = 1;
      while(power < value) {
         power <<= 1;
      }
      return power;
   }

   /** An empty texture for a width by height image in this format, contents undefined. */
   static GlTexture2D createTexture2D(OpenGLToolkit toolkit, TextureFormat format, ScriptOpHandler type, int width, int height) {
      int target = chooseTarget(toolkit, width, height);
      int textureWidth = width;
      int textureHeight = height;
      // Padding happens only for the 2D target without non-power-of-two support; power-of-two
      // sizes pass through nextPowerOfTwo unchanged.
      if(target == 3553 && !toolkit.supportsNpotTextures) {
         textureWidth = nextPowerOfTwo(width);
         textureHeight = nextPowerOfTwo(height);
      }

      // This constructor uploads a null pixel array, so storage is allocated but its contents are
      // left undefined.
      GlTexture2D texture = new GlTexture2D(toolkit, target, format, type, textureWidth, textureHeight);
      // setImageSize must come after construction, since it divides by width and height and reads
      // the target set during construction.
      texture.setImageSize(width, height);
      return texture;
   }

   /** A texture holding the width by height region of the current target at x, y. */
   static GlTexture2D createTexture2DSized(OpenGLToolkit toolkit, int x, int y, int width, int height) {
      int target = chooseTarget(toolkit, width, height);
      GlTexture2D texture;
      // Unlike createTexture2D, padding is applied only when a side is not a power of two; a
      // padded texture is made empty and then filled by a sub-image copy.
      if(target == 3553 && !toolkit.supportsNpotTextures && ((width & width - 1) != 0 || (height & height - 1) != 0)) {
         int textureHeight = nextPowerOfTwo(height);
         // The copy's y of textureHeight - height becomes destination row 0 in
         // copyFromFramebuffer. With height 200 and textureHeight 256, y is 56 and the row is 256
         // - (56 + 200) = 0.
         texture = new GlTexture2D(toolkit, target, TextureFormat.RGBA, ScriptOpHandler.DEFAULT, nextPowerOfTwo(width), textureHeight);
         // lands in texture rows 0 to height - 1, the range 0 to maxV
         texture.copyFromFramebuffer(0, textureHeight - height, width, height, x, y);
      } else {
         // Otherwise the texture is made exactly width by height straight from the framebuffer
         // region.
         texture = new GlTexture2D(toolkit, target, x, y, width, height);
      }
      texture.setImageSize(width, height);
      return texture;
   }

   /** A texture holding a width by height image of packed pixels, scan ints apart. */
   static GlTexture2D createTexture2DFromInts(OpenGLToolkit toolkit, int width, int height, boolean mipmapped, int[] pixels, int scan, int offset) {
      int target = chooseTarget(toolkit, width, height);
      int textureWidth = width;
      int textureHeight = height;
      if(target == 3553 && !toolkit.supportsNpotTextures) {
         textureWidth = nextPowerOfTwo(width);
         textureHeight = nextPowerOfTwo(height);
      }

      // The rows go in bottom-up, so the image's top row ends at maxV.
      int[] rows = new int[textureWidth * textureHeight];
      // Only the image rows are copied; padding rows and columns keep Java's zero initialisation.
      for(int row = 0; row < height; ++row) {
         // Source row r starts at offset + r * scan and lands in row height - r - 1, with rows
         // textureWidth ints apart. With height 3, row 0 goes to row 2 and row 2 to row 0.
         System.arraycopy(pixels, offset + row * scan, rows, (height - row - 1) * textureWidth, width);
      }

      // rows is already flipped and tightly packed, so flipRows is false and rowLength and
      // pixelOffset are 0, leaving mipmapped alone to pick the upload path.
      GlTexture2D texture = new GlTexture2D(toolkit, target, textureWidth, textureHeight, mipmapped, rows, 0, 0, false);
      texture.setImageSize(width, height);
      return texture;
   }

   GlTexture2D(OpenGLToolkit context, int textureTarget, int width, int height, boolean mipmapped, int[] pixels, int rowLength, int pixelOffset, boolean flipRows) {
      super(context, textureTarget, TextureFormat.RGBA, ScriptOpHandler.DEFAULT, width * height, mipmapped);
      this.width = width;
      this.height = height;
      // The flip assumes rows exactly width ints apart from index 0 and builds a copy the length
      // of pixels, so rowLength and pixelOffset still apply to the flipped array afterwards.
      if(flipRows) {
         // reverse the row order so the first row ends up at the bottom
         int[] flipped = new int[pixels.length];

         for(int row = 0; row < height; ++row) {
            int dst = row * width;
            int src = (height - row - 1) * width;

            for(int col = 0; col < width; ++col) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
      }

      context.bindTexture(this);
      // The single-level upload handles rectangle targets, unmipmapped requests and any nonzero
      // rowLength or pixelOffset. uploadInts is reached only for mipmapped, tightly packed data on
      // other targets.
      if(this.target == 34037 || !mipmapped || rowLength != 0 || pixelOffset != 0) {
         // The pixel-store value set to rowLength here is reset to 0 right after the upload, so
         // later uploads are unaffected.
         OpenGL.glPixelStorei('\u0cf2', rowLength);
         // pixelOffset counts ints, so it is multiplied by 4 to give a byte offset.
         OpenGL.glTexImage2Di(this.target, 0, OpenGLToolkit.getInternalFormat(this.format, this.opHandler), this.width, this.height, 0, '\u80e1', context.intPixelFormat, pixels, 4 * pixelOffset);
         OpenGL.glPixelStorei('\u0cf2', 0);
         // The mipmapped flag is set from the path taken, so a mipmap request can end up false
         // here.
         this.setMipmapped(false);
      } else {
         uploadInts(this.target, OpenGLToolkit.getInternalFormat(this.format, this.opHandler), this.width, this.height, '\u80e1', context.intPixelFormat, pixels);
         this.setMipmapped(true);
      }

      this.setReady(true);
   }

   GlTexture2D(OpenGLToolkit context, int textureTarget, int x, int y, int width, int height) {
      super(context, textureTarget, TextureFormat.FRAMEBUFFER_COPY, ScriptOpHandler.DEFAULT, width * height, false);
      this.width = width;
      this.height = height;
      this.glContext.bindTexture(this);
      // When getDisplayConfig returns null nothing is copied, yet the texture is still marked
      // ready.
      RenderTarget config = this.glContext.getDisplayConfig(-2124144277);
      if(config != null) {
         // framebuffer rows are counted from the bottom
         int sourceY = config.getHeight() - (y + height);
         int internalFormat = OpenGLToolkit.getInternalFormat(this.format, this.opHandler);
         // With a 600-row target, y 100 and height 200 give sourceY 600 - 300 = 300, the bottom-up
         // row where the region's lowest row sits.
         OpenGL.glCopyTexImage2D(this.target, 0, internalFormat, x, sourceY, width, height, 0);
      }

      this.setReady(true);
   }

   GlTexture2D(OpenGLToolkit context, int textureTarget, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
      super(context, textureTarget, format, opHandler, width * height, false);
      this.width = width;
      this.height = height;
      context.bindTexture(this);
      // Null pixels allocate width by height storage with undefined contents; the pixel format
      // comes from the texture's own format.
      OpenGL.glTexImage2Dub(this.target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), width, height, 0, OpenGLToolkit.getPixelFormat(format), '\u1401', (byte[])null, 0);
      this.setReady(true);
   }

   GlTexture2D(OpenGLToolkit context, int textureTarget, TextureFormat format, ScriptOpHandler opHandler, int width, int height, boolean mipmapped, byte[] pixels, TextureFormat pixelFormat, boolean flipRows) {
      super(context, textureTarget, format, opHandler, width * height, mipmapped);
      this.width = width;
      this.height = height;
      if(flipRows) {
         // reverse the row order so the first row ends up at the bottom
         byte[] flipped = new byte[pixels.length];
         // rowBytes serves as the row stride of both source and copy, so source rows must be
         // packed from index 0 with no gaps.
         int rowBytes = 2073777007 * pixelFormat.channelCount * width;

         for(int row = 0; row < height; ++row) {
            int dst = row * rowBytes;
            int src = (height - row - 1) * rowBytes;

            for(int col = 0; col < rowBytes; ++col) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
      }

      context.bindTexture(this);
      // This pixel-store value is set to 1 for the byte upload and to 4 after it, a fixed value
      // rather than whatever was set before.
      OpenGL.glPixelStorei(3317, 1);
      // Mipmaps are built through uploadBytes only on request and never for the rectangle target;
      // the flag records which path ran.
      if(mipmapped && this.target != 34037) {
         uploadBytes(textureTarget, OpenGLToolkit.getInternalFormat(format, opHandler), width, height, pixelFormat, pixels);
         this.setMipmapped(true);
      } else {
         OpenGL.glTexImage2Dub(this.target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), this.width, this.height, 0, OpenGLToolkit.getPixelFormat(pixelFormat), '\u1401', pixels, 0);
         this.setMipmapped(false);
      }

      OpenGL.glPixelStorei(3317, 4);
      this.setReady(true);
   }

   GlTexture2D(OpenGLToolkit context, int textureTarget, TextureFormat format, ScriptOpHandler opHandler, int width, int height, boolean mipmapped, float[] pixels, TextureFormat pixelFormat) {
      super(context, textureTarget, format, opHandler, width * height, mipmapped);
      this.width = width;
      this.height = height;
      context.bindTexture(this);
      // As in the byte constructor, mipmaps are skipped for the rectangle target. Float data has
      // no flip option and changes no pixel-store setting.
      if(mipmapped && this.target != 34037) {
         uploadFloats(textureTarget, OpenGLToolkit.getInternalFormat(format, opHandler), width, height, pixelFormat, pixels);
         this.setMipmapped(true);
      } else {
         OpenGL.glTexImage2Df(this.target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), this.width, this.height, 0, OpenGLToolkit.getPixelFormat(pixelFormat), 5126, pixels, 0);
         this.setMipmapped(false);
      }

      this.setReady(true);
   }

   /**
    * All five view factories here return a new PixelBufferView of this texture at the given level;
    * they differ only in declared return type.
    */
   PixelReadView createBufferView(int level) {
      return new PixelBufferView(this, level);
   }

   PixelReadView createMappedView(int level) {
      return new PixelBufferView(this, level);
   }

   PixelWriteView createPixelView(int level) {
      return new PixelBufferView(this, level);
   }

   PixelReadView createReadView(int level) {
      return new PixelBufferView(this, level);
   }

   PixelWriteView createWriteView(int level) {
      return new PixelBufferView(this, level);
   }

   void copyFromFramebuffer(int x, int y, int width, int height, int sourceX, int sourceY) {
      // When getDisplayConfig returns null the call does nothing, not even binding.
      RenderTarget config = this.glContext.getDisplayConfig(-2139968518);
      if(config != null) {
         // framebuffer rows are counted from the bottom
         int flippedSourceY = config.getHeight() - (sourceY + height);
         this.glContext.bindTexture(this);
         // Both y values turn from top-down into bottom-up: the source against the framebuffer
         // height and the destination against this.height. So a destination y of 0 fills the
         // texture's top height rows.
         OpenGL.glCopyTexSubImage2D(this.target, 0, x, this.height - (y + height), sourceX, flippedSourceY, width, height);
         OpenGL.glFlush();
      }

   }

   /**
    * Only the 2D target gets wrap modes; rectangle textures are left untouched, matching
    * supportsRepeat being false for them. Each flag picks one of two modes for its axis.
    */
   void setWrap(boolean repeatS, boolean repeatT) {
      if(this.target == 3553) {
         this.glContext.bindTexture(this);
         OpenGL.glTexParameteri(this.target, 10242, repeatS?'\u2901':'\u812f');
         OpenGL.glTexParameteri(this.target, 10243, repeatT?'\u2901':'\u812f');
      }

   }

   /**
    * Same body as setWrap.
    */
   void setWrapAlt(boolean repeatS, boolean repeatT) {
      if(this.target == 3553) {
         this.glContext.bindTexture(this);
         OpenGL.glTexParameteri(this.target, 10242, repeatS?'\u2901':'\u812f');
         OpenGL.glTexParameteri(this.target, 10243, repeatT?'\u2901':'\u812f');
      }

   }

   /**
    * Same body as setWrap.
    */
   void setWrapAlt2(boolean repeatS, boolean repeatT) {
      if(this.target == 3553) {
         this.glContext.bindTexture(this);
         OpenGL.glTexParameteri(this.target, 10242, repeatS?'\u2901':'\u812f');
         OpenGL.glTexParameteri(this.target, 10243, repeatT?'\u2901':'\u812f');
      }

   }

   /**
    * Same body as setWrap.
    */
   void setWrapCopy(boolean repeatS, boolean repeatT) {
      if(this.target == 3553) {
         this.glContext.bindTexture(this);
         OpenGL.glTexParameteri(this.target, 10242, repeatS?'\u2901':'\u812f');
         OpenGL.glTexParameteri(this.target, 10243, repeatT?'\u2901':'\u812f');
      }

   }

   void uploadSubBytes(int x, int y, int width, int height, byte[] pixels, TextureFormat pixelFormat, int offset, int rowLength, boolean flipRows) {
      // A rowLength of 0 means rows are packed width pixels apart.
      if(rowLength == 0) {
         rowLength = width;
      }

      // Flipping copies the strided rows into a packed array in reverse order. It then resets
      // offset and rowLength, so the upload sees packed data and skips the row-length setting.
      if(flipRows) {
         int bytesPerPixel = 2073777007 * pixelFormat.channelCount;
         int rowBytes = bytesPerPixel * width;
         int strideBytes = bytesPerPixel * rowLength;
         byte[] flipped = new byte[rowBytes * height];

         for(int row = 0; row < height; ++row) {
            int dst = row * rowBytes;
            int src = (height - row - 1) * strideBytes + offset;

            for(int i = 0; i < rowBytes; ++i) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
         offset = 0;
         rowLength = width;
      }

      this.glContext.bindTexture(this);
      OpenGL.glPixelStorei(3317, 1);
      // The row-length setting is changed only for strided data and reset to 0 afterwards.
      if(rowLength != width) {
         OpenGL.glPixelStorei(3314, rowLength);
      }

      // The destination row is counted from the bottom: in a 256-row texture, y 10 with height 20
      // starts at row 256 - 10 - 20 = 226.
      OpenGL.glTexSubImage2Dub(this.target, 0, x, this.height - y - height, width, height, OpenGLToolkit.getPixelFormat(pixelFormat), '\u1401', pixels, offset);
      if(rowLength != width) {
         OpenGL.glPixelStorei(3314, 0);
      }

      OpenGL.glPixelStorei(3317, 4);
   }

   /**
    * Same steps as uploadSubBytes.
    */
   void uploadSubBytesStrided(int x, int y, int width, int height, byte[] pixels, TextureFormat pixelFormat, int offset, int rowLength, boolean flipRows) {
      if(rowLength == 0) {
         rowLength = width;
      }

      if(flipRows) {
         int bytesPerPixel = pixelFormat.channelCount * 2073777007;
         int rowBytes = bytesPerPixel * width;
         int strideBytes = bytesPerPixel * rowLength;
         byte[] flipped = new byte[rowBytes * height];

         for(int row = 0; row < height; ++row) {
            int dst = row * rowBytes;
            int src = (height - row - 1) * strideBytes + offset;

            for(int i = 0; i < rowBytes; ++i) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
         offset = 0;
         rowLength = width;
      }

      this.glContext.bindTexture(this);
      OpenGL.glPixelStorei(3317, 1);
      if(rowLength != width) {
         OpenGL.glPixelStorei(3314, rowLength);
      }

      OpenGL.glTexSubImage2Dub(this.target, 0, x, this.height - y - height, width, height, OpenGLToolkit.getPixelFormat(pixelFormat), '\u1401', pixels, offset);
      if(rowLength != width) {
         OpenGL.glPixelStorei(3314, 0);
      }

      OpenGL.glPixelStorei(3317, 4);
   }

   /**
    * Works like uploadSubBytes for int pixels, with rowLength and offset counted in ints. It
    * leaves alone the pixel-store value the byte uploads set to 1 and 4.
    */
   void uploadSubInts(int x, int y, int width, int height, int[] pixels, int offset, int rowLength, boolean flipRows) {
      if(rowLength == 0) {
         rowLength = width;
      }

      if(flipRows) {
         int[] flipped = new int[width * height];

         for(int row = 0; row < height; ++row) {
            int dst = row * width;
            int src = (height - row - 1) * rowLength + offset;

            for(int col = 0; col < width; ++col) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
         offset = 0;
         rowLength = width;
      }

      this.glContext.bindTexture(this);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, rowLength);
      }

      // Uses the toolkit's intPixelFormat, as the int constructor does, so both int paths read
      // pixels the same way.
      OpenGL.glTexSubImage2Di(this.target, 0, x, this.height - y - height, width, height, '\u80e1', this.glContext.intPixelFormat, pixels, offset);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, 0);
      }

   }

   /**
    * Same steps as uploadSubInts.
    */
   void uploadSubIntsRows(int x, int y, int width, int height, int[] pixels, int offset, int rowLength, boolean flipRows) {
      if(rowLength == 0) {
         rowLength = width;
      }

      if(flipRows) {
         int[] flipped = new int[width * height];

         for(int row = 0; row < height; ++row) {
            int dst = row * width;
            int src = (height - row - 1) * rowLength + offset;

            for(int col = 0; col < width; ++col) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
         offset = 0;
         rowLength = width;
      }

      this.glContext.bindTexture(this);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, rowLength);
      }

      OpenGL.glTexSubImage2Di(this.target, 0, x, this.height - y - height, width, height, '\u80e1', this.glContext.intPixelFormat, pixels, offset);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, 0);
      }

   }

   /**
    * Same steps as uploadSubInts.
    */
   void uploadSubIntsStrided(int x, int y, int width, int height, int[] pixels, int offset, int rowLength, boolean flipRows) {
      if(rowLength == 0) {
         rowLength = width;
      }

      if(flipRows) {
         int[] flipped = new int[width * height];

         for(int row = 0; row < height; ++row) {
            int dst = row * width;
            int src = (height - row - 1) * rowLength + offset;

            for(int col = 0; col < width; ++col) {
               flipped[dst++] = pixels[src++];
            }
         }

         pixels = flipped;
         offset = 0;
         rowLength = width;
      }

      this.glContext.bindTexture(this);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, rowLength);
      }

      OpenGL.glTexSubImage2Di(this.target, 0, x, this.height - y - height, width, height, '\u80e1', this.glContext.intPixelFormat, pixels, offset);
      if(width != rowLength) {
         OpenGL.glPixelStorei(3314, 0);
      }

   }
}
