package norsatro.nfc;

import android.content.Context;

import rfid.bluetooth.api.RfidApi;
import rfid.bluetooth.api.RfidListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns RFID reader callbacks into OnTagFoundListener calls on the Context that was passed in.
 */
public final class NfcReader implements RfidListener {
    /**
     * Static, so each new NfcReader replaces the listener for all instances. The last constructed
     * context receives every tag.
     */
    private static OnTagFoundListener listener;
    private final Context context;
    private final RfidApi reader;

    static {
        new NfcReader.Companion(null);
    }

    public  NfcReader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.reader = RfidApi.getInstance();
        this.reader.connectIfNeeded();
        // The reader already points at this instance before initListener can throw. A context
        // without OnTagFoundListener still leaves it registered.
        this.reader.setListener(this);
        initListener();
    }

    private final void initListener() {
        // The context must implement OnTagFoundListener, or construction fails with a
        // RuntimeException.
        if (!(this.context instanceof OnTagFoundListener)) {
            throw  new RuntimeException(this.context.toString() + " must implement RfidReading.OnTagFoundListener");
        } else {
            j.a.a_2.a("initListener: ");
            listener = (OnTagFoundListener)this.context;
        }
    }

    private final void startEpcRead() {
        // Reconnects before each read, because the connection may have dropped since construction.
        this.reader.connectIfNeeded();
        j.a.a_2.d("Reading EPC...");
        this.reader.readEpc(1, 0, 0);
    }

    @Override
    public void onEpcRead(String epc) {
        j.a.a_2.a(">>>>>>>>>> Got a tag! EPC is " + epc);
        OnTagFoundListener callbackListener = NfcReader.listener;
        // Null only if no NfcReader has finished initListener yet.
        if(callbackListener != null) {
            callbackListener.onTagFound(epc);
        } else {
            j.a.a_2.b("callbackListener was null");
        }

    }

    /**
     * These callbacks only log and do nothing else.
     */
    @Override
    public void onUserRead(String epc, String userMemData) {
        j.a.a_2.a("onTagUserMemoryReceived - not implemented");
    }

    @Override
    public void onTemperatureAlert(int[] states) {
        j.a.a_2.a("onTemperatureStateReceived - not implemented");
    }

    @Override
    public void onTidRead(String epc, String tid) {
        j.a.a_2.a("onTagWithTidReceived - not implemented");
    }

    @Override
    public void onBatteryLow(int[] states) {
        j.a.a_2.a("onBatteryStateReceived - not implemented");
    }

    @Override
    public void onAuthChallenge(String epc, String status) {
        j.a.a_2.a("onTAM2ResultReceived - not implemented");
    }

    @Override
    public void onTriggerRelease() {
        j.a.a_2.a("onTriggerReleased - not implemented");
    }

    /**
     * Pressing the trigger starts an EPC read. The tag comes back later through onEpcRead.
     */
    @Override
    public void onTriggerPress() {
        j.a.a_2.a("onTriggerPressed");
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
