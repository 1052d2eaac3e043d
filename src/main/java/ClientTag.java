/**
 * Holds a fixed set of string-valued tags created once during class initialization, plus static
 * script helpers that work on a ScriptStack. Each tag keeps only its second constructor argument
 * in value, and values() hands out all of them as an array. The script helpers each follow the
 * same stack pattern: move intStackPointer down to pop and read, then move it up and write at the
 * new position minus one to push. They either forward popped ints to other routines or push a
 * single int result.
 */
public class ClientTag {
   static ClientTag tag33;
   static ClientTag tag35;
   static ClientTag tag34;
   static ClientTag tag30;
   static ClientTag tag18;
   static ClientTag tag16;
   static ClientTag tag26;
   static ClientTag tag3;
   static ClientTag tag9;
   static ClientTag tag7;
   static ClientTag tag22;
   static ClientTag tag27;
   static ClientTag tag32;
   static ClientTag tag1;
   static ClientTag tag10;
   static ClientTag tag8;
   static ClientTag tag24;
   public static ClientTag tag6;
   public static ClientTag tag28;
   static ClientTag tag2;
   static ClientTag tag25;
   static ClientTag tag4;
   static ClientTag tag14;
   static ClientTag tag13;
   static ClientTag tag23;
   static ClientTag tag15;
   static ClientTag tag21;
   static ClientTag tag12;
   static ClientTag tag17;
   static ClientTag tag20;
   static ClientTag tag11;
   static ClientTag tag29;
   static ClientTag tag31;
   /**
    * Only the constructor's second argument ends up here; the first argument is not stored
    * anywhere.
    */
   public String value;
   /**
    * Field initializers and static blocks run in textual order, so tag5 already exists when the
    * static block below runs.
    */
   static ClientTag tag5 = new ClientTag("5", "5");

   static {
      tag35 = new ClientTag("35", "35");
      tag18 = new ClientTag("18", "18");
      tag30 = new ClientTag("30", "30");
      tag31 = new ClientTag("31", "31");
      tag16 = new ClientTag("16", "16");
      tag26 = new ClientTag("26", "26");
      tag3 = new ClientTag("3", "3");
      tag9 = new ClientTag("9", "9");
      tag7 = new ClientTag("7", "7");
      tag22 = new ClientTag("22", "22");
      tag27 = new ClientTag("27", "27");
      tag32 = new ClientTag("32", "32");
      tag1 = new ClientTag("1", "1");
      tag33 = new ClientTag("33", "33");
      tag10 = new ClientTag("10", "10");
      tag8 = new ClientTag("8", "8");
      tag24 = new ClientTag("24", "24");
      tag6 = new ClientTag("6", "6");
      tag28 = new ClientTag("28", "28");
      tag2 = new ClientTag("2", "2");
      tag25 = new ClientTag("25", "25");
      tag4 = new ClientTag("4", "4");
      tag14 = new ClientTag("14", "14");
      tag13 = new ClientTag("13", "13");
      tag23 = new ClientTag("23", "23");
      tag15 = new ClientTag("15", "15");
      tag34 = new ClientTag("34", "34");
      tag21 = new ClientTag("21", "21");
      tag12 = new ClientTag("12", "12");
      tag17 = new ClientTag("17", "17");
      tag20 = new ClientTag("20", "20");
      tag11 = new ClientTag("11", "11");
      tag29 = new ClientTag("29", "29");
   }

   /**
    * Builds a new array on every call, so a caller may reorder or overwrite it without touching
    * the shared tags; the order is not numeric.
    */
   public static ClientTag[] values() {
      return new ClientTag[]{tag31, tag18, tag15, tag4, tag20, tag13, tag34, tag28, tag33, tag1, tag29, tag10, tag9, tag14, tag32, tag8, tag11, tag23, tag30, tag3, tag7, tag17, tag2, tag6, tag26, tag16, tag35, tag5, tag21, tag25, tag22, tag27, tag24, tag12};
   }

   ClientTag(String name, String value) {
      this.value = value;
   }

   static final void invokeGraphicsOp(ScriptStack stack, int unused) {
      // The pointer is lowered before the reads, so the five consecutive slots read below are the
      // values just popped.
      stack.intStackPointer -= -472965697;
      LocationKey.enqueueSpawn(stack.intStack[857676603 * stack.intStackPointer], stack.intStack[1 + stack.intStackPointer * 857676603], stack.intStack[stack.intStackPointer * 857676603 + 2], stack.intStack[stack.intStackPointer * 857676603 + 3], false, stack.intStack[stack.intStackPointer * 857676603 + 4], (short)-24028);
   }

   static final void callReflectiveHook(ScriptStack stack, byte unused) {
      boolean result = false;
      // Pops one int, which becomes the last argument of the invocation.
      int arg = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // With applets disabled, a thrown error, or a null response, result stays false and 0 is
      // pushed.
      if(client.appletEnabled) {
         try {
            Object response = AppletMethodType.invoker.invokeWithArgs(new Object[]{SessionInfo.sessionId * -1546043571, Boolean.valueOf(client.isMember), Integer.valueOf(arg)}, (byte)60);
            if(response != null) {
               // A non-Boolean response throws ClassCastException inside the try, is swallowed,
               // and also leads to 0 being pushed.
               result = ((Boolean)response).booleanValue();
            }
         } catch (Throwable ignored) {
            ;
         }
      }

      // Exactly one value is pushed on every path, so the stack is one deeper in net than the
      // popped argument left it.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = result?1:0;
   }

   public static ItemDefinition getByIndex(int index, byte unused) {
      // Only indices 0 through 99 are looked up; for example, -1 or 100 return null without
      // touching the array.
      return index >= 0 && index < 100?ChatHistory.entries[index]:null;
   }

   static final void pushClientField(ScriptStack stack, byte unused) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.gameCycle * 1032954575;
   }

   static final void popStack(ScriptStack stack, int unused) {
      // Discards the top int without reading it.
      stack.intStackPointer -= 1623393779;
   }
}
