package com.mireza.norsatro;

import android.os.Build;
import android.view.View;

import com.mireza.ddd.DDD;
import com.mireza.ddd.StructField;
import com.mireza.norsatro.keystore.KeyStoreManager;
import com.mireza.norsatro.net.DownloadUtils;
import com.mireza.norsatro.pragma.Pragma;
import com.mireza.norsatro.pragma.PrivateContainerPragma;
import com.mireza.norsatro.pragma.UnsupportedPragmaException;

import timber.log.Timber;

class FieldClickListener implements View.OnClickListener {
    final NorsaTroResultFragment fragment;
    final StructField field;
    final String encryptedValue;
    final DDD ddd;


  FieldClickListener(NorsaTroResultFragment fragment, StructField field, String encryptedValue, DDD ddd) {
      this.fragment = fragment;
      this.field = field;
      this.encryptedValue = encryptedValue;
      this.ddd = ddd;
  }

  @Override
  public void onClick(View v) {
    try {
      // Keystore decryption is attempted only from API 23 (M) upward; below that the user just
      // sees an error.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Pragma pragma = fragment.verificationResult.getPragmaMap().get(field.getFieldId());
        if (pragma instanceof PrivateContainerPragma){
          final String keyId = ((PrivateContainerPragma)pragma).getPrivateContainerUri();
          if (KeyStoreManager.INSTANCE.hasKey(keyId)){
            String value = KeyStoreManager.INSTANCE.decryptData(keyId,encryptedValue);
            // The value goes back into the same DDD by field id, so populateDataFields regenerates
            // the display from the updated object.
            ddd.setValueFromB64ById(field.getFieldId(),value);
            fragment.populateDataFields(ddd);
          } else {
            Timber.d("Key not found locally lets downlaod");
            // The callback can only decrypt after the download succeeds, which is why keyId and
            // encryptedValue are captured for it.
            KeyStoreManager.INSTANCE.showDownloadDialog(keyId, fragment.getContext(), new KeyStoreManager.KeyDownloadCallback() {
              @Override
              public void onSuccess() {
                String value = KeyStoreManager.INSTANCE.decryptData(keyId,encryptedValue);
                ddd.setValueFromB64ById(field.getFieldId(),value);
                fragment.populateDataFields(ddd);
              }

              @Override
              public void onError(Exception e) {
                DownloadUtils.showError(e.getLocalizedMessage(), fragment.getContext() );
              }
            });

          }
        } else {
          throw new UnsupportedPragmaException(pragma.getType());
        }

      } else {
        DownloadUtils.showError(fragment.getString(StringResources.need_android_m),fragment.getContext());
      }


    } catch (Exception e){
      // Lookup, decryption and redraw failures all land here and are shown with their localized
      // message.
      e.printStackTrace();
      DownloadUtils.showError(e.getLocalizedMessage(),fragment.getContext());
    }
  }
}
