/**
 * Keeps the client's fixed interface texts as shared LocalizedText constants, each built from its
 * English wording, together with a font metrics loader and one script op. Menu code reads a text
 * for the current language, as openMenuAt does with menuTitle through lookup(IcmpHolder.language,
 * ...). loadFont reads one file from the font archive and wraps its bytes in a RenderContext, and
 * returns null when the file is absent. fontContext is a shared slot for such metrics. The op
 * handler always throws.
 */
public class FontLoader {
   // The English texts; the other languages show them too.
   public static LocalizedText DEFAULT = new LocalizedText("Unable to find ");
   /**
    * Starts with a space, so it reads as one sentence when it is appended directly after a name.
    */
   public static LocalizedText alreadyInListText = new LocalizedText(" is already on your ignore list.");
   public static LocalizedText alreadyOnFriendList = new LocalizedText(" is already on your friend list.");
   public static LocalizedText attackLabel = new LocalizedText("Attack");
   public static LocalizedText cancelLabel = new LocalizedText("Cancel");
   public static LocalizedText cannotAddSelf = new LocalizedText("You can't add yourself to your own friend list.");
   /**
    * commandError, errorMessage and errorText hold the same wording as separate objects, so
    * changing one leaves the other two as they are.
    */
   public static LocalizedText commandError = new LocalizedText("There was an error executing this command.");
   public static LocalizedText countSuffixText = new LocalizedText(" more options");
   /**
    * Each colour and effect prefix keeps its trailing colon as part of its text.
    */
   public static LocalizedText cyanPrefix = new LocalizedText("cyan:");
   /**
    * Holds the same wording as menuTitle, which openMenuAt measures for the title width; the two
    * are separate objects.
    */
   public static LocalizedText defaultFontLoader = new LocalizedText("Choose Option");
   public static LocalizedText defaultOption = new LocalizedText("Examine");
   public static LocalizedText errorMessage = new LocalizedText("There was an error executing this command.");
   public static LocalizedText errorText = new LocalizedText("There was an error executing this command.");
   public static LocalizedText flash1Prefix = new LocalizedText("flash1:");
   public static LocalizedText flash2Prefix = new LocalizedText("flash2:");
   public static LocalizedText flash3Prefix = new LocalizedText("flash3:");
   /**
    * Not a text: a shared slot for font metrics of the type loadFont returns, null until assigned.
    */
   public static RenderContext fontContext;
   /**
    * A single space; targetText holds the same text.
    */
   public static LocalizedText fontLoader = new LocalizedText(" ");
   public static LocalizedText friendListFull = new LocalizedText("Your friend list is full.");
   public static LocalizedText friendListFullText = new LocalizedText("Your ignore list is full.");
   public static LocalizedText glow1Prefix = new LocalizedText("glow1:");
   public static LocalizedText glow2Prefix = new LocalizedText("glow2:");
   public static LocalizedText glow3Prefix = new LocalizedText("glow3:");
   public static LocalizedText greenPrefix = new LocalizedText("green:");
   /**
    * guestLabel and loggedInLabel both hold level-, ending in a dash with no space.
    */
   public static LocalizedText guestLabel = new LocalizedText("level-");
   public static LocalizedText instance = new LocalizedText("Please wait...");
   /**
    * kiloSuffix and megaSuffix are single letters with no space before them.
    */
   public static LocalizedText kiloSuffix = new LocalizedText("K");
   public static LocalizedText levelLabel = new LocalizedText("Yourself");
   public static LocalizedText logHeaderText = new LocalizedText("Console");
   public static LocalizedText loggedInLabel = new LocalizedText("level-");
   public static LocalizedText megaSuffix = new LocalizedText("M");
   public static LocalizedText menuTitle = new LocalizedText("Choose Option");
   public static LocalizedText purplePrefix = new LocalizedText("purple:");
   public static LocalizedText redPrefix = new LocalizedText("red:");
   /**
    * The prefixes removeFromIgnorePrefix and whisperPrefixText end with a space, and their suffix
    * texts start with one, so a name can sit between each pair directly.
    */
   public static LocalizedText removeFromIgnorePrefix = new LocalizedText("Please remove ");
   public static LocalizedText removeFromIgnoreSuffix = new LocalizedText(" from your ignore list first.");
   public static LocalizedText scrollPrefix = new LocalizedText("scroll:");
   public static LocalizedText selfAddText = new LocalizedText("You can't add yourself to your own ignore list.");
   public static LocalizedText shakePrefix = new LocalizedText("shake:");
   public static LocalizedText skullLabel = new LocalizedText("skull-");
   public static LocalizedText slidePrefix = new LocalizedText("slide:");
   public static LocalizedText targetText = new LocalizedText(" ");
   public static LocalizedText toolkitChange = new LocalizedText("Changing toolkit");
   public static LocalizedText unknownCommand = new LocalizedText("Unknown command: ");
   public static LocalizedText wave2Prefix = new LocalizedText("wave2:");
   public static LocalizedText wavePrefix = new LocalizedText("wave:");
   public static LocalizedText whisperPrefixText = new LocalizedText("Please remove ");
   public static LocalizedText whisperSuffixText = new LocalizedText(" from your friend list first.");
   public static LocalizedText whitePrefix = new LocalizedText("white:");
   public static LocalizedText yellowPrefix = new LocalizedText("yellow:");

   /** The metrics of font id, read from the font archive; null when its file is not there. */
   public static RenderContext loadFont(ArchiveCache archive, int id, int dummy) {
      // A null from readGroupDataSingle becomes a null result; any other array, even an empty one,
      // is handed to RenderContext.
      byte[] data = archive.readGroupDataSingle(id, (byte)0);
      return data == null ? null : new RenderContext(data);
   }

   static final void handleOpcode9(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 9 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
