/**
 * Finds a route for a square mover of size 1, 2 or larger across a CollisionMap's clip flags,
 * using a breadth-first search over a 128x128 window centred on the start tile. findPath clears
 * the shared grids and picks a search method by size. The method fills `directions` and `costs`
 * and leaves the stopping tile in `destX` and `destY`. findPath then either takes that tile or, if
 * allowed, picks the reachable tile nearest the target, and walks the recorded step codes back
 * into a list of waypoints. All state is static, so only one search can run at a time, and each
 * search relies on findPath having zeroed `directions` first. The class also carries two small
 * helpers: one pushes a client counter difference onto a script stack, and one chooses between
 * three login paths.
 */
public final class Pathfinder {
   static final int queueMask = 4095;
   static final int regionSize = 128;
   /**
    * Step code per window tile for the current search: 0 means not reached, 99 means the start,
    * and any other value is the move that first reached the tile. The codes are 2 for x-1, 8 for
    * x+1, 1 for y-1 and 4 for y+1, with diagonals as their sums (3, 9, 6, 12), so findPath can
    * undo each axis by testing bits.
    */
   static int[][] directions = new int[128][128];
   static final int regionWidth = 128;
   /**
    * Tile where the last search stopped, stored in scaled form; findPath reads it back through its
    * own multiplier, so writers and readers must change together.
    */
   static int destX;
   static int[] queueY;
   static int destY;
   /**
    * Number of moves from the start to each reached tile, where each move, diagonal or straight,
    * costs 1. findPath presets every entry to 99999999 and uses it to break ties between equally
    * near tiles.
    */
   static int[][] costs = new int[128][128];
   /**
    * Ring buffer of queued tile x coordinates, paired by index with queueY; head and tail wrap by
    * masking with 4095.
    */
   static int[] queueX = new int[4096];
   public static int cachedX;
   public static int cachedY;
   public static TextRenderer textRenderer;
   public static int cachedFlags;

   // Breadth-first search over a 128x128 window centred on the start tile, for a size-1 mover.
   static final boolean findPathSingle(int startX, int startY, LocationShape shape, CollisionMap map) {
      int currentX = startX;
      int currentY = startY;
      // The start always sits at window cell (64,64), so the window spans start-64 to start+63 on
      // each axis, and the bounds tests below keep every local index in 0..127.
      int localX = 64;
      int localY = 64;
      int originX = startX - localX;
      int originY = startY - localY;
      // Marking the start as 99 stops any neighbour from re-queuing it and lets findPath's
      // backtrack recognise it.
      directions[localX][localY] = 99;
      costs[localX][localY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = currentX;
      // The first push may use a bare increment because tail is 0; every later push masks with
      // 4095.
      queueY[tail++] = currentY;
      int[][] clipFlags = map.flags;

      while (tail != head) {
         currentX = queueX[head];
         currentY = queueY[head];
         head = head + 1 & 4095;
         localX = currentX - originX;
         localY = currentY - originY;
         // Converts the world coordinate to an index into map.flags using the map's scaled offset,
         // while localX/localY index the window grids.
         int mapX = currentX - map.offsetX * -979624057;
         int mapY = currentY - -1153526195 * map.offsetY;
         // The goal test runs when a tile is dequeued, not when it is queued. Because the queue is
         // first-in first-out, the first tile that passes has the fewest moves from the start. The
         // start itself is tested first, which gives findPath its 0 result.
         if (shape.containsPointWithin(1, currentX, currentY, map, -1020681263)) {
            destX = currentX * 1740699505;
            destY = 923261233 * currentY;
            return true;
         }

         int nextCost = costs[localX][localY] + 1;
         // A neighbour is queued only if it is inside the window, has not been reached yet, and
         // its flags share no bit with the mask for entering from this side. The order west, east,
         // y-1, y+1, then the diagonals decides which of several equally short routes is recorded.
         if (localX > 0 && directions[localX - 1][localY] == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY;
            tail = tail + 1 & 4095;
            directions[localX - 1][localY] = 2;
            costs[localX - 1][localY] = nextCost;
         }

         if (localX < 127 && directions[1 + localX][localY] == 0 && (clipFlags[1 + mapX][mapY] & 0x60240000) == 0) {
            queueX[tail] = currentX + 1;
            queueY[tail] = currentY;
            tail = 1 + tail & 4095;
            directions[1 + localX][localY] = 8;
            costs[1 + localX][localY] = nextCost;
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = currentY - 1;
            tail = tail + 1 & 4095;
            directions[localX][localY - 1] = 1;
            costs[localX][localY - 1] = nextCost;
         }

         if (localY < 127 && directions[localX][1 + localY] == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = 1 + currentY;
            tail = tail + 1 & 4095;
            directions[localX][1 + localY] = 4;
            costs[localX][localY + 1] = nextCost;
         }

         // A diagonal step also needs both orthogonal neighbours clear under their own masks, so
         // the mover never cuts past a blocked corner.
         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (clipFlags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY - 1;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY - 1] = 3;
            costs[localX - 1][localY - 1] = nextCost;
         }

         if (localX < 127 && localY > 0 && directions[localX + 1][localY - 1] == 0 && (clipFlags[mapX + 1][mapY - 1] & 0x60e40000) == 0 && (clipFlags[mapX + 1][mapY] & 0x60240000) == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX + 1;
            queueY[tail] = currentY - 1;
            tail = tail + 1 & 4095;
            directions[localX + 1][localY - 1] = 9;
            costs[localX + 1][localY - 1] = nextCost;
         }

         if (localX > 0 && localY < 127 && directions[localX - 1][localY + 1] == 0 && (clipFlags[mapX - 1][mapY + 1] & 0x4e240000) == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = 1 + currentY;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY + 1] = 6;
            costs[localX - 1][localY + 1] = nextCost;
         }

         if (localX < 127 && localY < 127 && directions[1 + localX][localY + 1] == 0 && (clipFlags[mapX + 1][mapY + 1] & 0x78240000) == 0 && (clipFlags[mapX + 1][mapY] & 0x60240000) == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = 1 + currentX;
            queueY[tail] = currentY + 1;
            tail = tail + 1 & 4095;
            directions[1 + localX][localY + 1] = 12;
            costs[1 + localX][localY + 1] = nextCost;
         }
      }

      // With the queue empty, currentX/currentY still hold the last tile dequeued, which is what a
      // failed search reports.
      destX = currentX * 1740699505;
      destY = 923261233 * currentY;
      return false;
   }

   Pathfinder() throws Throwable {
      throw new Error();
   }

   /**
    * Repeats findPathSingle step for step: same window, queue, flag masks, move order and result
    * fields.
    */
   static final boolean findPathSingleAlt(int startX, int startY, LocationShape shape, CollisionMap map) {
      int currentX = startX;
      int currentY = startY;
      int localX = 64;
      int localY = 64;
      int originX = startX - localX;
      int originY = startY - localY;
      directions[localX][localY] = 99;
      costs[localX][localY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = currentX;
      queueY[tail++] = currentY;
      int[][] clipFlags = map.flags;

      while (tail != head) {
         currentX = queueX[head];
         currentY = queueY[head];
         head = head + 1 & 4095;
         localX = currentX - originX;
         localY = currentY - originY;
         int mapX = currentX - map.offsetX * -979624057;
         int mapY = currentY - -1153526195 * map.offsetY;
         if (shape.containsPointWithin(1, currentX, currentY, map, -1020681263)) {
            destX = currentX * 1740699505;
            destY = 923261233 * currentY;
            return true;
         }

         int nextCost = costs[localX][localY] + 1;
         if (localX > 0 && directions[localX - 1][localY] == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY;
            tail = tail + 1 & 4095;
            directions[localX - 1][localY] = 2;
            costs[localX - 1][localY] = nextCost;
         }

         if (localX < 127 && directions[1 + localX][localY] == 0 && (clipFlags[1 + mapX][mapY] & 0x60240000) == 0) {
            queueX[tail] = currentX + 1;
            queueY[tail] = currentY;
            tail = 1 + tail & 4095;
            directions[1 + localX][localY] = 8;
            costs[1 + localX][localY] = nextCost;
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = currentY - 1;
            tail = tail + 1 & 4095;
            directions[localX][localY - 1] = 1;
            costs[localX][localY - 1] = nextCost;
         }

         if (localY < 127 && directions[localX][1 + localY] == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = 1 + currentY;
            tail = tail + 1 & 4095;
            directions[localX][1 + localY] = 4;
            costs[localX][localY + 1] = nextCost;
         }

         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (clipFlags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY - 1;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY - 1] = 3;
            costs[localX - 1][localY - 1] = nextCost;
         }

         if (localX < 127 && localY > 0 && directions[localX + 1][localY - 1] == 0 && (clipFlags[mapX + 1][mapY - 1] & 0x60e40000) == 0 && (clipFlags[mapX + 1][mapY] & 0x60240000) == 0 && (clipFlags[mapX][mapY - 1] & 0x40a40000) == 0) {
            queueX[tail] = currentX + 1;
            queueY[tail] = currentY - 1;
            tail = tail + 1 & 4095;
            directions[localX + 1][localY - 1] = 9;
            costs[localX + 1][localY - 1] = nextCost;
         }

         if (localX > 0 && localY < 127 && directions[localX - 1][localY + 1] == 0 && (clipFlags[mapX - 1][mapY + 1] & 0x4e240000) == 0 && (clipFlags[mapX - 1][mapY] & 0x42240000) == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = 1 + currentY;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY + 1] = 6;
            costs[localX - 1][localY + 1] = nextCost;
         }

         if (localX < 127 && localY < 127 && directions[1 + localX][localY + 1] == 0 && (clipFlags[mapX + 1][mapY + 1] & 0x78240000) == 0 && (clipFlags[mapX + 1][mapY] & 0x60240000) == 0 && (clipFlags[mapX][mapY + 1] & 0x48240000) == 0) {
            queueX[tail] = 1 + currentX;
            queueY[tail] = currentY + 1;
            tail = tail + 1 & 4095;
            directions[1 + localX][localY + 1] = 12;
            costs[1 + localX][localY + 1] = nextCost;
         }
      }

      destX = currentX * 1740699505;
      destY = 923261233 * currentY;
      return false;
   }

   // Same search for a mover occupying 2x2 tiles.
   static final boolean findPathSize2(int startX, int startY, LocationShape shape, CollisionMap map) {
      int currentX = startX;
      int currentY = startY;
      int localX = 64;
      int localY = 64;
      int originX = startX - localX;
      int originY = startY - localY;
      directions[localX][localY] = 99;
      costs[localX][localY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = currentX;
      queueY[tail++] = currentY;
      int[][] clipFlags = map.flags;

      while (tail != head) {
         currentX = queueX[head];
         currentY = queueY[head];
         head = head + 1 & 4095;
         localX = currentX - originX;
         localY = currentY - originY;
         int mapX = currentX - map.offsetX * -979624057;
         int mapY = currentY - map.offsetY * -1153526195;
         // The goal test gets size 2, so the shape is checked against the whole 2x2 footprint
         // anchored at the current tile.
         if (shape.containsPointWithin(2, currentX, currentY, map, -1020681263)) {
            destX = currentX * 1740699505;
            destY = 923261233 * currentY;
            return true;
         }

         int nextCost = 1 + costs[localX][localY];
         // The footprint covers x..x+1 and y..y+1, so a step to x-1 checks the two new tiles in
         // column x-1, at rows y and y+1.
         if (localX > 0 && directions[localX - 1][localY] == 0 && (clipFlags[mapX - 1][mapY] & 0x43a40000) == 0 && (clipFlags[mapX - 1][mapY + 1] & 0x4e240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY] = 2;
            costs[localX - 1][localY] = nextCost;
         }

         // localX < 126 keeps the shifted footprint x+1..x+2 inside the window; the tiles checked
         // are in column x+2.
         if (localX < 126 && directions[localX + 1][localY] == 0 && (clipFlags[mapX + 2][mapY] & 0x60e40000) == 0 && (clipFlags[mapX + 2][mapY + 1] & 0x78240000) == 0) {
            queueX[tail] = currentX + 1;
            queueY[tail] = currentY;
            tail = 1 + tail & 4095;
            directions[localX + 1][localY] = 8;
            costs[1 + localX][localY] = nextCost;
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (clipFlags[mapX][mapY - 1] & 0x43a40000) == 0 && (clipFlags[mapX + 1][mapY - 1] & 0x60e40000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = currentY - 1;
            tail = 1 + tail & 4095;
            directions[localX][localY - 1] = 1;
            costs[localX][localY - 1] = nextCost;
         }

         if (localY < 126 && directions[localX][localY + 1] == 0 && (clipFlags[mapX][mapY + 2] & 0x4e240000) == 0 && (clipFlags[mapX + 1][mapY + 2] & 0x78240000) == 0) {
            queueX[tail] = currentX;
            queueY[tail] = 1 + currentY;
            tail = 1 + tail & 4095;
            directions[localX][localY + 1] = 4;
            costs[localX][1 + localY] = nextCost;
         }

         // After a diagonal step to (x-1,y-1), three tiles become newly covered: (x-1,y),
         // (x-1,y-1) and (x,y-1). All three are tested here.
         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (clipFlags[mapX - 1][mapY] & 0x4fa40000) == 0 && (clipFlags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (clipFlags[mapX][mapY - 1] & 0x63e40000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = currentY - 1;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY - 1] = 3;
            costs[localX - 1][localY - 1] = nextCost;
         }

         // For (x+1,y-1), the newly covered tiles are (x+1,y-1), (x+2,y-1) and (x+2,y).
         if (localX < 126 && localY > 0 && directions[localX + 1][localY - 1] == 0 && (clipFlags[mapX + 1][mapY - 1] & 0x63e40000) == 0 && (clipFlags[mapX + 2][mapY - 1] & 0x60e40000) == 0 && (clipFlags[mapX + 2][mapY] & 0x78e40000) == 0) {
            queueX[tail] = 1 + currentX;
            queueY[tail] = currentY - 1;
            tail = tail + 1 & 4095;
            directions[localX + 1][localY - 1] = 9;
            costs[1 + localX][localY - 1] = nextCost;
         }

         if (localX > 0 && localY < 126 && directions[localX - 1][localY + 1] == 0 && (clipFlags[mapX - 1][mapY + 1] & 0x4fa40000) == 0 && (clipFlags[mapX - 1][mapY + 2] & 0x4e240000) == 0 && (clipFlags[mapX][mapY + 2] & 0x7e240000) == 0) {
            queueX[tail] = currentX - 1;
            queueY[tail] = 1 + currentY;
            tail = 1 + tail & 4095;
            directions[localX - 1][localY + 1] = 6;
            costs[localX - 1][localY + 1] = nextCost;
         }

         if (localX < 126 && localY < 126 && directions[localX + 1][localY + 1] == 0 && (clipFlags[mapX + 1][mapY + 2] & 0x7e240000) == 0 && (clipFlags[mapX + 2][mapY + 2] & 0x78240000) == 0 && (clipFlags[mapX + 2][mapY + 1] & 0x78e40000) == 0) {
            queueX[tail] = 1 + currentX;
            queueY[tail] = currentY + 1;
            tail = 1 + tail & 4095;
            directions[localX + 1][localY + 1] = 12;
            costs[localX + 1][localY + 1] = nextCost;
         }
      }

      destX = currentX * 1740699505;
      destY = 923261233 * currentY;
      return false;
   }

   // Same search for a square mover of any size; edge tiles between the corners are checked in loops.
   static final boolean findPathSized(int startX, int startY, int size, LocationShape shape, CollisionMap map) {
      int currentX = startX;
      int currentY = startY;
      int localX = 64;
      int localY = 64;
      int originX = startX - localX;
      int originY = startY - localY;
      directions[localX][localY] = 99;
      costs[localX][localY] = 0;
      int tail = 0;
      int head = 0;
      queueX[tail] = currentX;
      queueY[tail++] = currentY;
      int[][] clipFlags = map.flags;

      while (tail != head) {
         currentX = queueX[head];
         currentY = queueY[head];
         head = head + 1 & 4095;
         localX = currentX - originX;
         localY = currentY - originY;
         int mapX = currentX - map.offsetX * -979624057;
         int mapY = currentY - map.offsetY * -1153526195;
         if (shape.containsPointWithin(size, currentX, currentY, map, -1020681263)) {
            destX = currentX * 1740699505;
            destY = 923261233 * currentY;
            return true;
         }

         int nextCost = costs[localX][localY] + 1;
         // The edge loops set `blocked`, and each later direction resets it before its own loop,
         // so one direction's result never leaks into the next.
         boolean blocked = false;
         int step;
         // The two corner tiles of the new column x-1 are tested here, and the loop tests the rows
         // between them. For size 3, the loop runs once, for step 1, and checks (x-1,y+1).
         if (localX > 0 && directions[localX - 1][localY] == 0 && (clipFlags[mapX - 1][mapY] & 0x43a40000) == 0 && (clipFlags[mapX - 1][mapY + size - 1] & 0x4e240000) == 0) {
            for(step = 1; step < size - 1; ++step) {
               if ((clipFlags[mapX - 1][mapY + step] & 0x4fa40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX - 1;
               queueY[tail] = currentY;
               tail = 1 + tail & 4095;
               directions[localX - 1][localY] = 2;
               costs[localX - 1][localY] = nextCost;
            }
         }

         // localX < 128-size keeps the far edge x+size within the window. For size 3, localX may
         // be at most 124, so the new column sits at local 127.
         if (localX < 128 - size && directions[localX + 1][localY] == 0 && (clipFlags[mapX + size][mapY] & 0x60e40000) == 0 && (clipFlags[mapX + size][mapY + size - 1] & 0x78240000) == 0) {
            blocked = false;

            for(step = 1; step < size - 1; ++step) {
               if ((clipFlags[mapX + size][mapY + step] & 0x78e40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX + 1;
               queueY[tail] = currentY;
               tail = tail + 1 & 4095;
               directions[localX + 1][localY] = 8;
               costs[1 + localX][localY] = nextCost;
            }
         }

         if (localY > 0 && directions[localX][localY - 1] == 0 && (clipFlags[mapX][mapY - 1] & 0x43a40000) == 0 && (clipFlags[mapX + size - 1][mapY - 1] & 0x60e40000) == 0) {
            blocked = false;

            for(step = 1; step < size - 1; ++step) {
               if ((clipFlags[mapX + step][mapY - 1] & 0x63e40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX;
               queueY[tail] = currentY - 1;
               tail = 1 + tail & 4095;
               directions[localX][localY - 1] = 1;
               costs[localX][localY - 1] = nextCost;
            }
         }

         if (localY < 128 - size && directions[localX][localY + 1] == 0 && (clipFlags[mapX][mapY + size] & 0x4e240000) == 0 && (clipFlags[mapX + size - 1][mapY + size] & 0x78240000) == 0) {
            blocked = false;

            for(step = 1; step < size - 1; ++step) {
               if ((clipFlags[mapX + step][mapY + size] & 0x7e240000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX;
               queueY[tail] = 1 + currentY;
               tail = 1 + tail & 4095;
               directions[localX][1 + localY] = 4;
               costs[localX][1 + localY] = nextCost;
            }
         }

         // For a diagonal step, the loop covers column x-1 rows y..y+size-2 and row y-1 columns
         // x..x+size-2, and the condition covers the corner (x-1,y-1). For size 3, that is
         // (x-1,y), (x-1,y+1), (x,y-1), (x+1,y-1) and the corner: five tiles, the full L of new
         // cells.
         if (localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && (clipFlags[mapX - 1][mapY - 1] & 0x43a40000) == 0) {
            blocked = false;

            for(step = 1; step < size; ++step) {
               if ((clipFlags[mapX - 1][mapY + step - 1] & 0x4fa40000) != 0 || (clipFlags[mapX + step - 1][mapY - 1] & 0x63e40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX - 1;
               queueY[tail] = currentY - 1;
               tail = 1 + tail & 4095;
               directions[localX - 1][localY - 1] = 3;
               costs[localX - 1][localY - 1] = nextCost;
            }
         }

         // For (x+1,y-1), the loop checks column x+size rows y..y+size-2 and row y-1 columns
         // x+1..x+size-1, and the corner (x+size,y-1) is checked above.
         if (localX < 128 - size && localY > 0 && directions[localX + 1][localY - 1] == 0 && (clipFlags[mapX + size][mapY - 1] & 0x60e40000) == 0) {
            blocked = false;

            for(step = 1; step < size; ++step) {
               if ((clipFlags[mapX + size][mapY + step - 1] & 0x78e40000) != 0 || (clipFlags[mapX + step][mapY - 1] & 0x63e40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX + 1;
               queueY[tail] = currentY - 1;
               tail = 1 + tail & 4095;
               directions[localX + 1][localY - 1] = 9;
               costs[1 + localX][localY - 1] = nextCost;
            }
         }

         if (localX > 0 && localY < 128 - size && directions[localX - 1][localY + 1] == 0 && (clipFlags[mapX - 1][mapY + size] & 0x4e240000) == 0) {
            blocked = false;

            for(step = 1; step < size; ++step) {
               if ((clipFlags[mapX - 1][mapY + step] & 0x4fa40000) != 0 || (clipFlags[mapX + step - 1][mapY + size] & 0x7e240000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX - 1;
               queueY[tail] = 1 + currentY;
               tail = tail + 1 & 4095;
               directions[localX - 1][localY + 1] = 6;
               costs[localX - 1][1 + localY] = nextCost;
            }
         }

         if (localX < 128 - size && localY < 128 - size && directions[localX + 1][localY + 1] == 0 && (clipFlags[mapX + size][mapY + size] & 0x78240000) == 0) {
            blocked = false;

            for(step = 1; step < size; ++step) {
               if ((clipFlags[mapX + step][mapY + size] & 0x7e240000) != 0 || (clipFlags[mapX + size][mapY + step] & 0x78e40000) != 0) {
                  blocked = true;
                  break;
               }
            }

            if (!blocked) {
               queueX[tail] = currentX + 1;
               queueY[tail] = currentY + 1;
               tail = 1 + tail & 4095;
               directions[localX + 1][localY + 1] = 12;
               costs[localX + 1][1 + localY] = nextCost;
            }
         }
      }

      destX = currentX * 1740699505;
      destY = currentY * 923261233;
      return false;
   }

   static final void writeClientDelta(ScriptStack scriptStack, short garbage) {
      // Advances the script stack's scaled pointer by one slot and stores the difference between
      // the scaled client.counter and client.counterBase in the slot just reserved.
      scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1053579347 * client.counter - -823720907 * client.counterBase;
   }

   static boolean proceedLogin(byte garbage) {
      // Tries three paths in order: resume from client.loginPayload when it is present, refresh
      // load state when the scaled AppFlags.loginState is not -1, and otherwise log in with the
      // stored username and password. The chosen call's result is returned as is.
      if (client.loginPayload != null) {
         return FileHandle.resumeFromBytes(941951972);
      } else if (-1 != AppFlags.loginState * -1563181739) {
         return CacheRequest.refreshLoadState(1674655335);
      } else {
         return EventQueueSink.loginToWorld(AppFlags.username, AppFlags.password, -1996633626);
      }
   }

   static {
      // Static initialisers run in textual order, so queueY is assigned here before the alias
      // bufferY below copies it. If this block moved below that alias, bufferY would stay null.
      queueY = new int[4096];
   }
	public static TextRenderer boldFont;
	// Other names for the shared search queue and cost grid.
	public static int[] bufferX = queueX;
	public static int[] bufferY = queueY;
	public static int[][] distances = costs;
	public static int endX;
	public static int endY;
	public static TextRenderer p11Font;
	public static int sharedResource;
	public static int storedValue;
	public static int[][] visited = directions;

   /**
    * bufferX and bufferY here are the caller's output arrays and hide the static aliases of the
    * same name, so waypoints go only to these parameters. Only bufferX.length is checked, so
    * bufferY must be at least as long.
    */
   public static int findPath(int srcX, int srcY, int size, LocationShape shape, CollisionMap map, boolean closest, int[] bufferX, int[] bufferY, int dummy) {
      // Searches a 128x128 window centred on the start. Returns the number of waypoints written,
      // 0 when already there, or -1 with no route. Waypoints are the turning points, in order,
      // the last being the tile reached.
      for (int x = 0; x < 128; x++) {
         for (int y = 0; y < 128; y++) {
            // Each search method treats 0 as unvisited, so this reset must run before every
            // search. Otherwise tiles from an earlier search would block the new one.
            directions[x][y] = 0;
            costs[x][y] = 99999999;
         }
      }
      boolean found;
      // Any size other than 1 or 2, including zero or a negative value, goes to the general
      // method.
      if (size == 1) {
         found = findPathSingle(srcX, srcY, shape, map);
      } else if (size == 2) {
         found = findPathSize2(srcX, srcY, shape, map);
      } else {
         found = findPathSized(srcX, srcY, size, shape, map);
      }
      int originX = srcX - 64;
      int originY = srcY - 64;
      // These locals hide the static endX/endY and take the search's stopping tile, read back from
      // the scaled destX/destY.
      int endX = destX * 794749329;
      int endY = destY * 692510673;
      if (!found) {
         // Without `closest`, a failed search has no usable end tile, so the result is -1.
         if (!closest) {
            return -1;
         }
         // The reachable tile nearest the target rectangle, within 10 tiles of it, and the
         // cheaper of two equally near ones.
         int targetX = shape.minX * 1841516513;
         int targetY = shape.minY * 1435102271;
         // The scaled maxX/maxY are used as spans of at least 1. For example, a scaled minX of 50
         // with a span of 2 gives columns 50..51, and a span of 0 still gives column 50 alone.
         int targetMaxX = targetX + Math.max(1, shape.maxX * -580954803) - 1;
         int targetMaxY = targetY + Math.max(1, shape.maxY * -1801115495) - 1;
         int bestDistance = Integer.MAX_VALUE;
         int bestCost = Integer.MAX_VALUE;
         // Scans the target rectangle grown by 10 on every side. For columns 50..51, x runs from
         // 40 to 61.
         for (int x = targetX - 10; x <= targetMaxX + 10; x++) {
            for (int y = targetY - 10; y <= targetMaxY + 10; y++) {
               int localX = x - originX;
               int localY = y - originY;
               // Tiles outside the window or never reached are skipped. The start tile holds 99,
               // so it can still be picked.
               if (localX < 0 || localY < 0 || localX >= 128 || localY >= 128 || directions[localX][localY] == 0) {
                  continue;
               }
               // dx and dy are 0 inside the rectangle's span and otherwise the gap to its nearest
               // edge. For example, with the rectangle at x 50..51 and y 50..50, the tile (45,52)
               // gives dx 5, dy 2 and a squared distance of 29.
               int dx = x < targetX ? targetX - x : x > targetMaxX ? x - targetMaxX : 0;
               int dy = y < targetY ? targetY - y : y > targetMaxY ? y - targetMaxY : 0;
               int distance = dx * dx + dy * dy;
               int cost = costs[localX][localY];
               // A strictly nearer tile always wins, and among equally near tiles the one with
               // fewer moves wins. Equal distance and cost keep the first tile met in scan order.
               if (distance < bestDistance || distance == bestDistance && cost < bestCost) {
                  bestDistance = distance;
                  bestCost = cost;
                  endX = x;
                  endY = y;
               }
            }
         }
         // The best distance stays at its starting value only when no reached tile fell inside the
         // scanned area.
         if (bestDistance == Integer.MAX_VALUE) {
            return -1;
         }
      }
      // This also covers a closest-tile fallback that picks the start.
      if (endX == srcX && endY == srcY) {
         return 0;
      }
      // Walks back from the end along the recorded steps, keeping a waypoint wherever the step
      // direction changes. Direction codes: 2 reached by x-1, 8 by x+1, 1 by y-1, 4 by y+1.
      int count = 0;
      int x = endX;
      int y = endY;
      int previous = -1;
      // For example, take a route from (10,10) to (13,12) whose recorded codes are 8, 8, 8, then
      // 4, 4. Starting at (13,12), code 4 is new, so (13,12) is saved. Then y falls to (13,10),
      // where code 8 differs, so (13,10) is saved, and x falls back to (10,10). The result is
      // count 2, which is reversed to (13,10), (13,12).
      while (x != srcX || y != srcY) {
         int direction = directions[x - originX][y - originY];
         // A 0 would mean the walk left the recorded route, and 99 is the start. Stopping on
         // either keeps the walk from looping on an unmarked tile.
         if (direction == 0 || direction == 99) {
            break;
         }
         if (direction != previous) {
            // When the buffer fills, recording stops, and only the waypoints nearest the end are
            // kept.
            if (count >= bufferX.length) {
               break;
            }
            bufferX[count] = x;
            bufferY[count++] = y;
            previous = direction;
         }
         // Each bit undoes its move: 2 (x-1) steps back with x+1, 8 with x-1, and 1 and 4 likewise
         // on y. Diagonal codes set one bit per axis, so both branches apply.
         if ((direction & 2) != 0) {
            x++;
         } else if ((direction & 8) != 0) {
            x--;
         }
         if ((direction & 1) != 0) {
            y++;
         } else if ((direction & 4) != 0) {
            y--;
         }
      }
      // Waypoints were collected from the end backwards. Swapping the ends toward the middle puts
      // them in start-to-end order, and a middle element of an odd count stays in place.
      for (int low = 0, high = count - 1; low < high; low++, high--) {
         int swapX = bufferX[low];
         bufferX[low] = bufferX[high];
         bufferX[high] = swapX;
         int swapY = bufferY[low];
         bufferY[low] = bufferY[high];
         bufferY[high] = swapY;
      }
      return count;
   }
}
