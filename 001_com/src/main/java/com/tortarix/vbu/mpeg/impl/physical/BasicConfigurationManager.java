/*
 * Adapts a single fixed configuration to the ConfigurationManager interface. The manager holds
 * exactly one Configuration, reports it as current, and refuses every request to add, remove or
 * switch configurations. It is built either from a ready Configuration or from a bare data object.
 * A bare data object is wrapped in an anonymous BasicConfiguration named "Default" whose listener
 * methods do nothing. BasicConfiguration supplies a read-only name setting and, on dispose,
 * disposes its data when that data is Disposable; the manager's dispose delegates to that path.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationChangeListener;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;

import java.util.ArrayList;
import java.util.List;

public class BasicConfigurationManager<T> implements ConfigurationManager<T> {
    private Configuration<T> configuration;

    public BasicConfigurationManager(Configuration<T> conf) {
        configuration = conf;
    }

    /**
     * Wraps raw data through the no-argument BasicConfiguration constructor, so the wrapper's name
     * is "Default"; because the wrapped data never changes, the wrapper keeps no listeners.
     */
    public BasicConfigurationManager(final T data) {
        this.configuration = new BasicConfiguration<T>() {
            public T getData() {
                return data;
            }

            public void addListener(ConfigurationChangeListener listener) {
            }

            public void removeListener(ConfigurationChangeListener listener) {
            }
        };
    }

    public void dispose() {
        configuration.dispose();
    }

    /**
     * Builds a new one-element list on each call, so a caller that edits the returned list does
     * not change the manager.
     */
    public List<Configuration<T>> getConfigurations() {
        List<Configuration<T>> immuatableList = new ArrayList<Configuration<T>>();
        immuatableList.add(configuration);
        return immuatableList;
    }

    public Configuration<T> getCurrentConfiguration() {
        return configuration;
    }

    /**
     * Only the single fixed configuration counts as current; nothing is changed.
     */
    public boolean setCurrentConfiguration(Configuration<T> conf) {
        // Compares by reference, so an equal but separate Configuration object still yields false.
        return configuration == conf;
    }

    public boolean canModifyConfigurations() {
        return false;
    }

    public boolean canAddMoreConfigurations() {
        return false;
    }

    public Configuration<T> addConfiguration() {
        throw new UnsupportedOperationException();
    }

    public void removeConfiguration(Configuration<T> config) {
        throw new UnsupportedOperationException();
    }

    public boolean addConfigurationListener(ConfigurationListener listener) {
        // notification handler methods never called, because these are fixed configurations
        return false;
    }

    public boolean removeConfigurationListener(ConfigurationListener listener) {
        // notification handler methods never called, because these are fixed configurations
        return false;
    }

    /**
     * Leaves getData to subclasses; the name given at construction is exposed only through a fresh
     * read-only name setting created on each getNameSetting call.
     */
    public static abstract class BasicConfiguration<T> implements Configuration<T> {
        private String name;

        public BasicConfiguration(String name) {
            this.name = name;
        }

        public BasicConfiguration() {
            this("Default");
        }

        public InterfaceSetting<String> getNameSetting() {
            return new BasicConfigurationNameSetting(name);
        }

        /**
         * Only data that implements Disposable is released; other data is left as it is.
         */
        public void dispose() {
            Object data = getData();
            if (data instanceof Disposable)
                ((Disposable) data).dispose();
        }

    }

    /**
     * Fixed name holder: setValue rejects every change by returning false, any string passes
     * isValidValue, and isReadOnly reports true, so an editor can show the name but cannot change
     * it.
     */
    public static class BasicConfigurationNameSetting extends InterfaceSettingImpl<String> {
        private final String name;

        public BasicConfigurationNameSetting(String name) {
            this.name = name;
        }

        protected boolean isValueSet() {
            return true;
        }

        public boolean isValidValue(String valueStr, StringBuilder errorString) {
            return true;
        }

        public boolean setValue(String value) {
            return false;
        }

        public String getDescription() {
            return UiString.getString("PresetName");
        }

        public String getValue() {
            return name;
        }

        public Class<String> getValueType() {
            return String.class;
        }

        public boolean isReadOnly() {
            return true;
        }
    }
}
