/**
 * The archive the shader sources are loaded from.
 */
public class ShaderData {
	/**
	 * Static and null until assigned; the shader sources are read from it.
	 */
	static ArchiveCache shaderArchive;
}
