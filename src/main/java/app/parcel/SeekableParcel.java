/*
 * Wraps an android Parcel so fields can be written under int keys and found again by key when
 * reading. Each field is a size int, a key int and its payload. beginHeader reserves the size slot
 * and endHeader back-fills it, while seekTo hops from header to header using those sizes until
 * endPosition. beginNested opens a child view over the same Parcel and slot tables.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.collection.SparseSlots;

public class SeekableParcel extends ParcelBase {

  public final Parcel parcel;
  public final String name;
  public final int startPosition;
  public final int endPosition;
  public final SparseIntArray offsets = new SparseIntArray();
  public int position;
  /**
   * Key of the field still open for writing; -1 means none, so endHeader does nothing.
   */
  public int headerIndex = -1;
  /**
   * Key of the last header read by seekTo. Its starting value, -1, has a decimal form that sorts
   * before any non-negative key, so the first seek does not stop early.
   */
  public int currentKey = -1;

  public SeekableParcel(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SparseSlots(), new SparseSlots(), new SparseSlots());
  }

  public SeekableParcel(Parcel parcel, int start, int end, String name,
                 SparseSlots slots1, SparseSlots slots2, SparseSlots slots3) {
    super(slots1, slots2, slots3);
    this.parcel = parcel;
    this.startPosition = start;
    // An absolute end position; the one-argument constructor passes dataSize.
    this.endPosition = end;
    this.position = start;
    this.name = name;
  }

  @Override
  public ParcelBase beginNested() {
    // Until a field has been sought, position equals startPosition and the child inherits this
    // view's end. Otherwise position already points past the field just read, so the child stops
    // there.
    return new SeekableParcel(this.parcel, this.parcel.dataPosition(),
        this.position == this.startPosition ? this.endPosition : this.position, this.name + "  ", this.slots1, this.slots2, this.slots3);
  }

  @Override
  public boolean readBoolean() {
    return this.parcel.readInt() != 0;
  }

  @Override
  public byte[] readBytes() {
    final int size = this.parcel.readInt();
    // writeBytes stores -1 for a null array, so that value reads back as null.
    if (size < 0) {
      return null;
    } else {
      final byte[] array = new byte[size];
      this.parcel.readByteArray(array);

      return array;
    }
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  @Override
  public int readInt() {
    return this.parcel.readInt();
  }

  @Override
  public Parcelable readParcelable() {
    return this.parcel.readParcelable(this.getClass().getClassLoader());
  }

  @Override
  public String readString() {
    return this.parcel.readString();
  }

  @Override
  public void writeBoolean(boolean b) {
    this.parcel.writeInt(b ? 1 : 0);
  }

  @Override
  public void writeBytes(byte[] bytes) {
    if (bytes != null) {
      this.parcel.writeInt(bytes.length);
      this.parcel.writeByteArray(bytes);
    } else {
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public void writeCharSequence(CharSequence charSequence) {
    TextUtils.writeToParcel(charSequence, this.parcel, 0);
  }

  @Override
  public void writeInt(int i) {
    this.parcel.writeInt(i);
  }

  @Override
  public void writeParcelable(Parcelable parcelable) {
    this.parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public void writeString(String s) {
    this.parcel.writeString(s);
  }

  // Walks the length-prefixed fields until the one tagged with the given key is found
  @Override
  public boolean seekTo(int tag) {
    while (this.position < this.endPosition) {
      if (this.currentKey == tag) return true;
      // Keys are compared through their decimal String forms; once the current key sorts after the
      // tag, the method returns false without reading further.
      if (String.valueOf(this.currentKey).compareTo(String.valueOf(tag)) > 0) return false;
      this.parcel.setDataPosition(this.position);
      final int size = this.parcel.readInt();
      this.currentKey = this.parcel.readInt();
      // The size includes the 8 header bytes. For example, a field opened at 100 with one int
      // payload closes at 112 with size 12, so position lands on the next header.
      this.position += size;
    }

    return currentKey == tag;
  }

  @Override
  public void beginHeader(int key) {
    // Closes any field still open, so its size is written before the new header starts.
    this.endHeader();
    this.headerIndex = key;
    this.offsets.put(key, this.parcel.dataPosition());
    this.writeInt(0);
    this.writeInt(key);
  }

  // Back-fills the size of the field that was opened last
  @Override
  public void endHeader() {
    if (this.headerIndex >= 0) {
      final int s = this.offsets.get(this.headerIndex);
      final int e = this.parcel.dataPosition();
      // Jumps back to the size slot, then restores the write position, so later writes append
      // after the payload.
      this.parcel.setDataPosition(s);
      this.parcel.writeInt(e - s);
      this.parcel.setDataPosition(e);
    }
  }

}
