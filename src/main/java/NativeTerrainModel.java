/**
 * Holds a terrain tile grid whose geometry and drawing live in native code; the Java side keeps a
 * queue of lights and the rasterizer, and reshapes some input. The constructor lets TileGrid store
 * the grid, then passes its heights to the native G. Each render method appends its light to
 * linkedQueue and sends the light's position and size to the native A. The three draw*Layer
 * methods later read every queued light's scale, push those scales through t and draw each flagged
 * tile through the rasterizer. Geometry builders either forward straight to the native ya or first
 * expand indexed triangles into per-corner arrays.
 */
public class NativeTerrainModel extends TileGrid implements Controllable {
	/** The skeleton archives' mode the dispatcher loader names, and their caches. */
	static int archiveMode;
	static ResourceCache primaryCache = new ResourceCache(64);
	static ResourceCache secondaryCache = new ResourceCache(64);

	static void setTargets(ArchiveCache frames, ArchiveCache bases, int mode, int dummy) {
		// The frame groups and their bases are what SkeletonSet loads from.
		SkeletonSet.indexArchive = frames;
		SkeletonSet.dataArchive = bases;
		archiveMode = mode;
	}

	/**
	 * Lights in the order the render methods added them. The layer draw methods walk it from the
	 * front to build their scale array.
	 */
	LinkedQueue linkedQueue=new LinkedQueue();
	/**
	 * Zero means no native state is attached. The finalize, nativeCallback and nativeRelease
	 * methods reach CallbackGate only when it is nonzero.
	 */
	long nativeid;
	/**
	 * Rasterizer given to the constructor. Tile and tool-face drawing goes through whatever its
	 * contextForThread() returns at call time.
	 */
	SoftwareRasterizer sceneContext;

native void as(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY);
native void ay(float[] lightScales);

	@Override
	public void finalize() {
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-1282718679);
		}
	}

native void ya(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,int level,int tileX,int tileY,boolean animated);

	@Override
	public native void k(Mask model,int x,int z,int height,int level,boolean animated);

	@Override
	public native void LA(int x,int z,int level);

	@Override
	public void renderShadow(WidgetPlacement light,int[] output) {
		// The light is queued before the native call, so the next layer draw includes its scale.
		// hashCode serves as the id passed to A, and lightY comes before lightX to match A's
		// parameter order.
		linkedQueue.add(light,(byte)-38);
		A(light.hashCode(),light.getY(-2019544059),light.getX((byte)16),light.getZ(-1214794726),light.getWidth(-1892816096),light.getHeight(1634978896),output);
	}

	@Override
	public native void SA();

	@Override
	public void buildTextures(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceA,int[] faceB,int[] faceC,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,LocationKey originTile,boolean animated) {
		// Scans for any face texture other than -1. A null array leaves hasTexture false.
		boolean hasTexture=false;
		if(faceTexture!=null) {
			for(int ix=0;ix<faceTexture.length;ix++) {
				int vi=faceTexture[ix];
				if(vi!=-1) {
					hasTexture=true;
					break;
				}
			}
		}
		// With no texture array, a full array of -1 the length of faceA is made, so the copy loop
		// can read one entry per face.
		if(faceTexture==null) {
			faceTexture=new int[faceA.length];
			java.util.Arrays.fill(faceTexture,-1);
		}
		// The face count comes from faceTexture. When faceTexture is supplied, faceA, faceB,
		// faceC, faceBrightness and faceColour must have at least as many entries, and each face
		// yields three corner slots.
		int faceCount=faceTexture.length;
		int[] vbx=new int[faceCount*3];
		int[] vbz=new int[faceCount*3];
		int[] vbt=new int[faceCount*3];
		int[] vbc1=new int[faceCount*3];
		int[] vbc2=new int[faceCount*3];
		// Optional channels get buffers only when their inputs exist and stay null otherwise; ya
		// then receives the null.
		int[] vbva=faceAlpha!=null?new int[faceCount*3]:null;
		int[] vby=vertexY!=null?new int[faceCount*3]:null;
		int[] vbsa=vertexColour!=null?new int[faceCount*3]:null;
		int vi=0;
		// unpack indexed triangles into three vertices per face
		for(int ix=0;ix<faceCount;ix++) {
			// Example: with faceA={0}, faceB={2} and faceC={1}, face 0 fills slots 0, 1 and 2 from
			// vertices 0, 2 and 1. The per-face texture, brightness, colour and alpha repeat in
			// all three slots, while x, z, y and vertex colour come from each corner's own vertex.
			int ia=faceA[ix];
			int ib=faceB[ix];
			int ic=faceC[ix];
			vbx[vi]=vertexX[ia];
			vbz[vi]=vertexZ[ia];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ia];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ia];
			}
			vi++;
			vbx[vi]=vertexX[ib];
			vbz[vi]=vertexZ[ib];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ib];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ib];
			}
			vi++;
			vbx[vi]=vertexX[ic];
			vbz[vi]=vertexZ[ic];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ic];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ic];
			}
			vi++;
		}
		// Faces are sent only if at least one has a texture or alpha data was given. An untextured
		// list with null faceAlpha produces no ya call.
		if(hasTexture||vbva!=null) {
			// Level and tile coordinates are the LocationKey fields multiplied by the fixed
			// constants shown. Every ya caller in this class passes the same products.
			ya(x,z,vbx,vby,vbz,vbsa,vbt,vbva,vbc1,vbc2,(originTile.plane*-1996867955),(originTile.tileX*1412321241),(originTile.tileY*761043307),animated);
		}
	}

	@Override
	public native void i(int x,int z,int level);

	@Override
	public native void NA(Mask model,int x,int z,int height,int level,boolean animated);

	/**
	 * Object placement is never refused; canPlaceWall and canPlaceDecor also return true for any
	 * model, position or level.
	 */
	@Override
	public boolean canPlaceObject(Mask model,int x,int z,int height,int level,boolean animated) {
		return true;
	}

	@Override
	public native void UA(Mask model,int x,int z,int height,int level,boolean animated);

	/**
	 * The rasterizer context does the tool-face drawing and receives this model with all arguments
	 * unchanged. drawFloorRegion, drawWallRegion and drawShadowBlock do the same.
	 */
	@Override
	public void drawFloorBlock(int originTileX,int originTileY,int tilesWide,int tilesHigh,int gridX,int gridZ,int tileSize,boolean[][] flags) {
		sceneContext.contextForThread().drawTerrainToolFaces(this,originTileX,originTileY,tilesWide,tilesHigh,gridX,gridZ,tileSize,flags);
	}

native void aq(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY);

	@Override
	public void renderPixels(WidgetPlacement light,int[] output) {
		linkedQueue.add(light,(byte)25);
		A(light.hashCode(),light.getY(-2019544059),light.getX((byte)16),light.getZ(-1646601541),light.getWidth(-1941268954),light.getHeight(877337453),output);
	}

native void A(int id,int lightY,int lightX,int lightZ,int width,int height,int[] output);
native void t(float[] lightScales);

	/**
	 * No triangle expansion or texture check happens here. The arrays reach ya as given, even when
	 * every face texture is -1 or alpha is null; buildColors and buildVertexBuffers behave
	 * identically.
	 */
	@Override
	public final void buildNormals(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,LocationKey originTile,boolean animated) {
		ya(x,z,vertexX,vertexY,vertexZ,vertexColour,faceTexture,faceAlpha,faceBrightness,faceColour,(originTile.plane*-1996867955),(originTile.tileX*1412321241),(originTile.tileY*761043307),animated);
	}

	@Override
	public native void g(int x,int z,int level);

	@Override
	public void drawDecorLayer(int x,int z,int radius,boolean[][] flags,boolean isNormals,int depthOffset) {
		int ix=0;
		// One slot per queued light, filled in queue order from nextForward through
		// takeCursorForward until it returns null.
		float[] la=new float[linkedQueue.size((byte)-76)];
		for(WidgetPlacement l=((WidgetPlacement)linkedQueue.nextForward((byte)28));l!=null;l=((WidgetPlacement)linkedQueue.takeCursorForward((byte)47))) {
			la[ix++]=l.getScale((byte)-123);
		}
		// The scales reach native code before any tile is drawn, so every tile in this call uses
		// the same light set.
		t(la);
		// The window spans 2*radius tiles per axis starting at x-radius, so flags must be at least
		// that size. For example, x=10 and radius=2 visits sx 8 to 11, which covers x+radius-1 but
		// not x+radius.
		for(int lx=0;lx<radius+radius;lx++) {
			for(int lz=0;lz<radius+radius;lz++) {
				if(flags[lx][lz]) {
					int sx=x-radius+lx;
					int sz=z-radius+lz;
					// Tiles outside the grid are skipped, so windows near an edge are clipped
					// instead of indexing out of range. The limits are the superclass grid sizes
					// times the constants shown.
					if(sx>=0&&sx<super.gridWidth*1895882547&&sz>=0&&sz<super.gridHeight*-1385865807) {
						sceneContext.contextForThread().drawTerrainTile(this,sx,sz);
					}
				}
			}
		}
	}

	@Override
	public native Mask w(int x,int z,Mask model);

	@Override
	public final void buildColors(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,LocationKey originTile,boolean animated) {
		ya(x,z,vertexX,vertexY,vertexZ,vertexColour,faceTexture,faceAlpha,faceBrightness,faceColour,(originTile.plane*-1996867955),(originTile.tileX*1412321241),(originTile.tileY*761043307),animated);
	}

	@Override
	public final void buildVertexBuffers(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,LocationKey originTile,boolean animated) {
		ya(x,z,vertexX,vertexY,vertexZ,vertexColour,faceTexture,faceAlpha,faceBrightness,faceColour,(originTile.plane*-1996867955),(originTile.tileX*1412321241),(originTile.tileY*761043307),animated);
	}

	@Override
	public native void ma(boolean enabled);

	/**
	 * Same steps as drawDecorLayer: gather the queued light scales, send them through t, then draw
	 * each flagged in-grid tile of the 2*radius square.
	 */
	@Override
	public void drawCollisionLayer(int x,int z,int radius,boolean[][] flags,boolean isNormals,int depthOffset) {
		int ix=0;
		float[] la=new float[linkedQueue.size((byte)-34)];
		for(WidgetPlacement l=((WidgetPlacement)linkedQueue.nextForward((byte)37));l!=null;l=((WidgetPlacement)linkedQueue.takeCursorForward((byte)14))) {
			la[ix++]=l.getScale((byte)-28);
		}
		t(la);
		for(int lx=0;lx<radius+radius;lx++) {
			for(int lz=0;lz<radius+radius;lz++) {
				if(flags[lx][lz]) {
					int sx=x-radius+lx;
					int sz=z-radius+lz;
					if(sx>=0&&sx<super.gridWidth*1895882547&&sz>=0&&sz<super.gridHeight*-1385865807) {
						sceneContext.contextForThread().drawTerrainTile(this,sx,sz);
					}
				}
			}
		}
	}

	@Override
	public void drawFloorRegion(int originTileX,int originTileY,int tilesWide,int tilesHigh,int gridX,int gridZ,int tileSize,boolean[][] flags) {
		sceneContext.contextForThread().drawTerrainToolFaces(this,originTileX,originTileY,tilesWide,tilesHigh,gridX,gridZ,tileSize,flags);
	}

native void G(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY);

	@Override
	public void drawWallRegion(int originTileX,int originTileY,int tilesWide,int tilesHigh,int gridX,int gridZ,int tileSize,boolean[][] flags) {
		sceneContext.contextForThread().drawTerrainToolFaces(this,originTileX,originTileY,tilesWide,tilesHigh,gridX,gridZ,tileSize,flags);
	}

	@Override
	public native Mask y(int x,int z,Mask model);

	@Override
	public native void m(Mask model,int x,int z,int height,int level,boolean animated);

	/**
	 * TileGrid is built first. G then receives super.heights, the array the superclass holds after
	 * construction, rather than the tileHeights argument itself.
	 */
	NativeTerrainModel(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY) {
		super(gridWidth,gridHeight,tileSize,tileHeights);
		sceneContext=softwarerasterizer;
		G(sceneContext,task,gridWidth,gridHeight,super.heights,overlays,tileSize,offsetX,offsetY);
	}

	@Override
	public boolean canPlaceWall(Mask model,int x,int z,int height,int level,boolean animated) {
		return true;
	}

	@Override
	public boolean canPlaceDecor(Mask model,int x,int z,int height,int level,boolean animated) {
		return true;
	}

	@Override
	public native void ac(Mask model,int x,int z,int height,int level,boolean animated);

	@Override
	public native void c(int x,int z,int level);

	/**
	 * Same as renderShadow, and renderPixels and renderLighting follow it too. Each queues the
	 * light, then sends its id, position and size to A; only the constant arguments differ.
	 */
	@Override
	public void renderOverlay(WidgetPlacement light,int[] output) {
		linkedQueue.add(light,(byte)-79);
		A(light.hashCode(),light.getY(-2019544059),light.getX((byte)16),light.getZ(-344717548),light.getWidth(-2069398988),light.getHeight(1786623033),output);
	}

	@Override
	public void renderLighting(WidgetPlacement light,int[] output) {
		linkedQueue.add(light,(byte)47);
		A(light.hashCode(),light.getY(-2019544059),light.getX((byte)16),light.getZ(-1532115101),light.getWidth(-1947643225),light.getHeight(-515953951),output);
	}

	void nativeCallback() {
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-1596131737);
		}
	}

	@Override
	public void drawShadowBlock(int originTileX,int originTileY,int tilesWide,int tilesHigh,int gridX,int gridZ,int tileSize,boolean[][] flags) {
		sceneContext.contextForThread().drawTerrainToolFaces(this,originTileX,originTileY,tilesWide,tilesHigh,gridX,gridZ,tileSize,flags);
	}

	@Override
	public native void ad();

	@Override
	public native void s(boolean enabled);

native void aa(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY);

	/**
	 * Same expansion as buildTextures. Faces are checked for a texture other than -1, a missing
	 * texture array becomes all -1, and each triangle is unpacked into three corner slots before
	 * ya.
	 */
	@Override
	public void buildFaces(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceA,int[] faceB,int[] faceC,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,LocationKey originTile,boolean animated) {
		boolean hasTexture=false;
		if(faceTexture!=null) {
			for(int ix=0;ix<faceTexture.length;ix++) {
				int vi=faceTexture[ix];
				if(vi!=-1) {
					hasTexture=true;
					break;
				}
			}
		}
		if(faceTexture==null) {
			faceTexture=new int[faceA.length];
			java.util.Arrays.fill(faceTexture,-1);
		}
		int faceCount=faceTexture.length;
		int[] vbx=new int[faceCount*3];
		int[] vbz=new int[faceCount*3];
		int[] vbt=new int[faceCount*3];
		int[] vbc1=new int[faceCount*3];
		int[] vbc2=new int[faceCount*3];
		int[] vbva=faceAlpha!=null?new int[faceCount*3]:null;
		int[] vby=vertexY!=null?new int[faceCount*3]:null;
		int[] vbsa=vertexColour!=null?new int[faceCount*3]:null;
		int vi=0;
		// unpack indexed triangles into three vertices per face
		for(int ix=0;ix<faceCount;ix++) {
			int ia=faceA[ix];
			int ib=faceB[ix];
			int ic=faceC[ix];
			vbx[vi]=vertexX[ia];
			vbz[vi]=vertexZ[ia];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ia];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ia];
			}
			vi++;
			vbx[vi]=vertexX[ib];
			vbz[vi]=vertexZ[ib];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ib];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ib];
			}
			vi++;
			vbx[vi]=vertexX[ic];
			vbz[vi]=vertexZ[ic];
			vbt[vi]=faceTexture[ix];
			vbc1[vi]=faceBrightness[ix];
			vbc2[vi]=faceColour[ix];
			if(faceAlpha!=null) {
				vbva[vi]=faceAlpha[ix];
			}
			if(vertexY!=null) {
				vby[vi]=vertexY[ic];
			}
			if(vertexColour!=null) {
				vbsa[vi]=vertexColour[ic];
			}
			vi++;
		}
		// As in buildTextures, ya runs only when some face has a texture or alpha data exists.
		if(hasTexture||vbva!=null) {
			ya(x,z,vbx,vby,vbz,vbsa,vbt,vbva,vbc1,vbc2,(originTile.plane*-1996867955),(originTile.tileX*1412321241),(originTile.tileY*761043307),animated);
		}
	}

native void af(SoftwareRasterizer softwarerasterizer,NativeTask task,int gridWidth,int gridHeight,int[][] tileHeights,int[][] overlays,int tileSize,int offsetX,int offsetY);

	/**
	 * Third copy of the layer routine: it collects every queued light's scale, passes them through
	 * t, then draws each flagged tile of the 2*radius window that lies inside the grid.
	 */
	@Override
	public void drawWallLayer(int x,int z,int radius,boolean[][] flags,boolean isNormals,int depthOffset) {
		int ix=0;
		float[] la=new float[linkedQueue.size((byte)-22)];
		for(WidgetPlacement l=((WidgetPlacement)linkedQueue.nextForward((byte)58));l!=null;l=((WidgetPlacement)linkedQueue.takeCursorForward((byte)43))) {
			la[ix++]=l.getScale((byte)-66);
		}
		t(la);
		for(int lx=0;lx<radius+radius;lx++) {
			for(int lz=0;lz<radius+radius;lz++) {
				if(flags[lx][lz]) {
					int sx=x-radius+lx;
					int sz=z-radius+lz;
					if(sx>=0&&sx<super.gridWidth*1895882547&&sz>=0&&sz<super.gridHeight*-1385865807) {
						sceneContext.contextForThread().drawTerrainTile(this,sx,sz);
					}
				}
			}
		}
	}

native void ab(int x,int z,int[] vertexX,int[] vertexY,int[] vertexZ,int[] vertexColour,int[] faceTexture,int[] faceAlpha,int[] faceBrightness,int[] faceColour,int level,int tileX,int tileY,boolean animated);
native void ai(int id,int lightY,int lightX,int lightZ,int width,int height,int[] output);
native void ae(int id,int lightY,int lightX,int lightZ,int width,int height,int[] output);

	void nativeRelease() {
		// Like finalize and nativeCallback, release goes through CallbackGate only when a native
		// handle is present. Each of these paths passes its own constant.
		if(nativeid!=0L) {
			CallbackGate.enqueueOrClose(this,-1182403278);
		}
	}

native void ak(float[] lightScales);
}
