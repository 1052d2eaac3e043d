/*
 * Splits an Ogg byte source into its logical streams and feeds their packets to per-codec
 * decoders. Subclasses supply raw bytes through readInto. readNextStream turns those bytes into
 * pages and keys each stream by page serial number. The first beginning-of-stream page of each
 * serial chooses a Theora, Vorbis, text-track or empty decoder. decodeLoop walks pages in order
 * and paces video against the audio clock or wall time, and the close methods free every stream
 * and the shared libogg objects once. The static script-stack handlers, setComponentText and
 * drawSidebar are separate from the Ogg decoding path and use only their arguments and other
 * classes' static state.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;

public abstract class OggMediaDecoder {
   /**
    * Used as the cap on video frames pushed in one pass of the drain and decode loops, so a late
    * video clock can catch up by at most 10 frames per call.
    */
   static final int MAX_CLIENT_MILLIS = 10;
   /**
    * decodeLoop and decodeAll compare pending audio samples against the literal 50, the same value
    * as this constant.
    */
   static final int MAX_PENDING_SAMPLES = 50;
   /**
    * Set only by the close methods. Afterwards readNextStream throws IllegalStateException and the
    * decode loops stop at their next check.
    */
   boolean closed;
   /**
    * Stays true while the page last returned by readNextStream still has packets to hand out. A
    * decode pass that returns early leaves it set, so the next call finds the same stream by page
    * serial instead of reading a new page.
    */
   boolean pageStarted;
   /**
    * Set when readInto reports -1; from then on readNextStream returns null without reading.
    */
   boolean endOfInput;
   /**
    * Maps page serial numbers to their OggStream decoders; iteration goes through firstNode and
    * nextNode.
    */
   LinkedNodeTable streams;
   byte[] readBuffer;
   /**
    * Shared by every stream: the sync state buffers raw bytes, and page and packet are reused for
    * each pageOut and packetOut. A packet's contents are only valid until the next packetOut call
    * on any stream.
    */
   OggSyncState syncState;
   OggPage page;
   OggPacket packet;
   /**
    * Flipped by every toggle method; while true, the decode loops return without reading or
    * decoding anything.
    */
   boolean muted;
   /**
    * Set only by the first Theora and first Vorbis beginning-of-stream pages seen; stays null if
    * the input has no such stream.
    */
   TheoraStream theoraStream;
   VorbisStream vorbisStream;
   /**
    * Language requested for the selected text track; selectedKate is the matching stream, or null
    * until one with that language is found.
    */
   String kateTrack;
   OggTextTrackDecoder selectedKate;

   /**
    * Audio position when a Vorbis stream exists, else the Theora position, else 0.0. With no media
    * streams opened yet, the result is 0.0.
    */
   public double getBufferedTime(int seed) {
      if(this.vorbisStream != null) {
         return this.vorbisStream.getPlaybackPositionAtOffset(-1871583818);
      } else {
         return this.theoraStream != null?this.theoraStream.getPosition((byte) 9):0.0D;
      }
   }

   /**
    * Same fallback as getBufferedTime: Vorbis position, then Theora position, then 0.0.
    */
   public double getPlaybackPosition() {
      if(this.vorbisStream != null) {
         return this.vorbisStream.getPlaybackPositionAtOffset(-1919956312);
      } else {
         return this.theoraStream != null?this.theoraStream.getPosition((byte) 9):0.0D;
      }
   }

   public double getCurrentTime() {
      if(this.vorbisStream != null) {
         return this.vorbisStream.getPlaybackPositionAtOffset(-1428294303);
      } else {
         return this.theoraStream != null?this.theoraStream.getPosition((byte) 9):0.0D;
      }
   }

   public double getPlaybackTime() {
      if(this.vorbisStream != null) {
         return this.vorbisStream.getPlaybackPositionAtOffset(-1623715318);
      } else {
         return this.theoraStream != null?this.theoraStream.getPosition((byte) 9):0.0D;
      }
   }

   public double getCurrentTimeAlt() {
      if(this.vorbisStream != null) {
         return this.vorbisStream.getPlaybackPositionAtOffset(1931146904);
      } else {
         return this.theoraStream != null?this.theoraStream.getPosition((byte) 9):0.0D;
      }
   }

   public boolean isEndReached() {
      // True once input is finished (closed or end of input) and no Vorbis samples remain queued.
      // Example: endOfInput set but 12 samples pending gives false, so playback still runs until
      // the audio drains.
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-2127305195) <= 0);
   }

   /**
    * Same end test as isEndReached: closed or out of input, and no pending Vorbis samples.
    */
   public boolean isDrainedA() {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-1879634512) <= 0);
   }

   public boolean isEndReachedFlag(int seed) {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-1635519909) <= 0);
   }

   public boolean isDrainedB() {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-2019317997) <= 0);
   }

   public boolean isDrainedC() {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-1646740514) <= 0);
   }

   public boolean isDrainedD() {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-1887350816) <= 0);
   }

   public boolean isDrainedE() {
      return (this.closed || this.endOfInput) && (this.vorbisStream == null || this.vorbisStream.getPendingSamples(-1826079066) <= 0);
   }

   /**
    * Suspends or resumes the audio sink according to paused, if audio exists. It then flips muted
    * on every call whatever paused is, so two calls with paused true leave muted back at false
    * while the sink stays suspended.
    */
   public void toggleMuteState(boolean paused, int seed) {
      if(this.vorbisStream != null) {
         BufferedAudioStream sink = this.vorbisStream.getAudioSink(-406738663);
         if(sink != null) {
            sink.setSuspended(paused, 1492325043);
         }
      }

      this.muted = !this.muted;
   }

   /**
    * Same steps as toggleMuteState: forward paused to the audio sink, then flip muted.
    */
   public void toggleMuteFlag(boolean paused) {
      if(this.vorbisStream != null) {
         BufferedAudioStream sink = this.vorbisStream.getAudioSink(650228641);
         if(sink != null) {
            sink.setSuspended(paused, -518366188);
         }
      }

      this.muted = !this.muted;
   }

   public void toggleMute(boolean paused) {
      if(this.vorbisStream != null) {
         BufferedAudioStream sink = this.vorbisStream.getAudioSink(920102211);
         if(sink != null) {
            sink.setSuspended(paused, -400596999);
         }
      }

      this.muted = !this.muted;
   }

   /**
    * Closes at most once: each stream releases its resources and disposes its libogg state, then
    * the shared packet, page and sync state are disposed. Later calls do nothing because closed is
    * set last.
    */
   public void closeAll() {
      if(!this.closed) {
         for(OggStream stream = (OggStream)this.streams.firstNode(1916256590); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
            stream.releaseResources(815426314);
            stream.streamState.dispose();
         }

         this.packet.dispose();
         this.page.dispose();
         this.syncState.dispose();
         this.closed = true;
      }

   }

   /**
    * Same teardown as closeAll. If seed is -1 it returns inside the loop before releasing anything
    * and leaves closed false. The drain methods call it with -22 and 86.
    */
   public void closeWithCheck(byte seed) {
      if(!this.closed) {
         for(OggStream stream = (OggStream)this.streams.firstNode(2025488512); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
            if(seed == -1) {
               return;
            }

            stream.releaseResources(1414286158);
            stream.streamState.dispose();
         }

         this.packet.dispose();
         this.page.dispose();
         this.syncState.dispose();
         this.closed = true;
      }

   }

   public void closeStreams() {
      if(!this.closed) {
         for(OggStream stream = (OggStream)this.streams.firstNode(1935859524); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
            stream.releaseResources(1145740286);
            stream.streamState.dispose();
         }

         this.packet.dispose();
         this.page.dispose();
         this.syncState.dispose();
         this.closed = true;
      }

   }

   /**
    * Same once-only teardown as closeAll.
    */
   public void close() {
      if(!this.closed) {
         for(OggStream stream = (OggStream)this.streams.firstNode(1607459571); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
            stream.releaseResources(1115185495);
            stream.streamState.dispose();
         }

         this.packet.dispose();
         this.page.dispose();
         this.syncState.dispose();
         this.closed = true;
      }

   }

   /**
    * Passing null clears the selection. Otherwise the current track is kept if its language still
    * equals the request, and else the first text-track stream whose language matches is chosen. If
    * none matches yet, selectedKate stays null; pumpKateTracks reselects after each batch, so a
    * stream whose language becomes known later can still be picked.
    */
   public void setKateTrack(String track) {
      this.kateTrack = track;
      if(this.kateTrack == null) {
         this.selectedKate = null;
      } else {
         // getLanguage may return null until the track's headers are decoded; equals on the
         // non-null request handles that by returning false.
         if(this.selectedKate != null && !this.kateTrack.equals(this.selectedKate.getLanguage(-1786735465))) {
            this.selectedKate = null;
         }

         if(this.selectedKate == null) {
            for(OggStream stream = (OggStream)this.streams.firstNode(1321631864); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
               if(stream instanceof OggTextTrackDecoder) {
                  OggTextTrackDecoder kate = (OggTextTrackDecoder)stream;
                  if(this.kateTrack.equals(kate.getLanguage(785290546))) {
                     this.selectedKate = kate;
                     break;
                  }
               }
            }
         }

      }
   }

   /**
    * Same selection rules as setKateTrack; pumpKateTracks and the decode loops call this version
    * after new text packets arrive.
    */
   public void selectKateTrack(String track, int seed) {
      this.kateTrack = track;
      if(this.kateTrack == null) {
         this.selectedKate = null;
      } else {
         if(this.selectedKate != null && !this.kateTrack.equals(this.selectedKate.getLanguage(597144017))) {
            this.selectedKate = null;
         }

         if(this.selectedKate == null) {
            for(OggStream stream = (OggStream)this.streams.firstNode(1807419683); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
               if(stream instanceof OggTextTrackDecoder) {
                  OggTextTrackDecoder kate = (OggTextTrackDecoder)stream;
                  if(this.kateTrack.equals(kate.getLanguage(979002578))) {
                     this.selectedKate = kate;
                     break;
                  }
               }
            }
         }

      }
   }

   public OggTextTrackDecoder getSelectedKateTrack() {
      return this.selectedKate;
   }

   public OggTextTrackDecoder getSelectedKate() {
      return this.selectedKate;
   }

   public OggTextTrackDecoder getSelectedKateShort(short seed) {
      return this.selectedKate;
   }

   /**
    * Returns the stream that received the next complete page, or null when no page can be formed.
    * On null, endOfInput tells end of data apart from "no bytes available now". The page is
    * already fed into that stream's state by the time it returns, so callers only pull packets.
    */
   OggStream readNextStream(byte seed) throws IOException {
      if(this.closed) {
         throw new IllegalStateException();
      } else if(this.endOfInput) {
         return null;
      } else {
         while(true) {
            // A positive pageOut result means a whole page was taken from bytes already buffered;
            // otherwise more bytes are read below and the loop retries.
            if(this.syncState.pageOut(this.page) > 0) {
               int serial = this.page.getSerialNumber();
               if(this.page.isBOS()) {
                  OggStreamState streamState = new OggStreamState(serial);
                  if(!streamState.pageIn(this.page)) {
                     throw new IllegalStateException();
                  }

                  // packetPeek reads the first header packet without taking it out, so the chosen
                  // decoder still receives that header through its own packetOut later.
                  if(streamState.packetPeek(this.packet) != 1) {
                     throw new IllegalStateException();
                  }

                  OggStream stream;
                  // Only the first Theora and the first Vorbis stream are claimed for playback;
                  // later ones of the same codec go through the generic path below and end up as
                  // OggEmptyDecoder.
                  if(this.theoraStream == null && this.packet.isTheora()) {
                     this.theoraStream = new TheoraStream(streamState);
                     stream = this.theoraStream;
                  } else if(this.vorbisStream == null && this.packet.isVorbis()) {
                     this.vorbisStream = new VorbisStream(streamState);
                     stream = this.vorbisStream;
                  } else {
                     // The codec name follows the first byte of the header packet
                     byte[] data = this.packet.getData();
                     StringBuilder nameBuilder = new StringBuilder();

                     // Collects letters and digits from index 1 up to the first other byte.
                     // Example: data {0x80,'k','a','t','e',0,...} gives "kate", and only that
                     // exact name makes a text-track decoder.
                     for(int index = 1; index < data.length && Character.isLetterOrDigit((char)data[index]); ++index) {
                        nameBuilder.append((char)data[index]);
                     }

                     String codec = nameBuilder.toString();
                     if(codec.equals("kate")) {
                        stream = new OggTextTrackDecoder(streamState);
                     } else {
                        stream = new OggEmptyDecoder(streamState);
                     }
                  }

                  // Registering under the page serial lets later pages of this stream be routed by
                  // findNode.
                  this.streams.put(stream, serial);
                  return stream;
               }

               // A non-initial page is expected to belong to a serial whose beginning-of-stream
               // page was already registered here.
               OggStream existing = (OggStream)this.streams.findNode(serial);
               if(!existing.streamState.pageIn(this.page)) {
                  throw new IllegalStateException();
               }

               return existing;
            }

            // readInto's result drives the loop: -1 ends input for good, 0 returns null now
            // without setting endOfInput, and a positive count is appended to the sync buffer.
            int bytesRead = this.readInto(this.readBuffer, 198265834);
            if(bytesRead == -1) {
               this.endOfInput = true;
               return null;
            }

            if(bytesRead == 0) {
               return null;
            }

            if(!this.syncState.write(this.readBuffer, bytesRead)) {
               throw new RuntimeException("");
            }
         }
      }
   }

   /**
    * Same page-reading and stream-creation steps as readNextStream.
    */
   OggStream readStream() throws IOException {
      if(this.closed) {
         throw new IllegalStateException();
      } else if(this.endOfInput) {
         return null;
      } else {
         while(true) {
            if(this.syncState.pageOut(this.page) > 0) {
               int serial = this.page.getSerialNumber();
               if(this.page.isBOS()) {
                  OggStreamState streamState = new OggStreamState(serial);
                  if(!streamState.pageIn(this.page)) {
                     throw new IllegalStateException();
                  }

                  if(streamState.packetPeek(this.packet) != 1) {
                     throw new IllegalStateException();
                  }

                  OggStream stream;
                  if(this.theoraStream == null && this.packet.isTheora()) {
                     this.theoraStream = new TheoraStream(streamState);
                     stream = this.theoraStream;
                  } else if(this.vorbisStream == null && this.packet.isVorbis()) {
                     this.vorbisStream = new VorbisStream(streamState);
                     stream = this.vorbisStream;
                  } else {
                     byte[] data = this.packet.getData();
                     StringBuilder nameBuilder = new StringBuilder();

                     for(int index = 1; index < data.length && Character.isLetterOrDigit((char)data[index]); ++index) {
                        nameBuilder.append((char)data[index]);
                     }

                     String codec = nameBuilder.toString();
                     if(codec.equals("kate")) {
                        stream = new OggTextTrackDecoder(streamState);
                     } else {
                        stream = new OggEmptyDecoder(streamState);
                     }
                  }

                  this.streams.put(stream, serial);
                  return stream;
               }

               OggStream existing = (OggStream)this.streams.findNode(serial);
               if(!existing.streamState.pageIn(this.page)) {
                  throw new IllegalStateException();
               }

               return existing;
            }

            int bytesRead = this.readInto(this.readBuffer, 198265834);
            if(bytesRead == -1) {
               this.endOfInput = true;
               return null;
            }

            if(bytesRead == 0) {
               return null;
            }

            if(!this.syncState.write(this.readBuffer, bytesRead)) {
               throw new RuntimeException("");
            }
         }
      }
   }

   /**
    * Takes the next Theora packet, reading further pages until one is queued. Pages for other
    * streams go into their own states and wait there; a page for the selected text track triggers
    * a text pump. At end of input it drains everything instead, and with no bytes available it
    * returns without decoding a frame.
    */
   void fillTheoraPackets() throws IOException {
      while(this.theoraStream.streamState.packetOut(this.packet) != 1) {
         OggStream stream = this.readNextStream((byte) 0);
         if(stream == null) {
            if(this.endOfInput) {
               this.drainPackets(-1358896752);
            }
            return;
         }

         if(this.selectedKate == stream) {
            this.pumpKateTracks((short) -20889);
         }
      }

      this.theoraStream.submitPacket(this.packet, 611772074);
   }

   // True when the next video frame is due: the audio clock is past the video position,
   // or, without audio, the frame interval has elapsed.
   boolean isBufferFullNow(int seed) {
      if(this.vorbisStream != null) {
         // With audio, a Theora stream that is not yet ready always counts as due, so header
         // packets are pushed without waiting for the clock.
         return !this.theoraStream.isReady(1521785561) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(589731986);
         // A frame rate of 0 counts as always due. Example: at 25 fps the interval is 1000 / 25 =
         // 40, so with a last frame time of 1000 the next frame is due once Clock2.currentTime
         // reaches 1040.
         return 0.0D == frameRate || Clock2.currentTime(1548097735) >= this.theoraStream.getLastTime(-1189805718) + (double)1000.0F / frameRate;
      }
   }

   /**
    * Same due-frame test as isBufferFullNow.
    */
   boolean isBufferFull() {
      if(this.vorbisStream != null) {
         return !this.theoraStream.isReady(-2090683451) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(-1231012050);
         return 0.0D == frameRate || Clock2.currentTime(1412068797) >= this.theoraStream.getLastTime(1390390969) + (double)1000.0F / frameRate;
      }
   }

   boolean isBufferFullAfter() {
      if(this.vorbisStream != null) {
         return !this.theoraStream.isReady(-1605275093) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(708455257);
         return 0.0D == frameRate || Clock2.currentTime(1191523507) >= this.theoraStream.getLastTime(-2089769597) + (double)1000.0F / frameRate;
      }
   }

   boolean isBufferFullChecked() {
      if(this.vorbisStream != null) {
         return !this.theoraStream.isReady(-481152091) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(2123324846);
         return 0.0D == frameRate || Clock2.currentTime(1748060782) >= this.theoraStream.getLastTime(2010545711) + (double)1000.0F / frameRate;
      }
   }

   boolean isBufferFullTimed() {
      if(this.vorbisStream != null) {
         return !this.theoraStream.isReady(-1872641919) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(891258179);
         return 0.0D == frameRate || Clock2.currentTime(1646601459) >= this.theoraStream.getLastTime(1750450642) + (double)1000.0F / frameRate;
      }
   }

   boolean isBufferFullLive() {
      if(this.vorbisStream != null) {
         return !this.theoraStream.isReady(188194619) || this.getBufferedTime(-137122547) > this.theoraStream.getPosition((byte) 9);
      } else {
         double frameRate = this.theoraStream.getFrameRate(1559469434);
         return 0.0D == frameRate || Clock2.currentTime(1553004192) >= this.theoraStream.getLastTime(-216162852) + (double)1000.0F / frameRate;
      }
   }

   /**
    * Feeds each text-track stream while its packetCount value is at most 8, or while the media
    * position has passed the track's current end time. Each loop stops when the stream state has
    * no more packets. Reselecting afterwards lets a newly decoded language header satisfy the
    * requested track.
    */
   void pumpKateTracks(short seed) {
      for(OggStream stream = (OggStream)this.streams.firstNode(1907218709); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
         if(stream instanceof OggTextTrackDecoder) {
            OggTextTrackDecoder kate = (OggTextTrackDecoder)stream;

            // packetOut is checked last, so no packet is taken from the state unless it will be
            // submitted.
            while((kate.packetCount * -1936302219 <= 8 || this.getBufferedTime(-137122547) > kate.getEndTime(-891938922)) && kate.streamState.packetOut(this.packet) == 1) {
               kate.submitPacket(this.packet, 746385591);
            }
         }
      }

      this.selectKateTrack(this.kateTrack, 2110554267);
   }

   /**
    * Same text-track pumping and reselection as pumpKateTracks.
    */
   void pumpKateTracksAgain() {
      for(OggStream stream = (OggStream)this.streams.firstNode(1753814023); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
         if(stream instanceof OggTextTrackDecoder) {
            OggTextTrackDecoder kate = (OggTextTrackDecoder)stream;

            while((kate.packetCount * -1936302219 <= 8 || this.getBufferedTime(-137122547) > kate.getEndTime(-1434785319)) && kate.streamState.packetOut(this.packet) == 1) {
               kate.submitPacket(this.packet, 952519161);
            }
         }
      }

      this.selectKateTrack(this.kateTrack, 1905707308);
   }

   /**
    * Same text-track pumping and reselection as pumpKateTracks.
    */
   void drainKatePackets() {
      for(OggStream stream = (OggStream)this.streams.firstNode(1776500519); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
         if(stream instanceof OggTextTrackDecoder) {
            OggTextTrackDecoder kate = (OggTextTrackDecoder)stream;

            while((kate.packetCount * -1936302219 <= 8 || this.getBufferedTime(-137122547) > kate.getEndTime(-339581375)) && kate.streamState.packetOut(this.packet) == 1) {
               kate.submitPacket(this.packet, 684139964);
            }
         }
      }

      this.selectKateTrack(this.kateTrack, 2110431465);
   }

   /**
    * End-of-input flush: every stream except Theora gets all its queued packets. Then up to 10 due
    * video frames are decoded; when Theora runs dry the decoder closes, which lets isEndReached
    * turn true once audio drains.
    */
   void drainAllPackets() {
      for(OggStream stream = (OggStream)this.streams.firstNode(1709420014); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
         // Theora is skipped here so its frames stay paced by isBufferFullNow instead of being
         // decoded all at once.
         if(this.theoraStream != stream) {
            while(stream.streamState.packetOut(this.packet) == 1) {
               stream.submitPacket(this.packet, 794530581);
            }
         }
      }

      if(this.theoraStream != null) {
         for(int frame = 0; frame < MAX_CLIENT_MILLIS && this.isBufferFullNow(-144030176); ++frame) {
            if(this.theoraStream.streamState.packetOut(this.packet) != 1) {
               this.closeWithCheck((byte) -22);
               break;
            }

            this.theoraStream.submitPacket(this.packet, 553915907);
         }
      }

   }

   /**
    * Same end-of-input flush as drainAllPackets; the fill and decode methods call this one when
    * readNextStream reports end of input.
    */
   void drainPackets(int seed) {
      for(OggStream stream = (OggStream)this.streams.firstNode(1957276934); stream != null; stream = (OggStream)this.streams.nextNode(-233125164)) {
         if(this.theoraStream != stream) {
            while(stream.streamState.packetOut(this.packet) == 1) {
               stream.submitPacket(this.packet, 1655504756);
            }
         }
      }

      if(this.theoraStream != null) {
         for(int frame = 0; frame < MAX_CLIENT_MILLIS && this.isBufferFullNow(-144030176); ++frame) {
            if(this.theoraStream.streamState.packetOut(this.packet) != 1) {
               this.closeWithCheck((byte) 86);
               break;
            }

            this.theoraStream.submitPacket(this.packet, 1773085566);
         }
      }

   }

   /**
    * Does one slice of decoding and returns when a video frame has advanced, audio has enough
    * buffered, or no more input is available. Each pass uses the page in hand or reads a new one.
    * It hands the page to its stream and clears pageStarted only when that page is fully handled.
    */
   public void decodeLoop(byte seed) throws IOException {
      if(!this.muted) {
         while(!this.closed) {
            OggStream stream;
            if(!this.pageStarted) {
               stream = this.readNextStream((byte) 0);
               if(stream == null) {
                  if(this.endOfInput) {
                     this.drainPackets(461908732);
                  }
                  break;
               }

               // stream is non-null here, so this throw is never reached.
               if(stream == null) {
                  throw new IllegalStateException();
               }

               this.pageStarted = true;
            } else {
               stream = (OggStream)this.streams.findNode(this.page.getSerialNumber());
            }

            if(this.vorbisStream == stream) {
               // With 50 or more samples already queued, the pass stops with pageStarted still
               // true; the next call resumes this audio page once the sink has used some samples.
               if(this.vorbisStream.getPendingSamples(-1857243078) >= 50) {
                  break;
               }

               // Once the page runs out of packets, move on to the next page
               while(this.vorbisStream.streamState.packetOut(this.packet) == 1) {
                  this.vorbisStream.submitPacket(this.packet, 1003391711);
                  // Text tracks are pumped after every audio packet because their release test
                  // compares against the position that audio just advanced.
                  this.pumpKateTracks((short) 3833);
                  if(this.theoraStream != null) {
                     double previousPosition = this.theoraStream.getPosition((byte) 9);

                     // After each audio packet, up to 10 due video frames are decoded. fillTheora
                     // can close the decoder at end of input, hence the closed check.
                     for(int frame = 0; frame < MAX_CLIENT_MILLIS && this.isBufferFullNow(-144030176); ++frame) {
                        this.fillTheora((byte) 0);
                        if(this.closed) {
                           return;
                        }
                     }

                     // A rise in video position means at least one frame was produced. The call
                     // returns then so the frame can be shown, and the rest of this page's packets
                     // wait for the next call.
                     if(previousPosition < this.theoraStream.getPosition((byte) 9)) {
                        return;
                     }
                  }

                  if(this.vorbisStream.getPendingSamples(-1775785200) >= 50) {
                     return;
                  }
               }
            } else if(stream instanceof OggTextTrackDecoder) {
               this.pumpKateTracks((short) 15235);
            } else if(this.theoraStream == stream) {
               // Without audio, video is paced by wall time alone. With audio present, Theora
               // pages just sit in their stream state until the audio branch pulls frames through
               // fillTheora.
               if(this.vorbisStream == null && !this.muted) {
                  for(int frame = 0; frame < MAX_CLIENT_MILLIS && this.isBufferFullNow(-144030176); ++frame) {
                     this.fillTheora((byte) 0);
                     if(this.closed) {
                        return;
                     }
                  }

                  return;
               }
            } else {
               // Any other stream, including Vorbis or Theora streams beyond the first, has every
               // packet of its page submitted at once.
               while(stream.streamState.packetOut(this.packet) == 1) {
                  if(stream.packetCount * -1936302219 == 1 && stream instanceof OggTextTrackDecoder) {
                     this.selectKateTrack(this.kateTrack, 2115673723);
                  }

                  stream.submitPacket(this.packet, 1784662823);
               }
            }

            this.pageStarted = false;
         }

      }
   }

   /**
    * Same paced decoding as decodeLoop, with the frame cap written as the literal 10.
    */
   public void decodeAll() throws IOException {
      if(!this.muted) {
         while(!this.closed) {
            OggStream stream;
            if(!this.pageStarted) {
               stream = this.readNextStream((byte) 0);
               if(stream == null) {
                  if(this.endOfInput) {
                     this.drainPackets(-201291927);
                  }
                  break;
               }

               if(stream == null) {
                  throw new IllegalStateException();
               }

               this.pageStarted = true;
            } else {
               stream = (OggStream)this.streams.findNode(this.page.getSerialNumber());
            }

            if(this.vorbisStream == stream) {
               if(this.vorbisStream.getPendingSamples(-1650064976) >= 50) {
                  break;
               }

               while(this.vorbisStream.streamState.packetOut(this.packet) == 1) {
                  this.vorbisStream.submitPacket(this.packet, 1617789856);
                  this.pumpKateTracks((short) -6526);
                  if(this.theoraStream != null) {
                     double previousPosition = this.theoraStream.getPosition((byte) 9);

                     for(int frame = 0; frame < 10 && this.isBufferFullNow(-144030176); ++frame) {
                        this.fillTheora((byte) 0);
                        if(this.closed) {
                           return;
                        }
                     }

                     if(previousPosition < this.theoraStream.getPosition((byte) 9)) {
                        return;
                     }
                  }

                  if(this.vorbisStream.getPendingSamples(-1547701303) >= 50) {
                     return;
                  }
               }
            } else if(stream instanceof OggTextTrackDecoder) {
               this.pumpKateTracks((short) 13867);
            } else if(this.theoraStream == stream) {
               if(this.vorbisStream == null && !this.muted) {
                  for(int frame = 0; frame < 10 && this.isBufferFullNow(-144030176); ++frame) {
                     this.fillTheora((byte) 0);
                     if(this.closed) {
                        return;
                     }
                  }

                  return;
               }
            } else {
               while(stream.streamState.packetOut(this.packet) == 1) {
                  if(stream.packetCount * -1936302219 == 1 && stream instanceof OggTextTrackDecoder) {
                     this.selectKateTrack(this.kateTrack, 2016567455);
                  }

                  stream.submitPacket(this.packet, 1648589621);
               }
            }

            this.pageStarted = false;
         }

      }
   }

   public TheoraStream getTheoraStream(int seed) {
      return this.theoraStream;
   }

   public VorbisStream getVorbisStream(int seed) {
      return this.vorbisStream;
   }

   /** Starts loading the next input blocks before they are read. */
   public abstract void prefetchBlocks(byte unused);

   /**
    * Subclass hook that reads source bytes into buffer and returns a count.
    */
   abstract int readAvailable(byte[] buffer) throws IOException;

   /**
    * Must return the number of bytes placed in buffer, at most its length. It returns -1 at end of
    * data or 0 when nothing is available yet; readNextStream relies on these three cases.
    */
   abstract int readInto(byte[] buffer, int seed) throws IOException;

   abstract int readData(byte[] buffer) throws IOException;

   /**
    * Refuses to build a decoder unless the pridalix library is available. readBuffer holds
    * bufferSize bytes, the most read from the source in one call.
    */
   OggMediaDecoder(int bufferSize) {
      // The check comes before any libogg object is created, so a refused construction leaves
      // nothing to dispose.
      if(!SceneEntryManager.getSharedInterface(692977528).hasLibrary("pridalix", 434349602)) {
         throw new RuntimeException("");
      } else {
         this.readBuffer = new byte[bufferSize];
         this.syncState = new OggSyncState();
         this.page = new OggPage();
         this.packet = new OggPacket();
         this.streams = new LinkedNodeTable(8);
      }
   }

   /**
    * Same behaviour as fillTheoraPackets: read pages until a Theora packet is queued, then submit
    * it. Pages for other streams wait in their own states.
    */
   void fillTheora(byte seed) throws IOException {
      while(this.theoraStream.streamState.packetOut(this.packet) != 1) {
         OggStream stream = this.readNextStream((byte) 0);
         if(stream == null) {
            if(this.endOfInput) {
               this.drainPackets(-1289804148);
            }
            return;
         }

         if(this.selectedKate == stream) {
            this.pumpKateTracks((short) -16487);
         }
      }

      this.theoraStream.submitPacket(this.packet, 510861749);
   }

   /**
    * Reads three string arguments starting at the lowered object-stack pointer and one int from
    * the lowered int-stack pointer. Only an int equal to 1 becomes true, and that flag is passed
    * to Clock2.openLink together with a fixed true.
    */
   static final void runDialogCommand(ScriptStack stack, int seed) {
      stack.objectStackPointer -= -216098107;
      Clock2.openLink(((String)stack.objectStack[2010348583 * stack.objectStackPointer]), ((String)stack.objectStack[stack.objectStackPointer * 2010348583 + 1]), ((String)stack.objectStack[2010348583 * stack.objectStackPointer + 2]), stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1, true, (byte) 48);
   }

   static final void openComponent(ScriptStack stack, int seed) {
      // The popped id does double duty: it looks up the cached definition, and its high 16 bits
      // index widgetEntries. Example: id 0x00050003 uses widgetEntries[5].
      int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      LocationDefinition component = VarBitCache.getCachedObject(componentId, (byte) 54);
      WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
      ScriptOpcodes2.handleScriptOp(component, entries, stack, 1008744025);
   }

   /**
    * Draws the list frame and its title text at the menu position, then one row per entry. The
    * mouse snapshot's x and y are passed on to every row drawer as viewportWidth and
    * viewportHeight.
    */
   static void drawSidebar(Renderer renderer, int seed) {
      int borderColor = -10660793;
      SpawnEntityActor.drawFrame(renderer, MenuPosition.menuX * -1709647679, CameraState.menuY * -1924646847, ViewportSize.menuWidth * -340327661, AbstractRenderer.menuHeight * 184956947, borderColor, -16777216, 2113874565);
      BodyModelD.b12Font.drawText(FontLoader.defaultFontLoader.getText(IcmpHolder.language, -588802873), 3 + -1709647679 * MenuPosition.menuX, 14 + -1924646847 * CameraState.menuY, borderColor, -1, -1970911731);
      int viewportWidth = client.mouse.getSnapshotXOf(1068728860);
      int viewportHeight = client.mouse.getSnapshotYOf(211769698);
      int rowY;
      int row;
      ListEntry entry;
      if(!CameraState.useFlatList) {
         row = 0;

         // Flat entries are listed bottom-up
         for(entry = (ListEntry)CameraState.flatEntries.first((byte) 40); entry != null; entry = (ListEntry)CameraState.flatEntries.next((byte) -52)) {
            // Row r is placed (menuCount - 1 - r) row heights below the header line at offset 31.
            // Example: with 3 entries, the first listed entry is drawn at slot 2 and the third at
            // slot 0.
            rowY = 31 + -1924646847 * CameraState.menuY + CameraState.rowHeight * 231873195 * (CameraState.menuCount * 1213365523 - 1 - row);
            ScriptFlags.drawLabelledText(viewportWidth, viewportHeight, MenuPosition.menuX * -1709647679, CameraState.menuY * -1924646847, -340327661 * ViewportSize.menuWidth, AbstractRenderer.menuHeight * 184956947, rowY, entry, BodyModelD.b12Font, VarBitCache.b12Metrics, -1, -256, (byte) 39);
            ++row;
         }
      } else {
         row = 0;

         for(EntryGroup group = (EntryGroup)CameraState.groupedEntries.first((byte) 0); group != null; group = (EntryGroup)CameraState.groupedEntries.next(741153749)) {
            // Grouped rows run top-down: row r sits r row heights below offset 31.
            rowY = 31 + CameraState.menuY * -1924646847 + row * (CameraState.rowHeight * 231873195);
            // A group holding one entry is drawn as that single entry, the node after the list
            // head; larger groups are drawn as a group row.
            if(group.size * -750488055 == 1) {
               ScriptFlags.drawLabelledText(viewportWidth, viewportHeight, -1709647679 * MenuPosition.menuX, -1924646847 * CameraState.menuY, -340327661 * ViewportSize.menuWidth, 184956947 * AbstractRenderer.menuHeight, rowY, (ListEntry)group.entries.head.next, BodyModelD.b12Font, VarBitCache.b12Metrics, -1, -256, (byte) 86);
            } else {
               TextDrawer.drawRow(viewportWidth, viewportHeight, MenuPosition.menuX * -1709647679, -1924646847 * CameraState.menuY, ViewportSize.menuWidth * -340327661, 184956947 * AbstractRenderer.menuHeight, rowY, group, BodyModelD.b12Font, VarBitCache.b12Metrics, -1, -256, 749187320);
            }

            ++row;
         }

         // When a group is selected, a second frame with the group's name and its entries is drawn
         // at the group's own origin, using the same 14 and 31 offsets as the main list.
         if(CameraState.selectedGroup != null) {
            SpawnEntityActor.drawFrame(renderer, -2106890871 * WorldEntity.groupOffsetX, -619631993 * MenuOrigin.menuOriginY, LayoutMetrics.groupWidth * 1515517317, -430856589 * VarpStore.pendingCount, borderColor, -16777216, 1370258693);
            BodyModelD.b12Font.drawText(CameraState.selectedGroup.name, 3 + WorldEntity.groupOffsetX * -2106890871, -619631993 * MenuOrigin.menuOriginY + 14, borderColor, -1, -839280956);
            row = 0;

            for(entry = (ListEntry)CameraState.selectedGroup.entries.first((byte) 0); entry != null; entry = (ListEntry)CameraState.selectedGroup.entries.next(419722062)) {
               rowY = -619631993 * MenuOrigin.menuOriginY + 31 + CameraState.rowHeight * 231873195 * row;
               ScriptFlags.drawLabelledText(viewportWidth, viewportHeight, WorldEntity.groupOffsetX * -2106890871, MenuOrigin.menuOriginY * -619631993, LayoutMetrics.groupWidth * 1515517317, -430856589 * VarpStore.pendingCount, rowY, entry, BodyModelD.b12Font, VarBitCache.b12Metrics, -1, -256, (byte) 39);
               ++row;
            }
         }

      }
   }

   /**
    * Pushes the next stored match index as an unsigned 16-bit value and advances sharedIndex past
    * it. When there is no match array or every match has been consumed, it pushes -1 instead.
    * Example: a stored value of -1 is pushed as 65535 after masking with 0xffff.
    */
   static final void pushKateCount(ScriptStack stack, int seed) {
      if(ScriptOpcodes2.matchIndices != null && StatusKind.sharedIndex * -194427019 < RandomHelper.matchCount * 322411319) {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ScriptOpcodes2.matchIndices[(StatusKind.sharedIndex += 726536413) * -194427019 - 1] & '\uffff';
      } else {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
      }

   }

   static final void popUiState(ScriptStack stack, short seed) {
      // Passes the int read at the lowered int-stack pointer to ShapeFactory.refreshInterface.
      ShapeFactory.refreshInterface(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 1150048432);
   }

   /** Sets a client string variable from the server, as SET_VARC_STRING does. */
   static void setComponentText(int varcId, String text, short dummy) {
      if(VarcStore.values == null) {
         // The value array is created lazily on first use, sized from the cache's file count. An
         // id outside that size would throw ArrayIndexOutOfBoundsException on the store below.
         VarcStore.values = new Object[SecondaryCacheHolder.cache.fileCount * -110887103];
      }
      VarcStore.values[varcId] = text;
      // The changed-id log is indexed modulo 32 by the & 0x1f mask, so once more than 32 changes
      // are recorded, the oldest slots are overwritten.
      client.changedVarcs[(client.changedVarcCount += 1776973475) * 2047405323 - 1 & 0x1f] = varcId;
   }

   /**
    * Reads a string from the lowered object-stack pointer. When parseTriggerList returns non-null,
    * the string's last character is dropped before popArgs builds the argument list. The result is
    * stored on the component and marked as decoded.
    */
   static final void setComponentText(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int seed) {
      String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
      if(AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null) {
         text = text.substring(0, text.length() - 1);
      }

      component.argsUniform = QueueIterator.popArgs(text, stack, 978909052);
      component.scriptsDecoded = true;
   }
}
