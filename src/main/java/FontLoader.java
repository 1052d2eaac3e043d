public class FontLoader {
   public static Object DEFAULT;
   public static Object alreadyInListText;
   public static Object alreadyOnFriendList;
   public static Object attackLabel;
   public static Object cannotAddSelf;
   public static Object commandError;
   public static Object countSuffixText;
   public static Object cyanPrefix;
   public static Object defaultFontLoader;
   public static Object defaultOption;
   public static Object errorMessage;
   public static Object errorText;
   public static Object flash1Prefix;
   public static Object flash2Prefix;
   public static Object flash3Prefix;
   public static RenderContext fontContext;
   public static Object fontLoader;
   public static Object friendListFull;
   public static Object friendListFullText;
   public static Object glow1Prefix;
   public static Object glow2Prefix;
   public static Object glow3Prefix;
   public static Object greenPrefix;
   public static Object guestLabel;
   public static Object instance;
   public static Object kiloSuffix;
   public static Object levelLabel;
   public static Object logHeaderText;
   public static Object loggedInLabel;
   public static Object megaSuffix;
   public static Object menuTitle;
   public static Object purplePrefix;
   public static Object redPrefix;
   public static Object removeFromIgnorePrefix;
   public static Object removeFromIgnoreSuffix;
   public static Object scrollPrefix;
   public static Object selfAddText;
   public static Object shakePrefix;
   public static Object skullLabel;
   public static Object slidePrefix;
   public static Object targetText;
   public static Object toolkitChange;
   public static Object unknownCommand;
   public static Object wave2Prefix;
   public static Object wavePrefix;
   public static Object whisperPrefixText;
   public static Object whisperSuffixText;
   public static Object whitePrefix;
   public static Object yellowPrefix;

   /** The metrics of font id, read from the font archive; null when its file is not there. */
   public static RenderContext loadFont(ArchiveCache archive, int id, int dummy) {
      byte[] data = archive.readGroupDataSingle(id, (byte)0);
      return data == null ? null : new RenderContext(data);
   }
}
