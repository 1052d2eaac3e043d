public class SpriteSource implements ImageFactory {
	
	Renderer renderer;

	@Override
	public Object renderPixelsShort(int[] pixels, int x, int y, int width, int height, boolean setbackground,
			short dummy) {
		return renderer.createSprite(pixels, x, y, width, height, false);
	}

	SpriteSource() {}

	@Override
	public Object renderPixels(int[] totalPixels, int x, int y, int width, int height, boolean transparent) {
		return renderer.createSprite(totalPixels, x, y, width, height, false);
	}

	@Override
	public Object renderPixelsAlt(int[] pixels, int x, int y, int width, int height, boolean transparent) {
		return renderer.createSprite(pixels, x, y, width, height, false);
	}

	@Override
	public Object renderPixelsCopy(int[] totalPixels, int x, int y, int width, int height, boolean transparent) {
		return renderer.createSprite(totalPixels, x, y, width, height, false);
	}
	
	static final void applyFrameAnimation(ScriptStack stack, int dummy) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		WaveTextureOperation.applyActorAnimation(location, widgets, true, 2, stack, -1647539664);
	}
	
	// Returns the second letter a ligature expands to, or 0 if the character is not one.
	static char foldLigature(char c, int dummy) {
	      if('Æ' == c) {
	         return 'E';
	      } else if('æ' == c) {
	         return 'e';
	      } else if('ß' == c) {
	         return 's';
	      } else if('Œ' == c) {
	         return 'E';
	      } else {
	         return ((c != 'œ')?'\u0000':'e');
	      }
	   }
		
		public static void setViewportSizes(int value, byte dummy) {
			WorldMap.highlightedId = 909876099 * value;
			WorldMap.targetTypeId = -1740804735;
			WorldMap.pulseCount = -667939331;
			DisplayConfig.pulseTimer = 1571175116;
		}
}
