// Stand-in for Create's ClipboardEntry: one line of a clipboard page, checked or not.
package com.simibubi.create.content.equipment.clipboard;

import java.util.List;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;

public class ClipboardEntry {

    /** The component under which a clipboard keeps its pages. */
    public static final String PAGES = "create:clipboard_pages";

    public boolean checked;
    public Component text;

    public ClipboardEntry(boolean checked, Component text) {
        this.checked = checked;
        this.text = text;
    }

    /** The clipboard's pages of entries; none when it has none. */
    @SuppressWarnings("unchecked")
    public static List<List<ClipboardEntry>> readAll(DataComponentMap data) {
        Object pages = data.get(PAGES);
        return pages == null ? List.of() : (List<List<ClipboardEntry>>)pages;
    }
}
