/**
 * Looks up colours in ColorPalette.hslToRgb, each lookup wrapped by enterPaletteMode and
 * leavePaletteMode, and passes them to Renderer.B with offsets scaled from the location's width
 * and height terms. The strip methods make 64 calls and the grid methods 1024 (8 levels by 128
 * tiles). Two further methods work on a ScriptStack, and the class is used only through its static
 * methods.
 */
public class TileOverlayDrawer
{
	/**
	 * Serve as both loop bound and bit mask: 63 keeps six bits of row or style, 7 keeps three bits
	 * of level.
	 */
	static final int maxTile = 63;
	static final int maxLevel = 7;

	static void drawShadedStripA(Renderer renderer, int posX, int posY, LocationDefinition locationDefinition)
	{
		// Only row varies; level and tile stay fixed at 7 and 63, so row 63 gives index 65471 and
		// row 0 gives 959.
		for (int level = maxLevel, tile = maxTile, row = maxTile; row >= 0; row--)
		{
			// Packs the three colour components into a palette index.
			int index = (row & maxTile) << 10 | (level & maxLevel) << 7 | tile & 0x7f;
			PaletteState.enterPaletteMode(false, true, (byte) -11);
			int styleHSL = ColorPalette.hslToRgb[index];
			PaletteRestorer.leavePaletteMode(false, true, (byte) -110);
			// Shifting by maxLevel - 1 divides by 64, one band per row: with a height term of 128,
			// row 63 sits at offset 0, row 0 at offset 126, and each band spans 3.
			renderer.B(posX, posY + (locationDefinition.height * -1603618007 * (maxTile - row) >> (maxLevel - 1)), locationDefinition.width * -712446247, (locationDefinition.height * -1603618007 >> (maxLevel - 1)) + 1, styleHSL, 0);
		}
	}

	static void drawShadedGridA(Renderer renderer, int posX, int posY, LocationDefinition locationDefinition, int style)
	{
		// style is masked with 63, so style 70 picks the same colours as style 6.
		for (int level = maxLevel; level >= 0; level--)
		{
			for (int tile = 127; tile >= 0; tile--)
			{
				// Packs the three colour components into a palette index.
				int index = (style & maxTile) << 10 | (level & maxLevel) << 7 | tile & 0x7f;
				PaletteState.enterPaletteMode(false, true, (byte) 48);
				int styleHSL = ColorPalette.hslToRgb[index];
				PaletteRestorer.leavePaletteMode(false, true, (byte) -70);
				// Tile steps the x offset in 128ths of the width term and level steps the y offset
				// in 8ths of the height term; the +1 on each extent keeps pieces touching after
				// truncation, e.g. a width term of 200 gives offsets 1 and 3 for tiles 1 and 2,
				// with extent 2.
				renderer.B(posX + (-712446247 * locationDefinition.width * tile >> 7), posY + ((maxLevel - level) * (locationDefinition.height * -1603618007) >> 3), (locationDefinition.width * -712446247 >> 7) + 1, (locationDefinition.height * -1603618007 >> 3) + 1, styleHSL, 0);
			}
		}
	}

	/**
	 * Same grid as drawShadedGridA; only the palette-mode byte arguments differ.
	 */
	static void drawShadedGridB(Renderer renderer, int posX, int posY, LocationDefinition locationDefinition, int style)
	{
		for (int level = maxLevel; level >= 0; level--)
		{
			for (int tile = 127; tile >= 0; tile--)
			{
				int index = (style & maxTile) << 10 | (level & maxLevel) << 7 | tile & 0x7f;
				PaletteState.enterPaletteMode(false, true, (byte) 14);
				int styleHSL = ColorPalette.hslToRgb[index];
				PaletteRestorer.leavePaletteMode(false, true, (byte) -72);
				renderer.B(posX + (-712446247 * locationDefinition.width * tile >> 7), posY + ((maxLevel - level) * (locationDefinition.height * -1603618007) >> 3), (locationDefinition.width * -712446247 >> 7) + 1, (locationDefinition.height * -1603618007 >> 3) + 1, styleHSL, 0);
			}
		}
	}

	/**
	 * Same strip as drawShadedStripA, apart from the palette-mode byte arguments.
	 */
	static void drawShadedStripB(Renderer renderer, int posX, int posY, LocationDefinition locationDefinition)
	{
		for (int level = maxLevel, tile = maxTile, row = maxTile; row >= 0; row--)
		{
			int index = (row & maxTile) << 10 | (level & maxLevel) << 7 | tile & 0x7f;
			PaletteState.enterPaletteMode(false, true, (byte) 3);
			int styleHSL = ColorPalette.hslToRgb[index];
			PaletteRestorer.leavePaletteMode(false, true, (byte) -19);
			renderer.B(posX, posY + (locationDefinition.height * -1603618007 * (maxTile - row) >> (maxLevel - 1)), locationDefinition.width * -712446247, (locationDefinition.height * -1603618007 >> (maxLevel - 1)) + 1, styleHSL, 0);
		}
	}

	/**
	 * Same grid again, with its own palette-mode byte arguments.
	 */
	static void drawShadedGridC(Renderer renderer, int posX, int posY, LocationDefinition locationDefinition, int style)
	{
		for (int level = maxLevel; level >= 0; level--)
		{
			for (int tile = 127; tile >= 0; tile--)
			{
				int index = (style & maxTile) << 10 | (level & maxLevel) << 7 | tile & 0x7f;
				PaletteState.enterPaletteMode(false, true, (byte) 69);
				int styleHSL = ColorPalette.hslToRgb[index];
				PaletteRestorer.leavePaletteMode(false, true, (byte) -114);
				renderer.B(posX + (-712446247 * locationDefinition.width * tile >> 7), posY + ((maxLevel - level) * (locationDefinition.height * -1603618007) >> 3), (locationDefinition.width * -712446247 >> 7) + 1, (locationDefinition.height * -1603618007 >> 3) + 1, styleHSL, 0);
			}
		}
	}

	/**
	 * Always throws, so the class cannot be instantiated.
	 */
	TileOverlayDrawer() throws Throwable
	{
		throw new Error();
	}

	static final void pushByteArrayElement(ScriptStack scriptStack, short byDefaultFalse)
	{
		// Lowers intStackPointer by a fixed step and reads the index at the slot computed from the
		// lowered pointer; an index outside byteBuffer.data throws ArrayIndexOutOfBoundsException.
		int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		// Raises the pointer by the same step, so its net change is zero, and stores the looked-up
		// element in place of the index.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = scriptStack.byteBuffer.data[index];
	}

	static final void drawOverlay(ScriptStack scriptStack, int unused)
	{
		// Uses altFrame while altFrameActive is set, otherwise mainFrame.
		ScriptFrame scriptFrame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
		LocationDefinition locationDefinition = scriptFrame.location;
		WidgetEntries widgetEntries = scriptFrame.widgets;
		// Hands that frame's location and widgets, with the stack, to AssetGroup.setComponentName.
		AssetGroup.setComponentName(locationDefinition, widgetEntries, scriptStack, -616925945);
	}
}
