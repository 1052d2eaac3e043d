/**
 * Draws a sprite through the "AbstractCanvas" shader, which has three techniques (Normal, Masked,
 * AlphaTex), each with its own row of uniform handles. The constructor loads the shader, resolves
 * seven uniform handles per technique into techniqueHandles, and leaves Normal selected. The
 * colour-mode methods turn a mode and an ARGB value into a multiplicative and an additive colour;
 * this shared state is read at the next draw. Each draw entry point selects Normal or Masked,
 * points activeHandles at that technique's row, binds the mask inputs when masked, and then calls
 * applyRenderState to upload textures, matrices and colours and draw. The class also holds static
 * helpers that push values onto a script stack and request a friend-list addition.
 */
public final class SpriteRenderPass extends BaseRenderPass {
   /**
    * The slot constants name the column of techniqueHandles for each uniform; the loading loops
    * and the draw paths use the matching literal indices 0 to 6, so a changed value here must be
    * matched there.
    */
   static final int SPRITE_TEX_MATRIX_SLOT = 3;
   static final int WVP_SLOT = 0;
   /**
    * Indexed by NORMAL_TECHNIQUE, MASKED_TECHNIQUE and ALPHA_TEX_TECHNIQUE; the constructor
    * allocates three entries before loadShaderHandles fills them.
    */
   AbstractRenderer[] techniques;
   static final int MASK_TEX_MATRIX_SLOT = 4;
   static final int MUL_COLOUR_SLOT = 5;
   static final int MASK_SAMPLER_SLOT = 2;
   static final int ALPHA_TEX_TECHNIQUE = 2;
   static final int ADD_COLOUR_SLOT = 6;
   static final int SLOT_COUNT = 7;
   ShaderProgram shader;
   static final int SPRITE_SAMPLER_SLOT = 1;
   /**
    * Row of techniqueHandles for the technique chosen by the last draw entry point; it is null
    * until one of them assigns it, and applyRenderState reads it, so it must be set first.
    */
   int[] activeHandles;
   static final int TECHNIQUE_COUNT = 3;
   static final int NORMAL_TECHNIQUE = 0;
   /**
    * One row per technique and one column per uniform slot, because a uniform can have a different
    * handle in each technique, so handles are resolved per technique at load time.
    */
   int[][] techniqueHandles = new int[3][7];
   static final int MASKED_TECHNIQUE = 1;
   /**
    * mulColour and addColour are uploaded as the MulColour and AddColour vectors by
    * applyRenderState; the constructor starts them at opaque white and all zero.
    */
   Color2 mulColour;
   Color2 addColour;

   /**
    * Maps a colour mode onto the colour pair. Modes 0 and 2 use argb as the multiplier with no
    * additive part. Mode 1 resets to white (-1 is 0xFFFFFFFF) and ignores argb. Mode 3 splits argb
    * between the two. Mode 4 keeps a white multiplier, adds argb and normalizes the additive
    * colour. Any other mode leaves both colours unchanged.
    */
   @Override
   public void scrollTo(int mode, int argb) {
      switch(mode) {
      case 0:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 1:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(0);
         break;
      case 2:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 3:
         // the alpha stays multiplicative, the RGB part becomes additive
         this.mulColour.setArgb(16777215 | argb & -16777216);
         // Example: argb 0x80FF0000 gives a multiplier of 0x80FFFFFF and an additive colour of
         // 0x00FF0000.
         this.addColour.setArgb(argb & 16777215);
         break;
      case 4:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(argb);
         this.addColour.normalize();
      }

   }

   /**
    * Uses the same mode-to-colour mapping as scrollTo; keep the two in step if a mode changes.
    */
   @Override
   public void rotateTo(int mode, int argb) {
      switch(mode) {
      case 0:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 1:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(0);
         break;
      case 2:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 3:
         // 16777215 is 0x00FFFFFF and -16777216 is 0xFF000000; since & binds tighter than |, the
         // multiplier takes argb's alpha with white RGB.
         this.mulColour.setArgb(16777215 | argb & -16777216);
         this.addColour.setArgb(argb & 16777215);
         break;
      case 4:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(argb);
         this.addColour.normalize();
      }

   }

   /**
    * Looks up the shader, its seven uniforms and three techniques by name. For each technique it
    * gets an index and stores each uniform's handle for that index in the technique's row. It
    * returns true whenever it returns; failures come back only as ShaderLoadException.
    */
   boolean loadShaderHandles(byte dummy) throws ShaderLoadException {
      this.shader = ((ShaderToolkit) this.renderer).getShader("AbstractCanvas");
      UniformTarget wvpUniform = this.shader.getUniform("WVPMatrix", 627133480);
      UniformTarget spriteSamplerUniform = this.shader.getUniform("SpriteSampler", 1823094086);
      UniformTarget maskSamplerUniform = this.shader.getUniform("MaskSampler", 716351342);
      UniformTarget mulColourUniform = this.shader.getUniform("MulColour", 1987952797);
      UniformTarget addColourUniform = this.shader.getUniform("AddColour", 1490467787);
      UniformTarget spriteTexUniform = this.shader.getUniform("SpriteTexCoordMatrix", 1154743741);
      UniformTarget maskTexUniform = this.shader.getUniform("MaskTexCoordMatrix", 1431988355);
      this.techniques[0] = this.shader.getTechnique("Normal", (byte)21);
      this.techniques[1] = this.shader.getTechnique("Masked", (byte)86);
      this.techniques[2] = this.shader.getTechnique("AlphaTex", (byte)24);

      // The loop bound 3 matches TECHNIQUE_COUNT. Each column written matches a *_SLOT constant,
      // for example column 5 is MUL_COLOUR_SLOT.
      for(int i = 0; i < 3; ++i) {
         int techniqueIndex = this.shader.getTechniqueIndex(this.techniques[i], 1570557261);
         this.techniqueHandles[i][0] = wvpUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][1] = spriteSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][2] = maskSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][5] = mulColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][6] = addColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][3] = spriteTexUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][4] = maskTexUniform.getHandle(techniqueIndex);
      }

      this.shader.setTechnique(this.techniques[0]);
      return true;
   }

   /**
    * Binds the shader, then uploads through the active row: the sprite texture on texture unit 0,
    * the projection into wvpMatrix, the sprite texture-coordinate matrix, and both colours. It
    * then sets the vertex buffer and layout and draws. Callers select the technique and set
    * activeHandles first, so the handles belong to the bound technique.
    */
   void applyRenderState(byte dummy) {
      this.shader.bind();
      this.shader.setTexture(this.activeHandles[1], 0, this.texture, (byte)1);
      // wvpMatrix is refilled on every call, so a change to the renderer's projection shows up at
      // the next draw.
      this.renderer.fillProjectionMatrix(this.wvpMatrix);
      this.shader.setMatrix(this.activeHandles[0], this.wvpMatrix, -2021272416);
      this.shader.setTextureMatrix(this.activeHandles[3], this.spriteTexMatrix, 765991683);
      this.shader.setVector4(this.activeHandles[5], this.mulColour.red, this.mulColour.green, this.mulColour.blue, this.mulColour.alpha, -1662195359);
      this.shader.setVector4(this.activeHandles[6], this.addColour.red, this.addColour.green, this.addColour.blue, this.addColour.alpha, -6497246);
      this.renderer.setVertexBuffer(0, this.shaderProgram);
      this.renderer.setVertexLayout(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Draws with the Normal technique: it selects Normal, uses the current technique index to pick
    * the handle row, and draws with only the sprite texture and no mask inputs.
    */
   @Override
   public void suspend() {
      this.shader.setTechnique(this.techniques[0]);
      // The row comes from the shader's current technique index. Rows were filled by loop
      // position, so this works only while that index equals the technique's position in
      // techniques.
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(1732924014)];
      this.applyRenderState((byte)34);
   }

   /**
    * Takes the same Normal-technique path as suspend.
    */
   @Override
   public void reset() {
      this.shader.setTechnique(this.techniques[0]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(2088238333)];
      this.applyRenderState((byte)79);
   }

   /**
    * Uses the same mode-to-colour mapping as scrollTo.
    */
   @Override
   public void setViewport(int mode, int argb) {
      switch(mode) {
      case 0:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 1:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(0);
         break;
      case 2:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 3:
         // Mode 3 keeps the alpha of argb in the multiplier and moves its RGB into the additive
         // colour.
         this.mulColour.setArgb(16777215 | argb & -16777216);
         this.addColour.setArgb(argb & 16777215);
         break;
      case 4:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(argb);
         this.addColour.normalize();
      }

   }

   /**
    * Uses the same mode-to-colour mapping as scrollTo.
    */
   @Override
   public void zoomTo(int mode, int argb) {
      switch(mode) {
      case 0:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 1:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(0);
         break;
      case 2:
         this.mulColour.setArgb(argb);
         this.addColour.setArgb(0);
         break;
      case 3:
         this.mulColour.setArgb(16777215 | argb & -16777216);
         this.addColour.setArgb(argb & 16777215);
         break;
      case 4:
         this.mulColour.setArgb(-1);
         this.addColour.setArgb(argb);
         this.addColour.normalize();
      }

   }

   /**
    * Draws with the Masked technique: it binds maskTexture on texture unit 1 through the
    * MaskSampler handle, uploads the mask texture-coordinate matrix, and then runs the shared
    * upload, which puts the sprite on unit 0.
    */
   @Override
   public void dispose() {
      this.shader.setTechnique(this.techniques[1]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(1062224701)];
      // The mask uploads come before applyRenderState because that method issues the draw at its
      // end; anything set after it would miss this draw.
      this.shader.setTexture(this.activeHandles[2], 1, this.maskTexture, (byte)1);
      this.shader.setTextureMatrix(this.activeHandles[4], this.maskTexMatrix, 765991683);
      this.applyRenderState((byte)82);
   }

   /**
    * techniques is allocated before loading because loadShaderHandles writes into it. The colours
    * are set here, so no colour-mode call is needed before the first draw. ShaderLoadException
    * propagates, so a failed load yields no instance.
    */
   public SpriteRenderPass(ShaderToolkit renderer) throws ShaderLoadException {
      super(renderer);
      this.techniques = new AbstractRenderer[3];
      this.mulColour = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
      this.addColour = new Color2(0.0F, 0.0F, 0.0F, 0.0F);
      this.loadShaderHandles((byte)57);
   }

   /**
    * Takes the same Normal-technique path as suspend.
    */
   @Override
   public void update() {
      this.shader.setTechnique(this.techniques[0]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(703472741)];
      this.applyRenderState((byte)70);
   }

   /**
    * Takes the same Masked-technique path as dispose.
    */
   @Override
   public void draw() {
      this.shader.setTechnique(this.techniques[1]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(1939340247)];
      this.shader.setTexture(this.activeHandles[2], 1, this.maskTexture, (byte)1);
      this.shader.setTextureMatrix(this.activeHandles[4], this.maskTexMatrix, 765991683);
      this.applyRenderState((byte)56);
   }

   /**
    * Takes the same Masked-technique path as dispose, with the mask uploads before the draw.
    */
   @Override
   public void start() {
      this.shader.setTechnique(this.techniques[1]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(1959311290)];
      this.shader.setTexture(this.activeHandles[2], 1, this.maskTexture, (byte)1);
      this.shader.setTextureMatrix(this.activeHandles[4], this.maskTexMatrix, 765991683);
      this.applyRenderState((byte)35);
   }

   /**
    * Takes the same Masked-technique path as dispose.
    */
   @Override
   public void flush() {
      this.shader.setTechnique(this.techniques[1]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(43017488)];
      this.shader.setTexture(this.activeHandles[2], 1, this.maskTexture, (byte)1);
      this.shader.setTextureMatrix(this.activeHandles[4], this.maskTexMatrix, 765991683);
      this.applyRenderState((byte)9);
   }

   /**
    * Takes the same Masked-technique path as dispose.
    */
   @Override
   public void resume() {
      this.shader.setTechnique(this.techniques[1]);
      this.activeHandles = this.techniqueHandles[this.shader.getCurrentTechniqueIndex(1335298139)];
      this.shader.setTexture(this.activeHandles[2], 1, this.maskTexture, (byte)1);
      this.shader.setTextureMatrix(this.activeHandles[4], this.maskTexMatrix, 765991683);
      this.applyRenderState((byte)110);
   }

   /**
    * Repeats the steps of loadShaderHandles, overwriting shader, techniques and every handle row;
    * a call after construction replaces the state the draw paths read.
    */
   boolean loadShaderHandlesB() throws ShaderLoadException {
      this.shader = ((ShaderToolkit) this.renderer).getShader("AbstractCanvas");
      UniformTarget wvpUniform = this.shader.getUniform("WVPMatrix", 1984522220);
      UniformTarget spriteSamplerUniform = this.shader.getUniform("SpriteSampler", 1550452025);
      UniformTarget maskSamplerUniform = this.shader.getUniform("MaskSampler", 892630586);
      UniformTarget mulColourUniform = this.shader.getUniform("MulColour", 982522740);
      UniformTarget addColourUniform = this.shader.getUniform("AddColour", 1014715677);
      UniformTarget spriteTexUniform = this.shader.getUniform("SpriteTexCoordMatrix", 1457578826);
      UniformTarget maskTexUniform = this.shader.getUniform("MaskTexCoordMatrix", 1269955505);
      this.techniques[0] = this.shader.getTechnique("Normal", (byte)98);
      this.techniques[1] = this.shader.getTechnique("Masked", (byte)116);
      this.techniques[2] = this.shader.getTechnique("AlphaTex", (byte)28);

      for(int i = 0; i < 3; ++i) {
         int techniqueIndex = this.shader.getTechniqueIndex(this.techniques[i], -1274870647);
         this.techniqueHandles[i][0] = wvpUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][1] = spriteSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][2] = maskSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][5] = mulColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][6] = addColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][3] = spriteTexUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][4] = maskTexUniform.getHandle(techniqueIndex);
      }

      this.shader.setTechnique(this.techniques[0]);
      return true;
   }

   /**
    * Also repeats the loading steps of loadShaderHandles and ends with the Normal technique
    * selected.
    */
   boolean loadShaderHandlesC() throws ShaderLoadException {
      this.shader = ((ShaderToolkit) this.renderer).getShader("AbstractCanvas");
      UniformTarget wvpUniform = this.shader.getUniform("WVPMatrix", 1230267485);
      UniformTarget spriteSamplerUniform = this.shader.getUniform("SpriteSampler", 1460451534);
      UniformTarget maskSamplerUniform = this.shader.getUniform("MaskSampler", 1171629782);
      UniformTarget mulColourUniform = this.shader.getUniform("MulColour", 1563228460);
      UniformTarget addColourUniform = this.shader.getUniform("AddColour", 1317869306);
      UniformTarget spriteTexUniform = this.shader.getUniform("SpriteTexCoordMatrix", 1710153583);
      UniformTarget maskTexUniform = this.shader.getUniform("MaskTexCoordMatrix", 983103057);
      this.techniques[0] = this.shader.getTechnique("Normal", (byte)16);
      this.techniques[1] = this.shader.getTechnique("Masked", (byte)6);
      this.techniques[2] = this.shader.getTechnique("AlphaTex", (byte)112);

      for(int i = 0; i < 3; ++i) {
         int techniqueIndex = this.shader.getTechniqueIndex(this.techniques[i], 1179040205);
         this.techniqueHandles[i][0] = wvpUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][1] = spriteSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][2] = maskSamplerUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][5] = mulColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][6] = addColourUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][3] = spriteTexUniform.getHandle(techniqueIndex);
         this.techniqueHandles[i][4] = maskTexUniform.getHandle(techniqueIndex);
      }

      this.shader.setTechnique(this.techniques[0]);
      return true;
   }

   /**
    * Performs the same upload and draw sequence as applyRenderState and also needs activeHandles
    * set beforehand.
    */
   void applyRenderStateAlt() {
      this.shader.bind();
      this.shader.setTexture(this.activeHandles[1], 0, this.texture, (byte)1);
      this.renderer.fillProjectionMatrix(this.wvpMatrix);
      this.shader.setMatrix(this.activeHandles[0], this.wvpMatrix, -2021272416);
      this.shader.setTextureMatrix(this.activeHandles[3], this.spriteTexMatrix, 765991683);
      this.shader.setVector4(this.activeHandles[5], this.mulColour.red, this.mulColour.green, this.mulColour.blue, this.mulColour.alpha, 1748300050);
      this.shader.setVector4(this.activeHandles[6], this.addColour.red, this.addColour.green, this.addColour.blue, this.addColour.alpha, 1956546586);
      this.renderer.setVertexBuffer(0, this.shaderProgram);
      this.renderer.setVertexLayout(this.renderState);
      this.renderer.drawPrimitives(SlotType.SLOT_0, this.priority, 2);
   }

   /**
    * Pushes the context's byteValue onto the int stack. The pointer advances first and the value
    * goes one slot below it, so the pointer ends one past the new top.
    */
   static final void pushByteField(ScriptStack stack, short dummy) {
      // the stack pointer is stored scaled by a multiplier
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.context.byteValue;
   }

   /**
    * Checks a friend request locally and queues an addFriend packet only if every check passes. A
    * null name, or one that normalizes to null, is dropped silently. A full list, a match against
    * a friend or ignore entry (current or previous name), or the local player's own name each send
    * a type-4 message instead.
    */
   public static final void addFriend(String name, byte dummy) {
      if(name != null) {
         // The request is rejected when the count is 200 or more, whatever isMember is.
         if(client.friendCount * 1674655335 >= 200 && !client.isMember || client.friendCount * 1674655335 >= 200) {
            HostNameResolver.sendSimpleCommand(4, FontLoader.friendListFull.translate(IcmpHolder.language, -588802873), -862573006);
         } else {
            // Both sides of every comparison go through normalizeText, so matching follows that
            // normalization rather than raw string equality.
            String normalizedName = ServerEnvironment.normalizeText(name, 2090771508);
            if(normalizedName != null) {
               // A match on a friend's current name, or on previousName when it is set, stops with
               // the already-on-list message.
               for(int i = 0; i < client.friendCount * 1674655335; ++i) {
                  ClientHelper friend = client.friends[i];
                  String candidate = ServerEnvironment.normalizeText(friend.name, 2144206021);
                  if(candidate != null && candidate.equals(normalizedName)) {
                     HostNameResolver.sendSimpleCommand(4, name + FontLoader.alreadyOnFriendList.translate(IcmpHolder.language, -588802873), -862573006);
                     return;
                  }

                  if(friend.previousName != null) {
                     candidate = ServerEnvironment.normalizeText(friend.previousName, 2142525474);
                     if(candidate != null && candidate.equals(normalizedName)) {
                        HostNameResolver.sendSimpleCommand(4, name + FontLoader.alreadyOnFriendList.translate(IcmpHolder.language, -588802873), -862573006);
                        return;
                     }
                  }
               }

               // A name on the ignore list is refused with a message that wraps the name between
               // the removeFromIgnore prefix and suffix texts.
               for(int i = 0; i < client.ignoreCount * 1825076179; ++i) {
                  ClientHelper ignored = client.ignores[i];
                  String candidate = ServerEnvironment.normalizeText(ignored.name, 2146089379);
                  if(candidate != null && candidate.equals(normalizedName)) {
                     HostNameResolver.sendSimpleCommand(4, FontLoader.removeFromIgnorePrefix.translate(IcmpHolder.language, -588802873) + name + FontLoader.removeFromIgnoreSuffix.translate(IcmpHolder.language, -588802873), -862573006);
                     return;
                  }

                  if(ignored.previousName != null) {
                     candidate = ServerEnvironment.normalizeText(ignored.previousName, 2088082307);
                     if(candidate != null && candidate.equals(normalizedName)) {
                        HostNameResolver.sendSimpleCommand(4, FontLoader.removeFromIgnorePrefix.translate(IcmpHolder.language, -588802873) + name + FontLoader.removeFromIgnoreSuffix.translate(IcmpHolder.language, -588802873), -862573006);
                        return;
                     }
                  }
               }

               // The local display name is normalized without a null check, so this step relies on
               // it normalizing to a non-null value.
               if(ServerEnvironment.normalizeText(ClientUtils.localPlayer.displayName, 2086757079).equals(normalizedName)) {
                  HostNameResolver.sendSimpleCommand(4, FontLoader.cannotAddSelf.translate(IcmpHolder.language, -588802873), -862573006);
               } else {
                  // The packet body is a length byte from StringEncoder.encodedLength followed by
                  // the string, and the packet is queued last on the connection.
                  NetworkConnection connection = ClientHelper.selectPanelByState(-1343199542);
                  OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.addFriend, connection.cipher, 2042017085);
                  // The length byte must be written before the string so the reader sees the
                  // length first.
                  packet.buffer.writeByte(StringEncoder.encodedLength(name, 381031917), -682532456);
                  packet.buffer.writeString(name, (byte)74);
                  connection.addPacketLast(packet, -1879027015);
               }
            } else {
               return;
            }
         }
      }

   }

   /**
    * Pushes FlagHolder.enabled as 1 or 0, using the same pointer advance as pushByteField.
    */
   static final void pushFlag(ScriptStack stack, int dummy) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = FlagHolder.enabled?1:0;
   }
}
