/*
 * A Clock2 progress bar whose fill is a sprite loaded from the archive. The frame is drawn as two
 * rectangles: an outer one in the style's configured colour and an inner one in colour 0. The
 * progress drawing clips the sprite to the filled fraction of the width. Availability checks
 * require the superclass to be ready and the sprite file to be loaded. drawProgress and
 * drawProgressLayer use canvas, so loadSprite or reloadSprite must have run before them.
 */
import java.io.FileOutputStream;

public class SpriteProgressBar extends Clock2 {
	static FileOutputStream fileOutputStream;
	AbstractCanvas canvas;
	public static ConnectionState connectionState;

	SpriteProgressBar(ArchiveCache archiveCache, ArchiveCache secondaryArchive, SpriteBarConfig config) {
		super(archiveCache, secondaryArchive, config);
	}

	@Override
	void drawOutline(boolean active, int x, int y) {
		// The outer rectangle extends 2 pixels past the bar on each side horizontally and is 2
		// pixels taller. The inner one is inset by 1 pixel on each side horizontally.
		UrlCodec.renderer.fillRect(x - 2, y, 4 + style.width * 1951028675, 2 + -860907831 * style.height,
				-1066667009 * ((SpriteBarConfig) style).sizeX, 0);
		UrlCodec.renderer.fillRect(x - 1, y + 1, 1951028675 * style.width + 2, style.height * -860907831, 0, 0);
	}

	@Override
	void drawProgress(boolean active, int x, int y, byte unused) {
		// Progress is out of 10000 and is multiplied before dividing, so it truncates. For
		// example, 2500 on a 120-pixel bar fills 30 pixels.
		int fillWidth = getProgress(-1546295427) * (1951028675 * style.width) / 10000;
		int[] clip = new int[4];
		// clip to the filled part of the bar, then restore the previous clip
		UrlCodec.renderer.qa(clip);
		UrlCodec.renderer.r(x, 2 + y, fillWidth + x, style.height * -860907831 + y);
		canvas.drawRectOutline(x, y + 2, style.width * 1951028675, style.height * -860907831);
		UrlCodec.renderer.r(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * drawFrameLayer and drawFrame draw exactly what drawOutline draws.
	 */
	@Override
	void drawFrameLayer(boolean active, int x, int y, int unused) {
		UrlCodec.renderer.fillRect(x - 2, y, 4 + style.width * 1951028675, 2 + -860907831 * style.height,
				-1066667009 * ((SpriteBarConfig) style).sizeX, 0);
		UrlCodec.renderer.fillRect(x - 1, y + 1, 1951028675 * style.width + 2, style.height * -860907831, 0, 0);
	}

	@Override
	public boolean isAvailable(byte unused) {
		if (!super.isAvailable((byte) -68))
			return false;
		// The bar is available only when the superclass is available and the sprite file named by
		// sizeY is ready. isVisible and isEnabled apply the same check.
		return archive.isFileReadyAt(-1553699977 * ((SpriteBarConfig) style).sizeY, (byte) 13);
	}

	@Override
	public void loadSprite() {
		// Runs the superclass reload before fetching the sprite canvas for the file named by
		// sizeY.
		super.reloadSprite(-18980016);
		canvas = OutgoingPacket.loadCachedDefinition(archive, ((SpriteBarConfig) style).sizeY * -1553699977,
				426466005);
	}

	@Override
	public boolean isVisible() {
		if (!super.isAvailable((byte) -115))
			return false;
		return archive.isFileReadyAt(-1553699977 * ((SpriteBarConfig) style).sizeY, (byte) 32);
	}

	@Override
	public boolean isEnabled() {
		if (!super.isAvailable((byte) -113))
			return false;
		return archive.isFileReadyAt(-1553699977 * ((SpriteBarConfig) style).sizeY, (byte) 17);
	}

	@Override
	public void reloadSprite(int unused) {
		super.reloadSprite(1948483436);
		canvas = OutgoingPacket.loadCachedDefinition(archive, ((SpriteBarConfig) style).sizeY * -1553699977, -406576949);
	}

	@Override
	void drawFrame(boolean active, int x, int y) {
		UrlCodec.renderer.fillRect(x - 2, y, 4 + style.width * 1951028675, 2 + -860907831 * style.height,
				-1066667009 * ((SpriteBarConfig) style).sizeX, 0);
		UrlCodec.renderer.fillRect(x - 1, y + 1, 1951028675 * style.width + 2, style.height * -860907831, 0, 0);
	}

	@Override
	void drawProgressLayer(boolean active, int x, int y) {
		// Same fill computation and clipped draw as drawProgress.
		int fillWidth = getProgress(204115710) * (1951028675 * style.width) / 10000;
		int[] clip = new int[4];
		UrlCodec.renderer.qa(clip);
		UrlCodec.renderer.r(x, 2 + y, fillWidth + x, style.height * -860907831 + y);
		canvas.drawRectOutline(x, y + 2, style.width * 1951028675, style.height * -860907831);
		UrlCodec.renderer.r(clip[0], clip[1], clip[2], clip[3]);
	}
}
