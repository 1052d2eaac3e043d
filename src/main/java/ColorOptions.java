/**
 * Holds a colour definition decoded from an opcode stream, and also carries several unrelated
 * static client helpers. The readOptions loops read one unsigned-byte opcode at a time and pass it
 * to readOption until a zero opcode ends the stream. Opcode 1 reads a packed RGB value and at once
 * derives saturation, lightness, chroma and hue through convertRgbToHsl. The other opcodes set an
 * override, set a scale or clear the two flags. The static helpers send a channel option packet,
 * project a world point to screen coordinates, take checkers from a shared pool and forward a
 * script call.
 */
public class ColorOptions {
    public int chroma;
    int colorValue = 0;

    public int scale;

    public boolean enabled;

    public boolean locked;
    /**
     * This starting value is the same constant opcode 2 stores when it reads 65535, so an unset
     * override cannot be told apart from an explicit 65535.
     */
    public int colorOverride = -1677978379;

    public int saturation;
    public int lightness;

    public int hue;

    /**
     * Both flags start true because opcodes 4 and 5 can only clear them.
     */
    ColorOptions() {
        this.scale = -859151872;
        this.enabled = true;
        this.locked = true;
    }

    void convertRgbToHsl(int rgb, short dummy) {
        // Each channel is divided by 256 rather than 255, so a full channel becomes 255/256, just
        // under 1.
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if (green < red) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > red) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueFraction = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        // When max equals min the colour is grey, and saturation and the hue fraction stay 0.
        if (max != min) {
            if (light < 0.5D) {
                sat = (max - min) / (max + min);
            }

            if (light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            // The channel with the largest value picks the sector: red gives a value in -1..1,
            // green in 1..3 and blue in 3..5, and dividing by 6 later turns it into a fraction of
            // the full circle.
            if (max == red) {
                hueFraction = (green - blue) / (max - min);
            } else if (max == green) {
                hueFraction = 2.0D + (blue - red) / (max - min);
            } else if (max == blue) {
                hueFraction = 4.0D + (red - green) / (max - min);
            }
        }

        hueFraction /= 6.0D;
        this.saturation = (int)(256.0D * sat) * -1818695275;
        this.lightness = -1744601621 * (int)(light * 256.0D);
        // Clamp saturation and lightness to 0..255
        if (421271997 * this.saturation < 0) {
            this.saturation = 0;
        } else if (421271997 * this.saturation > 255) {
            this.saturation = 89172843;
        }

        if (-1241398589 * this.lightness < 0) {
            this.lightness = 0;
        } else if (this.lightness * -1241398589 > 255) {
            this.lightness = 1803185429;
        }

        // Raw chroma is 512 times saturation times the smaller of lightness and 1 - lightness. For
        // pure red, lightness is 255/512 (about 0.498) and saturation is 1, so raw chroma is 255
        // and the hue fraction is 0.
        if (light > 0.5D) {
            this.chroma = (int)(512.0D * ((1.0D - light) * sat)) * -1702315193;
        } else {
            this.chroma = (int)(512.0D * (sat * light)) * -1702315193;
        }

        // A raw chroma below 1 is replaced by the stored form of 1, so grey input still gives hue
        // a nonzero base.
        if (this.chroma * -912490889 < 1) {
            this.chroma = -1702315193;
        }

        // Hue is chroma times the hue fraction, so its range depends on chroma. For example, a raw
        // chroma of 255 with fraction 1/3 gives 85.
        this.hue = 878805421 * (int)(this.chroma * -912490889 * hueFraction);
    }

    void readOption(RSByteBuffer buffer, int opcode, byte dummy) {
        if (opcode == 1) {
            this.colorValue = buffer.readMedium((byte)0) * 982464729;
            this.convertRgbToHsl(1408878441 * this.colorValue, (short)-6480);
        } else if (opcode == 2) {
            // A read value of 65535 resets the override to its unset constant.
            this.colorOverride = buffer.readUnsignedShort(1118200075) * 1677978379;
            if (this.colorOverride * 941295779 == 65535) {
                this.colorOverride = -1677978379;
            }
        } else if (3 == opcode) {
            // The short is shifted left by 2 before storing, so a read value of 100 gives a raw
            // scale of 400.
            this.scale = (buffer.readUnsignedShort(-319855901) << 2) * 1827038513;
        } else if (opcode == 4) {
            // Opcodes other than 1 to 5 read no bytes, so any data following them is then read as
            // the next opcode.
            this.enabled = false;
        } else if (opcode == 5) {
            this.locked = false;
        }

    }

    void readOptionsA(RSByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            this.readOption(buffer, opcode, (byte)-92);
        }
    }

    void readOptionsB(RSByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            // Same loop as readOptionsA; only the constant passed as the last argument differs.
            this.readOption(buffer, opcode, (byte)-58);
        }
    }

    void readOptionsC(RSByteBuffer buffer, int dummy) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            this.readOption(buffer, opcode, (byte)-107);
        }
    }

    public static final void sendOptionSelect(boolean useFirstList, int index, int dummy) {
        NamedEntryList list = useFirstList ? AngleTracker.ownChannel : ClanHolder.guestChannel;
        // The index must lie in 0..count-1 of the chosen list. A null list or an out-of-range
        // index sends nothing.
        if (list != null && index >= 0 && index < 1998720105 * list.count) {
            ChannelMember sender = list.entries[index];
            // Only entries whose type is -1 produce a packet.
            if (sender.type == -1) {
                String name = sender.name;
                NetworkConnection connection = ClientHelper.selectPanelByState(-578927164);
                OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.sendOptionPacket, connection.cipher, 1971959259);
                // The size byte counts the flag byte, the two index bytes and the encoded name.
                packet.buffer.writeByte(3 + StringEncoder.encodedLength(name, 1553841959), -1061580389);
                packet.buffer.writeByte(useFirstList ? 1 : 0, -1151978105);
                // The index is written high byte first in two bytes. Index 300 becomes 1 then 44,
                // and anything above 65535 loses its upper bits.
                packet.buffer.writeByte(index >> 8, -1151978105);
                packet.buffer.writeByte(index, -1151978105);
                packet.buffer.writeString(name, (byte)55);
                connection.addPacketLast(packet, -1983342912);
            }
        }
    }

    static final void computeClickPosition(int plane, int x, int z, int offsetX, int heightOffset, boolean unbounded, int dummy) {
        // When not unbounded, x and z must lie between 512 and (size - 2) * 512. With a size of
        // 104, that allows up to 52224.
        if (unbounded || x >= 512 && z >= 512 && x <= (client.world.getSizeX((byte)88) - 2) * 512 && z <= (client.world.getSizeY((byte)115) - 2) * 512) {
            int y = SpawnEntityActor.getLocalHeight(x, z, plane, (byte) 1) - heightOffset;
            client.matrix.set(UrlCodec.renderer.getTransform());
            // The renderer transform is shifted by offsetX only for this projection. The reverse
            // translate below restores it, so later drawing is not offset.
            client.matrix.translate(offsetX, 0.0F, 0.0F);
            UrlCodec.renderer.setTransform(client.matrix);
            if (unbounded) {
                UrlCodec.renderer.projectPoint(x, y, z, client.screenCoords);
            } else {
                UrlCodec.renderer.projectClipped(x, y, z, client.screenCoords);
            }

            client.matrix.translate(-offsetX, 0.0F, 0.0F);
            UrlCodec.renderer.setTransform(client.matrix);
            // Subtracting the viewport origin makes the projected coordinates relative to the
            // viewport.
            client.screenCoords[0] -= (float)(client.viewportX * -1222019295);
            client.screenCoords[1] -= (float)(client.viewportY * -752021149);
        } else {
            // Outside the map bounds: mark the position as off-screen
            float[] coords = client.screenCoords;
            client.screenCoords[1] = -1.0F;
            coords[0] = -1.0F;
        }

    }

    public static ObjectCollisionChecker obtainFromPool(boolean pooled, int dummy) {
        // Locking the pool keeps two threads from popping the same checker or both seeing the pool
        // as non-empty.
        synchronized(ObjectCollisionChecker.pool) {
            ObjectCollisionChecker checker;
            if (ObjectCollisionChecker.pool.isEmpty()) {
                checker = new ObjectCollisionChecker();
            } else {
                checker = (ObjectCollisionChecker)ObjectCollisionChecker.pool.pop();
            }

            // The flag is set on every call because a reused checker still carries the value from
            // its previous use.
            checker.pooled = pooled;
            return checker;
        }
    }

    static final void refreshDisplay(ScriptStack stack, int dummy) {
        // The stack argument is ignored; the call only forwards to the scroll easing routine.
        ScriptStackOps.easeScrollOffset((byte)-48);
    }
}
