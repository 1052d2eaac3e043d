/*
 * Holds one set of scene lighting values: ambient and fog colours, fog density, falloff and
 * multiplier, a light direction, an RGB tint, a sky state and a cloud sprite instance. A set is
 * filled from defaults, decoded from a flag-driven byte record, copied from another set, compared
 * with one, or blended between two sets by a fraction. The int colour and fog transition fields
 * are stored multiplied by one constant and are always multiplied by a second constant before use.
 * Every method here uses the same pair for each field. The class also hosts unrelated static
 * helpers: a script stack long comparison, a character counter, the reply to a queued reflection
 * query and an image decoder that yields a sprite.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Instances are mutable and updated field by field. The copy and blend methods share the sky state
 * and sprite references rather than building new ones, so two settings can point at the same
 * objects.
 */
public class AtmosphereSettings {
	public static byte[][] memoryBuffers;
	public static boolean hasFocus;
	public Vector3 position = new Vector3();
	public float translationX;
	public float translationY;
	public float translationZ;
	public float lightIntensity;
	public float diffuseScale;
	public float shadowScale;

	/**
	 * Stored as a value times 1986880345; readers multiply by 747025641 before comparing or
	 * blending. Zero when a record leaves it out.
	 */
	int fogTransition;
	float tintRed;
	float tintBlue;
	/**
	 * Cloud sprite for this setting; defaults to DefaultAssets.defaultCloud, but a set built only
	 * from a record leaves it null.
	 */
	SpotAnimInstance instance;
	float tintGreen;
	float fogFalloff;
	/**
	 * Stored as a value times 1825800051 when decoded, or SceneCameraController.skyColour times
	 * 1354881349 by default; the getters multiply by -1016152645.
	 */
	int fogColour;
	float fogDensity;
	/**
	 * Stored as a value times -1848961683 when decoded, or viewDistance times -2132886353 by
	 * default; readers multiply by 1869036645.
	 */
	int ambientColour;
	ClientStateOps skyState;
	/**
	 * The copy methods call set on this vector instead of replacing it, so it must be non-null
	 * first; both constructors assign it on every path.
	 */
	Vector3 lightDirection;
	float fogMultiplier;
	public static byte[][] byteArrays;
	public static boolean enabled;

	/**
	 * Copies every lighting field except position and the translation and scale floats. The
	 * multiply by 1 keeps the stored scaled ints as they are, so no factor conversion is needed
	 * between two settings. The sky state and sprite are shared by reference.
	 */
	void copyFrom(AtmosphereSettings settings) {
		ambientColour = 1 * settings.ambientColour;
		fogDensity = settings.fogDensity;
		fogFalloff = settings.fogFalloff;
		fogMultiplier = settings.fogMultiplier;
		lightDirection.set(settings.lightDirection);
		fogColour = 1 * settings.fogColour;
		fogTransition = 1 * settings.fogTransition;
		skyState = settings.skyState;
		tintRed = settings.tintRed;
		tintGreen = settings.tintGreen;
		tintBlue = settings.tintBlue;
		instance = settings.instance;
	}

	/**
	 * Decodes straight from the record. readFromBuffer never touches the tint or the sprite, so a
	 * set built here starts with tints of 0.0 and a null instance, unlike the no-argument
	 * constructor.
	 */
	public AtmosphereSettings(RSByteBuffer buffer, SceneCameraController scene) {
		readFromBuffer(buffer, scene, (byte) 34);
	}

	/**
	 * The fog defaults match what a record would give for the same field: 0.69921875 is exactly
	 * 179/256 in the ushort/256 format that readFromBuffer uses.
	 */
	void initDefaults(byte dummy) {
		ambientColour = -2132886353 * SceneCameraController.viewDistance;
		lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		fogDensity = 1.1523438F;
		fogFalloff = 0.69921875F;
		fogMultiplier = 1.2F;
		fogColour = SceneCameraController.skyColour * 1354881349;
		fogTransition = 0;
		skyState = GameDefaults.defaultSky;
		tintRed = 1.0F;
		tintGreen = 0.25F;
		tintBlue = 1.0F;
		instance = DefaultAssets.defaultCloud;
	}

	/**
	 * Blends settings a and b by interpolation: each float becomes a + t*(b - a). For example,
	 * fogDensity 1.0 and 2.0 at t = 0.25 gives 1.25; t = 0 gives a and t = 1 gives b. The light
	 * direction is not blended and keeps its current value.
	 */
	void interpolate(Renderer renderer, AtmosphereSettings a, AtmosphereSettings b, float interpolation) {
		// The colours are converted to their plain values, blended by CollisionData.blendColour
		// with a weight of 255*t (0 to 255 for t in 0 to 1), and then stored again with the
		// storage factor.
		ambientColour = CollisionData.blendColour(a.ambientColour * 1869036645,
				b.ambientColour * 1869036645, 255.0F * interpolation, -560159466) * -1848961683;
		fogFalloff = a.fogFalloff + interpolation * (b.fogFalloff - a.fogFalloff);
		fogMultiplier = a.fogMultiplier + interpolation * (b.fogMultiplier - a.fogMultiplier);
		fogDensity = a.fogDensity + interpolation * (b.fogDensity - a.fogDensity);
		tintBlue = a.tintBlue + (b.tintBlue - a.tintBlue) * interpolation;
		tintRed = a.tintRed + interpolation * (b.tintRed - a.tintRed);
		tintGreen = a.tintGreen + interpolation * (b.tintGreen - a.tintGreen);
		fogColour = CollisionData.blendColour(a.fogColour * -1016152645, b.fogColour * -1016152645,
				255.0F * interpolation, -1979798754) * 1825800051;
		// Blends the plain transition value and truncates it toward zero by the int cast; for
		// example, 10 and 20 at t = 0.55 gives 15.5 and stores 15.
		fogTransition = (int) (a.fogTransition * 747025641 + interpolation
				* (b.fogTransition * 747025641 - a.fogTransition * 747025641)) * 1986880345;
		// The renderer blends the sky only when the two states differ, and receives the current
		// skyState as its last argument. When they match, skyState keeps whatever it held before,
		// even if that differs from a and b.
		if (b.skyState != a.skyState)
			skyState = renderer.blend(a.skyState, b.skyState, interpolation, skyState);
		// The sprite is updated only when the two references differ; otherwise this.instance stays
		// untouched.
		if (a.instance != b.instance) {
			// Because the references differ, a null a means b is non-null, so b's sprite is used
			// and gets fade progress 255*t with 0 as its second argument.
			if (a.instance == null) {
				instance = b.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 0, 1494041902);
			} else {
				// When a has a sprite, it is kept in preference to b and gets the same progress
				// with 255 as its second argument.
				instance = a.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 255, 2092258647);
			}
		}
	}

	/**
	 * Same blend as interpolate; only the trailing int arguments passed to blendColour and
	 * setFadeProgress differ.
	 */
	void interpolateSecond(Renderer renderer, AtmosphereSettings a, AtmosphereSettings b, float interpolation) {
		ambientColour = CollisionData.blendColour(a.ambientColour * 1869036645,
				b.ambientColour * 1869036645, 255.0F * interpolation, 148492635) * -1848961683;
		fogFalloff = a.fogFalloff + interpolation * (b.fogFalloff - a.fogFalloff);
		fogMultiplier = a.fogMultiplier + interpolation * (b.fogMultiplier - a.fogMultiplier);
		fogDensity = a.fogDensity + interpolation * (b.fogDensity - a.fogDensity);
		tintBlue = a.tintBlue + (b.tintBlue - a.tintBlue) * interpolation;
		tintRed = a.tintRed + interpolation * (b.tintRed - a.tintRed);
		tintGreen = a.tintGreen + interpolation * (b.tintGreen - a.tintGreen);
		fogColour = CollisionData.blendColour(a.fogColour * -1016152645, b.fogColour * -1016152645,
				255.0F * interpolation, -1131312525) * 1825800051;
		fogTransition = (int) (a.fogTransition * 747025641 + interpolation
				* (b.fogTransition * 747025641 - a.fogTransition * 747025641)) * 1986880345;
		if (b.skyState != a.skyState)
			skyState = renderer.blend(a.skyState, b.skyState, interpolation, skyState);
		if (a.instance != b.instance) {
			if (a.instance == null) {
				instance = b.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 0, 1378096289);
			} else {
				instance = a.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 255, 1394087764);
			}
		}
	}

	/**
	 * Record layout: one flag byte, then one optional field per set bit, in bit order: 1 ambient
	 * short, 2 density ushort, 4 falloff ushort, 8 multiplier ushort, 0x10 three signed light
	 * bytes, 0x20 fog colour short, 0x40 transition ushort, 0x80 six sky ushorts. A clear bit
	 * gives that field its default. For example, flags 0x12 reads a density ushort and then three
	 * light bytes, which is five bytes after the flag.
	 */
	public void readFromBuffer(RSByteBuffer buffer, SceneCameraController scene, byte dummy) {
		int flags = buffer.readUnsignedByte();
		// The first four fields are applied only when the preference cycle index is 1 and the
		// renderer reports loaded items; otherwise the defaults are used.
		if ((((ClientState.preferences.cycleState.getCycleIndexA(2114613156) == 1)
				&& (UrlCodec.renderer.getLoadedCount() > 0)))) {
			if ((flags & 1) != 0)
				ambientColour = buffer.readShort((byte) 2) * -1848961683;
			else
				ambientColour = -2132886353 * SceneCameraController.viewDistance;
			// The ushorts are fixed point with eight fractional bits: 384 gives 1.5 and 256 gives
			// 1.0, so the range is 0 to just under 256.
			if ((flags & 2) != 0)
				fogDensity = buffer.readUnsignedShort(403068402) / 256.0F;
			else
				fogDensity = 1.1523438F;
			if ((flags & 4) != 0)
				fogFalloff = buffer.readUnsignedShort(363654092) / 256.0F;
			else
				fogFalloff = 0.69921875F;
			if ((flags & 8) != 0)
				fogMultiplier = buffer.readUnsignedShort(-1725967026) / 256.0F;
			else
				fogMultiplier = 1.2F;
		} else {
			// Even when the values are ignored, their bytes are still read so that the light,
			// colour, transition and sky fields that follow are taken from the right offsets.
			// Dropping these reads would shift every later field.
			if ((flags & 1) != 0) {
				buffer.readShort((byte) 2);
			}
			if ((flags & 2) != 0) {
				buffer.readUnsignedShort(637314676);
			}
			if ((flags & 4) != 0) {
				buffer.readUnsignedShort(-1308699568);
			}
			if ((flags & 8) != 0) {
				buffer.readUnsignedShort(-828132214);
			}
			ambientColour = -2132886353 * SceneCameraController.viewDistance;
			fogDensity = 1.1523438F;
			fogFalloff = 0.69921875F;
			fogMultiplier = 1.2F;
		}
		// The light direction is taken from the Vector3 pool as a new reference, from three signed
		// bytes (-128 to 127 each) or the default (-50, -60, -50).
		if ((flags & 0x10) != 0)
			lightDirection = Vector3.fromPool(buffer.readByte((byte) -36),
					buffer.readByte((byte) 72), buffer.readByte((byte) -23));
		else
			lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		// The fog colour comes from a signed short, so at most 16 bits reach the stored value.
		if ((flags & 0x20) != 0)
			fogColour = buffer.readShort((byte) 2) * 1825800051;
		else
			fogColour = SceneCameraController.skyColour * 1354881349;
		if ((flags & 0x40) != 0)
			fogTransition = buffer.readUnsignedShort(1532605999) * 1986880345;
		else
			fogTransition = 0;
		// The six ushorts must be read in this order, because they are passed in the same order to
		// loadCachedModel to get the sky state.
		if ((flags & 0x80) != 0) {
			int z = buffer.readUnsignedShort(-226050198);
			int r = buffer.readUnsignedShort(-2051173196);
			int g = buffer.readUnsignedShort(-1944236237);
			int b = buffer.readUnsignedShort(-972525356);
			int tr = buffer.readUnsignedShort(-1485482540);
			int tg = buffer.readUnsignedShort(1783356479);
			skyState = scene.loadCachedModel(z, r, g, b, tr, tg, 1023476116);
		} else
			skyState = GameDefaults.defaultSky;
	}

	/**
	 * Identical to readFromBuffer, including the skipped reads in the else branch; keep the three
	 * copies in step if the layout changes.
	 */
	public void readFromBufferPlain(RSByteBuffer buffer, SceneCameraController scene) {
		int flags = buffer.readUnsignedByte();
		if ((((ClientState.preferences.cycleState.getCycleIndexA(2019106367) == 1)
				&& (UrlCodec.renderer.getLoadedCount() > 0)))) {
			if ((flags & 1) != 0)
				ambientColour = buffer.readShort((byte) 2) * -1848961683;
			else
				ambientColour = -2132886353 * SceneCameraController.viewDistance;
			if ((flags & 2) != 0)
				fogDensity = buffer.readUnsignedShort(-1431741999) / 256.0F;
			else
				fogDensity = 1.1523438F;
			if ((flags & 4) != 0)
				fogFalloff = buffer.readUnsignedShort(117261216) / 256.0F;
			else
				fogFalloff = 0.69921875F;
			if ((flags & 8) != 0)
				fogMultiplier = buffer.readUnsignedShort(1461411246) / 256.0F;
			else
				fogMultiplier = 1.2F;
		} else {
			if ((flags & 1) != 0) {
				buffer.readShort((byte) 2);
			}
			if ((flags & 2) != 0) {
				buffer.readUnsignedShort(551619232);
			}
			if ((flags & 4) != 0) {
				buffer.readUnsignedShort(987886219);
			}
			if ((flags & 8) != 0) {
				buffer.readUnsignedShort(-1972332263);
			}
			ambientColour = -2132886353 * SceneCameraController.viewDistance;
			fogDensity = 1.1523438F;
			fogFalloff = 0.69921875F;
			fogMultiplier = 1.2F;
		}
		if ((flags & 0x10) != 0)
			lightDirection = Vector3.fromPool(buffer.readByte((byte) -5),
					buffer.readByte((byte) -41), buffer.readByte((byte) 99));
		else
			lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		if ((flags & 0x20) != 0)
			fogColour = buffer.readShort((byte) 2) * 1825800051;
		else
			fogColour = SceneCameraController.skyColour * 1354881349;
		if ((flags & 0x40) != 0)
			fogTransition = buffer.readUnsignedShort(-1418628006) * 1986880345;
		else
			fogTransition = 0;
		if ((flags & 0x80) != 0) {
			int z = buffer.readUnsignedShort(-222089530);
			int r = buffer.readUnsignedShort(1963348031);
			int g = buffer.readUnsignedShort(2013987451);
			int b = buffer.readUnsignedShort(1089685155);
			int tr = buffer.readUnsignedShort(-1304233293);
			int tg = buffer.readUnsignedShort(907525691);
			skyState = scene.loadCachedModel(z, r, g, b, tr, tg, -1405254874);
		} else
			skyState = GameDefaults.defaultSky;
	}

	/**
	 * Reads a fixed seven-byte layout: a ushort id, three signed bytes, then a ushort. The last
	 * value goes into the static ConnectionState.sharedIndex with its storage factor rather than
	 * into this object. The first four values select the sprite through scene.getObjectModel.
	 */
	public void readSprite(RSByteBuffer buffer, SceneCameraController scene, byte dummy) {
		int id = buffer.readUnsignedShort(-1547019490);
		int animation = buffer.readByte((byte) -19);
		int variant = buffer.readByte((byte) 62);
		int frameHint = buffer.readByte((byte) -5);
		ConnectionState.sharedIndex = -1874014279
				* buffer.readUnsignedShort(243706856);
		instance = scene.getObjectModel(id, animation, variant, frameHint, (byte) 94);
	}

	/**
	 * Returns the plain fog colour by applying the read factor to the stored value;
	 * getFogColourByte and getFogColourIndex give the same result.
	 */
	public int getFogColour() {
		return -1016152645 * fogColour;
	}

	public int getFogColourByte(byte dummy) {
		return -1016152645 * fogColour;
	}

	/**
	 * May return null for a set decoded only by the record constructor.
	 */
	public SpotAnimInstance getCloudSprite(int param) {
		return instance;
	}

	/**
	 * Same values as initDefaults; like the other reset methods, it replaces lightDirection with a
	 * new pool vector instead of calling set on it.
	 */
	void setDefaults() {
		ambientColour = -2132886353 * SceneCameraController.viewDistance;
		lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		fogDensity = 1.1523438F;
		fogFalloff = 0.69921875F;
		fogMultiplier = 1.2F;
		fogColour = SceneCameraController.skyColour * 1354881349;
		fogTransition = 0;
		skyState = GameDefaults.defaultSky;
		tintRed = 1.0F;
		tintGreen = 0.25F;
		tintBlue = 1.0F;
		instance = DefaultAssets.defaultCloud;
	}

	void restoreDefaults() {
		ambientColour = -2132886353 * SceneCameraController.viewDistance;
		lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		fogDensity = 1.1523438F;
		fogFalloff = 0.69921875F;
		fogMultiplier = 1.2F;
		fogColour = SceneCameraController.skyColour * 1354881349;
		fogTransition = 0;
		skyState = GameDefaults.defaultSky;
		tintRed = 1.0F;
		tintGreen = 0.25F;
		tintBlue = 1.0F;
		instance = DefaultAssets.defaultCloud;
	}

	void clearToDefaults() {
		ambientColour = -2132886353 * SceneCameraController.viewDistance;
		lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		fogDensity = 1.1523438F;
		fogFalloff = 0.69921875F;
		fogMultiplier = 1.2F;
		fogColour = SceneCameraController.skyColour * 1354881349;
		fogTransition = 0;
		skyState = GameDefaults.defaultSky;
		tintRed = 1.0F;
		tintGreen = 0.25F;
		tintBlue = 1.0F;
		instance = DefaultAssets.defaultCloud;
	}

	void resetFields() {
		ambientColour = -2132886353 * SceneCameraController.viewDistance;
		lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		fogDensity = 1.1523438F;
		fogFalloff = 0.69921875F;
		fogMultiplier = 1.2F;
		fogColour = SceneCameraController.skyColour * 1354881349;
		fogTransition = 0;
		skyState = GameDefaults.defaultSky;
		tintRed = 1.0F;
		tintGreen = 0.25F;
		tintBlue = 1.0F;
		instance = DefaultAssets.defaultCloud;
	}

	/**
	 * True only when all blended fields match: ints after the read factor, floats by ==, and sky
	 * state and sprite by identity. The light direction is not compared. The factors are odd
	 * numbers, so equal products mean equal stored ints. A NaN float never matches, so a set
	 * holding one is never the same as any other set.
	 */
	boolean isSameAs(AtmosphereSettings other, byte dummy) {
		if (((ambientColour * 1869036645 == other.ambientColour * 1869036645)
				&& (other.fogDensity == fogDensity) && (other.fogFalloff == fogFalloff)
				&& (other.fogMultiplier == fogMultiplier)
				&& (tintGreen == other.tintGreen)
				&& (other.tintRed == tintRed) && (other.tintBlue == tintBlue)
				&& (fogColour * -1016152645 == other.fogColour * -1016152645)
				&& (fogTransition * 747025641 == other.fogTransition * 747025641)
				&& (skyState == other.skyState) && (other.instance == instance)))
			return true;
		return false;
	}

	/**
	 * Same body as copyFrom.
	 */
	void duplicateFrom(AtmosphereSettings settings) {
		ambientColour = 1 * settings.ambientColour;
		fogDensity = settings.fogDensity;
		fogFalloff = settings.fogFalloff;
		fogMultiplier = settings.fogMultiplier;
		lightDirection.set(settings.lightDirection);
		fogColour = 1 * settings.fogColour;
		fogTransition = 1 * settings.fogTransition;
		skyState = settings.skyState;
		tintRed = settings.tintRed;
		tintGreen = settings.tintGreen;
		tintBlue = settings.tintBlue;
		instance = settings.instance;
	}

	/**
	 * Each tint channel is an unsigned byte scaled to 0 to 8: the int product byte*8 is divided as
	 * a float, so 255 gives 8.0 and 32 gives about 1.004.
	 */
	public void readTint(RSByteBuffer buffer, int param) {
		tintRed = buffer.readUnsignedByte() * 8 / 255.0F;
		tintGreen = buffer.readUnsignedByte() * 8 / 255.0F;
		tintBlue = buffer.readUnsignedByte() * 8 / 255.0F;
	}

	/**
	 * Same blend as interpolate, with its own trailing arguments to the calls.
	 */
	void interpolateWithFlag(Renderer renderer, AtmosphereSettings a, AtmosphereSettings b, float interp, byte dummy) {
		ambientColour = CollisionData.blendColour(a.ambientColour * 1869036645,
				b.ambientColour * 1869036645, 255.0F * interp, 1711119891) * -1848961683;
		fogFalloff = a.fogFalloff + interp * (b.fogFalloff - a.fogFalloff);
		fogMultiplier = a.fogMultiplier + interp * (b.fogMultiplier - a.fogMultiplier);
		fogDensity = a.fogDensity + interp * (b.fogDensity - a.fogDensity);
		tintBlue = a.tintBlue + (b.tintBlue - a.tintBlue) * interp;
		tintRed = a.tintRed + interp * (b.tintRed - a.tintRed);
		tintGreen = a.tintGreen + interp * (b.tintGreen - a.tintGreen);
		fogColour = CollisionData.blendColour(a.fogColour * -1016152645, b.fogColour * -1016152645,
				255.0F * interp, 831422054) * 1825800051;
		fogTransition = (int) (a.fogTransition * 747025641 + interp
				* (b.fogTransition * 747025641 - a.fogTransition * 747025641)) * 1986880345;
		if (b.skyState != a.skyState)
			skyState = renderer.blend(a.skyState, b.skyState, interp, skyState);
		if (a.instance != b.instance) {
			if (a.instance == null) {
				instance = b.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interp), 0, 1040889344);
			} else {
				instance = a.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interp), 255, 888233305);
			}
		}
	}

	/**
	 * Same blend as interpolate, with its own trailing arguments to the calls.
	 */
	void interpolateThird(Renderer renderer, AtmosphereSettings a, AtmosphereSettings b, float interpolation) {
		ambientColour = CollisionData.blendColour(a.ambientColour * 1869036645,
				b.ambientColour * 1869036645, 255.0F * interpolation, 1678388051) * -1848961683;
		fogFalloff = a.fogFalloff + interpolation * (b.fogFalloff - a.fogFalloff);
		fogMultiplier = a.fogMultiplier + interpolation * (b.fogMultiplier - a.fogMultiplier);
		fogDensity = a.fogDensity + interpolation * (b.fogDensity - a.fogDensity);
		tintBlue = a.tintBlue + (b.tintBlue - a.tintBlue) * interpolation;
		tintRed = a.tintRed + interpolation * (b.tintRed - a.tintRed);
		tintGreen = a.tintGreen + interpolation * (b.tintGreen - a.tintGreen);
		fogColour = CollisionData.blendColour(a.fogColour * -1016152645, b.fogColour * -1016152645,
				255.0F * interpolation, 515909352) * 1825800051;
		fogTransition = (int) (a.fogTransition * 747025641 + interpolation
				* (b.fogTransition * 747025641 - a.fogTransition * 747025641)) * 1986880345;
		if (b.skyState != a.skyState)
			skyState = renderer.blend(a.skyState, b.skyState, interpolation, skyState);
		if (a.instance != b.instance) {
			if (a.instance == null) {
				instance = b.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 0, 1574191467);
			} else {
				instance = a.instance;
				if (instance != null)
					instance.setFadeProgress((int) (255.0F * interpolation), 255, 1285566532);
			}
		}
	}

	/**
	 * Same body as copyFrom; the byte argument has no effect here.
	 */
	void copyFromWithFlag(AtmosphereSettings settings, byte dummy) {
		ambientColour = 1 * settings.ambientColour;
		fogDensity = settings.fogDensity;
		fogFalloff = settings.fogFalloff;
		fogMultiplier = settings.fogMultiplier;
		lightDirection.set(settings.lightDirection);
		fogColour = 1 * settings.fogColour;
		fogTransition = 1 * settings.fogTransition;
		skyState = settings.skyState;
		tintRed = settings.tintRed;
		tintGreen = settings.tintGreen;
		tintBlue = settings.tintBlue;
		instance = settings.instance;
	}

	/**
	 * Unlike the record constructor, this one sets every lighting field, including tint and cloud
	 * sprite.
	 */
	public AtmosphereSettings() {
		initDefaults((byte) 10);
	}

	/**
	 * Third copy of the record decoder, with the same layout and skip rules as readFromBuffer.
	 */
	public void readFromBufferNoFlag(RSByteBuffer buffer, SceneCameraController scene) {
		int flags = buffer.readUnsignedByte();
		if ((((ClientState.preferences.cycleState.getCycleIndexA(2115384553) == 1)
				&& (UrlCodec.renderer.getLoadedCount() > 0)))) {
			if ((flags & 1) != 0)
				ambientColour = buffer.readShort((byte) 2) * -1848961683;
			else
				ambientColour = -2132886353 * SceneCameraController.viewDistance;
			if ((flags & 2) != 0)
				fogDensity = buffer.readUnsignedShort(-1997185244) / 256.0F;
			else
				fogDensity = 1.1523438F;
			if ((flags & 4) != 0)
				fogFalloff = buffer.readUnsignedShort(1078868000) / 256.0F;
			else
				fogFalloff = 0.69921875F;
			if ((flags & 8) != 0)
				fogMultiplier = buffer.readUnsignedShort(-1777200306) / 256.0F;
			else
				fogMultiplier = 1.2F;
		} else {
			if ((flags & 1) != 0) {
				buffer.readShort((byte) 2);
			}
			if ((flags & 2) != 0) {
				buffer.readUnsignedShort(781448410);
			}
			if ((flags & 4) != 0) {
				buffer.readUnsignedShort(916711944);
			}
			if ((flags & 8) != 0) {
				buffer.readUnsignedShort(950786676);
			}
			ambientColour = -2132886353 * SceneCameraController.viewDistance;
			fogDensity = 1.1523438F;
			fogFalloff = 0.69921875F;
			fogMultiplier = 1.2F;
		}
		if ((flags & 0x10) != 0)
			lightDirection = Vector3.fromPool(buffer.readByte((byte) -61),
					buffer.readByte((byte) 26), buffer.readByte((byte) 47));
		else
			lightDirection = Vector3.fromPool(-50.0F, -60.0F, -50.0F);
		if ((flags & 0x20) != 0)
			fogColour = buffer.readShort((byte) 2) * 1825800051;
		else
			fogColour = SceneCameraController.skyColour * 1354881349;
		if ((flags & 0x40) != 0)
			fogTransition = buffer.readUnsignedShort(1033740817) * 1986880345;
		else
			fogTransition = 0;
		if ((flags & 0x80) != 0) {
			int z = buffer.readUnsignedShort(1292872585);
			int r = buffer.readUnsignedShort(1039145893);
			int g = buffer.readUnsignedShort(-1474060459);
			int b = buffer.readUnsignedShort(-660318460);
			int tr = buffer.readUnsignedShort(-1764660539);
			int tg = buffer.readUnsignedShort(1120717835);
			skyState = scene.loadCachedModel(z, r, g, b, tr, tg, 367176215);
		} else
			skyState = GameDefaults.defaultSky;
	}

	/**
	 * Same scaling as readTint.
	 */
	public void readTintA(RSByteBuffer buffer) {
		tintRed = buffer.readUnsignedByte() * 8 / 255.0F;
		tintGreen = buffer.readUnsignedByte() * 8 / 255.0F;
		tintBlue = buffer.readUnsignedByte() * 8 / 255.0F;
	}

	public void readTintB(RSByteBuffer buffer) {
		tintRed = buffer.readUnsignedByte() * 8 / 255.0F;
		tintGreen = buffer.readUnsignedByte() * 8 / 255.0F;
		tintBlue = buffer.readUnsignedByte() * 8 / 255.0F;
	}

	/**
	 * Same checks as isSameAs.
	 */
	boolean isSameAsPlain(AtmosphereSettings other) {
		if (((ambientColour * 1869036645 == other.ambientColour * 1869036645)
				&& (other.fogDensity == fogDensity) && (other.fogFalloff == fogFalloff)
				&& (other.fogMultiplier == fogMultiplier)
				&& (tintGreen == other.tintGreen)
				&& (other.tintRed == tintRed) && (other.tintBlue == tintBlue)
				&& (fogColour * -1016152645 == other.fogColour * -1016152645)
				&& (fogTransition * 747025641 == other.fogTransition * 747025641)
				&& (skyState == other.skyState) && (other.instance == instance)))
			return true;
		return false;
	}

	public int getFogColourIndex() {
		return -1016152645 * fogColour;
	}

	/**
	 * Same body as copyFrom.
	 */
	void cloneFrom(AtmosphereSettings settings) {
		ambientColour = 1 * settings.ambientColour;
		fogDensity = settings.fogDensity;
		fogFalloff = settings.fogFalloff;
		fogMultiplier = settings.fogMultiplier;
		lightDirection.set(settings.lightDirection);
		fogColour = 1 * settings.fogColour;
		fogTransition = 1 * settings.fogTransition;
		skyState = settings.skyState;
		tintRed = settings.tintRed;
		tintGreen = settings.tintGreen;
		tintBlue = settings.tintBlue;
		instance = settings.instance;
	}

	static final void branchIfLongLess(ScriptStack stack, int dummy) {
		// Lowers the stored base by the step constant. The index is the base times -1133706679,
		// and the comparison reads the long at that index and the one after it.
		stack.objectStackBase -= -1874518030;
		// When the first long is smaller than the second, seedValue advances by the int operand
		// indexed from its own scaled value; otherwise it is unchanged.
		if (stack.longStack[stack.objectStackBase * -1133706679] < stack.longStack[-1133706679
				* stack.objectStackBase + 1])
			stack.seedValue += stack.intOperands[stack.seedValue * 154250385] * -136342415;
	}

	static final void invokeStub(ScriptStack stack, byte dummy) {
		// The stack argument is not read; the only effect is the camera zoom reset.
		CameraActor.smoothZoomReset((byte) 17);
	}

	/**
	 * Linear scan by exact char match: "a,b,c" with ',' gives 2, and an empty sequence gives 0.
	 * Surrogate pairs are counted as separate chars.
	 */
	static int countChar(CharSequence text, char c, int dummy) {
		int total = 0;
		int length = text.length();
		for (int i = 0; i < length; i++)
			if (text.charAt(i) == c)
				total++;
		return total;
	}

	/** Sends the answer to the oldest reflection query waiting, if any. */
	static void sendReflectionReply(NetworkConnection connection) {
		// Returns before any packet is built when nothing is queued, so an empty reply is never
		// sent.
		if (ReflectionCacheHolder.reflectionCache.first((byte) 0) == null)
			return;
		OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.REFLECTION_CHECK_REPLY, connection.cipher, 0);
		// A zero byte leads the body; start is taken after it, so the size passed below counts
		// only the bytes that writeReflectionData wrote. For example, nine bytes of data give a
		// size of 9.
		packet.buffer.writeByte(0, 0);
		int start = packet.buffer.position * -463893485;
		writeReflectionData(packet.buffer, 0);
		packet.buffer.writeSizeByte(packet.buffer.position * -463893485 - start, (byte) 0);
		connection.addPacketLast(packet, 0);
	}

	// Answers a queued reflection query, writing one status code (and value) per entry.
	public static void writeReflectionData(PacketBuffer buffer, int dummy) {
		// Only the oldest queued check is answered per call; it is unlinked at the end, so each
		// check is answered once.
		ReflectionCheck reflectionData = (ReflectionCheck) ReflectionCacheHolder.reflectionCache.first((byte) 85);
		if (reflectionData != null) {
			// The position saved before the id is what writeCrc later covers, so the checksum
			// spans the id and every entry.
			int origPos = -463893485 * buffer.position;
			buffer.writeInt(1114629915 * reflectionData.buffer, 1476536389);
			for (int i = 0; i < reflectionData.size * 989955229; i++) {
				// An entry that failed when it was set up just echoes its stored nonzero error
				// code and is not run.
				if (reflectionData.creationErrors[i] != 0)
					buffer.writeByte(reflectionData.creationErrors[i], -118852646);
				else
					try {
						int type = reflectionData.operations[i];
						// Type 0 reads a static int field (the null target means static) and
						// writes status 0 and the value; type 1 writes the stored int into the
						// field; type 2 reports the field's modifier bits.
						if (0 == type) {
							Field field = reflectionData.fields[i];
							int value = field.getInt(null);
							buffer.writeByte(0, -59348929);
							buffer.writeInt(value, 15794112);
						} else if (1 == type) {
							Field field = reflectionData.fields[i];
							field.setInt(null, reflectionData.intValues[i]);
							buffer.writeByte(0, -1315885796);
						} else if (2 == type) {
							Field field = reflectionData.fields[i];
							int modifiers = field.getModifiers();
							buffer.writeByte(0, -1757636827);
							buffer.writeInt(modifiers, 365590857);
						}
						// Type 3 calls a static method. Type 4 reports a method's modifier bits.
						// Any other type writes nothing for that entry.
						if (3 == type) {
							Method method = reflectionData.methods[i];
							byte[][] data = reflectionData.arguments[i];
							Object[] args = new Object[data.length];
							for (int j = 0; j < data.length; j++) {
								// Each argument is read from its own byte array. resolveClass
								// rejects any class outside isPlainArgumentClass, so the reply
								// then carries the -11 code and the method is not called.
								ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data[j])) {
									protected Class<?> resolveClass(ObjectStreamClass desc)
											throws IOException, ClassNotFoundException {
										Class<?> cls = super.resolveClass(desc);
										if (!isPlainArgumentClass(cls))
											throw new InvalidClassException(desc.getName(), "class not permitted");
										return cls;
									}
								};
								args[j] = stream.readObject();
							}
							Object result = method.invoke(null, args);
							// Result tags: 0 for null, 1 plus a long for any Number (truncated by
							// longValue), 2 plus the text for a String, and 4 for any other type.
							if (result == null)
								buffer.writeByte(0, -76664424);
							else if (result instanceof Number) {
								buffer.writeByte(1, -771842325);
								buffer.writeLong(((Number) result).longValue());
							} else if (result instanceof String) {
								buffer.writeByte(2, -634131047);
								buffer.writeString((String) result, (byte) 119);
							} else
								buffer.writeByte(4, -1279539217);
						} else if (4 == type) {
							Method method = reflectionData.methods[i];
							int modifiers = method.getModifiers();
							buffer.writeByte(0, -1947531321);
							buffer.writeInt(modifiers, 281523710);
						}
					} catch (ClassNotFoundException classnotfoundexception) {
						buffer.writeByte(-10, -145976062);
					} catch (InvalidClassException invalidclassexception) {
						buffer.writeByte(-11, -1704902619);
					} catch (StreamCorruptedException streamcorruptedexception) {
						buffer.writeByte(-12, -1338901876);
					} catch (OptionalDataException optionaldataexception) {
						buffer.writeByte(-13, -1241369379);
					} catch (IllegalAccessException illegalaccessexception) {
						buffer.writeByte(-14, -530039965);
					} catch (IllegalArgumentException illegalargumentexception) {
						buffer.writeByte(-15, -934279503);
					} catch (InvocationTargetException invocationtargetexception) {
						buffer.writeByte(-16, -1136645668);
					} catch (SecurityException securityexception) {
						buffer.writeByte(-17, -1154485255);
					} catch (IOException ioexception) {
						buffer.writeByte(-18, -462391752);
					} catch (NullPointerException nullpointerexception) {
						buffer.writeByte(-19, -1217980148);
					} catch (Exception exception) {
						buffer.writeByte(-20, -1238423750);
					} catch (Throwable throwable) {
						buffer.writeByte(-21, -968978825);
					}
			}
			// Written after all entries, from the saved body start.
			buffer.writeCrc(origPos, -551494521);
			reflectionData.unlink2(1623224954);
		}
	}

	private static boolean isPlainArgumentClass(Class<?> cls) {
		// Strips every array level first, so int[][] is checked as int and String[] as String.
		while (cls.isArray())
			cls = cls.getComponentType();
		// Allows primitives, String, Boolean, Character, and Number subclasses whose name starts
		// with "java.lang.": Integer and Long pass, while java.math.BigInteger is rejected.
		return cls.isPrimitive() || cls == String.class || cls == Boolean.class || cls == Character.class
				|| (Number.class.isAssignableFrom(cls) && cls.getName().startsWith("java.lang."));
	}

	static AbstractCanvas decodeImageBytes(byte[] data, int dummy) {
		// Null input fails at once with an empty-message RuntimeException.
		if (data == null)
			throw new RuntimeException("");
		// The whole decode restarts on InterruptedException from waitForAll or grabPixels; any
		// other exception leaves the method.
		for (;;) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				MediaTracker mediaTracker = new MediaTracker(HorizontalAlignment.applet);
				mediaTracker.addImage(image, 0);
				// Blocks until the image has fully loaded or failed, so the sizes below are final.
				// An unknown size is reported as -1 and is treated as an error.
				mediaTracker.waitForAll();
				int width = image.getWidth(HorizontalAlignment.applet);
				int height = image.getHeight(HorizontalAlignment.applet);
				if ((mediaTracker.isErrorAny() || (width < 0) || (height < 0)))
					throw new RuntimeException("");
				// PixelGrabber fills the array in the default RGB model, one int per pixel, in
				// rows of width entries; a zero-sized image gives an empty array.
				int[] pixels = new int[width * height];
				PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
				pixelGrabber.grabPixels();
				// Offset 0 and scan width equal to width match how PixelGrabber laid out the
				// array.
				AbstractCanvas canvas = UrlCodec.renderer.createSprite(pixels, 0, width, width, height, -1725763883);
				return canvas;
			} catch (InterruptedException interruptedexception) {
			}
		}
	}
}
