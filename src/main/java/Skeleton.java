/**
 * One animation frame: the values it gives some of its base's transforms. Its file: a flag byte
 * (1 the frame changes transparency, 2 members only), the u16 base id SkeletonSet reads, a u8
 * count, then per transform its index in the base (u8) and its x, y and z (signed shorts:
 * a translation in model units, a rotation in 1/2048 turns, a scale in 1/128).
 */
public class Skeleton {
	/**
	 * Gives each transform its type and vertex-group mask; every value in transforms indexes its
	 * arrays.
	 */
	public SkeletonBase base;
	/**
	 * One entry per changed transform, holding its index in the base; x, y and z run parallel to
	 * it, and all four take the file's count as their length.
	 */
	public int[] transforms;
	public int[] x;
	public int[] y;
	public int[] z;

	public Skeleton(byte[] data, SkeletonBase base) {
		this.base = base;
		RSByteBuffer buffer = new RSByteBuffer(data);
		// Bit 1 sets transparent and bit 2 sets members; no other bit is read.
		int flags = buffer.readUnsignedByte();
		transparent = (flags & 1) != 0;
		members = (flags & 2) != 0;
		// Skips the base id, since the caller has already chosen the base and passed it in.
		buffer.readUnsignedShort(0);
		int count = buffer.readUnsignedByte();
		transforms = new int[count];
		x = new int[count];
		y = new int[count];
		z = new int[count];
		for (int i = 0; i < count; i++) {
			transforms[i] = buffer.readUnsignedByte();
			x[i] = buffer.readShort(0);
			y[i] = buffer.readShort(0);
			z[i] = buffer.readShort(0);
		}
		// Set only once every array has been filled.
		ready = true;
	}

	/**
	 * Moves the model's vertex groups by this frame, each value tweened toward next's (when it
	 * names the same transform) by time / duration; only the groups in groupMask move.
	 */
	void apply(Model model, Skeleton next, int time, int duration, int groupMask) {
		Transform2 transform = new Transform2();
		for (int i = 0; i < transforms.length; i++) {
			int step = transforms[i];
			float vx = x[i], vy = y[i], vz = z[i];
			// Tweens only when next lists the same transform at the same position; otherwise this
			// frame's value is used as it is. Example: x 100, next x 200, time 3, duration 4 gives
			// 100 + 100 * 3 / 4 = 175.
			if (next != null && duration > 0 && i < next.transforms.length && next.transforms[i] == step) {
				vx += (next.x[i] - vx) * time / duration;
				vy += (next.y[i] - vy) * time / duration;
				vz += (next.z[i] - vz) * time / duration;
			}
			int type = base.types[step];
			if (type == SkeletonBase.TRANSLATE) {
				transform.setTranslation(vx, vy, vz);
			} else if (type == SkeletonBase.ROTATE) {
				transform.setIdentity();
				// The turns are applied in z, x, y order, in 1/2048 turns; for example 512 gives
				// 512 * π / 1024 = π / 2, a quarter turn.
				transform.rotate(0, 0, 1, (float) (vz * Math.PI / 1024));
				transform.rotate(1, 0, 0, (float) (vx * Math.PI / 1024));
				transform.rotate(0, 1, 0, (float) (vy * Math.PI / 1024));
			} else {
				// 128 keeps the size and 256 doubles it.
				transform.setScale(vx / 128, vy / 128, vz / 128);
			}
			// A vertex group moves only if both this transform's base mask and the caller's mask
			// include it.
			model.applyTransform(transform, base.groupMasks[step] & groupMask, type == SkeletonBase.ROTATE);
		}
	}

	public boolean members;
	public boolean ready;
	public boolean transparent;
}
