package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

/**
 * Definition of the various Flex Vu panel locations allowing access to the
 * Friendly name and Icon.
 * 
 */
public enum FlexVu {

    /**
     * Each constant overrides exactly one of isLeft/isRight and one of isTop/isBottom; the rest
     * fall back to false. FlexVuMode treats any location that is not left as right, and any that
     * is not top as bottom.
     */
    TopLeft {
        @Override
        public boolean isLeft() {
            return true;
        }

        @Override
        public boolean isTop() {
            return true;
        }

        @Override
        public Images.ImagesEnum getImage() {
            return Images.ImagesEnum.FlexVu_Location_TopLeft;
        }
    },
    TopRight {
        @Override
        public boolean isRight() {
            return true;
        }

        @Override
        public boolean isTop() {
            return true;
        }

        @Override
        public Images.ImagesEnum getImage() {
            return Images.ImagesEnum.FlexVu_Location_TopRight;
        }
    },
    BottomLeft {
        @Override
        public boolean isLeft() {
            return true;
        }

        @Override
        public boolean isBottom() {
            return true;
        }

        @Override
        public Images.ImagesEnum getImage() {
            return Images.ImagesEnum.FlexVu_Location_BottomLeft;
        }
    },
    BottomRight {
        @Override
        public boolean isRight() {
            return true;
        }

        @Override
        public boolean isBottom() {
            return true;
        }

        @Override
        public Images.ImagesEnum getImage() {
            return Images.ImagesEnum.FlexVu_Location_BottomRight;
        }
    };
    /**
     * Both names are looked up on first use and cached in the shared constant. The keys are
     * "FlexVu_" plus the constant name, e.g. "FlexVu_TopLeft" and "FlexVu_TopLeft_short", so
     * renaming a constant changes the string keys it needs.
     */
    private String friendlyName;
    private String shortFriendlyName;

    /**
     * Get the full friendly name.
     */
    public String getFriendlyName() {
        if (friendlyName == null) {
            friendlyName = UiString.getString("FlexVu_" + name());
        }
        return friendlyName;
    }

    /**
     * Get the short friendly name suitable for displaying on a button.
     */
    public String getShortFriendlyName() {
        if (shortFriendlyName == null) {
            shortFriendlyName = UiString.getString("FlexVu_" + name() + "_short");
        }
        return shortFriendlyName;
    }

    /**
     * Get the {@link Images} entry for the location.
     */
    public abstract Images.ImagesEnum getImage();

    /**
     * Get an {@link Icon} for the location.
     */
    public Icon getIcon() {
        return getImage().getIcon();
    }

    /**
     * Is this a panel on the left.
     */
    public boolean isLeft() {
        return false;
    }

    /**
     * Is this a panel on the right.
     */
    public boolean isRight() {
        return false;
    }

    /**
     * Is this a panel on the top.
     */
    public boolean isTop() {
        return false;
    }

    /**
     * Is this a panel on the bottom.
     */
    public boolean isBottom() {
        return false;
    }

}
