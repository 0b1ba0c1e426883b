/*
 * Connects to a shared RFID reader and forwards scanned tag EPCs to the Context that created it. A
 * trigger press starts an EPC read; the reader then calls onEpcRead, which passes the EPC to the
 * registered OnTagFoundListener. The other reader events are only logged. The listener is kept in
 * a static field, so the Context of the most recently constructed NfcReader receives the tags from
 * every instance.
 */
package norsatro.nfc;

import android.content.Context;

import rfid.bluetooth.api.RfidApi;
import rfid.bluetooth.api.RfidListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class NfcReader implements RfidListener {
    /**
     * Static, so each new NfcReader replaces the listener used by all earlier instances.
     */
    private static OnTagFoundListener listener;
    private final Context context;
    private final RfidApi reader;

    static {
        // The Companion instance is created and discarded; it holds no state.
        new NfcReader.Companion(null);
    }

    public  NfcReader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.reader = RfidApi.getInstance();
        this.reader.connectIfNeeded();
        // Registration happens before the listener check, so if the Context fails the check, the
        // reader still points at this object.
        this.reader.setListener(this);
        initListener();
    }

    private final void initListener() {
        // The Context must implement OnTagFoundListener; otherwise construction fails with a
        // RuntimeException.
        if (!(this.context instanceof OnTagFoundListener)) {
            throw  new RuntimeException(this.context.toString() + " must implement RfidReading.OnTagFoundListener");
        } else {
            Timber.d("initListener: ");
            listener = (OnTagFoundListener)this.context;
        }
    }

    private final void startEpcRead() {
        // Reconnects if the link dropped since construction, before asking for the read.
        this.reader.connectIfNeeded();
        Timber.v("Reading EPC...");
        this.reader.readEpc(1, 0, 0);
    }

    @Override
    public void onEpcRead(String epc) {
        Timber.d(">>>>>>>>>> Got a tag! EPC is " + epc);
        OnTagFoundListener callbackListener = NfcReader.listener;
        // The listener stays null only if initListener never succeeded, so this case is only
        // logged.
        if(callbackListener != null) {
            callbackListener.onTagFound(epc);
        } else {
            Timber.w("callbackListener was null");
        }

    }

    @Override
    public void onUserRead(String epc, String userMemData) {
        Timber.d("onTagUserMemoryReceived - not implemented");
    }

    @Override
    public void onTemperatureAlert(int[] states) {
        Timber.d("onTemperatureStateReceived - not implemented");
    }

    @Override
    public void onTidRead(String epc, String tid) {
        Timber.d("onTagWithTidReceived - not implemented");
    }

    @Override
    public void onBatteryLow(int[] states) {
        Timber.d("onBatteryStateReceived - not implemented");
    }

    @Override
    public void onAuthChallenge(String epc, String status) {
        Timber.d("onTAM2ResultReceived - not implemented");
    }

    @Override
    public void onTriggerRelease() {
        Timber.d("onTriggerReleased - not implemented");
    }

    @Override
    public void onTriggerPress() {
        Timber.d("onTriggerPressed");
        // A trigger press is the only path that starts a read, and the result comes back through
        // onEpcRead.
        this.startEpcRead();
    }

    public interface OnTagFoundListener {
        void onTagFound(String epc);
    }

    public static final class Companion {
        private Companion() {
        }

        public  Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
