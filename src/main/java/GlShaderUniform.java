/*
 * Caches one uniform's location per shader program, indexed by program number. Each slot starts at
 * UNKNOWN and is filled the first time its program is selected. getLocation reads the slot of the
 * program last selected, so selectProgram or getHandle must run first.
 */
import prinevio.OpenGL;

/**
 * A uniform of the OpenGL toolkit's shaders: its location in each linked program, looked up on
 * first selection.
 */
public class GlShaderUniform extends UniformTarget {
	/** A location not looked up yet; -1 is GL's answer for a uniform the program lacks. */
	static final int UNKNOWN = -2;

	ProgramUniforms registry;
	int[] programLocations;
	int currentProgram;

	GlShaderUniform(ProgramUniforms registry, String name, ScriptOpcode type, ScriptOpcode indirectType, int indirectCount) {
		super(name, type, indirectType, indirectCount);
		this.registry = registry;
		this.programLocations = new int[registry.getProgramCount((byte) 0)];
		java.util.Arrays.fill(programLocations, UNKNOWN);
	}

	@Override
	void selectProgram(int program) {
		currentProgram = program;
		if (programLocations[program] == UNKNOWN) {
			GlShaderProgram shader = (GlShaderProgram) registry.getProgram(program, (byte) 0);
			// A program whose id is 0 is not queried; its slot gets -1, the same answer as for a
			// uniform the program lacks.
			programLocations[program] = shader.programId == 0 ? -1 : OpenGL.glGetUniformLocation(shader.programId, name);
		}
	}

	@Override
	int getHandle(int program) {
		selectProgram(program);
		return programLocations[program];
	}

	/** The location in the selected program. */
	int getLocation() {
		return programLocations[currentProgram];
	}
}
