/*
 * Checks AnimationState's frame stepping against a hand-built five-frame sequence, and
 * Pathfinder's routes for movers of sizes 1 to 3. Before each test a fresh loader holding two
 * copies of that sequence is installed with setLoader: id 1 may loop 1000 times and id 2 only
 * twice. The previous loader is put back after each test. Tests drive playback through
 * advance(ticks, 0) and read the frame index, frame time and loop count back; the path test builds
 * its own collision grid.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** How actors move: an AnimationState stepping through frames as ticks pass, and routes for big movers. */
class ActorMotionTest {
	/**
	 * The loader replaced in sequences() and restored in restore().
	 */
	DefinitionLoader7 savedLoader;

	/**
	 * Five frames lasting 3, 4, 5, 6 and 7 ticks; the last two repeat (loop offset 2), at most
	 * maxLoops times.
	 */
	static ObjectDefinition6 sequence(int id, int maxLoops) {
		ObjectDefinition6 sequence = new ObjectDefinition6();
		sequence.rawBits = -2089287615 * id;
		// The durations add up to 25 ticks for one full play, the figure the loop tests count
		// with.
		sequence.frames = new int[] { 10, 11, 12, 13, 14 };
		sequence.frameDurations = new int[] { 3, 4, 5, 6, 7 };
		// The loop offset: past frame 4, playback returns to frame 5 - 2 = 3.
		sequence.scaleX = 2 * -1344571367;
		// The loop limit, which playbackFinishesByMode shows ends counted playback only.
		sequence.translucency = maxLoops * -307680775;
		return sequence;
	}

	@BeforeEach
	void sequences() {
		savedLoader = AnimationState.loader;
		DefinitionLoader7 loader = new DefinitionLoader7(null, null, null, null, null);
		loader.definitionCache.put(sequence(1, 1000), 1);
		loader.definitionCache.put(sequence(2, 2), 2);
		AnimationState.setLoader(loader);
	}

	@AfterEach
	void restore() {
		AnimationState.setLoader(savedLoader);
	}

	static AnimationState play(int id, int delay, int mode) {
		AnimationState state = new AnimationState(false);
		state.playFull(id, delay, mode, false);
		return state;
	}

	static int frame(AnimationState state) {
		// The index of the current frame within frames, not the frame id.
		return state.frameStep * -1525229331;
	}

	@Test
	void delayThenFramesEndStrictlyAfterTheirDuration() {
		AnimationState state = play(1, 5, AnimationState.MODE_LOOP_COUNTED);
		// With a delay of 5, three ticks leave 2, the next two end the delay, and only after that
		// do frames take time.
		assertFalse(state.advance(3, 0));
		assertEquals(2, state.getDelayCount());
		assertFalse(state.advance(2, 0));
		assertEquals(0, state.getDelayCount());
		assertFalse(state.advance(3, 0), "3 ticks fill frame 0 without leaving it");
		assertEquals(0, frame(state));
		// The fourth tick in frame 0 is past its 3-tick duration, so advance reports a frame
		// change and frame 1 starts with one tick already used.
		assertTrue(state.advance(1, 0));
		assertEquals(1, frame(state));
		assertEquals(1, state.frameTime * 740322033);
		// the delay is used up first and what is left carries into playback
		state = play(1, 2, AnimationState.MODE_LOOP_COUNTED);
		// The delay of 2 takes 2 of the 6 ticks; the other 4 pass frame 0's 3 and leave 1 tick in
		// frame 1.
		assertTrue(state.advance(6, 0));
		assertEquals(1, frame(state));
	}

	/** Past the last frame playback wraps back by the loop offset and counts the loop. */
	@Test
	void loopsWrapBackAndLongJumpsMatchTickByTick() {
		AnimationState stepped = play(1, 0, AnimationState.MODE_LOOP_COUNTED);
		for (int i = 0; i < 26; i++)
			stepped.advance(1, 0);
		// 3 + 4 + 5 + 6 + 7 = 25 ticks play the sequence once; the 26th is frame 3 again
		assertEquals(3, frame(stepped));
		assertEquals(1, stepped.loopCount * -125341369);
		// Worked: tick 26 is frame 3 with loop 1, and every 13 ticks after that repeats this
		// phase. 500 - 26 = 36 * 13 + 6, so tick 494 is frame 3 with loop 37, and six more ticks
		// reach frame 4 with time 1.
		for (int i = 26; i < 500; i++)
			stepped.advance(1, 0);
		AnimationState jumped = play(1, 0, AnimationState.MODE_LOOP_COUNTED);
		assertTrue(jumped.advance(500, 0)); // over 100 ticks whole loops are skipped at once
		for (AnimationState state : new AnimationState[] { stepped, jumped }) {
			assertEquals(4, frame(state));
			assertEquals(1, state.frameTime * 740322033);
			assertEquals(37, state.loopCount * -125341369);
			assertFalse(state.isFinished());
		}
	}

	/** A counted loop ends at the sequence's loop limit; an uncounted one never; no-loop at the end. */
	@Test
	void playbackFinishesByMode() {
		AnimationState counted = play(2, 0, AnimationState.MODE_LOOP_COUNTED);
		counted.advance(38, 0); // two plays end after 25 + 13 ticks
		assertFalse(counted.isFinished());
		// Tick 39 would begin a third play, past the limit of 2, so playback finishes instead.
		counted.advance(1, 0);
		assertTrue(counted.isFinished());

		AnimationState uncounted = play(2, 0, AnimationState.MODE_LOOP_UNCOUNTED);
		// 500 ticks is many times the 2-loop limit, yet uncounted looping never finishes.
		for (int i = 0; i < 10; i++)
			uncounted.advance(50, 0);
		assertFalse(uncounted.isFinished());

		AnimationState once = play(1, 0, AnimationState.MODE_NO_LOOP);
		// Without looping, 25 ticks fill the last frame without passing it, and the 26th tick ends
		// playback.
		once.advance(25, 0);
		assertFalse(once.isFinished());
		assertEquals(4, frame(once));
		once.advance(1, 0);
		assertTrue(once.isFinished());
	}

	/**
	 * A blocked column at x = 20 with a one-tile gap at y = 10 and a two-tile gap at y = 25..26:
	 * a mover passes only a gap at least as wide as itself.
	 */
	@Test
	void bigMoversKeepToGapsTheyFit() {
		CollisionMap map = CameraActor.createGrid(45, 45, (byte) 0);
		for (int y = 0; y < 45; y++)
			if (y != 10 && y != 25 && y != 26)
				map.flags[20 + 1][y + 1] |= CollisionMap.FLOOR; // the grid's offset is -1
		int[] xs = new int[100];
		int[] ys = new int[100];
		// A size-1 mover fits the one-tile gap at y = 10 on its straight line, so the route is a
		// single waypoint at the target; findPath returns the waypoint count.
		assertEquals(1, Pathfinder.findPath(10, 10, 1, ShapeFactory.setFlatShape(30, 10), map, false, xs, ys, 0));
		assertEquals(30, xs[0]);

		int count = Pathfinder.findPath(10, 10, 2, ShapeFactory.setFlatShape(30, 10), map, false, xs, ys, 0);
		// The 2x2 mover cannot use that gap and must detour, so it needs more than one waypoint.
		assertTrue(count > 1);
		int maxY = 0;
		for (int i = 0; i < count; i++)
			maxY = Math.max(maxY, ys[i]);
		assertTrue(maxY >= 24, "a 2x2 mover must go round by the wide gap");
		assertTrue(xs[count - 1] >= 28 && Math.abs(ys[count - 1] - 10) <= 2, "it ends by the target");

		// -1 means no route: a size-3 mover fits neither gap.
		assertEquals(-1, Pathfinder.findPath(10, 10, 3, ShapeFactory.setFlatShape(30, 10), map, false, xs, ys, 0));
		map.flags[20 + 1][27 + 1] &= ~CollisionMap.FLOOR; // widen the gap to three tiles
		assertTrue(Pathfinder.findPath(10, 10, 3, ShapeFactory.setFlatShape(30, 10), map, false, xs, ys, 0) > 1);
	}
}
