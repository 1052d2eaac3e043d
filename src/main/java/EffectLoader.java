/**
 * The loader of the floor definitions the world map is drawn with (LookupLoader.floorLoader). It
 * keeps the game, language and config archive it reads from; nothing in the code reads a
 * definition through it yet.
 */
public class EffectLoader {
   ClientState2 gameInfo;
   Language language;
   ArchiveCache archive;

   /**
    * Stores the three references as given, with no null checks; nothing else is set up.
    */
   public EffectLoader(ClientState2 gameInfo, Language language, ArchiveCache archive) {
      this.gameInfo = gameInfo;
      this.language = language;
      this.archive = archive;
   }
}
