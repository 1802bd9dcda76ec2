package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.LogicalContainer;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The interface settings tree: a setting with its own display is left out of the tree, and the
 * settings after it in the same group are still listed.
 */
class SettingsTableModelTest {

    @Test
    void aGroupListsEverySettingAfterOneWithItsOwnDisplay() {
        InterfaceSetting ownDisplay = setting("own display", true);
        InterfaceSetting first = setting("first", false);
        InterfaceSetting second = setting("second", false);
        LogicalContainer group = new LogicalContainer(Arrays.asList(ownDisplay, first, second), "group", "GROUP");
        SettingsTableModel model = new SettingsTableModel(new TekSettingsTable.Columns[] {TekSettingsTable.Columns.NAME_COLUMN});

        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < model.getChildCount(group); i++) rows.add(model.getChild(group, i));

        assertEquals(Arrays.asList(first, second), rows);
    }

    /** A setting that only tells its name and whether it has its own display. */
    private static InterfaceSetting setting(String name, boolean customDisplay) {
        return (InterfaceSetting) Proxy.newProxyInstance(InterfaceSetting.class.getClassLoader(),
            new Class<?>[] {InterfaceSetting.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "hasCustomDisplay": return customDisplay;
                    case "toString": return name;
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }
}
