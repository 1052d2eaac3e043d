/**
 * Tests reach through CollisionMap.reachesFacingRectangle with the stored rectangle and flags, and
 * both containment methods make the same call. Its static loadModelArchives turns sprite groups
 * from an archive into renderer sprites and fills static arrays, replacing any arrays built
 * earlier.
 */
public class LocationShapeSub3 extends LocationShape {
	int flags;

	@Override
	public boolean containsPoint(int level, int x, int y, CollisionMap collisionMap) {
		return collisionMap.reachesFacingRectangle(x, y, level, minX * 1841516513, minY * 1435102271,
				maxX * -580954803, maxY * -1801115495,
				flags * -2020257553, (byte) -8);
	}

	@Override
	public boolean containsPointWithin(int level, int x, int y, CollisionMap collisionMap, int objectSpacing) {
		return collisionMap.reachesFacingRectangle(x, y, level, minX * 1841516513,
				minY * 1435102271, maxX * -580954803, maxY * -1801115495,
				flags * -2020257553, (byte) 28);
	}

	LocationShapeSub3() {
	}

	/**
	 * Each group is loaded by its sprite id, and its array is sized to the image count, so an
	 * empty group gives an empty array. Images go to createSprite in order, so index i of each
	 * array matches image i of its group.
	 */
	public static void loadModelArchives(ModelRenderer renderer, ArchiveCache archive, byte arg) {
		ImageData[] images = ModelLoader.loadImages(archive, MapIconLoader.headIconsPkSpriteId * 319047741, 0);
		HeadIconSprites.pkIcons = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			HeadIconSprites.pkIcons[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, -1392116223 * MapIconLoader.headIconsPrayerSpriteId, 0);
		IconSprites.prayerIcons = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			IconSprites.prayerIcons[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, 1745893663 * MapIconLoader.hintHeadIconsSpriteId, 0);
		GroupRegistry.hintIcons = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			GroupRegistry.hintIcons[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, AngleTracker.unusedA * -643338847, 0);
		IconSprites.markerIcons = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			IconSprites.markerIcons[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, MapFlagSet.mapFlagSpriteId * -1354590767, 0);
		TintedSprites.tintedIcons = new AbstractCanvas[images.length];
		// Before conversion, each image in this group and in the two groups below gets plotPixel
		// with three independent offsets from -jitter to jitter - 1. With jitter 25, (int)
		// (Math.random() * 50) gives 0 to 49, and subtracting 25 gives -25 to 24.
		int jitter = 25;

		for (int i = 0; i < images.length; i++) {
			// plotPixel runs before createSprite, so the sprite is built from the altered image,
			// and each load draws fresh random values.
			images[i].plotPixel(-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)));
			TintedSprites.tintedIcons[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, MapIconLoader.crossSpriteId * 56230603, 0);
		CrossSprites.crosses = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			CrossSprites.crosses[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, MapIconLoader.mapDotsSpriteId * 1706509491, 0);
		MarkerSprites.markerSprites = new AbstractCanvas[images.length];
		// The next two groups use the smaller range, -12 to 11.
		jitter = 12;

		for (int i = 0; i < images.length; i++) {
			images[i].plotPixel(-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)));
			MarkerSprites.markerSprites[i] = renderer.createSprite(images[i], true);
		}

		images = ModelLoader.loadImages(archive, NameIcons.nameIconsSpriteId * 580679747, 0);
		MinimapSprites.tintedMarkers = new AbstractCanvas[images.length];
		jitter = 12;

		for (int i = 0; i < images.length; i++) {
			images[i].plotPixel(-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)),
					-jitter + (int) (Math.random() * (double) (jitter * 2)));
			MinimapSprites.tintedMarkers[i] = renderer.createSprite(images[i], true);
		}

		// The compass and the map flag are single images, not groups, so each one yields exactly
		// one sprite.
		CompassSprite.compass = renderer.createSprite(ModelLoader.loadImage(archive, -659885355 * CameraState.compassSpriteId, 0), true);
		MapFlagSprite.sprite = renderer.createSprite(ModelLoader.loadImage(archive, 257263099 * LevelIndicator.counter, 0), true);
		images = ModelLoader.loadImages(archive, MapEdgeHints.pendingCount * -1223069945, 0);
		CompassSprite.extraSprites = new AbstractCanvas[images.length];

		for (int i = 0; i < images.length; i++) {
			CompassSprite.extraSprites[i] = renderer.createSprite(images[i], true);
		}

	}
}
