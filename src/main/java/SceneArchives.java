/**
 * Shared static slot for the scene ArchiveCache, null until assigned.
 */
public class SceneArchives {
	public static ArchiveCache sceneArchive;
}
