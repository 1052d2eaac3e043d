/**
 * Defines a fixed set of ten modes, each built once in the static block with an integer id that
 * getId returns, and three array methods that return those same ten instances in one fixed order.
 * The class also holds updateCameraSmoothing, which moves the client's scripted camera along paths
 * stored in client.cameraSplines: one path drives the camera position, another the point it looks
 * at. Each call advances a shared progress value by a speed that blends from a start speed to an
 * end speed. It then writes position, pitch, yaw and roll into static fields that other classes
 * read.
 */
public class ClientMode implements Identifiable {

	public static ClientMode modeMinusTwo;
	static ClientMode modeMinusFour;
	static ClientMode modeNine;
	public static ClientMode modeMinusThree;
	public static ClientMode modeMinusFive;
	public static ClientMode modeTwo;
	static ClientMode modeThree;
	static ClientMode modeSeven;

	static ClientMode modeMinusOne;
	static ClientMode modeThirtySeven;
	int id;
	public static int cameraHeight;

	static {
		modeMinusOne = new ClientMode(-1);
		modeMinusTwo = new ClientMode(-2);
		modeMinusThree = new ClientMode(-3);
		modeMinusFour = new ClientMode(-4);
		modeMinusFive = new ClientMode(-5);
		modeTwo = new ClientMode(2);
		modeThree = new ClientMode(3);
		modeSeven = new ClientMode(7);
		modeNine = new ClientMode(9);
		modeThirtySeven = new ClientMode(37);
	}

	@Override
	public int getId(int dummy) {
		return id * -386912303;
	}

	@Override
	public int getId() {
		return id * -386912303;
	}

	ClientMode(int id) {
		this.id = id * -445609679;
	}

	/**
	 * Builds a new array on each call, so a caller that reorders or overwrites its copy does not
	 * change what the other two methods return.
	 */
	public static ClientMode[] getValues() {
		return new ClientMode[] { ClientMode.modeSeven, ClientMode.modeMinusFive,
				ClientMode.modeThirtySeven, ClientMode.modeThree, ClientMode.modeMinusOne,
				ClientMode.modeMinusTwo, ClientMode.modeTwo, ClientMode.modeMinusFour,
				ClientMode.modeNine, ClientMode.modeMinusThree };
	}

	public static ClientMode[] getValuesAlt() {
		return new ClientMode[] { ClientMode.modeSeven, ClientMode.modeMinusFive,
				ClientMode.modeThirtySeven, ClientMode.modeThree, ClientMode.modeMinusOne,
				ClientMode.modeMinusTwo, ClientMode.modeTwo, ClientMode.modeMinusFour,
				ClientMode.modeNine, ClientMode.modeMinusThree };
	}

	public static ClientMode[] getValuesCopy() {
		return new ClientMode[] { ClientMode.modeSeven, ClientMode.modeMinusFive,
				ClientMode.modeThirtySeven, ClientMode.modeThree, ClientMode.modeMinusOne,
				ClientMode.modeMinusTwo, ClientMode.modeTwo, ClientMode.modeMinusFour,
				ClientMode.modeNine, ClientMode.modeMinusThree };
	}

	public static final void updateCameraSmoothing(short dummy) {
		// Does nothing unless both a position path and a look-at path are selected; if either
		// state is -1 the camera is left where it is.
		if (client.cameraCoordState * 1717619131 != -1 && -1 != client.cameraAngleState * 1851093817) {
			// Speed blends linearly from start speed to end speed as progress runs from 0 to
			// 65535, and >> 16 scales the product back down; e.g. start 100, end 300, progress
			// 32768 gives 100 + (32768 * 200 >> 16) = 200.
			int step = -1890946801 * client.cameraSplineStartSpeed
					+ (-1639518663 * client.cameraSplineProgress * (-626517653 * client.cameraSplineEndSpeed - -1890946801 * client.cameraSplineStartSpeed) >> 16);
			client.cameraSplineProgress += -1349607415 * step;
			// On reaching the end, progress is replaced by a fixed value; cameraSplineJustFinished
			// is true only on the first call that gets here, while cameraSplineFinished is still
			// false, and false on every later call.
			if (-1639518663 * client.cameraSplineProgress >= 65535) {
				client.cameraSplineProgress = -260415497;
				if (!client.cameraSplineFinished) {
					client.cameraSplineJustFinished = true;
				} else {
					client.cameraSplineJustFinished = false;
				}

				client.cameraSplineFinished = true;
			} else {
				client.cameraSplineJustFinished = false;
				client.cameraSplineFinished = false;
			}
			// Progress as a fraction from 0 to 1, used as the curve parameter for both loops
			// below.
			float progress = -1639518663 * client.cameraSplineProgress / 65535.0F;

			// cubic interpolation of the camera position along its spline segment
			float[] position = new float[3];
			int coordIndex = client.cameraCoordSegment * -927069614;

			// Horner form of a cubic: at progress 0 the result is entry coordIndex, and at
			// progress 1 base + linear + quadratic + cubic reduces to entry coordIndex + 2, so a
			// segment runs between those two entries while entries coordIndex + 1 and coordIndex +
			// 3 only bend the curve.
			for (int axis = 0; axis < 3; ++axis) {
				int first = client.cameraSplines[client.cameraCoordState * 1717619131][coordIndex][axis]
						* 3;
				int second = client.cameraSplines[1717619131 * client.cameraCoordState][coordIndex + 1][axis]
						* 3;
				int third = (client.cameraSplines[1717619131 * client.cameraCoordState][coordIndex + 2][axis]
						- (client.cameraSplines[1717619131 * client.cameraCoordState][3 + coordIndex][axis]
								- client.cameraSplines[1717619131 * client.cameraCoordState][2
										+ coordIndex][axis]))
						* 3;
				int base = client.cameraSplines[1717619131 * client.cameraCoordState][coordIndex][axis];
				int linear = second - first;
				int quadratic = first - 2 * second + third;
				int cubic = second + (client.cameraSplines[1717619131 * client.cameraCoordState][coordIndex
						+ 2][axis]
						- base) - third;
				position[axis] = base + progress * (progress * (progress * cubic + quadratic) + linear);
			}

			WorldCoordinate worldCoordinate = client.world.getBase(2116509115);
			// Axes 0 and 2 are made relative to the scene's base coordinate. Axis 1 is stored
			// negated: the path counts height upward, the scene downward.
			CameraOffsetX.cameraX = -2136861729 * ((int) position[0] - -1317430784 * worldCoordinate.x);
			CameraOffsetY.cameraY = (int) position[1] * 1548739393;
			cameraHeight = 931531051 * ((int) position[2] - -681280000 * worldCoordinate.y);

			// same interpolation for the point the camera looks at
			float[] target = new float[3];
			int angleIndex = client.cameraAngleSegment * 971029054;

			for (int axis = 0; axis < 3; ++axis) {
				int first = client.cameraSplines[1851093817 * client.cameraAngleState][angleIndex][axis] * 3;
				int second = client.cameraSplines[client.cameraAngleState * 1851093817][angleIndex + 1][axis] * 3;
				int third = (client.cameraSplines[client.cameraAngleState * 1851093817][angleIndex + 2][axis]
						- (client.cameraSplines[1851093817 * client.cameraAngleState][angleIndex + 3][axis]
								- client.cameraSplines[1851093817 * client.cameraAngleState][2 + angleIndex][axis]))
						* 3;
				int base = client.cameraSplines[1851093817 * client.cameraAngleState][angleIndex][axis];
				int linear = second - first;
				int quadratic = first - 2 * second + third;
				int cubic = second
						+ (client.cameraSplines[1851093817 * client.cameraAngleState][angleIndex + 2][axis]
								- base)
						- third;
				target[axis] = base + progress * (linear + progress * (quadratic + progress * cubic));
			}

			float dx = target[0] - position[0];
			float dy = (target[1] - position[1]) * -1.0F;
			float dz = target[2] - position[2];
			// Horizontal distance leaves out axis 1, so atan2 of dy against it gives the angle
			// above or below the horizontal.
			double distance = Math.sqrt((double) (dx * dx + dz * dz));
			// Converts radians to a 16384-unit circle (16384 / 2π ≈ 2607.59) and masks with 16383
			// so negative angles wrap into range; e.g. π/4 radians becomes 2048.
			CameraPitch.cacheCount = ((int) (Math.atan2((double) dy, distance) * 2607.5945876176133D)
					& 16383)
					* 868405383;
			CameraState.cameraYaw = ((int) (-Math.atan2((double) dx, (double) dz) * 2607.5945876176133D)
					& 16383) * 1940754611;
			// Roll is interpolated linearly in column 3 between entries coordIndex and coordIndex
			// + 2, not along the cubic; e.g. 0 to 512 at progress 32768 gives 256.
			RollState.roll = -1747626045 * (client.cameraSplines[client.cameraCoordState
					* 1717619131][coordIndex][3]
					+ (-1639518663 * client.cameraSplineProgress
							* (client.cameraSplines[1717619131 * client.cameraCoordState][2 + coordIndex][3]
									- client.cameraSplines[1717619131 * client.cameraCoordState][coordIndex][3])
							>> 16));
		}
	}
}
