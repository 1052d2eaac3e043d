/**
 * The programs of a shader's techniques and the uniforms they share, as the OpenGL programs look
 * their locations up when they link.
 */
public interface ProgramUniforms {
	/**
	 * Count and indexed getter come in pairs: programs, shared uniforms and extra uniforms each
	 * form their own list.
	 */
	int getProgramCount(byte dummy);

	AbstractRenderer getProgram(int index, byte dummy);

	int getUniformCount(int dummy);

	UniformTarget getUniform(int index, int dummy);

	int getExtraUniformCount(int dummy);

	UniformTarget getExtraUniform(int index, int dummy);
}
