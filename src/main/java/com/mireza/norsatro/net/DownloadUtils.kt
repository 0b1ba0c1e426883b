/*
 * Holds HTTPS download, field-listing and error-dialog helpers. downloadWithBasicAuth sends HTTP
 * Basic credentials and returns the whole response body as bytes. Any status other than 200 throws
 * CertDownloadException instead. The listDataFields extensions gather DDD fields into a single
 * list, and showError shows a message in a dialog with a single button.
 */
@file:JvmName("DownloadUtils")

package com.mireza.norsatro.net

import android.content.Context
import android.util.Base64
import com.afollestad.materialdialogs.MaterialDialog
import com.mireza.ddd.BaseField
import com.mireza.ddd.DDD
import com.mireza.ddd.StructField
import com.mireza.norsatro.StringResources
import com.mireza.norsatro.pragma.CertDownloadException
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal suspend fun downloadWithBasicAuth(uri : String, username : String, password : String) : ByteArray {
    val url = URL(uri)
    val authString = "$username:$password"
    // The "username:password" pair is Base64-encoded without wrapping so the header value stays on
    // one line.
    val authBasic = "Basic " + Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)
    // A URI that does not open an HTTPS connection fails this cast with a ClassCastException.
    val connection = url.openConnection() as HttpsURLConnection
    connection.setRequestProperty("Authorization", authBasic)
    connection.connect()
    val responseCode = connection.responseCode
    if (responseCode != 200) {
        connection.disconnect()
        throw CertDownloadException(responseCode)
    }
    val inStream = BufferedInputStream(connection.inputStream)
    val baos = ByteArrayOutputStream()
    val buf = ByteArray(1024)
    var len: Int
    // The body is read in 1024-byte chunks until read returns -1 at end of stream.
    while (true) {
        len = inStream.read(buf)
        if (len != -1) {
            baos.write(buf, 0, len)
        } else {
            break
        }
    }
    baos.flush()
    connection.disconnect()
    return baos.toByteArray()
}

fun DDD.listDataFields() : List<BaseField> {
    val fields = mutableListOf<BaseField>()
    for (i in 0 until dataFieldsLength) {
        val f = getFieldByIndex(i)
        // Here a struct field is replaced by its StructField but not expanded, unlike the
        // StructField version below.
        if (f.type == "struct")
            fields.add(getStructField(f.fieldId))
        else
            fields.add(f)
    }
    return fields
}

fun StructField.listDataFields() : List <BaseField> {
    val fields = mutableListOf<BaseField>()
    for (i in 0 until fieldCount) {
        val d = getFieldAt(i)
        if (d.type == "struct") {
            val sub = getSubStruct(i)
            // Recursion flattens nested structs of any depth, so the result holds only non-struct
            // fields.
            fields.addAll(sub.listDataFields())
        } else {
            fields.add(d)
        }
    }
    return fields
}

internal fun showError(error : String, context : Context) {
    MaterialDialog(context).apply {
        title(StringResources.error)
        message(null, error, null)
        positiveButton(null, null) {
        }
    }.show()
}
