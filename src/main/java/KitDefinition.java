/*
 * Holds one kit definition decoded from an opcode stream and builds its meshes from the entry
 * cache's fallback archive. readOpcodes and readOpcodesLoop read unsigned-byte opcodes until a 0
 * and pass each one to readOpcodeValue. That method fills the model ids, the recolor and retexture
 * pairs, and the alternate model ids, which are indexed by opcode minus 60. The readiness checks
 * ask the archive whether the listed files are present. The mesh getters load those files while
 * holding a lock on the archive, scale old-format meshes, merge them, and then apply the recolor
 * and retexture pairs. Two static helpers write a 24-byte seed to a buffer and push a conditional
 * definition's value count onto a script stack.
 */
import java.io.IOException;

public class KitDefinition implements ModelKit {
  short[] recolorTo;
  EntryCache entryCache;
  short[] recolorFrom;
  int[] modelIds;
  short[] retextureFrom;
  /**
   * Together with otherShapeTypes, this table splits the values 0 to 15 into two groups of eight.
   */
  public static int[] shapeTypes = new int[] {0, 1, 2, 3, 4, 5, 6, 14};
  /**
   * Five alternate slots where -1 marks an empty slot; the alternate readiness checks and
   * getAlternateModel skip every -1 entry.
   */
  int[] alternateModelIds = new int[] {-1, -1, -1, -1, -1};
  short[] retextureTo;
  public static int[] otherShapeTypes = new int[] {7, 8, 9, 10, 11, 12, 13, 15};
  public static ArchiveCache archiveCache;

  /**
   * Returns null when opcode 2 never set modelIds. One id yields that loaded mesh itself, and
   * several ids are merged into one new MeshData before recoloring and retexturing.
   */
  public MeshData getModel() {
    if (this.modelIds == null) {
      return null;
    } else {
      MeshData[] models = new MeshData[this.modelIds.length];
      int i;
      // Loads lock on the shared fallback archive, the same monitor the readiness checks take, so
      // archive access from different threads is serialized.
      synchronized (this.entryCache.fallbackArchive) {
        for (i = 0; i < this.modelIds.length; ++i) {
          models[i] = MeshData.load(this.entryCache.fallbackArchive, this.modelIds[i], 0);
        }
      }

      for (i = 0; i < this.modelIds.length; ++i) {
        // Meshes below version 13 get scale(2) before merging; for example, a version 12 mesh is
        // scaled and a version 13 mesh is not.
        if (models[i].version < 13) {
          models[i].scale(2);
        }
      }

      MeshData model;
      if (models.length == 1) {
        model = models[0];
      } else {
        model = new MeshData(models, models.length);
      }

      if (model == null) {
        return null;
      } else {
        if (this.recolorFrom != null) {
          // Pairs are matched by index, recolorFrom[i] to recolorTo[i]; opcode 40 allocates both
          // arrays from one count, so their lengths always agree.
          for (i = 0; i < this.recolorFrom.length; ++i) {
            model.recolor(this.recolorFrom[i], this.recolorTo[i]);
          }
        }

        if (this.retextureFrom != null) {
          for (i = 0; i < this.retextureFrom.length; ++i) {
            model.retexture(this.retextureFrom[i], this.retextureTo[i]);
          }
        }

        return model;
      }
    }
  }

  /**
   * The stream ends at the first 0 opcode; the int argument is not read.
   */
  void readOpcodes(RSByteBuffer buffer, int unused) {
    int opcode;
    byte terminator = 0;
    while ((opcode = buffer.readUnsignedByte()) != terminator) {
       readOpcodeValue(buffer, opcode, 1759368025);
    }

  }

  /**
   * Opcode 1 reads and discards one byte and opcode 3 reads nothing. Any other opcode not handled
   * here also consumes no bytes, so the stream stays aligned only if such opcodes carry no
   * payload.
   */
  void readOpcode(RSByteBuffer buffer, int opcode) {
    if (opcode == 1) {
      buffer.readUnsignedByte();
    } else {
      int count;
      int i;
      if (2 == opcode) {
        count = buffer.readUnsignedByte();
        this.modelIds = new int[count];

        for (i = 0; i < count; ++i) {
          this.modelIds[i] = buffer.readSmartInt(781451271);
        }
      } else if (3 != opcode) {
        if (opcode == 40) {
          count = buffer.readUnsignedByte();
          this.recolorFrom = new short[count];
          this.recolorTo = new short[count];

          for (i = 0; i < count; ++i) {
            // Unsigned shorts above 32767 become negative when cast to short; for example, 40000
            // is stored as -25536.
            this.recolorFrom[i] = (short) buffer.readUnsignedShort(-1574218754);
            this.recolorTo[i] = (short) buffer.readUnsignedShort(2066895126);
          }
        } else if (opcode == 41) {
          count = buffer.readUnsignedByte();
          this.retextureFrom = new short[count];
          this.retextureTo = new short[count];

          for (i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short) buffer.readUnsignedShort(1488053923);
            this.retextureTo[i] = (short) buffer.readUnsignedShort(-600799656);
          }
        } else if (opcode >= 60 && opcode < 70) {
          // Opcode 62, for example, writes alternate slot 2.
          this.alternateModelIds[opcode - 60] = buffer.readSmartInt(499584505);
        }
      }
    }

  }

  /**
   * Reports true when there are no model ids. Otherwise it checks every id without stopping at the
   * first miss and returns false if any file is absent.
   */
  public boolean isModelReady(int unused) {
    {
      if (this.modelIds == null) {
        return true;
      } else {
        boolean ready = true;
        synchronized (this.entryCache.fallbackArchive) {
          int i;

          for (i = 0; i < this.modelIds.length; ++i) {
            if (!this.entryCache.fallbackArchive.isFilePresent(this.modelIds[i], 0, -824721024)) {
              ready = false;
            }
          }

          return ready;
        }
      }
    }
  }

  /**
   * Builds the mesh in the same steps as getModel; the int argument is not read.
   */
  public MeshData getModelWithParam(int unused) {
    {
      if (this.modelIds == null) {
        return null;
      } else {
        MeshData[] models = new MeshData[this.modelIds.length];
        int i;
        int j;
        synchronized (this.entryCache.fallbackArchive) {
          for (j = 0; j < this.modelIds.length; ++j) {
            models[j] = MeshData.load(this.entryCache.fallbackArchive, this.modelIds[j], 0);
          }
        }

        for (i = 0; i < this.modelIds.length; ++i) {
          if (models[i].version < 13) {
            models[i].scale(2);
          }
        }

        MeshData model;
        if (models.length == 1) {
          model = models[0];
        } else {
          model = new MeshData(models, models.length);
        }

        if (model == null) {
          return null;
        } else {
          if (this.recolorFrom != null) {
            for (i = 0; i < this.recolorFrom.length; ++i) {
              model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
          }

          if (this.retextureFrom != null) {
            for (i = 0; i < this.retextureFrom.length; ++i) {
              model.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
          }

          return model;
        }
      }
    }
  }

  /**
   * Checks only slots that are not -1, so a kit with no alternate ids reports true.
   */
  public boolean areAlternateModelsReady(byte unused) {
    {
      boolean ready = true;
      synchronized (this.entryCache.fallbackArchive) {
        int i;

        for (i = 0; i < 5; ++i) {
          if (-1 != this.alternateModelIds[i] && !this.entryCache.fallbackArchive.isFilePresent(this.alternateModelIds[i], 0, 240456191)) {
            ready = false;
          }
        }

        return ready;
      }
    }
  }

  /**
   * Loads only the non-empty slots, packed to the front of the array, and always builds a merged
   * MeshData, even for zero or one mesh. For example, slots {-1, 7, -1, 9, -1} give models[0] =
   * mesh 7, models[1] = mesh 9 and count 2.
   */
  public MeshData getAlternateModel(byte unused) {
    {
      MeshData[] models = new MeshData[5];
      int count = 0;
      int i;
      synchronized (this.entryCache.fallbackArchive) {
        for (i = 0; i < 5; ++i) {
          if (-1 != this.alternateModelIds[i]) {
            models[count++] = MeshData.load(this.entryCache.fallbackArchive, this.alternateModelIds[i], 0);
          }
        }
      }

      // All five entries are scanned, but only the first count are filled, so the null check skips
      // the rest.
      for (i = 0; i < 5; ++i) {
        if (models[i] != null && models[i].version < 13) {
          models[i].scale(2);
        }
      }

      MeshData model = new MeshData(models, count);
      int j;
      if (this.recolorFrom != null) {
        for (j = 0; j < this.recolorFrom.length; ++j) {
          model.recolor(this.recolorFrom[j], this.recolorTo[j]);
        }
      }

      if (this.retextureFrom != null) {
        for (j = 0; j < this.retextureFrom.length; ++j) {
          model.retexture(this.retextureFrom[j], this.retextureTo[j]);
        }
      }

      return model;
    }
  }

  /**
   * Reads opcodes in the same way as readOpcodes, without the extra argument.
   */
  void readOpcodesLoop(RSByteBuffer buffer) {
    int opcode;
    byte terminator = 0;
    while ((opcode = buffer.readUnsignedByte()) != terminator) {
       this.readOpcodeValue(buffer, opcode, 1759368025);
    }
  }

  /**
   * Performs the same alternate-slot presence check as areAlternateModelsReady.
   */
  public boolean isAlternateReady() {
    {
      boolean ready = true;
      synchronized (this.entryCache.fallbackArchive) {
        int n;

        for (n = 0; n < 5; ++n) {
          if (-1 != this.alternateModelIds[n] && !this.entryCache.fallbackArchive.isFilePresent(this.alternateModelIds[n], 0, -1015479522)) {
            ready = false;
          }
        }

        return ready;
      }
    }
  }

  /**
   * Builds the mesh in the same steps as getModel.
   */
  public MeshData getModelPlain() {
    {
      if (this.modelIds == null) {
        return null;
      } else {
        MeshData[] models = new MeshData[this.modelIds.length];
        int i;
        synchronized (this.entryCache.fallbackArchive) {
          for (int j = 0; j < this.modelIds.length; ++j) {
            models[j] = MeshData.load(this.entryCache.fallbackArchive, this.modelIds[j], 0);
          }
        }

        for (i = 0; i < this.modelIds.length; ++i) {
          if (models[i].version < 13) {
            models[i].scale(2);
          }
        }

        MeshData model;
        if (models.length == 1) {
          model = models[0];
        } else {
          model = new MeshData(models, models.length);
        }

        if (model == null) {
          return null;
        } else {
          if (this.recolorFrom != null) {
            for (i = 0; i < this.recolorFrom.length; ++i) {
              model.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
          }

          if (this.retextureFrom != null) {
            for (i = 0; i < this.retextureFrom.length; ++i) {
              model.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
          }

          return model;
        }
      }
    }
  }

  /**
   * Performs the same alternate-slot presence check as isAlternateReady.
   */
  public boolean isAlternateReadyB() {
    {
      boolean ready = true;
      synchronized (this.entryCache.fallbackArchive) {
        int n;

        for (n = 0; n < 5; ++n) {
          if (-1 != this.alternateModelIds[n] && !this.entryCache.fallbackArchive.isFilePresent(this.alternateModelIds[n], 0, -1752985735)) {
            ready = false;
          }
        }

        return ready;
      }
    }
  }

  /**
   * Performs another copy of the alternate-slot presence check.
   */
  public boolean isAlternateReadyC() {
    {
      boolean ready = true;
      synchronized (this.entryCache.fallbackArchive) {
        int n;

        for (n = 0; n < 5; ++n) {
          if (-1 != this.alternateModelIds[n] && !this.entryCache.fallbackArchive.isFilePresent(this.alternateModelIds[n], 0, -392374648)) {
            ready = false;
          }
        }

        return ready;
      }
    }
  }

  KitDefinition() {
  }

  /**
   * This is the decoder used by both stream loops. Each opcode 2, 40 or 41 allocates fresh arrays,
   * so a repeated opcode replaces the earlier data instead of appending to it.
   */
  void readOpcodeValue(RSByteBuffer buffer, int opcode, int unused) {
    if (opcode == 1) {
      buffer.readUnsignedByte();
    } else {
      int count;
      int i;
      if (2 == opcode) {
        count = buffer.readUnsignedByte();
        this.modelIds = new int[count];

        for (i = 0; i < count; ++i) {
          this.modelIds[i] = buffer.readSmartInt(692763086);
        }
      } else if (3 != opcode) {
        if (opcode == 40) {
          count = buffer.readUnsignedByte();
          this.recolorFrom = new short[count];
          this.recolorTo = new short[count];

          for (i = 0; i < count; ++i) {
            this.recolorFrom[i] = (short) buffer.readUnsignedShort(-1817410073);
            this.recolorTo[i] = (short) buffer.readUnsignedShort(1818538286);
          }
        } else if (opcode == 41) {
          count = buffer.readUnsignedByte();
          this.retextureFrom = new short[count];
          this.retextureTo = new short[count];

          for (i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short) buffer.readUnsignedShort(-1704707708);
            this.retextureTo[i] = (short) buffer.readUnsignedShort(-291739536);
          }
        } else if (opcode >= 60 && opcode < 70) {
          this.alternateModelIds[opcode - 60] = buffer.readSmartInt(1010859650);
        }
      }
    }

  }

  /** Writes 24 seed bytes; all -1 when they cannot be read or are all zero. */
  public static void readSeed(RSByteBuffer buffer, byte unused) {
    byte[] seed = new byte[24];

    try {
      // Reading starts from position 0 on each call, so repeated calls read the same bytes.
      GameShell.randomFile.setPosition(0L);
      GameShell.randomFile.readFully(seed, (byte) 2);

      int i;
      // The empty loop leaves i at the first nonzero byte, or at 24 when none is found.
      for (i = 0; i < 24 && seed[i] == 0; ++i) {
        ;
      }

      if (i >= 24) {
        throw new IOException();
      }
    } catch (Exception exception) {
      for (int j = 0; j < 24; ++j) {
        seed[j] = -1;
      }
    }

    // All 24 bytes are written on both the success and fallback paths.
    buffer.writeBytes(seed, 0, seed.length, -1563726783);
  }

  /**
   * Pops a definition id and pushes the length of that definition's values array in its place, so
   * the stack depth is unchanged. A null array yields 0 whatever check is.
   */
  static void pushConditionalArrayLength(ScriptStack stack, byte check) {
    ConditionalDefinition definition = OverlayObject.conditions.getConditionalDefinition(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], -1450556568);
    // the slot receives a length of 0 when values is null
    if (definition.values == null && check <= 50) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
      return;
    }
    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.values == null ? 0 : definition.values.length;
  }
}
