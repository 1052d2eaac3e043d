/**
 * The item definition loader over the items archive. Definitions are kept in a cache by id.
 */
public class ModelStore {
  ClientState2 gameInfo;
  Language language;
  boolean membersWorld;
  CompassSprite sprites;
  ArchiveCache archive;
  ArchiveCache modelArchive;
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
    synchronized (this.definitionCache) {
      definition = (AnimationDefinition) this.definitionCache.getCached((long) id);
    }
    if (definition != null) {
      return definition;
    }
    synchronized (this.archive) {
      // The code shows no decoder for the item file here; only whether it is present is read.
      this.archive.readGroupDataSingle(id, (byte) 0);
    }
    definition = new AnimationDefinition();
    definition.modelArchive = this.modelArchive;
    synchronized (this.definitionCache) {
      this.definitionCache.put(definition, (long) id);
    }
    return definition;
  }

  /** The model flags changed; the code shows no item model built with them here, so only the cached definitions are dropped. */
  public void update(int flags, byte dummy) {
    clearCache(flags);
  }

  /**
   * The icon sprite of item id (count, outline, colour and shadow as the caller asks). The code shows
   * no item icon drawing (nor the item files' layout), so none is made: null, which callers take as
   * "not ready" and report.
   */
  public AbstractCanvas createSprite(Renderer renderer, int id, int count, int outline, int colour, int shadow, ModelBuilder appearance, int dummy) {
    return null;
  }

  /** Drops every cached definition. */
  public void clearCache(int dummy) {
    synchronized (this.definitionCache) {
      this.definitionCache.clear((short) 0);
    }
  }

  public AnimationDefinition getAnimation(int id, int dummy) {
    return this.getDefinition(id, dummy);
  }

  /** The definition of id when the archive holds its group, else null. */
  public AnimationDefinition getGroup(int id, int dummy) {
    synchronized (this.archive) {
      if (this.archive.readGroupDataSingle(id, (byte) 0) == null) {
        return null;
      }
    }
    return this.getDefinition(id, dummy);
  }

  static final void processAction(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
    // Nothing in the code shows what this component op does; it fails as an unknown instruction.
    throw new RuntimeException();
  }
}
