/*
 * Loads icons and images from resources next to this class and caches each one by resource name
 * behind a soft reference. It also maps test status codes and LED icons to the icons and strings
 * the UI shows. construct must run first: it creates the shared instance that getInstance returns.
 * Every static helper, including the getters of the nested constant set, goes through that
 * instance and returns null until it exists. Constructing also loads the green LED icon and
 * publishes its height plus one as a system property for the table row height. Each constant of
 * the nested enum names one base image and up to three button state variants.
 */
package com.tortarix.vbu.mpeg.ui.images;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;

import java.awt.Image;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * One shared instance owns the cache. dispose empties it, and icons are then reloaded from their
 * resources the next time they are used.
 */
public class Images implements Disposable
{
    /**
     * Holds the instance last built by construct, and is null before the first call. Each call to
     * construct replaces it, so an older instance and its cache stop being used by the static
     * helpers.
     */
    protected static Images theImages = null;
    
    /**
     * Maps a resource name to a soft reference, so the garbage collector may drop an icon under
     * memory pressure. A cleared reference is treated as a miss and the icon is reloaded.
     */
    private Map<String, SoftReference<ImageIcon>> iconCache = new HashMap<String, SoftReference<ImageIcon>>();

    /**
     * Must be called before any icon lookup. A second call builds a fresh instance with an empty
     * cache rather than reusing the first.
     */
    public static Images construct()
    {
        theImages = new Images();
        
        return theImages;
    }
    
    /**
     * Calls loadImageIcon on the new object before it is stored in theImages. This works because
     * the call is on this instance and does not go through getInstance. The green LED resource
     * must load here, since its height is read directly from the result. The row height is that
     * height plus one, so a 16 pixel icon gives a value of 17.
     */
    private Images()
    {
        // Work out the correct height for rows
        int rowHeight = loadImageIcon(ImagesEnum.GreenLed.getIconName()).getIconHeight() + 1;

        // Set this property so SpitfireTable knows to use this value
        System.setProperty("com.tortarix.vbu.mpeg.uicomponents.SpitfireTable.rowheight", Integer.toString(rowHeight));
    }
    
    /**
     * Returns null until construct has run, which the static helpers below check for.
     */
    public static Images getInstance()
    {
        return theImages;
    }
    
    /**
     * Only empties the map. Icons already handed out stay usable, and later requests reload them
     * from resources.
     */
    public synchronized void dispose()
    {
        iconCache.clear();
    }
    
    /**
     * Returns null when there is no instance yet or the resource cannot be loaded, so callers must
     * accept a null icon.
     */
    public static Icon loadIcon(String iconName)
    {
        Images images = getInstance();
        return (images != null) ? images.loadImageIcon(iconName) : null;
    }

    /**
     * Does the same lookup as loadIcon but unwraps the AWT image. A null from either a missing
     * instance or a failed load passes straight through.
     */
    public static Image loadImage(String iconName)
    {
        Images images = getInstance();
        ImageIcon imageIcon = (images != null) ? images.loadImageIcon(iconName) : null;
        return (imageIcon != null) ? imageIcon.getImage() : null;
    }
    
    /**
     * Returns the cached icon when its soft reference is still live. Otherwise it loads the
     * resource, caches a new soft reference and returns it, or returns null on failure. The same
     * name keeps mapping to the same instance while its reference survives, which getTextForIcon
     * relies on.
     */
    protected ImageIcon loadImageIcon(String iconName)
    {
        ImageIcon icon = null;
        
        // Try to pick up an ImageIcon from our icon cache
        SoftReference softref = iconCache.get(iconName);
        
        if (softref != null)
        {
            // get returns null once the collector has cleared the referent. That case falls into
            // the reload branch below, just like a name that was never cached.
            icon = (ImageIcon) softref.get();
        }
        
        // If the image isn't in the cache, try to load it
        if (icon == null)
        {
            // Clear out any soft reference that's probably stale
            iconCache.remove(iconName);

            try
            {
                // getResource resolves the name against this class's package directory, so
                // "mts/open.png" is looked up under com/tortarix/vbu/mpeg/ui/images/mts/. A missing
                // resource gives a null URL and the ImageIcon constructor then throws, so the
                // warning is logged, null is returned and nothing is cached. The next request for
                // the same name tries the load again.
                icon = new ImageIcon(getClass().getResource(iconName));
                // Only a successfully built icon reaches this point, so names that fail to load
                // never enter the map.
                SoftReference<ImageIcon> newSoftref = new SoftReference<ImageIcon>(icon);
                iconCache.put(iconName, newSoftref);
            } 
            catch (Exception e)
            {
                // Only the name is logged, not the exception. The method then goes on to return
                // the icon, which is still null.
                Logger.getLogger("global").log(Level.WARNING, "Unable to load icon '" + iconName + "'");
            }
        }
    
        return icon;
    }
    
    /**
     * Picks a colour from bits 12 to 15 of the status, status & 0xf000, and shows a cross instead
     * of an LED when the status reports the item not present. Higher bits are ignored: 0x13005
     * masks to 0x3000, which is 12288. The values 4096, 8192, 12288 and 16384 are 0x1000 to
     * 0x4000. Any other value in those four bits, including zero, falls to white. Returns null
     * when no instance exists.
     */
    public static Icon getIconForTestStatus(int status)
    {
        Icon icon = null;
        
        if (TestStatus.isNotPresent(status))
        {
            // Cross icons have no info variant, so a not present status in the 12288 band gets the
            // red cross whatever isInfo says.
            switch (status & 0xf000)
            {
                case 4096:  icon = ImagesEnum.GreenCross.getIcon();     break;
                case 8192:  icon = ImagesEnum.AmberCross.getIcon();     break;
                case 12288: icon = ImagesEnum.RedCross.getIcon();       break;
                case 16384: icon = ImagesEnum.GreyCross.getIcon();      break;
                default:    icon = ImagesEnum.WhiteCross.getIcon();     break;
            }
        }
        else 
        {
            switch (status & 0xf000)
            {
                case 4096:  icon = ImagesEnum.GreenLed.getIcon();       break;
                case 8192:  icon = ImagesEnum.AmberLed.getIcon();       break;
                // Only this band checks isInfo. With status 0x3000, blue is shown when
                // TestStatus.isInfo is true for it, and red otherwise.
                case 12288: icon = TestStatus.isInfo(status) ? ImagesEnum.BlueLed.getIcon() : ImagesEnum.RedLed.getIcon();        break;
                case 16384: icon = ImagesEnum.GreyLed.getIcon();        break;
                default:    icon = ImagesEnum.WhiteLed.getIcon();       break;
            }
        }
        
        return icon;
    }
    
    /**
     * Uses the same four bit bands as getIconForTestStatus but ignores the not present and info
     * checks, so either case gives the plain square LED of the band's colour. For example, 0x2000
     * gives the square amber LED in both cases.
     */
    public static Icon getSmallIconForTestStatus(int status)
    {
        Icon icon = null;

        switch (status & 0xf000)
        {
            case 4096:  icon = ImagesEnum.SquareGreenLed.getIcon(); break;
            case 8192:  icon = ImagesEnum.SquareAmberLed.getIcon(); break;
            case 12288: icon = ImagesEnum.SquareRedLed.getIcon();   break;
            case 16384: icon = ImagesEnum.SquareGreyLed.getIcon();  break;
            default:    icon = ImagesEnum.SquareWhiteLed.getIcon(); break;
        }
        
        return icon;
    }
    
    /**
     * The seen flag chooses the seen or unseen variant, and getLogRedIcon below follows the same
     * rule for red.
     */
    public static Icon getLogGreenIcon(boolean seen)
    {
        return seen ? ImagesEnum.LogSeenGreen.getIcon() : ImagesEnum.LogUnseenGreen.getIcon();
    }
    
    public static Icon getLogRedIcon(boolean seen)
    {
        return seen ? ImagesEnum.LogSeenRed.getIcon() : ImagesEnum.LogUnseenRed.getIcon();
    }

    /**
     * Compares the given icon with the currently cached LED icons. ImageIcon keeps Object's
     * equals, so a match needs the same instance that loadImageIcon handed out. An icon loaded
     * before its soft reference was cleared, or before dispose, no longer matches and gets the
     * empty string. Crosses, square LEDs and the blue LED also get the empty string. A null icon
     * argument throws NullPointerException.
     */
    public static String getTextForIcon(Icon icon)
    {
        if (icon.equals(ImagesEnum.RedLed.getIcon()))
        {
            return UiString.getString("LEDStatusTextRed");
        }
        else if (icon.equals(ImagesEnum.AmberLed.getIcon()))
        {
            return UiString.getString("LEDStatusTextAmber");
        }
        else if (icon.equals(ImagesEnum.GreenLed.getIcon()))
        {
            return UiString.getString("LEDStatusTextGreen");
        }
        else if (icon.equals(ImagesEnum.GreyLed.getIcon()))
        {
            return UiString.getString("LEDStatusTextGrey");
        }
        else if (icon.equals(ImagesEnum.WhiteLed.getIcon()))
        {
            return UiString.getString("LEDStatusTextWhite");
        }
        // Returns an empty string, not null, so callers can use the result as text directly.
        return "";
    }
    
    /**
     * Each constant names resources relative to this class's package. The variant fields stay null
     * when a constructor does not set them, and the getters then return null rather than loading
     * anything.
     */
    public static enum ImagesEnum
    {
        AddGraph("addgraph.png", "addgraph_ro.png"),
        AddPidDialog("addpiddlg.png"),
        Ait("ait.png"),
        AmberCross("ambercross.png"),
        AmberLed("amberled.png"),
        Analysis("analysis.png"),
        Application("appiconsmall.png"),
        Audio("audio.png"),
        AutoLearn("autolearn.gif"),
        Back("back.png", "back_ro.png", "back_pressed_ro.png"),
        BarChartButton("barchartbtn.png"),
        BBarAndApp("bbar_and_app.png", "bbar_and_app_ro.png", "bbar_and_app_pressed_ro.png"),
        Binary("binary.png"),
        BlackLed("blackled.png"),
        BlueLed("blueled.png"),
        Boots("boots.png"),
        Braces("braces.png"),
        Browse("browse.png"),
        ButtonBarOnly("bbar.png", "bbar_ro.png", "bbar_pressed_ro.png"),
        Caption608("caption608.png"),
        Caption608Missing("caption608_missing.png"),
        Caption708("caption708.png"),
        Caption708Missing("caption708_missing.png"),
        Capture("mts/capture.png", "mts/capture_ro.png", "mts/capture_pressed_ro.png"),
        CaptureVuSetting("mts/capturestatus.png", "mts/capturestatus_ro.png", "mts/capturestatus_pressed_ro.png"),
        ChevronDown("chevrondown.png"),
        ChevronUp("chevronup.png"),
        ClearRecording("clearrecording.png", "clearrecording_ro.png", "clearrecording_pressed_ro.png"),
        ClearSearch("clearfilter.png"),
        Clock("clock.png"),
        CloseFile("close.png"),
        CloseWindow("closewindow.png"),
        CollapseAllNodes("collapseallnodes.png"),
        CopyScripts("copyscripts.png"),
        Cross("cross.png"),
        Debug("debugSmall.png"),
        DebugSelected("mts/debug_large.png"),
        DebugUnselected("mts/debug_large_gray.png"),
        DefaultValue("defaultValue.png"),
        DetailsFormat("details.png"),
        DetectingCard("detectingcard.gif"),
        DisableLog("dontlog.png"),
        Disk("player/disk.png"),
        DontShowDisabled("dontshowdisabled.png"),
        DontShowGreen("dontshowgreen.png"),
        DontShowUnknown("dontshowunknown.png"),
        Dot("dot.png"),
        DownArrow("downarrow.png"),
        DownArrow_White("downarrow_white.png"),
        EmptyLog("emptylog.png"),
        EsAnalysis("mts/es_analysis.png", "mts/es_analysis_ro.png", "mts/es_analysis_pressed_ro.png"),
        ExpandAllNodes("expandallnodes.png"),
        ExpandLeft("hide_buttonstrip.png", "hide_buttonstrip_ro.png", "hide_buttonstrip_pressed_ro.png"),
        ExpandRight("show_buttonstrip.png", "show_buttonstrip_ro.png", "show_buttonstrip_pressed_ro.png"),
        ExportTableToXml("exporttabletoxml.png"),
        ExportXml("exportxml.png"),
        File("player/file.png"),
        FileAnalysis("mts/file_analysis.png"),
        FilteredPackets("filtered_packets.png"),
        FirstArrow("firstarrow.png"),
        FlexVu("flexvu.png"),
        FlexVu_Close("tb_close.png", "tb_close_ro.png", "tb_close_pressed_ro.png"),
        FlexVu_Dropdown("tb_flexvu.png", "tb_flexvu_ro.png", "tb_flexvu_pressed.png", "tb_flexvu_pressed_ro.png"),
        FlexVu_Location_BottomLeft("flexvu_bl.png"),
        FlexVu_Location_BottomRight("flexvu_br.png"),
        FlexVu_Location_TopLeft("flexvu_tl.png"),
        FlexVu_Location_TopRight("flexvu_tr.png"),
        FlexVu_Maximise("flexvu_maximise.png", "flexvu_maximise_ro.png", "flexvu_maximise_pressed_ro.png"),
        FlexVu_Restore_BottomLeft("flexvu_restore_bl.png", "flexvu_restore_bl_ro.png", "flexvu_restore_bl_pressed_ro.png"),
        FlexVu_Restore_BottomRight("flexvu_restore_br.png", "flexvu_restore_br_ro.png", "flexvu_restore_br_pressed_ro.png"),
        FlexVu_Restore_TopLeft("flexvu_restore_tl.png", "flexvu_restore_tl_ro.png", "flexvu_restore_tl_pressed_ro.png"),
        FlexVu_Restore_TopRight("flexvu_restore_tr.png", "flexvu_restore_tr_ro.png", "flexvu_restore_tr_pressed_ro.png"),
        Folder("player/folder.png"),
        FontSelected("mts/font.png"),
        FontUnselected("mts/font_gray.png"),
        Forward("forward.png", "forward_ro.png", "forward_pressed_ro.png"),
        GoJump("gojump.png"),
        GoToArrow("gotoarrow.png"),
        GoToGraph("gotograph.png"),
        GoToNextTest("gotoredtest.png"),
        GoToPackets("gotopackets.png"),
        GoToPid("gotopid.png"),
        GoToProgram("gotoprogram.png"),
        GoToTable("gototable.png"),
        GoToTest("gototest.png"),
        GraphControl("graphcontrols_hidden.png"),
        GraphControlSelected("graphcontrols_visible.png"),
        GraphMenu("graphmenu.png"),
        GreenCross("greencross.png"),
        GreenLed("greenled.png"),
        GreyCross("greycross.png"),
        GreyLed("greyled.png"),
        HardwareConfig("rtanalysis.png", "rtanalysis_ro.png", "rtanalysis_pressed_ro.png"),
        HelpSmall("helpsmall.png"),
        HideAccessory("mts/hideaccessory.png"),
        HideBands("hidebands.png"),
        HideBandsRollover("hidebands_ro.png"),
        HideLimits("hidelimits.png", "hidelimits_ro.png"),
        ImportXmlToTable("importxmltotable.png"),
        Info("info.png"),
        Ipv4("ipv4.png"),
        Ipv6("ipv6.png"),
        Key("key.png"),
        LargeAudio("large_audio.png"),
        LargePadlock("large_padlock.png"),
        LastArrow("lastarrow.png"),
        LeftArrow("leftarrow.png"),
        Lifebelt("lifebelt.png"),
        LightBlueLed("lightblueled.png"),
        Link("link.png"),
        LogSeenGreen("logseengreen.png"),
        LogSeenRed("logseenred.png"),
        LogUnseenGreen("logunseengreen.png"),
        LogUnseenRed("logunseenred.png"),
        ManualRecord("record.png", "record_ro.png", "record_pressed_ro.png"),
        MaxLimit("maxlimit.png"),
        MinLimit("minlimit.png"),
        MoveDown("movedown.png"),
        MoveUp("moveup.png"),
        MulticastProtocol("protocol.png"),
        NetAnalysis("mts/net_analysis.png"),
        NextArrowSelected("nextarrow.png"),
        NextArrowUnselected("nextarrow_gray.png"),
        NonThumbnailType("non_thumbnail_type.png"),
        OpenFile("mts/open.png", "mts/open_ro.png", "mts/open_pressed_ro.png"),
        OpenFileSelected("mts/fileopen_large.png"),
        OpenFileUnselected("mts/fileopen_large_gray.png"),
        PacketGroup("packetgroup.png"),	
        Packets("packets.png"),
        PacketTime("player/packettime.png"),
        Padlock("padlock.png"),
        Parameters("spanner.png", "spanner_ro.png", "spanner_pressed_ro.png"),
        PartialReceptionOff("partialreceptionoff.png"),
        PartialReceptionOn("partialreceptionon.png"),
        PartialReceptionUnknown("partialreceptionunk.png"),
        Pause("trigpause.png"),
        PauseSelected("large_pause.png"),
        PauseUnselected("large_pause_gray.png"),
        PcrFilterDialog("mts/pcrfilter.png"),
        Pencil("pencil.png"),
        PieChartButton("piechartbtn.png"),
        Placeholder("placeholder.png"),
        Play("play.png", "play_ro.png", "play_pressed_ro.png"),
        PlayAB("player/playab.png"),
        PlayActive("playactive.png"),
        PlayAudio("playaudio.png", "playaudio_ro.png", "playaudio_pressed_ro.png"),
        PlayLoop("player/loop.png"),	
        Plus("add.png"),
        Polling("polling.png"),
        Preferences("preferences.png"),
        PreferencesSelected("mts/preferences_large.png"),
        PreferencesUnselected("mts/preferences_large_gray.png"),
        PreviousArrow("prevarrow.png"),
        PushpinIn("pushpinin.png"),
        PushpinOut("pushpinout.png"),
        Rated12("rated12.png"),
        Rated15("rated15.png"),
        Rated18("rated18.png"),
        RatedPG("ratedPG.png"),
        RatedU("ratedU.png"),
        RealTimeAnalysisSelected("mts/rtanalysis_large.png"),
        RealTimeAnalysisUnselected("mts/rtanalysis_large_gray.png"),
        Reconnect("reconnect.png", "reconnect_ro.png", "reconnect_pressed_ro.png"),
        RecordNow("recordnow.png", "recordnow_ro.png", "recordnow_pressed_ro.png"),
        RecordSetting("recordsettings.png", "recordsettings_ro.png", "recordsettings_pressed_ro.png"),
        RedCross("redcross.png"),
        RedLed("redled.png"),
        Relay("relay.png"),
        RemoveAllPackets("mts/removeallpackets.png"),
        RemovePackets("mts/removepackets.png"),
        Rename("rename.png"),
        ResetAllTests("resettests.png", "resettests_ro.png", "resettests_pressed_ro.png"),
        Restart("mts/restart.png", "mts/restart_ro.png", "mts/restart_pressed_ro.png"),
        Resume("resume.png", "resume_ro.png", "resume_pressed_ro.png"),
        RightArrow("rightarrow.png", "rightarrow_ro.png"),
        RightArrow_Gray("rightarrow_gray.png"),
        RotateLayout("rotatelayout.png", "rotatelayout_ro.png"),
        SaveFile("save.png", "save_ro.png", "save_pressed_ro.png"),
        ScheduleOn("schedule.png"),
        ScriptFile("scriptfile.png"),
        ScriptFileNotFound("scriptfile_missing.png"),
        SecurityError("mts/security_error.png"),
        SetStandard("setstandard.png", "setstandard_ro.png", "setstandard_pressed_ro.png"),
        ShortFormat("shortDetails.png"),
        ShowAccessory("mts/showaccessory.png"),
        ShowBands("showbands.png", "showbands_ro.png"),
        ShowConnected("networkconnected.png"),
        ShowDisabled("showdisabled.png"),
        ShowDisconnected("networkdisconnected.png"),
        ShowGreen("showgreen.png"),
        ShowLimits("showlimits.png", "showlimits_ro.png"),
        ShowUnknown("showunknown.png"),
        SmallFirstArrow("small_first_arrow.png"),
        SmallLastArrow("small_last_arrow.png"),
        SmallTriggeredPause("mts/capturesmall.png"),
        SquareAmberLed("squareamberled.png"),
        SquareGreenLed("squaregreenled.png"),
        SquareGreyLed("squaregreyled.png"),
        SquareRedLed("squareredled.png"),
        SquareWhiteLed("squarewhiteled.png"),
        StackGraphButton("smeargraph.png"),
        Stop("stop.png", "stop_ro.png", "stop_pressed_ro.png"),
        StreamInterpretationSelected("mts/interpretation_large.png"),
        StreamInterpretationUnselected("mts/interpretation_large_gray.png"),
        Subtitle("subtitle.png"),
        Subtract("subtract.png"),
        Table("table.png"),
        Tables("tables.png"),
        TearOff("tearoff.png", "tearoff_ro.png", "tearoff_pressed_ro.png"),
        TekAbout("tek_about_img.png") { @Override public boolean isExcludedFromMtmBuild() { return true;} },
        TekLogoSmall("teklogosmall.png"),
        Teletext("teletext.png"),
        Closedcaption("closedcaption.png"),
        ThumbnailError("thumbnail_error.png"),
        ThumbnailsFormat("thumbnails.png"),
        ThumbnailThrottled("thumbnail_throttled.png"),
        Tick("tick.png"),
        TimePacket("timepacket.png"),
        Toolbar_DownArrow("tb_drop.png", "tb_drop_ro.png", "tb_drop_pressed.png", "tb_drop_pressed_ro.png"),
        TrapClear("trapclear.png"),
        TrapRaise("trapraise.png"),
        Traps("trapboth.png"),
        TriggeredAlarm("trigalarm.png"),
        TriggeredArm("arm.png", "arm_ro.png", "arm_pressed_ro.png"),
        TriggeredRecord("trigrecord.png"),
        TriggeredStop("trigstop.png", "trigstop_ro.png", "trigstop_pressed_ro.png"),
        Ttl("ttl.png"),
        Tv("tv.png"),
        Tvs("tvs.png"),
        Unknown("unknown.png"),
        UpArrow("uparrow.png"),
        UpArrow_White("uparrow_white.png"),
        ValidationError("red_dot.png"),
        Video("video.png"),
        Warning("warning.png"),
        Watermark("background.png") { @Override public boolean isExcludedFromMtmBuild() { return true;} },
        WhiteCross("whitecross.png"),
        WhiteLed("whiteled.png"),
        ZoomIn("zoomin.png", "zoomin_ro.png"),
        ZoomOut("zoomout.png", "zoomout_ro.png"),
        ZoomToDataset("zoomtodataset.png", "zoomtodataset_ro.png");
        
        
        /**
         * Sets the base image only, so all three variant getters return null.
         */
        ImagesEnum(String fileName)
        {
            imageName = fileName;
        }
        /**
         * Sets the base image plus a rollover variant, so both pressed getters return null.
         */
        ImagesEnum(String fileName, String rolloverName)
        {
            imageName = fileName;
            roVariant = rolloverName;
        }
        /**
         * With three names, the third is used for both the pressed and the pressed rollover state,
         * so getPressedIcon and getPressedRolloverIcon load the same resource. For Play, both load
         * play_pressed_ro.png.
         */
        ImagesEnum(String fileName, String rolloverName, String pressedRolloverName)
        {
            imageName = fileName;
            roVariant = rolloverName;
            pressedVariant = pressedRolloverName;
            pressedroVariant = pressedRolloverName;
        }
        /**
         * Four names give separate pressed and pressed rollover images, as used by FlexVu_Dropdown
         * and Toolbar_DownArrow.
         */
        ImagesEnum(String fileName, String rolloverName, String pressedName, String pressedRolloverName)
        {
            imageName = fileName;
            roVariant = rolloverName;
            pressedVariant = pressedName;
            pressedroVariant = pressedRolloverName;
        }
        
        /**
         * Resource name of the base image, resolved by getResource against this package. A prefix
         * such as mts/ or player/ points into a subdirectory.
         */
        String imageName;
        
        String roVariant;
        String pressedVariant;
        String pressedroVariant;
        
        /**
         * The Images constructor calls this for GreenLed to size table rows.
         */
        public String getIconName()
        {
            return imageName;
        }
        /**
         * Goes through the shared instance on each call, so it returns null before construct and
         * the cached instance afterwards.
         */
        public Icon getIcon()
        {
            return Images.loadIcon(imageName);
        }
        public Icon getRolloverIcon()
        {
            return roVariant != null ? Images.loadIcon(roVariant) : null;
        }
        public Icon getPressedIcon()
        {
            return pressedVariant != null ? Images.loadIcon(pressedVariant) : null;
        }
        public Icon getPressedRolloverIcon()
        {
            return pressedroVariant != null ? Images.loadIcon(pressedroVariant) : null;
        }
        /**
         * Returns the AWT image behind the same cached icon that getIcon would return.
         */
        public Image getImage()
        {
            return Images.loadImage(imageName);
        }
        
        /**
         * True when the base image lives under mts/ or player/. TekAbout and Watermark override
         * this to return true as well. Only the base name is checked, so variant paths play no
         * part.
         */
        public boolean isExcludedFromMtmBuild()
        {
            return imageName.startsWith("mts/") || imageName.startsWith("player/");
        }
    }
        
}
