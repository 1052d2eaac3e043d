/**
 * The item definition loader over the items archive. Definitions are kept in a cache by id.
 */
public class ModelStore {
  ClientState2 gameInfo;
  Language language;
  boolean membersWorld;
  CompassSprite sprites;
  /**
   * archive holds one group per item id and is read under a lock on itself; modelArchive is handed
   * to every definition this store makes.
   */
  ArchiveCache archive;
  ArchiveCache modelArchive;
  /**
   * Definitions keyed by item id as a long; every access locks the cache itself.
   */
  ResourceCache definitionCache = new ResourceCache(64);

  public ModelStore(ClientState2 gameInfo, Language language, boolean membersWorld, CompassSprite sprites, ArchiveCache archive, ArchiveCache modelArchive) {
    this.gameInfo = gameInfo;
    this.language = language;
    this.membersWorld = membersWorld;
    this.sprites = sprites;
    this.archive = archive;
    this.modelArchive = modelArchive;
    // One group per item: the item count is the archive's group count (-1 while its index is not ready).
    this.size = archive.getFileCount((short) 0) * 471584163;
  }

  /** Read with 44551691. */
  int size;

  /**
   * Delegates to getDefinition, so it shares its cache and returns a default definition for a
   * missing id.
   */
  public AnimationDefinition get(int id, int dummy) {
    return this.getDefinition(id, dummy);
  }

  /** The same, under the name the item-name script op calls. */
  public AnimationDefinition lookup(int id, byte dummy) {
    return this.getDefinition(id, dummy);
  }

  /** The definition of item id; a missing file still yields one built from defaults, cached like any other. */
  public AnimationDefinition getDefinition(int id, int dummy) {
    AnimationDefinition definition;
    // The cache lock is released before the archive is read, so a slow read never blocks other
    // cache lookups.
    synchronized (this.definitionCache) {
      definition = (AnimationDefinition) this.definitionCache.getCached((long) id);
    }
    if (definition != null) {
      return definition;
    }
    byte[] data;
    synchronized (this.archive) {
      data = this.archive.readGroupDataSingle(id, (byte) 0);
    }
    definition = new AnimationDefinition();
    // Every definition carries the model archive, including one built only from defaults.
    definition.modelArchive = this.modelArchive;
    if (data != null) {
      definition.decode(new RSByteBuffer(data));
    }
    synchronized (this.definitionCache) {
      // Defaults are cached too, so a missing id is not read from the archive again until
      // clearCache.
      this.definitionCache.put(definition, (long) id);
    }
    return definition;
  }

  /** The model flags changed: the cached definitions and icons are dropped. */
  public void update(int flags, byte dummy) {
    // clearCache ignores its argument, so both caches are emptied whatever flags holds.
    clearCache(flags);
  }

  /** The icons made, by id and count, each with the outline, colour, count mode and appearance it was made for. */
  ResourceCache spriteCache = new ResourceCache(100);

  /** The icon's size. */
  static final int ICON_WIDTH = 36, ICON_HEIGHT = 32;

  /**
   * The icon of item id: its model (the count variant's) drawn into a sprite with the toolkit at
   * the item's icon angles, offsets and zoom; the count in its top left corner when shadow (the
   * count mode) is 1, or 2 and the item is stackable or the count is not 1; a one-pixel outline,
   * black for outline 1 and white for 2; and a shadow one pixel down and right in colour when its
   * RGB is not 0. Null while the item's model is not there.
   */
  public AbstractCanvas createSprite(Renderer renderer, int id, int count, int outline, int colour, int shadow, ModelBuilder appearance, int dummy) {
    // Puts id in the high 32 bits and count in the low 32. E.g. id 5 and count -1 give
    // 0x00000005FFFFFFFF; the mask stops a negative count from filling the high half with ones.
    long key = (long) id << 32 | count & 0xffffffffL;
    Object[] cached;
    synchronized (this.spriteCache) {
      cached = (Object[]) this.spriteCache.getCached(key);
    }
    // A hit needs every other argument to match as well. appearance is compared by reference, so
    // an equal but separate ModelBuilder misses, and the icon is rebuilt and replaces the entry.
    if (cached != null && (Integer) cached[1] == outline && (Integer) cached[2] == colour && (Integer) cached[3] == shadow && cached[4] == appearance) {
      return (AbstractCanvas) cached[0];
    }
    AnimationDefinition item = this.getDefinition(id, dummy);
    AnimationDefinition shown = item.getFrame(count, dummy);
    // Nothing is cached for a null model, so a later call tries again.
    Model model = shown.buildModel(renderer, 2048, 1, appearance, null, 0, 0, 0, 0, (byte) 0);
    if (model == null) {
      return null;
    }
    int xan = shown.positionX * -154063061;
    int zoom = shown.positionZ * -2052952651 << 2;
    // The caller's projection is copied before it is overwritten and is put back after drawing.
    Matrix4 saved = new Matrix4();
    saved.set(renderer.getProjection());
    AbstractCanvas canvas = renderer.createBlankSprite(ICON_WIDTH, ICON_HEIGHT, false, true);
    FrameBuffer target = renderer.createRenderTarget();
    // The blank sprite's pixel buffer is handed to the new render target.
    target.detachListener(0, canvas.getPixelBuffer());
    target.setCallback(renderer.createCallback(ICON_WIDTH, ICON_HEIGHT));
    // All drawing from here until unbindFramebuffer goes to the icon target, so the two calls must
    // stay paired.
    renderer.bindFramebuffer(target, dummy);
    renderer.ba(3, 0);
    renderer.setViewport(0, 0, ICON_WIDTH, ICON_HEIGHT);
    renderer.setTransform(Transform2.IDENTITY);
    Matrix4 projection = renderer.getProjection();
    projection.setTransform(ICON_WIDTH / 2, ICON_HEIGHT / 2, 512, 512, 50, 25 << 9, ICON_WIDTH, ICON_HEIGHT, 512);
    renderer.setProjectionMatrix(projection);
    Transform2 transform = new Transform2();
    // The order is z rotation, y rotation, translate, then x rotation; rotations do not commute,
    // so changing the order changes the icon's pose.
    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-(shown.angleZ * -689119155) << 3));
    transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(-(shown.positionY * 990602539) << 3));
    int yOffset = (shown.angleY * -1285283747 << 2) - (model.YA() >> 1);
    // zoom is split between the y and z offsets by the table entries at xan << 3. The & 16383
    // keeps any xan, negative or large, inside the tables, and >> 14 rescales the products.
    transform.translate(shown.angleX * 133009667 << 2, yOffset + (zoom * AngleTables.sinTable[xan << 3 & 16383] >> 14),
        (shown.angleY * -1285283747 << 2) + (zoom * AngleTables.cosTable[xan << 3 & 16383] >> 14));
    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(xan << 3));
    model.draw(transform, null, 1);
    // A count of -1 never shows. Mode 1 always shows the count; mode 2 shows it when the item
    // stacks or the count is not 1, and only once the font is loaded. E.g. mode 2, an item that
    // does not stack and count 1 show no number.
    if (count != -1 && (shadow == 1 || shadow == 2 && (item.stackable * 347457955 == 1 || count != 1)) && Pathfinder.p11Font != null) {
      // Drawn before the pixels are read back, so the count becomes part of the icon, and of its
      // outline and shadow.
      Pathfinder.p11Font.drawText(Integer.toString(count), 0, 9, 0xffffff00, 0xff000001, dummy);
    }
    int[] pixels = renderer.az(0, 0, ICON_WIDTH, ICON_HEIGHT);
    renderer.unbindFramebuffer(target, dummy);
    renderer.resetCenter();
    renderer.setProjectionMatrix(saved);
    // Every non-zero pixel is forced opaque, so outline can treat 0 as empty and anything else as
    // drawn.
    for (int index = 0; index < pixels.length; index++) {
      pixels[index] = pixels[index] == 0 ? 0 : pixels[index] | 0xff000000;
    }
    // The outline is made before the shadow, so the shadow is cast by the model and its outline
    // together; any outline above 1 gives white.
    if (outline > 0) {
      outline(pixels, outline == 1 ? 0xff000001 : 0xffffffff, 0, 1);
    }
    // Only the RGB bits are tested: a colour with alpha bits but RGB 0 casts no shadow. Alpha is
    // always forced to ff.
    if ((colour & 0xffffff) != 0) {
      outline(pixels, colour | 0xff000000, 1, 1);
    }
    AbstractCanvas sprite = renderer.createSprite(pixels, 0, ICON_WIDTH, ICON_WIDTH, ICON_HEIGHT, dummy);
    synchronized (this.spriteCache) {
      // The arguments are stored in the slots the hit test reads: 1 outline, 2 colour, 3 shadow
      // and 4 appearance.
      this.spriteCache.put(new Object[] {sprite, outline, colour, shadow, appearance}, key);
    }
    return sprite;
  }

  /**
   * Colours each empty pixel beside a drawn one: with from 0, any of its four neighbours; with
   * from 1, only the one up and to the left (a shadow cast down and right).
   */
  static void outline(int[] pixels, int colour, int from, int dummy) {
    // Neighbours are tested on a copy, so pixels coloured in this pass do not grow the edge
    // further; without it the colour would spread across whole rows.
    int[] drawn = pixels.clone();
    for (int y = 0; y < ICON_HEIGHT; y++) {
      for (int x = 0; x < ICON_WIDTH; x++) {
        int index = x + y * ICON_WIDTH;
        if (drawn[index] != 0) {
          continue;
        }
        // Any from other than 1 takes the four-neighbour rule. The bounds tests stop rows
        // wrapping: x > 0 keeps index - 1 from reading the last pixel of the row above. E.g. x 0,
        // y 1 (index 36) checks only right, up and down.
        boolean beside = from == 1 ? x > 0 && y > 0 && drawn[index - ICON_WIDTH - 1] != 0
            : x > 0 && drawn[index - 1] != 0 || x < ICON_WIDTH - 1 && drawn[index + 1] != 0
            || y > 0 && drawn[index - ICON_WIDTH] != 0 || y < ICON_HEIGHT - 1 && drawn[index + ICON_WIDTH] != 0;
        if (beside) {
          pixels[index] = colour;
        }
      }
    }
  }

  /** Drops every cached definition. */
  public void clearCache(int dummy) {
    // The icon cache is emptied as well, and each cache is locked only while it is cleared.
    synchronized (this.definitionCache) {
      this.definitionCache.clear((short) 0);
    }
    synchronized (this.spriteCache) {
      this.spriteCache.clear((short) 0);
    }
  }

  /**
   * The same as get: cached, with a default definition for a missing id.
   */
  public AnimationDefinition getAnimation(int id, int dummy) {
    return this.getDefinition(id, dummy);
  }

  /** The definition of id when the archive holds its group, else null. */
  public AnimationDefinition getGroup(int id, int dummy) {
    // The group is read only to check that it is there, and getDefinition then reads it again
    // unless cached; unlike getDefinition, a missing id gives null and nothing is cached.
    synchronized (this.archive) {
      if (this.archive.readGroupDataSingle(id, (byte) 0) == null) {
        return null;
      }
    }
    return this.getDefinition(id, dummy);
  }

  /**
   * Its arguments are not read; every call ends in the exception below.
   */
  static final void processAction(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
    // Nothing in the code shows what this component op does; it fails as an unknown instruction.
    throw new RuntimeException();
  }
}
