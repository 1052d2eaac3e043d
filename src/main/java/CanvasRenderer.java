/*
 * Draws everything in plain Java into an int buffer and shows it through CanvasPixelSurface. Every
 * public drawing call first runs useSurfaceIfUnset, which re-points pixels at the selected
 * canvas's buffer when no render target or framebuffer is bound. The call then clips to the clip
 * box and writes through blend. Binding a render target or framebuffer pushes the current buffer,
 * depth buffer, size and clip onto three parallel stacks, and unbinding pops them in the same
 * order, so pushes and pops must pair. Width and the clip edges are kept scrambled and multiplied
 * back on every read, while height is kept plain.
 */
import java.awt.Canvas;
import java.util.ArrayDeque;

/**
 * The pure-Java toolkit. It draws into an int pixel buffer (0xRRGGBB, one int a pixel, rows width
 * apart) and shows it on the canvas when the frame is swapped. The fields pixels, width, height and
 * the clip box are those the software fonts draw through (left and top inclusive, right and bottom
 * exclusive). Fills and lines take a blend mode: 0 writes the colour, 1 blends it by its alpha byte,
 * 2 adds it scaled by its alpha. The 3D calls keep the matrices, viewport, fog and lights, and
 * project points with them.
 */
public class CanvasRenderer extends Renderer {
   /**
    * Row y starts at y times the unscrambled width. The array may be the surface's own, a render
    * target's or a framebuffer's.
    */
   public int[] pixels;
   /** Stored scrambled: read as width * 933732695. */
   public int width;
   /**
    * Kept plain, unlike width and the clip edges.
    */
   public int height;
   /** Stored scrambled: read as clipLeft * 573678393. */
   public int clipLeft;
   /** Stored scrambled: read as clipTop * 432949471. */
   public int clipTop;
   /** Stored scrambled: read as clipRight * -1593854467. */
   public int clipRight;
   /** Stored scrambled: read as clipBottom * 2005984029. */
   public int clipBottom;
   /** Depth of each pixel for the 3D calls; cleared to the far plane. */
   float[] depthBuffer;
   /** The surface's own buffer while a render target is drawn into instead. */
   ArrayDeque<int[]> savedBuffers = new ArrayDeque<>();
   /**
    * Each entry holds six unscrambled ints: width, height, then clip left, top, right and bottom.
    * The three save stacks always move together.
    */
   ArrayDeque<int[]> savedSizes = new ArrayDeque<>();
   ArrayDeque<float[]> savedDepths = new ArrayDeque<>();
   /**
    * Render targets being drawn into, the latest on top; while this is not empty, useSurface
    * leaves pixels alone.
    */
   ArrayDeque<RenderTarget> targets = new ArrayDeque<>();
   /**
    * Kept as given; only whether it is above 0 sets antialiasing.
    */
   int antialiasingMode;
   int viewportX;
   int viewportY;
   int viewportWidth;
   int viewportHeight;
   /**
    * setViewport derives the centre and the half sizes, which map project's clip range of -1 to 1
    * onto viewport pixels.
    */
   float centerX;
   float centerY;
   float halfWidth;
   float halfHeight;
   boolean antialiasing;
   int sunColour = 0xffffff;
   float[] sunDirection = new float[3];
   float lightScale = 1.0F;
   Transform2 projectionTransform = new Transform2();
   /** The pixels of each texture drawn so far, by texture id. */
   java.util.HashMap<Integer, int[]> textures = new java.util.HashMap<>();

   /** ClientUtils.createRenderer: the canvas, sized width by height. */
   public CanvasRenderer(Canvas canvas, TextureProvider provider, int width, int height) {
      super(provider);
      // A one-pixel buffer comes first, so pixels, the depth buffer and the clip are set even when
      // no canvas is given.
      this.setTarget(new int[1], 1, 1);
      if (canvas != null) {
         // The canvas is attached and then selected, and only after that can useSurface find its
         // surface through getSurface.
         this.attachCanvas(canvas, width, height, 0);
         this.selectCanvas(canvas, 0);
         this.useSurface();
      }
   }

   /** RendererFactory: the canvas at its current size, with the antialiasing mode asked for. */
   public CanvasRenderer(Canvas canvas, TextureProvider provider, int antialiasingMode) {
      // A missing canvas, or one of size 0 before layout, gets 1 by 1.
      this(canvas, provider, canvas == null ? 1 : Math.max(1, canvas.getWidth()), canvas == null ? 1 : Math.max(1, canvas.getHeight()));
      this.antialiasingMode = antialiasingMode;
      // Any mode above 0 turns antialiasing on.
      this.antialiasing = antialiasingMode > 0;
   }

   /** Draws into pixels, width by height, with the clip reset to the whole buffer. */
   void setTarget(int[] pixels, int width, int height) {
      this.pixels = pixels;
      this.width = width * 1491524199;
      this.height = height;
      // The depth buffer is rebuilt only when its length differs from the pixel count, so a buffer
      // of the same area keeps its old depths. A new one starts at Float.MAX_VALUE, so any finite
      // depth passes the first test.
      if (this.depthBuffer == null || this.depthBuffer.length != pixels.length) {
         this.depthBuffer = new float[pixels.length];
         java.util.Arrays.fill(this.depthBuffer, Float.MAX_VALUE);
      }

      // Resetting the clip to the whole new buffer keeps an old, larger clip from indexing past a
      // smaller array.
      this.setClipBox(0, 0, width, height);
   }

   /**
    * Clamps left and top to at least 0, and right and bottom to at most the buffer size. Each edge
    * is then stored scrambled with the inverse of its read constant. Example: (-5, 10, 900, 700)
    * on a 765 by 503 buffer keeps (0, 10, 765, 503). Left is not ordered against right, and an
    * inverted box makes every clipped loop run zero times.
    */
   void setClipBox(int left, int top, int right, int bottom) {
      int width = this.width * 933732695;
      left = Math.max(0, left);
      top = Math.max(0, top);
      right = Math.min(width, right);
      bottom = Math.min(this.height, bottom);
      this.clipLeft = left * -1256432887;
      this.clipTop = top * 1054307103;
      this.clipRight = right * -318386347;
      this.clipBottom = bottom * 492894005;
   }

   /** Points drawing at the selected canvas's buffer. */
   void useSurface() {
      // Does nothing while a render target or framebuffer is bound, so drawing keeps going into
      // that buffer until it is popped.
      CanvasPixelSurface surface = (CanvasPixelSurface)this.getSurface((byte)0);
      if (surface != null && this.targets.isEmpty() && this.framebuffers.isEmpty()) {
         this.setTarget(surface.pixels, surface.getWidth(), surface.getHeight());
      }
   }

   /**
    * Scales each channel of rgb by the matching channel of colour over 256, adding one to the
    * colour channel so that 255 keeps the value. Example: 200 with 255 gives 200*256>>8 = 200, and
    * 200 with 0 gives 0. The alpha byte is dropped.
    */
   static int multiply(int rgb, int colour) {
      int red = ((rgb >> 16 & 0xff) * ((colour >> 16 & 0xff) + 1)) >> 8;
      int green = ((rgb >> 8 & 0xff) * ((colour >> 8 & 0xff) + 1)) >> 8;
      int blue = ((rgb & 0xff) * ((colour & 0xff) + 1)) >> 8;
      return red << 16 | green << 8 | blue;
   }

   /**
    * Adds channel by channel with each capped at 255, so 200 + 100 gives 255; the alpha byte is
    * dropped.
    */
   static int add(int rgb, int colour) {
      int red = Math.min(255, (rgb >> 16 & 0xff) + (colour >> 16 & 0xff));
      int green = Math.min(255, (rgb >> 8 & 0xff) + (colour >> 8 & 0xff));
      int blue = Math.min(255, (rgb & 0xff) + (colour & 0xff));
      return red << 16 | green << 8 | blue;
   }

   /** The destination pixel with the ARGB source put over it in the blend mode. */
   static int blend(int destination, int source, int mode) {
      // Mode 0 ignores alpha altogether.
      if (mode == 0) {
         return source & 0xffffff;
      }

      // Any mode other than 0 and 2 falls through to the alpha blend below, as mode 1 does.
      int alpha = source >>> 24;
      if (mode == 2) {
         // Additive: the source is scaled by its alpha and then added with each channel capped.
         // Example: 0x80FF0000 adds red 255*129>>8 = 128.
         return add(destination, multiply(source, alpha << 16 | alpha << 8 | alpha));
      }

      // Fully opaque sources skip the arithmetic.
      if (alpha == 255) {
         return source & 0xffffff;
      }

      // The masks let red and blue share one multiply and green another, and both are shifted down
      // 8 at the end. The source is weighted by alpha+1 and the destination by 256-alpha, taken
      // before the increment. Example: alpha 128 with red 255 over red 0 gives 255*129>>8 = 128.
      int inverse = 256 - alpha;
      ++alpha;
      return ((source & 0xff00ff) * alpha + (destination & 0xff00ff) * inverse & 0xff00ff00 | (source & 0xff00) * alpha + (destination & 0xff00) * inverse & 0xff0000) >>> 8;
   }

   /** Whether the mask's spans cover (x, y), both relative to the mask's top-left. */
   static boolean maskCovers(ScriptOpHelper mask, int x, int y) {
      // The mask must be the RowScriptOpHelper that createOpHelper makes, since any other helper
      // fails the cast. Rows outside the offsets array count as uncovered.
      RowScriptOpHelper rows = (RowScriptOpHelper)mask;
      if (y < 0 || y >= rows.rowOffsets.length) {
         return false;
      }

      // Row y covers the range from its offset up to offset plus span, end excluded; a span of 0
      // covers nothing.
      return x >= rows.rowOffsets[y] && x < rows.rowOffsets[y] + rows.rowSpans[y];
   }

   void plot(int x, int y, int colour, int mode) {
      // Points outside the clip are dropped one at a time, which is how line stays inside the
      // clip.
      if (x >= this.clipLeft * 573678393 && x < this.clipRight * -1593854467 && y >= this.clipTop * 432949471 && y < this.clipBottom * 2005984029) {
         int index = y * (this.width * 933732695) + x;
         this.pixels[index] = blend(this.pixels[index], colour, mode);
      }
   }

   /** Fills the part of (x, y, w, h) inside the clip. */
   void fill(int x, int y, int w, int h, int colour, int mode) {
      // Clipping first keeps the loops inside the clip. A box wholly outside gives bottom <= top
      // or right <= left, and nothing is drawn.
      int left = Math.max(x, this.clipLeft * 573678393);
      int top = Math.max(y, this.clipTop * 432949471);
      int right = Math.min(x + w, this.clipRight * -1593854467);
      int bottom = Math.min(y + h, this.clipBottom * 2005984029);
      int stride = this.width * 933732695;
      // Opaque writes take the fast path of filling whole row spans with the colour, alpha
      // dropped; a mode-1 colour with alpha 255 qualifies too.
      if (mode == 0 || colour >>> 24 == 255 && mode == 1) {
         int rgb = colour & 0xffffff;
         for (int row = top; row < bottom; ++row) {
            // One call per row covers the clipped span of that row.
            IntArrayFill.fillIntRange(this.pixels, row * stride + left, row * stride + right, rgb, (byte)6);
         }

         return;
      }

      for (int row = top; row < bottom; ++row) {
         for (int index = row * stride + left, end = row * stride + right; index < end; ++index) {
            this.pixels[index] = blend(this.pixels[index], colour, mode);
         }
      }
   }

   /** Fills (x, y, w, h) where the byte mask, placed at (maskX, maskY), is non-zero. */
   void fillMasked(int x, int y, int w, int h, int colour, int mode, byte[] mask, int maskX, int maskY) {
      int left = Math.max(x, this.clipLeft * 573678393);
      int top = Math.max(y, this.clipTop * 432949471);
      int right = Math.min(x + w, this.clipRight * -1593854467);
      int bottom = Math.min(y + h, this.clipBottom * 2005984029);
      int stride = this.width * 933732695;
      for (int row = top; row < bottom; ++row) {
         for (int column = left; column < right; ++column) {
            // The mask is read one byte per pixel with w as its row length, shifted by (maskX,
            // maskY). Example: pixel (x+2, y+1) with offsets 0 reads mask[w + 2]. Indices outside
            // the array count as uncovered.
            int index = (row - y + maskY) * w + (column - x + maskX);
            if (index >= 0 && index < mask.length && mask[index] != 0) {
               this.pixels[row * stride + column] = blend(this.pixels[row * stride + column], colour, mode);
            }
         }
      }
   }

   /** Fills (x, y, w, h) where the mask's spans, placed at (maskX, maskY), cover. */
   void fillShaped(int x, int y, int w, int h, int colour, int mode, ScriptOpHelper mask, int maskX, int maskY) {
      int left = Math.max(x, this.clipLeft * 573678393);
      int top = Math.max(y, this.clipTop * 432949471);
      int right = Math.min(x + w, this.clipRight * -1593854467);
      int bottom = Math.min(y + h, this.clipBottom * 2005984029);
      int stride = this.width * 933732695;
      for (int row = top; row < bottom; ++row) {
         for (int column = left; column < right; ++column) {
            // Unlike fillMasked, the offset is taken off the screen position, so the mask's
            // top-left sits at (maskX, maskY) on screen.
            if (maskCovers(mask, column - maskX, row - maskY)) {
               this.pixels[row * stride + column] = blend(this.pixels[row * stride + column], colour, mode);
            }
         }
      }
   }

   /** A line from (x1, y1) to (x2, y2), both ends drawn, clipped pixel by pixel. */
   void line(int x1, int y1, int x2, int y2, int colour, int mode) {
      // Integer Bresenham, with dy kept negative so one error term tracks both axes. Example:
      // (0,0) to (3,1) gives dx 3, dy -1 and error 2, and plots (0,0), (1,0), (2,1), (3,1).
      int dx = Math.abs(x2 - x1);
      int dy = -Math.abs(y2 - y1);
      int stepX = x1 < x2 ? 1 : -1;
      int stepY = y1 < y2 ? 1 : -1;
      int error = dx + dy;
      while (true) {
         this.plot(x1, y1, colour, mode);
         // The end check comes after plotting, so both ends are drawn and a zero-length line plots
         // one pixel.
         if (x1 == x2 && y1 == y2) {
            return;
         }

         int doubled = error * 2;
         if (doubled >= dy) {
            error += dy;
            x1 += stepX;
         }

         if (doubled <= dx) {
            error += dx;
            y1 += stepY;
         }
      }
   }

   /** A triangle of one colour, or shaded between the three corner colours, depth-tested when z is given. */
   void triangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int colour1, int colour2, int colour3, int mode, boolean useDepth) {
      this.fillTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, colour1, colour2, colour3, mode, useDepth, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
   }

   /**
    * A triangle filled from a square texture, depth-tested: corner n at texture coordinates (un,
    * vn), 0 to 1, interpolated in perspective by the view depths; each texel is multiplied by the
    * shade and blended by the shade's alpha, and texels of alpha 0 are left out.
    */
   void texturedTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float u1, float v1, float u2, float v2, float u3, float v3, int[] texels, int shade) {
      // A triangle with any corner at depth 0 or behind is dropped whole, not clipped, because the
      // perspective divides by each z.
      if (z1 > 0.0F && z2 > 0.0F && z3 > 0.0F) {
         this.fillTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, shade, shade, shade, 1, true, texels, u1, v1, u2, v2, u3, v3);
      }
   }

   void fillTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int colour1, int colour2, int colour3, int mode, boolean useDepth, int[] texels, float u1, float v1, float u2, float v2, float u3, float v3) {
      // Twice the signed area, with a sign that follows the winding. Dividing by it makes the
      // weights come out positive inside for either winding. A degenerate triangle, of area 0,
      // draws nothing.
      float area = (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
      if (area == 0.0F) {
         return;
      }

      // Textures are taken as square, with the square root of the texel count as the side; 16384
      // texels give 128.
      int size = texels == null ? 0 : (int)Math.sqrt((double)texels.length);
      // Only the clipped bounding box is scanned, and each pixel is tested at its centre (x+0.5,
      // y+0.5).
      int left = Math.max((int)Math.floor(Math.min(x1, Math.min(x2, x3))), this.clipLeft * 573678393);
      int right = Math.min((int)Math.ceil(Math.max(x1, Math.max(x2, x3))), this.clipRight * -1593854467);
      int top = Math.max((int)Math.floor(Math.min(y1, Math.min(y2, y3))), this.clipTop * 432949471);
      int bottom = Math.min((int)Math.ceil(Math.max(y1, Math.max(y2, y3))), this.clipBottom * 2005984029);
      int stride = this.width * 933732695;
      for (int y = top; y < bottom; ++y) {
         float py = (float)y + 0.5F;
         for (int x = left; x < right; ++x) {
            float px = (float)x + 0.5F;
            // Barycentric weights: each is the signed area opposite its corner over the whole.
            // They sum to 1, and all are 0 or above exactly when the centre is inside or on an
            // edge.
            float weight1 = ((x2 - px) * (y3 - py) - (x3 - px) * (y2 - py)) / area;
            float weight2 = ((x3 - px) * (y1 - py) - (x1 - px) * (y3 - py)) / area;
            float weight3 = 1.0F - weight1 - weight2;
            if (weight1 < 0.0F || weight2 < 0.0F || weight3 < 0.0F) {
               continue;
            }

            int index = y * stride + x;
            float z = weight1 * z1 + weight2 * z2 + weight3 * z3;
            // A pixel is skipped only when its z is greater than the stored depth and both
            // useDepth and depthTest are on, so equal depths still draw.
            if (useDepth && this.depthTest && z > this.depthBuffer[index]) {
               continue;
            }

            int colour = colour1;
            if (texels != null) {
               // Perspective-correct mapping: u/z, v/z and 1/z vary linearly on screen, so
               // dividing the first two by the third gives this pixel's u and v, scaled to texels.
               float inverse = weight1 / z1 + weight2 / z2 + weight3 / z3;
               int u = (int)((weight1 * u1 / z1 + weight2 * u2 / z2 + weight3 * u3 / z3) / inverse * (float)size);
               int v = (int)((weight1 * v1 / z1 + weight2 * v2 / z2 + weight3 * v3 / z3) / inverse * (float)size);
               // Coordinates are clamped to the edge, not wrapped, so a u of 1.0 reads the last
               // column.
               int texel = texels[Math.max(0, Math.min(size - 1, v)) * size + Math.max(0, Math.min(size - 1, u))];
               // A texel of alpha 0 leaves both the pixel and its depth untouched.
               if (texel >>> 24 == 0) {
                  continue;
               }

               // The shade keeps its own alpha for the blend, and its colour tints the texel.
               colour = colour1 & 0xff000000 | multiply(texel, colour1);
            } else if (colour1 != colour2 || colour1 != colour3) {
               colour = mix(colour1, colour2, colour3, weight1, weight2, weight3);
            }

            // Depth is written only for pixels that are drawn, after the depth test and the
            // alpha-0 texel test.
            if (useDepth) {
               this.depthBuffer[index] = z;
            }

            this.pixels[index] = blend(this.pixels[index], colour, mode);
         }
      }
   }

   /**
    * The texture's pixels as the provider builds them for a toolkit (128 square, 64 when half
    * size; opaque ones with every alpha full), or null while it is missing or not ready. Built once.
    */
   int[] texturePixels(int textureId) {
      int[] texels = this.textures.get(textureId);
      // Returns the cached array, or null when nothing is cached and there is no provider or the
      // id is at or past the provider's count.
      if (texels != null || this.textureProvider == null || textureId >= this.textureProvider.getTextureCount()) {
         return texels;
      }

      synchronized(this.textureProvider) {
         InputHandler texture = this.textureProvider.getTexture(textureId, 0);
         // A texture that is not ready returns null and is not cached, so it is asked for again on
         // the next draw.
         if (texture == null || !this.textureProvider.isTextureReady(textureId, 65280)) {
            return null;
         }

         // As SoftwareRasterizer.uploadTexture asks: blend type 2 takes the pixels as stored.
         int size = texture.halfSize ? 64 : 128;
         texels = texture.blendType * -128226297 == 2 ? this.textureProvider.getRawPixels(textureId, 0.7F, size, size, true, 0) : this.textureProvider.getPixels(textureId, 0.7F, size, size, true, 0);
         // Opaque textures get every alpha set to full, so fillTriangle never skips their texels
         // as holes.
         for (int i = 0; texture.opaque && i < texels.length; ++i) {
            texels[i] |= 0xff000000;
         }
      }

      // Stored after the lock is released; from then on this id is served from the map without the
      // provider.
      this.textures.put(textureId, texels);
      return texels;
   }

   /**
    * Mixes all four bytes, alpha included, by the weights and clamps each to 0..255. Example: red
    * 255, 0 and 0 with weights 0.5, 0.25 and 0.25 gives 127.
    */
   static int mix(int colour1, int colour2, int colour3, float weight1, float weight2, float weight3) {
      int result = 0;
      for (int shift = 0; shift < 32; shift += 8) {
         float channel = (float)(colour1 >>> shift & 0xff) * weight1 + (float)(colour2 >>> shift & 0xff) * weight2 + (float)(colour3 >>> shift & 0xff) * weight3;
         result |= Math.min(255, Math.max(0, (int)channel)) << shift;
      }

      return result;
   }

   /** Projects (x, y, z) through projection times view; out gets screen x, y and the view depth (negative when behind), as the scene's near-plane cull reads it. */
   void project(float x, float y, float z, float[] out) {
      // The matrix is read column-major: values 0, 4, 8 and 12 form its first row.
      float clipX = this.projectionView.values[0] * x + this.projectionView.values[4] * y + this.projectionView.values[8] * z + this.projectionView.values[12];
      float clipY = this.projectionView.values[1] * x + this.projectionView.values[5] * y + this.projectionView.values[9] * z + this.projectionView.values[13];
      float clipW = this.projectionView.values[3] * x + this.projectionView.values[7] * y + this.projectionView.values[11] * z + this.projectionView.values[15];
      // A w of exactly 0 is moved to 1e-5, so the divide below never divides by zero.
      if (clipW == 0.0F) {
         clipW = 1.0E-5F;
      }

      // Maps clip x of -1 to the viewport's left edge and +1 to its right edge, by centerX plus or
      // minus halfWidth; y works the same way.
      out[0] = this.centerX + this.halfWidth * clipX / clipW;
      out[1] = this.centerY + this.halfHeight * clipY / clipW;
      // Depth comes from the view matrix alone, through its third row, not from the projection.
      out[2] = this.viewMatrix.values[2] * x + this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z + this.viewMatrix.values[14];
   }

   void updateProjectionView() {
      // Must run after either matrix changes, or project keeps the old product. setViewMatrix,
      // setTransform and commitState call it.
      this.projectionView.multiply(this.viewMatrix, this.projectionMatrix);
   }

   void clear(int flags, int colour) {
      // The colour clear goes through fill in mode 0, so it keeps to the current clip and drops
      // the alpha byte.
      if ((flags & 1) != 0) {
         this.fill(0, 0, this.width * 933732695, this.height, colour, 0);
      }

      if ((flags & 2) != 0) {
         // The depth clear, by contrast, covers the whole buffer whatever the clip.
         java.util.Arrays.fill(this.depthBuffer, Float.MAX_VALUE);
      }
   }

   /** Reads the frame's w by h pixels at (x, y); outside the frame reads 0. */
   int[] readPixels(int x, int y, int w, int h) {
      // Always a new array of w*h, where points outside the buffer stay 0.
      int[] result = new int[w * h];
      int stride = this.width * 933732695;
      for (int row = 0; row < h; ++row) {
         for (int column = 0; column < w; ++column) {
            int fx = x + column;
            int fy = y + row;
            if (fx >= 0 && fy >= 0 && fx < stride && fy < this.height) {
               result[row * w + column] = this.pixels[fy * stride + fx];
            }
         }
      }

      return result;
   }

   SoftwareSprite spriteFrom(ImageData image) {
      // The image's width serves as both the scan width and the sprite width, so its pixels are
      // read as tightly packed rows; its margins are copied afterwards.
      SoftwareSprite sprite = SoftwareSprite.copyOf(this, image.getPixels(false), 0, image.getWidth(), image.getWidth(), image.getHeight(), true);
      sprite.setMargins(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
      return sprite;
   }

   /** A sprite holding the frame's w by h pixels at (x, y), opaque unless transparent keeps 0 as a hole. */
   SoftwareSprite spriteFromFrame(int x, int y, int w, int h, boolean transparent) {
      int[] copied = this.readPixels(x, y, w, h);
      // Opaque copies have every alpha forced to 255, while transparent ones keep the buffer's
      // values as read.
      if (!transparent) {
         for (int index = 0; index < copied.length; ++index) {
            copied[index] |= 0xff000000;
         }
      }

      return new SoftwareSprite(this, copied, w, h, !transparent);
   }

   TextRenderer font(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
      int[] widths = new int[sprites.length];
      int[] heights = new int[sprites.length];
      boolean hasAlpha = false;
      // One pass gathers each glyph's size and whether any glyph has alpha; the glyphs then take
      // the sprites' fields.
      for (int index = 0; index < sprites.length; ++index) {
         widths[index] = sprites[index].width;
         heights[index] = sprites[index].height;
         if (sprites[index].alpha != null) {
            hasAlpha = true;
         }
      }

      GlyphSprite[] glyphs = new GlyphSprite[sprites.length];
      for (int index = 0; index < sprites.length; ++index) {
         IndexedSprite sprite = sprites[index];
         glyphs[index] = new GlyphSprite(sprite.width, sprite.height, sprite.offsetX, sprite.offsetY, sprite.pixels, sprite.alpha);
      }

      // Text takes the caller's ARGB colour: the plain font draws the glyphs' shapes in it.
      if (antialiased && hasAlpha) {
         // The alpha renderer needs both the antialiased request and at least one glyph with
         // alpha; otherwise the indexed renderer is used.
         return new AlphaTextRenderer(this, metrics, glyphs, widths, heights);
      }

      return new IndexedTextRenderer(this, metrics, glyphs, widths, heights);
   }

   /** Draws into an off-screen buffer of the target's size until the target is popped. */
   @Override
   void pushRenderTarget(RenderTarget target) {
      // Saves the buffer, the depth buffer and a six-int record of size and clip, which
      // popRenderTarget restores in the same order.
      this.savedBuffers.push(this.pixels);
      this.savedDepths.push(this.depthBuffer);
      this.savedSizes.push(new int[] {this.width * 933732695, this.height, this.clipLeft * 573678393, this.clipTop * 432949471, this.clipRight * -1593854467, this.clipBottom * 2005984029});
      this.targets.push(target);
      // A target of size 0 still gets a one-pixel buffer.
      int targetWidth = Math.max(1, target.getWidth());
      int targetHeight = Math.max(1, target.getHeight());
      // Nulling the depth buffer makes setTarget build a new, cleared one even when the areas
      // match, so the saved depths are not drawn over.
      this.depthBuffer = null;
      this.setTarget(new int[targetWidth * targetHeight], targetWidth, targetHeight);
   }

   /** Hands what was drawn to the target and draws on the buffer before it again. */
   @Override
   void popRenderTarget(RenderTarget target) {
      // A pop without a matching push is ignored.
      if (this.targets.isEmpty()) {
         return;
      }

      // The target popped is the latest pushed; the argument plays no part in choosing it.
      RenderTarget drawn = this.targets.pop();
      int drawnWidth = this.width * 933732695;
      int[] drawnPixels = this.pixels;
      // Alpha is forced to full before handing over, so the target receives opaque pixels.
      for (int index = 0; index < drawnPixels.length; ++index) {
         drawnPixels[index] |= 0xff000000;
      }

      // Hands over the whole buffer, with the width as its row stride.
      drawn.drawPixels(0, 0, drawnWidth, this.height, drawnPixels, 0, drawnWidth);
      // The depth buffer is restored before setTarget, so that buffer of the same length is kept.
      // The clip is put back after, because setTarget resets it.
      int[] size = this.savedSizes.pop();
      this.depthBuffer = this.savedDepths.pop();
      this.setTarget(this.savedBuffers.pop(), size[0], size[1]);
      this.setClipBox(size[2], size[3], size[4], size[5]);
   }

   @Override
   CanvasSurface createSurface(Canvas canvas, int width, int height) {
      return new CanvasPixelSurface(canvas, width, height);
   }

   @Override
   CanvasSurface newSurface(Canvas canvas, int width, int height) {
      return new CanvasPixelSurface(canvas, width, height);
   }

   @Override
   void resizeSurface(int width, int height) throws SurfaceException {
      CanvasPixelSurface surface = (CanvasPixelSurface)this.getSurface((byte)0);
      // Without a selected surface there is nothing to resize, so it throws.
      if (surface == null) {
         throw new SurfaceException("");
      }

      surface.resize(width, height);
      // Resizing replaces the surface's array, so useSurface must re-point pixels at it before the
      // texture provider is told.
      this.redrawNeeded = true;
      this.useSurface();
      if (this.textureProvider != null) {
         this.textureProvider.onSurfaceChanged(0);
      }
   }

   /** Shows the selected canvas's buffer on it. */
   @Override
   public void swapBuffers() {
      CanvasPixelSurface surface = (CanvasPixelSurface)this.getSurface((byte)0);
      if (surface != null) {
         surface.show();
      }
   }

   @Override
   public void r(int left, int top, int right, int bottom) {
      // Sets the clip outright, clamped to the buffer.
      this.useSurfaceIfUnset();
      this.setClipBox(left, top, right, bottom);
   }

   /** Narrows the clip to its overlap with (left, top)-(right, bottom). */
   @Override
   public void o(int left, int top, int right, int bottom) {
      this.useSurfaceIfUnset();
      // Example: a clip of (0, 0, 765, 503) narrowed by (100, 50, 900, 400) becomes (100, 50, 765,
      // 400).
      this.setClipBox(Math.max(left, this.clipLeft * 573678393), Math.max(top, this.clipTop * 432949471), Math.min(right, this.clipRight * -1593854467), Math.min(bottom, this.clipBottom * 2005984029));
   }

   @Override
   public void L() {
      this.useSurfaceIfUnset();
      // Resets the clip to the whole buffer.
      this.setClipBox(0, 0, this.width * 933732695, this.height);
   }

   /** The clip as left, top, right, bottom. */
   @Override
   public void qa(int[] values) {
      values[0] = this.clipLeft * 573678393;
      values[1] = this.clipTop * 432949471;
      values[2] = this.clipRight * -1593854467;
      values[3] = this.clipBottom * 2005984029;
   }

   /** Follows the selected canvas when no render target is bound. */
   void useSurfaceIfUnset() {
      CanvasPixelSurface surface = (CanvasPixelSurface)this.getSurface((byte)0);
      // The arrays are compared by reference, so only a new surface array, after a resize or a
      // change of canvas, triggers the re-point.
      if (surface != null && this.targets.isEmpty() && this.framebuffers.isEmpty() && this.pixels != surface.pixels) {
         this.useSurface();
      }
   }

   /** Clears: bit 0 of flags the colour (to colour), bit 1 the depth. */
   @Override
   public void ba(int flags, int colour) {
      this.useSurfaceIfUnset();
      this.clear(flags, colour);
   }

   @Override
   public void B(int x, int y, int width, int height, int colour, int mode) {
      this.useSurfaceIfUnset();
      this.fill(x, y, width, height, colour, mode);
   }

   @Override
   public void XA(int x, int y, int length, int colour, int mode) {
      this.useSurfaceIfUnset();
      // A row one pixel high and length pixels long.
      this.fill(x, y, length, 1, colour, mode);
   }

   @Override
   public void G(int x, int y, int length, int colour, int mode) {
      this.useSurfaceIfUnset();
      // A column one pixel wide and length pixels tall.
      this.fill(x, y, 1, length, colour, mode);
   }

   @Override
   public void drawLine(int x1, int y1, int x2, int y2, int colour, int mode) {
      this.useSurfaceIfUnset();
      this.line(x1, y1, x2, y2, colour, mode);
   }

   @Override
   public void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
      this.useSurfaceIfUnset();
      this.fillMasked(x, y, width, height, colour, mode, mask, maskX, maskY);
   }

   @Override
   public void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.useSurfaceIfUnset();
      this.fillShaped(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   @Override
   public void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      this.useSurfaceIfUnset();
      // Depth-tested, in the caller's blend mode.
      this.triangle((float)x1, (float)y1, z1, (float)x2, (float)y2, z2, (float)x3, (float)y3, z3, colour1, colour2, colour3, mode, true);
   }

   @Override
   public void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      this.useSurfaceIfUnset();
      // Always mode 1 with no depth test, so the colour's alpha decides the blend.
      this.triangle((float)x1, (float)y1, 0.0F, (float)x2, (float)y2, 0.0F, (float)x3, (float)y3, 0.0F, colour, colour, colour, 1, false);
   }

   @Override
   public void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
      this.useSurfaceIfUnset();
      this.triangle((float)x1, (float)y1, 0.0F, (float)x2, (float)y2, 0.0F, (float)x3, (float)y3, 0.0F, colour1, colour2, colour3, 1, false);
   }

   @Override
   public AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      // The copy flag is not used; true is always passed on.
      return SoftwareSprite.copyOf(this, pixels, offset, scanWidth, width, height, true);
   }

   @Override
   public AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha) {
      return new SoftwareSprite(this, new int[width * height], width, height, alpha);
   }

   @Override
   public AbstractCanvas createSpriteFromImage(ImageData image, boolean unused) {
      return this.spriteFrom(image);
   }

   /** A sprite of the float texels (four a texel, 0 to 1) made into ARGB. */
   @Override
   public AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels) {
      int[] argb = new int[width * height];
      for (int index = 0; index < argb.length; ++index) {
         int texel = 0;
         for (int channel = 0; channel < 4; ++channel) {
            int value = Math.min(255, Math.max(0, (int)(texels[index * 4 + channel] * 255.0F)));
            // Channels 0, 1 and 2 go to bits 16, 8 and 0 (red, green, blue), and channel 3 goes to
            // the top byte. Example: texel (1, 0.5, 0, 1) gives 0xFF7F0000.
            texel |= value << (channel == 3 ? 24 : 16 - channel * 8);
         }

         argb[index] = texel;
      }

      return new SoftwareSprite(this, argb, width, height, true);
   }

   @Override
   public ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths) {
      RowScriptOpHelper helper = new RowScriptOpHelper();
      // The arrays are kept as given, not copied, so later edits by the caller change the shape;
      // width and height are not used.
      helper.rowOffsets = starts;
      helper.rowSpans = lengths;
      return helper;
   }

   @Override
   public TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
      return this.font(metrics, sprites, antialiased);
   }

   /** Reads the frame's pixels at (x, y), width by height. */
   @Override
   public int[] az(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   }

   @Override
   public void setViewport(int x, int y, int width, int height) {
      this.viewportX = x;
      this.viewportY = y;
      this.viewportWidth = width;
      this.viewportHeight = height;
      // Example: (0, 0, 765, 503) gives halfWidth 382.5 and a centre of (382.5, 251.5), so project
      // maps clip x of -1 to 0 and +1 to 765.
      this.halfWidth = (float)width / 2.0F;
      this.halfHeight = (float)height / 2.0F;
      this.centerX = (float)x + this.halfWidth;
      this.centerY = (float)y + this.halfHeight;
   }

   @Override
   public void setViewMatrix(Matrix4 matrix) {
      this.viewMatrix.set(matrix);
      this.updateProjectionView();
   }

   @Override
   public void setTransform(Transform2 transform) {
      // The transform is kept, turned into the view matrix, and the product is refreshed in one
      // step.
      this.currentTransform.set(transform);
      this.viewMatrix.setFromTransform(transform);
      this.updateProjectionView();
   }

   @Override
   public void setFogEnabled(boolean enabled) {
      this.fogEnabled = enabled;
   }

   @Override
   public void setWireframe(boolean enabled) {
      this.wireframe = enabled;
   }

   @Override
   public void setAntialiasing(boolean enabled) {
      this.antialiasing = enabled;
   }

   @Override
   public void setDithering(boolean enabled) {
      this.dithering = enabled;
   }

   /** The sun: its colour, the ambient and sun intensities, and the direction it shines from. */
   @Override
   public void m(int colour, float ambient, float intensity, float x, float y, float z) {
      this.sunColour = colour;
      this.ambientIntensity = ambient;
      this.sunIntensity = intensity;
      this.sunDirection[0] = x;
      this.sunDirection[1] = y;
      this.sunDirection[2] = z;
   }

   /** How bright the whole scene is lit. */
   @Override
   public void IA(float value) {
      this.lightScale = value;
   }

   @Override
   public void it(float value) {
      this.ambientIntensity = value;
   }

   /** Fog colour. */
   @Override
   public void J(int value) {
      this.fogColour = value;
   }

   /** Fog from near to far. */
   @Override
   public void fr(float near, float far) {
      this.fogNear = near;
      this.fogFar = far;
   }

   @Override
   public CacheEntry getDeviceInfo() {
      return new CacheEntry(0, "", 1, "", 0L);
   }

   /** Memory the toolkit has for buffers, in bytes: the Java heap left. */
   @Override
   public int za() {
      // Free heap is the maximum minus what is allocated but not free, that is max - total + free,
      // capped at Integer.MAX_VALUE so it fits an int.
      return (int)Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory());
   }

   /** Drops the canvases' buffers and the render targets. */
   @Override
   void disposeAll() {
      // The stacks are dropped without popping, which abandons any bound render target.
      this.targets.clear();
      this.savedBuffers.clear();
      this.savedDepths.clear();
      this.savedSizes.clear();
      this.pixels = new int[1];
      this.depthBuffer = new float[1];
      // This is 1 in the form setTarget stores the width, so width reads back as 1.
      this.width = 1491524199;
      this.height = 1;
      this.setClipBox(0, 0, 1, 1);
   }

   @Override
   public Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast) {
      return new SoftwareModel(this, builder, flags, ambient, contrast);
   }

   @Override
   public boolean hasFeature() {
      return false;
   }

   @Override
   public boolean hasCapability() {
      return false;
   }

   @Override
   public boolean supportsFloat() {
      return false;
   }

   @Override
   public void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode) {
      // Draws width parallel lines across the line's minor axis. Width 3 gives offsets -1, 0 and
      // 1, width 4 gives -2 to 1, and a width of 0 or less draws nothing.
      for (int offset = -(width / 2); offset < width - width / 2; ++offset) {
         // Mostly horizontal lines are thickened vertically, and steep ones horizontally.
         if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
            this.drawLine(x1, y1 + offset, x2, y2 + offset, colour, mode);
         } else {
            this.drawLine(x1 + offset, y1, x2 + offset, y2, colour, mode);
         }
      }
   }

   @Override
   public boolean supportsDithering() {
      return false;
   }

   @Override
   public void ma(boolean enabled) {
      this.depthTest = enabled;
   }

   /** A new frame starts; value is the frame's clock, kept for what is drawn in it. */
   @Override
   public void beginFrame(int value) {
      this.frameValue = value;
   }

   @Override
   public AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return this.createSprite(pixels, offset, scanWidth, width, height, copy);
   }

   @Override
   public boolean supportsPolygonMode() {
      return false;
   }

   @Override
   public void projectVertex(float x, float y, float z, float[] out) {
      this.project(x, y, z, out);
   }

   @Override
   public boolean supportsMipmaps() {
      return false;
   }

   @Override
   public int dz() {
      // The buffer width, unscrambled.
      return this.width * 933732695;
   }

   @Override
   public boolean supportsTwoSided() {
      return false;
   }

   @Override
   public FrameBuffer createRenderTarget() {
      return new ArrayFramebuffer(this);
   }

   @Override
   public void ip(int index, float x, float y, float z, float radius, float intensity) {
      this.pointLight(index, x, y, z, radius, intensity);
   }

   @Override
   public boolean supportsDepthBias() {
      return false;
   }

   @Override
   public boolean supportsFog() {
      return false;
   }

   @Override
   public void DA(int colour, ScriptOpHelper helper, int x, int y) {
      this.fillShape(colour, helper, x, y);
   }

   /** Like the native software toolkit, this one makes no environment objects. */
   @Override
   public SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return null;
   }

   /** Drawing is done in place as each call comes, so nothing is pending; swapBuffers shows the frame. */
   @Override
   public void endFrame() {
   }

   @Override
   public AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent) {
      return this.spriteFromFrame(x, y, width, height, transparent);
   }

   /** Drawing is done in place as each call comes, so nothing is pending; swapBuffers shows the frame. */
   @Override
   public void flushBuffers() {
   }

   @Override
   public boolean supportsCompression() {
      return false;
   }

   @Override
   public boolean supportsShaders() {
      return false;
   }

   @Override
   public boolean supportsAntialiasing() {
      return false;
   }

   @Override
   public Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new CanvasTerrain(this, width, length, heights, colours, tileSize);
   }

   @Override
   public int dr() {
      // The buffer height.
      return this.height;
   }

   @Override
   public boolean supportsTexturing() {
      return false;
   }

   @Override
   public boolean supportsParticles() {
      return false;
   }

   @Override
   public boolean supportsMultisampling() {
      return false;
   }

   /** Drawing is done in place as each call comes, so nothing is pending; swapBuffers shows the frame. */
   @Override
   public void finishFrame() {
   }

   @Override
   public boolean supportsLighting() {
      return false;
   }

   @Override
   public boolean supportsCubeMaps() {
      return false;
   }

   @Override
   public boolean supportsTerrain() {
      return false;
   }

   @Override
   public boolean supportsWater() {
      return false;
   }

   @Override
   public boolean supportsShadows() {
      return false;
   }

   @Override
   public boolean supportsBillboards() {
      return false;
   }

   @Override
   public boolean supportsSoftwareRendering() {
      return true;
   }

   @Override
   public int[] ee(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   }

   @Override
   public void resetCenter() {
      // The viewport becomes the whole buffer, centred.
      this.setViewport(0, 0, this.width * 933732695, this.height);
   }

   /** Like the native software toolkit, this one makes no environment objects. */
   @Override
   public SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2) {
      return null;
   }

   @Override
   public boolean supportsFloatTextures() {
      return false;
   }

   @Override
   public TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
      return this.font(metrics, sprites, antialiased);
   }

   @Override
   public int getTextureUnitCount() {
      return 1;
   }

   @Override
   public void drawParticles(ParticleGroup group) {
      this.particles(group);
   }

   @Override
   public void commitState() {
      this.updateProjectionView();
   }

   @Override
   public boolean supportsRectangles() {
      return true;
   }

   /** Shows the rectangle of the buffer on the canvas now. */
   @Override
   public void markDirty(int x, int y, int width, int height) {
      CanvasPixelSurface surface = (CanvasPixelSurface)this.getSurface((byte)0);
      if (surface != null) {
         surface.show(x, y, width, height);
      }
   }

   @Override
   public boolean supportsHardwareSkinning() {
      return false;
   }

   @Override
   public void resetState() {
      // Every state is zeroed, then the depth test is turned back on and fog and wireframe are
      // turned off.
      java.util.Arrays.fill(this.states, 0);
      this.depthTest = true;
      this.fogEnabled = false;
      this.wireframe = false;
   }

   @Override
   public boolean supportsVertexBuffers() {
      return false;
   }

   /** The framebuffer drawn into, or null while drawing goes to the canvas. */
   FrameBuffer getCurrent(int dummy) {
      // peek gives the most recently pushed framebuffer.
      return this.framebuffers.isEmpty() ? null : this.framebuffers.peek();
   }

   /** Draws into the framebuffer until it is unbound; its arrays arrive through applyLayout. */
   @Override
   void pushFramebuffer(FrameBuffer framebuffer) {
      this.savedBuffers.push(this.pixels);
      this.savedDepths.push(this.depthBuffer);
      this.savedSizes.push(new int[] {this.width * 933732695, this.height, this.clipLeft * 573678393, this.clipTop * 432949471, this.clipRight * -1593854467, this.clipBottom * 2005984029});
      this.framebuffers.push(framebuffer);
      // Unlike pushRenderTarget, nothing here re-points pixels, so drawing stays on the old buffer
      // until applyLayout is called.
      framebuffer.refresh();
   }

   @Override
   void popFramebuffer(FrameBuffer framebuffer) {
      if (this.framebuffers.isEmpty()) {
         return;
      }

      // The argument is not used; the latest pushed framebuffer is removed.
      this.framebuffers.pop();
      // What was drawn is opaque, as in popRenderTarget, so a canvas with alpha shows it.
      for (int index = 0; index < this.pixels.length; ++index) {
         this.pixels[index] |= 0xff000000;
      }

      // Restored in the same order as popRenderTarget: depth first so setTarget keeps it, then the
      // clip, which setTarget resets.
      int[] size = this.savedSizes.pop();
      this.depthBuffer = this.savedDepths.pop();
      this.setTarget(this.savedBuffers.pop(), size[0], size[1]);
      this.setClipBox(size[2], size[3], size[4], size[5]);
   }

   /** The current framebuffer's arrays, width by height; a missing one is made here. */
   void applyLayout(int width, int height, int[] pixels, float[] depth) {
      width = Math.max(1, width);
      height = Math.max(1, height);
      // A depth array too short for width by height is dropped, and setTarget then makes one sized
      // to the pixels.
      this.depthBuffer = depth != null && depth.length >= width * height ? depth : null;
      // Missing pixels get a new all-black array of width by height.
      this.setTarget(pixels != null ? pixels : new int[width * height], width, height);
   }

   /** The point light at index: position, radius and intensity. */
   void pointLight(int index, float x, float y, float z, float radius, float intensity) {
      // Indices outside pointLights are ignored.
      if (index >= 0 && index < this.pointLights.length) {
         float[] light = this.pointLights[index];
         light[0] = x;
         light[1] = y;
         light[2] = z;
         light[3] = radius;
         light[4] = intensity;
      }
   }

   /** Fills the mask's spans with colour, its top-left at (x, y). */
   void fillShape(int colour, ScriptOpHelper helper, int x, int y) {
      this.useSurfaceIfUnset();
      RowScriptOpHelper rows = (RowScriptOpHelper)helper;
      for (int row = 0; row < rows.rowOffsets.length; ++row) {
         // Each row becomes one fill of height 1 in mode 1, so the colour's alpha blends it.
         this.fill(x + rows.rowOffsets[row], y + row, rows.rowSpans[row], 1, colour, 1);
      }
   }

   /** Each particle as a square of its size and colour, where it projects in front of the camera. */
   void particles(ParticleGroup group) {
      this.useSurfaceIfUnset();
      float[] screen = new float[3];
      ParticleLink head = group.particles.head;
      // Walks the circular list from the head's next link back to the head, stopping early at a
      // null link and skipping links that are not particles.
      for (ParticleLink link = head.next; link != head && link != null; link = link.next) {
         if (!(link instanceof Particle)) {
            continue;
         }

         Particle particle = (Particle)link;
         // Positions have 12 fraction bits, so 8192 >> 12 is 2. They go in as x, y and z in the
         // order pixelX, targetY, targetX.
         float x = (float)(particle.pixelX >> 12);
         float y = (float)(particle.targetY >> 12);
         float z = (float)(particle.targetX >> 12);
         this.project(x, y, z, screen);
         // Points that project reports as behind the camera are skipped.
         if (screen[2] < 0.0F) {
            continue;
         }

         // Recomputes clip w, which project does not return, to shrink the square with distance.
         // The size is velocityX>>12 times halfWidth over w, with w below 1 taken as 1 and the
         // result at least 1 pixel. Example: size 4, halfWidth 382.5 and w 100 give 15.
         float w = this.projectionView.values[3] * x + this.projectionView.values[7] * y + this.projectionView.values[11] * z + this.projectionView.values[15];
         int size = Math.max(1, (int)((float)(particle.velocityX >> 12) * this.halfWidth / Math.max(1.0F, w)));
         int colour = particle.pixelY;
         // With useSavedAlpha set, the top byte comes from alpha; otherwise pixelY's own top byte
         // is kept.
         if (particle.useSavedAlpha) {
            colour = (particle.alpha & 0xff) << 24 | colour & 0xffffff;
         }

         // A square centred on the projected point; mode 2 adds light for blend particles, and
         // mode 1 blends by alpha for the rest.
         this.fill((int)screen[0] - size / 2, (int)screen[1] - size / 2, size, size, colour, particle.blend ? 2 : 1);
      }
   }
}
