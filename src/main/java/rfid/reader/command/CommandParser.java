/*
 * Turns one line of reader text into a result object. parseHeader classifies the line by its
 * prefix and comma count and pulls out its label, a cached table turns that class into a selector,
 * and parse picks a command, metadata, data, notification or status parser from the selector and
 * label. Data lines are routed by the caller's metadata instead of a label. Failures inside
 * parsing surface as a RuntimeException wrapping the cause, unrecognised labels give null, and
 * toWireString turns a command into the text line sent to the reader.
 */
package rfid.reader.command;

public class CommandParser {
  public static ResultProvider parse(String message, MetadataMessage metadata) {
    // Null, empty and whitespace-only text are rejected here, outside the try, so this
    // IllegalArgumentException reaches the caller unwrapped.
    if (CommandUtils.isBlank(message)) {
      throw new IllegalArgumentException("Mesage String cannot be null");
    }

    ResultProvider result = null;

    try {
      MessageHeader header = parseHeader(message);
      // The header type's ordinal indexes the table; a type with no entry maps to 0, which matches
      // no case and returns null.
      int selector = buildMessageTypeMap()[header.type.ordinal()];
      switch (selector) {
        // Settings echo: the label picks a command object, which then parses its own parameters
        // from the full message.
        case 1:
          BaseCommand cmd = null;

          switch (header.label) {
            case "setdynamicpower":
              result = cmd = new SetDynamicPowerCommand();
              break;

            case "blockpermalock":
              result = cmd = new BlockPermaLockCommand();
              break;

            case "setreportconfig":
              result = cmd = new SetReportConfig();
              break;

            case "blockerase":
              result = cmd = new BlockEraseCommand();
              break;

            case "setstoptrigger":
              result = cmd = new SetStopTrigger();
              break;

            case "setselectrecords":
              result = cmd = new SetSelectRecords();
              break;

            case "getattrinfo":
              result = cmd = new GetAttrInfoCommand();
              break;

            case "setattr":
              result = cmd = new SetAttributeCommand();
              break;

            case "getdeviceinfo":
              result = cmd = new GetDeviceInfoCommand();
              break;

            case "setaccesscriteria":
              result = cmd = new SetAccessCriteriaCommand();
              break;

            case "connect":
              result = cmd = new ConnectCommand();
              break;

            case "inventory":
              result = cmd = new InventoryCommand();
              break;

            case "setqueryparams":
              result = cmd = new SetQueryParamsCommand();
              break;

            case "setantennaconfiguration":
              result = cmd = new SetAntennaConfigCommand();
              break;

            case "setstarttrigger":
              result = cmd = new SetStartTrigger();
              break;

            case "protocolconfig":
              result = cmd = new ProtocolConfigCommand();
              break;

            case "setregulatory":
              result = cmd = new SetRegulatoryCommand();
              break;

            case "lock":
              result = cmd = new LockCommand();
              break;

            case "gettags":
              result = cmd = new GetTagsCommand();
              break;

            case "read":
              result = cmd = new ReadCommand();
              break;

            case "write":
              result = cmd = new WriteCommand();
              break;

            case "kill":
              result = cmd = new KillCommand();
              break;
          }

          // Only when the label matched a known command; cmd and result then refer to the same
          // object.
          if (result != null) {
            cmd.parseParams(message);
          }
          break;

        case 2:

          // Only this branch trims the label before comparing it.
          switch (header.label.trim()) {
            case "getcapabilities":
              result = Capabilities.parse(message);
              break;

            case "getregion":
              result = RegulatoryConfig.parse(message);
              break;

            case "getversion":
              result = VersionInfoMetadata.parse(message);
              break;

            case "getallsupportedregions":
              result = SupportedRegionsMetadata.parse(message);
              break;

            case "getsupportedlinkprofiles":
              result = SupportedLinkProfilesMetadata.parse(message);
              break;

            case "execaccesssequence":
            case "blockerase":
            case "blockpermalock":
            case "simulateinventory":
            case "write":
            case "read":
            case "lock":
            case "kill":
            case "gettags":
              result = TagDataMetadata.parse(message);
              break;

            case "locatetag":
              result = TagProximityPercentMetadata.parse(message);
              break;

            case "getattrinfo":
              result = AttributeInfo.parse(message);
              break;

            case "inventory":
              result = TagDataMetadata.parse(message);
              break;
          }
          break;

        case 3:
          // Data lines carry no label, so the expected response type comes from metadata, which
          // must be non-null here.
          switch (metadata.getParameterType()) {
            case TAGDATA:
              result = TagData.parse(message, metadata);
              break;
            case TAGPROXIMITYPERCENT:
              result = TagProximityPercent.parse(message, metadata);
              break;
            case CAPABILITIES:
              result = CapabilitiesResponse.parseCapabilities(message, metadata);
              break;
            case VERSIONINFO:
              result = VersionInfo.parse(message, metadata);
              break;
            case SUPPORTEDREGIONS:
              result = SupportedRegions.parse(message, metadata);
              break;
            case REGULATORYCONFIG:
              result = RegulatoryConfigResponse.parseRegulatoryConfig(message, metadata);
              break;
            case SUPPORTEDLINKPROFILES:
              result = SupportedLinkProfiles.parse(message, metadata);
              break;
            case ATTRIBUTEINFO:
              result = AttributeInfoResponse.parseAttributeInfo(message, metadata);
          }
          break;

        case 4:
          // Notification labels are compared exactly as written, in mixed case, unlike the
          // lowercase command labels.
          switch (header.label) {
            case "OperEndSummary":
              result = InventoryStatsNotification.parse(message);
              break;

            case "TriggerEvent":
              result = TriggerValueInfo.parse(message);
              break;

            case "StopOperation":
              result = StopOperationNotification.parse(message);
              break;

            case "StartOperation":
              result = StartOperationNotification.parse(message);
              break;

            case "BatchModeEvent":
              result = RepeatNotification.parse(message);
              break;

            case "TemperatureEvent":
              result = TemperatureInfo.parse(message);
              break;

            case "BatteryEvent":
              result = BatteryStatusNotification.parse(message);
              break;

            case "PowerEvent":
              result = PowerStatusNotification.parse(message);
              break;
          }
          break;

        case 5:
          result = StatusResponse.parseStatus(message);
          break;

        // Lines with no known prefix and no comma are refused; the catch below wraps this like any
        // other error.
        case 6:
          throw new Exception("Incorrect Message Format");
      }

    } catch (Exception e) {
      // Every failure in the try, including a header with no colon, reaches the caller as this one
      // RuntimeException with the cause attached.
      throw new RuntimeException("Error in parsing", e);
    }

    return result;
  }

  /**
   * Classifies by prefix: Command lines containing .noexec are settings echoes, those with more
   * than two comma fields are metadata and the rest are status; Notification lines are
   * notifications; other lines are data if they contain a comma, otherwise unknown. The label is
   * the text after the first colon in the first comma field, e.g. Command:getversion,a,b gives
   * getversion.
   */
  private static MessageHeader parseHeader(String message) {
    MessageHeader result = new MessageHeader();

	try {
	if (message.startsWith("Command")) {
	  if (message.indexOf(".noexec") != -1) {
	    result.type = MessageType.GET_SETTINGS;
	// For settings echoes the label is cut at the first space, so Command:inventory .noexec,x
	// gives inventory without the .noexec suffix.
	result.label = message.split(",")[0].split(":")[1].split(" ")[0];
	  } else if (message.split(",").length > 2) {
	    result.type = MessageType.METADATA;
	result.label = message.split(",")[0].split(":")[1];
	  } else {
	    result.type = MessageType.STATUS;
	result.label = message.split(",")[0].split(":")[1];
	  }
	}
	 else if (message.startsWith("Notification")) {
	  result.type = MessageType.NOTIFY;
	  result.label = message.split(",")[0].split(":")[1];
	}
	 else {
	  // Data and unknown lines get no label, which is why the data branch of parse relies on
	  // metadata.
	  result.type = message.indexOf(",") != -1 ? MessageType.DATA : MessageType.UNKNOWN;
	}
	} catch (Exception e) {
		throw e;
	}

    return result;
  }

  /**
   * Produces the line sent to the reader: the command's own text plus a terminating newline.
   */
  public static String toWireString(BaseCommand cmd) {
    if (cmd == null) {
      throw new NullPointerException("Command argument cannot be null");
    }
    return (cmd.buildString() + "\n");
  }

  /**
   * Builds the type-to-selector table once and caches it in messageTypeMap; concurrent first calls
   * may each build one, but every build has the same contents. Each assignment catches
   * NoSuchFieldError, so an enum constant that cannot be resolved leaves its slot at 0.
   */
  private static int[] buildMessageTypeMap() {
	 int[] map = messageTypeMap;
    if (map != null) {
      return map;
    }
    map = new int[MessageType.values().length];
    try {
      map[MessageType.DATA.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageType.GET_SETTINGS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageType.METADATA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageType.NOTIFY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageType.STATUS.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      map[MessageType.UNKNOWN.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    return messageTypeMap = map;
  }

  private static int[] messageTypeMap = null;
}
