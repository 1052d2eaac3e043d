/**
 * Models a scene entity fixed at one world position: the constructor records its plane and render
 * plane and places it, and nothing here moves it afterwards. Every movement command inherited from
 * SceneEntity throws IllegalStateException, and both motion queries answer false. The remaining
 * checks derive a tile from the stored position by shifting x and z right by the scene's tileShift
 * term. They then read shared scene state: the visibleTiles grid, the tile's pool node and the
 * occluder. Route lookups hand that tile to collectRouteNodes.
 */
public abstract class StaticSceneEntity extends SceneEntity
{
	/**
	 * plane and renderPlane are narrowed to bytes, so values outside -128..127 wrap; for example
	 * 200 is stored as -56. The position is set last, from the raw world coordinates.
	 */
	StaticSceneEntity(Scene definition, int x, int y, int z, int plane, int renderPlane) {
		super(definition);
		this.plane = (byte) plane;
		this.renderPlane = (byte) renderPlane;
		setPosition(new Vector3(x, y, z));
	}

	/**
	 * Throws rather than doing nothing, so any caller that tries to reset or path a static entity
	 * fails at once; the same holds for every movement command below.
	 */
	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	final void clearPath() {
		throw new IllegalStateException();
	}

	/**
	 * Both motion queries answer false, so a static entity counts as neither running nor
	 * stationary; the dummy argument is ignored.
	 */
	@Override
	final boolean isRunning(byte dummy) {
		return false;
	}

	@Override
	final boolean isStationary() {
		return false;
	}

	@Override
	final void setDestination(Renderer renderer, SceneEntity other, int type, int dest_x, int dest_y, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void setDestinationAlt(Renderer renderer, SceneEntity other, int type, int x, int y, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void queueMove(Renderer renderer, SceneEntity other, int type, int x, int y, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void halt() {
		throw new IllegalStateException();
	}

	@Override
	final void cancel() {
		throw new IllegalStateException();
	}

	@Override
	final void stop() {
		throw new IllegalStateException();
	}

	@Override
	final void setStepCount(int count) {
		throw new IllegalStateException();
	}

	/**
	 * The tile column and row are the world x and z shifted right by the tileShift term; only the
	 * final byte argument differs from findRouteToward, and the result is whatever
	 * collectRouteNodes returns.
	 */
	@Override
	int findRoute(RouteNode[] nodes) {
		Vector3 vector = getTransform().position;
		return collectRouteNodes((int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, nodes, (byte) 37);
	}

	@Override
	int findRouteToward(RouteNode[] nodes, int dummy) {
		Vector3 vector = getTransform().position;
		return collectRouteNodes((int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, nodes, (byte) 78);
	}

	// The visibility map is centred on the camera tile.
	@Override
	boolean isWalkable(int dummy) {
		Vector3 vector = getTransform().position;
		// Each axis index is the tile's offset from the origin term plus the gridRadius term, e.g.
		// tile x 52 with origin 50 and radius 25 reads column 27.
		return definition.visibleTiles[((int) vector.x >> -1614287711 * definition.tileShift) - 1906812665 * definition.originX + -907018405 * definition.gridRadius][definition.gridRadius * -907018405 + (((int) vector.z >> definition.tileShift * -1614287711) - -1027868601 * definition.originZ)];
	}

	@Override
	boolean isWalkableHere() {
		Vector3 vector = getTransform().position;
		// Reads the same visibleTiles cell as isWalkable for the current tile.
		return definition.visibleTiles[((int) vector.x >> -1614287711 * definition.tileShift) - 1906812665 * definition.originX + -907018405 * definition.gridRadius][definition.gridRadius * -907018405 + (((int) vector.z >> definition.tileShift * -1614287711) - -1027868601 * definition.originZ)];
	}

	@Override
	boolean canMoveTo(Renderer renderer, int dummy) {
		Vector3 vector = getTransform().position;
		// Looks up the pool node for this entity's plane and tile; the last argument differs among
		// the three canMove checks, the coordinates do not.
		PoolNode poolnode = (definition.getTileNode(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, -1516824458));
		// With no node, or an owner that is not occupied, only the tile is tested. Otherwise the
		// occluder gets the owner's height plus this entity's getHeight, which is 0 here, so
		// effectively the owner's height alone.
		if (poolnode == null || !poolnode.owner.occupied)
			return definition.occluder.checkTile(plane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
		return definition.occluder.checkTileHeight(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, poolnode.owner.getHeight(2104334678) + getHeight(2058421971));
	}

	@Override
	boolean canMoveFrom(Renderer renderer) {
		// Same tile and height logic as canMoveTo; the three checks differ only in the extra
		// arguments passed to getTileNode and getHeight.
		Vector3 vector = getTransform().position;
		PoolNode poolnode = (definition.getTileNode(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, -1124926765));
		if (poolnode == null || !poolnode.owner.occupied)
			return definition.occluder.checkTile(plane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
		return definition.occluder.checkTileHeight(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, poolnode.owner.getHeight(1961007354) + getHeight(1878773888));
	}

	@Override
	boolean canMoveInto(Renderer renderer) {
		// Same logic again as canMoveTo and canMoveFrom, so a change to one check should be
		// mirrored in all three.
		Vector3 vector = getTransform().position;
		PoolNode poolnode = (definition.getTileNode(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, -1382609836));
		if (poolnode == null || !poolnode.owner.occupied)
			return definition.occluder.checkTile(plane, (int) vector.x >> -1614287711 * definition.tileShift, (int) vector.z >> definition.tileShift * -1614287711);
		return definition.occluder.checkTileHeight(plane, (int) vector.x >> definition.tileShift * -1614287711, (int) vector.z >> definition.tileShift * -1614287711, poolnode.owner.getHeight(1909025824) + getHeight(1869263722));
	}

	/**
	 * Pushes 1 when the player is in a clan channel and selects it for the channel ops (as
	 * ScriptHandlers.pushSelection does the guest one), otherwise pushes 0 and keeps the selection.
	 * Each branch advances the pointer once and writes the new top.
	 */
	static final void pushTargetPresent(ScriptStack stack, byte dummy) {
		// ownChannel is shared static state, so the pushed value reflects whichever channel is set
		// at the moment of the call.
		if (AngleTracker.ownChannel != null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
			stack.scriptContext = AngleTracker.ownChannel;
		} else
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}
	// How tall this entity stands the code does not show (nothing calls the canMove checks).
	public int getHeight(int arg0) {
		return 0;
	}
	// RouteNode has no members and nothing calls findRoute: what a tile adds the code does not show.
	public int collectRouteNodes(int arg0, int arg1, RouteNode[] arg2, byte arg3) {
		// With this body every route lookup of the class returns 0.
		return 0;
	}
}
