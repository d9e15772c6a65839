/*
 * Reads and writes versioned-parcelable data on an Android Parcel, storing each field as a block
 * made of a length int, a field id int and then the field's data. setOutputField closes the
 * previous block by backpatching its length through writeBlockLength and opens the next block with
 * a placeholder 0. readField walks block headers from position towards end, jumping by each stored
 * length, until it reaches the requested id. Sub-parcels share the Parcel and the three caches and
 * are bounded by the block last scanned.
 */
package parcel;

import app.support.DeviceDescriptionBuilder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {
  /**
   * Upper bound for readField's scan; blocks that start at or past it are never read.
   */
  public final int end;
  public final Parcel parcel;
  public final String prefix;
  public final int start;
  /**
   * Id of the block being written; -1 means no block is open, so writeBlockLength does nothing.
   */
  public int currentField = -1;
  /**
   * Id from the last block header that readField read; it stays -1 until the first header is read.
   */
  public int nextField = -1;
  /**
   * Offset of the next block header to read; each header read advances it by that block's stored
   * length.
   */
  public int position;

  /**
   * Reading starts at the Parcel's current data position and is bounded by its data size, with an
   * empty prefix and fresh caches.
   */
  public ParcelImpl(Parcel parcel) {
    this(
        parcel,
        parcel.dataPosition(),
        parcel.dataSize(),
        "",
        new ArrayMap<String, Method>(),
        new ArrayMap<String, Method>(),
        new ArrayMap<String, Class>());
  }

  @Override
  public ParcelImpl createSubParcel() {
    int parcelEnd;
    // Before any header is read, the child keeps this parcel's end; otherwise it ends at position,
    // which is the end of the block whose header was read last.
    if (position == start) {
      parcelEnd = end;
    } else {
      parcelEnd = position;
    }
    return new ParcelImpl(
        parcel,
        parcel.dataPosition(),
        parcelEnd,
        DeviceDescriptionBuilder.concat(new StringBuilder(), prefix, "  "),
        this.mReadCache,
        this.mWriteCache,
        this.mParcelizerCache);
  }

  @Override
  public boolean readBoolean() {
    return this.parcel.readInt() != 0;
  }

  @Override
  public byte[] readByteArray() {
    int len = this.parcel.readInt();
    // -1 is what writeByteArray writes for a null array, so it reads back as null.
    if (len < 0) {
      return null;
    }
    byte[] bytes = new byte[len];
    this.parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public CharSequence readCharSequence() {
    return (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public boolean readField(int fieldId) {
    // Skip ahead in the list of fields to see if any field matches |fieldId|
    while (position < end) {
      if (nextField == fieldId) {
        return true;
      } else if (String.valueOf(nextField).compareTo(String.valueOf(fieldId)) > 0) {
        // If the next field is already past |fieldId| then we won't be able to find it
        return false;
      } else {
        // This jumps to the next header; after the two reads below, the Parcel sits at that
        // block's data for the caller. For example, a 12-byte block for id 3 at offset 0 leaves
        // the Parcel at 8 and position at 12.
        parcel.setDataPosition(position);

        // Read size of the next field.
        int size;
        size = parcel.readInt();
        nextField = parcel.readInt();

        // Set the offset by the size of the next field.
        position += size;
      }
    }
    // This covers the last block in range: its header was read in the final pass, which pushed
    // position to end and left the loop.
    return nextField == fieldId;
  }

  @Override
  public int readInt() {
    return this.parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    return this.parcel.readParcelable(ParcelImpl.class.getClassLoader());
  }

  @Override
  public String readString() {
    return this.parcel.readString();
  }

  @Override
  public void setOutputField(int fieldId) {
    // The previous block is closed first, because its length is known only once the next block
    // starts. The last block keeps its placeholder until writeBlockLength runs again.
    writeBlockLength();
    currentField = fieldId;
    offsets.put(currentField, parcel.dataPosition());
    writeInt(0);
    writeInt(currentField);
  }

  @Override
  public void writeBoolean(boolean val) {
    this.parcel.writeInt(val ? 1 : 0);
  }

  @Override
  public void writeByteArray(byte[] b) {
    if (b != null) {
      this.parcel.writeInt(b.length);
      this.parcel.writeByteArray(b);
    } else {
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public void writeCharSequence(CharSequence val) {
    TextUtils.writeToParcel(val, this.parcel, 0);
  }

  @Override
  public void writeInt(int val) {
    this.parcel.writeInt(val);
  }

  @Override
  public void writeParcelable(Parcelable stringList) {
    this.parcel.writeParcelable(stringList, 0);
  }

  @Override
  public void writeString(String val) {
    this.parcel.writeString(val);
  }

  public ParcelImpl(
      Parcel parcel,
      int start,
      int end,
      String prefix,
      ArrayMap<String, Method> readCache,
      ArrayMap<String, Method> writeCache,
      ArrayMap<String, Class> classCache) {
    super(readCache, writeCache, classCache);
    this.parcel = parcel;
    this.start = start;
    this.end = end;
    this.position = start;
    this.prefix = prefix;
  }

  /**
   * Writes the length of the current field's data at the offset where that field started
   */
  public final void writeBlockLength() {
    if (currentField >= 0) {
      final int offset = offsets.get(currentField);
      final int pos = parcel.dataPosition();

      // Overwrite the integer at |offset|. Write the difference between |pos| and |offset| (the
      // length of the data written).
      parcel.setDataPosition(offset);
      // The stored length includes the 8 header bytes. For example, id 3 with one int of data
      // spans offsets 0 to 12, so 12 is stored, which matches readField's position += size.
      parcel.writeInt(pos - offset);

      // The write position is restored so that later writes append after the block instead of
      // overwriting it.
      parcel.setDataPosition(pos);
    }
  }

  /**
   * Maps each field id to the offset of its length placeholder; writing the same id again replaces
   * the earlier offset.
   */
  public final SparseIntArray offsets = new SparseIntArray();
}
