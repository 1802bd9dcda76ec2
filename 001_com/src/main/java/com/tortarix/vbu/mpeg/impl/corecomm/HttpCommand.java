package com.tortarix.vbu.mpeg.impl.corecomm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each constant maps to a request path relative to the host root. Paths carry no leading slash
 * because HttpAccessor inserts one. The optional second value is an alternative XML text, and the
 * third is the package name handed to JaxbParser.
 */
public enum HttpCommand {
	A11Simulation("cgi-bin/a11simulation"),
	AddAlias("cgi-bin/addalias"),
	ATSCRatings("cgi-bin/atscratings.xml", null, "com.tortarix.vbu.mpeg.impl.generated.atscratings"),
	AvailableSiTimingMeasurements("cgi-bin/availablesitimingmeasurements"),
	AvailableSubtables("cgi-bin/availablesubtables"),
	AvailableThumbnails("cgi-bin/availablethumbnails"),
	BoxTestStructure("cgi-bin/boxteststructure", null, "com.tortarix.vbu.mpeg.impl.generated.teststructure"),
	BoxEventStates("cgi-bin/boxeventstates"),
	CancelTransportRate("cgi-bin/canceltransportrate"),
	CaptureAnalysisPcapFile("cgi-bin/captureanalysispcapfile"),
	CipUpgradeDetails("cgi-bin/cipupgradedetails", null, "com.tortarix.vbu.mpeg.impl.generated.cipupgradedetails"),
	ClearStreamLogs("cgi-bin/clearstreamlogs"),
	ClearDeviceLog("cgi-bin/cleardevicelog"),
	ClearTemplate("cgi-bin/cleartemplate"),
	ConfirmHwPrg("cgi-bin/confirmhwprg"),
	CycGroupReptnInterval("cgi-bin/cycgroupreptninterval"),
	Debug("debug"),
	DeviceLog("cgi-bin/devicetextidlog"),
	DeviceLogIndices("cgi-bin/devicelogindices"),
	DfValues("cgi-bin/dfvalues"),
	DownloadAliases("cgi-bin/dnloadaliases"),
	DownloadConfiguration("cgi-bin/downloadconfiguration"),
	DownloadMulticast("cgi-bin/dnloadmulticasts", null, "com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts"),
	DownloadRecording("data/recording.mpg"),
	// Will return csv file
	DownloadSchedule("cgi-bin/downloadschedule"),
	DownloadSessionTests("cgi-bin/dnloadsessiontests.xls"),
	EnableThumbnails("cgi-bin/enablethumbnails"),
	EncounteredPids("cgi-bin/encounteredpids", null, "com.tortarix.vbu.mpeg.impl.generated.encounteredpids"),
	// Will only return data if log recording mode has been configured properly
	EthernetPacketIndices("cgi-bin/ethernetpacketindices"),
	EthernetPacketSearch("cgi-bin/ethernetpacketsearch"),
	EventLog("cgi-bin/eventlog"),
	EventLogIndices("cgi-bin/eventlogindices"),
	EventStates("cgi-bin/eventstates", null, "com.tortarix.vbu.mpeg.impl.generated.eventstates"),
	ExportDST("cgi-bin/dnloaddst"), // cgi-bin/dnloaddst?stream=1
	FileAnalysisProgress("cgi-bin/fileanalysisprogress"),
	GenericCardDetails("cgi-bin/genericcarddetails", null, "com.tortarix.vbu.mpeg.impl.generated.genericcarddetails"),
	GenericCardGraphData("cgi-bin/genericcardgraphdata", null, "com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata"),
	GetAllPluginNames("cgi-bin/getallpluginnames"),
	GetAvailableDecoders("cgi-bin/getavailabledecoders"),
	GetAvailableInterfaces("cgi-bin/getavailableinterfaces", null, "com.tortarix.vbu.mpeg.impl.generated.availableinterfaces"),
	GetDecodeState("cgi-bin/getdecodestate"),
	GetDefaultScriptLocation("cgi-bin/getdefaultscriptlocation"),
	GetEthernetPacket("cgi-bin/getethernetpacket"),
	// Not a CGI bin command
	GetFile("getfile", true),
	GetFlowRateMeasurements("cgi-bin/getflowratemeasurements"),
	GetFlowRateMeasurementshistoryvalues("cgi-bin/getflowratemeasurementshistoryvalues"),
	GetIpCheckSumErrorRateHistoryValues("cgi-bin/getipchecksumerrorratehistoryvalues"),
	GetLinkRateMeasurements("cgi-bin/getlinkratemeasurements"),
	GetMpeStreamCount("cgi-bin/getmpestreamcount"),
	// Will return empty XML if there is no processing (getting MPE events) in progress.
	GetMpeStreams2("cgi-bin/getmpestreams2"),
	GetOfflineFlowRateMeasurements("cgi-bin/getofflineflowratemeasurements"),
	// Returns IPTV specific parameters
	GetParameters("cgi-bin/getparameters", null, "com.tortarix.vbu.mpeg.impl.generated.parameters"),
	GetPcapFileEthernetStreams("cgi-bin/getpcapfileethernetstreams"),
	GetPcapRtEthernetStreams("cgi-bin/getpcaprtethernetstreams"),
	GetPlayControl("cgi-bin/getplaycontrol"),
	GetRtpDroppedPacketRateHistories("cgi-bin/getrtpdroppedpacketratehistories"),
	GetRtpOutofOrderRateHistories("cgi-bin/getrtpoutoforderratehistories"),
	GetTotalFlowRateMeasurementsHistory("cgi-bin/gettotalflowratemeasurementshistory"),
	GetProgramBitratesScales("cgi-bin/getprogrambitratesscales", null, "com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales"),
	GetProgramBitratesHistories("cgi-bin/getprogrambitrateshistories", null, "com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData"),
	GetScriptLocation("cgi-bin/getscriptlocation"),
	GetSfnMip("cgi-bin/getsfnmip"),
	GetThumbnail("cgi-bin/getthumbnail"),
	GetTriggerSettings("cgi-bin/gettriggersettings"),
	IndexedPidBitrateHistories("cgi-bin/indexedpidbitratehistories"),
	Info("info"),
	InfoStructure("cgi-bin/infostructure", null, "com.tortarix.vbu.mpeg.impl.generated.teststructure"),
	InterSectionGap("cgi-bin/intersectiongap"),
	ImportDST("cgi-bin/uploaddst"),
	// cgi-bin/loadtemplate?stream=1
	LoadTemplate("cgi-bin/loadtemplate"),
	ListCores("listcores", null, "com.tortarix.vbu.mpeg.impl.generated.listcores"),
	MakeSessionTests("makesessiontests.xml"),
	MakeSubscription("makesubscription.xml", null, "com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts"),
	// used to configure template id and template name
	MakeTemplate("maketemplate.xml"),
	MlrValues("cgi-bin/mlrvalues"),
	Multicast("cgi-bin/multicast"),
	OfflineDfValues("cgi-bin/offlinedfvalues"),
	OfflineMlrValues("cgi-bin/offlinemlrvalues"),
	OfflinePitValues("cgi-bin/offlinepitvalues"),
	Overview("cgi-bin/overview.xml", null, "com.tortarix.vbu.mpeg.impl.generated.overview"),
	// Fires off a one-shot measurement
	OverviewSelect("cgi-bin/overviewselect"),
	OverviewClear("cgi-bin/overviewclearstates"),
	OverviewMakeScript("makescript.xml"),
	ParameterMap("wmsm/configuration/parametermap.xml"),
	// This file is used to customize the IPTV config tab
	Parameters("wmsm/configuration/parameters.xml", null, "com.tortarix.vbu.mpeg.impl.generated.parametersfile"),
	ParseScripts("cgi-bin/parsescripts"),
	Passwords("wmsm/users/passwords", null, "com.tortarix.vbu.mpeg.impl.generated.passwords"),
	// expects startfileanalysis to be called before
	PauseFileAnalysis("cgi-bin/pausefileanalysis"),
	PauseRtAnalysis("cgi-bin/pausertanalysis"),
	PcrLimits("cgi-bin/pcrlimits"),
	PcrMeasurementIndices("cgi-bin/pcrmeasurementindices"),
	PcrMeasurements("cgi-bin/pcrmeasurements"),
	PcrValues("cgi-bin/pcrvalues"),
	// Returns a sqlite database file
	PerformanceBin("performance.bin"),
	// for ?sessionbitrate=1 or subsessionbitrate=1 will return bitrate XML measurements
	PidBitrateHistories("cgi-bin/pidbitratehistories"),
	PidBitratesIndices("cgi-bin/pidbitratesindices"),
	PidLog("cgi-bin/pidlog"),
	PidLogIndices("cgi-bin/pidlogindices"),
	// Will return DVB PidValues
	PidValues("cgi-bin/pidvalues"),
	// this call is blocking
	Ping4("ping4", null, "com.tortarix.vbu.mpeg.impl.generated.ping"),
	// this call is blocking
	Ping6("ping6", null, "com.tortarix.vbu.mpeg.impl.generated.ping"),
	PingResult("pingres", null, "com.tortarix.vbu.mpeg.impl.generated.pingresult"),
	PitHistogram("cgi-bin/pithistogram"),
	PitValues("cgi-bin/pitvalues"),
	PitValuesHistoryvalues("cgi-bin/pitvalueshistoryvalues"),
	PollStatus("cgi-bin/pollstatus", null, "com.tortarix.vbu.mpeg.impl.generated.pollstatus"),
	ProgramLog("cgi-bin/programlog"),
	ProgramLogIndices("cgi-bin/programlogindices"),
	ProgramValues("cgi-bin/programvalues"),
	PtsLimits("cgi-bin/ptslimits"),
	PtsMeasurementIndices("cgi-bin/ptsmeasurementindices"),
	PtsMeasurements("cgi-bin/ptsmeasurements"),
	PtsValues("cgi-bin/ptsvalues"),
	RecordingStatus("recording/status.xml", null, "com.tortarix.vbu.mpeg.impl.generated.recordingstatus"),
	// Index starts from 1
	ReleasePort("releaseport"),
	ReservePort("reserveport", null, "com.tortarix.vbu.mpeg.impl.generated.reserveport"),
	Reset("cgi-bin/reset"),
	ResumeFileAnalysis("cgi-bin/resumefileanalysis"),
	Retransmit("stream/retransmit"),
	RfTestStructure("cgi-bin/rfteststructure", null, "com.tortarix.vbu.mpeg.impl.generated.teststructure"),
	RtpLossDistribution("cgi-bin/rtplossdistribution", null, "com.tortarix.vbu.mpeg.impl.generated.rtploss"),
	SaveFileAnalysis("cgi-bin/savefileanalysis"),
	SaveFileProgress("cgi-bin/savefileprogress"),
	SavePcapFileTransportStream("cgi-bin/savepcapfiletransportstream"),
	SectionReptnInterval("cgi-bin/sectionreptninterval"),
	ServiceLog("service/log"),
	ServiceLogAck("service/logack"),
	ServiceLogAddPid("service/addpid"),
	ServiceLogDeletePid("service/delpid"),
	// Returns empty XML on non-DVB
	ServicePIDs("service/current.xml", null, "com.tortarix.vbu.mpeg.impl.generated.servicelog"),
	SetIpAddress("cgi-bin/setipaddress"),
	SetStandardAndRegion("cgi-bin/setstandardandregion"),
	SetTriggerSettings("cgi-bin/settriggersettings"),
	Shutdown("cgi-bin/shutdown"),
	StartDecode("cgi-bin/startdecode"),
	StartFileAnalysis("cgi-bin/startfileanalysis"),
	StartPcapFileAnalysis("cgi-bin/startpcapfileanalysis"),
	StartPcapFileBrowse("cgi-bin/startpcapfilebrowse"),
	StartPcapRtBrowse("cgi-bin/startpcaprtbrowse"),
	StartRtAnalysis("cgi-bin/startrtanalysis"),
	// Not a CGI bin command
	StartupCore("startupcore"),
	StopDecode("cgi-bin/stopdecode"),
	// expects startfileanalysis to be called before
	StopFileAnalysis("cgi-bin/stopfileanalysis"),
	StopPcapFileBrowse("cgi-bin/stoppcapfilebrowse"),
	StopPcapRtBrowse("cgi-bin/stoppcaprtbrowse"),
	StopRtAnalysis("cgi-bin/stoprtanalysis"),
	SubtableData("cgi-bin/subtabledata"),
	SubtableReptnInterval("cgi-bin/subtablereptninterval"),
	// returns empty XML for non-DVB core
	TableSerialNumbers("cgi-bin/tableserialnumbers"),
	TemplateResults("cgi-bin/templateresults"),
	TestFileType("cgi-bin/testfiletype"),
	TestStructure("cgi-bin/teststructure", null, "com.tortarix.vbu.mpeg.impl.generated.teststructure"),
	// Returns empty XML on non-DVB
	TextDictionary("cgi-bin/textdictionary"),
	Thumbnail("cgi-bin/thumbnail"),
	/**
	 * Only Timestamping, VideoAttributes and WebServerDelay set a non-null alternative. The
	 * constants that pass null here do so only to reach the package argument.
	 */
	Timestamping("cgi-bin/timestamping", "<Timestamping>On</Timestamping>"),
	TmccIipInfo("cgi-bin/tmcciipinfo", null, "com.tortarix.vbu.mpeg.impl.generated.tmcciipinfo"),
	/**
	 * These indices are used to retrieve information about the TS packets that are
	 * stored in the monitor buffer. These are only valid when the unit is configured 
	 * to 'Log' data.
	 */
	TransportPacketIndices("cgi-bin/transportpacketindices"),
	/**
	 * Retrieves the index of the TS packet that corresponds to a 
	 * 90KHz timestamp. Returns an empty XML string if no such index was found or no
	 * logs were being made.
	 */
	TransportPacketSearch("cgi-bin/transportpacketsearch"),
	TransportRate("cgi-bin/transportrate"),
	TransportRateProgress("cgi-bin/transportrateprogress", null, "com.tortarix.vbu.mpeg.impl.generated.transportrateprogress"),
	TrendData("cgi-bin/trenddata"),
	TrendGraphData("cgi-bin/trendgraphdata", null, "com.tortarix.vbu.mpeg.impl.generated.trendgraphdata"),
	TrendGraphs("cgi-bin/trendgraphs", null, "com.tortarix.vbu.mpeg.impl.generated.trendgraphs"),
	UpdatePrm("cgi-bin/updateprm"),
	// cgi-bin/uploadaliases?stream=1
	UploadAliases("cgi-bin/uploadaliases"),
	UploadConfiguration("cgi-bin/uploadconfiguration"),
	UploadMulticast("cgi-bin/uploadmulticasts", null, "com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts"),
	UploadPasswords("cgi-bin/uploadpasswords"),
	UploadSchedule("cgi-bin/uploadschedule"),
	UploadSessionTests("cgi-bin/uploadsessiontests"),
	Version("version"),
	VideoAttributes("cgi-bin/videoattributes", "<VideoAttributes />"),
	WarningStructure("cgi-bin/warningstructure", null, "com.tortarix.vbu.mpeg.impl.generated.teststructure"),
	WebServerDelay("cgi-bin/webserverdelay", "<WebServer Delay=\"0\"></WebServer>");

	/**
	 * Every constant supplies a non-null path; lookup calls startsWith on it without a null check.
	 */
	private final String url;
	private final String alt;
	private final String pkg;
	private final boolean isAlwaysAvailable;
	
	/**
	 * Constants built through these constructors are never always available. Only the boolean
	 * constructor can set that flag.
	 */
	HttpCommand(String url, String alt, String pkg) { this.url = url; this.alt = alt; this.pkg = pkg; this.isAlwaysAvailable = false; }
	HttpCommand(String url, String alt) { this(url, alt, null); }
	HttpCommand(String url) { this(url, null); }
	/**
	 * This form leaves both the alternative and the package null. GetFile is the only constant
	 * that uses it.
	 */
	HttpCommand(String url, boolean alwaysAvailable) { this.url = url; this.alt = null; this.pkg = null; this.isAlwaysAvailable = alwaysAvailable; }
	
	/**
	 * Returns null if there is no alternative
	 */
	public String getAlternative() { return alt; }
	public String getUrl() { return url; }
	/**
	 * Null for constants declared without a package. Several constants share one package: the
	 * "teststructure" package serves BoxTestStructure, InfoStructure, RfTestStructure,
	 * TestStructure and WarningStructure. "dnloadmulticasts" serves DownloadMulticast,
	 * MakeSubscription and UploadMulticast.
	 */
	public String getPackage() { return pkg; }
	
	/**
	 * @return True if this http command is supposed to be always available
	 */
	public boolean isAlwaysAvailable() { return isAlwaysAvailable; }
	
	/**
	 * @param url If the url ends with an asterisk [*] every command whose url starts with whatever was before the asterisk matches, otherwise the url must match exactly.
	 * @return Set of HTTP commands matching the specified url. Empty set if none matched.
	 */
	static Set<HttpCommand> lookup(String url) {
		HttpCommand[] all = values();
		if (url.endsWith("*")) {
			url = url.substring(0, url.length() - 1);
			// The wildcard branch returns a new mutable HashSet. The exact branch returns the
			// immutable singleton or empty set, so callers must not modify results in general.
			Set<HttpCommand> result = new HashSet<HttpCommand>();
			for (HttpCommand cmd : all) {
				if (cmd.url.startsWith(url)) {
					result.add(cmd);
				}
			}
			return result;
		} else {
			for (HttpCommand cmd : all) {
				// The first constant with an equal path wins. Declared paths are distinct, so at
				// most one can match.
				if (url.equals(cmd.url)) {
					return Collections.singleton(cmd);
				}
			}
			return Collections.emptySet();
		}
	}
	
	/**
	 * Returns every constant not contained in 'available', as a new mutable set. isAlwaysAvailable
	 * is not consulted, so GetFile is listed if it is absent from 'available'. An empty set yields
	 * all constants; a null set throws NullPointerException.
	 */
	static Set<HttpCommand> getUnavailable(Set<HttpCommand> available) {
		Set<HttpCommand> result = new HashSet<HttpCommand>();
		for (HttpCommand cmd : values()) {
			if (available.contains(cmd) == false ) {
				result.add(cmd);
			}
		}
		return result;
	}
}
