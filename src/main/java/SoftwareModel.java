/**
 * A model of the software toolkit: its own copy of the mesh's vertices and triangles, each
 * triangle with an RGB colour made from its HSL colour and the lighting values, drawn by projecting
 * the vertices through the CanvasRenderer's matrices and filling the triangles with a depth test.
 */
public class SoftwareModel extends Model {
   /**
    * Copies share this same renderer; all projection, texture lookup and triangle filling go
    * through it.
    */
   CanvasRenderer renderer;
   /**
    * m returns it, while KA and copy replace it and hasFlags tests it against zero; draw uses its
    * own flags argument instead.
    */
   int flags;
   /**
    * The base light level that light adds to every face; setAmbient relights after changing it.
    */
   int ambient;
   /**
    * Scales what a face's turn toward the light adds, divided by 8 in light.
    */
   int contrast;
   /**
    * Always equals the length of the vertex arrays; attachModel grows it together with them.
    */
   int vertexCount;
   /**
    * Integer coordinates: rotate, oa and applyTransform round or truncate back into them, so
    * repeated edits lose precision.
    */
   int[] vertexX;
   int[] vertexY;
   int[] vertexZ;
   int faceCount;
   /**
    * Corner vertex indices; their order fixes the normal's direction in light and the winding that
    * draw culls by.
    */
   int[] faceA;
   int[] faceB;
   int[] faceC;
   /** Packed HSL colour of each face, as in the mesh. */
   short[] faceColours;
   /**
    * -1 marks an untextured face; any other value is looked up as an unsigned texture id when
    * drawing.
    */
   short[] faceTextures;
   /** Transparency of each face, 0 opaque to 255 invisible. */
   byte[] faceAlphas;
   /**
    * Cached lit colour of each face; light rebuilds it after colour, texture or lighting changes,
    * but vertex edits do not refresh it.
    */
   int[] faceRgb;
   /**
    * Animation group label of each vertex; null means every vertex counts as group 0.
    */
   short[] vertexSkins;
   /**
    * Only release sets it; isAnimating and isStopped read it, and nothing here clears it.
    */
   boolean stopped;

   /**
    * Copies the mesh into arrays this model owns, so later edits leave the mesh alone, and then
    * lights the faces.
    */
   SoftwareModel(CanvasRenderer renderer, MeshData mesh, int flags, int ambient, int contrast) {
      this.renderer = renderer;
      this.flags = flags;
      this.ambient = ambient;
      this.contrast = contrast;
      this.vertexCount = mesh.vertexCount;
      this.vertexX = new int[this.vertexCount];
      this.vertexY = new int[this.vertexCount];
      this.vertexZ = new int[this.vertexCount];
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = mesh.vertexX[vertex];
         this.vertexY[vertex] = mesh.vertexY[vertex];
         this.vertexZ[vertex] = mesh.vertexZ[vertex];
      }

      this.vertexSkins = mesh.vertexSkins == null ? null : mesh.vertexSkins.clone();
      this.faceCount = mesh.faceCount;
      this.faceA = new int[this.faceCount];
      this.faceB = new int[this.faceCount];
      this.faceC = new int[this.faceCount];
      this.faceColours = new short[this.faceCount];
      this.faceTextures = new short[this.faceCount];
      this.faceAlphas = new byte[this.faceCount];
      for (int face = 0; face < this.faceCount; ++face) {
         this.faceA[face] = mesh.faceIndexA[face];
         this.faceB[face] = mesh.faceIndexB[face];
         this.faceC[face] = mesh.faceIndexC[face];
         // Narrowed to a short; light and PA read it back as unsigned with & 0xffff.
         this.faceColours[face] = (short)mesh.faceColors[face];
         // A mesh without textures gives every face -1, the untextured mark.
         this.faceTextures[face] = mesh.faceTextures == null ? -1 : mesh.faceTextures[face];
         // Without alphas, every face starts opaque (0).
         this.faceAlphas[face] = mesh.faceAlphas == null ? 0 : (byte)mesh.faceAlphas[face];
      }

      // Must come last: it reads the vertices, faces, colours and textures filled above, and it
      // creates faceRgb.
      this.light();
   }

   /**
    * A deep copy of every array except the shared renderer, so the two models can be edited apart;
    * other.faceRgb must already exist, which light ensures in the mesh constructor.
    */
   SoftwareModel(SoftwareModel other) {
      this.renderer = other.renderer;
      this.flags = other.flags;
      this.ambient = other.ambient;
      this.contrast = other.contrast;
      this.vertexCount = other.vertexCount;
      this.vertexX = other.vertexX.clone();
      this.vertexY = other.vertexY.clone();
      this.vertexZ = other.vertexZ.clone();
      this.vertexSkins = other.vertexSkins == null ? null : other.vertexSkins.clone();
      this.faceCount = other.faceCount;
      this.faceA = other.faceA.clone();
      this.faceB = other.faceB.clone();
      this.faceC = other.faceC.clone();
      this.faceColours = other.faceColours.clone();
      this.faceTextures = other.faceTextures.clone();
      this.faceAlphas = other.faceAlphas.clone();
      this.faceRgb = other.faceRgb.clone();
   }

   /**
    * The RGB of a packed HSL colour (6 bits hue, 3 saturation, 7 lightness), its lightness scaled
    * by the face's light level (0 to 255 as 0 to 2).
    */
   static int hslToRgb(int hsl, int level) {
      // The top 6 bits, 0 to 63, over 64, plus half a step (1/128) so the hue samples the middle
      // of its bin.
      double hue = (double)(hsl >> 10 & 0x3f) / 64.0 + 0.0078125;
      // 3 bits, 0 to 7, over 8, plus half a step (1/16), so even saturation 0 keeps a little
      // colour.
      double saturation = (double)(hsl >> 7 & 7) / 8.0 + 0.0625;
      // Example: lightness 100 at level 255 gives 100/128 * 255/128 ≈ 1.56, which is capped to
      // 1.0; at level 128 it stays 0.78.
      double lightness = Math.min(1.0, (double)(hsl & 0x7f) / 128.0 * (double)level / 128.0);
      double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
      double low = 2.0 * lightness - high;
      // Red samples a third of a turn ahead and blue a third behind; channel wraps these back into
      // 0 to 1.
      int red = (int)(channel(low, high, hue + 1.0 / 3.0) * 255.0);
      int green = (int)(channel(low, high, hue) * 255.0);
      int blue = (int)(channel(low, high, hue - 1.0 / 3.0) * 255.0);
      // Each channel is clamped to 255 and packed as 0xRRGGBB, with the top byte left for alpha.
      return Math.min(255, red) << 16 | Math.min(255, green) << 8 | Math.min(255, blue);
   }

   /**
    * The hue ramp of the HSL conversion: it rises from low over the first sixth, holds high to one
    * half, falls until two thirds, then stays low. A single wrap step is enough because callers
    * pass hue ± 1/3 with hue in 0 to 1.
    */
   static double channel(double low, double high, double hue) {
      if (hue < 0.0) {
         ++hue;
      } else if (hue > 1.0) {
         --hue;
      }

      if (hue * 6.0 < 1.0) {
         return low + (high - low) * 6.0 * hue;
      } else if (hue * 2.0 < 1.0) {
         return high;
      } else if (hue * 3.0 < 2.0) {
         return low + (high - low) * (2.0 / 3.0 - hue) * 6.0;
      }

      return low;
   }

   /** Colours each face: its normal against a light from above and in front, by ambient and contrast. */
   void light() {
      this.faceRgb = new int[this.faceCount];
      for (int face = 0; face < this.faceCount; ++face) {
         int a = this.faceA[face];
         int b = this.faceB[face];
         int c = this.faceC[face];
         // The edges from corner a are kept as long, so the cross products below multiply in 64
         // bits.
         long ux = this.vertexX[b] - this.vertexX[a];
         long uy = this.vertexY[b] - this.vertexY[a];
         long uz = this.vertexZ[b] - this.vertexZ[a];
         long vx = this.vertexX[c] - this.vertexX[a];
         long vy = this.vertexY[c] - this.vertexY[a];
         long vz = this.vertexZ[c] - this.vertexZ[a];
         // The normal is u × v, so its sign follows the corner order; swapping a and c flips it.
         double nx = (double)(uy * vz - uz * vy);
         double ny = (double)(uz * vx - ux * vz);
         double nz = (double)(ux * vy - uy * vx);
         double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
         // The cosine between the normal and the light direction (-50, -10, -50), whose length is
         // √(2500 + 100 + 2500) = √5100; a zero-area face gets 0, so it has ambient light only.
         double facing = length == 0.0 ? 0.0 : (-50.0 * nx - 10.0 * ny - 50.0 * nz) / (length * Math.sqrt(5100.0));
         // Faces turned away add nothing. Example: ambient 64, contrast 768 and facing 1 give 64 +
         // 768 / 8 = 160.
         int level = this.ambient + (int)((double)this.contrast * Math.max(0.0, facing) / 8.0);
         // A textured face keeps only the light, as a grey its texels are multiplied by.
         this.faceRgb[face] = this.faceTextures[face] != -1 ? Math.max(0, Math.min(255, level)) * 0x10101 : hslToRgb(this.faceColours[face] & 0xffff, Math.max(0, Math.min(255, level)));
      }
   }

   /** Vertex coordinates after the transform, in fresh arrays. */
   float[][] transformed(Transform2 transform) {
      float[][] points = new float[3][this.vertexCount];
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         float x = (float)this.vertexX[vertex];
         float y = (float)this.vertexY[vertex];
         float z = (float)this.vertexZ[vertex];
         points[0][vertex] = transform.m00 * x + transform.m01 * y + transform.m02 * z + transform.m03;
         points[1][vertex] = transform.m10 * x + transform.m11 * y + transform.m12 * z + transform.m13;
         points[2][vertex] = transform.m20 * x + transform.m21 * y + transform.m22 * z + transform.m23;
      }

      return points;
   }

   /** Screen x, y and depth of each vertex; a negative depth is behind the camera. */
   float[][] projected(Transform2 transform) {
      float[][] world = this.transformed(transform);
      float[][] screen = new float[3][this.vertexCount];
      // One scratch triple is reused for every vertex; project writes x, y and depth into it.
      float[] out = new float[3];
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.renderer.project(world[0][vertex], world[1][vertex], world[2][vertex], out);
         screen[0][vertex] = out[0];
         screen[1][vertex] = out[1];
         screen[2][vertex] = out[2];
      }

      return screen;
   }

   /**
    * Turns the two given coordinate arrays in place about the third axis. The angle is in 1/16384
    * turns and masked to one turn, so 4096 is a quarter turn.
    */
   void rotate(int angle, int[] first, int[] second) {
      double radians = (double)(angle & 0x3fff) * Math.PI * 2.0 / 16384.0;
      double sin = Math.sin(radians);
      double cos = Math.cos(radians);
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         double a = (double)first[vertex];
         double b = (double)second[vertex];
         // Each result is rounded back to an int, so many small turns slowly drift the shape.
         first[vertex] = (int)Math.round(a * cos + b * sin);
         second[vertex] = (int)Math.round(b * cos - a * sin);
      }
   }

   /**
    * Gives the min or max over the vertices; the first vertex seeds the result, and a model with
    * no vertices gives 0.
    */
   int extent(int[] values, boolean maximum) {
      int result = 0;
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         result = vertex == 0 ? values[0] : maximum ? Math.max(result, values[vertex]) : Math.min(result, values[vertex]);
      }

      return result;
   }

   @Override
   public int m() {
      return this.flags;
   }

   @Override
   public void KA(int flags) {
      this.flags = flags;
   }

   @Override
   public Model copy(byte shared, int flags, boolean keepAlpha) {
      SoftwareModel copy = new SoftwareModel(this);
      copy.flags = flags;
      if (!keepAlpha) {
         // Zero is opaque in faceAlphas; only the copy changes.
         java.util.Arrays.fill(copy.faceAlphas, (byte)0);
      }

      return copy;
   }

   /** Recolours faces of colour from to colour to. */
   @Override
   public void X(short from, short to) {
      // Matches the exact packed 16-bit value; relighting follows because faceRgb caches the
      // colour.
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceColours[face] == from) {
            this.faceColours[face] = to;
         }
      }

      this.light();
   }

   /** Retextures faces of texture from to texture to. */
   @Override
   public void W(short from, short to) {
      // Light reruns because a face moving between -1 and a texture switches between HSL colour
      // and grey light.
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceTextures[face] == from) {
            this.faceTextures[face] = to;
         }
      }

      this.light();
   }

   /** Moves every face colour weight/255 of the way to the given HSL. */
   @Override
   public void PA(byte hue, byte saturation, byte lightness, int weight) {
      for (int face = 0; face < this.faceCount; ++face) {
         // Read as unsigned, so the short's sign bit becomes the top hue bit and not a negative
         // number.
         int hsl = this.faceColours[face] & 0xffff;
         int faceHue = hsl >> 10 & 0x3f;
         int faceSaturation = hsl >> 7 & 7;
         int faceLightness = hsl & 0x7f;
         if (hue != -1) {
            faceHue += (hue - faceHue) * weight / 255;
         }

         if (saturation != -1) {
            faceSaturation += (saturation - faceSaturation) * weight / 255;
         }

         if (lightness != -1) {
            faceLightness += (lightness - faceLightness) * weight / 255;
         }

         // The masks keep each field inside its own bits, so an out-of-range result wraps there
         // and does not spill into its neighbour.
         this.faceColours[face] = (short)((faceHue & 0x3f) << 10 | (faceSaturation & 7) << 7 | faceLightness & 0x7f);
      }

      this.light();
   }

   @Override
   public void EA(int angle) {
      this.rotate(angle, this.vertexZ, this.vertexX);
   }

   @Override
   public void t(int angle) {
      this.rotate(angle, this.vertexY, this.vertexZ);
   }

   @Override
   public void f(int angle) {
      this.rotate(angle, this.vertexX, this.vertexY);
   }

   /** Moves every vertex. */
   @Override
   public void ia(int x, int y, int z) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] += x;
         this.vertexY[vertex] += y;
         this.vertexZ[vertex] += z;
      }
   }

   @Override
   public void oa(int x, int y, int z) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = this.vertexX[vertex] * x / 128;
         this.vertexY[vertex] = this.vertexY[vertex] * y / 128;
         this.vertexZ[vertex] = this.vertexZ[vertex] * z / 128;
      }
   }

   /** Lowers the model by value where type asks it to sit on the ground; the ground grids are the scene's. */
   @Override
   public void pa(byte type, int value, TileGrid ground, TileGrid groundAbove, int x, int y, int z) {
      // Any non-zero type shifts every vertex by value along y; the grids and position play no
      // part here.
      if (type != 0) {
         this.ia(0, value, 0);
      }
   }

   @Override
   public int N() {
      int radius = 0;
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int x = this.vertexX[vertex];
         int z = this.vertexZ[vertex];
         radius = Math.max(radius, (int)Math.sqrt((double)(x * x + z * z)));
      }

      return radius;
   }

   /** Lowest x. */
   @Override
   public int RA() {
      return this.extent(this.vertexX, false);
   }

   /** Highest x. */
   @Override
   public int ya() {
      return this.extent(this.vertexX, true);
   }

   /** Lowest y, the top of a standing model (y grows downward). */
   @Override
   public int YA() {
      return this.extent(this.vertexY, false);
   }

   /** Highest y. */
   @Override
   public int o() {
      return this.extent(this.vertexY, true);
   }

   /** Lowest z. */
   @Override
   public int AA() {
      return this.extent(this.vertexZ, false);
   }

   /** Highest z. */
   @Override
   public int ha() {
      return this.extent(this.vertexZ, true);
   }

   @Override
   public void n() {
      this.vertexSkins = null;
   }

   @Override
   public boolean u() {
      return this.faceCount > 0;
   }

   @Override
   public boolean i() {
      return this.stopped;
   }

   @Override
   public byte[] av() {
      return this.faceAlphas;
   }

   @Override
   public void applyAlpha(byte frame, byte[] alphas) {
      if (alphas != null) {
         System.arraycopy(alphas, 0, this.faceAlphas, 0, Math.min(alphas.length, this.faceCount));
      }
   }

   @Override
   public RenderCache ga(RenderCache cache) {
      return cache;
   }

   @Override
   public RenderData createRenderData(RenderData reuse) {
      return reuse;
   }

   /**
    * Places the model's particle emitters and effectors with the transform its draw will take; the
    * vertices stay as they are, since draw applies the transform itself. This model carries none.
    */
   @Override
   public void applyTransform(Transform2 transform) {
   }

   /**
    * Moves the vertices whose group (their skin label) is in groupMask by the transform. This model
    * keeps no normals, so rotate, which asks for them to be turned too, has nothing more to change.
    */
   @Override
   public void applyTransform(Transform2 transform, int groupMask, boolean rotate) {
      // With no labels, every vertex is group 0 and moves only if bit 0 of groupMask is set.
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int group = this.vertexSkins == null ? 0 : this.vertexSkins[vertex];
         // Labels outside 0 to 31 cannot fit the 32-bit mask and are left alone. For example,
         // group 3 moves when groupMask has 1 << 3 = 8 set.
         if (group < 0 || group >= 32 || (groupMask & 1 << group) == 0) {
            continue;
         }

         float x = (float)this.vertexX[vertex];
         float y = (float)this.vertexY[vertex];
         float z = (float)this.vertexZ[vertex];
         // x, y and z are read before any write, so all three outputs use the old position;
         // rounding to whole units lets many frames drift.
         this.vertexX[vertex] = Math.round(transform.m00 * x + transform.m01 * y + transform.m02 * z + transform.m03);
         this.vertexY[vertex] = Math.round(transform.m10 * x + transform.m11 * y + transform.m12 * z + transform.m13);
         this.vertexZ[vertex] = Math.round(transform.m20 * x + transform.m21 * y + transform.m22 * z + transform.m23);
      }
   }

   @Override
   public void draw(Transform2 transform, RenderResult result, int flags) {
      this.renderer.useSurfaceIfUnset();
      // All vertices are projected once per draw and shared by every face.
      float[][] screen = this.projected(transform);
      for (int face = 0; face < this.faceCount; ++face) {
         int a = this.faceA[face];
         int b = this.faceB[face];
         int c = this.faceC[face];
         // A face with any corner behind the camera is skipped whole, not clipped.
         if (screen[2][a] < 0.0F || screen[2][b] < 0.0F || screen[2][c] < 0.0F) {
            continue;
         }

         float cross = (screen[0][b] - screen[0][a]) * (screen[1][c] - screen[1][a]) - (screen[1][b] - screen[1][a]) * (screen[0][c] - screen[0][a]);
         // A positive signed screen area marks a back face and culls it; a zero-area face still
         // reaches the fill.
         if (cross > 0.0F) {
            continue;
         }

         // Stored 0 (opaque) becomes alpha 255; a face stored at 255 is invisible and skipped.
         int alpha = 255 - (this.faceAlphas[face] & 0xff);
         if (alpha == 0) {
            continue;
         }

         // Alpha goes in the top byte; for example stored 64 gives 191 << 24 | rgb.
         int colour = alpha << 24 | this.faceRgb[face];
         // If the renderer returns null texels, the flat fill below is used, with the grey light
         // colour that light stored for textured faces.
         int[] texels = this.faceTextures[face] == -1 ? null : this.renderer.texturePixels(this.faceTextures[face] & 0xffff);
         if (texels != null) {
            // The face's own corners are its texture space: a at (0, 0), b at (1, 0), c at (0, 1).
            this.renderer.texturedTriangle(screen[0][a], screen[1][a], screen[2][a], screen[0][b], screen[1][b], screen[2][b], screen[0][c], screen[1][c], screen[2][c], 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, texels, colour);
            continue;
         }

         // The same colour at all three corners gives flat shading.
         this.renderer.triangle(screen[0][a], screen[1][a], screen[2][a], screen[0][b], screen[1][b], screen[2][b], screen[0][c], screen[1][c], screen[2][c], colour, colour, colour, 1, true);
      }
   }

   /** Whether screen point (x, y) falls on a face of the transformed model. */
   @Override
   public boolean intersects(int x, int y, Transform2 transform, boolean exact, int flags) {
      // It skips the same behind-camera faces as draw but does no back-face cull, so back faces
      // count as hits.
      float[][] screen = this.projected(transform);
      float px = (float)x;
      float py = (float)y;
      for (int face = 0; face < this.faceCount; ++face) {
         int a = this.faceA[face];
         int b = this.faceB[face];
         int c = this.faceC[face];
         if (screen[2][a] < 0.0F || screen[2][b] < 0.0F || screen[2][c] < 0.0F) {
            continue;
         }

         // Each value is the signed area of the point against one edge; the point is inside or on
         // an edge when no two disagree in sign.
         float d1 = (px - screen[0][b]) * (screen[1][a] - screen[1][b]) - (screen[0][a] - screen[0][b]) * (py - screen[1][b]);
         float d2 = (px - screen[0][c]) * (screen[1][b] - screen[1][c]) - (screen[0][b] - screen[0][c]) * (py - screen[1][c]);
         float d3 = (px - screen[0][a]) * (screen[1][c] - screen[1][a]) - (screen[0][c] - screen[0][a]) * (py - screen[1][a]);
         boolean negative = d1 < 0.0F || d2 < 0.0F || d3 < 0.0F;
         boolean positive = d1 > 0.0F || d2 > 0.0F || d3 > 0.0F;
         // a face collapsed to one point has all three zero and covers nothing
         if (!(negative && positive) && (negative || positive)) {
            return true;
         }
      }

      return false;
   }

   /** Adds the other model's vertices and faces, moved by the offsets. */
   @Override
   public void attachModel(Model other, int offsetX, int offsetY, int offsetZ, boolean blend) {
      // The cast means any other Model type throws ClassCastException. Appended faces keep the
      // other model's lit colours until light next runs with this model's ambient and contrast.
      SoftwareModel model = (SoftwareModel)other;
      // The old vertex count, which offsets the other model's face indices.
      int base = this.vertexCount;
      this.vertexX = java.util.Arrays.copyOf(this.vertexX, base + model.vertexCount);
      this.vertexY = java.util.Arrays.copyOf(this.vertexY, base + model.vertexCount);
      this.vertexZ = java.util.Arrays.copyOf(this.vertexZ, base + model.vertexCount);
      for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
         this.vertexX[base + vertex] = model.vertexX[vertex] + offsetX;
         this.vertexY[base + vertex] = model.vertexY[vertex] + offsetY;
         this.vertexZ[base + vertex] = model.vertexZ[vertex] + offsetZ;
      }

      this.vertexCount += model.vertexCount;
      // Labels are built only if either side has them; the side without them gets group 0.
      if (this.vertexSkins != null || model.vertexSkins != null) {
         short[] skins = new short[this.vertexCount];
         for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
            short[] from = vertex < base ? this.vertexSkins : model.vertexSkins;
            skins[vertex] = from == null ? 0 : from[vertex < base ? vertex : vertex - base];
         }

         this.vertexSkins = skins;
      }

      int faces = this.faceCount;
      int total = faces + model.faceCount;
      this.faceA = java.util.Arrays.copyOf(this.faceA, total);
      this.faceB = java.util.Arrays.copyOf(this.faceB, total);
      this.faceC = java.util.Arrays.copyOf(this.faceC, total);
      this.faceColours = java.util.Arrays.copyOf(this.faceColours, total);
      this.faceTextures = java.util.Arrays.copyOf(this.faceTextures, total);
      this.faceAlphas = java.util.Arrays.copyOf(this.faceAlphas, total);
      this.faceRgb = java.util.Arrays.copyOf(this.faceRgb, total);
      for (int face = 0; face < model.faceCount; ++face) {
         this.faceA[faces + face] = model.faceA[face] + base;
         this.faceB[faces + face] = model.faceB[face] + base;
         this.faceC[faces + face] = model.faceC[face] + base;
         this.faceColours[faces + face] = model.faceColours[face];
         this.faceTextures[faces + face] = model.faceTextures[face];
         this.faceAlphas[faces + face] = model.faceAlphas[face];
         this.faceRgb[faces + face] = model.faceRgb[face];
      }

      this.faceCount = total;
   }

   /** Mirrors along z and turns the faces round so they still face outwards. */
   @Override
   public void applyMirror() {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexZ[vertex] = -this.vertexZ[vertex];
      }

      // Swapping a and c reverses each triangle's winding and undoes the flip that negating z
      // caused, so culling still sees the outside.
      int[] swap = this.faceA;
      this.faceA = this.faceC;
      this.faceC = swap;
   }

   @Override
   public int getAmbient() {
      return this.ambient;
   }

   @Override
   public int getContrast() {
      return this.contrast;
   }

   @Override
   public void setAmbient(int ambient) {
      // Relights at once so faceRgb matches the new ambient.
      this.ambient = ambient;
      this.light();
   }

   @Override
   public void setContrast(int contrast) {
      // Relights at once so faceRgb matches the new contrast.
      this.contrast = contrast;
      this.light();
   }

   @Override
   public ParticleEffector[] getEffectors() {
      // A fresh empty array on every call, not null.
      return new ParticleEffector[0];
   }

   @Override
   public ParticleEmitter[] getEmitters() {
      return new ParticleEmitter[0];
   }

   /** None: this model carries no effect nodes, so no effect group is made for it. */
   @Override
   public Node[] getNodes() {
      return null;
   }

   /** None, as getNodes. */
   @Override
   public WorldEntity[] getWorldEntities() {
      return null;
   }

   @Override
   public int getSequenceLength() {
      return 0;
   }

   @Override
   public boolean isAnimating() {
      return !this.stopped;
   }

   @Override
   public boolean isStopped() {
      return this.stopped;
   }

   @Override
   public boolean isLoaded() {
      // Fully built from the mesh at construction, so it always reports loaded.
      return true;
   }

   @Override
   public boolean hasFlags() {
      return this.flags != 0;
   }

   @Override
   public void release() {
      // Only marks the model stopped; the arrays stay and draw still works.
      this.stopped = true;
   }

   @Override
   public void releaseModelData() {
      this.vertexSkins = null;
   }

   /** The screen box the transformed model covers. */
   @Override
   public void updateBounds(Transform2 transform, BoundingBox box, int slot) {
      // Only vertices in front of the camera count. If none do, min stays above max, the box is
      // disabled and its old coordinates are kept; bounds are truncated toward zero.
      float[][] screen = this.projected(transform);
      float minX = Float.MAX_VALUE;
      float minY = Float.MAX_VALUE;
      float maxX = -Float.MAX_VALUE;
      float maxY = -Float.MAX_VALUE;
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         if (screen[2][vertex] >= 0.0F) {
            minX = Math.min(minX, screen[0][vertex]);
            minY = Math.min(minY, screen[1][vertex]);
            maxX = Math.max(maxX, screen[0][vertex]);
            maxY = Math.max(maxY, screen[1][vertex]);
         }
      }

      box.enabled = minX <= maxX;
      if (box.enabled) {
         box.startX = (int)minX;
         box.startY = (int)minY;
         box.endX = (int)maxX;
         box.endY = (int)maxY;
         box.radius = 0;
      }
   }

   @Override
   public void setColorFilter(int hue, int saturation, int lightness, int contrast) {
      // Full weight replaces each component. The byte cast turns int 255 into -1, which PA treats
      // as keep; 200 becomes -56, whose low bits match 200 after PA's masks.
      this.PA((byte)hue, (byte)saturation, (byte)lightness, 255);
      this.contrast = contrast;
      // PA already relit with the old contrast, so this second pass applies the new one.
      this.light();
   }
}
