/**
 * The ground of the OpenGL toolkit for one region: the vertex attributes of its tiles and, for
 * each tile, the vertex indices of its triangles, three to a triangle. Overlays draw chosen
 * triangles of it with their own colours.
 */
public class GlGround {
	OpenGLToolkit renderer;
	/** Stored scrambled: read as gridWidth * 1895882547 and gridHeight * -1385865807. */
	int gridWidth;
	int gridHeight;
	/** Bits 0 to 2: the vertices carry normals and are lit; bit 3: the ground is fogged. */
	int renderFlags;
	short[][] tileFaces;
	/** Positions, normals and texture coordinates, in the order the toolkit binds them. */
	VertexAttribute vertexAttrA;
	VertexAttribute vertexAttrB;
	VertexAttribute vertexAttrC;

	GlGround(OpenGLToolkit renderer, int gridWidth, int gridHeight, int renderFlags) {
		this.renderer = renderer;
		// The fields hold the sizes times constants. Use the raw arguments, as the array size
		// below does.
		this.gridWidth = gridWidth * 832189435;
		this.gridHeight = gridHeight * -1170027695;
		this.renderFlags = renderFlags;
		// Each tile of the grid gets one face slot, all null at first; 64 by 64 gives 4096 slots.
		this.tileFaces = new short[gridWidth * gridHeight][];
	}
}
