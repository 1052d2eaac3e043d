/**
 * Abstract base for updates that subclasses decode from and encode to an RSByteBuffer, apply to or
 * reset on an EntityRecord, and run per tick. Its static helpers stand apart from that. One queues
 * a layout of the root interface over the canvas, one maps a zoom stage to a scale, and one
 * answers a script flag query on the int stack.
 */
public abstract class BufferedUpdate extends RSBitsBuffer
{

	static int pendingCount;
   public static ArchiveCache archiveCache;

	abstract void processTick(EntityRecord visitor);

	abstract void decodeFrom(RSByteBuffer buf, short i);

	abstract void encodeTo(RSByteBuffer buf);

	BufferedUpdate()
    {
	}

	abstract void readFields(RSByteBuffer buf);

	abstract void writeFields(RSByteBuffer buf);

	abstract void applyToEntity(EntityRecord entity, int i);

	abstract void resetEntity(EntityRecord entitiy);

    static final void drawMinimapOverlay(byte dummy) {
        // Does nothing while the root interface id reads as -1.
        if (-1 != client.rootInterfaceId * 388111525) {
            int width = 1267864297 * CanvasSize.canvasWidth;
            int height = ScreenSize.canvasHeight * 683385569;

            DimensionPair pair = (DimensionPair) client.widgetMap.lookup((byte) 96);

            int resolutionX;
            int resolutionY;

            // A stored DimensionPair sets the layout size; otherwise the canvas size is used.
            if (pair != null) {
                resolutionX = pair.getX(-1449189297);
                resolutionY = pair.getY(-2040675019);
            }

            else {
                resolutionX = width;
                resolutionY = height;
            }

            // When a loading target exists while the main target is current, this forces a redraw
            // and resets the scroll and view targets.
            if (client.loadingTarget != null && RenderTargets.mainTarget == client.currentTarget) {
                client.needsRedraw = true;
                client.scrollX = 0;
                client.scrollY = 0;
                client.viewWidthTarget = -1910112109 * CanvasSize.canvasWidth;
                client.viewHeightTarget = 840069331 * ScreenSize.canvasHeight;
            }


            BufferNodeIterator.queueWidgetAction(null, 388111525 * client.rootInterfaceId, 0, 0, 1267864297 * CanvasSize.canvasWidth, ScreenSize.canvasHeight * 683385569, 0, 0, resolutionX, resolutionY,
                    (short) 23420);

            if (MinimapState.minimapTarget != null) {
                MinimapUpdater
                        .update(resolutionX, resolutionY, (byte) -58);
            }
        }
	}


	public static void setZoomLevel(int stage, int i) {
        // Stages 37, 50, 75, 100 and 200 give scales 3, 4, 6, 8 and 16; any other stage, e.g. 60,
        // keeps the old scale.
        if (37 == stage) {
            MapViewState.zoomScale = 3.0F;
        } else if (stage == 50) {
            MapViewState.zoomScale = 4.0F;
        } else if (stage == 75) {
            MapViewState.zoomScale = 6.0F;
        } else if (stage == 100) {
            MapViewState.zoomScale = 8.0F;
        } else if (200 == stage) {
            MapViewState.zoomScale = 16.0F;
        }
        MapViewState.offsetY = 1785772765;
        MapViewState.offsetY = 1785772765;
	}


    static void scriptCheckFlag(ScriptStack stack, int dummy) {
        // Tests the top int against ShaderDefinition.bitStore through the entry named by the slot
        // below it, then overwrites that slot with 1 or 0.
        stack.intStack[857676603 * stack.intStackPointer - 2] = LookupTables.lookupTable.getEntry(stack.intStack[stack.intStackPointer * 857676603 - 2],
                196145234).checkVarcRange(ShaderDefinition.bitStore, stack.intStack[stack.intStackPointer * 857676603 - 1], 509167469) ? 1 : 0;
        stack.intStackPointer -= 1623393779;
    }

}
