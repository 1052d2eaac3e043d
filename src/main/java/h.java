/**
 * A model of the native toolkit (JNI): its geometry lives on the native side under nativeid, and
 * every Model operation is carried out there. groupData and effectData carry the particle emitters
 * and effectors that the Java side attaches to a copy.
 */
public class h extends Model {
	/**
	 * No Java code assigns nativeid, so it is 0 after construction unless native code writes it.
	 * Every instance native here receives this, so native code can reach the field without it
	 * being passed as an argument.
	 */
	long nativeid;
	/**
	 * Set in the constructor before init runs, so the field is already filled when the native init
	 * is entered.
	 */
	ja toolkit;
	/**
	 * groupData and effectData start as null and nothing in this class assigns them, so code
	 * reading them must allow for null.
	 */
	ParticleEmitter[] groupData;
	ParticleEffector[] effectData;

	/**
	 * The implicit Model constructor runs first, then toolkit is stored, then native init receives
	 * the same toolkit. If the last two steps were swapped, the toolkit field would still be null
	 * while init runs.
	 */
	h(ja toolkit) {
		this.toolkit = toolkit;
		init(toolkit);
	}

	/**
	 * Called only from the constructor in the code shown, while the object is still being
	 * constructed.
	 */
	native void init(ja toolkit);

	/** Writes this model, transformed by flags, into front (and back when they differ). */
	native void BA(h front, h back, int flags, boolean cached, boolean flag);

	@Override
	public native int m();

	@Override
	public native void KA(int flags);

	/**
	 * Declared to return Model rather than h, so a caller that needs the h fields must check the
	 * type first.
	 */
	@Override
	public native Model copy(byte shared, int flags, boolean keepAlpha);

	@Override
	public native void X(short from, short to);

	@Override
	public native void W(short from, short to);

	@Override
	public native void PA(byte hue, byte saturation, byte lightness, int weight);

	@Override
	public native void EA(int angle);

	@Override
	public native void t(int angle);

	@Override
	public native void f(int angle);

	@Override
	public native void ia(int x, int y, int z);

	@Override
	public native void oa(int x, int y, int z);

	@Override
	public native void pa(byte type, int value, TileGrid ground, TileGrid groundAbove, int x, int y, int z);

	@Override
	public native int N();

	@Override
	public native int RA();

	@Override
	public native int ya();

	@Override
	public native int YA();

	@Override
	public native int o();

	@Override
	public native int AA();

	@Override
	public native int ha();

	@Override
	public native void n();

	@Override
	public native boolean u();

	@Override
	public native boolean i();

	@Override
	public native byte[] av();

	@Override
	public native void applyAlpha(byte frame, byte[] alphas);

	@Override
	public native RenderCache ga(RenderCache cache);

	@Override
	public native RenderData createRenderData(RenderData reuse);

	@Override
	public native void applyTransform(Transform2 transform);

	/**
	 * Overloads the one-argument applyTransform, so JNI tells the two apart by full signature.
	 * Renaming either one or changing its parameters breaks its link to the native library.
	 */
	@Override
	public native void applyTransform(Transform2 transform, int groupMask, boolean rotate);

	@Override
	public native void draw(Transform2 transform, RenderResult result, int flags);

	@Override
	public native boolean intersects(int x, int y, Transform2 transform, boolean exact, int flags);

	@Override
	public native void attachModel(Model other, int offsetX, int offsetY, int offsetZ, boolean blend);

	@Override
	public native void applyMirror();

	@Override
	public native int getAmbient();

	@Override
	public native int getContrast();

	@Override
	public native void setAmbient(int ambient);

	@Override
	public native void setContrast(int contrast);

	@Override
	public native ParticleEffector[] getEffectors();

	@Override
	public native ParticleEmitter[] getEmitters();

	@Override
	public native Node[] getNodes();

	@Override
	public native WorldEntity[] getWorldEntities();

	@Override
	public native int getSequenceLength();

	@Override
	public native boolean isAnimating();

	@Override
	public native boolean isStopped();

	@Override
	public native boolean isLoaded();

	@Override
	public native boolean hasFlags();

	/**
	 * release and releaseModelData are separate native entry points. Nothing on the Java side
	 * clears nativeid or the array fields after either call.
	 */
	@Override
	public native void release();

	@Override
	public native void releaseModelData();

	@Override
	public native void updateBounds(Transform2 transform, BoundingBox box, int slot);

	@Override
	public native void setColorFilter(int hue, int saturation, int lightness, int contrast);
}
