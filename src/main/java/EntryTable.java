/*
 * Holds kit definitions decoded from one archive group and paints black bars around the game
 * canvas. The constructor reads the group's file count and, when asked, decodes every file into an
 * array that the index lookups then read. Negative indices return a fresh default definition
 * instead of touching the array. The static painter fills each gap between the canvas and the
 * window edges.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class EntryTable {
	KitDefinition[] entries;
	ArchiveCache archive;
	/**
	 * Held in scaled form; the array length and loop bound are this field times -1440768067.
	 */
	int count;
	public static DefinitionLoader6 definitionLoader;
	public static int sharedCounter;

	public KitDefinition getEntry(int index) {
		// The returned default is new on each call and is not stored in the array.
		if (index < 0) {
			return new KitDefinition();
		}
		return entries[index];
	}

	public KitDefinition getEntryAt(int index, int unused) {
		if (index < 0) {
			return new KitDefinition();
		}
		return entries[index];
	}

	public EntryTable(ClientState2 state, Language language, ArchiveCache archive, boolean decodeAll) {
		this.archive = archive;
		this.count = this.archive.getFileCountAt(ScreenMode.entryMode.id * -1902066431, (byte) -40) * -1090448491;
		if (decodeAll) {
			this.entries = new KitDefinition[this.count * -1440768067];
			for (int cursor = 0; cursor < this.count * -1440768067; cursor++) {
				byte[] data;
				// Each read holds the archive's lock, so it does not interleave with other code
				// synchronizing on the same archive.
				synchronized (this.archive) {
					data = this.archive.readFile(-1902066431 * ScreenMode.entryMode.id, cursor, (byte) 62);
				}
				KitDefinition stream = new KitDefinition();
				// A missing file still gets a default definition, so each slot filled here is
				// non-null.
				if (data != null) {
					stream.readOpcodes(new RSByteBuffer(data), 0);
				}
				this.entries[cursor] = stream;
			}
		}
	}

	// Fills the area around the canvas with black when not in a full-screen frame.
	public static void paintLetterbox(int unused) {
		if (client.fullscreenFrame == null) {
			int left = -698923789 * client.canvasX;
			int top = client.canvasY * -350825029;
			// Right and bottom are the gaps left after the offset and canvas size; e.g. window
			// width 800, canvas width 765 and left 10 give right 25.
			int right = -1698277547 * WindowWidthHolder.windowWidth - 1267864297 * CanvasSize.canvasWidth - left;
			int bottom = InputConfig.windowHeight * -1856731887 - 683385569 * ScreenSize.canvasHeight - top;
			if (left > 0 || right > 0 || top > 0 || bottom > 0) {
				try {
					Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
					int frameStartX = 0;
					int frameStartY = 0;
					// Only the client frame's insets shift the bars; other containers are painted
					// from 0,0.
					if (container == ClientHelper.frame) {
						Insets insets = ClientHelper.frame.getInsets();
						frameStartX = insets.left;
						frameStartY = insets.top;
					}
					// Any failure while getting graphics or filling is swallowed, leaving the bars
					// unpainted for this call.
					Graphics graphics = container.getGraphics();
					graphics.setColor(Color.black);
					if (left > 0) {
						graphics.fillRect(frameStartX, frameStartY, left, InputConfig.windowHeight * -1856731887);
					}
					if (top > 0) {
						graphics.fillRect(frameStartX, frameStartY, WindowWidthHolder.windowWidth * -1698277547, top);
					}
					if (right > 0) {
						graphics.fillRect(WindowWidthHolder.windowWidth * -1698277547 + frameStartX - right, frameStartY,
								right, InputConfig.windowHeight * -1856731887);
					}
					if (bottom > 0) {
						// The bottom bar starts at frameStartY plus window height minus its own
						// height.
						graphics.fillRect(frameStartX, frameStartY - bottom + -1856731887 * InputConfig.windowHeight,
								-1698277547 * WindowWidthHolder.windowWidth, bottom);
					}
				} catch (Exception exception) {
				}
			}
		}
	}

}
