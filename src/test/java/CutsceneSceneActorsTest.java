/*
 * Checks which actors client.addActorsToScene hands to a Scene, depending on
 * client.sceneLoadStage. Two ObjectSpawners are read from one buffer, and only the one marked
 * spawned should appear; after that, the player named by PlayerSyncReader's stack should take its
 * place. Every static the test changes is saved first and put back in the finally block.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CutsceneSceneActorsTest {

	/**
	 * While a cutscene plays (stage 0) the scene gets its spawned objects in place of the players
	 * the player update lists; a spawner not yet placed is left out. Back at stage 3 the players
	 * are drawn again.
	 */
	@Test
	void aPlayingCutsceneDrawsItsSpawnedObjectsInPlaceOfThePlayers() {
		int savedStage = client.sceneLoadStage, savedStackSize = PlayerSyncReader.playerStackSize, savedTracked = client.trackedCount;
		ObjectSpawner[] savedSpawners = SceneLoader.objectSpawners;
		RSByteBuffer data = new RSByteBuffer(32);
		// Two identical records are written so that both spawners can be decoded one after the
		// other from the same buffer.
		for (int i = 0; i < 2; i++) {
			data.writeByte(1, 0);
			data.writeString("Stranger", 0);
		}
		// Rewinds to the start so the two constructors read what was just written.
		data.position = 0;
		ObjectSpawner placed = new ObjectSpawner(data, 0), waiting = new ObjectSpawner(data, 0);
		// Only placed is marked spawned and given an actor; waiting keeps its defaults and must be
		// left out.
		placed.spawned = true;
		placed.actorObject = new Player(null);
		Player listed = new Player(null);
		try {
			SceneLoader.objectSpawners = new ObjectSpawner[] { waiting, placed };
			// The first stack entry, 5, names this slot, which is how the listed player reaches
			// the update list.
			client.players[5] = listed;
			PlayerSyncReader.playerStack[0] = 5;
			PlayerSyncReader.playerStackSize = 1 * -370675417;
			client.trackedCount = 0;
			Scene scene = new Scene(1, 8, 8, 9, 2);
			client.sceneLoadStage = 0;
			client.addActorsToScene(scene);
			assertEquals(List.of(placed.actorObject), scene.frameEntities);
			// Ends the first pass before the second one, which must report only the listed player
			// and nothing from the cutscene pass.
			scene.finishDraw(0);
			client.sceneLoadStage = -1704159761;
			client.addActorsToScene(scene);
			assertEquals(List.of(listed), scene.frameEntities);
		} finally {
			client.sceneLoadStage = savedStage;
			SceneLoader.objectSpawners = savedSpawners;
			PlayerSyncReader.playerStackSize = savedStackSize;
			client.trackedCount = savedTracked;
			client.players[5] = null;
		}
	}
}
