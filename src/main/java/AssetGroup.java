/*
 * Manages a group of loadable items, one per component of a ComponentList, and also holds static
 * helpers for sprite loading, image decoding and two script-stack operations. The refresh-style
 * methods track the current default renderer, mark the group dirty when it has changed, and start
 * each item. The apply-style methods then push an enabled flag to each item and clear dirty. The
 * progress methods report the share of items that are finished or absent, and the time checks
 * compare the clock against a start time plus the group's delay. All three loadSprite methods keep
 * decoded sprites in one static cache keyed by id.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class AssetGroup implements LoadableGroup
{

    /**
     * Moves the top int and string off the script stack by decrementing their pointers, then
     * treats the int as a field id. A value equal to that field's defaultString removes the
     * parameter from the location, and any other value stores it. The stored set therefore only
     * ever holds non-default strings.
     */
    static final void setComponentName(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int i) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		String value = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// The definition must exist for this id, because its defaultString is dereferenced
		// directly below.
		FieldDefinition definition = ConditionCatalog.catalog.get(id, -877564793);
		if (!definition.defaultString.equals(value)) {
			location.setStringParam(id, value, -1214065231);
		} else {
			location.removeParam(id, (byte) 20);
		}

	}

    /**
     * The alternate frame is used only while altFrameActive is set, and the main frame otherwise.
     * Its location and widgets are handed to the string-operand push.
     */
    static final void executeScript(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		HorizontalAlignment.pushStringOperand(location, widgets, stack, -1085215853);
	}

    @Override
    public int getPriority() {
        // Returns the stored priority times a fixed constant. The constructor stores the given
        // priority scaled by a different constant.
        return 910572661 * priority;
    }

    @Override
    public void refresh(int i)
    {
        // Switching to a different renderer forces every entry to be re-enabled on the next pass
        if(renderer != UrlCodec.defaultRenderer)
        {
            renderer = UrlCodec.defaultRenderer;
            dirty = true;
        }
        // The renderer is put into state 3 on every pass, not just when it changes, before any
        // item is started.
        renderer.setState(3, 0);
        LoadableItem entries[] = items;
        // Null slots are skipped, so a factory that returned null for a component leaves a hole
        // that the rest of the group tolerates.
        for(int index = 0; index < entries.length; index++)
        {
            LoadableItem entry = entries[index];
            if(null != entry)
                entry.start(398255757);
        }

    }

    /**
     * Reports whether the embedded gzip image can be decompressed and decoded. Any exception
     * during either step is swallowed and yields false instead of propagating.
     */
    static boolean verifyData() {
		try {
            GzipDecompressor decompressor = new GzipDecompressor();
            byte[] bytes = decompressor.decompress(data, 353520916);
			AtmosphereSettings.decodeImageBytes(bytes, 1870676604);
			boolean ret = true;
			return ret;
		}
		catch (Exception e) {
			return false;
		}
	}

    @Override
    public int getLoadedPercent(int i)
    {
        // A null slot counts as finished. With 4 slots, 1 null, 2 finished and 1 pending, this
        // gives 3 * 100 / 4 = 75.
        int count = 0;
        LoadableItem entries[] = items;
        for(int index = 0; index < entries.length; index++)
        {
            LoadableItem entry = entries[index];
            if(null == entry || entry.isFinished((byte) -117))
                count++;
        }

        // Integer division truncates: 1 of 3 done gives 33, not 33.33. An empty items array makes
        // this divide by zero and throw ArithmeticException.
        return count * 100 / items.length;
    }

    @Override
    public void setActive(boolean flag, byte b)
    {
        flag = true;
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
            if(b == -1)
                do
                    ;
                while(true);
            else
        {
            LoadableItem entry = entries[i];
            if(null != entry)
            {
                LoadableItem target = entry;
                boolean enabled;
                if(!flag)
                    if(b == -1)
                        throw new IllegalStateException();
                    else if(!dirty)
                        enabled = false;
                    else if(b == -1)
                        return;
                    else
                        enabled = true;
                else
                    enabled = true;
                // Each non-null entry receives the resolved flag; null slots are left alone.
                target.setEnabled(enabled, (short) -29550);
            }
        }

        // Clearing dirty here means a renderer switch affects only the first enable pass after it.
        dirty = false;
    }

    @Override
    public boolean hasElapsed(long l)
    {
        // True once the clock reaches l plus the stored delay times a constant. If that product is
        // 500 and l is 1000, this returns false at 1499 and true from 1500 on.
        if(Clock2.currentTime(1619141782) >= l + 1685802643 * delay)
            return true;
        else
            return false;
    }

    static void clearCache() {
		// Empties the shared sprite cache, so the next loadSprite call for any id decodes again.
		cache.clear((short) -8385);
	}

    @Override
    public void apply(boolean flag)
    {
        flag = true;
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
        {
            LoadableItem entry = entries[i];
            if(null != entry)
                entry.setEnabled(flag || dirty, (short) -22649);
        }

        // dirty is reset after the loop, so only the first pass after a renderer change sees it.
        dirty = false;
    }

    @Override
    public void applyAll(boolean flag)
    {
        flag = true;
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
        {
            LoadableItem entry = entries[i];
            if(null != entry)
                entry.setEnabled(flag || dirty, (short) -17184);
        }

        // Same reset as in apply; the two methods run identical loops.
        dirty = false;
    }

    @Override
    public int getRank()
    {
        return 910572661 * priority;
    }

    @Override
    public void reload()
    {
        // The reference comparison catches any replacement of UrlCodec.defaultRenderer since the
        // last pass. It stores the new one so the next call sees no change.
        if(renderer != UrlCodec.defaultRenderer)
        {
            renderer = UrlCodec.defaultRenderer;
            dirty = true;
        }
        renderer.setState(3, 0);
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
        {
            LoadableItem entry = entries[i];
            if(null != entry)
                entry.start(-656470833);
        }

    }

    @Override
    public void onStart(int i)
    {
    }

    static void resetCache() {
		cache.clear((short) -32420);
	}

    @Override
    public void onStop()
    {
    }

    @Override
    public boolean isReady(long l)
    {
        // Same deadline test as hasElapsed, reading the clock at call time.
        if(Clock2.currentTime(1339841275) >= l + 1685802643 * delay)
            return true;
        else
            return false;
    }

    @Override
    public boolean isTimedOut(long l)
    {
        if(Clock2.currentTime(1037739026) >= l + 1685802643 * delay)
            return true;
        else
            return false;
    }

    @Override
    public boolean isDue(long l)
    {
        if(Clock2.currentTime(1807905704) >= l + 1685802643 * delay)
            return true;
        else
            return false;
    }

    @Override
    public void reloadPartial()
    {
        if(renderer != UrlCodec.defaultRenderer)
        {
            renderer = UrlCodec.defaultRenderer;
            dirty = true;
        }
        // Runs before the item loop, so items start with the renderer already in state 3.
        renderer.setState(3, 0);
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
        {
            LoadableItem entry = entries[i];
            if(null != entry)
                entry.start(-300955994);
        }

    }

    @Override
    public boolean hasExpired(long l)
    {
        if(Clock2.currentTime(1128240273) >= l + 1685802643 * delay)
            return true;
        else
            return false;
    }

    @Override
    public int getLevel()
    {
        return 910572661 * priority;
    }

    @Override
    public int getIndex(int i)
    {
        return 910572661 * priority;
    }

    @Override
    public void onUpdate()
    {
    }

    @Override
    public int getReadyPercent()
    {
        int i = 0;
        LoadableItem entries[] = items;
        for(int index = 0; index < entries.length; index++)
        {
            LoadableItem entry = entries[index];
            if(null == entry || entry.isFinished((byte) -17))
                i++;
        }

        // Same count as getLoadedPercent: null slots count as done, and an empty array throws on
        // the division.
        return i * 100 / items.length;
    }

    @Override
    public int getCompletePercent()
    {
        int i = 0;
        LoadableItem entries[] = items;
        for(int index = 0; index < entries.length; index++)
        {
            LoadableItem entry = entries[index];
            if(null == entry || entry.isFinished((byte) -50))
                i++;
        }

        return i * 100 / items.length;
    }

    @Override
    public void reset()
    {
        if(renderer != UrlCodec.defaultRenderer)
        {
            renderer = UrlCodec.defaultRenderer;
            dirty = true;
        }
        renderer.setState(3, 0);
        LoadableItem entries[] = items;
        for(int i = 0; i < entries.length; i++)
        {
            LoadableItem entry = entries[i];
            if(null != entry)
                entry.start(-587930401);
        }

    }

    /**
     * Builds one item per component in the same order, so items[k] corresponds to
     * componentList.components[k].
     */
    AssetGroup(ComponentList componentlist, int delayValue, int priorityValue, SceneObjectFactory factory)
    {
        componentList = componentlist;
        // Delay and priority are stored already multiplied by constants, and each getter
        // multiplies them by another constant when reading.
        delay = delayValue * 176291739;
        priority = priorityValue * -1581730851;
        items = new LoadableItem[componentList.components.length];
        for(int index = 0; index < items.length; index++)
            items[index] = factory.createRenderableWithIndex(componentList.components[index], 1026406512);

    }

    /**
     * Turns encoded image bytes into a renderer sprite through AWT. Null input throws at once, and
     * a load error or a negative width or height throws RuntimeException.
     */
    static AbstractCanvas decodeImage(byte[] bytes) {
		if (bytes == null) {
			throw new RuntimeException("");
		} else {
			// Retry until the image loads without being interrupted
			while (true) {
				try {
					Image image = Toolkit.getDefaultToolkit().createImage(bytes);
					MediaTracker tracker = new MediaTracker(HorizontalAlignment.applet);
					tracker.addImage(image, 0);
					// Blocks until the toolkit has finished loading, so the width and height read
					// next are final.
					tracker.waitForAll();
					int width = image.getWidth(HorizontalAlignment.applet);
					int height = image.getHeight(HorizontalAlignment.applet);
					if (!tracker.isErrorAny() && width >= 0 && height >= 0) {
						// Pixels are packed row by row with scan width equal to width: a 16x8
						// image fills 128 ints and row y starts at index y * 16.
						int[] pixels = new int[width * height];
						PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
						grabber.grabPixels();
						AbstractCanvas ret = UrlCodec.defaultRenderer.createSprite(pixels, 0, width, width, height, -1719670539);
						return ret;
					}

					throw new RuntimeException("");
				} catch (InterruptedException e) {
					;
				}
			}
		}
	}

    /**
     * Same decoding path as decodeImage, with the same retry-on-interrupt loop and the same
     * failure rules.
     */
    static AbstractCanvas decodeImageCopy(byte[] bytes) {
		if (bytes == null) {
			throw new RuntimeException("");
		} else {
			while (true) {
				try {
					Image image = Toolkit.getDefaultToolkit().createImage(bytes);
					MediaTracker tracker = new MediaTracker(HorizontalAlignment.applet);
					tracker.addImage(image, 0);
					tracker.waitForAll();
					int width = image.getWidth(HorizontalAlignment.applet);
					int height = image.getHeight(HorizontalAlignment.applet);
					if (!tracker.isErrorAny() && width >= 0 && height >= 0) {
						int[] pixels = new int[width * height];
						PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
						pixelGrabber.grabPixels();
						AbstractCanvas ret = UrlCodec.defaultRenderer.createSprite(pixels, 0, width, width, height, -138930936);
						return ret;
					}

					throw new RuntimeException("");
				} catch (InterruptedException e) {
					;
				}
			}
		}
	}

    /**
     * Looks the id up in the shared cache first. On a miss, the sprite is built either by the
     * renderer from ModelLoader data or by decoding the archive group's bytes, depending on
     * LinkedQueue.useLoader, and the result is cached under the id.
     */
    public static AbstractCanvas loadSprite(ArchiveCache archive, int id) {
        AbstractCanvas sprite = (AbstractCanvas)cache.getCached(id);
        if(sprite == null) {
            if(LinkedQueue.useLoader) {
                sprite = UrlCodec.defaultRenderer.createFromData(ModelLoader.load(archive, id), true);
            } else {
                sprite = AtmosphereSettings.decodeImageBytes(archive.readGroupDataSingle(id, (byte)8), 1631155537);
            }

            // Since all three loaders share this cache, a sprite cached here is returned by the
            // others for the same id, even if it was built under a different useLoader setting.
            cache.put(sprite, id);
        }

        return sprite;
    }

    /**
     * Same lookup-then-build path as loadSprite, against the same cache.
     */
    public static AbstractCanvas loadSpriteVariant(ArchiveCache archive, int id) {
        AbstractCanvas sprite = (AbstractCanvas)cache.getCached(id);
        if(sprite == null) {
            if(LinkedQueue.useLoader) {
                sprite = UrlCodec.defaultRenderer.createFromData(ModelLoader.load(archive, id), true);
            } else {
                sprite = AtmosphereSettings.decodeImageBytes(archive.readGroupDataSingle(id, (byte)8), 1363532133);
            }

            cache.put(sprite, id);
        }

        return sprite;
    }

    /**
     * Same lookup-then-build path as loadSprite, against the same cache.
     */
    public static AbstractCanvas loadSpriteShared(ArchiveCache archive, int id) {
        AbstractCanvas sprite = (AbstractCanvas)cache.getCached(id);
        if(sprite == null) {
            if(LinkedQueue.useLoader) {
                sprite = UrlCodec.defaultRenderer.createFromData(ModelLoader.load(archive, id), true);
            } else {
                sprite = AtmosphereSettings.decodeImageBytes(archive.readGroupDataSingle(id, (byte)8), 1226170394);
            }

            cache.put(sprite, id);
        }

        return sprite;
    }

    /**
     * A new array is built on each call, so a caller may change it without affecting other
     * callers. The order is that of ClientTag.values().
     */
    public static ClientTag[] getAllModes(int i) {
        return new ClientTag[]{ClientTag.tag31, ClientTag.tag18, ClientTag.tag15, ClientTag.tag4, ClientTag.tag20, ClientTag.tag13, ClientTag.tag34, ClientTag.tag28, ClientTag.tag33, ClientTag.tag1, ClientTag.tag29, ClientTag.tag10, ClientTag.tag9, ClientTag.tag14, ClientTag.tag32, ClientTag.tag8, ClientTag.tag11, ClientTag.tag23, ClientTag.tag30, ClientTag.tag3, ClientTag.tag7, ClientTag.tag17, ClientTag.tag2, ClientTag.tag6, ClientTag.tag26, ClientTag.tag16, ClientTag.tag35, ClientTag.tag5, ClientTag.tag21, ClientTag.tag25, ClientTag.tag22, ClientTag.tag27, ClientTag.tag24, ClientTag.tag12};
    }

    /**
     * Holds the priority as scaled by the constructor, not the raw value.
     */
    int priority;

    /**
     * Source components; the items array is sized from its components array.
     */
    ComponentList componentList;

    /**
     * Last renderer seen by a refresh-style call. It is compared by reference with
     * UrlCodec.defaultRenderer to detect a switch.
     */
    Renderer renderer;

    /**
     * Set when the renderer changes and cleared by the enable passes.
     */
    boolean dirty;

    /**
     * Holds the delay as scaled by the constructor and is read only by the deadline checks.
     */
    int delay;

    /**
     * Parallel to componentList.components, and may contain null slots.
     */
    LoadableItem items[];

    /**
     * Shared across all instances and both clear methods, keyed by sprite id.
     */
    static ResourceCache cache = new ResourceCache(128, 4);

	// Gzip-compressed image checked by verifyData()
	static byte[] data = new byte[]{
		31, -117, 8, 0, 0, 0, 0, 0, 0, 0,
		-5, 127, -29, -1, 109, 6, 103, 6, 14, 54,
		54, 118, 54, 86, 14, 118, 118, 118, 78, 78,
		14, 46, 30, 17, 94, 30, 110, 110, 30, 73,
		33, 97, 126, 17, 89, 41, 121, 57, 89, 41,
		25, 25, 5, 21, 61, 117, 5, 37, 29, 101,
		25, 25, 13, 115, 77, 29, 3, 67, 19, 19,
		19, 121, 117, 75, 91, 11, 35, 27, 61, 99,
		19, 35, -112, 33, -116, -100, -100, -100, 60, -36,
		60, 18, -68, -68, 18, 70, -118, 50, -118, 70,
		36, -125, -1, 7, 24, 68, 56, 24, 24, 25,
		24, 89, 24, -107, 24, -104, 4, 25, -103, 5,
		25, 89, -108, 24, -2, 31, 97, -112, 103, 96,
		96, 100, 101, 4, 3, 6, 40, 96, 100, 98,
		102, 97, 101, 99, -25, -32, -28, -30, 6, 42,
		-40, 42, -64, -64, -60, -56, -52, -52, -60, -62,
		-52, -54, -54, -62, 2, -108, -83, 5, -54, 51,
		-80, 8, -78, 10, 41, 26, 58, -78, 9, 7,
		38, -78, 43, 21, -118, 24, 53, 78, 92, -56,
		-95, -20, -76, -15, -96, 104, -48, -59, 15, 42,
		-58, 73, 69, 77, -100, 92, 98, -30, 18, -110,
		82, -86, 106, -22, 26, -102, 90, 38, -90, 102,
		-26, 22, -106, 86, -50, 46, -82, 110, -18, 30,
		-98, 94, -63, 33, -95, 97, -31, 17, -111, 81,
		-55, 41, -87, 105, -23, 25, -103, 89, -59, 37,
		-91, 101, -27, 21, -107, 85, -51, 45, -83, 109,
		-19, 29, -99, 93, -109, 38, 79, -103, 58, 109,
		-6, -116, -103, -77, 22, 45, 94, -78, 116, -39,
		-14, 21, 43, 87, 109, -38, -68, 101, -21, -74,
		-19, 59, 118, -18, 58, 116, -8, -56, -47, 99,
		-57, 79, -100, 60, 117, -23, -14, -107, -85, -41,
		-82, -33, -72, 121, -21, -31, -93, -57, 79, -98,
		62, 123, -2, -30, -27, -85, -113, -97, 62, 127,
		-7, -6, -19, -5, -113, -97, -65, 64, -2, 98,
		100, 96, 102, -124, 1, -84, -2, 18, 4, -6,
		-117, -119, -123, -123, -103, -123, 29, -28, 47, 70,
		-90, 114, -112, 2, 65, 22, 86, 69, 67, 54,
		33, -57, 64, -10, -60, 66, 97, 37, -93, 70,
		14, 17, -89, -119, 11, 55, 30, -28, 84, 54,
		14, -6, 32, -102, 84, 116, -111, 75, 76, -59,
		-28, -95, -22, 71, -112, -41, -64, 62, 35, -50,
		99, 77, 100, -7, 12, -18, 49, -124, -65, 110,
		49, -16, -79, 48, 2, -29, 15, -24, 78, 6,
		6, 123, -122, -97, -1, -70, 52, 22, -16, -49,
		127, -79, -88, -21, -1, 77, 0, 38, 27, -28,
		10, 110, 2, 0, 0
	};

}
