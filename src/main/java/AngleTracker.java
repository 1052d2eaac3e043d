/**
 * Tracks an angle and its velocity, moving the angle towards a target with constant acceleration
 * and braking so that it stops on the target. Readers get the angle masked to 0..16383.
 * updateAngle is called once per step, while resetAngle and the snap methods set the angle
 * directly and zero the velocity, and wrapAngle folds the stored angle into range. The class also
 * holds static script-stack handlers, a stream release helper and a viewport setter, none of which
 * touch the angle state.
 */
public class AngleTracker
{
	/**
	 * Signed step per update, where zero means at rest. updateAngle returns early only when this
	 * is zero and the angle already equals the target.
	 */
	int velocity;
	/**
	 * Stored unwrapped, so it can leave 0..16383 until wrapAngle runs; the getters always mask it.
	 */
	public int angle;
	static int unusedA;
	/** The clan channel the player is in (the scripts' first channel; the guest one is in ClanHolder), or null. */
	static NamedEntryList ownChannel;
	static int unusedB;
	public static TypedCacheEntry cachedEntry;

	public void resetAngle(int angle, int unused)
	{
		this.angle = -1111643671 * angle;
		this.velocity = 0;
	}

	// Accelerates the angle towards target, braking in time to stop on it.
	public boolean updateAngle(int target, int acceleration, int maxVelocity, int unused)
	{
		// Kept so the overshoot check can revert to it, and so the angle can advance by the mean
		// of the old and new velocity.
		int previousVelocity = 1189175861 * this.velocity;
		boolean moved;
		// At rest on the target, so there is nothing to do.
		if (target == -819085735 * this.angle && 1189175861 * this.velocity == 0) {
			return false;
		} else {
			if (1189175861 * this.velocity == 0) {
				// At rest with the target within one acceleration step on either side, so it snaps
				// instead of starting to move. With angle 100 and acceleration 4, a target of 103
				// snaps and a target of 105 starts motion.
				if ((target <= -819085735 * this.angle || target > acceleration + -819085735 * this.angle) && (target >= -819085735 * this.angle || target < -819085735 * this.angle - acceleration)) {
					moved = true;
				} else {
					this.angle = target * -1111643671;
					return false;
				}
			} else if (1189175861 * this.velocity > 0 && target > -819085735 * this.angle) {
				// Distance needed to stop from the current speed, v*v/(2a), so acceleration must
				// be nonzero here. With velocity 4 and acceleration 2 this is 16/4 = 4, so at
				// angle 100 the stop point is 104 and a target of 110 keeps accelerating.
				int brakeOffset = 1189175861 * this.velocity * (1189175861 * this.velocity) / (2 * acceleration);
				int stopAngle = brakeOffset + -819085735 * this.angle;
				if (stopAngle < target && stopAngle >= -819085735 * this.angle) {
					moved = true;
				} else {
					moved = false;
				}
			} else if (1189175861 * this.velocity < 0 && target < -819085735 * this.angle) {
				// Mirror of the positive case, for motion towards a smaller target.
				int brakeOffsetNeg = 1189175861 * this.velocity * (1189175861 * this.velocity) / (2 * acceleration);
				int stopAngleNeg = -819085735 * this.angle - brakeOffsetNeg;
				if (stopAngleNeg > target && stopAngleNeg <= -819085735 * this.angle) {
					moved = true;
				} else {
					moved = false;
				}
			} else {
				// Moving away from the target, so it brakes first; the turnaround happens once
				// velocity reaches zero.
				moved = false;
			}

			if (moved) {
				if (target > -819085735 * this.angle) {
					this.velocity += -1718329315 * acceleration;
					// A maxVelocity of zero means no cap.
					if (maxVelocity != 0 && 1189175861 * this.velocity > maxVelocity) {
						this.velocity = maxVelocity * -1718329315;
					}
				} else {
					this.velocity -= acceleration * -1718329315;
					if (maxVelocity != 0 && 1189175861 * this.velocity < -maxVelocity) {
						this.velocity = -maxVelocity * -1718329315;
					}
				}

				// If the faster speed could not stop before the target, the previous speed is kept
				// instead. With angle 100, target 110, velocity 4 and acceleration 2, the new
				// velocity 6 needs 36/4 = 9 units, and 109 is short of 110, so 6 is kept.
				if (1189175861 * this.velocity != previousVelocity) {
					int brakeDistance = 1189175861 * this.velocity * (1189175861 * this.velocity) / (2 * acceleration);
					if (target > -819085735 * this.angle) {
						if (-819085735 * this.angle + brakeDistance > target) {
							this.velocity = -1718329315 * previousVelocity;
						}
					} else if (target < -819085735 * this.angle && -819085735 * this.angle - brakeDistance < target) {
						this.velocity = -1718329315 * previousVelocity;
					}
				}
			} else if (1189175861 * this.velocity > 0) {
				// Not accelerating, so it slows towards zero by one acceleration step, clamped so
				// the sign never flips in this step.
				this.velocity -= -1718329315 * acceleration;
				if (1189175861 * this.velocity < 0) {
					this.velocity = 0;
				}
			} else {
				this.velocity += -1718329315 * acceleration;
				if (1189175861 * this.velocity > 0) {
					this.velocity = 0;
				}
			}

			// Advances by the average of the previous and new velocity, with the arithmetic shift
			// rounding halves downwards. In the example above the angle moves by (4+6)>>1 = 5 to
			// 105.
			this.angle += -1111643671 * (previousVelocity + 1189175861 * this.velocity >> 1);
			// True while still accelerating or cruising towards the target, false while braking.
			return moved;
		}
	}

	/**
	 * Like resetAngle and the other snap methods, this places the angle and zeroes velocity, so
	 * the next updateAngle starts from rest.
	 */
	public void snapAngleA(int angle)
	{
		this.angle = -1111643671 * angle;
		this.velocity = 0;
	}

	public void wrapAngle(int unused)
	{
		// Folds the stored angle into 0..16383, so a stored -1 becomes 16383 and later steps start
		// from the wrapped value.
		this.angle = -1111643671 * (-819085735 * this.angle & 16383);
	}

	public void snapAngleB(int angle)
	{
		this.angle = -1111643671 * angle;
		this.velocity = 0;
	}

	public int getAngle()
	{
		// Low 14 bits of the angle, so 16384 reads as 0 and -1 as 16383; the stored value is left
		// unchanged, as in the other two getters.
		return -819085735 * this.angle & 16383;
	}

	public void snapAngleC(int angle)
	{
		this.angle = -1111643671 * angle;
		this.velocity = 0;
	}

	public void snapAngleD(int angle)
	{
		this.angle = -1111643671 * angle;
		this.velocity = 0;
	}

	public int getWrappedAngle()
	{
		return -819085735 * this.angle & 16383;
	}

	public int getMaskedAngle(int unused)
	{
		return -819085735 * this.angle & 16383;
	}

	static final void dispatchLayoutA(ScriptStack stack, int unused) {
		// The alternate frame is used when altFrameActive is set, otherwise the main frame; its
		// location and widgets go with the stack to DefinitionLoader2.setStringOperand.
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		DefinitionLoader2.setStringOperand(location, widgets, stack, (byte) 0);
	}

	static final void pushOptionalValue(ScriptStack stack, int unused) {
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		// Pushes one int: the location's modelIdent when modelKind is 1, otherwise -1. The pointer
		// is raised first and the slot below it is written.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (1 == location.modelKind * 1461600433 ? location.modelIdent * 475904177 : -1);
	}

	public static void releaseCache(PendingEntity pendingEntity, int unused) {
		// With an active stream the mixer is asked to stop it and delay is left as it is; without
		// one, delay is set to Integer.MIN_VALUE.
		if (pendingEntity.activeStream != null) {
			AudioSystem.mixer.stopStream(pendingEntity.activeStream);
		} else {
			pendingEntity.delay = Integer.MIN_VALUE;
		}
	}

	public static void setViewportState(int mode, int x, int y, boolean autoTarget, int unused) {
		// A nonzero enabledState value becomes the selected setting and triggers a toolkit switch
		// to 0, while zero resets game state instead. The target fields are set only after that,
		// and applyTarget then runs with the mode.
		if (ClientState.preferences.enabledState.getValueIndexed(681768959) != 0) {
			LookupLoaderSub.selectedSetting = ClientState.preferences.enabledState.getValueIndexed(681768959) * 1405238001;
			ClientDebugConsole.switchToolkit(0, true, 249041061);
		} else {
			CacheableNode.resetGameState(false, 1706687357);
		}

		ViewportTarget.targetX = 1877343449 * x;
		ViewportTarget.targetY = y * -2112153287;
		ViewportTarget.autoTarget = autoTarget;
		ViewportTarget.applyTarget(mode);
	}
}
