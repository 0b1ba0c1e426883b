/*
 * Stores AES keys in the Android keystore and uses them to decrypt Base64 data. showDownloadDialog
 * collects credentials and downloads PEM text from the given URI on an IO coroutine. It then hands
 * that text to importKey with the URI string itself as the alias, so hasKey and decryptData must
 * later be called with that same string. importKey strips the PEM framing, wraps the bytes as an
 * AES key and stores it under the shared decrypt-only protection. decryptData looks the alias up,
 * decrypts, and returns the plaintext re-encoded as URL-safe Base64.
 */
package com.mireza.norsatro.keystore

import android.content.Context
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.mireza.norsatro.IdResources
import com.mireza.norsatro.LayoutResources
import com.mireza.norsatro.StringResources
import com.mireza.norsatro.net.downloadWithBasicAuth
import com.mireza.norsatro.pragma.KeyAliasNotFoundException
import java.security.KeyStore
import java.security.KeyStore.Entry
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object KeyStoreManager {

    interface KeyDownloadCallback {
        fun onSuccess()
        fun onError(error : Exception)
    }

    /**
     * The keystore is loaded once, with no parameters, when the object is first used, and every
     * method then shares this single instance.
     */
    private val keyStore : KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        this.load(null)
    }

    /**
     * Every imported key is limited to decryption with ECB and no padding, which is the
     * transformation decryptData asks for; a different mode or padding there would be rejected by
     * the keystore.
     */
    private val keyProtection : KeyProtection = KeyProtection.Builder(KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_ECB).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build()

    // Drops the PEM header and footer lines when the first line is a "-----" marker
    private fun decodePemToBytes(pemKey : String) : ByteArray {
        val lines = pemKey.trimEnd().split("\n")
        val first = lines.first().contains("-----")
        val offset = if (first) 1 else 0
        // For example, "-----BEGIN-----\nabcd\n-----END-----\n" becomes three lines after trimEnd,
        // so offset 1 and limit 2 keep only "abcd".
        val limit = if (first) lines.size - 1 else lines.size
        val sb = StringBuilder()
        for (i in offset until limit) {
            sb.append(lines[i])
        }
        // The kept lines are joined with no separator, so their line breaks are already gone
        // before decoding.
        return Base64.decode(sb.toString(), Base64.DEFAULT or Base64.NO_WRAP)
    }

    fun showDownloadDialog(uri : String, context : Context, callback: KeyDownloadCallback) {
        MaterialDialog(context).apply {
            customView(LayoutResources.dialog_key_download, null, false, false, false, false)
            title(StringResources.provide_details_for_key_download)
            // The dialog stays open after a button press so the progress bar can show; the
            // coroutines below dismiss it themselves.
            noAutoDismiss()
            findViewById<TextView>(IdResources.privateContainerUri).text = uri
            val usernameInput = findViewById<EditText>(IdResources.usernameInput)
            val passwordInput = findViewById<EditText>(IdResources.passwordInput)
            val downloadingProgress = findViewById<ProgressBar>(IdResources.downloadingProgress)
            positiveButton(null, null) {
                downloadingProgress.visibility = View.VISIBLE
                // The network and keystore work runs on the IO dispatcher, and every view or
                // callback update switches back to Main.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val res = downloadWithBasicAuth(uri, usernameInput.text.toString(), passwordInput.text.toString())
                        val key = String(res)
                        // The download URI doubles as the keystore alias.
                        importKey(key, uri)
                        GlobalScope.launch(Dispatchers.Main) {
                            downloadingProgress.visibility = View.GONE
                            dismiss()
                            callback.onSuccess()
                        }
                    } catch (error : Exception) {
                        GlobalScope.launch(Dispatchers.Main) {
                            dismiss()
                            downloadingProgress.visibility = View.GONE
                            callback.onError(error)
                        }
                    }
                }
            }
            negativeButton(null, null) {
                dismiss()
            }
        }.show()
    }

    internal fun importKey(pemKey : String, alias: String) {
        val bytes = decodePemToBytes(pemKey)
        val key = SecretKeySpec(bytes, "AES")
        val entry = SecretKeyEntry(key)
        keyStore.setEntry(alias, entry, keyProtection)
    }

    fun hasKey(alias: String) : Boolean {
        // This is true for any kind of entry, while decryptData accepts only a secret key entry.
        return keyStore.getEntry(alias, null) != null
    }

    fun decryptData(alias : String, dataB64 : String) : String {
        val entry : Entry? = keyStore.getEntry(alias, null)
        // A missing alias gives a null entry, which fails this check just like an entry of another
        // kind.
        if (entry !is KeyStore.SecretKeyEntry)
            throw KeyAliasNotFoundException(alias)
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, entry.secretKey)
        val decodedInput = Base64.decode(dataB64, Base64.NO_WRAP or Base64.URL_SAFE)
        // With no padding, the decoded input must be a whole number of 16-byte AES blocks or
        // doFinal throws.
        val decrypted = cipher.doFinal(decodedInput)
        return Base64.encodeToString(decrypted, Base64.NO_WRAP or Base64.URL_SAFE)
    }

}
