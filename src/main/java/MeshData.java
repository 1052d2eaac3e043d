/**
 * A model's geometry as the toolkits take it to build a Model: vertices, triangles with their
 * colours, alphas, textures and priorities. A plain holder whose arrays stay null until the
 * caller fills them, or built up here: parts merged into one, recoloured, retextured, scaled,
 * rotated and moved.
 */
public class MeshData {
    int[] faceColors;
    short vertexCount;
    byte scale;
    short[] vertexX;
    int[] faceAlphas;
    short[] vertexY;
    short[] vertexZ;
    short[] faceIndexA;
    short faceCount;
    short[] faceIndexB;
    short[] faceIndexC;
    short[] faceTextures;
    short[] faceSkins;
    short[] faceLabels;

    MeshData() {
    }

   /** Models older than version 13 are stored at a smaller scale. */
   public int version = 13;
   byte[] faceTypes;
   byte[] facePriorities;

   /**
    * The mesh stored as file 0 of the given group, or null while that file isn't there. The file
    * holds the fields of this class in order: the vertex and face counts (u16 each); per vertex
    * x, y and z (signed shorts); per face its three vertex indices and packed HSL colour (u16
    * each), its type, priority and alpha (a byte each) and its texture (u16, 65535 for none).
    */
   public static MeshData load(ArchiveCache archive, int groupId, int unused) {
      byte[] data = archive.readFile(groupId, 0, (byte)0);
      if (data == null) {
         return null;
      }
      RSByteBuffer buffer = new RSByteBuffer(data);
      int vertices = buffer.readUnsignedShort(0);
      int faces = buffer.readUnsignedShort(0);
      MeshData mesh = new MeshData(vertices, faces, 0);
      for (int vertex = 0; vertex < vertices; ++vertex) {
         mesh.addVertex(buffer.readShort(0), buffer.readShort(0), buffer.readShort(0));
      }

      for (int face = 0; face < faces; ++face) {
         mesh.addFace(buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), (byte)0, (byte)0, (short)buffer.readUnsignedShort(0), (byte)0, (short)0);
         mesh.faceTypes[face] = buffer.readByte(0);
         mesh.facePriorities[face] = buffer.readByte(0);
         mesh.faceAlphas[face] = buffer.readUnsignedByte();
         mesh.faceTextures[face] = (short)buffer.readUnsignedShort(0);
      }

      return mesh;
   }

   public static MeshData decode(ArchiveCache archive, int groupId, int unused) {
      return load(archive, groupId, unused);
   }

   /** An empty builder with room for the given numbers of vertices and faces. */
   public MeshData(int vertexCapacity, int faceCapacity, int unused) {
      this.vertexX = new short[vertexCapacity];
      this.vertexY = new short[vertexCapacity];
      this.vertexZ = new short[vertexCapacity];
      this.vertexSkins = new short[vertexCapacity];
      this.faceIndexA = new short[faceCapacity];
      this.faceIndexB = new short[faceCapacity];
      this.faceIndexC = new short[faceCapacity];
      this.faceColors = new int[faceCapacity];
      this.faceAlphas = new int[faceCapacity];
      this.faceTextures = new short[faceCapacity];
      this.faceTypes = new byte[faceCapacity];
      this.facePriorities = new byte[faceCapacity];
   }

   /** The first count parts merged into one; null parts are skipped. */
   public MeshData(MeshData[] parts, int count) {
      this(countVertices(parts, count), countFaces(parts, count), 0);
      for (int index = 0; index < count; ++index) {
         MeshData part = parts[index];
         if (part == null) {
            continue;
         }

         int base = this.vertexCount;
         for (int vertex = 0; vertex < part.vertexCount; ++vertex) {
            int added = this.addVertex(part.vertexX[vertex], part.vertexY[vertex], part.vertexZ[vertex]);
            this.vertexSkins[added] = part.vertexSkins == null ? 0 : part.vertexSkins[vertex];
         }

         for (int face = 0; face < part.faceCount; ++face) {
            int added = this.addFace(base + part.faceIndexA[face], base + part.faceIndexB[face], base + part.faceIndexC[face], part.faceTypes[face], part.facePriorities[face], (short)part.faceColors[face], (byte)part.faceAlphas[face], part.faceTextures[face]);
            this.faceAlphas[added] = part.faceAlphas[face];
         }

         this.version = Math.min(this.version, part.version);
      }
   }

   /** Vertex skins, one per vertex, naming the group an animation moves the vertex with. */
   short[] vertexSkins;

   static int countVertices(MeshData[] parts, int count) {
      int total = 0;
      for (int index = 0; index < count; ++index) {
         if (parts[index] != null) {
            total += parts[index].vertexCount;
         }
      }

      return total;
   }

   static int countFaces(MeshData[] parts, int count) {
      int total = 0;
      for (int index = 0; index < count; ++index) {
         if (parts[index] != null) {
            total += parts[index].faceCount;
         }
      }

      return total;
   }

   /** Adds a vertex and returns its index. */
   public int addVertex(int x, int y, int z) {
      int index = this.vertexCount;
      this.vertexX[index] = (short)x;
      this.vertexY[index] = (short)y;
      this.vertexZ[index] = (short)z;
      ++this.vertexCount;
      return index;
   }

   /**
    * Adds a triangle over three vertex indices. type 1 is flat shaded, priority -1 is none,
    * texture -1 is untextured; colour is a packed HSL colour.
    */
   public int addFace(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
      int index = this.faceCount;
      this.faceIndexA[index] = (short)a;
      this.faceIndexB[index] = (short)b;
      this.faceIndexC[index] = (short)c;
      this.faceTypes[index] = type;
      this.facePriorities[index] = priority;
      this.faceColors[index] = colour;
      this.faceAlphas[index] = alpha;
      this.faceTextures[index] = texture;
      ++this.faceCount;
      return index;
   }

   public int addTriangle(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
      return this.addFace(a, b, c, type, priority, colour, alpha, texture);
   }

   /** Every face of colour from becomes colour to. */
   public void recolor(short from, short to) {
      for (int face = 0; face < this.faceCount; ++face) {
         if ((short)this.faceColors[face] == from) {
            this.faceColors[face] = to;
         }
      }
   }

   public void retexture(short from, short to) {
      for (int face = 0; face < this.faceCount; ++face) {
         if (this.faceTextures[face] == from) {
            this.faceTextures[face] = to;
         }
      }
   }

   /** Brings an older model to the current scale: coordinates times factor. */
   public void scale(int factor) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (short)(this.vertexX[vertex] * factor);
         this.vertexY[vertex] = (short)(this.vertexY[vertex] * factor);
         this.vertexZ[vertex] = (short)(this.vertexZ[vertex] * factor);
      }

      this.version = 13;
   }

   public void upgrade(int factor) {
      this.scale(factor);
   }

   public void upgradeFormat(int factor) {
      this.scale(factor);
   }

   public void translate(int x, int y, int z) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         this.vertexX[vertex] = (short)(this.vertexX[vertex] + x);
         this.vertexY[vertex] = (short)(this.vertexY[vertex] + y);
         this.vertexZ[vertex] = (short)(this.vertexZ[vertex] + z);
      }
   }

   /** Rotates about the z, then x, then y axis by angles in 1/16384 turns. */
   public void rotate(int angleX, int angleY, int angleZ) {
      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
         int x = this.vertexX[vertex];
         int y = this.vertexY[vertex];
         int z = this.vertexZ[vertex];
         if (angleZ != 0) {
            int sin = AngleTables.sinTable[angleZ & 16383];
            int cos = AngleTables.cosTable[angleZ & 16383];
            int rotated = y * sin + x * cos >> 14;
            y = y * cos - x * sin >> 14;
            x = rotated;
         }

         if (angleX != 0) {
            int sin = AngleTables.sinTable[angleX & 16383];
            int cos = AngleTables.cosTable[angleX & 16383];
            int rotated = y * cos - z * sin >> 14;
            z = y * sin + z * cos >> 14;
            y = rotated;
         }

         if (angleY != 0) {
            int sin = AngleTables.sinTable[angleY & 16383];
            int cos = AngleTables.cosTable[angleY & 16383];
            int rotated = z * sin + x * cos >> 14;
            z = z * cos - x * sin >> 14;
            x = rotated;
         }

         this.vertexX[vertex] = (short)x;
         this.vertexY[vertex] = (short)y;
         this.vertexZ[vertex] = (short)z;
      }
   }
}
