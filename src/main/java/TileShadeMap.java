/*
 * Builds a vertex buffer holding every index of one square of overlay tiles, plus a 128 by 128
 * shade texture derived from the grid's blocked-tile bytes, and hands both to an AbstractLight for
 * drawing. The constructor gathers the index arrays once and records their count and their
 * smallest and largest value. Each submit call runs rebuildShade, binds the vertex buffer, and
 * writes the texture, the index range and the draw range into the light. The texture is recomputed
 * only while dirty is set and a row hash of the blocked tiles has changed. Its texels are staged
 * in static arrays shared by every instance.
 */
import java.nio.ByteBuffer;

/**
 * The region origin tileX, tileY indexes grid.blockedTiles, while the constructor's x and y index
 * the overlay grid.
 */
public class TileShadeMap {
   /**
    * Starts true so that the first rebuildShade computes the hash and builds the texture.
    */
   boolean dirty = true;
   HardwareRenderer renderDevice;
   int tileX;
   int tileY;
   TerrainChunkGrid grid;
   /**
    * Holds the last row hash of the blocked tiles and is -1 before any build; a missing texture
    * forces the first build whatever this holds.
    */
   int blockedCount = -1;
   VertexBuffer vertices;
   /**
    * Gathered index count divided by three; it is zero when the square has no indices, which makes
    * every submit call return without doing anything.
    */
   int vertexCount;
   /**
    * REGION_SIZE equals 1 << REGION_SHIFT, and the shade loops use the literal 128 for the same
    * width.
    */
   static final int REGION_SIZE = 128;
   static final int REGION_SHIFT = 7;
   /**
    * Staging arrays of 128 * 128 = 16384 entries, allocated on first use and reused by every
    * instance; the byte array serves devices that support the shade format, the int array serves
    * the rest.
    */
   static int[] shadeInts;
   static byte[] shadeBytes;
   Texture texture;
   /**
    * These hold the smallest and largest unsigned value among the gathered indices, and the submit
    * methods turn them into the light's index range.
    */
   int minHeight;
   int maxHeight;

   /**
    * Submits the whole index buffer from 0 for vertexCount; submitToPrimary, submitToSecondary and
    * submitToTertiary do the same.
    */
   void submitToDefault(AbstractLight light) {
      this.submitRange(light, this.vertices, 0, this.vertexCount);
   }

   /**
    * Precondition: the size by size block starting at overlay cell (x << shift, y << shift) must
    * lie inside overlay.tileVertexIndices; cells holding null add nothing.
    */
   TileShadeMap(HardwareRenderer renderDevice, TerrainChunkGrid grid, BufferedTileGrid overlay, int x, int y, int shift, int tileX, int tileY) {
      this.renderDevice = renderDevice;
      this.grid = grid;
      this.tileX = tileX;
      this.tileY = tileY;
      // Example: shift 2 gives a 4 by 4 block, and x = 3 becomes column 12.
      int size = 1 << shift;
      int total = 0;
      x <<= shift;
      y <<= shift;

      int row;
      int index;
      short[] indices;
      for(row = 0; row < size; ++row) {
         // Start of this row in the flat overlay array, with the row stride computed from
         // overlay.gridWidth; index then advances one cell per column.
         index = (y + row) * (overlay.gridWidth * 1895882547) + x;

         for(int col = 0; col < size; ++col) {
            indices = overlay.tileVertexIndices[index++];
            if (indices != null) {
               total += indices.length;
            }
         }
      }

      if (total > 0) {
         this.minHeight = Integer.MAX_VALUE;
         this.maxHeight = Integer.MIN_VALUE;
         // A second pass over the same cells is needed because the vertex buffer is allocated for
         // the exact total before any index is copied.
         this.vertices = renderDevice.createVertexBuffer(false);
         this.vertices.allocate(total);
         // The device's shared scratch buffer is cleared so its position starts at 0; after
         // filling, the position equals the bytes written, two per index.
         ByteBuffer buffer = renderDevice.scratchBuffer;
         buffer.clear();

         for(row = 0; row < size; ++row) {
            index = (y + row) * (overlay.gridWidth * 1895882547) + x;

            for(int col = 0; col < size; ++col) {
               indices = overlay.tileVertexIndices[index++];
               if (indices != null) {
                  for(int i = 0; i < indices.length; ++i) {
                     short value = indices[i];
                     // Masking with 0xFFFF reads the short as unsigned, so an index stored as -1
                     // counts as 65535 and compares as the largest.
                     int vertex = value & '\uffff';
                     if (vertex < this.minHeight) {
                        this.minHeight = vertex;
                     }

                     if (vertex > this.maxHeight) {
                        this.maxHeight = vertex;
                     }

                     buffer.putShort(value);
                  }
               }
            }
         }

         // Uploads exactly the bytes written, as measured by buffer.position().
         this.vertices.upload(0, buffer.position(), renderDevice.uploadFlags);
         // Example: two tiles holding 6 and 9 indices give total 15 and vertexCount 5.
         this.vertexCount = total / 3;
      } else {
         // With no indices no buffer is created and vertices stays null; vertexCount 0 makes every
         // submit return before it touches vertices.
         this.texture = null;
         this.vertexCount = 0;
      }

   }

   /**
    * Follows the same procedure as rebuildShade and writes into the same texture and static
    * staging arrays.
    */
   void rebuildShadeCopy() {
      if (this.dirty) {
         this.dirty = false;
         byte[] blocked = this.grid.blockedTiles;
         int count = 0;
         int stride = this.grid.bufferWidth;
         int offset = this.tileX + this.tileY * this.grid.bufferWidth;

         int row;
         int col;
         // hash of the region's blocked tiles; the texture is only rebuilt when it changes
         for(row = -128; row < 0; ++row) {
            count = (count << 8) - count;

            for(col = -128; col < 0; ++col) {
               if (blocked[offset++] != 0) {
                  ++count;
               }
            }

            offset += stride - 128;
         }

         if (this.texture == null || this.blockedCount != count) {
            this.blockedCount = count;
            count = 0;
            offset = this.tileX + this.tileY * stride;
            byte[] bytes;
            int neighbours;
            if (this.renderDevice.supportsFormat(TextureFormat.SHADE_FORMAT, ScriptOpHandler.FLOAT)) {
               if (shadeBytes == null) {
                  shadeBytes = new byte[16384];
               }

               bytes = shadeBytes;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        bytes[count++] = 68;
                     } else {
                        // open tiles are shaded by their number of blocked neighbours
                        neighbours = 0;
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        bytes[count++] = (byte)(17 * neighbours);
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               if (this.texture == null) {
                  this.texture = this.renderDevice.createByteTexture(TextureFormat.SHADE_FORMAT, 128, 128, false, shadeBytes);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateBytes(0, 0, 128, 128, shadeBytes, TextureFormat.SHADE_FORMAT, 0, 128);
               }
            } else {
               if (shadeInts == null) {
                  shadeInts = new int[16384];
               }

               int[] ints = shadeInts;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        ints[count++] = 1140850688;
                     } else {
                        neighbours = 0;
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        ints[count++] = 17 * neighbours << 24;
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               if (this.texture == null) {
                  this.texture = this.renderDevice.createIntTexture(128, 128, false, shadeInts);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateInts(0, 0, 128, 128, shadeInts, 0, 128);
               }
            }
         } else {
            this.dirty = false;
         }

      }
   }

   /**
    * Identical to submitRegion, including its call to rebuildShade.
    */
   void submitRegionAlt(AbstractLight light, VertexBuffer buffer, int start, int count) {
      if (count > 0) {
         this.rebuildShade();
         this.renderDevice.bindVertexBuffer(buffer);
         light.shadeMap = this.texture;
         light.width = this.minHeight;
         light.height = this.maxHeight - this.minHeight + 1;
         light.depth = start;
         light.flags = count;
         light.setIntensity(0);
      }
   }

   /**
    * Also follows the same procedure as rebuildShade and writes into the same texture and staging
    * arrays.
    */
   void rebuildShadeAlt() {
      if (this.dirty) {
         this.dirty = false;
         byte[] blocked = this.grid.blockedTiles;
         int count = 0;
         int stride = this.grid.bufferWidth;
         int offset = this.tileX + this.tileY * this.grid.bufferWidth;

         int row;
         int col;
         // hash of the region's blocked tiles; the texture is only rebuilt when it changes
         for(row = -128; row < 0; ++row) {
            count = (count << 8) - count;

            for(col = -128; col < 0; ++col) {
               if (blocked[offset++] != 0) {
                  ++count;
               }
            }

            offset += stride - 128;
         }

         if (this.texture == null || this.blockedCount != count) {
            this.blockedCount = count;
            count = 0;
            offset = this.tileX + this.tileY * stride;
            byte[] bytes;
            int neighbours;
            if (this.renderDevice.supportsFormat(TextureFormat.SHADE_FORMAT, ScriptOpHandler.FLOAT)) {
               if (shadeBytes == null) {
                  shadeBytes = new byte[16384];
               }

               bytes = shadeBytes;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        bytes[count++] = 68;
                     } else {
                        // open tiles are shaded by their number of blocked neighbours
                        neighbours = 0;
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        bytes[count++] = (byte)(17 * neighbours);
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               if (this.texture == null) {
                  this.texture = this.renderDevice.createByteTexture(TextureFormat.SHADE_FORMAT, 128, 128, false, shadeBytes);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateBytes(0, 0, 128, 128, shadeBytes, TextureFormat.SHADE_FORMAT, 0, 128);
               }
            } else {
               if (shadeInts == null) {
                  shadeInts = new int[16384];
               }

               int[] ints = shadeInts;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        ints[count++] = 1140850688;
                     } else {
                        neighbours = 0;
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        ints[count++] = 17 * neighbours << 24;
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               if (this.texture == null) {
                  this.texture = this.renderDevice.createIntTexture(128, 128, false, shadeInts);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateInts(0, 0, 128, 128, shadeInts, 0, 128);
               }
            }
         } else {
            this.dirty = false;
         }

      }
   }

   void submitToTertiary(AbstractLight light) {
      this.submitRange(light, this.vertices, 0, this.vertexCount);
   }

   void submitToPrimary(AbstractLight light) {
      this.submitRange(light, this.vertices, 0, this.vertexCount);
   }

   /**
    * Refreshes the shade texture for the 128 by 128 region at (tileX, tileY) of grid.blockedTiles:
    * a hash pass decides whether anything changed, then a fill pass writes one shade level per
    * tile and uploads it.
    */
   void rebuildShade() {
      if (this.dirty) {
         this.dirty = false;
         byte[] blocked = this.grid.blockedTiles;
         int count = 0;
         // stride is the grid's row length in cells, and offset walks the region row by row.
         int stride = this.grid.bufferWidth;
         int offset = this.tileX + this.tileY * this.grid.bufferWidth;

         int row;
         int col;
         // hash of the region's blocked tiles; the texture is only rebuilt when it changes
         for(row = -128; row < 0; ++row) {
            // Multiplies the hash by 255, then adds this row's blocked cells, wrapping on int
            // overflow; for example, 3 blocked in the first row and 2 in the second give 3 * 255 +
            // 2 = 767.
            count = (count << 8) - count;

            for(col = -128; col < 0; ++col) {
               if (blocked[offset++] != 0) {
                  ++count;
               }
            }

            // Skips the grid cells to the right of the region so offset lands on the region's
            // first column in the next row.
            offset += stride - 128;
         }

         // A missing texture forces a build even when the hash happens to equal blockedCount.
         if (this.texture == null || this.blockedCount != count) {
            this.blockedCount = count;
            // From here count is reused as the write index into the staging array, and offset
            // restarts at the region origin.
            count = 0;
            offset = this.tileX + this.tileY * stride;
            byte[] bytes;
            int neighbours;
            // Single-byte texels are used when the device supports the shade format with FLOAT;
            // otherwise each tile takes a full int.
            if (this.renderDevice.supportsFormat(TextureFormat.SHADE_FORMAT, ScriptOpHandler.FLOAT)) {
               if (shadeBytes == null) {
                  shadeBytes = new byte[16384];
               }

               bytes = shadeBytes;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        // A blocked tile gets 68, the same level as an open tile with all four
                        // neighbours blocked.
                        bytes[count++] = 68;
                     } else {
                        // open tiles are shaded by their number of blocked neighbours
                        neighbours = 0;
                        // These reads reach one column or one row beyond the region, so
                        // grid.blockedTiles must extend past the region on every side.
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        // Adds 17 per blocked neighbour, giving 0, 17, 34, 51 or 68; for example,
                        // a tile blocked on its left and above gets 34.
                        bytes[count++] = (byte)(17 * neighbours);
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               // The first build creates the texture from the staging array with wrapping
               // disabled; later builds overwrite all 128 by 128 texels in place.
               if (this.texture == null) {
                  this.texture = this.renderDevice.createByteTexture(TextureFormat.SHADE_FORMAT, 128, 128, false, shadeBytes);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateBytes(0, 0, 128, 128, shadeBytes, TextureFormat.SHADE_FORMAT, 0, 128);
               }
            } else {
               if (shadeInts == null) {
                  shadeInts = new int[16384];
               }

               int[] ints = shadeInts;

               for(row = -128; row < 0; ++row) {
                  for(col = -128; col < 0; ++col) {
                     if (blocked[offset] != 0) {
                        // 1140850688 equals 68 << 24, so the int path stores the byte path's
                        // levels in the top byte.
                        ints[count++] = 1140850688;
                     } else {
                        neighbours = 0;
                        if (blocked[offset - 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + 1] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset - stride] != 0) {
                           ++neighbours;
                        }

                        if (blocked[offset + stride] != 0) {
                           ++neighbours;
                        }

                        // Multiplication binds tighter than the shift, so this is (17 *
                        // neighbours) << 24; 4 neighbours give 68 << 24, as for a blocked tile.
                        ints[count++] = 17 * neighbours << 24;
                     }

                     ++offset;
                  }

                  offset += this.grid.bufferWidth - 128;
               }

               if (this.texture == null) {
                  this.texture = this.renderDevice.createIntTexture(128, 128, false, shadeInts);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateInts(0, 0, 128, 128, shadeInts, 0, 128);
               }
            }
         } else {
            this.dirty = false;
         }

      }
   }

   /**
    * Prepares a draw of count entries from start in buffer: it refreshes the shade if dirty, binds
    * the buffer and loads the light before calling setIntensity(0); a count of zero or less does
    * nothing.
    */
   void submitRegion(AbstractLight light, VertexBuffer buffer, int start, int count) {
      if (count > 0) {
         this.rebuildShade();
         this.renderDevice.bindVertexBuffer(buffer);
         light.shadeMap = this.texture;
         light.width = this.minHeight;
         // This is the span of the gathered index values; for example, indices from 10 to 40 give
         // width 10 and height 31.
         light.height = this.maxHeight - this.minHeight + 1;
         light.depth = start;
         light.flags = count;
         light.setIntensity(0);
      }
   }

   /**
    * Same steps as submitRegion; all four fixed-range submit methods pass the whole buffer through
    * here.
    */
   void submitRange(AbstractLight light, VertexBuffer buffer, int start, int count) {
      if (count > 0) {
         this.rebuildShade();
         this.renderDevice.bindVertexBuffer(buffer);
         light.shadeMap = this.texture;
         light.width = this.minHeight;
         light.height = this.maxHeight - this.minHeight + 1;
         light.depth = start;
         light.flags = count;
         light.setIntensity(0);
      }
   }

   void submitToSecondary(AbstractLight light) {
      this.submitRange(light, this.vertices, 0, this.vertexCount);
   }
}
