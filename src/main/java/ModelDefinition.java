/**
 * Decodes a record of opcode-tagged attributes into the instance fields: each readOpcodes variant
 * reads one unsigned-byte opcode at a time and hands it to decodeOpcode until it reads a 0
 * terminator. The instance state is only these decoded fields; the static members are separate
 * script and UI handlers that share nothing with the decoder. sendActionPacket and pushFieldParam
 * take their operands from a ScriptStack and write results back to client statics, an outgoing
 * packet or the stack. setAnimationState stores a value in a cache entry.
 */
public class ModelDefinition {
   /** The loading stage the start-up is in; null before loading starts. */
   public static LoginState currentStage;
   /** The login step the connection is in. */
   public static LoginState currentState;
   /** Which part of the start-up loading runs next. */
   public static LoginState loadStage;
   public boolean translucent;

   public boolean flagged;
   public int offsetZ;
   static LoginState loginState;
   static MenuHandler[] menuHandlers;
   public int offsetX;
   public int ambient;
   public int brightness;
   public int colorG;
   public int zoom;
   public int colorB;
   /**
    * Opcode 1 replaces this initial value.
    */
   public int modelId = -792880456;
   public int offsetY;
   public int colorR;

   /**
    * The loop ends only at opcode 0, so the buffer is left just past that terminator. An opcode
    * that decodeOpcode does not handle reads no payload, so any bytes belonging to it would be
    * taken as the next opcode.
    */
   void readOpcodes(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 882643830);
      }
   }

   /**
    * Same loop as readOpcodes; only the constant passed to decodeOpcode differs, and decodeOpcode
    * ignores it.
    */
   void readOpcodesAlt(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 503144109);
      }
   }

   /**
    * Same loop as readOpcodes, with another ignored constant.
    */
   void readOpcodesSecondary(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 402877170);
      }
   }

   /**
    * Opcode 1 reads a smart int into modelId, and 2 sets flagged with no payload. Opcode 3 reads
    * three small signed values as red, green and blue in that order, 4 reads one unsigned byte for
    * brightness, and 5 reads a medium for ambient. Opcode 6 reads a big value for zoom, and 7
    * reads three small signed values as offsets X, Y and Z. The reads inside 3 and 7 are
    * sequential, so swapping them would mix up the channels. Any other opcode leaves every field
    * unchanged.
    */
   void decodeOpcode(RSByteBuffer buffer, int opcode, int unused) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartInt(1453108106) * 974631767;
      } else if(2 == opcode) {
         this.flagged = true;
      } else if(opcode == 3) {
         this.colorR = buffer.readSmallSigned((byte) 24) * -1886161189;
         this.colorG = buffer.readSmallSigned((byte) -54) * 1165754345;
         this.colorB = buffer.readSmallSigned((byte) -92) * 438051697;
      } else if(opcode == 4) {
         this.brightness = buffer.readUnsignedByte() * 579941879;
      } else if(opcode == 5) {
         this.ambient = buffer.readMedium(-853627464) * 634263547;
      } else if(6 == opcode) {
         this.zoom = buffer.readBigValue((byte) 0) * -1623991025;
      } else if(opcode == 7) {
         this.offsetX = buffer.readSmallSigned((byte) -115) * -235551827;
         this.offsetY = buffer.readSmallSigned((byte) 87) * 64315679;
         this.offsetZ = buffer.readSmallSigned((byte) -14) * 924373263;
      }

   }

   /**
    * Same loop as readOpcodes; the int parameter is not used.
    */
   void readOpcodesThird(RSByteBuffer buffer, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1043813778);
      }
   }

   ModelDefinition() {
      // This default holds until opcode 6 overwrites zoom.
      this.zoom = 1875649265;
   }

   /**
    * Same loop as readOpcodes, with another ignored constant.
    */
   void readOpcodesFourth(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 732874625);
      }
   }

   /**
    * Maps the same seven opcodes to the same fields and reads as decodeOpcode.
    */
   void decodeOpcodeAlt(RSByteBuffer buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartInt(1506016683) * 974631767;
      } else if(2 == opcode) {
         this.flagged = true;
      } else if(opcode == 3) {
         this.colorR = buffer.readSmallSigned((byte) 28) * -1886161189;
         this.colorG = buffer.readSmallSigned((byte) -79) * 1165754345;
         this.colorB = buffer.readSmallSigned((byte) -99) * 438051697;
      } else if(opcode == 4) {
         this.brightness = buffer.readUnsignedByte() * 579941879;
      } else if(opcode == 5) {
         this.ambient = buffer.readMedium(-679461366) * 634263547;
      } else if(6 == opcode) {
         this.zoom = buffer.readBigValue((byte) 0) * -1623991025;
      } else if(opcode == 7) {
         this.offsetX = buffer.readSmallSigned((byte) 105) * -235551827;
         this.offsetY = buffer.readSmallSigned((byte) 56) * 64315679;
         this.offsetZ = buffer.readSmallSigned((byte) -15) * 924373263;
      }

   }

   static final void sendActionPacket(ScriptStack scriptStack, int unused) {
      // Reads three values from the int stack at its new top, in order: the first goes to
      // nameTagMode.
      client.nameTagMode = -1362492975 * scriptStack.intStack[(scriptStack.intStackPointer -= 575214041) * 857676603];
      SpriteWidget.connectionState = ConnectionState.forId(scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 1]);
      // An id that forId does not map gives null, so stateZero is used instead. The packet write
      // below reads .id, so it must not see null.
      if(SpriteWidget.connectionState == null) {
         SpriteWidget.connectionState = ConnectionState.stateZero;
      }

      // The third popped value is stored as pendingActionArg.
      client.pendingActionArg = scriptStack.intStack[2 + scriptStack.intStackPointer * 857676603] * -438983129;
      NetworkConnection connection = ClientHelper.selectPanelByState(-718752494);
      OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.WIDGET_PACKET_TYPE, connection.cipher, 316694796);
      packet.buffer.writeInt(client.nameTagMode * 310769457, -469896267);
      packet.buffer.writeInt(767793695 * SpriteWidget.connectionState.id, -1471881410);
      packet.buffer.writeInt(client.pendingActionArg * -979146345, -2072542799);
      // All three values go out as ints, in the order they were popped, on the connection chosen
      // by selectPanelByState.
      connection.addPacketLast(packet, -2076220834);
   }

   static final void pushFieldParam(ScriptStack scriptStack, byte unused) {
      // Uses the alternate frame whenever altFrameActive is set, and takes its location as the
      // source of params.
      ScriptFrame frame = scriptStack.altFrameActive?scriptStack.altFrame:scriptStack.mainFrame;
      LocationDefinition definition = frame.location;
      int fieldId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
      FieldDefinition field = ConditionCatalog.fieldCatalog.getDefinition(fieldId, 182914397);
      // The field's type decides the result: string fields push the location's string param
      // (falling back to defaultString) onto the object stack, and all other fields push the int
      // param (falling back to the field's default int) onto the int stack.
      if(field.isString(-2097641005)) {
         scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = definition.getStringParam(fieldId, field.defaultString, (byte) -111);
      } else {
         scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = definition.getIntParamOrDefault(fieldId, field.defaultInt * -1589053049, 1993560591);
      }

   }

   static void setAnimationState(int entryId, int sequence, byte unused) {
      TypedCacheEntry entry = UrlCodec.getOrCreateEntry(1, entryId);
      // The entry is reset before the new value is stored, so nothing from its previous use is
      // kept apart from this value.
      entry.reset((byte) -48);
      entry.value = sequence * 1991606505;
   }

   /** Opens the url in a browser the way BrowserLauncher.openJsUrl routes it. */
   static void launchUrl(String url, boolean allowExternal, boolean unusedFlag, boolean skipDesktop, boolean extraFlag, byte dummy) {
      BrowserLauncher.openJsUrl(url, allowExternal, unusedFlag, skipDesktop, extraFlag);
   }
}
