/**
 * Stores a particle-type key and a priority, both scaled by constants when constructed, and loads
 * its ParticleType by reading the key back through another multiplier. Several copy methods
 * produce a fresh Node with the same key and a new priority. The class also hosts static script
 * handlers that pop ids from a ScriptStack and push looked-up values. It also has a terrain height
 * sampler that picks a height map plane from collision flags.
 */
public class Node {
   /** The node this one was derived from, or null. */
   public Node parent;
   public int priority;
   public Matrix4 transform;
   public int key;
   public int x;
   public int y;
   public int z;
   public Node next;
   public static int counter = 0;

   public ParticleType getEntry() {
      return DefinitionCache.loadParticleType(this.key * -1827429165, (byte)1);
   }

   public ParticleType getEntryAt(int dummy) {
      return DefinitionCache.loadParticleType(this.key * -1827429165, (byte)1);
   }

   /**
    * deriveWithLevel, copyWithLevel, copyWithDepth and cloneAt all build the same Node: this
    * node's key read back through its multiplier, plus the given level as the priority. Parent,
    * transform, coordinates and next are not carried over.
    */
   Node deriveWithLevel(int level, int dummy) {
      return new Node(-1827429165 * this.key, level);
   }

   Node(int key, int priority) {
      this.key = key * -744729765;
      this.priority = priority * 1408034949;
   }

   Node copyWithLevel(int level) {
      return new Node(-1827429165 * this.key, level);
   }

   Node copyWithDepth(int level) {
      return new Node(-1827429165 * this.key, level);
   }

   public ParticleType getMappedEntry() {
      return DefinitionCache.loadParticleType(this.key * -1827429165, (byte)1);
   }

   Node cloneAt(int level) {
      return new Node(-1827429165 * this.key, level);
   }

   static final void pushSetting(ScriptStack stack, int dummy) {
      int settingId = stack.intOperands[154250385 * stack.seedValue];
      // Pops one int and writes it into bitStore under the setting id taken from the current
      // operand; nothing is pushed.
      ShaderDefinition.bitStore.writeBits(settingId, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 2102946700);
   }

   static final void pushWidgetState(ScriptStack stack, byte dummy) {
      int widgetId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      LocationDefinition definition = VarBitCache.getCachedObject(widgetId, (byte)107);
      // The bits of widgetId above the low 16 select the entries group passed to
      // IntReader.process.
      WidgetEntries entries = ScriptTable.widgetEntries[widgetId >> 16];
      IntReader.process(definition, entries, stack, (short)-31676);
   }

   static final void pushSettingValue(ScriptStack stack, int dummy) {
      int widgetId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      LocationDefinition definition = VarBitCache.getCachedObject(widgetId, (byte)5);
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 994401973 * definition.typeId;
   }

   static void setActiveRegistry(LoginHelper helper, short dummy) {
      ClientException.loginHelper = helper;
   }

   /**
    * Returns 0 when no scene is loaded or when the tile or the 512-unit cell of (x, y) is out of
    * range. Otherwise it samples the height map of the plane argument. Below plane 3, that plane
    * is raised by one when collision flag bit 2 is set on plane 1 for the point's cell.
    */
   public static final int getLocationFlags(int x, int y, int tileX, int tileY, int plane, int dummy) {
      if(client.world.getScene(-1120190392) == null) {
         return 0;
      } else {
         if(plane < 3) {
            CollisionData collision = client.world.getCollisionData(-1303956984);
            int cellX = x >> 9;
            int cellY = y >> 9;
            // Cells must be at least 1 because the boundary checks below read the cells at cellX -
            // 1 and cellY - 1.
            if(tileX < 0 || tileY < 0 || tileX > client.world.getSizeX((byte)46) - 1 || tileY > client.world.getSizeY((byte)28) - 1 || cellX < 1 || cellY < 1 || cellX > client.world.getSizeX((byte)97) - 1 || cellY > client.world.getSizeY((byte)124) - 1) {
               return 0;
            }

            boolean raised = (collision.flags[1][x >> 9][y >> 9] & 2) != 0;
            // On an exact cell edge, if the cells on either side disagree, the tile's own flag
            // decides. For x = 1024, cellX is 2, so cells 1 and 2 are compared.
            if((x & 511) == 0) {
               boolean westRaised = (collision.flags[1][cellX - 1][y >> 9] & 2) != 0;
               boolean eastRaised = (collision.flags[1][cellX][y >> 9] & 2) != 0;
               if(eastRaised != westRaised) {
                  raised = (collision.flags[1][tileX][tileY] & 2) != 0;
               }
            }

            if((y & 511) == 0) {
               boolean southRaised = (collision.flags[1][x >> 9][cellY - 1] & 2) != 0;
               boolean northRaised = (collision.flags[1][x >> 9][cellY] & 2) != 0;
               if(southRaised != northRaised) {
                  raised = (collision.flags[1][tileX][tileY] & 2) != 0;
               }
            }

            if(raised) {
               ++plane;
            }
         }

         // Because plane may have been incremented, a raised point given plane 2 samples
         // heightMaps[3].
         return client.world.getScene(-1120190392).heightMaps[plane].sampleHeight(x, y, 692693223);
      }
   }

   static void handleConnectionState(int dummy) {
      // A preference value of 1 queues a CursorState for the login layer. Any other value rebuilds
      // the world and resets the login state right away.
      if(ClientState.preferences.levelValueState.getLevelValueWithArg((byte)-65) == 1) {
         LocationDefinition.requestWorker.enqueue(new CursorState(LayerStatus.loginLayer, null), -1495077741);
      } else {
         client.world.rebuild(2000206850);
         ScreenMode.resetLoginState(1);
      }

   }

   static final void pushObjectId(ScriptStack stack, int dummy) {
      int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      ItemDefinition definition = ClientTag.getByIndex(index, (byte)-109);
      // -1 is pushed when ClientTag has no item definition at the popped index.
      int id = -1;
      if(definition != null) {
         id = definition.id * 891094645;
      }

      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = id;
   }
}
