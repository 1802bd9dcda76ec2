package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

/**
 * Thumbnail sizes, each with a resource key and a scale multiplier. The multipliers rise strictly
 * in declaration order from 0.6 to 4.0, so ordinal order matches size order.
 */
public enum ThumbnailSizes
{
   Smallest("ThumbnailSizeMenu.Smallest", 0.6f),
   Smaller("ThumbnailSizeMenu.Smaller", 1.0f),
   Small("ThumbnailSizeMenu.Small", 1.4f),
   Normal("ThumbnailSizeMenu.Normal", 1.0f + 1.0f),
   Large("ThumbnailSizeMenu.Large", 1.4f + 1.0f),
   Larger("ThumbnailSizeMenu.Larger", 2.0f + 1.0f),
   Largest("ThumbnailSizeMenu.Largest", 3.0f + 1.0f);

   private final String name;
   private final float scaler;

   private ThumbnailSizes(String name, float scaler)
   {
      this.name = name;
      this.scaler = scaler;
   }

   /**
    * @return the resource key of the thumbnail size's display name
    */
   public String getName()
   {
      return name;
   }

   /**
    * @return the multiplier to determine the thumbnail size
    */
   public float getScaler()
   {
      return scaler;
   }
}
