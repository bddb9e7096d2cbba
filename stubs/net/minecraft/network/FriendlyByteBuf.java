// Stand-in for the host's FriendlyByteBuf: a growable JDK byte buffer with separate read and write positions.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {

    private ByteBuffer bytes = ByteBuffer.allocate(64);
    private int readIndex;

    private ByteBuffer room(int needed) {
        if (bytes.remaining() < needed) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(bytes.capacity() * 2, bytes.position() + needed));
            bigger.put(bytes.flip());
            bytes = bigger;
        }
        return bytes;
    }

    private int advance(int size) {
        if (readIndex + size > bytes.position())
            throw new IndexOutOfBoundsException("Read past the written bytes");
        int at = readIndex;
        readIndex += size;
        return at;
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public void writeByte(int value) {
        room(1).put((byte) value);
    }

    public void writeInt(int value) {
        room(4).putInt(value);
    }

    public void writeLong(long value) {
        room(8).putLong(value);
    }

    public void writeDouble(double value) {
        room(8).putDouble(value);
    }

    /** Seven bits a byte, low bits first, the top bit set while more follow. */
    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /**
     * No length limit applies here; the host rejects strings longer than 32767 characters, both
     * when writing and when reading.
     */
    public void writeUtf(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        room(utf.length).put(utf);
    }

    public void writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
    }

    public void writeLongArray(long[] values) {
        writeVarInt(values.length);
        for (long value : values)
            writeLong(value);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public byte readByte() {
        return bytes.get(advance(1));
    }

    public int readInt() {
        return bytes.getInt(advance(4));
    }

    public long readLong() {
        return bytes.getLong(advance(8));
    }

    public double readDouble() {
        return bytes.getDouble(advance(8));
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
            if (shift >= 28)
                throw new IllegalStateException("VarInt too big");
        }
    }

    public String readUtf() {
        byte[] utf = new byte[readVarInt()];
        bytes.get(advance(utf.length), utf);
        return new String(utf, StandardCharsets.UTF_8);
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(readLong());
    }

    public long[] readLongArray() {
        // The count is not checked against the bytes left before the array is allocated; the host
        // throws when the count exceeds them.
        long[] values = new long[readVarInt()];
        for (int i = 0; i < values.length; i++)
            values[i] = readLong();
        return values;
    }

    // ---- tags: a type byte, then the value ----

    public void writeNbt(CompoundTag tag) {
        // The type bytes 1 to 6 belong to this stub and are not the NBT tag ids the host writes. A
        // null tag throws here, where the host writes an empty marker that readNbt turns back into
        // null.
        writeValue(tag);
    }

    public CompoundTag readNbt() {
        return (CompoundTag) readValue();
    }

    private void writeValue(Object value) {
        if (value instanceof Integer v) {
            writeByte(1);
            writeInt(v);
        } else if (value instanceof Long v) {
            writeByte(2);
            writeLong(v);
        } else if (value instanceof Double v) {
            writeByte(3);
            writeDouble(v);
        } else if (value instanceof String v) {
            writeByte(4);
            writeUtf(v);
        } else if (value instanceof CompoundTag v) {
            writeByte(5);
            writeVarInt(v.values().size());
            for (Map.Entry<String, Object> entry : v.values().entrySet()) {
                writeUtf(entry.getKey());
                writeValue(entry.getValue());
            }
        } else if (value instanceof ListTag v) {
            writeByte(6);
            writeVarInt(v.size());
            for (int i = 0; i < v.size(); i++)
                writeValue(v.get(i));
        } else {
            throw new IllegalArgumentException("Can't write " + value);
        }
    }

    private Object readValue() {
        switch (readByte()) {
            case 1: return readInt();
            case 2: return readLong();
            case 3: return readDouble();
            case 4: return readUtf();
            case 5: {
                CompoundTag tag = new CompoundTag();
                for (int n = readVarInt(); n > 0; n--)
                    tag.values().put(readUtf(), readValue());
                return tag;
            }
            case 6: {
                ListTag list = new ListTag();
                for (int n = readVarInt(); n > 0; n--)
                    list.add((Tag) readValue());
                return list;
            }
            default: throw new IllegalStateException("Unknown tag type");
        }
    }
}
