/*
 * Maps the summary-view id of an SI node to a view class and, for some ids, a special icon, using
 * static maps that are filled once on first use. createSummaryView takes the SINode out of a
 * navigation command, looks up its id and builds the view by reflection, preferring a public
 * constructor that takes an MpegSession over a no-argument one. An unknown id, a missing node or a
 * failed construction ends in a DefaultSummaryView, so the public method never returns null.
 * getIcon uses the same id for an icon override, and otherwise picks a plural or single table icon
 * depending on whether the node has children.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.AitSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.AitsSummary;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.AtscTimeSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.BatSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.BouquetsSummary;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.CatSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.DccsctSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.DcctSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.DciiTimeSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.DefaultSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.DvbTimeSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.EttSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.MgtSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.MonitorManagerView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.NetworksSummary;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.NitSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.PatSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.PmtSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.ProgramsSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.RatingsSummary;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.RrtSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.RstSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.ScriptedSubtablesSummary;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.SdtSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.VctSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.XsiBatSummaryView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.AtscAllSourcesEpg;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.AtscSourceEpg;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.DciiServiceEpg;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.DciiTsEpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.DvbServiceEpg;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.DvbTsEpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.IsdbTLevelEpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.IsdbTServiceEpg;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.XsiNonNvodEpgView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.XsiNonNvodServiceEpgView;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

public class SummaryViewFactory
{
  /**
   * Keyed by the exact string from getSummaryViewId; several ids can share one class, as "dvbtime"
   * and "aribtime" do.
   */
  static final Map<String, Class<? extends SummaryView>> viewClassMap = new HashMap<String, Class<? extends SummaryView>>();
  static final Map<String, Icon> iconMap = new HashMap<String, Icon>();

  /**
   * Synchronized so that concurrent first calls fill the maps only once; each map is checked and
   * filled on its own.
   */
  static synchronized void lazyInit()
  {
    if (viewClassMap.isEmpty())
    {
      registerViewTypes();
    }

    if (iconMap.isEmpty())
    {
      registerSpecialIcons();
    }
  }

  public static SummaryView createSummaryView(MpegSession mpegSession, NavigationCommand command)
  {
    lazyInit();

    SummaryView result = null;

    SINode source = null;

    // A context object that is not an SINode, null included, leads straight to the default view.
    Object obj = command.getApiContextObject();
    if (obj instanceof SINode)
    {
      source = (SINode) obj;
    }

    // create a summary view and initialise it
    if (source != null)
    {
      // Null comes back for an unregistered id or a construction failure, which the check below
      // turns into the default view.
      result = SummaryViewFactory.createSummaryView(mpegSession, source.getSummaryViewId());
    }

    // if we don't have a summary view
    // default to the default summary view!!!
    if (result == null)
    {
      result = new DefaultSummaryView(mpegSession);
    }

    return result;
  }

  protected static SummaryView createSummaryView(MpegSession mpegSession, String type)
  {
    SummaryView view = null;

    // An unregistered id gives null here, and the method returns null without logging anything.
    Class viewClass = viewClassMap.get(type);
    if (viewClass != null)
    {
      try
      {
        try
        {
          // getConstructor finds public constructors only, so a class without a public MpegSession
          // constructor falls through to the no-argument attempt.
          Constructor c = viewClass.getConstructor(MpegSession.class);
          view = (SummaryView) c.newInstance(mpegSession);
        } catch (NoSuchMethodException e)
        {
          // Failures here, such as a class with no public no-argument constructor, are caught by
          // the outer handler.
          view = (SummaryView) viewClass.newInstance();
        }
      } catch (Exception e)
      {
        // The failing id is logged at SEVERE to the "global" logger, and null is returned so that
        // the caller can fall back.
        Logger.getLogger("global").log(Level.SEVERE, "Error creating view with id '" + type + "'", e);
        view = null;
      }
    }

    return view;
  }

  public static Icon getIcon(SINode source)
  {
    lazyInit();

    Icon result = null;

    // what icon do we want?

    if (source == null)
    {
      // A missing node gets the single table icon.
      result = Images.ImagesEnum.Table.getIcon();
    } else
    {
      String type = source.getSummaryViewId();
      result = iconMap.get(type);
      // With no override, for example for a node with id "pat", a node with children gets the
      // Tables icon and a leaf gets Table.
      if (result == null)
      {
        if (source.hasChildren())
        {
          result = Images.ImagesEnum.Tables.getIcon();
        } else
        {
          result = Images.ImagesEnum.Table.getIcon();
        }
      }
    }

    return result;
  }

  /**
   * Ids here must equal getSummaryViewId values exactly; putting a key a second time would replace
   * the earlier class.
   */
  private static void registerViewTypes()
  {
    // PSI
    viewClassMap.put("pat", PatSummaryView.class);
    viewClassMap.put("pmt", PmtSummaryView.class);
    viewClassMap.put("programs", ProgramsSummaryView.class);
    viewClassMap.put("cat", CatSummaryView.class);
    // DVB SI
    viewClassMap.put("sdt", SdtSummaryView.class);
    viewClassMap.put("nit", NitSummaryView.class);
    viewClassMap.put("bat", BatSummaryView.class);
    viewClassMap.put("dvbtime", DvbTimeSummaryView.class);
    viewClassMap.put("bouquets", BouquetsSummary.class);
    viewClassMap.put("networks", NetworksSummary.class);
    viewClassMap.put("rst", RstSummaryView.class);

    // DVB enhancements
    viewClassMap.put("ait", AitSummaryView.class);
    viewClassMap.put("mhp", AitsSummary.class);

    // DVB EPG
    viewClassMap.put("dvbserviceepg", DvbServiceEpg.class);
    viewClassMap.put("tsepg", DvbTsEpgView.class);
    // ISDB EPG
    viewClassMap.put("isdbtserviceepg", IsdbTServiceEpg.class);
    viewClassMap.put("levelepg", IsdbTLevelEpgView.class);

    // AribSI
    viewClassMap.put("aribtime", DvbTimeSummaryView.class);

    // ATSC SI
    viewClassMap.put("mgt", MgtSummaryView.class);
    viewClassMap.put("vct", VctSummaryView.class);
    viewClassMap.put("rrt", RrtSummaryView.class);
    viewClassMap.put("ett", EttSummaryView.class);
    viewClassMap.put("stt", AtscTimeSummaryView.class);
    viewClassMap.put("dcct", DcctSummaryView.class);
    viewClassMap.put("dccsct", DccsctSummaryView.class);
    viewClassMap.put("ratings", RatingsSummary.class);

    // ATSC EPG
    viewClassMap.put("atscepg", AtscAllSourcesEpg.class);
    viewClassMap.put("sourceepg", AtscSourceEpg.class);

    // DCII EPG
    viewClassMap.put("dciitsepg", DciiTsEpgView.class);
    viewClassMap.put("dciiprogramepg", DciiServiceEpg.class);
    viewClassMap.put("stm", DciiTimeSummaryView.class);

    // XSI
    viewClassMap.put("xsi_bat", XsiBatSummaryView.class);
    viewClassMap.put("xsi_epg", XsiNonNvodEpgView.class);
    viewClassMap.put("xsi_service_epg", XsiNonNvodServiceEpgView.class);


    // Scripted subtables
    viewClassMap.put("scripted", ScriptedSubtablesSummary.class);

    // Monitors
    viewClassMap.put("monitors", MonitorManagerView.class);
  }

  /**
   * Only the ids listed here have special icons; every other node falls back to the table icons in
   * getIcon.
   */
  private static void registerSpecialIcons()
  {
    iconMap.put("programs", Images.ImagesEnum.Tvs.getIcon());
    iconMap.put("pmt", Images.ImagesEnum.Tv.getIcon());
    iconMap.put("sdt", Images.ImagesEnum.Tvs.getIcon());
    iconMap.put("dvbtime", Images.ImagesEnum.Clock.getIcon());
    iconMap.put("dvbserviceepg", Images.ImagesEnum.Tv.getIcon());
    iconMap.put("isdbserviceepg", Images.ImagesEnum.Tv.getIcon());
    iconMap.put("dciiprogramepg", Images.ImagesEnum.Tv.getIcon());
    iconMap.put("mhp", Images.ImagesEnum.Boots.getIcon());
    iconMap.put("ait", Images.ImagesEnum.Boots.getIcon());
    iconMap.put("vct", Images.ImagesEnum.Tvs.getIcon());
    iconMap.put("stt", Images.ImagesEnum.Clock.getIcon());
    iconMap.put("stm", Images.ImagesEnum.Clock.getIcon());
  }
}
