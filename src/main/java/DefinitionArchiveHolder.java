/**
 * The archive of client scripts.
 */
public class DefinitionArchiveHolder {
	/**
	 * A shared static with no initializer, so it reads null until assigned.
	 */
	static ArchiveCache definitionArchive;
}
