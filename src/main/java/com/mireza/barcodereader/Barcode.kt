/*
 * Wraps a scanned barcode's text and optional raw bytes so it can pass between Android components
 * as a Parcelable. It also turns an integer bit mask into the ZXing formats a scanner should try.
 * Writing a parcel stores the text and then the bytes as a Base64 string, and the Parcel
 * constructor reads the two strings back in that same order. Equality and hashing both use the
 * text and the byte contents.
 */
package com.mireza.barcodereader

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.google.zxing.BarcodeFormat

/**
 * byteValue may be null, but a copy rebuilt from a parcel always holds bytes, so a null-byte
 * barcode and its parcelled copy compare unequal.
 */
class Barcode(private val rawValue: String,private val byteValue: ByteArray?): Parcelable {

    //CREATOR object is responsible for retrieving a value from a Parcel and setting it to an instance of your class
    companion object CREATOR: Parcelable.Creator<Barcode> {

        override fun createFromParcel(parcel: Parcel): Barcode {
            return Barcode(parcel)
        }

        override fun newArray(size: Int): Array<Barcode?> {
            return arrayOfNulls(size)
        }


        /**
         * Returned only for flags 0, so AZTEC, MAXICODE, RSS_14, RSS_EXPANDED and
         * UPC_EAN_EXTENSION, which have no flag bit, are reachable only that way.
         */
        private val SUPPORTED_FORMATS: List<BarcodeFormat> = listOf(
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION
        )

        // Maps a bit mask of format flags to formats; 0 selects every supported format
        fun getFormatsFromFlags(formatsFlags: Int): List<BarcodeFormat> {
            val formats = ArrayList<BarcodeFormat>()
            when (formatsFlags) {
                0 -> return SUPPORTED_FORMATS
                else -> {

                    // Each bit adds one format independently, in bit order; bits above 2048 are
                    // ignored. For example, 257 (1 + 256) gives [CODE_128, QR_CODE], and 4096
                    // alone gives an empty list.
                    if (formatsFlags and 1 == 1)
                        formats.add(BarcodeFormat.CODE_128)
                    if (formatsFlags and 2 == 2)
                        formats.add(BarcodeFormat.CODE_39)
                    if (formatsFlags and 4 == 4)
                        formats.add(BarcodeFormat.CODE_93)
                    if (formatsFlags and 8 == 8)
                        formats.add(BarcodeFormat.CODABAR)
                    if (formatsFlags and 16 == 16)
                        formats.add(BarcodeFormat.DATA_MATRIX)
                    if (formatsFlags and 32 == 32)
                        formats.add(BarcodeFormat.EAN_13)
                    if (formatsFlags and 64 == 64)
                        formats.add(BarcodeFormat.EAN_8)
                    if (formatsFlags and 128 == 128)
                        formats.add(BarcodeFormat.ITF)
                    if (formatsFlags and 256 == 256)
                        formats.add(BarcodeFormat.QR_CODE)
                    if (formatsFlags and 512 == 512)
                        formats.add(BarcodeFormat.UPC_A)
                    if (formatsFlags and 1024 == 1024)
                        formats.add(BarcodeFormat.UPC_E)
                    if (formatsFlags and 2048 == 2048)
                        formats.add(BarcodeFormat.PDF_417)
                }
            }
            return formats
        }
    }

    /**
     * Must read in writeToParcel's order: text first, then the Base64 bytes; a null text becomes
     * "".
     */
    constructor(parcel:Parcel): this(parcel.readString()?: "", Base64.decode(parcel.readString(), Base64.DEFAULT))

    fun getRawValue(): String{
        return rawValue
    }

    override fun describeContents(): Int {
        return 0
    }

    //Purpose flags represent extra data about the parcels contents (common usages of parcelable are for CREATORs that _inflate_ data)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rawValue)
        // Base64 carries the bytes as a string; when byteValue is null, the text's bytes are
        // written instead.
        dest.writeString(Base64.encodeToString(byteValue ?: rawValue.toByteArray(), Base64.DEFAULT))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Barcode) return false

        if (rawValue != other.rawValue) return false
        // contentEquals treats two null arrays as equal and null versus non-null as unequal.
        if (!byteValue.contentEquals(other.byteValue)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rawValue.hashCode()
        // Hashes the same two fields that equals compares, keeping equal barcodes at equal hashes.
        result = 31 * result + (byteValue?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Barcode(rawValue=$rawValue, byteValue=${byteValue.contentToString()})"
    }
}
