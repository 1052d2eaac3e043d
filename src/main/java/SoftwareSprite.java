/**
 * A sprite of the software toolkit: ARGB pixels (alpha used only when hasAlpha, otherwise a pixel
 * of 0 is transparent), drawn into the CanvasRenderer's pixel buffer. The four margins pad the
 * image inside the frame it is placed in. Drawing takes a combine mode (0 multiplies the pixels by
 * the colour, 1 draws them as they are, 2 adds the colour, 3 replaces their colour) and a blend
 * mode (0 opaque, 1 alpha, 2 additive), as the hardware sprites do.
 */
public class SoftwareSprite extends AbstractCanvas {
   CanvasRenderer renderer;
   int[] pixels;
   int width;
   int height;
   boolean hasAlpha;
   int marginLeft;
   int marginTop;
   int marginRight;
   int marginBottom;
   /** Captured from the frame at the sprite's size; while set, drawn pixels are multiplied by it. */
   int[] overlay;

   /**
    * The pixels array is kept, not copied, so later writes through setPixelColor, copyFromFrame or
    * writeRegion also change the caller's array.
    */
   SoftwareSprite(CanvasRenderer renderer, int[] pixels, int width, int height, boolean hasAlpha) {
      this.renderer = renderer;
      this.pixels = pixels;
      this.width = width;
      this.height = height;
      this.hasAlpha = hasAlpha;
   }

   /**
    * A copy of width by height pixels read from source, rows scanWidth apart from offset. Where
    * alpha is allowed it is used only if some pixel carries one; pixels without any are opaque
    * except 0.
    */
   static SoftwareSprite copyOf(CanvasRenderer renderer, int[] source, int offset, int scanWidth, int width, int height, boolean hasAlpha) {
      // Rows are packed tight at width apart, so any gap a larger scanWidth leaves between rows is
      // dropped; source must hold at least offset + (height - 1) * scanWidth + width entries, or
      // arraycopy throws.
      int[] pixels = new int[width * height];
      boolean anyAlpha = false;
      for (int row = 0; row < height; ++row) {
         System.arraycopy(source, offset + row * scanWidth, pixels, row * width, width);
      }

      // The scan stops at the first pixel whose top byte is set and never runs when hasAlpha is
      // false; for example, hasAlpha true with every top byte 0 still yields a sprite whose 0
      // pixels are transparent and all others opaque.
      for (int index = 0; hasAlpha && !anyAlpha && index < pixels.length; ++index) {
         anyAlpha = pixels[index] >>> 24 != 0;
      }

      return new SoftwareSprite(renderer, pixels, width, height, anyAlpha);
   }

   /**
    * Values are stored as given; getWidth and getHeight add them to the image size, and drawAt,
    * drawStretched and drawMapped offset by the left and top ones.
    */
   void setMargins(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
   }

   /**
    * out needs at least four entries; they come back in setMargins' order.
    */
   void getMargins(int[] out) {
      out[0] = this.marginLeft;
      out[1] = this.marginTop;
      out[2] = this.marginRight;
      out[3] = this.marginBottom;
   }

   /** The colour and alpha (alpha in the top byte) of source pixel index after the combine mode. */
   int shade(int index, int combine, int colour) {
      int pixel = this.pixels[index];
      // Without alpha, 0 gives alpha 0 and every other pixel 255, even one whose top byte is
      // nonzero.
      int alpha = this.hasAlpha ? pixel >>> 24 : pixel == 0 ? 0 : 255;
      // A fully transparent pixel returns 0 before any mode applies, so callers can skip it by its
      // top byte alone.
      if (alpha == 0) {
         return 0;
      }

      int rgb = pixel & 0xffffff;
      if (combine == 0) {
         rgb = CanvasRenderer.multiply(rgb, colour);
         // Only combine 0 lets the colour's alpha scale the pixel's: colour alpha 255 leaves it
         // unchanged (alpha * 256 >> 8), while colour alpha 127 halves it, e.g. 255 * 128 >> 8 =
         // 127.
         alpha = alpha * ((colour >>> 24) + 1) >> 8;
      } else if (combine == 2) {
         rgb = CanvasRenderer.add(rgb, colour);
      } else if (combine == 3) {
         rgb = colour & 0xffffff;
      }

      // The overlay is indexed like pixels, so it stays aligned with the image wherever the image
      // is drawn, not with the place it was captured.
      if (this.overlay != null) {
         rgb = CanvasRenderer.multiply(rgb, this.overlay[index]);
      }

      return alpha << 24 | rgb;
   }

   /**
    * Draws the source rectangle (sx, sy, sw, sh) of this sprite stretched onto (x, y, w, h) of the
    * target, inside its clip.
    */
   void drawScaled(int x, int y, int w, int h, int sx, int sy, int sw, int sh, int combine, int colour, int blend) {
      // Nonpositive sizes draw nothing; the check also keeps w and h out of the divisions below.
      if (w <= 0 || h <= 0 || sw <= 0 || sh <= 0) {
         return;
      }

      CanvasRenderer target = this.renderer;
      // target.pixels is fetched only after useSurfaceIfUnset, so the loop writes into the array
      // that call leaves in place.
      target.useSurfaceIfUnset();
      int[] dest = target.pixels;
      // dest is addressed as row * stride + column throughout.
      int stride = target.width * 933732695;
      // The drawn area is the target rectangle cut to the clip; when they do not meet, left >=
      // right or top >= bottom and the loops do nothing.
      int left = Math.max(x, target.clipLeft * 573678393);
      int top = Math.max(y, target.clipTop * 432949471);
      int right = Math.min(x + w, target.clipRight * -1593854467);
      int bottom = Math.min(y + h, target.clipBottom * 2005984029);
      for (int dy = top; dy < bottom; ++dy) {
         // Nearest-neighbour scaling by integer division: with h = 2 * sh, target rows y and y + 1
         // both read source row sy, y + 2 and y + 3 read sy + 1, and so on.
         int srcRow = (sy + (dy - y) * sh / h) * this.width;
         int destRow = dy * stride;
         for (int dx = left; dx < right; ++dx) {
            // Columns map the same way: with sw = 4 and w = 8, dx - x = 3 reads column sx + 12 / 8
            // = sx + 1.
            int source = this.shade(srcRow + sx + (dx - x) * sw / w, combine, colour);
            // Only pixels with nonzero alpha after shading reach the blend, so transparent source
            // pixels leave dest untouched.
            if (source >>> 24 != 0) {
               dest[destRow + dx] = CanvasRenderer.blend(dest[destRow + dx], source, blend);
            }
         }
      }
   }

   /** Draws the image at its own size, moved in by the top-left margins. */
   void drawAt(int x, int y, int combine, int colour, int blend) {
      // The whole image is the source rectangle at a 1:1 scale, so drawScaled's mapping reduces to
      // a copy offset by the top-left margins.
      this.drawScaled(x + this.marginLeft, y + this.marginTop, this.width, this.height, 0, 0, this.width, this.height, combine, colour, blend);
   }

   /** Draws the padded frame stretched over (x, y, w, h); the margins scale with it. */
   void drawStretched(int x, int y, int w, int h, int combine, int colour, int blend) {
      int frameWidth = this.getWidth();
      int frameHeight = this.getHeight();
      // Margins and image scale by w / frameWidth and h / frameHeight: with width 10, margins 2
      // and 2 (frame 14) and w = 28, the image starts at x + 4 and is 20 wide.
      int left = x + this.marginLeft * w / frameWidth;
      int top = y + this.marginTop * h / frameHeight;
      this.drawScaled(left, top, this.width * w / frameWidth, this.height * h / frameHeight, 0, 0, this.width, this.height, combine, colour, blend);
   }

   /** Fills (x, y, w, h) with copies of the image, each copy the padded frame's size. */
   void drawTiled(int x, int y, int w, int h, int combine, int colour, int blend) {
      int stepX = this.getWidth();
      int stepY = this.getHeight();
      // A zero step would never advance the loops below, so an empty frame draws nothing.
      if (stepX <= 0 || stepY <= 0) {
         return;
      }

      int[] clip = new int[4];
      // clip gets four values from the renderer before o is called with the fill rectangle, and
      // the same four go back to r once every tile is drawn, in that order.
      this.renderer.qa(clip);
      this.renderer.o(x, y, x + w, y + h);
      // Tiles start at (x, y) and repeat every frame size until they pass the far edge: with w =
      // 30 and a frame 14 wide, tile columns start at x, x + 14 and x + 28.
      for (int tileY = y; tileY < y + h; tileY += stepY) {
         for (int tileX = x; tileX < x + w; tileX += stepX) {
            // Each tile goes through drawAt, so its margins offset the image inside the tile.
            this.drawAt(tileX, tileY, combine, colour, blend);
         }
      }

      this.renderer.r(clip[0], clip[1], clip[2], clip[3]);
   }

   /**
    * Draws the image over the parallelogram whose top-left corner is (x0, y0), top-right (x1, y1)
    * and bottom-left (x2, y2), sampling it backwards from each covered target pixel. A mask, where
    * given, limits the drawing to its spans, placed at (maskX, maskY).
    */
   void drawMapped(float x0, float y0, float x1, float y1, float x2, float y2, int combine, int colour, int blend, ScriptOpHelper mask, int maskX, int maskY) {
      float ux = x1 - x0;
      float uy = y1 - y0;
      float vx = x2 - x0;
      float vy = y2 - y0;
      // u and v come from inverting the map from (u, v) to (ux * u + vx * v, uy * u + vy * v); a
      // zero determinant means the three corners are collinear and there is no area to fill.
      float determinant = ux * vy - uy * vx;
      if (determinant == 0.0F) {
         return;
      }

      CanvasRenderer target = this.renderer;
      target.useSurfaceIfUnset();
      // The fourth corner completes the parallelogram; the bounding box of all four, cut to the
      // clip, limits the pixels tested.
      float x3 = x1 + vx;
      float y3 = y1 + vy;
      int left = Math.max((int)Math.floor(Math.min(Math.min(x0, x1), Math.min(x2, x3))), target.clipLeft * 573678393);
      int right = Math.min((int)Math.ceil(Math.max(Math.max(x0, x1), Math.max(x2, x3))), target.clipRight * -1593854467);
      int top = Math.max((int)Math.floor(Math.min(Math.min(y0, y1), Math.min(y2, y3))), target.clipTop * 432949471);
      int bottom = Math.min((int)Math.ceil(Math.max(Math.max(y0, y1), Math.max(y2, y3))), target.clipBottom * 2005984029);
      int frameWidth = this.getWidth();
      int frameHeight = this.getHeight();
      int[] dest = target.pixels;
      int stride = target.width * 933732695;
      for (int y = top; y < bottom; ++y) {
         for (int x = left; x < right; ++x) {
            // The mask is tested at the pixel's position relative to (maskX, maskY) before any
            // mapping, and pixels it rejects are skipped.
            if (mask != null && !CanvasRenderer.maskCovers(mask, x - maskX, y - maskY)) {
               continue;
            }

            // Pixel centres are tested, hence the 0.5 offset.
            float px = (float)x + 0.5F - x0;
            float py = (float)y + 0.5F - y0;
            float u = (px * vy - py * vx) / determinant;
            float v = (ux * py - uy * px) / determinant;
            // u and v run over [0, 1) inside the parallelogram; anything outside lies in the
            // bounding box but not in the shape.
            if (u < 0.0F || u >= 1.0F || v < 0.0F || v >= 1.0F) {
               continue;
            }

            // u and v span the padded frame, so margins are subtracted and positions in a margin
            // are skipped: with frameWidth 14 and marginLeft 2, u = 0.5 reads column 7 - 2 = 5,
            // while u = 0.1 gives 1 - 2 = -1 and is skipped.
            int sx = (int)(u * (float)frameWidth) - this.marginLeft;
            int sy = (int)(v * (float)frameHeight) - this.marginTop;
            if (sx < 0 || sy < 0 || sx >= this.width || sy >= this.height) {
               continue;
            }

            int source = this.shade(sy * this.width + sx, combine, colour);
            if (source >>> 24 != 0) {
               dest[y * stride + x] = CanvasRenderer.blend(dest[y * stride + x], source, blend);
            }
         }
      }
   }

   /** Draws the image at its own size, only where the mask placed at (maskX, maskY) covers. */
   void drawMasked(int x, int y, ScriptOpHelper mask, int maskX, int maskY) {
      // Combine 1, colour 0 and blend 1 draw the pixels unchanged with alpha blending; the padded
      // frame is mapped as an axis-aligned rectangle at its own size.
      this.drawMapped((float)x, (float)y, (float)(x + this.getWidth()), (float)y, (float)x, (float)(y + this.getHeight()), 1, 0, 1, mask, maskX, maskY);
   }

   /** Copies the frame's w by h pixels at (sourceX, sourceY) into this image at (x, y). */
   void copyFromFrame(int x, int y, int w, int h, int sourceX, int sourceY) {
      // Reads the renderer's frame without regard to its clip; rows and columns outside either the
      // frame or this image are skipped one by one.
      int[] frame = this.renderer.pixels;
      int stride = this.renderer.width * 933732695;
      int frameHeight = this.renderer.height;
      for (int row = 0; row < h; ++row) {
         int fy = sourceY + row;
         int ty = y + row;
         if (fy < 0 || fy >= frameHeight || ty < 0 || ty >= this.height) {
            continue;
         }

         for (int column = 0; column < w; ++column) {
            int fx = sourceX + column;
            int tx = x + column;
            if (fx >= 0 && fx < stride && tx >= 0 && tx < this.width) {
               // Copied pixels are forced opaque by setting the top byte, whatever the frame held
               // there.
               this.pixels[ty * this.width + tx] = frame[fy * stride + fx] | 0xff000000;
            }
         }
      }
   }

   /** Keeps the frame's pixels under this image at (x, y) as the overlay later draws multiply by. */
   void captureOverlay(int x, int y) {
      int[] frame = this.renderer.pixels;
      int stride = this.renderer.width * 933732695;
      // A new overlay replaces any earlier one and stays in effect for every later shade; nothing
      // in the class clears it.
      this.overlay = new int[this.width * this.height];
      for (int row = 0; row < this.height; ++row) {
         for (int column = 0; column < this.width; ++column) {
            int fx = x + column;
            int fy = y + row;
            if (fx >= 0 && fy >= 0 && fx < stride && fy < this.renderer.height) {
               this.overlay[row * this.width + column] = frame[fy * stride + fx];
            } else {
               // Positions off the frame get 0xffffff, white in every channel.
               this.overlay[row * this.width + column] = 0xffffff;
            }
         }
      }
   }

   @Override
   public void copyPixels(int[] dest) {
      this.getMargins(dest);
   }

   @Override
   public void drawPixel(int x, int y, int colour) {
      this.captureOverlay(x, y);
   }

   /** The image height without margins. */
   @Override
   public int getClipX() {
      return this.height;
   }

   @Override
   public void drawTexturedRect(int x, int y, int width, int height, int combine, int colour, int blend) {
      this.drawTiled(x, y, width, height, combine, colour, blend);
   }

   /** The padded width. */
   @Override
   public int getWidth() {
      return this.width + this.marginLeft + this.marginRight;
   }

   /** The image width without margins. */
   @Override
   public int getClipY() {
      return this.width;
   }

   @Override
   public void fillTexturedRect(int x, int y, int width, int height, int combine, int colour, int blend) {
      this.drawTiled(x, y, width, height, combine, colour, blend);
   }

   @Override
   public int getClipMaxX() {
      return this.width;
   }

   @Override
   public int getClipMaxY() {
      return this.getHeight();
   }

   /** Draws the image at (x, y) with the combine mode, colour and blend mode. */
   @Override
   public void drawRotatedLine(int x, int y, int combine, int colour, int blend) {
      this.drawAt(x, y, combine, colour, blend);
   }

   @Override
   public void drawVerticalLine(int x, int y, int colour) {
      this.captureOverlay(x, y);
   }

   @Override
   void drawTexturedQuadImpl(float x0, float y0, float x1, float y1, float x2, float y2, int order, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, 1, 0, 1, mask, maskX, maskY);
   }

   /** Sets the margins: left, top, right, bottom. */
   @Override
   public void drawHorizontalSpan(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   void fillQuadImpl(float x0, float y0, float x1, float y1, float x2, float y2, int combine, int colour, int blend, int order) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, combine, colour, blend, null, 0, 0);
   }

   @Override
   public void drawFilledRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   public void drawPoint(int x, int y, int colour) {
      this.captureOverlay(x, y);
   }

   /** Writes one pixel of the image: index counts along the rows. */
   @Override
   public void setPixelColor(int index, int colour, int unused) {
      // index must be below width * height, or the array store throws; the third argument is not
      // read.
      this.pixels[index] = colour;
   }

   /** The software toolkit keeps no texture objects, so there is no buffer to hand a render target. */
   @Override
   public ListenerSink getRasterBuffer() {
      return null;
   }

   @Override
   public ListenerSink getDepthBuffer() {
      // Null as well.
      return null;
   }

   @Override
   public void drawSpriteTinted(int x, int y, int combine, int colour, int blend) {
      this.drawAt(x, y, combine, colour, blend);
   }

   @Override
   public void drawImageAt(int x, int y, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawMasked(x, y, mask, maskX, maskY);
   }

   /** Draws the image stretched to (x0, y0)-(x1, y1) with the combine mode, colour and blend mode. */
   @Override
   void drawTextureAt(int x0, int y0, int x1, int y1, int combine, int colour, int blend, int flags) {
      this.drawStretched(x0, y0, x1 - x0, y1 - y0, combine, colour, blend);
   }

   /** The padded height. */
   @Override
   public int getHeight() {
      return this.height + this.marginTop + this.marginBottom;
   }

   @Override
   public void drawGradientRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   /** Draws the padded frame stretched over (x, y, width, height). */
   @Override
   public void drawShadedRect(int x, int y, int width, int height, int combine, int colour, int blend) {
      this.drawStretched(x, y, width, height, combine, colour, blend);
   }

   @Override
   public void readRegion(int[] dest) {
      this.getMargins(dest);
   }

   /** Replaces the image's pixels with source's, row after row. */
   @Override
   public void writeRegion(int[] source) {
      // A shorter source replaces only the leading pixels and leaves the rest as they were; a
      // longer one has its excess ignored.
      System.arraycopy(source, 0, this.pixels, 0, Math.min(source.length, this.pixels.length));
   }

   @Override
   public int getOffsetX() {
      return this.width;
   }

   @Override
   public int getOffsetY() {
      return this.height;
   }

   @Override
   public void drawFramedRect(int x, int y, int width, int height, int sourceX, int sourceY) {
      this.copyFromFrame(x, y, width, height, sourceX, sourceY);
   }

   @Override
   public int getAreaWidth() {
      return this.width;
   }

   @Override
   public int getAreaHeight() {
      return this.height;
   }

   /**
    * The padded sizes, unlike getAreaWidth and getAreaHeight, which give the image's own.
    */
   @Override
   public int getOriginX() {
      return this.getWidth();
   }

   @Override
   public int getOriginY() {
      return this.getHeight();
   }

   @Override
   public int getViewWidth() {
      return this.width;
   }

   @Override
   public void drawImageTinted(int x, int y, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawMasked(x, y, mask, maskX, maskY);
   }

   @Override
   public void drawLineRect(int x, int y, int width, int height, int combine, int colour, int blend) {
      this.drawTiled(x, y, width, height, combine, colour, blend);
   }

   @Override
   public void drawRoundedRect(int x, int y, int width, int height, int combine, int colour, int blend) {
      this.drawTiled(x, y, width, height, combine, colour, blend);
   }

   @Override
   void drawTriangleFlat(float x0, float y0, float x1, float y1, float x2, float y2, int combine, int colour, int blend, int order) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, combine, colour, blend, null, 0, 0);
   }

   @Override
   void drawTriangleGouraud(float x0, float y0, float x1, float y1, float x2, float y2, int combine, int colour, int blend, int order) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, combine, colour, blend, null, 0, 0);
   }

   @Override
   void drawTriangleShaded(float x0, float y0, float x1, float y1, float x2, float y2, int combine, int colour, int blend, int order) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, combine, colour, blend, null, 0, 0);
   }

   @Override
   void drawTriangleTextured(float x0, float y0, float x1, float y1, float x2, float y2, int order, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawMapped(x0, y0, x1, y1, x2, y2, 1, 0, 1, mask, maskX, maskY);
   }

   @Override
   public int getClipLeft() {
      return this.getHeight();
   }

   @Override
   public int getClipTop() {
      return this.getHeight();
   }

   @Override
   public int getBufferWidth() {
      return this.getHeight();
   }

   @Override
   public int getBufferHeight() {
      return this.getHeight();
   }

   /** Draws the padded frame stretched over (x, y, width, height); bit 0 of flags is smoothing, which this toolkit leaves out. */
   @Override
   void fillRectImpl(int x, int y, int width, int height, int combine, int colour, int blend, int flags) {
      this.drawStretched(x, y, width, height, combine, colour, blend);
   }

   @Override
   /** The sprite's own pixels (not a copy), for a framebuffer to draw into. */
   public ListenerSink getPixelBuffer() {
      return new IntBuffer2D(this.width, this.height, this.pixels);
   }

   @Override
   public void drawGlyph(int x, int y, int width, int height, int sourceX, int sourceY) {
      this.copyFromFrame(x, y, width, height, sourceX, sourceY);
   }

   @Override
   public void drawScanline(int x, int y, int colour) {
      this.captureOverlay(x, y);
   }

   @Override
   public void drawRectTinted(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }
}
