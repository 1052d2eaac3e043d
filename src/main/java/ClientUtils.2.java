public class ClientUtils extends RSBitsBuffer {
	public long timestamp;

   public ClientUtils(long value) {
      super();
      this.timestamp = value * -3446862425817743071L;
   }

   /**
    * Fills only when the square around the circle lies wholly inside the view bounds. Otherwise it
    * draws just the outline.
    */
   static final void fillRectClipped(int x, int y, int radius, int colour, int dummy) {
		if (x - radius >= -1248708897 * ViewportClip.viewX
				&& radius + x <= ViewportClip.viewWidth * 1149829487
				&& y - radius >= ViewportClip.viewY * -1333276025
				&& radius + y <= ViewportClip.viewHeight * 467742559) 
			RendererFactory2.fillCircle(x, y, radius, colour, 757784367);
		else 
			OutlineActor.drawCircleOutline(x, y, radius, colour, (short) 128);
	}

   static void resetClientState(boolean reset, int dummy) {
		if (reset) {
			if (-1 != 388111525 * client.regionId)
				LinkedNodeSlot.resetSlot(388111525 * client.regionId, 1468347475);

			// Removing a group can unlink the cursor entity. Iteration then restarts from the head
			// and stops once the table is empty.
			for (LinkedEntity entity = (LinkedEntity) client.entityTable.getFirst(1555363218); entity != null; entity = (LinkedEntity) client.entityTable
					.advance(-233125164)) {
				if (!entity.isLinked(994633727)) {
					entity = (LinkedEntity) client.entityTable.getFirst(1916059750);
					if (entity == null)
						break;
				}
				LocationShape.removeEntityGroup(entity, true, false, -466287480);
			}

			client.regionId = 1033344211;
			client.entityTable = new LinkedNodeTable(8);

			ScriptOpHandler.allocateSlotTables((byte) 119);

			client.regionId = ColourUtils.colourTable.size * 996517395;
			CameraActor.refreshCamera(false, -2118785459);
			MapObjectSpawnSub.resetClientFlags(-1981170072);
			DateFormatCache.refreshAreaModels(client.regionId * 388111525, null, (byte) 24);
		}

		// Set even when reset is false, so a reset is always requested.
		AppFlags.resetRequested = true;
	}

   static PooledEntry obtainPooledEntry(int key, int xPos, int yPos, long timestamp, int level, int dummy) {
		PooledEntry result;
		// Locking the pool stops two threads from taking the same entry or allocating past the
		// count.
		synchronized (PooledEntry.pool) {
			PooledEntry entry;
			// An empty pool allocates a new entry. A reused entry has all five fields overwritten
			// below.
			if (-1539175595 * PoolManager.instanceCount == 0)
				entry = new PooledEntry();
			else
				entry = PooledEntry.pool[(PoolManager.instanceCount -= -870213123) * -1539175595];

			entry.key = key * -1282593651;
			entry.xPos = -1792770843 * xPos;
			entry.yPos = yPos * -1630176515;
			entry.timestamp = timestamp * -6213438945988907887L;
			entry.level = -1911910549 * level;
			result = entry;
		}

		return result;
	}
}
