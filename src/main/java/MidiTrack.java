/**
 * Reads a Standard MIDI File from a byte array and steps through its tracks event by event,
 * merging them in time order. A load method reads the header and chunk list into per-track start
 * offsets. A seek method then puts every track back at its start and reads its first delta, so
 * trackDelays holds each track's tick for its next event. Callers pick the track with the smallest
 * delay, restore its offset into the shared buffer, read an event and delta, and save the offset
 * back. Tempo changes adjust timeBase so tick-to-time conversion stays continuous.
 */
public class MidiTrack {
   // Number of data bytes following a channel status byte, indexed by (status - 128).
   static byte[] eventDataLengths = new byte[128];
   /**
    * Offset of each track chunk's body, recorded while the chunks are scanned; every seek restarts
    * each track from here.
    */
   int[] trackStarts;
   /**
    * Return code of decodeEventBody for meta type 47. META_TEMPO, META_OTHER and EVENT_NONE name
    * the other small codes from decodeEventBody and readEvent. They never clash with channel
    * events, which keep a status of 128 or more in the low byte.
    */
   static final int META_END = 1;
   /**
    * Saved read offset per track. A track counts as active while this is non-negative, and the
    * track-selection and all-done checks rely on that.
    */
   int[] trackOffsets;
   /**
    * Tick of each track's next event, counted from the track start: seeks reset it to 0 and each
    * delta read is added on.
    */
   int[] trackDelays;
   int ticksPerBeat;
   /**
    * Multiplier applied to ticks by getTimeMicros. Loads set it to 500000 and a meta type 81 event
    * replaces it.
    */
   int tempo;
   static final int DEFAULT_TEMPO = 500000;
   /**
    * Added to ticks * tempo. A tempo change shifts it so that times before and after the change
    * line up.
    */
   long timeBase;
   /**
    * One buffer is shared by all tracks and only its position changes per track, so a track's
    * offset must be saved before another track is read.
    */
   RSByteBuffer buffer = new RSByteBuffer((byte[])null);
   /**
    * Last status byte seen per track, reused when an event starts with a data byte; seeks reset it
    * to 0.
    */
   int[] runningStatus;
   static final int META_TEMPO = 2;
   static final int EVENT_NONE = 0;
   static final int META_OTHER = 3;

   /**
    * Reads one event at the buffer's current position, so the track's offset must have been
    * restored first; see readEvent.
    */
   int pollEvent(int i) {
      return this.readEvent(i);
   }

   /**
    * Parses the header and chunk list at once. Events still need a seek before they can be read.
    */
   MidiTrack(byte[] data) {
      this.parseHeader(data);
   }

   /**
    * Example: timeBase 0, tempo 500000 and 96 ticks give 48,000,000. Nothing here divides by
    * ticksPerBeat.
    */
   long getTimeMicros(int ticks) {
      return this.timeBase + (long)ticks * (long)this.tempo;
   }

   /**
    * Returns the active track with the smallest delay. The strict < gives ties to the lowest
    * index, and -1 comes back when no track is active.
    */
   int findNextTrack() {
      int trackCount = this.trackOffsets.length;
      int earliest = -1;
      int minDelay = Integer.MAX_VALUE;

      for(int track = 0; track < trackCount; ++track) {
         if (this.trackOffsets[track] >= 0 && this.trackDelays[track] < minDelay) {
            earliest = track;
            minDelay = this.trackDelays[track];
         }
      }

      return earliest;
   }

   /**
    * True only after some load method has set the buffer data; release, dispose and close clear it
    * again.
    */
   boolean isBufferLoaded() {
      if(this.buffer.data != null) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True when every stored offset is negative, and also when there are zero tracks.
    */
   boolean allTracksDone() {
      int trackCount = this.trackOffsets.length;

      for(int track = 0; track < trackCount; ++track) {
         if(this.trackOffsets[track] >= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Sets the shared buffer's position from the track's saved offset, using the same multiplier as
    * every other load of a stored offset.
    */
   void seekTrack(int track) {
      this.buffer.position = this.trackOffsets[track] * -1614012901;
   }

   /**
    * Stores the current position as this track's offset. It is called after reading so the next
    * restore resumes from there.
    */
   void saveTrackPosition(int track) {
      this.trackOffsets[track] = this.buffer.position * -463893485;
   }

   /**
    * Sets the buffer's position to a fixed value; data and track state are untouched.
    */
   void resetBuffer() {
      this.buffer.position = 1614012901;
   }

   /**
    * Sets the data, reads the track count and then ticksPerBeat from the header, and resets the
    * tempo to 500000.
    */
   void loadData(byte[] data) {
      this.buffer.data = data;
      this.buffer.position = 1039740174;
      int trackCount = this.buffer.readUnsignedShort(888112418);
      this.ticksPerBeat = this.buffer.readUnsignedShort(-681210886);
      this.tempo = 500000;
      this.trackStarts = new int[trackCount];
      int track = 0;

      // Only matching chunks count toward trackCount, and every chunk is skipped by its length, so
      // other chunks between tracks are passed over.
      while (track < trackCount) {
         int chunkId = this.buffer.readInt((byte)2);
         int chunkLength = this.buffer.readInt((byte)2);
         // track chunk ("MTrk")
         if (chunkId == 1297379947) {
            this.trackStarts[track] = this.buffer.position * -463893485;
            ++track;
         }

         this.buffer.position += chunkLength * -1614012901;
      }

      this.timeBase = 0L;
      // Offsets begin at each track's first delta, which has not been read yet. A seek method
      // reads it before any event is decoded.
      this.trackOffsets = new int[trackCount];

      for(int i = 0; i < trackCount; ++i) {
         this.trackOffsets[i] = this.trackStarts[i];
      }

      this.trackDelays = new int[trackCount];
      this.runningStatus = new int[trackCount];
   }

   int fetchEvent(int track) {
      return this.readEvent(track);
   }

   MidiTrack() {}

   /**
    * Decodes the event body after its status. It returns 1, 2 or 3 for meta events, or the packed
    * status and data bytes for other statuses.
    */
   int decodeEventBody(int track, int status) {
      // Status 255 is a meta event, so a type byte and a length value follow.
      if (status == 255) {
         int metaType = this.buffer.readUnsignedByte();
         int length = this.buffer.readVarInt(2133846002);
         // Type 47 ends the track: its body is skipped and 1 is returned. The track's offset is
         // not made negative here.
         if (metaType == 47) {
            this.buffer.position += length * -1614012901;
            return 1;
         }

         if (metaType == 81) {
            int newTempo = this.buffer.readMedium((byte)0);
            length -= 3;
            int delay = this.trackDelays[track];

            // Keeps the time at the change point fixed. With timeBase 0, tempo 500000, delay 96
            // and a new tempo of 400000, timeBase becomes 9,600,000, and 9,600,000 + 96 * 400000
            // still equals 96 * 500000.
            this.timeBase += (long)delay * (long)(this.tempo - newTempo);
            this.tempo = newTempo;
            // Skips whatever remains of the body after the three subtracted from length.
            this.buffer.position += length * -1614012901;
            return 2;
         }

         this.buffer.position += length * -1614012901;
         return 3;
      } else {
         // Index is status - 128. For example, status 192 maps to index 64, which has one data
         // byte.
         byte dataLength = eventDataLengths[status - 128];
         int event = status;
         if (dataLength >= 1) {
            // Packs the status into bits 0-7, the first data byte into bits 8-15 and the second
            // into bits 16-23. Status 144 with data 60 and 100 gives 144 + 15360 + 6553600 =
            // 6569104.
            event = status | this.buffer.readUnsignedByte() << 8;
         }

         if (dataLength >= 2) {
            event |= this.buffer.readUnsignedByte() << 16;
         }

         return event;
      }
   }

   /**
    * Same header and chunk scan as loadData; the one-argument constructor calls this.
    */
   void parseHeader(byte[] data) {
      this.buffer.data = data;
      this.buffer.position = 1039740174;
      int trackCount = this.buffer.readUnsignedShort(888112418);
      this.ticksPerBeat = this.buffer.readUnsignedShort(-681210886);
      this.tempo = 500000;
      this.trackStarts = new int[trackCount];
      int track = 0;

      while (track < trackCount) {
         int chunkId = this.buffer.readInt((byte)2);
         int chunkLength = this.buffer.readInt((byte)2);
         // track chunk ("MTrk")
         if (chunkId == 1297379947) {
            this.trackStarts[track] = this.buffer.position * -463893485;
            ++track;
         }

         this.buffer.position += chunkLength * -1614012901;
      }

      this.timeBase = 0L;
      this.trackOffsets = new int[trackCount];

      for(int i = 0; i < trackCount; ++i) {
         this.trackOffsets[i] = this.trackStarts[i];
      }

      this.trackDelays = new int[trackCount];
      this.runningStatus = new int[trackCount];
   }

   int findEarliestTrack() {
      int trackCount = this.trackOffsets.length;
      int earliest = -1;
      int minDelay = Integer.MAX_VALUE;

      for(int track = 0; track < trackCount; ++track) {
         if (this.trackOffsets[track] >= 0 && this.trackDelays[track] < minDelay) {
            earliest = track;
            minDelay = this.trackDelays[track];
         }
      }

      return earliest;
   }

   boolean isFinished() {
      int trackCount = this.trackOffsets.length;

      for(int track = 0; track < trackCount; ++track) {
         if(this.trackOffsets[track] >= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Sets timeBase to the given value and rewinds every track to its start, clearing delays and
    * running status. It then reads each first delta and saves the resulting offset.
    */
   void seekToTime(long time) {
      this.timeBase = time;
      int trackCount = this.trackOffsets.length;

      for(int track = 0; track < trackCount; ++track) {
         this.trackDelays[track] = 0;
         this.runningStatus[track] = 0;
         // Each track restarts from its chunk body whatever the time value is; time only becomes
         // timeBase.
         this.buffer.position = this.trackStarts[track] * -1614012901;
         this.readTrackDelay(track);
         this.trackOffsets[track] = this.buffer.position * -463893485;
      }

   }

   int findMinDelayTrack() {
      int trackCount = this.trackOffsets.length;
      int earliest = -1;
      int minDelay = Integer.MAX_VALUE;

      for(int track = 0; track < trackCount; ++track) {
         if (this.trackOffsets[track] >= 0 && this.trackDelays[track] < minDelay) {
            earliest = track;
            minDelay = this.trackDelays[track];
         }
      }

      return earliest;
   }

   /**
    * Drops the data and every per-track array. Afterwards isLoaded is false, and any method that
    * reads trackOffsets.length throws a NullPointerException.
    */
   void release() {
      this.buffer.data = null;
      this.trackStarts = null;
      this.trackOffsets = null;
      this.trackDelays = null;
      this.runningStatus = null;
   }

   void dispose() {
      this.buffer.data = null;
      this.trackStarts = null;
      this.trackOffsets = null;
      this.trackDelays = null;
      this.runningStatus = null;
   }

   void close() {
      this.buffer.data = null;
      this.trackStarts = null;
      this.trackOffsets = null;
      this.trackDelays = null;
      this.runningStatus = null;
   }

   int findFirstReadyTrack() {
      int trackCount = this.trackOffsets.length;
      int earliest = -1;
      int minDelay = Integer.MAX_VALUE;

      for(int track = 0; track < trackCount; ++track) {
         if (this.trackOffsets[track] >= 0 && this.trackDelays[track] < minDelay) {
            earliest = track;
            minDelay = this.trackDelays[track];
         }
      }

      return earliest;
   }

   /**
    * Reads the count from trackOffsets, so it needs a prior load.
    */
   int getTrackCount() {
      return this.trackOffsets.length;
   }

   void restoreTrack(int track) {
      this.buffer.position = this.trackOffsets[track] * -1614012901;
   }

   void rewindTrack(int track) {
      this.buffer.position = this.trackOffsets[track] * -1614012901;
   }

   void storeTrack(int track) {
      this.trackOffsets[track] = this.buffer.position * -463893485;
   }

   void saveTrack(int track) {
      this.trackOffsets[track] = this.buffer.position * -463893485;
   }

   void rewindBuffer() {
      this.buffer.position = 1614012901;
   }

   void clearBuffer() {
      this.buffer.position = 1614012901;
   }

   /**
    * Same scan as loadData and parseHeader: header fields first, then chunk offsets, then fresh
    * per-track arrays.
    */
   void initTracks(byte[] data) {
      this.buffer.data = data;
      this.buffer.position = 1039740174;
      int trackCount = this.buffer.readUnsignedShort(888112418);
      this.ticksPerBeat = this.buffer.readUnsignedShort(-681210886);
      this.tempo = 500000;
      this.trackStarts = new int[trackCount];
      int track = 0;

      while (track < trackCount) {
         int chunkId = this.buffer.readInt((byte)2);
         int chunkLength = this.buffer.readInt((byte)2);
         // track chunk ("MTrk")
         if (chunkId == 1297379947) {
            this.trackStarts[track] = this.buffer.position * -463893485;
            ++track;
         }

         this.buffer.position += chunkLength * -1614012901;
      }

      this.timeBase = 0L;
      this.trackOffsets = new int[trackCount];

      for(int i = 0; i < trackCount; ++i) {
         this.trackOffsets[i] = this.trackStarts[i];
      }

      this.trackDelays = new int[trackCount];
      this.runningStatus = new int[trackCount];
   }

   /**
    * Reads the next delta at the current position and adds it to the track's running tick.
    */
   void accumulateDelay(int track) {
      int delta = this.buffer.readVarInt(1997025793);
      this.trackDelays[track] += delta;
   }

   boolean isLoaded() {
      if (this.buffer.data != null) {
         return true;
      } else {
         return false;
      }
   }

   int nextEvent(int track) {
      return this.readEvent(track);
   }

   void seekTime(long time) {
      this.timeBase = time;
      int trackCount = this.trackOffsets.length;

      for (int track = 0; track < trackCount; ++track) {
         this.trackDelays[track] = 0;
         this.runningStatus[track] = 0;
         this.buffer.position = this.trackStarts[track] * -1614012901;
         this.readTrackDelay(track);
         this.trackOffsets[track] = this.buffer.position * -463893485;
      }

   }

   int peekEvent(int track) {
      return this.readEvent(track);
   }

   int advanceEvent(int track) {
      return this.readEvent(track);
   }

   int decodeMidiEvent(int track, int status) {
      if(status == 255) {
         int metaType = this.buffer.readUnsignedByte();
         int length = this.buffer.readVarInt(2095705367);
         if(metaType == 47) {
            this.buffer.position += length * -1614012901;
            return 1;
         } else if(metaType == 81) {
            int newTempo = this.buffer.readMedium((byte)0);
            length -= 3;
            int delay = this.trackDelays[track];

            this.timeBase += (long)delay * (long)(this.tempo - newTempo);
            this.tempo = newTempo;
            this.buffer.position += length * -1614012901;
            return 2;
         } else {
            this.buffer.position += length * -1614012901;
            return 3;
         }
      } else {
         byte dataLength = eventDataLengths[status - 128];
         int event = status;
         if(dataLength >= 1) {
            event = status | this.buffer.readUnsignedByte() << 8;
         }

         if(dataLength >= 2) {
            event |= this.buffer.readUnsignedByte() << 16;
         }

         return event;
      }
   }

   int decodeEventData(int track, int status) {
      if (status == 255) {
         int metaType = this.buffer.readUnsignedByte();
         int length = this.buffer.readVarInt(2113294925);
         if (metaType == 47) {
            this.buffer.position += length * -1614012901;
            return 1;
         }

         if (metaType == 81) {
            int newTempo = this.buffer.readMedium((byte) 0);
            length -= 3;
            int delay = this.trackDelays[track];

            this.timeBase += (long)delay * (long)(this.tempo - newTempo);
            this.tempo = newTempo;
            this.buffer.position += length * -1614012901;
            return 2;
         }

         this.buffer.position += length * -1614012901;
         return 3;
      } else {
         byte dataLength = eventDataLengths[status - 128];
         int event = status;
         if (dataLength >= 1) {
            event = status | this.buffer.readUnsignedByte() << 8;
         }

         if (dataLength >= 2) {
            event |= this.buffer.readUnsignedByte() << 16;
         }

         return event;
      }
   }

   long getTimeMicrosAt(int ticks) {
      return this.timeBase + (long)ticks * (long)this.tempo;
   }

   /**
    * Used by every seek right after positioning a track, so each track's first delta is counted
    * before its first event.
    */
   void readTrackDelay(int track) {
      int delta = this.buffer.readVarInt(1936294500);
      this.trackDelays[track] += delta;
   }

   /**
    * Same logic as readEvent.
    */
   int readRunningEvent(int track) {
      int status = this.buffer.data[this.buffer.position * -463893485];
      if (status < 0) {
         status &= 255;
         this.runningStatus[track] = status;
         this.buffer.position -= 1614012901;
      } else {
         status = this.runningStatus[track];
      }

      if (status != 240 && status != 247) {
         return this.decodeEventBody(track, status);
      } else {
         int length = this.buffer.readVarInt(1915882388);
         if (status == 247 && length > 0) {
            int next = this.buffer.data[this.buffer.position * -463893485] & 255;
            if (next >= 241 && next <= 243 || next == 246 || next == 248 || next >= 250 && next <= 252 || next == 254) {
               this.buffer.position -= 1614012901;
               this.runningStatus[track] = next;
               return this.decodeEventBody(track, next);
            }
         }

         this.buffer.position += length * -1614012901;
         return 0;
      }
   }

   /**
    * Decides the status (an explicit byte or the running status) and then decodes the rest of the
    * event.
    */
   int readEvent(int track) {
      // Java bytes are signed, so a value below 0 has its high bit set and is a status byte. A
      // data byte leaves the position as it is, so decodeEventBody reads it as the first data byte
      // under the track's saved status.
      int status = this.buffer.data[this.buffer.position * -463893485];
      if (status < 0) {
         status &= 255;
         this.runningStatus[track] = status;
         this.buffer.position -= 1614012901;
      } else {
         status = this.runningStatus[track];
      }

      // Statuses 240 and 247 carry a body prefixed by its length, which is skipped, and 0 is
      // returned.
      if (status != 240 && status != 247) {
         return this.decodeEventBody(track, status);
      } else {
         int length = this.buffer.readVarInt(2035479226);
         if (status == 247 && length > 0) {
            // Checks the byte at the current position; only a match below moves past it.
            int next = this.buffer.data[this.buffer.position * -463893485] & 255;
            // A listed status becomes the new running status and is decoded as an event. Its table
            // index is 113 to 126, so 241 reads one data byte, 242 two, 243 one and the rest none.
            if (next >= 241 && next <= 243 || next == 246 || next == 248 || next >= 250 && next <= 252 || next == 254) {
               this.buffer.position -= 1614012901;
               this.runningStatus[track] = next;
               return this.decodeEventBody(track, next);
            }
         }

         this.buffer.position += length * -1614012901;
         return 0;
      }
   }

   /**
    * Like allTracksDone: false as soon as any offset is non-negative.
    */
   boolean allTracksEnded() {
      int trackCount = this.trackOffsets.length;

      for(int track = 0; track < trackCount; ++track) {
         if(this.trackOffsets[track] >= 0) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same selection as findNextTrack, including -1 when nothing is active.
    */
   int findFirstTrack() {
      int trackCount = this.trackOffsets.length;
      int earliest = -1;
      int minDelay = Integer.MAX_VALUE;

      for(int track = 0; track < trackCount; ++track) {
         if (this.trackOffsets[track] >= 0 && this.trackDelays[track] < minDelay) {
            earliest = track;
            minDelay = this.trackDelays[track];
         }
      }

      return earliest;
   }

   /**
    * Same formula as getTimeMicros.
    */
   long getMicrosAtTick(int ticks) {
      return this.timeBase + (long)ticks * (long)this.tempo;
   }

   void resetPosition() {
      this.buffer.position = 1614012901;
   }

   long convertTicks(int ticks) {
      return this.timeBase + (long)ticks * (long)this.tempo;
   }

   int numTracks() {
      return this.trackOffsets.length;
   }

   /**
    * Same reset as seekToTime.
    */
   void seekToMicros(long time) {
      this.timeBase = time;
      int trackCount = this.trackOffsets.length;

      for(int track = 0; track < trackCount; ++track) {
         this.trackDelays[track] = 0;
         this.runningStatus[track] = 0;
         this.buffer.position = this.trackStarts[track] * -1614012901;
         this.readTrackDelay(track);
         this.trackOffsets[track] = this.buffer.position * -463893485;
      }

   }

   static {
      // Indexes 0-63 and 96-111 get two data bytes, 64-95 get one, 113 and 115 get one, and 114
      // gets two. Indexes 112 and 116-127 stay 0, so those statuses read no data bytes.
      eventDataLengths[0] = 2;
      eventDataLengths[1] = 2;
      eventDataLengths[2] = 2;
      eventDataLengths[3] = 2;
      eventDataLengths[4] = 2;
      eventDataLengths[5] = 2;
      eventDataLengths[6] = 2;
      eventDataLengths[7] = 2;
      eventDataLengths[8] = 2;
      eventDataLengths[9] = 2;
      eventDataLengths[10] = 2;
      eventDataLengths[11] = 2;
      eventDataLengths[12] = 2;
      eventDataLengths[13] = 2;
      eventDataLengths[14] = 2;
      eventDataLengths[15] = 2;
      eventDataLengths[16] = 2;
      eventDataLengths[17] = 2;
      eventDataLengths[18] = 2;
      eventDataLengths[19] = 2;
      eventDataLengths[20] = 2;
      eventDataLengths[21] = 2;
      eventDataLengths[22] = 2;
      eventDataLengths[23] = 2;
      eventDataLengths[24] = 2;
      eventDataLengths[25] = 2;
      eventDataLengths[26] = 2;
      eventDataLengths[27] = 2;
      eventDataLengths[28] = 2;
      eventDataLengths[29] = 2;
      eventDataLengths[30] = 2;
      eventDataLengths[31] = 2;
      eventDataLengths[32] = 2;
      eventDataLengths[33] = 2;
      eventDataLengths[34] = 2;
      eventDataLengths[35] = 2;
      eventDataLengths[36] = 2;
      eventDataLengths[37] = 2;
      eventDataLengths[38] = 2;
      eventDataLengths[39] = 2;
      eventDataLengths[40] = 2;
      eventDataLengths[41] = 2;
      eventDataLengths[42] = 2;
      eventDataLengths[43] = 2;
      eventDataLengths[44] = 2;
      eventDataLengths[45] = 2;
      eventDataLengths[46] = 2;
      eventDataLengths[47] = 2;
      eventDataLengths[48] = 2;
      eventDataLengths[49] = 2;
      eventDataLengths[50] = 2;
      eventDataLengths[51] = 2;
      eventDataLengths[52] = 2;
      eventDataLengths[53] = 2;
      eventDataLengths[54] = 2;
      eventDataLengths[55] = 2;
      eventDataLengths[56] = 2;
      eventDataLengths[57] = 2;
      eventDataLengths[58] = 2;
      eventDataLengths[59] = 2;
      eventDataLengths[60] = 2;
      eventDataLengths[61] = 2;
      eventDataLengths[62] = 2;
      eventDataLengths[63] = 2;
      eventDataLengths[64] = 1;
      eventDataLengths[65] = 1;
      eventDataLengths[66] = 1;
      eventDataLengths[67] = 1;
      eventDataLengths[68] = 1;
      eventDataLengths[69] = 1;
      eventDataLengths[70] = 1;
      eventDataLengths[71] = 1;
      eventDataLengths[72] = 1;
      eventDataLengths[73] = 1;
      eventDataLengths[74] = 1;
      eventDataLengths[75] = 1;
      eventDataLengths[76] = 1;
      eventDataLengths[77] = 1;
      eventDataLengths[78] = 1;
      eventDataLengths[79] = 1;
      eventDataLengths[80] = 1;
      eventDataLengths[81] = 1;
      eventDataLengths[82] = 1;
      eventDataLengths[83] = 1;
      eventDataLengths[84] = 1;
      eventDataLengths[85] = 1;
      eventDataLengths[86] = 1;
      eventDataLengths[87] = 1;
      eventDataLengths[88] = 1;
      eventDataLengths[89] = 1;
      eventDataLengths[90] = 1;
      eventDataLengths[91] = 1;
      eventDataLengths[92] = 1;
      eventDataLengths[93] = 1;
      eventDataLengths[94] = 1;
      eventDataLengths[95] = 1;
      eventDataLengths[96] = 2;
      eventDataLengths[97] = 2;
      eventDataLengths[98] = 2;
      eventDataLengths[99] = 2;
      eventDataLengths[100] = 2;
      eventDataLengths[101] = 2;
      eventDataLengths[102] = 2;
      eventDataLengths[103] = 2;
      eventDataLengths[104] = 2;
      eventDataLengths[105] = 2;
      eventDataLengths[106] = 2;
      eventDataLengths[107] = 2;
      eventDataLengths[108] = 2;
      eventDataLengths[109] = 2;
      eventDataLengths[110] = 2;
      eventDataLengths[111] = 2;
      eventDataLengths[113] = 1;
      eventDataLengths[114] = 2;
      eventDataLengths[115] = 1;
   }
}
