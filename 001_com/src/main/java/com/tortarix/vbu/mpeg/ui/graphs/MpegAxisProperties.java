/*
 * Maps integer plot-type ids to graph and axis descriptions so the charting library can label,
 * abbreviate, unit and round each axis. Two static maps are filled once, at class load, from the
 * AxesGraphType and PieChartType enums; graphMap can also grow at run time through
 * addDynamicGraph. The instance overrides look an id up in these maps and fall back to the
 * superclass for ids they do not hold. A separate fixed table links each cycle-group plot type to
 * an event id, reachable from either a plot-type id or a graph.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.Axis;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.impl.graphs.PieChartType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Formats graph axis properties.
 */
public class MpegAxisProperties extends AxisProperties
{
   /**
    * Holds every known plot type: the enum entries plus any graph added by addDynamicGraph. Label
    * and abbreviation lookups read this map.
    */
   private static Map<Integer, Graph> graphMap = new HashMap<Integer, Graph>();
   /**
    * Holds only AxesGraphType entries, so units and precision for pie charts and dynamic graphs
    * come from the superclass.
    */
   private static Map<Integer, Axis> axisMap = new HashMap<Integer, Axis>();
   /**
    * Links a caller's uid string to the id it was given, so one uid always maps to one id.
    */
   private static Map<String, Integer> dynamicAdd = new HashMap<String, Integer>();

   /**
    * Next id handed out by addDynamicGraph; it only counts upward, and ids are never reused.
    */
   private static int nextId = 80;

   static
   {
      for (AxesGraphType type : AxesGraphType.values())
      {
         graphMap.put(type.getId(), type);
         axisMap.put(type.getId(), type);
      }
      
      // Pie charts go into graphMap but not axisMap, because only the axes enum is stored as an
      // Axis here.
      for (PieChartType type : PieChartType.values())
      {
         graphMap.put(type.getId(), type);
      }
   }

   private static Map<AxesGraphType, Integer> cycleGroupIds;

   static
   {
      // Holds 24 fixed entries. The ids are consecutive in blocks of four (groups 1, 2, 3 and
      // base), first for TV, audio and data, then for the EXT variants.
      cycleGroupIds = new HashMap<AxesGraphType, Integer>(33);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_1_TV, 14288);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_2_TV, 14289);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_3_TV, 14290);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_BASE_TV, 14291);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_1_AUDIO, 14292);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_2_AUDIO, 14293);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_3_AUDIO, 14294);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_BASE_AUDIO, 14295);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_1_DATA, 14296);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_2_DATA, 14297);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_3_DATA, 14298);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_BASE_DATA, 14299);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_1_TV, 14300);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_2_TV, 14301);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_3_TV, 14302);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_BASE_TV, 14303);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_1_AUDIO, 14304);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_2_AUDIO, 14305);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_3_AUDIO, 14306);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_BASE_AUDIO, 14307);

      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_1_DATA, 14308);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_2_DATA, 14309);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_3_DATA, 14310);
      cycleGroupIds.put(AxesGraphType.CYCLE_GROUP_EXT_BASE_DATA, 14311);
   }

   /**
    * Looks up the id of a uid without registering it; it returns -1 when the uid was never added.
    */
   public static int getDynamicId(String uid)
   {
      if (dynamicAdd.containsKey(uid))
      {
         return dynamicAdd.get(uid).intValue();
      }
      else
      {
         return -1;
      }
   }

   /**
    * Idempotent per uid: a repeated call returns the first id and keeps the first graph. For
    * example, the first new uid gets 80, the next new uid 81, and a repeat of the first uid gets
    * 80 again.
    */
   public static int addDynamicGraph(String uid, Graph graph)
   {
      if (dynamicAdd.containsKey(uid))
      {
         return dynamicAdd.get(uid).intValue();
      }
      else
      {
         dynamicAdd.put(uid, new Integer(nextId));
         graphMap.put(new Integer(nextId), graph);
         // Post-increment: the current id is returned and the counter is left ready for the next
         // uid.
         return nextId++;
      }
   }

   /**
    * Returns null for an id held by neither the enums nor a dynamic registration.
    */
   public static Graph getGraphForPlotType(int id)
   {
      return graphMap.get(new Integer(id));
   }

   public String getAxisAbbreviation(int plotType)
   {
      if (graphMap.containsKey(new Integer(plotType)))
      {
         return graphMap.get(new Integer(plotType)).getPersistenceString();
      }
      else
      {
         return super.getAxisAbbreviation(plotType);
      }
   }
   
   public String getAxisLabel(int plotType, boolean includeUnits)
   {
      if (graphMap.containsKey(new Integer(plotType)))
      {
         String label = graphMap.get(new Integer(plotType)).getTitle();
         if (includeUnits)
         {
            // With title T and units U the label becomes "T (U)". For a pie-chart or dynamic id
            // the units come from the superclass, because axisMap has no entry for them.
            label += " (" + getAxisUnits(plotType) + ")";
         }
         return label;
      }
      else
      {
         return super.getAxisLabel(plotType, includeUnits);
      }
   }
   
   /**
    * Only axes enum ids are answered here; every other id is delegated.
    */
   public String getAxisUnits(int plotType)
   {
      Axis type = axisMap.get(new Integer(plotType));
      if (type != null)
      {
         return type.getUnits();
      }
      else
      {
         return super.getAxisUnits(plotType);
      }
   }

   public int getDefaultPrecision(int plotType)
   {
      Axis type = axisMap.get(new Integer(plotType));
      if (type != null)
      {
         return type.getPrecision();
      }
      else
      {
         return super.getDefaultPrecision(plotType);
      }
   }
   
   /**
    * Returns the cycle group event id for the given plot type.
    *
    * @param plotTypeId the plot type id
    * @return the event id, or -1 if the plot type has none
    */
   public static int getCycleGroupEventId(int plotTypeId)
   {
      // An unknown id gives a null graph. HashMap accepts a null key, so the lookup below simply
      // misses and -1 is returned.
      Graph type = graphMap.get(plotTypeId);
      return getCycleGroupEventId(type);
   }
   
   /**
    * Returns the cycle group event id for the given graph type.
    *
    * @param type the graph type
    * @return the event id, or -1 if the graph type has none
    */
   public static int getCycleGroupEventId(Graph type)
   {
      // The table is keyed by AxesGraphType, so any graph that is not equal to one of those 24
      // enum values gives -1.
      Integer eventId = cycleGroupIds.get(type);
      if (eventId != null)
      {
         return eventId;
      }
      else
      {
         return -1;
      }
   }

   public static Set<AxesGraphType> getCycleGroupPlotTypes()
   {
      // Returns the map's live key set rather than a copy, so removing an element from it also
      // removes that entry from the table.
      return cycleGroupIds.keySet();
   }
}
