/**
 * Static routines that act on shared client state: one resets scene loading and sends a packet,
 * and two run script operations on a ScriptStack. resetClientState does nothing while the scaled
 * scene load stage is 2 or 3. Otherwise it resets every actor unless needUpdate is set, clears
 * region and load-task state, resets the scene loader and queues a one-byte packet.
 */
public abstract class ClientStateOps {

   ClientStateOps() {}

   public static void resetClientState(boolean needUpdate, byte sceneRequestType) {
      if(2 != client.sceneLoadStage * 1148037933 && 3 != client.sceneLoadStage * 1148037933) {
         if(!needUpdate) {
            ActorBase[] state = ActorStore.actors;

            for(int i = 0; i < state.length; ++i) {
               ActorBase actor = state[i];
               actor.reset(1096487881);
            }
         }

         client.sceneLoadStage = 295549258;
         RegionStore.regionTiles = null;
         LoadTaskHolder.loadTask = null;
         client.resetPending = false;
         // The interface is opened only when the scaled loaded index is positive.
         if(SceneLoader.loadedIndex * -1864025543 > 0) {
            LocationDefinition.openInterface(OpcodeGroup.stateGroup, SceneLoader.loadedIndex * -1864025543, -1, (byte)-11);
         }

         SceneLoader.resetLoadState(-633381129);
         OutgoingPacket stream = AnimatedObject.createBufferedStream(PacketType.packetType, client.connection.cipher, 302167457);
         // Carries needUpdate as one byte, 1 for true and 0 for false, and appends the packet to
         // the connection's outgoing list.
         stream.buffer.writeByte(needUpdate?1:0, -1428716273);
         client.connection.addPacketLast(stream, -2111056214);
      }
   }

   static final void executeMultiply(ScriptStack stack, int code) {
      stack.intStackPointer -= -1048179738;
      // x and y come from adjacent stack slots, and their product wraps on int overflow.
      int x = stack.intStack[stack.intStackPointer * 857676603];
      int y = stack.intStack[857676603 * stack.intStackPointer + 1];
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = x * y;
   }

   static final void executeGetCapacity(ScriptStack stack, int code) {
      // Reads from altFrame while altFrameActive is set, and otherwise from mainFrame.
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      // When the scaled index equals -1, this pushes 0 instead of the capacity.
      if(location.index * 1019467645 != -1) {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.capacity * -557437653;
      } else {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
      }
   }

}
