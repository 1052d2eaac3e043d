public class FontLoader {
   // Each text is built empty.
   public static LocalizedText DEFAULT = new LocalizedText();
   public static LocalizedText alreadyInListText = new LocalizedText();
   public static LocalizedText alreadyOnFriendList = new LocalizedText();
   public static LocalizedText attackLabel = new LocalizedText();
   public static LocalizedText cannotAddSelf = new LocalizedText();
   public static LocalizedText commandError = new LocalizedText();
   public static LocalizedText countSuffixText = new LocalizedText();
   public static LocalizedText cyanPrefix = new LocalizedText();
   public static LocalizedText defaultFontLoader = new LocalizedText();
   public static LocalizedText defaultOption = new LocalizedText();
   public static LocalizedText errorMessage = new LocalizedText();
   public static LocalizedText errorText = new LocalizedText();
   public static LocalizedText flash1Prefix = new LocalizedText();
   public static LocalizedText flash2Prefix = new LocalizedText();
   public static LocalizedText flash3Prefix = new LocalizedText();
   public static RenderContext fontContext;
   public static LocalizedText fontLoader = new LocalizedText();
   public static LocalizedText friendListFull = new LocalizedText();
   public static LocalizedText friendListFullText = new LocalizedText();
   public static LocalizedText glow1Prefix = new LocalizedText();
   public static LocalizedText glow2Prefix = new LocalizedText();
   public static LocalizedText glow3Prefix = new LocalizedText();
   public static LocalizedText greenPrefix = new LocalizedText();
   public static LocalizedText guestLabel = new LocalizedText();
   public static LocalizedText instance = new LocalizedText();
   public static LocalizedText kiloSuffix = new LocalizedText();
   public static LocalizedText levelLabel = new LocalizedText();
   public static LocalizedText logHeaderText = new LocalizedText();
   public static LocalizedText loggedInLabel = new LocalizedText();
   public static LocalizedText megaSuffix = new LocalizedText();
   public static LocalizedText menuTitle = new LocalizedText();
   public static LocalizedText purplePrefix = new LocalizedText();
   public static LocalizedText redPrefix = new LocalizedText();
   public static LocalizedText removeFromIgnorePrefix = new LocalizedText();
   public static LocalizedText removeFromIgnoreSuffix = new LocalizedText();
   public static LocalizedText scrollPrefix = new LocalizedText();
   public static LocalizedText selfAddText = new LocalizedText();
   public static LocalizedText shakePrefix = new LocalizedText();
   public static LocalizedText skullLabel = new LocalizedText();
   public static LocalizedText slidePrefix = new LocalizedText();
   public static LocalizedText targetText = new LocalizedText();
   public static LocalizedText toolkitChange = new LocalizedText();
   public static LocalizedText unknownCommand = new LocalizedText();
   public static LocalizedText wave2Prefix = new LocalizedText();
   public static LocalizedText wavePrefix = new LocalizedText();
   public static LocalizedText whisperPrefixText = new LocalizedText();
   public static LocalizedText whisperSuffixText = new LocalizedText();
   public static LocalizedText whitePrefix = new LocalizedText();
   public static LocalizedText yellowPrefix = new LocalizedText();

   /** The metrics of font id, read from the font archive; null when its file is not there. */
   public static RenderContext loadFont(ArchiveCache archive, int id, int dummy) {
      byte[] data = archive.readGroupDataSingle(id, (byte)0);
      return data == null ? null : new RenderContext(data);
   }

   static final void handleOpcode9(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 9 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
