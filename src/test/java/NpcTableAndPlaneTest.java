/*
 * Checks three paths that reach shared client state. The local player's initial bit block sets the
 * plane that the scene reads. faceTarget looks up a target index below 32768 in client.npcTable. A
 * spot animation packet aimed at npc 7 finds it through the same table. Setup helpers are borrowed
 * from PlayerNpcUpdateTest and SceneEffectTimingTest, and their restore methods run in finally.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The local player's plane as the player update sets it and the scene code reads it, and the npc
 * table that the packets look npcs up in.
 */
class NpcTableAndPlaneTest {

	@Test
	void thePlayerUpdateSetsThePlaneTheSceneReads() {
		// Reuses the other test's world setup by hand, since its @BeforeEach does not run here.
		PlayerNpcUpdateTest update = new PlayerNpcUpdateTest();
		int savedPlane = ScenePlane.basePlane;
		update.world();
		try {
			// 30 bits: the plane in the top two (2 << 28), then x and y at 14 bits each.
			PlayerNpcUpdateTest.Bits init = new PlayerNpcUpdateTest.Bits().put((2 << 28) | (3200 << 14) | 3200, 30);
			// Every other slot gets an 18-bit cell of 0.
			for (int slot = 1; slot < 2048; slot++)
				if (slot != PlayerNpcUpdateTest.LOCAL)
					init.put(0, 18);
			PlayerSyncReader.initLocalPlayer(init.buffer());
			// Plane 2 from the bit block becomes the scene's base plane.
			assertEquals(2, ScenePlane.basePlane * 756850863);
		} finally {
			update.restore();
			ScenePlane.basePlane = savedPlane;
		}
	}

	/** An npc whose target is npc 7 (an index below 32768) finds it in the npc table and turns to it. */
	@Test
	void anNpcFacesTheNpcItTargetsThroughTheTable() {
		ClientSettings savedPreferences = ClientState.preferences;
		String savedArch = TransitionRenderer.osArch;
		ObjectNode node = null;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			// Preferences must exist before an npc is built; the other tests set them the same
			// way.
			ClientState.preferences = new ClientSettings(ClientState2.FIRST, 0);
			NpcEntity target = new NpcEntity(null);
			NpcEntity mover = new NpcEntity(null);
			target.getTransform().position.set(1024, 0, 0);
			mover.targetIndex = 7 * 409297327;
			node = new ObjectNode(target);
			// Npc 7 is placed in the shared table that faceTarget searches.
			client.npcTable.put(node, 7);
			ClientScriptHandlers.faceTarget(mover, 0);
			assertEquals(12288, mover.targetAngle, "the heading of the offset (-1024, 0) to npc 7");
		} finally {
			if (node != null)
				node.unlink(0);
			ClientState.preferences = savedPreferences;
			TransitionRenderer.osArch = savedArch;
		}
	}

	/** A spot animation packet aimed at npc 7 reaches it through the npc table. */
	@Test
	void aSpotAnimationPacketFindsTheNpcInTheTable() throws Exception {
		SceneEffectTimingTest scene = new SceneEffectTimingTest();
		ClientSettings savedPreferences = ClientState.preferences;
		String savedArch = TransitionRenderer.osArch;
		ClientState2 savedGame = client.gameInfo;
		scene.world();
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			client.gameInfo = ClientState2.FIRST;
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			NpcEntity npc = new NpcEntity(client.world.scene);
			ObjectNode node = new ObjectNode(npc);
			client.npcTable.put(node, 7);
			npc.spotAnims[2].id = 13 * -2067362227;
			try {
				SceneEffectTimingTest.receive(SceneEffectTimingTest.spotAnimPacket(65535, 2, 1 << 29 | 7, 0));
				assertEquals(-1, npc.spotAnims[2].id * -191538555, "65535 clears the npc's slot");
			} finally {
				// Unlinked before the world is restored, leaving the table as it was.
				node.unlink(0);
			}
		} finally {
			scene.restore();
			ClientState.preferences = savedPreferences;
			TransitionRenderer.osArch = savedArch;
			client.gameInfo = savedGame;
		}
	}
}
