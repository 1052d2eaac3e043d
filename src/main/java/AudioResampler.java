/**
 * <p>
 * Performs Continuous Time Resampling using Windowed Sinc Interpolation.
 * </p>
 */
public class AudioResampler {

    /**
     * The number of filter taps applied for each input sample.
     */
    static final int filterLength = 14;

    /**
     * Half of the {@link #filterLength}.
     */
    static final int halfFilterLength = 7;

    /**
     * The sample offset used when building the filters and added to the scaled output indices.
     */
    static final int delayOffset = 6;

    /**
     * The input rate divided by the gcd of both rates, stored encoded (read as {@code inputRatio * -188173209}).
     */
    int inputRatio;

    /**
     * The output rate divided by the gcd of both rates, stored encoded (read as {@code outputRatio * -629007571}).
     */
    int outputRatio;

    /**
     * A two-dimensional array of coefficient values. The major index represents different sample offsets (that is,
     * shifting the resampling times to the right), while the minor index is essentially the sinc function at that
     * offset (further modified by the windowing function).
     */
    int[][] coefficients;

    byte[] resampleBytes(byte[] samples) {
        if (coefficients != null) {
            // The output length is the input length scaled by outputRatio/inputRatio and
            // truncated, plus filterLength so the last input's 14 taps still land inside the
            // buffer. For 1000 samples with ratios 1 (input) and 2 (output) this gives 2000 + 14 =
            // 2014. The multiply is done in long so that long inputs do not overflow int before
            // the division.
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            // Each input sample is added into 14 consecutive output slots starting at outPos,
            // weighted by one filter row. Every output value is the sum of the overlapping
            // contributions from nearby inputs.
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                // filterOffset is the fractional output position in units of 1/inputRatio. It
                // stays in [0, inputRatio), so it always selects one of the inputRatio rows built
                // by the constructor.
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    accumulator[outPos + i] += filter[i] * s0;
                }
                // Adding outputRatio and carrying whole multiples of inputRatio into outPos moves
                // the output position by outputRatio/inputRatio for each input. With ratios 2
                // (input) and 1 (output), the offset goes to 1 with no step, then to 2, which
                // gives ratioAdj 1 and resets the offset to 0. So outPos advances once every two
                // inputs.
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new byte[outLength];
            for (int i = 0; i < samples.length; i++) {
                // Addition binds tighter than the shift, so this is (accumulator + 32768) >> 16.
                // It removes the 16.16 fixed-point scale and rounds to nearest: 100 * 65536 +
                // 40000 gives 6626368 >> 16 = 101.
                int s = 32768 + accumulator[i] >> 16;
                // Overlapping taps can push a sum past the signed byte range, so it is clamped to
                // -128..127 instead of being wrapped by the cast.
                if (s < -128) {
                    samples[i] = -128;
                } else if (s > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) s;
                }
            }
            return samples;
        } else {
            // With no filter the caller gets back the very array it passed in, not a new one.
            return samples;
        }
    }

    /**
     * Resamples signed 8-bit samples with the same phase-stepping loop and 16.16 rounding as
     * resampleBytes.
     */
    byte[] resampleBytesToLength(byte[] samples, int length) {
        if (coefficients != null) {
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                // The row index is the current phase and is kept below inputRatio by the
                // subtraction at the end of each iteration.
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    accumulator[outPos + i] += filter[i] * s0;
                }
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new byte[outLength];
            for (int i = 0; i < samples.length; i++) {
                // Rounds away the coefficient scale by adding half of 65536 before the 16-bit
                // shift, then clamps below.
                int s = 32768 + accumulator[i] >> 16;
                if (s < -128) {
                    samples[i] = -128;
                } else if (s > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Resamples signed 8-bit samples by accumulating 14 weighted taps per input into an int
     * buffer, then rounding and clamping each sum to a byte.
     */
    byte[] resampleBytesAlt(byte[] samples) {
        if (coefficients != null) {
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    accumulator[outPos + i] += filter[i] * s0;
                }
                filterOffset += outputRatio * -629007571;
                // Whole output steps earned so far; the remainder stays in filterOffset for the
                // next input.
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new byte[outLength];
            for (int i = 0; i < samples.length; i++) {
                int s = 32768 + accumulator[i] >> 16;
                if (s < -128) {
                    samples[i] = -128;
                } else if (s > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Scales a time value from the input rate to the output rate, rounding towards zero.
     *
     * @param value The value to scale.
     * @return The scaled value.
     */
    int scaleToOutputRate(int value, int dummy) {
        // Multiplies by outputRatio/inputRatio in long and truncates. With ratios 2 (input) and 1
        // (output), 7 becomes 3 and -7 becomes -3.
        if (coefficients != null) {
            // Always round towards zero
            value = (int) ((long) value * (outputRatio * -629007571) / (inputRatio * -188173209));
        }
        // With no filter the rates were equal, and the value comes back unscaled.
        return value;
    }

    /**
     * Maps an input sample index to an output index. The index is scaled by the rate ratio, and
     * delayOffset is added because each filter's peak sits 6 taps after the slot where an input
     * starts. With ratios 1 (input) and 2 (output), index 10 maps to 20 + 6 = 26.
     */
    int outputIndexFor(int inputIndex, int dummy) {
        if (coefficients != null) {
            // Always round towards zero
            inputIndex = (int) ((long) (outputRatio * -629007571) * inputIndex / (inputRatio * -188173209)) + delayOffset;
        }
        return inputIndex;
    }

    /**
     * Same truncating scale as scaleToOutputRate, but with no offset added.
     */
    int scaleToOutputRateSingle(int value) {
        if (coefficients != null) {
            // Always round towards zero
            value = (int) ((long) value * (outputRatio * -629007571) / (inputRatio * -188173209));
        }
        return value;
    }

    /**
     * Resamples an array of 16-bit samples, returning a new array.
     *
     * @param samples The sample array to resample.
     * @return A resampled sample array.
     */
    public short[] resampleShorts(short[] samples) {
        if (coefficients != null) {
            // Sized like the byte versions: the scaled length plus room for the final input's 14
            // taps.
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                int[] filter = coefficients[filterOffset];
                // Each product of a 16-bit sample and a tap can approach 2^31 (32767 * 65536 is
                // 2147418112). Shifting each product down by 2 before the add leaves headroom in
                // the int accumulator for summing overlapping taps.
                for (int i = 0; i < filterLength; i++) {
                    // Each product is shifted down by 2 before accumulating
                    accumulator[outPos + i] += (s0 * filter[i]) >> 2;
                }
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new short[outLength];
            // After the per-product shift of 2, only 14 more bits remain to remove, for 16 in
            // total. Adding 1 << 13, half of 1 << 14, rounds to nearest: 3 * 16384 + 9000 gives
            // 66344 >> 14 = 4.
            for (int i = 0; i < samples.length; i++) {
                // Account for the '>> 2' above
                int s = accumulator[i] + (1 << 16 - 3) >> 16 - 2;
                // Clamps to the signed 16-bit range so that loud overlapping sums saturate instead
                // of wrapping.
                if (s < -32768) {
                    samples[i] = -32768;
                } else if (s > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Byte resampler using the same accumulate, round and clamp sequence as the other 8-bit
     * variants.
     */
    byte[] resampleBytesAlt2(byte[] samples) {
        if (coefficients != null) {
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    accumulator[outPos + i] += filter[i] * s0;
                }
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new byte[outLength];
            for (int i = 0; i < samples.length; i++) {
                int s = 32768 + accumulator[i] >> 16;
                if (s < -128) {
                    samples[i] = -128;
                } else if (s > 127) {
                    samples[i] = 127;
                } else {
                    samples[i] = (byte) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    public short[] resampleShortsAlt(short[] samples) {
        if (coefficients != null) {
            // 7 * 2 equals filterLength, so this buffer matches the one in resampleShorts.
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + 7 * 2;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                int[] filter = coefficients[filterOffset];
                // 14 is the tap count per input, the same as filterLength, so the writes stop at
                // outPos + 13, inside the buffer.
                for (int i = 0; i < 14; i++) {
                    // Each product is shifted down by 2 before accumulating
                    accumulator[outPos + i] += (s0 * filter[i]) >> 2;
                }
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new short[outLength];
            for (int i = 0; i < samples.length; i++) {
                // Account for the '>> 2' above
                int s = accumulator[i] + (1 << 16 - 3) >> 16 - 2;
                if (s < -32768) {
                    samples[i] = -32768;
                } else if (s > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Create a new {@link AudioResampler} instance. When both rates are equal no filter is built and the resample
     * methods return their input unchanged.
     *
     * @param inputRate  The input sample rate.
     * @param outputRate The output sample rate.
     */
    public AudioResampler(int inputRate, int outputRate) {
        // Equal rates leave coefficients null, and every resample and scale method checks for that
        // first.
        if (outputRate != inputRate) {

            // Calculate the gcd, then convert the input and output rates into two smaller integers.
            int gcd = NumberUtils.gcd(inputRate, outputRate, 692797451);
            inputRate /= gcd;
            outputRate /= gcd;
            // The reduced ratios are kept in the encoded form that the readers multiply back out.
            // The local inputRate and outputRate stay plain for building the table below.
            this.inputRatio = inputRate * -2015811753;
            this.outputRatio = outputRate * -2888539;

            // Store the coefficients
            this.coefficients = new int[inputRate][filterLength];
            for (int i = 0; i < inputRate; i++) {
                int[] filter = coefficients[i];

                // Centre of the sinc function for this sub-sample offset.
                double delay = delayOffset + ((double) i) / ((double) inputRate);

                // Range of taps covered around the centre, clamped to the filter.
                int start = (int) Math.floor((delay - halfFilterLength) + 1);
                if (start < 0) {
                    start = 0;
                }

                // For delay exactly 6 this gives ceil(13) = 13, so tap 13 stays 0. Any larger
                // delay gives 14 and passes the clamp unchanged.
                int end = (int) Math.ceil(delay + halfFilterLength);
                if (end > filterLength) {
                    end = filterLength;
                }

                // Scale the impulse response with the low-pass filter freq.
                double freqScale = ((double) outputRate) / ((double) inputRate);

                // Calculate the modified impulse response for this sample offset
                double scale;
                for (int j = start; j < end; j++) {

                    // Windowed sinc function calculation
                    double x = Math.PI * (j - delay);

                    // sin(x) / x is left out near x = 0, where its limit is 1
                    if (x < -1.0E-4 || x > 1.0E-4) {
                        scale = freqScale * (Math.sin(x) / x);
                    } else {
                        scale = freqScale;
                    }

                    // Hamming window
                    scale *= (0.54 + 0.46 * Math.cos(0.2243994752564138 * (j - delay)));

                    // Store as a rounded 16.16 fixed point value
                    filter[j] = (int) Math.floor(0.5 + 65536.0 * scale);
                }
            }
        }
    }

    /**
     * Resamples 16-bit samples exactly as resampleShorts does; the byte argument does not change
     * the arithmetic shown.
     */
    public short[] resampleShortsWithFlag(short[] samples, byte flag) {
        if (coefficients != null) {
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                // Picks the row for this input's fractional phase. Consecutive inputs cycle
                // through the rows as filterOffset wraps.
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    // Each product is shifted down by 2 before accumulating
                    accumulator[outPos + i] += (s0 * filter[i]) >> 2;
                }
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new short[outLength];
            for (int i = 0; i < samples.length; i++) {
                // Account for the '>> 2' above
                int s = accumulator[i] + (1 << 16 - 3) >> 16 - 2;
                if (s < -32768) {
                    samples[i] = -32768;
                } else if (s > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Another 16-bit resampler using the shifted-product accumulation and the rounding and
     * clamping of resampleShorts.
     */
    public short[] resampleShortsAlt2(short[] samples) {
        if (coefficients != null) {
            int outLength = (int) ((long) (outputRatio * -629007571) * samples.length / (inputRatio * -188173209)) + filterLength;
            int[] accumulator = new int[outLength];
            int outPos = 0;
            int filterOffset = 0;
            for (int inPos = 0; inPos < samples.length; inPos++) {
                int s0 = samples[inPos];
                int[] filter = coefficients[filterOffset];
                for (int i = 0; i < filterLength; i++) {
                    // Each product is shifted down by 2 before accumulating
                    accumulator[outPos + i] += (s0 * filter[i]) >> 2;
                }
                // After this step filterOffset minus inputRatio * ratioAdj falls back into [0,
                // inputRatio).
                filterOffset += outputRatio * -629007571;
                int ratioAdj = filterOffset / (inputRatio * -188173209);
                outPos += ratioAdj;
                filterOffset -= inputRatio * -188173209 * ratioAdj;
            }
            samples = new short[outLength];
            for (int i = 0; i < samples.length; i++) {
                // Account for the '>> 2' above
                int s = accumulator[i] + (1 << 16 - 3) >> 16 - 2;
                if (s < -32768) {
                    samples[i] = -32768;
                } else if (s > 32767) {
                    samples[i] = 32767;
                } else {
                    samples[i] = (short) s;
                }
            }
            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Scales a sample array length from the input rate to the output rate and adds the {@link #delayOffset}.
     *
     * @param length The length of the array.
     * @return The scaled length.
     */
    int outputLength(int length) {
        // Unlike resampleShorts, which adds the full filterLength, this adds only delayOffset.
        // With ratios 1 (input) and 2 (output), a length of 100 becomes 206.
        if (coefficients != null) {
            // Add the filter delay to the result.
            length = (int) ((long) (outputRatio * -629007571) * length / (inputRatio * -188173209)) + delayOffset;
        }
        return length;
    }

    /**
     * Same computation as outputLength: the truncated scaled length plus 6, or the length
     * unchanged when no filter exists.
     */
    int outputLengthAlt(int length) {
        if (coefficients != null) {
            // Add the filter delay to the result.
            length = (int) ((long) (outputRatio * -629007571) * length / (inputRatio * -188173209)) + delayOffset;
        }
        return length;
    }

    static final void popIntToField(LocationDefinition location, WidgetEntries entries, ScriptStack stack, int dummy) {
        // The pointer is decremented first, so the read index is the slot that has just been
        // popped. The popped int is multiplied by a fixed constant and stored into location.value,
        // and then location is passed to RequestQueue.markVisible.
        location.value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * -1785093079;
        RequestQueue.markVisible(location, 1465104083);
    }

    static final void pushClientCount(ScriptStack stack, byte dummy) {
        // A level of 2 or more is the only case that can push the level itself. Lower levels push
        // 0.
        if (client.staffLevel * 349544977 >= 2) {
            if (dummy < 4) {
                // Pushing increments the pointer first and writes at the new pointer minus one,
                // which is the slot that was the top before the call.
                stack.intStack[((stack.intStackPointer += 1623393779) * 857676603) - 1] = client.staffLevel * 349544977;
            }
        } else {
            stack.intStack[((stack.intStackPointer += 1623393779) * 857676603) - 1] = 0;
        }
    }

    /**
     * Pops five values and pushes the linear interpolation of the fifth value from the third/fourth range onto the
     * first/second range.
     */
    static final void interpolateStack(ScriptStack stack, int dummy) {
        // Moves the pointer down past the five operands, which are then read in push order from
        // the new pointer upward.
        stack.intStackPointer -= -472965697;
        int outMin = stack.intStack[stack.intStackPointer * 857676603];
        int outMax = stack.intStack[stack.intStackPointer * 857676603 + 1];
        int inMin = stack.intStack[stack.intStackPointer * 857676603 + 2];
        int inMax = stack.intStack[stack.intStackPointer * 857676603 + 3];
        int value = stack.intStack[stack.intStackPointer * 857676603 + 4];
        // Integer linear mapping, with multiplication before division. Mapping value 5 from range
        // 0..10 onto 100..200 gives 100 + 5 * 100 / 10 = 150. When inMax equals inMin the integer
        // division throws ArithmeticException.
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603) - 1] = outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static MapObjectSpawn readAdjustedEntry(RSByteBuffer buffer, byte dummy) {
        // The base fields are decoded first and the three extra values are read after them. The
        // order matters because each read advances the buffer position.
        MapObjectSpawn base = SpawnDecoder.decodeBase(buffer, (byte) 0);
        int firstValue = buffer.readUnsignedShort((byte) 2);
        int secondValue = buffer.readUnsignedShort((byte) 2);
        int thirdValue = buffer.readInt(445963719);
        // The base fields are copied across, each multiplied by its own constant, and the two
        // unsigned shorts and the int are appended in the order they were read.
        return new MapObjectSpawnImpl(base.storeMode, base.priority, base.type * 525733795, -1405070595 * base.id, base.stackSize * 1951028675, -860907831 * base.xPos, base.quantity * 175827607, base.regionId * -531098495, 2066194179 * base.localId, firstValue, secondValue, thirdValue);
    }

    static void drawTileDecorations(Renderer renderer, int level, int x, int y, int xOffset, int yOffset, int wallColour, int depColour, byte dummy) {
        Scene locations = client.world.getScene(-1120190392);
        // Up to three objects on the tile are drawn. The first entry gives wall, door and wall
        // decoration marks, the second gives floor decoration diagonals, and the third is drawn
        // only as a sprite.
        OrientedLocation loc = (OrientedLocation) locations.getFirstEntry(level, x, y, 97199496);
        ObjectDefinition5 definition;
        int rotation;
        int type;
        if (loc != null) {
            definition = client.world.getObjectLoader(472274737).loadDefinition(loc.getObjectId(-415376688), 1121268548);
            // Masking with 3 limits rotation to 0..3, so exactly one branch of each rotation chain
            // applies.
            rotation = loc.getOrientation(201482555) & 3;
            type = loc.getType(-1747052700);
            // An object with a transformIndex other than -1 is drawn as a sprite, and the line
            // marks below are skipped.
            if (-1 != definition.transformIndex * -938510287) {
                DefinitionLoader3.drawObjectSprite(renderer, definition, rotation, xOffset, yOffset, -381744577);
            } else {
                int colour = wallColour;
                // Objects with a positive actionFlags value use depColour instead of wallColour.
                if (definition.actionFlags * 789305067 > 0) {
                    colour = depColour;
                }

                // Offsets of 0 or 3 put each 4-pixel line on one edge of the tile cell.
                if (-1589220991 * GameMode.wallMode.id == type || -1589220991 * GameMode.doorMode.id == type) {
                    if (rotation == 0) {
                        renderer.drawHorizontalLine(xOffset, yOffset, 4, colour, 16711935);
                    } else if (rotation == 1) {
                        renderer.drawVerticalLine(xOffset, yOffset, 4, colour, -1302438653);
                    } else if (rotation == 2) {
                        renderer.drawHorizontalLine(3 + xOffset, yOffset, 4, colour, 16711935);
                    } else if (rotation == 3) {
                        renderer.drawVerticalLine(xOffset, yOffset + 3, 4, colour, -1302438653);
                    }
                }

                // Wall decorations mark a single pixel in one corner of the cell, chosen by
                // rotation: (0,0), (3,0), (3,3) and (0,3) for rotations 0 to 3.
                if (-1589220991 * GameMode.decorationMode.id == type) {
                    if (rotation == 0) {
                        renderer.fillRect(xOffset, yOffset, 1, 1, colour, 16711935);
                    } else if (1 == rotation) {
                        renderer.fillRect(3 + xOffset, yOffset, 1, 1, colour, 16711935);
                    } else if (2 == rotation) {
                        renderer.fillRect(xOffset + 3, yOffset + 3, 1, 1, colour, 16711935);
                    } else if (3 == rotation) {
                        renderer.fillRect(xOffset, 3 + yOffset, 1, 1, colour, 16711935);
                    }
                }

                // Door types also matched the wall check above, so they get a second line here. At
                // rotation 0 this gives a horizontal and a vertical line from (xOffset, yOffset),
                // forming a corner.
                if (-1589220991 * GameMode.doorMode.id == type) {
                    if (rotation == 0) {
                        renderer.drawVerticalLine(xOffset, yOffset, 4, colour, -1302438653);
                    } else if (rotation == 1) {
                        renderer.drawHorizontalLine(3 + xOffset, yOffset, 4, colour, 16711935);
                    } else if (2 == rotation) {
                        renderer.drawVerticalLine(xOffset, 3 + yOffset, 4, colour, -1302438653);
                    } else if (3 == rotation) {
                        renderer.drawHorizontalLine(xOffset, yOffset, 4, colour, 16711935);
                    }
                }
            }
        }

        // The second lookup passes client.entryFilter. Its entries are drawn only as a sprite or,
        // for floor decorations, as a diagonal.
        loc = (OrientedLocation) locations.getSecondEntry(level, x, y, client.entryFilter, 1469913641);
        if (loc != null) {
            definition = client.world.getObjectLoader(472274737).loadDefinition(loc.getObjectId(-2043585253), -1010727389);
            rotation = loc.getOrientation(427778025) & 3;
            type = loc.getType(281668573);
            if (-1 != definition.transformIndex * -938510287) {
                DefinitionLoader3.drawObjectSprite(renderer, definition, rotation, xOffset, yOffset, 2030438541);
            } else if (type == -1589220991 * GameMode.floorDecorationMode.id) {
                int colour = -1118482;
                if (789305067 * definition.actionFlags > 0) {
                    colour = -1179648;
                }

                // Rotations 1 and 3 draw the diagonal from (0,0) to (3,3). Rotations 0 and 2 draw
                // the opposite diagonal from (0,3) to (3,0).
                if (rotation != 0 && rotation != 2) {
                    renderer.drawLine(xOffset, yOffset, 3 + xOffset, 3 + yOffset, colour, -982105333);
                } else {
                    renderer.drawLine(xOffset, yOffset + 3, xOffset + 3, yOffset, colour, -982105333);
                }
            }
        }

        // The third entry has no line fallback and is drawn only when its definition has a
        // transformIndex.
        loc = (OrientedLocation) locations.getThirdEntry(level, x, y, -1683435442);
        if (loc != null) {
            definition = client.world.getObjectLoader(472274737).loadDefinition(loc.getObjectId(-1319762816), -1515714733);
            rotation = loc.getOrientation(-1369207357) & 3;
            if (-1 != -938510287 * definition.transformIndex) {
                DefinitionLoader3.drawObjectSprite(renderer, definition, rotation, xOffset, yOffset, -20588096);
            }
        }

    }

    public static boolean hasPendingFlag(int dummy) {
        // Returns true for any nonzero decoded AudioManager.state, including negative values.
        if (-754579499 * AudioManager.state != 0) {
            return true;
        } else {
            return false;
        }
    }

    static final void pushStateValues(ScriptStack stack, byte dummy) {
        // Two pushes in a row: lastIntValue first, then totalCount, which ends up on top.
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603) - 1] = -971614001 * ClientScriptOps.lastIntValue;
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603) - 1] = StatCounter.totalCount * 1612291669;
    }
}
