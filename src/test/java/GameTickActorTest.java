/*
 * Runs four in-game logic ticks against a client whose shared static state is set up by hand, and
 * checks three effects. Player 5's counted-loop animation leaves its first frame only on the
 * fourth tick. The pending-update counter reaches 4. The player's pending facing is taken once and
 * then turned toward a step at a time. NPC 7's forced move has it half way to its start tile after
 * the first tick. Every static the test touches is saved first and put back in the finally block,
 * so later tests see the client as it was.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * In the game each logic tick counts toward the next frame, advances the listed players' animations
 * and facings, and moves the NPCs in view that have a forced move.
 */
class GameTickActorTest {
	@Test
	void eachInGameTickAdvancesPlayerAnimationsAndCountsTowardTheFrame() {
		// These are statics shared with every other test, so each one changed below is captured
		// here and restored in finally, even if an assertion fails.
		DefinitionLoader7 savedLoader = AnimationState.loader;
		int savedState = client.gameState, savedCycle = client.gameCycle, savedTicks = client.pendingUpdateCount;
		int savedStackSize = PlayerSyncReader.playerStackSize, savedSlot = PlayerSyncReader.playerStack[0];
		int savedNpcCount = client.trackedCount, savedIdle = client.idleTicks;
		int savedTracked = client.trackedIndices[0];
		NetworkConnection savedConnection = client.connection;
		NetworkConnection[] savedConnections = client.connections;
		ClientSettings savedPreferences = ClientState.preferences;
		ObjectNode node = null;
		try {
			// Set before any settings object is built; the settings code appears to read it.
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			DefinitionLoader7 loader = new DefinitionLoader7(null, null, null, null, null);
			loader.definitionCache.put(ActorMotionTest.sequence(1, 1000), 1); // frame 0 lasts 3 ticks
			AnimationState.setLoader(loader);
			Player player = new Player(null);
			player.combatLevel = -1 * 773516349; // the default stance
			player.animation.playFull(1, 0, AnimationState.MODE_LOOP_COUNTED, false);
			client.players[5] = player;
			// After the tick the field reads back -1 and the facing lands in targetAngle, as the
			// asserts at the end check.
			player.lastUpdateCycle = 4096 * -1358257771; // a pending facing, a quarter turn
			PlayerSyncReader.playerStack[0] = 5;
			PlayerSyncReader.playerStackSize = 1 * -370675417;
			NpcEntity npc = new NpcEntity(null);
			npc.definition = new ObjectDefinition4();
			// The move's start tick (102) and end tick (110) are counted from gameCycle 100, set
			// below.
			npc.fromX = 10 * -1243581397; // the forced move starts on tile (10, 4), 2 ticks ahead
			npc.fromY = 4 * -1229135385;
			npc.startTick = 102 * 1100180385;
			npc.targetTick = 110 * -908995435;
			node = new ObjectNode(npc);
			client.npcTable.put(node, 7);
			client.trackedIndices[0] = 7;
			client.trackedCount = 1 * 1201420827;
			// With no live connection, the ticks read no server packets, so only the state set up
			// here moves the actors.
			client.connection = null;
			client.connections = new NetworkConnection[] { new NetworkConnection(), new NetworkConnection() };
			client.gameCycle = 100 * 1648501807;
			client.pendingUpdateCount = 0;
			// Puts the client in the in-game state; onGameTick does its per-tick work only in that
			// state.
			ConfigLoader.setGameState(1, 0);
			client game = new client();
			game.onGameTick();
			// getOffset gives the NPC's size term, and times 256 it is the centre offset. For
			// example, 1 gives 256, so x should be (5120 + 256) / 2 = 2688.
			int centre = npc.getOffset((byte) 1) * 256;
			assertEquals((10 * 512 + centre) / 2, (int) npc.getRenderState().position.x, "half way to the start");
			assertEquals((4 * 512 + centre) / 2, (int) npc.getRenderState().position.z);
			// Ticks two and three keep frame 0, which lasts 3 ticks.
			for (int tick = 1; tick < 3; tick++)
				game.onGameTick();
			assertEquals(0, ActorMotionTest.frame(player.animation));
			game.onGameTick();
			assertEquals(1, ActorMotionTest.frame(player.animation), "the fourth tick leaves frame 0");
			// Four onGameTick calls since it was zeroed, and no frame was drawn to reset it.
			assertEquals(4, client.pendingUpdateCount * -1550835441, "ticks since the last frame");
			assertEquals(4096, player.targetAngle, "the pending facing is taken once");
			assertEquals(-1, player.lastUpdateCycle * 1835573693);
			int angle = player.orientation.getAngle();
			// The angle is strictly between 0 and 4096, so one tick turns only part of the way.
			assertTrue(angle > 0 && angle < 4096, "the player turns a step a tick: " + angle);
		} finally {
			// Restoring in reverse of setup matters for the NPC node: unlinking removes it from
			// the shared npcTable.
			ClientState.preferences = savedPreferences;
			if (node != null)
				node.unlink(0);
			AnimationState.setLoader(savedLoader);
			client.gameState = savedState;
			client.gameCycle = savedCycle;
			client.pendingUpdateCount = savedTicks;
			PlayerSyncReader.playerStackSize = savedStackSize;
			PlayerSyncReader.playerStack[0] = savedSlot;
			client.players[5] = null;
			client.trackedCount = savedNpcCount;
			client.trackedIndices[0] = savedTracked;
			client.idleTicks = savedIdle;
			client.connection = savedConnection;
			client.connections = savedConnections;
		}
	}
}
