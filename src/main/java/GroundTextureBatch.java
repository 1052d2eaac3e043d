/*
 * Collects one texture's ground triangles and their colours for hardware drawing. A per-tile
 * bitmask in faceBits marks which triangles of each tile are chosen. writeIndices turns the marked
 * triangles into 16-bit indices in the renderer's shared index buffer. Colours go into a native
 * heap buffer through a Stream, four bytes per entry, and are then uploaded to a vertex buffer.
 * The write phase runs in order: allocateBuffer, then the colour and alpha writers, then
 * finishBuffer; the numbered variants of each method run the same body.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import java.nio.ByteBuffer;

public class GroundTextureBatch extends RSBitsBuffer {
    /**
     * Non-null only between an allocateBuffer call and the next finishBuffer call; every writer
     * seeks into it at four bytes per entry.
     */
    Stream stream;
    float brightness;
    int textureId;
    HardwareRenderer context;
    /**
     * Counts setFaceBit calls, not distinct bits, so setting one bit twice adds two.
     */
    int faceCount = 0;
    VertexBuffer nativeModel;
    BufferedTileGrid grid;
    /**
     * One bitmask per tile, indexed y * width + x; bit k selects triangle k of that tile's index
     * list in writeIndices.
     */
    int[] faceBits;
    /**
     * Together with minIndex and maxIndex, holds the results of the last writeIndices call.
     */
    int indexCount = 0;
    int minIndex = 0;
    int maxIndex = 0;
    /**
     * Backs stream until finishBuffer hands it to the vertex buffer and drops it.
     */
    NativeHeapBuffer heapBuffer;
    LocationKey locationKey;
    /** The same values as brightness and locationKey, under the names the ground drawing reads. */
    float textureScale;
    LocationKey environment;

    GroundTextureBatch(BufferedTileGrid grid, int textureId, int brightness, LocationKey locationKey) {
        super();
        this.grid = grid;
        this.context = this.grid.renderer;
        this.textureId = textureId;
        this.brightness = (float) brightness;
        this.locationKey = locationKey;
        this.textureScale = this.brightness;
        this.environment = locationKey;
        // Uses the same gridWidth expression as the row stride in setFaceBit, times the grid's
        // height expression, so every (x, y) inside the grid maps into the array.
        this.faceBits = new int[this.grid.gridWidth * 1895882547 * (this.grid.gridHeight * -1385865807)];
        // Stays 10 when textureId is negative or the material's mode is zero or less; a material
        // with mode 4 passes 4 instead.
        byte bitCount = 10;
        if (textureId >= 0) {
            InputHandler info = this.context.materials.get(textureId, -66516891);
            if (info.mode > 0) {
                bitCount = info.mode;
            }
        }
        // Every construction passes both values to the renderer, the material-dependent one first.
        this.context.markUsed(bitCount);
        this.context.markUsed(3);
    }

    /**
     * Computes the stored RGB for entry index. With a texture, the material may blend the colour
     * toward a grey taken from alpha and then brighten it. Any factor other than 1.0 then scales
     * each channel. Only bytes 0-2 of the entry are written; byte 3 is left for clearAlpha.
     */
    void writeTintedColor(int index, int color, int alpha, float factor) {
        int finalColor;
        // With textureId -1 the colour goes straight to the factor step.
        if (this.textureId != -1) {
            InputHandler info = this.context.materials.get(this.textureId, -1102679641);
            int blendFlags = info.colorBlend & 0xff;
            // Mode 4 skips the blend but still reaches the brightness step below.
            if (blendFlags != 0 && info.mode != 4) {
                int alphaColor;
                // Clamped: alpha below 0 gives black, above 127 gives white, otherwise a grey
                // whose three channels all equal 2 * alpha, e.g. alpha 64 gives 0x808080.
                if (alpha < 0) {
                    alphaColor = 0;
                } else if (alpha > 127) {
                    alphaColor = 16777215;
                } else {
                    alphaColor = 131586 * alpha;
                }
                if (blendFlags == 256) {
                    color = alphaColor;
                } else {
                    // Example: weight 128 blending grey 0x808080 into black gives red/blue
                    // 0x800080 * 128 = 0x40004000 and green 0x8000 * 128 = 0x400000, which sum and
                    // shift right 8 to 0x404040.
                    int blendWeight = blendFlags;
                    int inverseWeight = 256 - blendFlags;
                    // blends the red/blue and green channels separately, weighted by blendFlags out of 256
                    color = ((alphaColor & 0xff00ff) * blendWeight + (color & 0xff00ff) * inverseWeight & ~0xff00ff) + ((alphaColor & 0xff00) * blendWeight + (color & 0xff00) * inverseWeight & 0xff0000) >> 8;
                }
            }
            // Adding 256 makes the scale 257 to 511, about 1x to 2x. Each channel product is
            // capped at 65535, and its high byte becomes the new value. Boost 64 turns 200 into
            // 200 * 320 = 64000, which gives 250. At boost 255, channel 255 gives 130305, which is
            // capped to 65535 and gives 255.
            int brightScale = info.brightnessBoost & 0xff;
            if (brightScale != 0) {
                brightScale += 256;
                int redTotal = ((color & 0xff0000) >> 16) * brightScale;
                if (redTotal > 65535) {
                    redTotal = 65535;
                }
                int greenTotal = ((color & 0xff00) >> 8) * brightScale;
                if (greenTotal > 65535) {
                    greenTotal = 65535;
                }
                int blueTotal = (color & 0xff) * brightScale;
                if (blueTotal > 65535) {
                    blueTotal = 65535;
                }
                // Each shift and mask takes the high byte of a 16-bit product into its channel's
                // place.
                finalColor = (redTotal << 8 & 0xff0000) + (greenTotal & 0xff00) + (blueTotal >> 8);
                color = finalColor;
            }
        }
        // The cast truncates, then each channel is clamped to 0..255: factor 0.5 turns 200 into
        // 100, factor 1.5 turns 200 into 300 and then 255, and a negative factor gives 0.
        if (factor != 1.0f) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * factor);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }
            green = (int) ((float) green * factor);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }
            blue = (int) ((float) blue * factor);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }
            color = red << 16 | green << 8 | blue;
        }
        // Entries are four bytes apart, so entry n starts at byte 4n.
        this.stream.seek(index * 4);
        // channel order depends on the context's colour layout
        if (this.context.colorOrder == 0) {
            // With colorOrder 0 blue comes first, so 0x112233 is stored as 33 22 11; otherwise it
            // is stored as 11 22 33.
            this.stream.writeByte((byte) color);
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) (color >> 16));
        } else {
            this.stream.writeByte((byte) (color >> 16));
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) color);
        }
    }

    /**
     * Flushes pending stream bytes and uploads the heap into a new vertex buffer, passing index *
     * 4 and 4. The new buffer replaces any earlier nativeModel. Clearing both references means a
     * later write or finish needs allocateBuffer first, or it throws NullPointerException.
     */
    void finishBuffer(int index) {
        this.stream.flush();
        this.nativeModel = this.context.createVertexBuffer(false);
        this.nativeModel.upload(index * 4, 4, this.heapBuffer);
        this.heapBuffer = null;
        this.stream = null;
    }

    /**
     * Same steps and output as writeTintedColor.
     */
    void writeTintedColor2(int index, int color, int alpha, float factor) {
        int finalColor;
        if (this.textureId != -1) {
            InputHandler info = this.context.materials.get(this.textureId, 363055567);
            int blendFlags = info.colorBlend & 0xff;
            if (blendFlags != 0 && info.mode != 4) {
                int alphaColor;
                if (alpha < 0) {
                    alphaColor = 0;
                } else if (alpha > 127) {
                    alphaColor = 16777215;
                } else {
                    alphaColor = 131586 * alpha;
                }
                if (blendFlags == 256) {
                    color = alphaColor;
                } else {
                    int blendWeight = blendFlags;
                    int inverseWeight = 256 - blendFlags;
                    color = ((alphaColor & 0xff00ff) * blendWeight + (color & 0xff00ff) * inverseWeight & ~0xff00ff) + ((alphaColor & 0xff00) * blendWeight + (color & 0xff00) * inverseWeight & 0xff0000) >> 8;
                }
            }
            int brightScale = info.brightnessBoost & 0xff;
            if (brightScale != 0) {
                brightScale += 256;
                int redTotal = ((color & 0xff0000) >> 16) * brightScale;
                if (redTotal > 65535) {
                    redTotal = 65535;
                }
                int greenTotal = ((color & 0xff00) >> 8) * brightScale;
                if (greenTotal > 65535) {
                    greenTotal = 65535;
                }
                int blueTotal = (color & 0xff) * brightScale;
                if (blueTotal > 65535) {
                    blueTotal = 65535;
                }
                finalColor = (redTotal << 8 & 0xff0000) + (greenTotal & 0xff00) + (blueTotal >> 8);
                color = finalColor;
            }
        }
        if (factor != 1.0f) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * factor);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }
            green = (int) ((float) green * factor);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }
            blue = (int) ((float) blue * factor);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }
            color = red << 16 | green << 8 | blue;
        }
        this.stream.seek(index * 4);
        if (this.context.colorOrder == 0) {
            this.stream.writeByte((byte) color);
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) (color >> 16));
        } else {
            this.stream.writeByte((byte) (color >> 16));
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) color);
        }
    }

    /**
     * Writes 0xFF into byte 3 of entry index, the byte the colour writers skip; the clearAlpha
     * methods run the same body.
     */
    void clearFaceAlpha(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    /**
     * Same steps and output as writeTintedColor.
     */
    void writeTintedColor3(int index, int color, int alpha, float factor) {
        int finalColor;
        if (this.textureId != -1) {
            InputHandler info = this.context.materials.get(this.textureId, -1856049330);
            int blendFlags = info.colorBlend & 0xff;
            if (blendFlags != 0 && info.mode != 4) {
                int alphaColor;
                if (alpha < 0) {
                    alphaColor = 0;
                } else if (alpha > 127) {
                    alphaColor = 16777215;
                } else {
                    alphaColor = 131586 * alpha;
                }
                if (blendFlags == 256) {
                    color = alphaColor;
                } else {
                    int blendWeight = blendFlags;
                    int inverseWeight = 256 - blendFlags;
                    color = ((alphaColor & 0xff00ff) * blendWeight + (color & 0xff00ff) * inverseWeight & ~0xff00ff) + ((alphaColor & 0xff00) * blendWeight + (color & 0xff00) * inverseWeight & 0xff0000) >> 8;
                }
            }
            int brightScale = info.brightnessBoost & 0xff;
            if (brightScale != 0) {
                brightScale += 256;
                int redTotal = ((color & 0xff0000) >> 16) * brightScale;
                if (redTotal > 65535) {
                    redTotal = 65535;
                }
                int greenTotal = ((color & 0xff00) >> 8) * brightScale;
                if (greenTotal > 65535) {
                    greenTotal = 65535;
                }
                int blueTotal = (color & 0xff) * brightScale;
                if (blueTotal > 65535) {
                    blueTotal = 65535;
                }
                finalColor = (redTotal << 8 & 0xff0000) + (greenTotal & 0xff00) + (blueTotal >> 8);
                color = finalColor;
            }
        }
        if (factor != 1.0f) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * factor);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }
            green = (int) ((float) green * factor);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }
            blue = (int) ((float) blue * factor);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }
            color = red << 16 | green << 8 | blue;
        }
        this.stream.seek(index * 4);
        if (this.context.colorOrder == 0) {
            this.stream.writeByte((byte) color);
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) (color >> 16));
        } else {
            this.stream.writeByte((byte) (color >> 16));
            this.stream.writeByte((byte) (color >> 8));
            this.stream.writeByte((byte) color);
        }
    }

    /**
     * Appends, at the index buffer's current position, the indices of every selected triangle in
     * the listed tiles and records their count and range. The buffer's position is never reset
     * here, so the caller positions it.
     */
    void writeIndices(int[] faces, int count) {
        int i;
        this.indexCount = 0;
        // Start values; if nothing is written they stay 32767 and -32768 and indexCount stays 0.
        this.minIndex = 32767;
        this.maxIndex = -32768;
        ByteBuffer byteBuffer = this.context.indexBuffer;
        // Only the first count entries of faces are read; each is a tile index into both
        // tileVertexIndices and faceBits.
        for (int faceIndex = 0; faceIndex < count; ++faceIndex) {
            int index;
            int face = faces[faceIndex];
            short[] indices = this.grid.tileVertexIndices[face];
            int bits = this.faceBits[face];
            // Tiles with no selected triangle or no index list add nothing.
            if (bits == 0 || indices == null) continue;
            int bit = 0;
            int pos = 0;
            // each set bit selects one triangle (three indices) of the tile
            while (pos < indices.length) {
                // Example: bits 0b101 over a nine-index list emits triangles 0 and 2 (indices 0-2
                // and 6-8) and adds 6 to indexCount; a triangle whose bit is clear only advances
                // pos by 3.
                if ((bits & 1 << bit++) != 0) {
                    for (i = 0; i < 3; ++i) {
                        // The mask reads the stored short as an unsigned value 0..65535.
                        index = indices[pos++] & 0xFFFF;
                        if (index > this.maxIndex) {
                            this.maxIndex = index;
                        }
                        if (index < this.minIndex) {
                            this.minIndex = index;
                        }
                        // Relative putShort advances the shared buffer's position; writing past
                        // its limit throws BufferOverflowException.
                        byteBuffer.putShort((short) index);
                    }
                    this.indexCount += 3;
                    continue;
                }
                pos += 3;
            }
        }
    }

    /**
     * Allocates count four-byte entries and opens a Stream over them from offset 0, replacing any
     * earlier heapBuffer and stream whether or not they were finished.
     */
    void allocateBuffer(int count) {
        this.heapBuffer = this.context.allocateHeap(count * 4, true);
        this.stream = new Stream(this.heapBuffer, 0, count * 4);
    }

    /**
     * Same as allocateBuffer.
     */
    void allocateBuffer2(int count) {
        this.heapBuffer = this.context.allocateHeap(count * 4, true);
        this.stream = new Stream(this.heapBuffer, 0, count * 4);
    }

    /**
     * Same as clearFaceAlpha.
     */
    void clearAlpha(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    void clearAlpha2(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    void clearAlpha3(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    void clearAlpha4(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    void clearAlpha5(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    void clearAlpha6(int index) {
        this.stream.seek(index * 4 + 3);
        this.stream.writeByte(-1);
    }

    /**
     * ORs the bit into tile (x, y)'s mask using the row stride from the faceBits sizing. Java
     * masks the shift count, so bit 32 sets bit 0 again. Repeating a bit leaves the mask as it was
     * but still raises faceCount.
     */
    void setFaceBit(int x, int y, int bit) {
        this.faceBits[y * (this.grid.gridWidth * 1895882547) + x] |= 1 << bit;
        ++this.faceCount;
    }

    /**
     * Same as setFaceBit.
     */
    void setFaceBit2(int x, int y, int bit) {
        this.faceBits[y * (this.grid.gridWidth * 1895882547) + x] |= 1 << bit;
        ++this.faceCount;
    }

    /**
     * Same as allocateBuffer.
     */
    void allocateBuffer3(int count) {
        this.heapBuffer = this.context.allocateHeap(count * 4, true);
        this.stream = new Stream(this.heapBuffer, 0, count * 4);
    }

    /**
     * Same as setFaceBit.
     */
    void setFaceBit3(int x, int y, int bit) {
        this.faceBits[y * (this.grid.gridWidth * 1895882547) + x] |= 1 << bit;
        ++this.faceCount;
    }

    /**
     * Same as finishBuffer.
     */
    void finishBuffer2(int index) {
        this.stream.flush();
        this.nativeModel = this.context.createVertexBuffer(false);
        this.nativeModel.upload(index * 4, 4, this.heapBuffer);
        this.heapBuffer = null;
        this.stream = null;
    }

    /**
     * Same as finishBuffer.
     */
    void finishBuffer3(int index) {
        this.stream.flush();
        this.nativeModel = this.context.createVertexBuffer(false);
        this.nativeModel.upload(index * 4, 4, this.heapBuffer);
        this.heapBuffer = null;
        this.stream = null;
    }

    /**
     * Same as finishBuffer.
     */
    void finishBuffer4(int index) {
        this.stream.flush();
        this.nativeModel = this.context.createVertexBuffer(false);
        this.nativeModel.upload(index * 4, 4, this.heapBuffer);
        this.heapBuffer = null;
        this.stream = null;
    }
}
