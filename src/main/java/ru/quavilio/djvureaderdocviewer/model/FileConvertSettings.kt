/*
 * Holds a conversion's source file, page range and target format, passes them between Android
 * components as a Parcel, and builds the output filename from the timestamp. The Parcel
 * constructor must read fields in the same order writeToParcel writes them.
 */
package ru.quavilio.djvureaderdocviewer.model

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Настройки конвертации файла
 */
data class FileConvertSettings(
    val timestamp: Long,
    val filename: String,
    val filepath: String,
    val pagesRange: IntRange,
    val convertTo: ConvertTo
) : Parcelable {

    /**
     * A null string read from the Parcel becomes empty, and the page range is rebuilt from its
     * first and last ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        IntRange(parcel.readInt(), parcel.readInt()),
        ConvertTo.fromIndex(parcel.readInt())
    )

    enum class ConvertTo {

        PNG,
        PDF;

        companion object {
            @JvmStatic
            fun fromIndex(index: Int) = entries.getOrNull(index) ?: PNG
        }
    }

    fun getSaveFilename(): String {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.getDefault())
        val dateStr = dateFormat.format(Date(timestamp))
        // Only PDF gets an extension, so filename "scan" yields "scan_<dd-MM-yyyy-HH-mm-ss>.pdf"
        // for PDF and no suffix for PNG.
        val extension = if (convertTo == ConvertTo.PDF) ".pdf" else ""
        return "${filename}_$dateStr$extension"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeString(filename)
        parcel.writeString(filepath)
        parcel.writeInt(pagesRange.first)
        parcel.writeInt(pagesRange.last)
        parcel.writeInt(convertTo.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileConvertSettings> {
        override fun createFromParcel(parcel: Parcel): FileConvertSettings {
            return FileConvertSettings(parcel)
        }

        override fun newArray(size: Int): Array<FileConvertSettings?> {
            return arrayOfNulls(size)
        }
    }
}
