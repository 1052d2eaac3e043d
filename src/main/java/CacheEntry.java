/*
 * Holds one cached keyed value (source id, key name, level, text and timestamp) and also hosts
 * static script handlers that work on a ScriptStack. The handlers take operands from the stack's
 * int, object and long arrays through scaled pointers and write any result back into the int
 * array. enterScript saves the caller's script, operand position and locals in stack.stateCaches
 * before it installs the called script's own locals. logout and renderOverlays act on client-wide
 * state rather than on the stack.
 */
import java.util.Iterator;

public class CacheEntry {
   public long timestamp;
   public static final int typeA = 4098;
   public static final int typeB = 4318;
   public static final int typeC = 32902;
   public static final int typeNone = -1;
   public int sourceId;
   public String keyName;
   public int level;
   public String valueText;
   public static final int typeDefault = 0;
   public static boolean enabled;
   static int counter;
   static LocationDefinition[] definitions;
   static boolean active;

   /**
    * Each numeric argument is multiplied by a fixed constant before it is stored, so a raw field
    * does not hold the value that was passed in.
    */
   public CacheEntry(int sourceId, String keyName, int level, String valueText, long timestamp) {
      this.sourceId = 158582627 * sourceId;
      this.keyName = keyName;
      this.level = -662660067 * level;
      this.valueText = valueText;
      this.timestamp = 2734489408592557511L * timestamp;
   }

   /**
    * Lowers the int pointer and reads two consecutive slots from the new position. It passes them
    * in that order to getDefinitionParam, then raises the pointer again and stores the result in
    * the slot just below it. The dummy argument is unused.
    */
   static final void pushCompareResult(ScriptStack stack, int dummy) {
      stack.intStackPointer -= -1048179738;
      int first = stack.intStack[stack.intStackPointer * 857676603];
      int second = stack.intStack[1 + stack.intStackPointer * 857676603];
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ObjectDefinition.getDefinitionParam(first, second, false, -185907335);
   }

   /**
    * Lowers the pointer by the same step as pushCompareResult, but pushes nothing: both slots it
    * reads are consumed by executeOpcode.
    */
   static final void executeOp(ScriptStack stack, byte dummy) {
      stack.intStackPointer -= -1048179738;
      OpcodeHandler.executeOpcode(stack.intStack[857676603 * stack.intStackPointer], stack.intStack[stack.intStackPointer * 857676603 + 1], 0, (short)1888);
   }

   static final void enterScript(ScriptStack stack, int dummy) {
      int scriptId = stack.intOperands[154250385 * stack.seedValue];
      ScriptDefinition script = ScriptLoader.loadCachedDefinition(scriptId, (byte)0);
      // A script that cannot be loaded from the cache stops the call with a RuntimeException
      // before any stack state is changed.
      if(script == null) {
         throw new RuntimeException();
      } else {
         int[] intLocals = new int[script.width * -568658989];
         Object[] objectLocals = new Object[1004792045 * script.height];
         long[] longLocals = new long[-440622699 * script.priority];

         // The copy keeps stack order, so local 0 gets the deepest argument and the last argument
         // local gets the value that was on top.
         for(int index = 0; index < 537725331 * script.count; ++index) {
            intLocals[index] = stack.intStack[stack.intStackPointer * 857676603 - 537725331 * script.count + index];
         }

         for(int index = 0; index < script.depth * 682772381; ++index) {
            objectLocals[index] = stack.objectStack[index + (2010348583 * stack.objectStackPointer - script.depth * 682772381)];
         }

         // The long stack is indexed through objectStackBase, which acts as that stack's pointer
         // here and is lowered by the matching count below.
         for(int index = 0; index < script.flags * -1467069875; ++index) {
            longLocals[index] = stack.longStack[index + (-1133706679 * stack.objectStackBase - -1467069875 * script.flags)];
         }

         // The pointers are lowered only after all three copy loops have run, because those loops
         // compute their source indices from the unlowered pointers.
         stack.intStackPointer -= 411628937 * script.count;
         stack.objectStackPointer -= -24214373 * script.depth;
         stack.objectStackBase -= -199145499 * script.flags;
         // The frame records the caller's script, operand position and locals, so that execution
         // can resume in the caller when this script is left.
         ScriptStateCache state = new ScriptStateCache();
         state.scriptDef = stack.currentScript;
         state.cacheCount = 125635873 * stack.seedValue;
         state.intLocals = stack.intLocals;
         state.objectLocals = stack.objectLocals;
         state.longLocals = stack.longLocals;
         // When the frame array is full the call throws instead of growing the array, so nesting
         // depth is capped at stateCaches.length.
         if(-280944409 * stack.opCount >= stack.stateCaches.length) {
            throw new RuntimeException();
         } else {
            stack.stateCaches[(stack.opCount += 165016279) * -280944409 - 1] = state;
            stack.currentScript = script;
            stack.variants = stack.currentScript.variants;
            stack.intOperands = stack.currentScript.ints;
            stack.seedValue = 136342415;
            stack.intLocals = intLocals;
            stack.objectLocals = objectLocals;
            stack.longLocals = longLocals;
         }
      }
   }

   /**
    * The stack argument is not used. The method resets interface state, rebuilds the world, saves
    * the buffer to file and then clears client.updatePending.
    */
   static final void logout(ScriptStack stack, int dummy) {
      DisplayModeSetter.resetInterfaceState(true, (byte)-74);
      client.world.rebuild(1471996924);
      Variant.saveBufferToFile((byte)11);
      client.updatePending = false;
   }

   public static final void applyEffect(SceneEntity actor, int value, int dummy) {
      ActorEffects.apply(actor, value, true, -1598004048);
   }

   public static void renderOverlays(Scene definition, Renderer renderer, int dummy) {
      Iterator iterator = EffectManager.effects.iterator();

      while(iterator.hasNext()) {
         EffectGroup group = (EffectGroup)iterator.next();
         // Inactive groups are skipped but stay in the collection; active ones draw in the
         // collection's iteration order.
         if(group.active) {
            group.render(definition, renderer);
         }
      }

   }
}
