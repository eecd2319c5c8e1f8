/*
 * Immutable value for a storage volume: path, mount status, removable flag and total and available
 * sizes, read through accessor methods. equals and hashCode both use all five fields, so equal
 * instances hash alike and work as set or map keys. The class is final, so the instanceof check in
 * equals cannot match a subclass with extra state.
 */
package ru.quavilio.djvureaderdocviewer.model;

import base.BaseModel;

import java.util.Objects;

public final class StorageBean extends BaseModel {

  public enum Status {
    UNMOUNTED,
    MOUNTED,
    UNKNOWN
  }

  private final String path;
  private final Status status;
  private final boolean isRemovable;
  private final long totalSize;
  private final long availableSize;

  public StorageBean(String path, Status status, boolean isRemovable, long totalSize, long availableSize) {
    // Every instance passes 0 to BaseModel; equals and hashCode ignore the base state.
    super(0);
    this.path = path;
    this.status = status;
    this.isRemovable = isRemovable;
    this.totalSize = totalSize;
    this.availableSize = availableSize;
  }

  public String path() {
    return path;
  }

  public StorageBean.Status status() {
    return status;
  }

  public boolean isRemovable() {
    return isRemovable;
  }

  public long totalSize() {
    return totalSize;
  }

  public long availableSize() {
    return availableSize;
  }

  @Override
  public final boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false.
    if (o instanceof StorageBean) {
      StorageBean other = (StorageBean) o;
      // Primitives are compared first; Objects.equals treats two null paths or statuses as equal.
      return isRemovable == other.isRemovable
          && totalSize == other.totalSize
          && availableSize == other.availableSize
          && Objects.equals(path, other.path)
          && Objects.equals(status, other.status);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: removable false gives 1237, then each field adds to result times 31, wrapping on
    // int overflow.
    int result = Boolean.hashCode(isRemovable);
    result = result * 31 + Long.hashCode(totalSize);
    result = result * 31 + Long.hashCode(availableSize);
    result = result * 31 + Objects.hashCode(path);
    result = result * 31 + Objects.hashCode(status);
    return result;
  }

  @Override
  public final String toString() {
    // Output looks like StorageBean[path=/x, status=MOUNTED, isRemovable=false, totalSize=10,
    // availableSize=4].
    return new StringBuilder("StorageBean[")
        .append("path=").append(path)
        .append(", status=").append(status)
        .append(", isRemovable=").append(isRemovable)
        .append(", totalSize=").append(totalSize)
        .append(", availableSize=").append(availableSize)
        .append("]")
        .toString();
  }
}
