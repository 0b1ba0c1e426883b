package com.mireza.digsigconformance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.mireza.digsigconformance.activities.MainActivity;
import com.mireza.digsigconformance.activities.ReadRfidTagFragment;
import com.mireza.norsatro.PragmaHandlerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import crc.hex.CrcHexUtil;
import norsatro.host.LocalRepositoryServer;
import norsatro.host.Rfd8500Reader;
import norsatro.host.Rfd8500Reader.Tag;
import rfid.bluetooth.api.RfidApi;
import rfid.bluetooth.api.RfidListener;
import rfid.reader.command.AbortCommand;
import rfid.reader.command.AttributeInfoResponse;
import rfid.reader.command.BaseCommand;
import rfid.reader.command.BatteryStatusNotification;
import rfid.reader.command.CapabilitiesResponse;
import rfid.reader.command.CommandParser;
import rfid.reader.command.CommandUtils;
import rfid.reader.command.InventoryStatsNotification;
import rfid.reader.command.MemoryBank;
import rfid.reader.command.MetadataMessage;
import rfid.reader.command.RegulatoryConfigResponse;
import rfid.reader.command.RepeatNotification;
import rfid.reader.command.VersionInfo;

@RunWith(RobolectricTestRunner.class)
public class RfidTest {
    /**
     * UNREADABLE's fourth value is the error the simulated reader reports for it, so a read of
     * that tag always fails. Tests add it to show a failing tag does not disturb the others.
     */
    static final String TID = "E2801160200072D5A7B80912", EPC = "300833B2DDD9014000000001";
    static final Tag UNREADABLE = new Tag("300833B2DDD9014000000002", "E2507D11C5EDD46BD5D824E5", null, "TagNotResponding");
    /**
     * The most recent reader is kept so that unplug can close it after each test.
     */
    Rfd8500Reader reader;

    /** The reader, bonded next to a device that has no name. */
    Rfd8500Reader reader(Tag... tags) throws Exception {
        // The bonded device is created with only an address, so it has no name.
        return reader = new Rfd8500Reader(new BluetoothDevice[]{ShadowBluetoothDevice.newInstance("00:00:00:00:00:01")}, tags);
    }

    @After
    public void unplug() throws Exception {
        // RfidApi is a singleton, so it is disconnected before the reader is closed. Otherwise the
        // next test would start with a stale connection.
        RfidApi.getInstance().disconnect();
        if (reader != null) reader.close();
    }

    /** True once the app has taken in this line from the reader. */
    static boolean handled(String line) {
        // This relies on the app logging each reader line under the tag "data from reader ", with
        // the line as the exact message.
        return ShadowLog.getLogsForTag("data from reader ").stream().anyMatch(l -> l.msg.equals(line));
    }

    /** The pragma screen with one RFID read method; the reader gets connected from its dialog. */
    Activity pragmaScreen(int bank, Integer offsetBits, Integer lengthBits) throws Exception {
        PragmaHandlerActivity.registerPragmaHandler(ReadRfidTagFragment.class);
        // putOpt skips null values, so a null offset or length leaves that key out of the read
        // method.
        JSONObject method = new JSONObject().put("methodname", "ISO/IEC 18000-63").put("methodmemory", new JSONArray().put(bank))
                .putOpt("methodoffset", offsetBits).putOpt("methodlength", lengthBits);
        JSONArray pragmas = new JSONArray().put(new JSONObject().put("fieldid", "chip").put("fieldname", "Chip")
                .put("pragma", new JSONObject().put("readmethod", method)));
        Activity screen = Robolectric.buildActivity(PragmaHandlerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PragmaHandlerActivity.class).putExtra("extra_pragmas", pragmas.toString())).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The screen opens with a connect dialog. Its positive button connects the reader, and
        // "setdynamicpower .disable" is the last line of the connect sequence, so the wait ends
        // once connecting is done.
        assertEquals("The RFID reader is not connected.", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> reader.received().contains("setdynamicpower .disable")));
        screen.findViewById(R.id.buttonScan).performClick();
        return screen;
    }

    @Test
    public void pragmaScreenReadsTheTidBytesAskedFor() throws Exception {
        reader(new Tag(EPC, TID, null, null), UNREADABLE);
        Activity screen = pragmaScreen(2, 32, 48);
        // The unreadable tag's failed line is the signal that the scan's replies have been taken
        // in.
        assertTrue(Host.runUntil(() -> handled("x," + UNREADABLE.epc + ",TagNotResponding,")));
        // The reader is asked for the whole TID bank at offset 0 with length 0. The asked-for bit
        // range is cut out afterwards.
        assertTrue(reader.received().contains("read .password 00 .bank tid .offset 0 .length 0"));
        // Offset 32 bits skips 4 bytes, the first 8 hex digits E2801160. Length 48 bits then keeps
        // 6 bytes, which is 12 hex digits: 200072D5A7B8.
        assertEquals("200072D5A7B8", ((TextView) screen.findViewById(R.id.readMemoryText)).getText().toString());

        screen.findViewById(R.id.fabSubmit).performClick();
        JSONObject field = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("extra_pragmas")).getJSONObject(0);
        // b64_value is the URL-safe Base64 of those 6 bytes.
        assertEquals(Base64.getUrlEncoder().encodeToString(CrcHexUtil.hexToBytes("200072D5A7B8")), field.getString("b64_value"));
    }

    @Test
    public void failedReadShowsNoDataAndNoLengthSendsAll() throws Exception {
        reader(UNREADABLE);
        Activity screen = pragmaScreen(1, null, null);
        assertTrue(Host.runUntil(() -> handled("x," + UNREADABLE.epc + ",TagNotResponding,")));
        // When the only tag fails, the field stays empty and submit stays disabled.
        assertEquals("", ((TextView) screen.findViewById(R.id.readMemoryText)).getText().toString());
        assertFalse(screen.findViewById(R.id.fabSubmit).isEnabled());
        // Unplugging by hand lets a second reader be set up within the same test.
        unplug();

        reader(new Tag(EPC, TID, null, null));
        screen = pragmaScreen(1, 32, null);
        // A good read's line has an empty third field and the data last. With no length given, the
        // screen shows all of the EPC reported.
        assertTrue(Host.runUntil(() -> handled("x," + EPC + ",," + EPC)));
        assertEquals(EPC, ((TextView) screen.findViewById(R.id.readMemoryText)).getText().toString());
    }

    @Test
    public void launcherRfidButtonAndTriggerVerifyTheTagsEnvelope() throws Exception {
        Host.startServers();
        String envelope = LocalRepositoryServer.issue("LOCAL.ECDSA", 1,
                new JSONArray(Host.SAMPLE_VALUES),
                System.currentTimeMillis() / 1000, true, null);
        // The envelope's URL-safe Base64 is decoded and written as hex to be the tag's EPC, so the
        // tag carries the envelope itself.
        String epc = CrcHexUtil.bytesToHex(Base64.getUrlDecoder().decode(envelope));
        reader(new Tag(epc, TID, null, null), UNREADABLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_read_rfid).performClick();
        assertTrue(Host.runUntil(() -> reader.received().contains("setdynamicpower .disable")));

        // A trigger press starts the scan, as on the handheld reader.
        reader.send("Notification:TriggerEvent,TriggerValue:0");
        assertTrue(Host.runUntil(() -> handled("x," + UNREADABLE.epc + ",TagNotResponding,")));
        Intent shown = shadowOf(main).getNextStartedActivity();
        // Exactly one result screen is started, even though the unreadable tag answered as well.
        assertNull(shadowOf(main).getNextStartedActivity());
        String screen = Screen.of(Host.showResult(shown));
        assertTrue(screen, screen.startsWith("Verification succeeded") && screen.contains("Ann Smith"));
    }

    @Test
    public void readerEventsReachTheListener() throws Exception {
        reader();
        List<String> events = new ArrayList<>();
        RfidApi api = RfidApi.getInstance();
        api.setListener(new RfidListener() {
            public void onAuthChallenge(String epc, String tam) { events.add("auth"); }
            public void onBatteryLow(int[] args) { events.add("battery " + Arrays.toString(args)); }
            public void onTemperatureAlert(int[] args) { events.add("temperature " + Arrays.toString(args)); }
            public void onTriggerPress() { events.add("press"); }
            public void onTriggerRelease() { events.add("release"); }
            public void onEpcRead(String epc) { events.add("epc"); }
            public void onTidRead(String epc, String tid) { events.add("tid"); }
            public void onUserRead(String epc, String user) { events.add("user"); }
        });
        api.connectIfNeeded();
        // Connecting sends exactly three lines, in this order: connect, protocolconfig enabling
        // the notifications, then disabling dynamic power.
        assertTrue(Host.runUntil(() -> reader.received().size() == 3));
        assertTrue(api.isConnected());
        assertEquals(Arrays.asList("connect", "protocolconfig .echooff .incoperendsummarynotify .incstartoperationnotify"
                + " .incstopoperationnotify .inctriggereventnotify .incbatteryeventnotify", "setdynamicpower .disable"), reader.received());

        for (String line : new String[]{"BatteryEvent,Level:20", "BatteryEvent,Level:19", "TemperatureEvent,AmbTemp:35,PATemp:60",
                "TemperatureEvent,AmbTemp:35,PATemp:61", "TriggerEvent,TriggerValue:0", "TriggerEvent,TriggerValue:1"}) {
            reader.send("Notification:" + line);
        }
        assertTrue(Host.runUntil(() -> events.contains("release")));
        // Battery level 20 and PA temperature 60 produce no event, while 19 and 61 do. Trigger
        // value 0 is a press and 1 is a release, and events keep their arrival order.
        assertEquals(Arrays.asList("battery [19]", "temperature [35, 61]", "press", "release"), events);
        api.disconnect();
        assertFalse(api.isConnected());
    }

    @Test
    public void commandLinesReadBackAsBuilt() {
        AbortCommand abort = new AbortCommand();
        // A command parsed from its own name writes back as that name plus a newline.
        abort.parseParams("abort");
        assertEquals("abort\n", CommandParser.toWireString(abort));
        String[] lines = {
                "blockerase .password 0A .bank user .offset 2 .length 4 .criteriaindex 1",
                "blockpermalock .password 0A .dolock .bank user .blockptr 0 .blockrange 2 .criteriaindex 1",
                "connect .override .disablelowpower .password 1234",
                "getattrinfo .attnum 5",
                "getdeviceinfo .battery .temperature .power",
                "gettags",
                "inventory .incpc .incrssi .doselect",
                "kill .password 0A .criteriaindex 1",
                "lock .password 0A .killpwd 1 .accesspwd 2 .epcmem 0 .tidmem 3 .usermem 1 .criteriaindex 1",
                "protocolconfig .echoon .inccrc .enabledebug .debuglevel 2 .inctemperatureeventnotify .incpowereventnotify",
                "read .password 0A .bank user .offset 2 .length 4 .criteriaindex 1",
                "setaccesscriteria .accesscriteria .filter1data 3000ABCD .filter1mask FFFFFFFF .filter1matchlength 2 .filter1domatch",
                "setantennaconfiguration .power 270 .linkprofileindex 1 .tari 25 .doselect",
                "setattr .attnum 5 .atttype B .attvalue 1 .offset 0",
                "setdynamicpower .enable",
                "setqueryparams .queryselect 1 .querysession 1 .querytarget 0 .population 30",
                "setregulatory .region US .hoppingon .enabledchannels 1",
                "setreportconfig .incpc .incrssi",
                "setselectrecords .selectrecord .target 0 .action 1 .maskbank epc .maskstartpos 32 .matchpattern 3000 .matchlength 16 .dotruncate",
                "setstarttrigger .startonhandheldtrigger .triggertype 0 .startdelay 10 .repeat",
                "setstoptrigger .stoponhandheldtrigger .triggertype 1 .enablestopontagcount .stoptagcount 5 .enablestopontimeout .stoptimeout 1000",
                "write .password 0A .bank user .offset 0 .data 1234 .doblockwrite .criteriaindex 1",
        };
        for (String line : lines) {
            // Each line is parsed with a "Command:" prefix and a trailing ".noexec". The wire form
            // must give back the original options in order, without .noexec and with a newline.
            BaseCommand parsed = (BaseCommand) CommandParser.parse("Command:" + line + " .noexec", null);
            assertEquals(line + "\n", CommandParser.toWireString(parsed));
        }
    }

    @Test
    public void hexBytesAndTheEpcFilterGoOutWhole() throws Exception {
        // byteArray values in Hex format are written as uppercase hex with two digits per byte and
        // parse back to the same bytes.
        assertEquals("0A30", CommandUtils.formatValue(new byte[]{0x0A, 0x30}, "byteArray", "Hex"));
        assertArrayEquals(new byte[]{0x0A, 0x30}, (byte[]) CommandUtils.parseValue("0A30", "byteArray", "Hex"));

        reader();
        RfidApi api = RfidApi.getInstance();
        api.connectIfNeeded();
        assertTrue(Host.runUntil(() -> reader.received().contains("setdynamicpower .disable")));
        // Password 0L goes out as ".password 00". The read is sent with criteria index 1 and
        // preceded by access criteria whose filter holds the whole EPC under an all-F mask.
        api.readFromTagMemory(0L, EPC, MemoryBank.TID);
        assertTrue(Host.runUntil(() -> reader.received().contains("read .password 00 .bank tid .offset 0 .length 0 .criteriaindex 1")));
        assertTrue(reader.received().contains("setaccesscriteria .accesscriteria .filter1maskbank epc .filter1maskstartpos 2 .filter1data "
                + EPC + " .filter1mask FFFFFFFFFFFFFFFFFFFFFFFF .filter1matchlength 6 .filter1domatch"));
    }

    /** The data line parsed against the header line that comes before it. */
    static Object reply(String header, String data) {
        // The header line names the fields, and the data line is parsed against that header.
        return CommandParser.parse(data, (MetadataMessage) CommandParser.parse(header, null));
    }

    @Test
    public void repliesAndNotificationsKeepTheirFields() {
        CapabilitiesResponse capability = (CapabilitiesResponse) reply("Command:getcapabilities,Name:,Value:", "x,MaxPower,270");
        assertEquals("MaxPower=270", capability.name + "=" + capability.value);
        VersionInfo version = (VersionInfo) reply("Command:getversion,Device:,Version:", "x,RFD8500,2.0.1");
        assertEquals("RFD8500 2.0.1", version.deviceType + " " + version.version);
        RegulatoryConfigResponse region = (RegulatoryConfigResponse)
                reply("Command:getregion,RegionCode:,HoppingConfigurable:,SupportedChannels:", "x,ETSI,1,4");
        // HoppingConfigurable "1" comes back as true.
        assertEquals("ETSI true 4", region.regionCode + " " + region.hoppingConfigurable + " " + region.supportedChannels);
        AttributeInfoResponse attribute = (AttributeInfoResponse)
                reply("Command:getattrinfo,AttNum:,Type:,propertyVal:,Length:,Offset:,Value:", "x,5,B,1,2,0,7");
        assertEquals("5 B 1 2 0 7", attribute.attNum + " " + attribute.type + " " + attribute.propertyVal + " " + attribute.length
                + " " + attribute.offset + " " + attribute.value);

        InventoryStatsNotification stats = (InventoryStatsNotification)
                CommandParser.parse("Notification:OperEndSummary,TotalTimeuS:2000000,TotalTags:3,TotalRounds:4", null);
        assertEquals("2000000 3 4", stats.totalTimeUs + " " + stats.totalTags + " " + stats.totalRounds);
        assertEquals(2, ((RepeatNotification) CommandParser.parse("Notification:BatchModeEvent,Repeat:2", null)).repeat);
        assertTrue(((BatteryStatusNotification) CommandParser.parse("Notification:BatteryEvent,Level:80,Charging:1", null)).charging);
    }
}
