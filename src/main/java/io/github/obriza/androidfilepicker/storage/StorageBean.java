/*
 * Holds one storage volume's path, label, removable flag and total and available sizes as public
 * fields, and carries them through a Parcel. writeToParcel and CREATOR must keep the same order
 * (path, label, removable byte, total, available), since changing one side alone makes the other
 * misread every later field.
 */
package io.github.obriza.androidfilepicker.storage;


import android.os.Parcel;
import android.os.Parcelable;

public class StorageBean implements Parcelable {
  public static final Parcelable.Creator<StorageBean> CREATOR = new Parcelable.Creator<StorageBean>() {
    @Override
    public StorageBean createFromParcel(Parcel parcel) {
      StorageBean bean = new StorageBean();
      bean.path = parcel.readString();
      bean.label = parcel.readString();
      // Any nonzero byte reads as true, which matches writeToParcel writing 1 or 0.
      bean.removable = parcel.readByte() != 0;
      bean.totalSize = parcel.readLong();
      bean.availableSize = parcel.readLong();
      return bean;
    }

    @Override
    public StorageBean[] newArray(int size) {
      return new StorageBean[size];
    }
  };
  public String path;
  public String label;
  public boolean removable;
  public long totalSize;
  public long availableSize;

  @Override
  public final int describeContents() {
    // Returning 0 marks that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.path);
    parcel.writeString(this.label);
    parcel.writeByte(this.removable ? (byte) 1 : (byte) 0);
    parcel.writeLong(this.totalSize);
    parcel.writeLong(this.availableSize);
  }
}
