/**
 * Builds occluder quads from tile slopes and wall placements, draws them each frame into a depth
 * buffer at a third of the screen resolution, and then answers whether tiles, walls, objects and
 * hitboxes would show past them. Slopes are stored on tile holders in definition.tiles by setFace
 * or setTileFace, and a rebuild merges runs of matching tiles into groundFaces; diagonal walls go
 * straight into wallFaces and fixed quads into staticFaces. render or renderScene passes all three
 * lists through collectVisibleFace into visibleFaces, projects their corners and rasterises them
 * in renderMode 1 before switching to renderMode 2. Every query projects test triangles through
 * the shared projectedVertex buffer and the static activeRenderer, returns false while the
 * rasteriser's pixelCount, which render zeroes, is below 101, and caches tile results under the
 * scene's visibility stamp.
 */
public class SceneRenderer {
    /** Occlusion testing is skipped while false; the console toggles it. */
    boolean enabled = true;
    /** Draws the occluder faces as lines, for debugging. */
    boolean wireframe;

    /**
     * Stores the scene and sizes the fixed face stores at 542 static, 2029 ground, 1016 wall and
     * 1028 visible entries; none of these arrays is ever grown. minDistance and nearLimit both
     * start at the scene's tile size term.
     */
    SceneRenderer(Scene definition) {
        this.ready = true;
        this.facesBuilt = false;
        this.visibleFaceCount = 0;
        // Scratch output of projectPoint, shared by every projection in this class; each caller
        // copies the three values out before it projects the next point.
        this.projectedVertex = new float[3];
        this.screenSize = new int[2];
        // -1 is a size no division of the screen size can produce, so the first native render
        // always allocates depthBuffer.
        this.screenWidth = -1;
        this.screenHeight = -1;
        // With flushPending true, both render methods flush the scene's render buffer around the
        // occluder pass.
        this.flushPending = true;
        this.minDistance = definition.tileSize * 68933795;
        this.nearLimit = definition.tileSize * 68933795;
        this.definition = definition;
        this.staticFaces = new TileShapeData[542];
        this.staticFaceCount = 0;
        this.groundFaces = new TileShapeData[2029];
        this.groundFaceCount = 0;
        this.wallFaces = new TileShapeData[1016];
        this.wallFaceCount = 0;
        this.visibleFaces = new TileShapeData[1028];
        this.visibleFaceCount = 0;
        // isTileVisible compares entries against plus and minus the current visibility stamp, so
        // values written under an older stamp are recomputed rather than reused; each horizontal
        // size gets one extra slot.
        this.visibilityCache = new int[this.definition.planeCount * -354077509][this.definition.sizeZ * -1312892861 + 1][this.definition.sizeX * 65853609 + 1];
        this.facesBuilt = false;

        // The native occlusion path runs for any renderer other than SoftwareRasterizer; with a
        // software renderer no rasteriser is built, render leaves the visible list empty, and the
        // gated tile, wall, object and area checks return false before touching the rasteriser.
        if (this.definition.renderer instanceof SoftwareRasterizer) {
            this.nativeRendering = false;
        } else {
            this.nativeRendering = true;
        }

        if (this.nativeRendering) {
            this.rasteriser = new TriangleRasteriser(this);
        }

    }

    /**
     * Projects three world points and passes the resulting screen triangle to the rasteriser,
     * returning its verdict; a corner that fails projectPoint makes the triangle count as not
     * clear. Behaves like isTriangleClear and does not test nativeRendering, ready or pixelCount
     * itself.
     */
    final boolean isTriangleUnoccluded(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        } else {
            // The first projection is read back at once because the next projectPoint call
            // overwrites projectedVertex.
            x1 = (int) this.projectedVertex[0];
            y1 = (int) this.projectedVertex[1];
            z1 = (int) this.projectedVertex[2];
            if (!this.projectPoint(x2, y2, z2)) {
                return false;
            } else {
                x2 = (int) this.projectedVertex[0];
                y2 = (int) this.projectedVertex[1];
                z2 = (int) this.projectedVertex[2];
                if (!this.projectPoint(x3, y3, z3)) {
                    return false;
                } else {
                    x3 = (int) this.projectedVertex[0];
                    y3 = (int) this.projectedVertex[1];
                    z3 = (int) this.projectedVertex[2];
                    // Arguments go to drawDepthTriangleB as the three y values first, then the x
                    // values, then the depths, the same order the occluder pass uses.
                    return this.rasteriser.drawDepthTriangleB(y1, y2, y3, x1, x2, x3, z1, z2, z3);
                }
            }
        }
    }

    /**
     * Tests whether a wall on the given tile would show past the occluders. It first requires the
     * native path, ready, a pixelCount of at least 101 and a visible tile, then builds the wall's
     * quad or box from the tile corner height and checks each part with isTriangleClear or
     * isBoxVisible. Its body matches isWallVisibleAt and isWallFree step for step.
     */
    boolean isWallPlaceable(WallObject wall, int plane, int tileX, int tileZ) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            // Shifting by the scene's tile shift term turns tile indices into world coordinates of
            // the tile's minimum corner.
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            // bottom is taken from activeHeights, not the tileHeights grid that the face builders
            // sample, and top adds the wall's own height to it.
            int bottom = this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, 40575495) - 1;
            int top = bottom + wall.getHeight(2146278772);
            // orientation is compared with ==, so each branch handles exactly one bit value; a
            // combined value such as 3 matches none of them and falls through to the final true.
            if (wall.orientation == 1) {
                // Orientation 1 is a wall in the plane x = worldX running one tile in z, tested as
                // two triangles that share the edge from its bottom at worldZ to its top at the
                // far z edge; the first hidden half ends the check with false.
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ + definition.tileSize * 68933795, worldX, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 2) {
                // Orientation 2 lies in the plane z = worldZ plus the tile size and spans the tile
                // in x, split along the edge from the bottom of the min-x end to the top of the
                // max-x end.
                if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 4) {
                // Orientation 4 repeats orientation 1 on the opposite tile edge, x = worldX plus
                // the tile size, with the same split.
                if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 8) {
                // Orientation 8 repeats orientation 2 on the near edge, z = worldZ.
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX, top, worldZ)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 16) {
                // Orientations 16 to 128 are tested as boxes one wallThickness wide and deep at
                // one of the tile's corners; 16 places the box at worldX with z moved on by one
                // thickness.
                if (!this.isBoxVisible(worldX, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 32) {
                // 32 moves the box origin on by one thickness along both x and z.
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 64) {
                // 64 moves the box origin on by one thickness along x only.
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 128) {
                // 128 keeps the box at the tile's own minimum corner.
                if (!this.isBoxVisible(worldX, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Any orientation outside the eight single-bit values is reported visible without
                // a test.
                return true;
            }
        }
    }

    /**
     * Removes an occluder source. Wall types 8 and 16 delete the first wall face of that type and
     * plane whose first or second stored corner equals (x, z); every other type zeroes the tile's
     * slope for type 1 or 2 and rebuilds all ground faces, so the change takes effect at once.
     */
    public void removeObject(int type, int plane, int x, int z) {
        if (type == 8 || type == 16) {
            for (int index = 0; index < this.wallFaceCount; ++index) {
                TileShapeData face = this.wallFaces[index];
                // The break means only the first matching face goes; a second wall sharing the
                // same corner stays until another call.
                if (face.type == type && face.plane == plane && (face.x1 == x && face.z1 == z || face.x2 == x && face.z2 == z)) {
                    if (index != this.wallFaceCount)
                        System.arraycopy(this.wallFaces, index + 1, this.wallFaces, index, this.wallFaces.length - (index + 1));
                    --this.wallFaceCount;
                    break;
                }
            }
        } else {
            // A missing tile holder is skipped, yet the rebuild below still runs.
            ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
            if (tile != null) {
                if (type == 1) {
                    // A zero slope is neither positive nor negative, so the rebuild never marks or
                    // merges this tile in that direction and its part of the ground face
                    // disappears.
                    tile.slopeA = 0;
                } else if (type == 2) {
                    tile.slopeB = 0;
                }
            }
            this.rebuildAllFaces();
        }
    }

    /**
     * Regenerates groundFaces from the per-tile slopes. A first pass negates every positive slope
     * to mark it pending; a second pass, on meeting a pending tile, grows a run of matching
     * neighbours, emits one quad for the run and flips the run's tiles back to positive, so no
     * tile joins two faces. staticFaces and wallFaces are not touched, and facesBuilt ends true.
     */
    void rebuildGroundFaces() {
        // Old entries are nulled before the count resets, so the array keeps no references to
        // faces from the previous build.
        for (int index = 0; index < this.groundFaceCount; ++index) {
            this.groundFaces[index] = null;
        }
        this.groundFaceCount = 0;

        // Sloped tiles that still have to be merged into a face are marked with a negative slope.
        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        if (tile.slopeA > 0) {
                            tile.slopeA *= -1;
                        }

                        if (tile.slopeB > 0) {
                            tile.slopeB *= -1;
                        }
                    }
                }
            }
        }

        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        // linked looks at the plane-0 tile of this column whatever plane is being
                        // scanned; when it has a linkedTile, the face heights are read from the
                        // plane above bottomPlane.
                        boolean linked = this.definition.tiles[0][x][z] != null && this.definition.tiles[0][x][z].linkedTile != null;
                        // slopeA runs merge along z within one x column; the slopeB block further
                        // down merges along x within one z row.
                        if (tile.slopeA < 0) {
                            int start = z;
                            int end = z;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            // baseHeight is the corner height at the starting tile; each tile
                            // added must sample the same height, and so must the tile beyond it
                            // unless the run has reached the grid edge.
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, -1804439525);
                            // Grow the run while neighbours share slope, offset and level ground.
                            while (start > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 1, 1379089362)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 2, -1009481680))
                                    && end - start <= 10) {
                                // The shared end - start <= 10 guard lets the span reach 11 on its
                                // last step, so a run covers at most 12 tiles; once the backward
                                // walk reaches that length the forward walk cannot add any more.
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            }

                            // The forward walk starts again from the original tile, since end has
                            // not moved; the length test keeps end + 1 inside this column's array
                            // before the neighbour is read.
                            neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            while (end < this.definition.sizeX * 65853609 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 1, -1656041424)
                                    && (end + 1 >= this.definition.sizeX * 65853609 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 2, -1085465443))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            }

                            // topPlane and bottomPlane are always equal here, so planeSpan is 1
                            // and each top is its corner height plus the slope once.
                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, start, 1032236799);
                            // The slope is still negative at this point, because only pending
                            // tiles start a run, so the tops lie below the sampled heights by its
                            // size; a slope of -40 over a height of 200 gives a startTop of 160.
                            int startTop = startHeight + tile.slopeA * planeSpan;
                            // endHeight samples the corner one past the last tile, so the quad
                            // reaches the far edge of the run.
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, end + 1, 231965508);
                            int endTop = endHeight + tile.slopeA * planeSpan;
                            int worldX = x << definition.tileShift * -1614287711;
                            int worldStart = start << definition.tileShift * -1614287711;
                            // worldEnd adds one tile size to the last tile's start; a run over z 4
                            // to z 6 spans tiles 4, 5 and 6 and ends at the start of tile 7.
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            // The type 1 quad lies in the plane x = worldX + offsetA with corners
                            // start-bottom, end-bottom, end-top, start-top; the occluder pass
                            // later splits it into triangles (0,1,3) and (1,2,3).
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 1, topPlane, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, startHeight, endHeight, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);

                            // Flipping the run back to positive removes its tiles from the rest of
                            // the scan, including tiles the outer loop has not reached yet.
                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markZ = start; markZ <= end; ++markZ) {
                                    this.definition.tiles[markPlane][x][markZ].slopeA *= -1;
                                }
                            }
                        }

                        // The slopeB pass mirrors the one above along x and produces a type 2 quad
                        // in the plane z = worldZ + offsetB.
                        if (tile.slopeB < 0) {
                            int start = x;
                            int end = x;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, -1932400335);
                            while (start > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 1, z, -725013541)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 2, z, 2004777496))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            while (end < this.definition.sizeZ * -1312892861 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 1, z, -1848817600)
                                    && (end + 1 >= this.definition.sizeZ * -1312892861 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 2, z, 1453879344))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(start, z, 453028292);
                            int startTop = startHeight + tile.slopeB * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(end + 1, z, -256847120);
                            int endTop = endHeight + tile.slopeB * planeSpan;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            int worldZ = z << definition.tileShift * -1614287711;
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 2, topPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markX = start; markX <= end; ++markX) {
                                    this.definition.tiles[markPlane][markX][z].slopeB *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        this.facesBuilt = true;
    }

    /**
     * Performs the same two-pass run merge as rebuildGroundFaces and is the variant that setFace,
     * setTileFace, removeObject, removeFace, refresh and updateFaces call. Only groundFaces is
     * rebuilt; static and wall faces stay as they are.
     */
    void rebuildAllFaces() {
        // Nulling before resetting the count leaves no stale quads behind when the new build
        // yields fewer faces than the last.
        for (int index = 0; index < this.groundFaceCount; ++index) {
            this.groundFaces[index] = null;
        }
        this.groundFaceCount = 0;

        // Sloped tiles that still have to be merged into a face are marked with a negative slope.
        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        if (tile.slopeA > 0) {
                            tile.slopeA *= -1;
                        }

                        if (tile.slopeB > 0) {
                            tile.slopeB *= -1;
                        }
                    }
                }
            }
        }

        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        // The linked test always reads plane 0 of this column, even while a higher
                        // plane is being scanned.
                        boolean linked = this.definition.tiles[0][x][z] != null && this.definition.tiles[0][x][z].linkedTile != null;
                        if (tile.slopeA < 0) {
                            int start = z;
                            int end = z;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            // Run members must match this tile's sampled corner height as well as
                            // its slope and offset.
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, 326240487);
                            // Grow the run while neighbours share slope, offset and level ground.
                            while (start > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 1, 911559898)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 2, -769230935))
                                    && end - start <= 10) {
                                // The backward walk stops at the first empty, already merged,
                                // differently sloped or offset, or height-changing neighbour, or
                                // at z 0.
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            }

                            // The forward neighbour is read only while end + 1 stays inside this
                            // column's array.
                            neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            while (end < this.definition.sizeX * 65853609 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 1, -915166513)
                                    && (end + 1 >= this.definition.sizeX * 65853609 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 2, -947249266))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            }

                            // With bottomPlane equal to topPlane, planeSpan evaluates to 1.
                            int planeSpan = topPlane - bottomPlane + 1;
                            // When linked is true, the height grid one plane up supplies the
                            // corner samples for both ends.
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, start, 1898166342);
                            int startTop = startHeight + tile.slopeA * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, end + 1, 997506932);
                            int endTop = endHeight + tile.slopeA * planeSpan;
                            int worldX = x << definition.tileShift * -1614287711;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            // Each run adds exactly one quad, so groundFaceCount equals the number
                            // of runs found in this build.
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 1, topPlane, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, startHeight, endHeight, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);

                            // Restoring the positive sign marks these tiles done for the rest of
                            // this pass and leaves them ready to be marked again by the next
                            // rebuild.
                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markZ = start; markZ <= end; ++markZ) {
                                    this.definition.tiles[markPlane][x][markZ].slopeA *= -1;
                                }
                            }
                        }

                        // Rows along x are merged the same way for slopeB, reading
                        // tiles[plane][x][z] with x varying and z fixed.
                        if (tile.slopeB < 0) {
                            int start = x;
                            int end = x;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, -168465009);
                            while (start > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 1, z, -1737210928)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 2, z, 1457080086))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            while (end < this.definition.sizeZ * -1312892861 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 1, z, 1253436152)
                                    && (end + 1 >= this.definition.sizeZ * -1312892861 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 2, z, 808143410))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(start, z, 2142985852);
                            int startTop = startHeight + tile.slopeB * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(end + 1, z, 771196667);
                            int endTop = endHeight + tile.slopeB * planeSpan;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            int worldZ = z << definition.tileShift * -1614287711;
                            // A type 2 quad keeps z fixed at worldZ + offsetB and runs in x from
                            // worldStart to worldEnd.
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 2, topPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markX = start; markX <= end; ++markX) {
                                    this.definition.tiles[markPlane][markX][z].slopeB *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Once set, later slope edits through setFace and setTileFace rebuild the ground faces
        // immediately.
        this.facesBuilt = true;
    }

    /**
     * Appends a fixed quad to staticFaces with corners (startX, startY, startZ), (endX, endY,
     * startZ), (endX, endY, endZ) and (startX, startY, endZ); rebuilds leave it alone. The type
     * decides how collectVisibleFace culls it, and only types 1, 2, 4, 8 and 16 are ever
     * collected.
     */
    public void addStaticFace(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.staticFaces[this.staticFaceCount++] = new TileShapeData(definition, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Builds this frame's occlusion depth buffer. Static, ground and wall faces are culled in that
     * order into visibleFaces, the buffer is cleared to Integer.MAX_VALUE, and each visible quad
     * is rasterised as two triangles in renderMode 1 before the mode switches to 2 for the queries
     * that follow. The renderer is stored in the static activeRenderer, so later projections use
     * it.
     */
    void render(Renderer renderer, int plane) {
        this.activeRenderer = renderer;
        // Without the native path or the ready flag the frame has no occluders; visibleFaceCount
        // is zeroed so faces from an earlier frame are not counted.
        if (!this.nativeRendering || !this.ready) {
            this.visibleFaceCount = 0;
            return;
        }

        // When flushPending is set, the scene's render buffer is flushed both before and after the
        // occluder pass.
        if (this.flushPending) {
            this.definition.renderBuffer.flush((byte) 1);
        }

        // screenSize index 0 feeds the buffer width and index 1 its height.
        this.activeRenderer.getScreenSize(this.screenSize);
        // The occlusion depth buffer works at a third of the screen resolution.
        if (this.screenWidth != (int) (this.screenSize[0] / 3.0F) || this.screenHeight != (int) (this.screenSize[1] / 3.0F)) {
            // The buffer is reallocated only when the third-size dimensions change; a 765 by 503
            // screen gives 255 by 167 because each division is truncated, so 42585 entries.
            this.screenWidth = (int) (this.screenSize[0] / 3.0F);
            this.screenHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.screenWidth * this.screenHeight];
        }

        // The count restarts each frame, and collectVisibleFace appends at this index.
        this.visibleFaceCount = 0;

        for (int index = 0; index < this.staticFaceCount; ++index) {
            this.collectVisibleFace(this.activeRenderer, this.staticFaces[index], plane);
        }

        for (int index = 0; index < this.groundFaceCount; ++index) {
            this.collectVisibleFace(this.activeRenderer, this.groundFaces[index], plane);
        }

        for (int index = 0; index < this.wallFaceCount; ++index) {
            this.collectVisibleFace(this.activeRenderer, this.wallFaces[index], plane);
        }

        // pixelCount is zeroed before any occluder is drawn; when no face is visible it stays 0,
        // so the gated queries see a count under 101 and return false this frame.
        this.rasteriser.pixelCount = 0;
        if (this.visibleFaceCount > 0) {
            // Each depth entry ends at Integer.MAX_VALUE, the largest int, before the first
            // occluder triangle is drawn.
            int length = this.depthBuffer.length;
            int unrolledLength = length - length & 7;

            int index;
            for (index = 0; index < unrolledLength; ) {
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
                this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            while (index < length) {
                this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            // Mode 1 is set only while the occluders are drawn; the queries afterwards run with
            // mode 2.
            this.rasteriser.renderMode = 1;

            for (int faceIndex = 0; faceIndex < this.visibleFaceCount; ++faceIndex) {
                TileShapeData face = this.visibleFaces[faceIndex];
                // Each quad is split along its corner 1 to corner 3 diagonal, triangle (0,1,3)
                // then (1,2,3), using the screen values projectFaceVertex stored during
                // collection.
                this.rasteriser.drawDepthTriangleB(face.screenYs[0], face.screenYs[1], face.screenYs[3], face.screenXs[0], face.screenXs[1], face.screenXs[3], face.screenZs[0], face.screenZs[1], face.screenZs[3]);
                this.rasteriser.drawDepthTriangleB(face.screenYs[1], face.screenYs[2], face.screenYs[3], face.screenXs[1], face.screenXs[2], face.screenXs[3], face.screenZs[1], face.screenZs[2], face.screenZs[3]);
            }

            this.rasteriser.renderMode = 2;
        }

        if (this.flushPending) {
            this.definition.renderBuffer.flush((byte) 1);
        }

    }

    /**
     * Tests an axis-aligned box from (x, y, z) to (x + width, y + height, z + depth): the face at
     * maxY as two triangles, then one x side and one z side chosen by comparing x with the
     * westEdge term and z with the northEdge term. All six triangles must pass; the first that
     * does not returns false.
     */
    final boolean isBoxVisible(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        // The maxY face is split along its (x, z) to (maxX, maxZ) diagonal.
        if (!this.isTriangleClear(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleClear(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // A box whose minimum x is below the westEdge term is tested on its x side, any other
            // on its maxX side; the opposite side is never tested.
            if (x < this.definition.westEdge * 341567621) {
                if (!this.isTriangleClear(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            // Likewise a minimum z below the northEdge term selects the z face, otherwise the maxZ
            // face.
            if (z < this.definition.northEdge * -634839305) {
                if (!this.isTriangleClear(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Projects one face corner and stores it in that face's screen arrays; on failure nothing is
     * written and collectVisibleFace drops the face. Values are truncated to int and then narrowed
     * to short, so a projected x of 40000 would be stored as -25536.
     */
    boolean projectFaceVertex(TileShapeData face, int vertex) {
        if (!this.projectPoint(face.xs[vertex], face.ys[vertex], face.zs[vertex])) {
            return false;
        } else {
            face.screenXs[vertex] = (short) ((int) this.projectedVertex[0]);
            face.screenYs[vertex] = (short) ((int) this.projectedVertex[1]);
            face.screenZs[vertex] = (short) ((int) this.projectedVertex[2]);
            return true;
        }
    }

    /**
     * Projects a world point through the static activeRenderer into projectedVertex and rejects it
     * when the depth is under 50. Accepted points have x and y divided by 3 so they address the
     * third-resolution depthBuffer; depth is not scaled. On rejection projectedVertex still holds
     * the unscaled projection.
     */
    final boolean projectPoint(int x, int y, int z) {
        this.activeRenderer.projectVertex(x, y, z, this.projectedVertex);
        // A depth below 50, including any negative depth, fails here, and every triangle or face
        // using that point then counts as not clear or is not collected.
        if (this.projectedVertex[2] < 50.0F) {
            return false;
        } else {
            this.projectedVertex[0] /= 3.0F;
            this.projectedVertex[1] /= 3.0F;
            return true;
        }
    }

    /**
     * Reports whether a tile's ground surface would show past the occluders and caches the verdict
     * per tile. A stored +stamp means visible and -stamp hidden for the current visibility stamp;
     * any other value is recomputed by testing two triangles over the tile and stored with the
     * matching sign.
     */
    boolean isTileVisible(int plane, int tileX, int tileZ) {
        if (this.nativeRendering && this.ready) {
            if (this.rasteriser.pixelCount < 101) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                // Entries written under an earlier stamp match neither sign, so advancing the
                // stamp invalidates the whole cache without clearing it.
                if (cached == -(definition.visibilityStamp * 701634881)) {
                    return false;
                } else if (cached == definition.visibilityStamp * 701634881) {
                    return true;
                } else if (this.definition.activeHeights == this.definition.sourceHeights) {
                    return false;
                } else {
                    int worldX = tileX << definition.tileShift * -1614287711;
                    int worldZ = tileZ << definition.tileShift * -1614287711;
                    // The two triangles split the tile along its minimum-to-maximum corner
                    // diagonal, each corner taking its own height sample, with corners pulled one
                    // unit inside the tile edges; both must pass for a visible verdict.
                    if (this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -1618603668), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 242411283), worldZ + definition.tileSize * 68933795 - 1, worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, -700959824), worldZ + definition.tileSize * 68933795 - 1) && this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -595584647), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, -204502445), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1573219162), worldZ + definition.tileSize * 68933795 - 1)) {
                        this.visibilityCache[plane][tileX][tileZ] = definition.visibilityStamp * 701634881;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(definition.visibilityStamp * 701634881);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Runs the same checks as isWallPlaceable: gate on the native path, readiness, pixelCount and
     * tile visibility, then test the wall's quad or corner box for its orientation.
     */
    boolean isWallVisibleAt(WallObject wall, int plane, int tileX, int tileZ) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            // Heights here come from activeHeights, while the wall faces built by setFace sample
            // tileHeights.
            int bottom = this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -74220326) - 1;
            int top = bottom + wall.getHeight(2073399720);
            // Orientations 1, 2, 4 and 8 are tile-edge walls tested as two triangles; 16, 32, 64
            // and 128 are corner boxes tested through isBoxVisible.
            if (wall.orientation == 1) {
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ + definition.tileSize * 68933795, worldX, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 2) {
                if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 4) {
                if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 8) {
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX, top, worldZ)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 16) {
                if (!this.isBoxVisible(worldX, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 32) {
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 64) {
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 128) {
                if (!this.isBoxVisible(worldX, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Orientations with more than one bit set, or with none of these values, pass
                // without testing.
                return true;
            }
        }
    }

    /**
     * Treats an object as a box covering the whole tile footprint, rising height units from the
     * active ground sample at the tile's minimum corner, and tests it with isBoxVisible after the
     * usual gates. isObjectBoxVisible, isObjectVisibleB and isObjectVisibleC run the same code.
     */
    boolean isObjectVisible(int plane, int tileX, int tileZ, int height) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            // The box's x and z extent is one full tile, so the test ignores where the object sits
            // inside its tile.
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            if (!this.isBoxVisible(worldX, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, 1901420001), worldZ, definition.tileSize * 68933795, height, definition.tileSize * 68933795)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Checks an entity spanning tiles minX to maxX by minZ to maxZ, both inclusive. A single-tile
     * area needs isTileVisible to pass; a larger one fails only if some tile is already cached
     * hidden under the current stamp, so tiles not yet tested do not block it. Either way the
     * result then rests on the hitbox test, and a null hitbox gives false.
     */
    boolean isAreaVisible(int plane, int minX, int maxX, int minZ, int maxZ, CircularHitbox hitbox) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (minX == maxX && minZ == maxZ) {
            if (!this.isTileVisible(plane, minX, minZ)) {
                return false;
            } else if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        } else {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    // This loop reads the cache directly and never runs a tile test; with minX 2,
                    // maxX 3 and equal z bounds it reads two entries.
                    if (this.visibilityCache[plane][x][z] == -(definition.visibilityStamp * 701634881)) {
                        return false;
                    }
                }
            }

            if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Turns the hitbox's minimum and maximum corners into an origin plus extents for isBoxVisible;
     * a null hitbox counts as not visible.
     */
    final boolean isRectVisible(CircularHitbox hitbox) {
        return hitbox == null ? false : this.isBoxVisible(hitbox.minX, hitbox.minY, hitbox.minZ, hitbox.maxX - hitbox.minX, hitbox.maxY - hitbox.minY, hitbox.maxZ - hitbox.minZ);
    }

    /**
     * A third copy of the wall occlusion test; for the same arguments and state it returns what
     * isWallPlaceable returns.
     */
    boolean isWallFree(WallObject wall, int plane, int tileX, int tileZ) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            int bottom = this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -1550072994) - 1;
            int top = bottom + wall.getHeight(1939827287);
            // Each edge orientation tests its two triangles in sequence and stops at the first
            // failure, so a hidden first half skips projecting the second.
            if (wall.orientation == 1) {
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX, top, worldZ + definition.tileSize * 68933795, worldX, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 2) {
                if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 4) {
                if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else if (!this.isTriangleClear(worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ + definition.tileSize * 68933795, worldX + definition.tileSize * 68933795, bottom, worldZ + definition.tileSize * 68933795)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 8) {
                if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ, worldX, top, worldZ)) {
                    return false;
                } else if (!this.isTriangleClear(worldX, bottom, worldZ, worldX + definition.tileSize * 68933795, bottom, worldZ, worldX + definition.tileSize * 68933795, top, worldZ)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 16) {
                // The box origin sits at the tile's minimum x and one thickness in from its
                // minimum z, the same placement as in the other wall checks.
                if (!this.isBoxVisible(worldX, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 32) {
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ + definition.wallThickness * 316431605, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 64) {
                if (!this.isBoxVisible(worldX + definition.wallThickness * 316431605, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else if (wall.orientation == 128) {
                if (!this.isBoxVisible(worldX, bottom, worldZ, definition.wallThickness * 316431605, top, definition.wallThickness * 316431605)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Decides whether one occluder quad takes part in this frame and, if so, projects its four
     * corners and appends it to visibleFaces. A face is dropped when a clip region covers it, when
     * none of the grid cells it spans is marked in visibleTiles, when it lies within minDistance
     * of the reference edge or within nearLimit of ground level, or when any corner fails
     * projection. Type 1 scans one x column, type 2 one z row, type 4 a rectangle, and types 8 and
     * 16 a single cell.
     */
    void collectVisibleFace(Renderer renderer, TileShapeData face, int plane) {
        this.activeRenderer = renderer;
        // Clip regions apply only to faces on the given plane or above, and slots whose clipY is
        // -1000000 are skipped.
        if (this.clipY != null && face.plane >= plane) {
            for (int clip = 0; clip < this.clipY.length; ++clip) {
                // A face is rejected when some corner is at or below clipY and its corners reach
                // at or past clipMinX and clipMaxX in x and clipMinZ and clipMaxZ in z, so it
                // spans the whole region.
                if (this.clipY[clip] != -1000000 && (face.ys[0] <= this.clipY[clip] || face.ys[1] <= this.clipY[clip] || face.ys[2] <= this.clipY[clip] || face.ys[3] <= this.clipY[clip]) && (face.xs[0] <= this.clipMinX[clip] || face.xs[1] <= this.clipMinX[clip] || face.xs[2] <= this.clipMinX[clip] || face.xs[3] <= this.clipMinX[clip]) && (face.xs[0] >= this.clipMaxX[clip] || face.xs[1] >= this.clipMaxX[clip] || face.xs[2] >= this.clipMaxX[clip] || face.xs[3] >= this.clipMaxX[clip]) && (face.zs[0] <= this.clipMinZ[clip] || face.zs[1] <= this.clipMinZ[clip] || face.zs[2] <= this.clipMinZ[clip] || face.zs[3] <= this.clipMinZ[clip]) && (face.zs[0] >= this.clipMaxZ[clip] || face.zs[1] >= this.clipMaxZ[clip] || face.zs[2] >= this.clipMaxZ[clip] || face.zs[3] >= this.clipMaxZ[clip])) {
                    return;
                }
            }
        }

        if (face.type == 1) {
            // face.x1 shifted by the origin and grid radius terms gives the visibleTiles column;
            // valid indices run from 0 to twice the radius term, and a type 1 face outside that
            // range is dropped outright.
            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0 || gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            // The start of the z range is clamped up to 0 and the end down to twice the radius, so
            // a face partly outside the grid is judged by its in-grid part; a range wholly before
            // or after the grid is dropped.
            if (gridZ < 0) {
                gridZ = 0;
            } else if (gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridEndZ = face.z2 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridEndZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                gridEndZ = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
            } else if (gridEndZ < 0) {
                return;
            }

            boolean visible = false;

            // gridZ advances after each read, and the first marked cell ends the scan.
            while (gridZ <= gridEndZ) {
                if (this.definition.visibleTiles[gridX][gridZ++]) {
                    visible = true;
                    break;
                }
            }

            if (!visible) {
                return;
            }

            // Type 1 faces stand in a constant-x plane, so their distance is measured in x from
            // the westEdge term to the first corner; faces nearer than minDistance are skipped.
            float distance = this.definition.westEdge * 341567621 - face.xs[0];
            if (distance < 0.0F) {
                distance *= -1.0F;
            }

            if (distance < this.minDistance) {
                return;
            }

            // Corners are projected in order 0 to 3 and the first failure drops the face; corners
            // already projected keep their new screen values.
            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            // visibleFaces holds 1028 entries and each accepted face takes the next slot.
            this.visibleFaces[this.visibleFaceCount++] = face;
        } else if (face.type == 2) {
            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridZ < 0 || gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0) {
                gridX = 0;
            } else if (gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridEndX = face.x2 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridEndX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                gridEndX = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
            } else if (gridEndX < 0) {
                return;
            }

            boolean visible = false;

            while (gridX <= gridEndX) {
                if (this.definition.visibleTiles[gridX++][gridZ]) {
                    visible = true;
                    break;
                }
            }

            if (!visible) {
                return;
            }

            float distance = this.definition.northEdge * -634839305 - face.zs[0];
            if (distance < 0.0F) {
                distance *= -1.0F;
            }

            if (distance < this.minDistance) {
                return;
            }

            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            this.visibleFaces[this.visibleFaceCount++] = face;
        } else if (face.type != 16 && face.type != 8) {
            if (face.type == 4) {
                // Type 4 faces are skipped unless the first corner's y exceeds the ground level
                // term by more than nearLimit.
                float height = face.ys[0] - definition.groundLevel * -1636048113;
                if (height <= this.nearLimit) {
                    return;
                }

                int gridStartZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
                if (gridStartZ < 0) {
                    gridStartZ = 0;
                } else if (gridStartZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    return;
                }

                int gridEndZ = face.z2 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
                if (gridEndZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    gridEndZ = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
                } else if (gridEndZ < 0) {
                    return;
                }

                int gridStartX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
                if (gridStartX < 0) {
                    gridStartX = 0;
                } else if (gridStartX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    return;
                }

                int gridEndX = face.x2 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
                if (gridEndX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    gridEndX = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
                } else if (gridEndX < 0) {
                    return;
                }

                boolean visible = false;
                int gridX = gridStartX;

                // The labelled loop scans the clamped rectangle column by column and leaves both
                // loops at the first marked cell.
                search:
                while (true) {
                    if (gridX > gridEndX) {
                        break;
                    }

                    for (int gridZ = gridStartZ; gridZ <= gridEndZ; ++gridZ) {
                        if (this.definition.visibleTiles[gridX][gridZ]) {
                            visible = true;
                            break search;
                        }
                    }

                    ++gridX;
                }

                if (!visible) {
                    return;
                }

                if (!this.projectFaceVertex(face, 0)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 1)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 2)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 3)) {
                    return;
                }

                this.visibleFaces[this.visibleFaceCount++] = face;
            }
        } else {
            // Types 8 and 16 are judged by the single cell under face.x1 and face.z1 with no
            // clamping, so either index out of range drops the face.
            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0 || gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridZ < 0 || gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            if (!this.definition.visibleTiles[gridX][gridZ]) {
                return;
            }

            float distanceX = this.definition.westEdge * 341567621 - face.xs[0];
            if (distanceX < 0.0F) {
                distanceX *= -1.0F;
            }

            float distanceZ = this.definition.northEdge * -634839305 - face.zs[0];
            if (distanceZ < 0.0F) {
                distanceZ *= -1.0F;
            }

            // A wall face is skipped only when it is within minDistance on both axes; being far
            // enough on either axis keeps it.
            if (distanceX < this.minDistance && distanceZ < this.minDistance) {
                return;
            }

            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            this.visibleFaces[this.visibleFaceCount++] = face;
        }

    }

    /**
     * Records an occluder source. Types 8 and 16 add a diagonal wall quad across the tile to
     * wallFaces at once; other types store slope and offset on the tile holder for type 1 or 2,
     * creating the holder if needed, and rebuild the ground faces if they have been built before.
     * setTileFace does the same.
     */
    public void setFace(int type, int plane, int tileX, int tileZ, int slope, int offset) {
        ScriptOpcodeHandler tile;
        int startX;
        int startZ;
        int endX;
        int endZ;
        if (type == 8 || type == 16) {
            if (type == 8) {
                // Type 8 runs from the tile's minimum corner to its maximum corner, with heights
                // sampled at (tileX, tileZ) and (tileX + 1, tileZ + 1).
                startX = tileX << definition.tileShift * -1614287711;
                endX = startX + definition.tileSize * 68933795;
                startZ = tileZ << definition.tileShift * -1614287711;
                endZ = startZ + definition.tileSize * 68933795;
                int startHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX, tileZ, -82532472);
                int endHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1480116484);
                // Corners are bottom-start, bottom-end, top-end, top-start, each top being its
                // bottom minus slope; a slope of 30 over heights 100 and 120 gives tops 70 and 90.
                this.wallFaces[this.wallFaceCount++] = new TileShapeData(definition, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - slope, startHeight - slope, startZ, endZ, endZ, startZ);
            } else {
                // Type 16 crosses the other diagonal, from the maximum-x, minimum-z corner to the
                // minimum-x, maximum-z corner; startX ends up at the tile's minimum x.
                endX = (tileX << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                startX = endX - definition.tileSize * 68933795;
                startZ = tileZ << definition.tileShift * -1614287711;
                endZ = startZ + definition.tileSize * 68933795;
                // Heights come from the two corners on this diagonal, (tileX + 1, tileZ) and
                // (tileX, tileZ + 1).
                int startHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, 2117157560);
                int endHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, 1967545174);
                this.wallFaces[this.wallFaceCount++] = new TileShapeData(definition, type, plane, endX, startX, startX, endX, startHeight, endHeight, endHeight - slope, startHeight - slope, startZ, endZ, endZ, startZ);
            }

        } else {
            tile = this.definition.tiles[plane][tileX][tileZ];
            if (tile == null) {
                // The new holder is also written back into the grid, so the rebuild and later
                // lookups find it.
                this.definition.tiles[plane][tileX][tileZ] = tile = new ScriptOpcodeHandler(plane);
            }

            if (type == 1) {
                // Narrowing to short keeps only the low 16 bits: a slope of 70000 is stored as
                // 4464.
                tile.slopeA = (short) slope;
                tile.offsetA = (short) offset;
            } else if (type == 2) {
                tile.slopeB = (short) slope;
                tile.offsetB = (short) offset;
            }

            // While facesBuilt is false the slope is only stored; the merge happens on the next
            // rebuild.
            if (this.facesBuilt) {
                this.rebuildAllFaces();
            }

        }
    }

    /**
     * Same tile-footprint box test as isObjectVisible, with the same gates and the same reading of
     * activeHeights at the tile's minimum corner.
     */
    boolean isObjectBoxVisible(int plane, int tileX, int tileZ, int height) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            if (!this.isBoxVisible(worldX, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -993461177), worldZ, definition.tileSize * 68933795, height, definition.tileSize * 68933795)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Rebuilds groundFaces from the current tile slopes through rebuildAllFaces.
     */
    public void refresh() {
        this.rebuildAllFaces();
    }

    /**
     * Another copy of the two-pass run merge; for the same tiles it leaves groundFaces and the
     * tile slopes as rebuildAllFaces does.
     */
    void rebuildGroundFacesB() {
        for (int index = 0; index < this.groundFaceCount; ++index) {
            this.groundFaces[index] = null;
        }
        this.groundFaceCount = 0;

        // Sloped tiles that still have to be merged into a face are marked with a negative slope.
        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        if (tile.slopeA > 0) {
                            tile.slopeA *= -1;
                        }

                        if (tile.slopeB > 0) {
                            tile.slopeB *= -1;
                        }
                    }
                }
            }
        }

        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        // linked depends only on column (x, z) at plane 0, so every plane of that
                        // column reads its heights one plane up.
                        boolean linked = this.definition.tiles[0][x][z] != null && this.definition.tiles[0][x][z].linkedTile != null;
                        if (tile.slopeA < 0) {
                            int start = z;
                            int end = z;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            // For tiles at z 3, 4 and 5 with slopeA -20, offset 8 and equal corner
                            // heights at z 3 through 6, the scan reaching z 3 grows forward to z 5
                            // and emits one quad; z 4 and z 5 are then positive and start no run
                            // of their own.
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, -680087762);
                            // Grow the run while neighbours share slope, offset and level ground.
                            while (start > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 1, -1432336678)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 2, 1869444955))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            while (end < this.definition.sizeX * 65853609 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 1, -1779569973)
                                    && (end + 1 >= this.definition.sizeX * 65853609 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 2, -1495132739))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            // In that example the samples come from z 3 and z 6, so the quad's
                            // ends fall on the run's outer tile boundaries.
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, start, -705410441);
                            int startTop = startHeight + tile.slopeA * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, end + 1, 621924384);
                            int endTop = endHeight + tile.slopeA * planeSpan;
                            int worldX = x << definition.tileShift * -1614287711;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 1, topPlane, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, startHeight, endHeight, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markZ = start; markZ <= end; ++markZ) {
                                    // The run's slope signs are restored here; any tile the scan
                                    // passes while its slope is still negative starts a run of its
                                    // own.
                                    this.definition.tiles[markPlane][x][markZ].slopeA *= -1;
                                }
                            }
                        }

                        if (tile.slopeB < 0) {
                            int start = x;
                            int end = x;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            // The slopeB run starts from this tile's corner height, and each
                            // neighbour along x must match it.
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, 1502421250);
                            while (start > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 1, z, -1882720261)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 2, z, 1713988165))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            while (end < this.definition.sizeZ * -1312892861 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 1, z, -571678793)
                                    && (end + 1 >= this.definition.sizeZ * -1312892861 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 2, z, 1208547471))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(start, z, 969725183);
                            int startTop = startHeight + tile.slopeB * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(end + 1, z, 85888895);
                            int endTop = endHeight + tile.slopeB * planeSpan;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            int worldZ = z << definition.tileShift * -1614287711;
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 2, topPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markX = start; markX <= end; ++markX) {
                                    this.definition.tiles[markPlane][markX][z].slopeB *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Ends with facesBuilt true, like the other rebuilds.
        this.facesBuilt = true;
    }

    /**
     * Same decision as isAreaVisible: one tile is tested fully, a larger area is rejected only by
     * tiles already cached hidden, and the hitbox box test decides the rest.
     */
    boolean isAreaInView(int plane, int minX, int maxX, int minZ, int maxZ, CircularHitbox hitbox) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (minX == maxX && minZ == maxZ) {
            if (!this.isTileVisible(plane, minX, minZ)) {
                return false;
            } else if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Cache entries from earlier stamps count as not hidden here, so an area whose tiles
            // were never tested this stamp goes straight to the hitbox test.
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (this.visibilityCache[plane][x][z] == -(definition.visibilityStamp * 701634881)) {
                        return false;
                    }
                }
            }

            if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A fourth copy of the ground-face merge; like the others it rebuilds only groundFaces and
     * leaves every merged slope positive afterwards.
     */
    void rebuildSlopeFaces() {
        for (int index = 0; index < this.groundFaceCount; ++index) {
            this.groundFaces[index] = null;
        }
        this.groundFaceCount = 0;

        // Sloped tiles that still have to be merged into a face are marked with a negative slope.
        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        if (tile.slopeA > 0) {
                            tile.slopeA *= -1;
                        }

                        if (tile.slopeB > 0) {
                            tile.slopeB *= -1;
                        }
                    }
                }
            }
        }

        for (int plane = 0; plane < this.definition.planeCount * -354077509; ++plane) {
            for (int z = 0; z < this.definition.sizeZ * -1312892861; ++z) {
                for (int x = 0; x < this.definition.sizeX * 65853609; ++x) {
                    ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
                    if (tile != null) {
                        boolean linked = this.definition.tiles[0][x][z] != null && this.definition.tiles[0][x][z].linkedTile != null;
                        if (tile.slopeA < 0) {
                            int start = z;
                            int end = z;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            // The run's height reference is the corner at (x, z) on the scanned
                            // plane, even when linked makes the face heights come from the plane
                            // above.
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, 208151421);
                            // Grow the run while neighbours share slope, offset and level ground.
                            while (start > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 1, 1282348450)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, start - 2, -1548697195))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][x][start - 1] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            while (end < this.definition.sizeX * 65853609 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 1, 2094327593)
                                    && (end + 1 >= this.definition.sizeX * 65853609 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(x, end + 2, -629267041))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane][x].length ? this.definition.tiles[plane][x][end + 1] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, start, 1487744725);
                            int startTop = startHeight + tile.slopeA * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(x, end + 1, 1201690591);
                            int endTop = endHeight + tile.slopeA * planeSpan;
                            int worldX = x << definition.tileShift * -1614287711;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            // The face's plane is topPlane, which collectVisibleFace compares with
                            // the render plane when applying clip regions.
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 1, topPlane, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, worldX + tile.offsetA, startHeight, endHeight, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markZ = start; markZ <= end; ++markZ) {
                                    this.definition.tiles[markPlane][x][markZ].slopeA *= -1;
                                }
                            }
                        }

                        if (tile.slopeB < 0) {
                            int start = x;
                            int end = x;
                            int bottomPlane = plane;
                            int topPlane = plane;
                            ScriptOpcodeHandler neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            int baseHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(x, z, -1310980554);
                            while (start > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 1, z, 907238815)
                                    && (start - 1 <= 0 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(start - 2, z, 1578270693))
                                    && end - start <= 10) {
                                --start;
                                neighbour = start > 0 ? this.definition.tiles[plane][start - 1][z] : null;
                            }

                            neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            while (end < this.definition.sizeZ * -1312892861 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB
                                    && baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 1, z, 176153727)
                                    && (end + 1 >= this.definition.sizeZ * -1312892861 || baseHeight == this.definition.tileHeights[plane].getSampleIgnoringThird(end + 2, z, 1564871513))
                                    && end - start <= 10) {
                                ++end;
                                neighbour = end + 1 < this.definition.tiles[plane].length ? this.definition.tiles[plane][end + 1][z] : null;
                            }

                            int planeSpan = topPlane - bottomPlane + 1;
                            int startHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(start, z, 1645826754);
                            int startTop = startHeight + tile.slopeB * planeSpan;
                            int endHeight = this.definition.tileHeights[linked ? bottomPlane + 1 : bottomPlane].getSampleIgnoringThird(end + 1, z, -1922546248);
                            int endTop = endHeight + tile.slopeB * planeSpan;
                            int worldStart = start << definition.tileShift * -1614287711;
                            int worldEnd = (end << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                            int worldZ = z << definition.tileShift * -1614287711;
                            // Four identical z values make this quad a vertical rectangle in one z
                            // plane, split by the occluder pass like any other face.
                            this.groundFaces[this.groundFaceCount++] = new TileShapeData(definition, 2, topPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB, worldZ + tile.offsetB);

                            for (int markPlane = bottomPlane; markPlane <= topPlane; ++markPlane) {
                                for (int markX = start; markX <= end; ++markX) {
                                    this.definition.tiles[markPlane][markX][z].slopeB *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        this.facesBuilt = true;
    }

    /**
     * Appends a fixed quad to staticFaces with the same corner layout as addStaticFace; the store
     * holds 542 entries.
     */
    public void addStaticFaceB(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.staticFaces[this.staticFaceCount++] = new TileShapeData(definition, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Same six-triangle box test as isBoxVisible: the maxY face, then the x or maxX side and the z
     * or maxZ side picked against the westEdge and northEdge terms.
     */
    final boolean isBoxClear(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if (!this.isTriangleClear(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleClear(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // The side tests use min x and min z alone, so a box straddling the reference edge is
            // tested on its minimum side.
            if (x < this.definition.westEdge * 341567621) {
                if (!this.isTriangleClear(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            if (z < this.definition.northEdge * -634839305) {
                if (!this.isTriangleClear(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Rebuilds groundFaces from the current tile slopes through rebuildAllFaces.
     */
    public void updateFaces() {
        this.rebuildAllFaces();
    }

    /**
     * Same behaviour as setFace: diagonal wall quads for types 8 and 16, slope and offset storage
     * for types 1 and 2, and a rebuild once faces have been built.
     */
    public void setTileFace(int type, int plane, int tileX, int tileZ, int slope, int offset) {
        ScriptOpcodeHandler tile;
        int startX;
        int startZ;
        int endX;
        int endZ;
        if (type == 8 || type == 16) {
            if (type == 8) {
                startX = tileX << definition.tileShift * -1614287711;
                endX = startX + definition.tileSize * 68933795;
                startZ = tileZ << definition.tileShift * -1614287711;
                endZ = startZ + definition.tileSize * 68933795;
                int startHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX, tileZ, 65935453);
                int endHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 680468718);
                // The wall quad is appended without checking for an existing face at the same
                // tile, so calling twice adds two faces.
                this.wallFaces[this.wallFaceCount++] = new TileShapeData(definition, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - slope, startHeight - slope, startZ, endZ, endZ, startZ);
            } else {
                endX = (tileX << definition.tileShift * -1614287711) + definition.tileSize * 68933795;
                startX = endX - definition.tileSize * 68933795;
                startZ = tileZ << definition.tileShift * -1614287711;
                endZ = startZ + definition.tileSize * 68933795;
                int startHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, 42517168);
                int endHeight = this.definition.tileHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, -1546005915);
                this.wallFaces[this.wallFaceCount++] = new TileShapeData(definition, type, plane, endX, startX, startX, endX, startHeight, endHeight, endHeight - slope, startHeight - slope, startZ, endZ, endZ, startZ);
            }

        } else {
            // Types other than 1, 2, 8 and 16 still create a tile holder and can trigger a
            // rebuild, though they change no slope.
            tile = this.definition.tiles[plane][tileX][tileZ];
            if (tile == null) {
                this.definition.tiles[plane][tileX][tileZ] = tile = new ScriptOpcodeHandler(plane);
            }

            if (type == 1) {
                tile.slopeA = (short) slope;
                tile.offsetA = (short) offset;
            } else if (type == 2) {
                tile.slopeB = (short) slope;
                tile.offsetB = (short) offset;
            }

            if (this.facesBuilt) {
                this.rebuildAllFaces();
            }

        }
    }

    /**
     * Projects three world points, checks them with projectPoint and hands the screen triangle to
     * drawDepthTriangleB, returning its answer; a point with depth under 50 makes the triangle not
     * clear. The tile, wall, object and box checks all go through this method.
     */
    final boolean isTriangleClear(int x1, int y1, int z1, int x2, int y2, int z2, int x3, int y3, int z3) {
        if (!this.projectPoint(x1, y1, z1)) {
            return false;
        } else {
            x1 = (int) this.projectedVertex[0];
            y1 = (int) this.projectedVertex[1];
            z1 = (int) this.projectedVertex[2];
            if (!this.projectPoint(x2, y2, z2)) {
                return false;
            } else {
                x2 = (int) this.projectedVertex[0];
                y2 = (int) this.projectedVertex[1];
                z2 = (int) this.projectedVertex[2];
                if (!this.projectPoint(x3, y3, z3)) {
                    return false;
                } else {
                    x3 = (int) this.projectedVertex[0];
                    y3 = (int) this.projectedVertex[1];
                    z3 = (int) this.projectedVertex[2];
                    // The result is passed through unchanged; both branches only restate the
                    // rasteriser's answer.
                    if (!this.rasteriser.drawDepthTriangleB(y1, y2, y3, x1, x2, x3, z1, z2, z3)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Same as projectFaceVertex: projects one corner into the face's screen arrays with truncating
     * int and short casts and writes nothing on failure.
     */
    boolean projectFaceVertexB(TileShapeData face, int vertex) {
        if (!this.projectPoint(face.xs[vertex], face.ys[vertex], face.zs[vertex])) {
            return false;
        } else {
            face.screenXs[vertex] = (short) ((int) this.projectedVertex[0]);
            face.screenYs[vertex] = (short) ((int) this.projectedVertex[1]);
            face.screenZs[vertex] = (short) ((int) this.projectedVertex[2]);
            return true;
        }
    }

    /**
     * Same cached tile test as isTileVisible; it reads and writes the same visibilityCache, so a
     * verdict from either serves both for the current stamp.
     */
    boolean checkTileVisibility(int plane, int tileX, int tileZ) {
        if (this.nativeRendering && this.ready) {
            if (this.rasteriser.pixelCount < 101) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if (cached == -(definition.visibilityStamp * 701634881)) {
                    return false;
                } else if (cached == definition.visibilityStamp * 701634881) {
                    return true;
                } else if (this.definition.activeHeights == this.definition.sourceHeights) {
                    return false;
                } else {
                    int worldX = tileX << definition.tileShift * -1614287711;
                    int worldZ = tileZ << definition.tileShift * -1614287711;
                    if (this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -2060809053), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1675167653), worldZ + definition.tileSize * 68933795 - 1, worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, 1499971232), worldZ + definition.tileSize * 68933795 - 1) && this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -1596358643), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, -919569206), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1021586427), worldZ + definition.tileSize * 68933795 - 1)) {
                        this.visibilityCache[plane][tileX][tileZ] = definition.visibilityStamp * 701634881;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(definition.visibilityStamp * 701634881);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Another copy of the corner projection; each corner costs one projectVertex call on the
     * static activeRenderer.
     */
    boolean projectFaceVertexC(TileShapeData face, int vertex) {
        if (!this.projectPoint(face.xs[vertex], face.ys[vertex], face.zs[vertex])) {
            return false;
        } else {
            face.screenXs[vertex] = (short) ((int) this.projectedVertex[0]);
            face.screenYs[vertex] = (short) ((int) this.projectedVertex[1]);
            face.screenZs[vertex] = (short) ((int) this.projectedVertex[2]);
            return true;
        }
    }

    /**
     * Same cached tile test again; a tile computed here is found in the cache by isTileVisible and
     * the area checks.
     */
    boolean checkTileVisibilityB(int plane, int tileX, int tileZ) {
        if (this.nativeRendering && this.ready) {
            if (this.rasteriser.pixelCount < 101) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if (cached == -(definition.visibilityStamp * 701634881)) {
                    return false;
                } else if (cached == definition.visibilityStamp * 701634881) {
                    return true;
                } else if (this.definition.activeHeights == this.definition.sourceHeights) {
                    return false;
                } else {
                    int worldX = tileX << definition.tileShift * -1614287711;
                    int worldZ = tileZ << definition.tileShift * -1614287711;
                    if (this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, 1234626476), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1391299429), worldZ + definition.tileSize * 68933795 - 1, worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, -372621534), worldZ + definition.tileSize * 68933795 - 1) && this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, 827548545), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, -140539405), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, -1202749108), worldZ + definition.tileSize * 68933795 - 1)) {
                        this.visibilityCache[plane][tileX][tileZ] = definition.visibilityStamp * 701634881;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(definition.visibilityStamp * 701634881);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same as removeObject: deletes the first matching wall face for types 8 and 16, otherwise
     * clears the type 1 or 2 slope and rebuilds the ground faces.
     */
    public void removeFace(int type, int plane, int x, int z) {
        if (type == 8 || type == 16) {
            for (int index = 0; index < this.wallFaceCount; ++index) {
                TileShapeData face = this.wallFaces[index];
                if (face.type == type && face.plane == plane && (face.x1 == x && face.z1 == z || face.x2 == x && face.z2 == z)) {
                    if (index != this.wallFaceCount)
                        System.arraycopy(this.wallFaces, index + 1, this.wallFaces, index, this.wallFaces.length - (index + 1));
                    --this.wallFaceCount;
                    break;
                }
            }
        } else {
            ScriptOpcodeHandler tile = this.definition.tiles[plane][x][z];
            if (tile != null) {
                if (type == 1) {
                    tile.slopeA = 0;
                } else if (type == 2) {
                    tile.slopeB = 0;
                }
            }

            // The rebuild runs for every non-wall type, even when the tile holder is missing.
            this.rebuildAllFaces();
        }

    }

    /**
     * Same occluder pass as render, written with an else branch instead of an early return: cull
     * the three face lists, clear the depth buffer, draw each visible quad as two triangles in
     * mode 1 and leave the rasteriser in mode 2.
     */
    void renderScene(Renderer renderer, int plane) {
        this.activeRenderer = renderer;
        if (!this.nativeRendering || !this.ready) {
            this.visibleFaceCount = 0;
        } else {
            if (this.flushPending) {
                this.definition.renderBuffer.flush((byte) 1);
            }

            this.activeRenderer.getScreenSize(this.screenSize);
            if (this.screenWidth != (int) (this.screenSize[0] / 3.0F) || this.screenHeight != (int) (this.screenSize[1] / 3.0F)) {
                this.screenWidth = (int) (this.screenSize[0] / 3.0F);
                this.screenHeight = (int) (this.screenSize[1] / 3.0F);
                this.depthBuffer = new int[this.screenWidth * this.screenHeight];
            }

            this.visibleFaceCount = 0;

            for (int index = 0; index < this.staticFaceCount; ++index) {
                this.collectVisibleFace(this.activeRenderer, this.staticFaces[index], plane);
            }

            for (int index = 0; index < this.groundFaceCount; ++index) {
                this.collectVisibleFace(this.activeRenderer, this.groundFaces[index], plane);
            }

            for (int index = 0; index < this.wallFaceCount; ++index) {
                this.collectVisibleFace(this.activeRenderer, this.wallFaces[index], plane);
            }

            this.rasteriser.pixelCount = 0;
            if (this.visibleFaceCount > 0) {
                int length = this.depthBuffer.length;
                // The fill below reaches every index, so the whole buffer starts at
                // Integer.MAX_VALUE.
                int unrolledLength = length - length & 7;

                int index;
                for (index = 0; index < unrolledLength; ) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                while (index < length) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                this.rasteriser.renderMode = 1;

                for (int faceIndex = 0; faceIndex < this.visibleFaceCount; ++faceIndex) {
                    TileShapeData face = this.visibleFaces[faceIndex];
                    // The triangle pair shares corners 1 and 3, so together they cover the quad in
                    // both projection orders the face builders produce.
                    this.rasteriser.drawDepthTriangleB(face.screenYs[0], face.screenYs[1], face.screenYs[3], face.screenXs[0], face.screenXs[1], face.screenXs[3], face.screenZs[0], face.screenZs[1], face.screenZs[3]);
                    this.rasteriser.drawDepthTriangleB(face.screenYs[1], face.screenYs[2], face.screenYs[3], face.screenXs[1], face.screenXs[2], face.screenXs[3], face.screenZs[1], face.screenZs[2], face.screenZs[3]);
                }

                this.rasteriser.renderMode = 2;
            }

            if (this.flushPending) {
                this.definition.renderBuffer.flush((byte) 1);
            }

        }
    }

    /**
     * A third way to append a static quad, with the same corner order as addStaticFace.
     */
    public void addStaticFaceC(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.staticFaces[this.staticFaceCount++] = new TileShapeData(definition, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Same tile-footprint box test as isObjectVisible.
     */
    boolean isObjectVisibleB(int plane, int tileX, int tileZ, int height) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            if (!this.isBoxVisible(worldX, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -1329223447), worldZ, definition.tileSize * 68933795, height, definition.tileSize * 68933795)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Same cached tile test as isTileVisible, sharing its cache.
     */
    boolean checkTileVisibilityC(int plane, int tileX, int tileZ) {
        if (this.nativeRendering && this.ready) {
            if (this.rasteriser.pixelCount < 101) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if (cached == -(definition.visibilityStamp * 701634881)) {
                    return false;
                } else if (cached == definition.visibilityStamp * 701634881) {
                    return true;
                } else if (this.definition.activeHeights == this.definition.sourceHeights) {
                    return false;
                } else {
                    int worldX = tileX << definition.tileShift * -1614287711;
                    int worldZ = tileZ << definition.tileShift * -1614287711;
                    if (this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -1168996579), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 406485867), worldZ + definition.tileSize * 68933795 - 1, worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ + 1, -1517124925), worldZ + definition.tileSize * 68933795 - 1) && this.isTriangleClear(worldX + 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, 926282512), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ, 1833236592), worldZ + 1, worldX + definition.tileSize * 68933795 - 1, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX + 1, tileZ + 1, 1593285422), worldZ + definition.tileSize * 68933795 - 1)) {
                        this.visibilityCache[plane][tileX][tileZ] = definition.visibilityStamp * 701634881;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(definition.visibilityStamp * 701634881);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same area decision as isAreaVisible, with the same inclusive tile ranges and the same
     * treatment of a null hitbox.
     */
    boolean isAreaFullyVisible(int plane, int minX, int maxX, int minZ, int maxZ, CircularHitbox hitbox) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (minX == maxX && minZ == maxZ) {
            if (!this.isTileVisible(plane, minX, minZ)) {
                return false;
            } else if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        } else {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (this.visibilityCache[plane][x][z] == -(definition.visibilityStamp * 701634881)) {
                        return false;
                    }
                }
            }

            if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same area decision again; only tiles cached hidden under the current stamp make a multi-tile
     * area fail before the hitbox test.
     */
    boolean isAreaUnblocked(int plane, int minX, int maxX, int minZ, int maxZ, CircularHitbox hitbox) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (minX == maxX && minZ == maxZ) {
            if (!this.isTileVisible(plane, minX, minZ)) {
                return false;
            } else if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        } else {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (this.visibilityCache[plane][x][z] == -(definition.visibilityStamp * 701634881)) {
                        return false;
                    }
                }
            }

            if (this.isRectVisible(hitbox)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same culling as collectVisibleFace, including the clip regions, grid scans, distance limits
     * and four-corner projection; accepted faces are appended to visibleFaces.
     */
    void collectVisibleFaceB(Renderer renderer, TileShapeData face, int plane) {
        this.activeRenderer = renderer;
        if (this.clipY != null && face.plane >= plane) {
            for (int clip = 0; clip < this.clipY.length; ++clip) {
                if (this.clipY[clip] != -1000000 && (face.ys[0] <= this.clipY[clip] || face.ys[1] <= this.clipY[clip] || face.ys[2] <= this.clipY[clip] || face.ys[3] <= this.clipY[clip]) && (face.xs[0] <= this.clipMinX[clip] || face.xs[1] <= this.clipMinX[clip] || face.xs[2] <= this.clipMinX[clip] || face.xs[3] <= this.clipMinX[clip]) && (face.xs[0] >= this.clipMaxX[clip] || face.xs[1] >= this.clipMaxX[clip] || face.xs[2] >= this.clipMaxX[clip] || face.xs[3] >= this.clipMaxX[clip]) && (face.zs[0] <= this.clipMinZ[clip] || face.zs[1] <= this.clipMinZ[clip] || face.zs[2] <= this.clipMinZ[clip] || face.zs[3] <= this.clipMinZ[clip]) && (face.zs[0] >= this.clipMaxZ[clip] || face.zs[1] >= this.clipMaxZ[clip] || face.zs[2] >= this.clipMaxZ[clip] || face.zs[3] >= this.clipMaxZ[clip])) {
                    return;
                }
            }
        }

        if (face.type == 1) {
            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0 || gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridZ < 0) {
                gridZ = 0;
            } else if (gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridEndZ = face.z2 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridEndZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                gridEndZ = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
            } else if (gridEndZ < 0) {
                return;
            }

            boolean visible = false;

            // Faces whose z range falls wholly outside the grid never reach this loop, having been
            // dropped by the bounds checks above.
            while (gridZ <= gridEndZ) {
                if (this.definition.visibleTiles[gridX][gridZ++]) {
                    visible = true;
                    break;
                }
            }

            if (!visible) {
                return;
            }

            float distance = this.definition.westEdge * 341567621 - face.xs[0];
            if (distance < 0.0F) {
                distance *= -1.0F;
            }

            if (distance < this.minDistance) {
                return;
            }

            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            this.visibleFaces[this.visibleFaceCount++] = face;
        } else if (face.type == 2) {
            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridZ < 0 || gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0) {
                gridX = 0;
            } else if (gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridEndX = face.x2 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridEndX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                gridEndX = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
            } else if (gridEndX < 0) {
                return;
            }

            boolean visible = false;

            while (gridX <= gridEndX) {
                // For type 2 the scan walks x along a single z row.
                if (this.definition.visibleTiles[gridX++][gridZ]) {
                    visible = true;
                    break;
                }
            }

            if (!visible) {
                return;
            }

            float distance = this.definition.northEdge * -634839305 - face.zs[0];
            if (distance < 0.0F) {
                distance *= -1.0F;
            }

            if (distance < this.minDistance) {
                return;
            }

            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            this.visibleFaces[this.visibleFaceCount++] = face;
        } else if (face.type != 16 && face.type != 8) {
            if (face.type == 4) {
                // The height test uses only the first corner's y, so the other corners of a type 4
                // face do not affect it.
                float height = face.ys[0] - definition.groundLevel * -1636048113;
                if (height <= this.nearLimit) {
                    return;
                }

                int gridStartZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
                if (gridStartZ < 0) {
                    gridStartZ = 0;
                } else if (gridStartZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    return;
                }

                int gridEndZ = face.z2 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
                if (gridEndZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    gridEndZ = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
                } else if (gridEndZ < 0) {
                    return;
                }

                int gridStartX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
                if (gridStartX < 0) {
                    gridStartX = 0;
                } else if (gridStartX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    return;
                }

                int gridEndX = face.x2 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
                if (gridEndX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                    gridEndX = this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405;
                } else if (gridEndX < 0) {
                    return;
                }

                boolean visible = false;
                int gridX = gridStartX;

                search:
                while (true) {
                    if (gridX > gridEndX) {
                        break;
                    }

                    for (int gridZ = gridStartZ; gridZ <= gridEndZ; ++gridZ) {
                        if (this.definition.visibleTiles[gridX][gridZ]) {
                            visible = true;
                            break search;
                        }
                    }

                    ++gridX;
                }

                if (!visible) {
                    return;
                }

                if (!this.projectFaceVertex(face, 0)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 1)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 2)) {
                    return;
                }

                if (!this.projectFaceVertex(face, 3)) {
                    return;
                }

                this.visibleFaces[this.visibleFaceCount++] = face;
            }
        } else {
            int gridX = face.x1 - this.definition.originX * 1906812665 + this.definition.gridRadius * -907018405;
            if (gridX < 0 || gridX > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            int gridZ = face.z1 - this.definition.originZ * -1027868601 + this.definition.gridRadius * -907018405;
            if (gridZ < 0 || gridZ > this.definition.gridRadius * -907018405 + this.definition.gridRadius * -907018405) {
                return;
            }

            if (!this.definition.visibleTiles[gridX][gridZ]) {
                return;
            }

            // Both distances are measured from the first corner only.
            float distanceX = this.definition.westEdge * 341567621 - face.xs[0];
            if (distanceX < 0.0F) {
                distanceX *= -1.0F;
            }

            float distanceZ = this.definition.northEdge * -634839305 - face.zs[0];
            if (distanceZ < 0.0F) {
                distanceZ *= -1.0F;
            }

            if (distanceX < this.minDistance && distanceZ < this.minDistance) {
                return;
            }

            if (!this.projectFaceVertex(face, 0)) {
                return;
            }

            if (!this.projectFaceVertex(face, 1)) {
                return;
            }

            if (!this.projectFaceVertex(face, 2)) {
                return;
            }

            if (!this.projectFaceVertex(face, 3)) {
                return;
            }

            this.visibleFaces[this.visibleFaceCount++] = face;
        }

    }

    /**
     * Same hitbox-to-box conversion as isRectVisible; a null hitbox gives false.
     */
    final boolean isRectVisibleB(CircularHitbox hitbox) {
        return hitbox == null ? false : this.isBoxVisible(hitbox.minX, hitbox.minY, hitbox.minZ, hitbox.maxX - hitbox.minX, hitbox.maxY - hitbox.minY, hitbox.maxZ - hitbox.minZ);
    }

    /**
     * Another copy of the hitbox-to-box conversion, again returning false for a null hitbox.
     */
    final boolean isRectVisibleC(CircularHitbox hitbox) {
        return hitbox == null ? false : this.isBoxVisible(hitbox.minX, hitbox.minY, hitbox.minZ, hitbox.maxX - hitbox.minX, hitbox.maxY - hitbox.minY, hitbox.maxZ - hitbox.minZ);
    }

    /**
     * Same six-triangle box test as isBoxVisible, using the same westEdge and northEdge terms to
     * choose the sides.
     */
    final boolean isBoxVisibleB(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if (!this.isTriangleClear(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleClear(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            if (x < this.definition.westEdge * 341567621) {
                if (!this.isTriangleClear(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            if (z < this.definition.northEdge * -634839305) {
                if (!this.isTriangleClear(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleClear(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleClear(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same tile-footprint box test as isObjectVisible, gated on the native path, readiness,
     * pixelCount and tile visibility.
     */
    boolean isObjectVisibleC(int plane, int tileX, int tileZ, int height) {
        if (!this.nativeRendering || !this.ready) {
            return false;
        } else if (this.rasteriser.pixelCount < 101) {
            return false;
        } else if (!this.isTileVisible(plane, tileX, tileZ)) {
            return false;
        } else {
            int worldX = tileX << definition.tileShift * -1614287711;
            int worldZ = tileZ << definition.tileShift * -1614287711;
            if (!this.isBoxVisible(worldX, this.definition.activeHeights[plane].getSampleIgnoringThird(tileX, tileZ, -823576744), worldZ, definition.tileSize * 68933795, height, definition.tileSize * 68933795)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Overwritten by the constructor, false when the scene's renderer is a SoftwareRasterizer; the
     * gated queries and both render methods check it first.
     */
    public boolean nativeRendering = true;
    /**
     * Supplies tile grids, height samplers, grid geometry and the visibility stamp that the face
     * builders and queries read.
     */
    Scene definition;
    /**
     * Created only on the native path; the render methods zero its pixelCount and switch its
     * renderMode.
     */
    TriangleRasteriser rasteriser;
    /**
     * Quads added by the addStaticFace methods; no rebuild or removal here touches them.
     */
    TileShapeData[] staticFaces;
    static final int defaultSpan = 10;
    int staticFaceCount;
    /**
     * Merged slope quads, rewritten by every rebuild; entries at and past groundFaceCount are null
     * after a rebuild.
     */
    TileShapeData[] groundFaces;
    /**
     * Set by the rebuilds; while false, slope edits through setFace and setTileFace are stored
     * without rebuilding.
     */
    boolean facesBuilt;
    int groundFaceCount;
    /**
     * Diagonal wall quads from setFace and setTileFace, removed one at a time by removeObject and
     * removeFace.
     */
    TileShapeData[] wallFaces;
    int wallFaceCount;
    /**
     * Faces accepted by collectVisibleFace this frame, with their corner screen values already
     * filled in.
     */
    TileShapeData[] visibleFaces;
    int visibleFaceCount;
    /**
     * Signed per-tile stamps, written by isTileVisible and its copies and read by the area checks.
     */
    int[][][] visibilityCache;
    /**
     * Static, so the renderer last passed to render, renderScene or collectVisibleFace is shared
     * by all instances and used by every projection.
     */
    static Renderer activeRenderer;
    float[] projectedVertex;
    int[] screenSize;
    /**
     * Width and height of depthBuffer, each a third of the screen size; both start at -1.
     */
    int screenWidth;
    int screenHeight;
    static final float projectionScale = 3.0F;
    /**
     * One depth per third-resolution pixel, reset to Integer.MAX_VALUE before the occluders are
     * drawn.
     */
    int[] depthBuffer;
    /**
     * Per-region clip heights; while the array is null the clip pass is skipped, and -1000000
     * marks an unused slot. The clipMin and clipMax arrays below are indexed in step with it.
     */
    int[] clipY;
    int[] clipMinX;
    int[] clipMaxX;
    int[] clipMinZ;
    int[] clipMaxZ;
    /**
     * Faces of types 1, 2, 8 and 16 closer than this to the reference edges are not collected.
     */
    int minDistance;
    /**
     * Type 4 faces must rise more than this above the ground level term to be collected.
     */
    int nearLimit;
    /**
     * Set true in the constructor; while false the gated queries return false and the render
     * methods draw nothing.
     */
    boolean ready;
    /**
     * When true, the scene's render buffer is flushed before and after each occluder pass.
     */
    boolean flushPending;
    static final int readyThreshold = 101;
}
