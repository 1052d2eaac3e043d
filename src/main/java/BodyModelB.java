/**
 * Loads a song step by step across repeated isLoaded calls. First its track comes from the
 * archive; then an instrument cache and a music player copied from AudioManager.stream are made.
 * The player is prepared with the song, the sample archive, the cache and 22050 until every
 * instrument is ready. Each finished step stays in a field, so a call that returns false resumes
 * from there. On success the player moves to stream and the loading fields are cleared. failed
 * latches when the archive's index is ready and lacks the group; isReady and nextStream both go
 * through isLoaded.
 */
public class BodyModelB {
   public static RenderContext defaultContext;
   public int musicId;
   public static RenderContext p11Metrics;

   // A song loaded ahead of playing: its track from the archive, and a music player made ready
   // with every instrument the song plays. musicId is kept scrambled.
   ArchiveCache archive;
   MidiSong song;
   MusicStream pendingStream;
   MusicStream stream;
   LocModelCache samples;
   /**
    * Set only when the index lacks the group; nothing here clears it again.
    */
   boolean failed;

   public BodyModelB(ArchiveCache archive, int musicId) {
      this.archive = archive;
      this.musicId = musicId * 2090488551;
   }

   /** True once the song and all its instruments are loaded; a later call goes on where one stopped. */
   boolean isLoaded(int dummy) {
      // Once loaded, later calls return at once without touching the archive.
      if (this.stream != null)
         return true;
      if (this.failed)
         return false;
      int id = this.musicId * 642556119;
      if (this.song == null) {
         // An archive whose index has no such group never gives the song.
         if (this.archive.ensureIndexReady((byte) 0) && !this.archive.isValidGroup(id, (byte) 0)) {
            this.failed = true;
            return false;
         }
         // A null track only means retry on a later call; failed is not set.
         this.song = MidiSong.loadTrack(this.archive, id, 0);
         if (this.song == null)
            return false;
      }
      // Created once and kept across calls until prepare succeeds, so instruments already loaded
      // are not fetched again.
      if (this.samples == null)
         this.samples = new LocModelCache(ConditionList.soundArchive, AudioArchiveHolder.instrumentArchive);
      if (this.pendingStream == null)
         this.pendingStream = SoundManager.copyOrCreateFilter(AudioManager.stream);
      // While this returns false, the same pendingStream and samples are retried on the next call.
      if (!this.pendingStream.prepare(this.song, AudioManager.sampleArchive, this.samples, 22050, (byte) 0))
         return false;
      this.stream = this.pendingStream;
      this.pendingStream = null;
      // The instrument cache is needed only while preparing, so clearing it lets it be collected.
      this.samples = null;
      return true;
   }

   boolean isReady(int dummy) {
      return this.isLoaded(dummy);
   }

   boolean hasFailed(byte dummy) {
      return this.failed;
   }

   /** The player made ready for the song, or null while it is still loading. */
   MusicStream nextStream(int dummy) {
      return this.isLoaded(dummy) ? this.stream : null;
   }

   /**
    * The loaded track, or null until the archive has given it.
    */
   MidiSong streamId(int dummy) {
      return this.song;
   }

   static final void handleOpcode216(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 216 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode438(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 438 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode629(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 629 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
